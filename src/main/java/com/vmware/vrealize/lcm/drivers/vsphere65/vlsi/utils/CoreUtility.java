/*
 * Name look-ups share one path: getNames opens a recursive container view on a starting folder and
 * asks the property collector for the name of each entity of the given type, and findByName scans
 * that map for the first exact match. Virtual machine look-ups instead gather every VM's details
 * through InventoryCollector and test the given criteria in getVirtualMachine. Results that
 * callers use as objects are turned into stubs by getManagedObjectFromMoRef. Methods that take a
 * VcServer open their own connection and close it on return, while the rest work on the caller's
 * VlsiOperations; apart from the logger, the class holds no state.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils;

import com.vmware.unicorn.lcm.LcmProperties;
import com.vmware.unicorn.lcm.LcmSystemPropertiesHelper;
import com.vmware.unicorn.lcm.VcServer;
import com.vmware.vim.binding.vim.AuthorizationManager;
import com.vmware.vim.binding.vim.ComputeResource;
import com.vmware.vim.binding.vim.Datastore;
import com.vmware.vim.binding.vim.Network;
import com.vmware.vim.binding.vim.VirtualMachine;
import com.vmware.vim.binding.vim.fault.InvalidLocale;
import com.vmware.vim.binding.vim.fault.InvalidLogin;
import com.vmware.vim.binding.vim.fault.NotFound;
import com.vmware.vim.binding.vim.view.ViewManager;
import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.query.InvalidProperty;
import com.vmware.vim.binding.vmodl.query.PropertyCollector;
import com.vmware.vim.vmomi.client.Client;
import com.vmware.vim.vmomi.core.types.VmodlType;
import com.vmware.vim.vmomi.core.types.VmodlTypeMap;
import com.vmware.vrealize.lcm.common.exception.userinput.ClusterNotFoundException;
import com.vmware.vrealize.lcm.common.exception.userinput.DataStoreNotFoundException;
import com.vmware.vrealize.lcm.common.exception.userinput.DataStoreNotProvidedException;
import com.vmware.vrealize.lcm.common.exception.userinput.NetworkNotProvidedException;
import com.vmware.vrealize.lcm.common.exception.userinput.ResourcePoolNotFoundException;
import com.vmware.vrealize.lcm.common.exception.vcenter.GuestToolsNotRunningException;
import com.vmware.vrealize.lcm.common.exception.vcenter.InvalidEntityTypeException;
import com.vmware.vrealize.lcm.common.exception.vcenter.InvalidMoidException;
import com.vmware.vrealize.lcm.common.exception.vcenter.UserNotFoundException;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.VlsiOperations;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.VcEntityPropertyType;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.VirtualMachineInfo;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.inv.Inventory;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Look-ups on a vCenter connection: managed objects from references, entities by type and name,
 * a cluster's datastores and networks, and virtual machines by name, guest host name or IP. A
 * look-up that finds nothing gives null, except where the method says otherwise.
 */
public class CoreUtility {
    private static final Log logger = LogFactory.getLog(CoreUtility.class);

    /**
     * A stub of the managed object that the reference names; null for a null reference.
     */
    public static ManagedObject getManagedObjectFromMoRef(Client client, ManagedObjectReference moRef)
            throws InvalidMoidException, InvalidEntityTypeException {
        // A null reference gives null rather than an exception, so callers of this must be ready
        // for null.
        if (moRef == null) {
            return null;
        }
        // A reference with a type but no id fails here, before any type resolution.
        if (moRef.getValue() == null || moRef.getValue().isEmpty()) {
            throw new InvalidMoidException("No moid in reference of type " + moRef.getType());
        }
        // The reference's type name is resolved through the VMODL type map to a binding class.
        VmodlType type = VmodlTypeMap.Factory.getTypeMap().getVmodlType(moRef.getType());
        // Rejects names the map doesn't know, as well as types that are not managed objects, such
        // as data objects.
        if (type == null || !ManagedObject.class.isAssignableFrom(type.getTypeClass())) {
            throw new InvalidEntityTypeException("Unknown managed object type: " + moRef.getType());
        }
        return client.createStub(type.getTypeClass().asSubclass(ManagedObject.class), moRef);
    }

    /**
     * References of every entity of the type in the inventory.
     */
    public static List<ManagedObjectReference> getMorFromType(VlsiOperations operations, EntityUtils.EntityType entityType)
            throws InvalidProperty, InvalidEntityTypeException {
        // The search starts at the root folder and the view is recursive, so every entity of the
        // type in every datacenter is listed, in the collector's order.
        return new ArrayList<>(getNames(operations, entityType, operations.getSic().getRootFolder()).keySet());
    }

