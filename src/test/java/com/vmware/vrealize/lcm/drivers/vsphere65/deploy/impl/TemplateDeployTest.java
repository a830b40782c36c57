/*
 * Deploys virtual machines from templates with TemplateDeploy against the inventory in
 * template.json, then inspects the entities the deploy leaves behind. Every case starts from
 * spec(), which fixes datastore ds-b, customization and workgroup. check() asserts power state,
 * placement, network backing and the guest identity reported in the DeployResponse. The waits are
 * shortened once, through static setters, before any deploy runs.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.deploy.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.vmware.unicorn.lcm.VcServer;
import com.vmware.vim.binding.vim.VirtualMachine;
import com.vmware.vim.binding.vim.vm.ConfigInfo;
import com.vmware.vim.binding.vim.vm.RuntimeInfo;
import com.vmware.vim.binding.vim.vm.device.VirtualEthernetCard;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vrealize.lcm.common.exception.userinput.IpNotProvidedException;
import com.vmware.vrealize.lcm.common.exception.userinput.TemplateNotFoundException;
import com.vmware.vrealize.lcm.common.exception.vcenter.TemplateCloneException;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.DeployResponse;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.TemplateSpecification;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.vcenter.Entity;
import standin.vcenter.VcInventory;

class TemplateDeployTest {
    private static final VcServer VC = new VcServer("vc", "127.0.0.1", "admin@test.local", "pw-1");

    @BeforeAll
    static void shortWaits() {
        // The inventory file is chosen through a system property before any connection is opened.
        System.setProperty("vcenter.inventory", "src/test/resources/vcenter/template.json");
        // A zero wait and a one-second power-on wait keep each deploy short.
        TemplateDeploy.setWaitTime(0);
        TemplateDeploy.setPowerOnWaitTimeinSecs(1);
    }

    /**
     * Shared base specification. Callers add placement by cluster or host, the network mode and,
     * for fixed addresses, the IP settings.
     */
    private static TemplateSpecification spec(String name, String network) {
        TemplateSpecification spec = new TemplateSpecification();
        spec.setVaName(name);
        spec.setDatastore("ds-b");
        spec.setDestNetwork(network);
        spec.setCustomization(true);
        spec.setFullName("Ops Team");
        spec.setOrgName("Example Org");
        spec.setWorkgroup(true);
        spec.setWorkgroup("WORKGROUP");
        return spec;
    }

    @Test
    void deploysFixedIpLinuxAndDhcpWindowsSpecifications() throws Exception {
        TemplateSpecification linux = spec("lin-01", "pg-b");
        // Placement by cluster leaves the choice of host to the deploy. The check expects h2.
        linux.setCluster("DC1#C1");
        linux.setCustomNetwork(true);
        linux.setIpAddress("127.0.0.41");
        linux.setSubnetMask("255.0.0.0");
        linux.setGateway("127.0.0.1");
        linux.setDnsServers("127.0.0.1");
        linux.setDnsSuffix("lab.local");
        linux.setComputerName("lin-host");
        // The fixed IP and the computer name are expected to show up as the guest's IP and host
        // name.
        check(TemplateDeploy.deployTemplate(VC, "linux-template", linux), linux, "h2", "pg-b", "127.0.0.41", "lin-host");

        TemplateSpecification windows = spec("win-01", "net-a");
        windows.setHost("h3");
        check(TemplateDeploy.deployTemplate(VC, "win-template", windows), windows, "h3", "net-a", "127.0.0.51", "win-01");
    }

    @Test
    void deploysFixedIpWithoutGatewayOrDnsSuffix() throws Exception {
        TemplateSpecification linux = spec("lin-02", "pg-b");
        linux.setCluster("DC1#C1");
        linux.setCustomNetwork(true);
        linux.setIpAddress("127.0.0.42");
        linux.setSubnetMask("255.0.0.0");
        linux.setDnsServers("127.0.0.1");
        // No gateway, DNS suffix or computer name is set. The deploy still succeeds, and the host
        // name falls back to the VA name lin-02.
        check(TemplateDeploy.deployTemplate(VC, "linux-template", linux), linux, "h2", "pg-b", "127.0.0.42", "lin-02");
    }

    private static void check(DeployResponse response, TemplateSpecification spec, String host, String network, String ip,
            String hostName) {
        // Reads the inventory state after the deploy and finds the new VM by its VA name.
        VcInventory inventory = VcInventory.current();
        Entity vm = inventory.find("VirtualMachine", spec.getVaName());
        RuntimeInfo runtime = (RuntimeInfo) vm.get("runtime");
        assertEquals(VirtualMachine.PowerState.poweredOn, runtime.getPowerState());
        assertEquals(host, inventory.get(runtime.getHost()).name());
        assertEquals("ds-b", inventory.get(((ManagedObjectReference[]) vm.get("datastore"))[0]).name());
        assertEquals(network, inventory.get(((ManagedObjectReference[]) vm.get("network"))[0]).name());
        VirtualEthernetCard nic = (VirtualEthernetCard) ((ConfigInfo) vm.get("config")).getHardware().getDevice()[0];
        // Networks named pg-... must get a distributed port backing and the others a plain network
        // backing. For example, pg-b gives DistributedVirtualPortBackingInfo and net-a gives
        // NetworkBackingInfo.
        assertEquals(network.startsWith("pg") ? VirtualEthernetCard.DistributedVirtualPortBackingInfo.class
                : VirtualEthernetCard.NetworkBackingInfo.class, nic.getBacking().getClass());
        assertEquals("green", response.getStatus());
        assertEquals(ip, response.getSummary().getGuest().getIpAddress());
        assertEquals(hostName, response.getSummary().getGuest().getHostName());
    }

    @Test
    void refusesUnknownTemplateTakenNameAndFixedIpWithoutAddress() {
        // The same spec is changed step by step, so the order of these three checks matters.
        TemplateSpecification spec = spec("win-02", "pg-b");
        spec.setCluster("C1");
        assertThrows(TemplateNotFoundException.class, () -> TemplateDeploy.deployTemplate(VC, "no-such-template", spec));
        // Naming the new VM after an existing one, linux-template, makes the clone fail.
        spec.setVaName("linux-template");
        assertThrows(TemplateCloneException.class, () -> TemplateDeploy.deployTemplate(VC, "win-template", spec));
        // Although the name is still taken, a custom network without an IP address is refused with
        // IpNotProvidedException. The address check therefore runs before the clone.
        spec.setCustomNetwork(true);
        assertThrows(IpNotProvidedException.class, () -> TemplateDeploy.deployTemplate(VC, "win-template", spec));
    }
}
