/*
 * Checks InventoryCollector and CoreUtility lookups against the fixed inventory in collector.json.
 * The first two tests compare collected entities only by their sets of names. The third opens a
 * VlsiOperations session in try-with-resources and tests lookups by name, IP and host name,
 * including which unknown inputs return null and which throw. The expected sets describe the
 * inventory: datacenter DC1, cluster C1 with two hosts, a compute resource named h3 with one host,
 * two datastores, two networks and four resource pools.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.vmware.unicorn.lcm.VcServer;
import com.vmware.vim.binding.vim.ClusterComputeResource;
import com.vmware.vim.binding.vim.ResourcePool;
import com.vmware.vim.binding.vim.VirtualMachine;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vrealize.lcm.common.exception.userinput.DataStoreNotFoundException;
import com.vmware.vrealize.lcm.common.exception.userinput.ResourcePoolNotFoundException;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.VlsiOperations;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.InventoryData;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.VirtualMachineInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class InventoryCollectorTest {
    private static final VcServer VC = new VcServer("vc", "127.0.0.1", "admin@test.local", "pw-1");

    @BeforeAll
    static void inventory() {
        System.setProperty("vcenter.inventory", "src/test/resources/vcenter/collector.json");
    }

    /**
     * Collects names into a TreeSet, so duplicates collapse and only distinct names are compared.
     * Set equality with Set.of then ignores order.
     */
    private static <T> Set<String> names(Collection<T> infos, Function<T, String> name) {
        Set<String> names = new TreeSet<>();
        infos.forEach(info -> names.add(name.apply(info)));
        return names;
    }

    @Test
    void collectReturnsTheInventorysEntities() throws Exception {
        // A single collect() call gathers every entity kind. Each map is checked through the names
        // of its values.
        InventoryData data = new InventoryCollector(VC).collect();
        assertEquals(Set.of("DC1"), names(data.getDataCenters().values(), d -> d.getName()));
        assertEquals(Set.of("C1"), names(data.getClusters().values(), c -> c.getName()));
        // Only h3 is listed as a compute resource, while all three hosts appear under getHosts.
        assertEquals(Set.of("h3"), names(data.getComputeResource().values(), c -> c.getName()));
        assertEquals(Set.of("h1", "h2", "h3"), names(data.getHosts().values(), h -> h.getName()));
        assertEquals(Set.of("ds-a", "ds-b"), names(data.getDataStores().values(), d -> d.getName()));
        assertEquals(Set.of("net-a", "pg-b"), names(data.getNetwork().values(), n -> n.getName()));
        assertEquals(Set.of("Resources", "Prod", "Child", "app"), names(data.getResourcePools().values(), r -> r.getName()));
        // C1 holds two hosts and the compute resource holds one, matching the three hosts h1 to h3
        // above.
        assertEquals(2, data.getClusters().values().iterator().next().getHosts().length);
        assertEquals(1, data.getComputeResource().values().iterator().next().getHost().length);
    }

    @Test
    void vmQueriesSelectFromTheInventory() throws Exception {
        InventoryCollector collector = new InventoryCollector(VC);
        Function<VirtualMachineInfo, String> name = VirtualMachineInfo::getName;
        // Power state splits the VMs: web-01 is on, while web-02 and the template tmpl are off, so
        // templates count among the powered-off VMs.
        assertEquals(Set.of("web-01"), names(collector.collectPowerOnVMObjects().values(), name));
        assertEquals(Set.of("tmpl", "web-02"), names(collector.collectPowerOffVMObjects().values(), name));
        assertEquals(Set.of("tmpl"), names(collector.collectVmTemplateObjects().values(), name));
        // The argument is a regular expression: ^web matches both web VMs but not tmpl.
        assertEquals(Set.of("web-01", "web-02"), names(collector.collectMatchingVms("^web").values(), name));
        Map<String, ManagedObjectReference> byHostOrIp = collector.getHostnameOrIpMatchedVMs(new HashSet<>(Arrays.asList("web-01.test", "127.0.0.9")));
        assertEquals(Set.of("web-01.test"), byHostOrIp.keySet());
        // An IP match is keyed by that IP string.
        assertEquals("127.0.0.1", collector.getHostnameOrIpMatchedVMs(new HashSet<>(Arrays.asList("127.0.0.1"))).keySet().iterator().next());
        List<ManagedObjectReference> refs = new ArrayList<>(byHostOrIp.values());
        // collectVMObjects maps each given reference to its VM info. The reference found for
        // web-01.test resolves to web-01.
        assertEquals("web-01", collector.collectVMObjects(refs).get(refs.get(0)).getName());
    }

    @Test
    void coreUtilityLookUps() throws Exception {
        try (VlsiOperations ops = VSphereDriverFactory.initConnection(VC)) {
            // An unknown cluster or an unknown datacenter gives null rather than an exception.
            assertNull(CoreUtility.getClusters(ops, "DC1", "nope"));
            assertNull(CoreUtility.getClusters(ops, "DC9", "C1"));
            ClusterComputeResource cluster = (ClusterComputeResource) CoreUtility.getManagedObjectFromMoRef(ops.getVmodlClient(),
                    CoreUtility.getClusters(ops, "DC1", "C1"));
            // Results keep the input order, with null for a name the cluster lacks, so index 1
            // (none) is null. pg-b resolves to a distributed port group and net-a to a plain
            // network.
            List<ManagedObjectReference> networks = CoreUtility.getNetworksFromCluster(ops, Arrays.asList("pg-b", "none", "net-a"), cluster);
            assertEquals("DistributedVirtualPortgroup", networks.get(0).getType());
            assertNull(networks.get(1));
            assertEquals("Network", networks.get(2).getType());
            // Unlike the network lookup, the datastore lookup throws for an unknown name.
            assertThrows(DataStoreNotFoundException.class, () -> CoreUtility.getDataStoreFromCluster(ops, "ds-x", cluster));
            // An empty pool name returns the given root pool as is. A name is searched below it,
            // and an unknown name throws.
            assertEquals(cluster.getResourcePool(), CoreUtility.checkResourcePool("", ops, cluster.getResourcePool()));
            ResourcePool child = (ResourcePool) CoreUtility.getManagedObjectFromMoRef(ops.getVmodlClient(),
                    CoreUtility.checkResourcePool("Child", ops, cluster.getResourcePool()));
            assertEquals("Child", child.getName());
            assertThrows(ResourcePoolNotFoundException.class, () -> CoreUtility.checkResourcePool("zzz", ops, cluster.getResourcePool()));
            assertEquals("web-01", CoreUtility.getVirtualMachineFromIP(ops, "127.0.0.1").getName());
            assertEquals("web-01", CoreUtility.getVirtualMachineFromHostName(ops, "web-01.test").getName());
            // Both criteria must point to the same VM, so web-02 combined with web-01's host name
            // gives null.
            assertNull(CoreUtility.getVirtualMachineFromVMNameAndHostName(ops, "web-02", "web-01.test"));
            assertEquals(VirtualMachine.PowerState.poweredOff,
                    CoreUtility.getVirtualMachineFromName(ops, "web-02").getRuntime().getPowerState());
            // A null reference yields null rather than an exception.
            assertNull(CoreUtility.getManagedObjectFromMoRef(ops.getVmodlClient(), null));
        }
    }
}