    /**
     * Returns the first entity in the whole inventory whose name equals name exactly, or null. If
     * the same name exists in two datacenters, whichever the collector lists first is returned.
     */
    public static ManagedObjectReference getMoRefFromNameAndType(VlsiOperations operations, EntityUtils.EntityType entityType,
            String name) throws InvalidProperty, InvalidEntityTypeException {
        return findByName(getNames(operations, entityType, operations.getSic().getRootFolder()), name);
    }

    /**
     * The cluster of that name in the datacenter of that name.
     */
    public static ManagedObjectReference getClusters(VlsiOperations operations, String dataCenterName, String clusterName)
            throws InvalidProperty, InvalidEntityTypeException {
        // The datacenter is searched inventory-wide, and if it is absent, null comes back rather
        // than an exception.
        ManagedObjectReference dataCenter = getMoRefFromNameAndType(operations, EntityUtils.EntityType.DATACENTER, dataCenterName);
        if (dataCenter == null) {
            return null;
        }
        // The cluster search is limited to this datacenter's subtree, so a cluster of the same
        // name elsewhere isn't matched.
        return findByName(getNames(operations, EntityUtils.EntityType.CLUSTER_COMPUTE_RESOURCE, dataCenter), clusterName);
    }

    /**
     * Same as the other form, on a connection of its own.
     */
    public static ManagedObjectReference getClusters(VcServer vc, String dataCenterName, String clusterName)
            throws InvalidLocale, InvalidLogin, URISyntaxException, InvalidProperty, InvalidEntityTypeException {
        // Try-with-resources closes the connection even when the look-up throws; the returned
        // reference is plain data and outlives the connection.
        try (VlsiOperations operations = VSphereDriverFactory.initConnection(vc)) {
            return getClusters(operations, dataCenterName, clusterName);
        }
    }

    /**
     * The resource pool of that name under the root pool, or the root pool when no name is given.
     */
    public static ManagedObjectReference checkResourcePool(String resourcePoolName, VlsiOperations operations,
            ManagedObjectReference rootPool) throws ResourcePoolNotFoundException, InvalidProperty, InvalidEntityTypeException {
        // Null and empty both count as no name, and the root pool is returned without being
        // checked against the inventory.
        if (resourcePoolName == null || resourcePoolName.isEmpty()) {
            return rootPool;
        }
        // The search is recursive under the root pool, so nested pools are found too, and the
        // first name match wins.
        ManagedObjectReference pool = findByName(getNames(operations, EntityUtils.EntityType.RESOURCE_POOL, rootPool), resourcePoolName);
        if (pool == null) {
            throw new ResourcePoolNotFoundException("ResourcePool " + resourcePoolName + " not found");
        }
        return pool;
    }

    /**
     * The datastore of that name among the compute resource's datastores.
     */
    public static ManagedObjectReference getDataStoreFromCluster(VlsiOperations operations, String dataStoreName,
            ComputeResource computeResource) throws DataStoreNotProvidedException, DataStoreNotFoundException,
            InvalidMoidException, InvalidEntityTypeException {
        // Checked before any server call, so a missing name fails without touching vCenter.
        if (dataStoreName == null || dataStoreName.isEmpty()) {
            throw new DataStoreNotProvidedException("Datastore not provided");
        }
        // Each datastore becomes a stub and its name is read in turn, and the loop stops at the
        // first name match.
        for (ManagedObjectReference dataStoreMor : computeResource.getDatastore()) {
            Datastore dataStore = (Datastore) getManagedObjectFromMoRef(operations.getVmodlClient(), dataStoreMor);
            if (dataStoreName.equals(dataStore.getName())) {
                return dataStoreMor;
            }
        }
        throw new DataStoreNotFoundException("Datastore " + dataStoreName + " not found");
    }

    /**
     * For each name in order, the standard network or distributed port group of that name among the
     * compute resource's networks, or null in its place when there is none.
     */
    public static List<ManagedObjectReference> getNetworksFromCluster(VlsiOperations operations, List<String> networkNames,
            ComputeResource computeResource) throws NetworkNotProvidedException, InvalidMoidException, InvalidEntityTypeException {
        // Null and empty lists both fail; a null entry inside the list does not fail, it simply
        // finds nothing.
        if (networkNames == null || networkNames.isEmpty()) {
            throw new NetworkNotProvidedException("Network not provided");
        }
        // Names are read once per network into this ordered map, however many names are asked for.
        Map<ManagedObjectReference, String> networks = new LinkedHashMap<>();
        for (ManagedObjectReference networkMor : computeResource.getNetwork()) {
            Network network = (Network) getManagedObjectFromMoRef(operations.getVmodlClient(), networkMor);
            networks.put(networkMor, network.getName());
        }
        List<ManagedObjectReference> found = new ArrayList<>();
        // The result keeps the input order and length. For example, asking for ["net-a", "none"]
        // when only net-a exists gives [net-a's reference, null], and a name asked for twice
        // yields the same reference twice.
        for (String networkName : networkNames) {
            found.add(findByName(networks, networkName));
        }
        return found;
    }

    /**
     * Matches on VM name alone; the host name and IP criteria are passed as null and so are
     * skipped.
     */
    public static VirtualMachine getVirtualMachineFromName(VlsiOperations operations, String vmName)
            throws InvalidProperty, InvalidMoidException, InvalidEntityTypeException {
        return getVirtualMachine(operations, vmName, null, null);
    }

    /**
     * Matches on guest host name alone.
     */
    public static VirtualMachine getVirtualMachineFromHostName(VlsiOperations operations, String hostName)
            throws InvalidProperty, InvalidMoidException, InvalidEntityTypeException {
        return getVirtualMachine(operations, null, hostName, null);
    }

    /**
     * Matches on guest IP alone, compared as an exact string.
     */
    public static VirtualMachine getVirtualMachineFromIP(VlsiOperations operations, String ip)
            throws InvalidProperty, InvalidMoidException, InvalidEntityTypeException {
        return getVirtualMachine(operations, null, null, ip);
    }

    /**
     * Both the VM name and the guest IP must match.
     */
    public static VirtualMachine getVirtualMachineFromVMNameAndIP(VlsiOperations operations, String vmName, String ip)
            throws InvalidProperty, InvalidMoidException, InvalidEntityTypeException {
        return getVirtualMachine(operations, vmName, null, ip);
    }

    /**
     * Both the VM name and the guest host name must match.
     */
    public static VirtualMachine getVirtualMachineFromVMNameAndHostName(VlsiOperations operations, String vmName,
            String hostName) throws InvalidProperty, InvalidMoidException, InvalidEntityTypeException {
        return getVirtualMachine(operations, vmName, hostName, null);
    }

    /**
     * The first VM whose name, guest host name and guest IP equal those given; a null one is not
     * compared.
     */
    private static VirtualMachine getVirtualMachine(VlsiOperations operations, String vmName, String hostName, String ip)
            throws InvalidProperty, InvalidMoidException, InvalidEntityTypeException {
        // Details of every VM are collected in one pass before any test, so the cost is the same
        // whichever criteria are given.
        Map<ManagedObjectReference, VirtualMachineInfo> vms = new InventoryCollector(operations).collectVMObjects();
        for (Map.Entry<ManagedObjectReference, VirtualMachineInfo> entry : vms.entrySet()) {
            VirtualMachineInfo vm = entry.getValue();
            if ((vmName == null || vmName.equals(vm.getName())) && (hostName == null || hostName.equals(vm.getGuestHostName()))
                    && (ip == null || ip.equals(vm.getGuestIpAddress()))) {
                // A stub is made only for the match, not for every VM inspected.
                return (VirtualMachine) getManagedObjectFromMoRef(operations.getVmodlClient(), entry.getKey());
            }
        }
        // Unused criteria appear as null in this message.
        logger.info("No virtual machine with name " + vmName + ", host name " + hostName + ", IP " + ip);
        return null;
    }

    /**
     * Whether the connection's user holds, on the cluster (or host) of that name, every privilege
     * that the lcm.required.vc.privileges setting names. A user that vCenter doesn't know gives
     * UserNotFoundException; a cluster or host that doesn't exist gives ClusterNotFoundException
     * or NotFound.
     */
    public static boolean checkPermissionsForInstall(VcServer vc, String entityName, boolean isCluster)
            throws InvalidLocale, InvalidLogin, URISyntaxException, InvalidProperty, InvalidEntityTypeException,
            UserNotFoundException, ClusterNotFoundException {
        // The privilege list is read before connecting, as one comma-separated setting.
        String required = LcmSystemPropertiesHelper.getInstance().getLcmProperty(LcmProperties.LCM_REQUIRED_VC_PRIVILEGES);
        try (VlsiOperations operations = VSphereDriverFactory.initConnection(vc)) {
            ManagedObjectReference entity = getMoRefFromNameAndType(operations,
                    isCluster ? EntityUtils.EntityType.CLUSTER_COMPUTE_RESOURCE : EntityUtils.EntityType.HOST, entityName);
            // NotFound is not in the throws clause, so for a missing host it reaches callers
            // undeclared, whereas ClusterNotFoundException is declared.
            if (entity == null && isCluster) {
                throw new ClusterNotFoundException("Cluster " + entityName + " not found");
            } else if (entity == null) {
                throw new NotFound("Host " + entityName + " not found");
            }
            AuthorizationManager authorizationManager = operations.getVmodlClient().createStub(AuthorizationManager.class,
                    operations.getSic().getAuthorizationManager());
            // Privileges are fetched for one entity and for the connection's configured user name.
            AuthorizationManager.UserPrivilegeResult[] results = authorizationManager
                    .fetchUserPrivilegeOnEntities(new ManagedObjectReference[] { entity }, vc.getVcServerUsername());
            // An empty or null result is taken to mean vCenter doesn't know the user.
            if (results == null || results.length == 0) {
                throw new UserNotFoundException("User " + vc.getVcServerUsername() + " not found");
            }
            // Only the first result is used, matching the single entity passed in.
            List<String> held = Arrays.asList(results[0].getPrivileges());
            // Entries are trimmed before the check, so a setting of "A.Read, B.Write" tests A.Read
            // and then B.Write. The first missing one is logged and ends the check with false.
            for (String privilege : required.split(",")) {
                if (!held.contains(privilege.trim())) {
                    logger.info("User " + vc.getVcServerUsername() + " lacks privilege " + privilege.trim() + " on " + entityName);
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Waits until the VM's Tools run: checks, then sleeps lcm.ovf.deploy.wait.time.mins between
     * checks, lcm.ovf.deploy.retry.count times; GuestToolsNotRunningException when they never do.
     */
    public static void checkToolsStatus(VirtualMachine vm) throws GuestToolsNotRunningException {
        // Both settings are read and parsed on every call, and a non-numeric value throws
        // NumberFormatException.
        LcmSystemPropertiesHelper settings = LcmSystemPropertiesHelper.getInstance();
        long waitMins = Long.parseLong(settings.getLcmProperty(LcmProperties.LCM_OVF_DEPLOY_WAIT_TIME_MINS));
        int retries = Integer.parseInt(settings.getLcmProperty(LcmProperties.LCM_OVF_DEPLOY_RETRY_COUNT));
        // The loop checks retries + 1 times and sleeps retries times. For example, with retries 2
        // and a 5-minute wait, checks come at about 0, 5 and 10 minutes, followed by the
        // exception.
        for (int i = 0; i <= retries; i++) {
            // The status is read from the VM again on every pass.
            if ("guestToolsRunning".equals(vm.getGuest().getToolsRunningStatus())) {
                return;
            }
            // There is no sleep after the last check, so the exception follows it at once.
            if (i < retries) {
                logger.info("Tools of " + vm.getName() + " not running yet, waiting " + waitMins + " min");
                try {
                    // Converts minutes to milliseconds in long arithmetic, since waitMins is a
                    // long.
                    Thread.sleep(waitMins * 60 * 1000);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored and waiting stops, and the method then throws
                    // as if the tools never started.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        throw new GuestToolsNotRunningException("Tools are not running in VM " + vm.getName());
    }

    /**
     * A linear, case-sensitive scan in map order; a null name never matches, since equals(null) is
     * false.
     */
    private static ManagedObjectReference findByName(Map<ManagedObjectReference, String> names, String name) {
        for (Map.Entry<ManagedObjectReference, String> entry : names.entrySet()) {
            if (entry.getValue().equals(name)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * The names of the entities of the type under the container, by reference.
     */
    private static Map<ManagedObjectReference, String> getNames(VlsiOperations operations, EntityUtils.EntityType entityType,
            ManagedObjectReference container) throws InvalidProperty, InvalidEntityTypeException {
        ViewManager viewManager = operations.getVmodlClient().createStub(ViewManager.class, operations.getSic().getViewManager());
        // No type list is given to the view; the entity type reaches the collector through the
        // filter spec built below.
        ManagedObjectReference view = viewManager.createContainerView(container, null, true);
        VcEntityPropertyType nameProperty = new VcEntityPropertyType();
        nameProperty.setPropertyPath("name");
        // The filter asks for the name property of entityType objects in the view.
        PropertyCollector.FilterSpec filter = Inventory.getPropertyFilterSpec(
                Collections.singletonMap(entityType, Collections.singletonList(nameProperty)), view);
        PropertyCollector collector = operations.getVmodlClient().createStub(PropertyCollector.class,
                operations.getSic().getPropertyCollector());
        Map<ManagedObjectReference, String> names = new LinkedHashMap<>();
        // Each result's first property is the only one requested, its name, and insertion order
        // follows the collector's result order.
        for (PropertyCollector.ObjectContent content : collector.retrieveContents(new PropertyCollector.FilterSpec[] { filter })) {
            names.put(content.getObj(), (String) content.getPropSet()[0].getVal());
        }
        return names;
    }
}
