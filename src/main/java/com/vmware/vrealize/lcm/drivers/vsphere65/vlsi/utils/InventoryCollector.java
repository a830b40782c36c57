/*
 * Reads a vCenter inventory through the vSphere property collector and turns each returned managed
 * object into a DTO keyed by its managed object reference. InventoryCollector either borrows the
 * client and service content of an existing VlsiOperations or opens its own connection from a
 * VcServer, and close() ends only a connection it opened. collect() points the map fields at the
 * maps of one InventoryData, builds a container view over the root folder, sends a filter for the
 * placement types, pages through the results by token, and parseObjects routes each object by its
 * reference type into the matching map. The VM methods run a separate VM-only query and then drop
 * entries from the resulting map by power state, template flag, name pattern or guest host name
 * and IP.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils;

import com.vmware.unicorn.lcm.VcServer;
import com.vmware.vim.binding.impl.vmodl.TypeNameImpl;
import com.vmware.vim.binding.vim.ServiceInstanceContent;
import com.vmware.vim.binding.vim.VirtualMachine;
import com.vmware.vim.binding.vim.fault.InvalidLocale;
import com.vmware.vim.binding.vim.fault.InvalidLogin;
import com.vmware.vim.binding.vim.view.ViewManager;
import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.query.InvalidProperty;
import com.vmware.vim.binding.vmodl.query.PropertyCollector;
import com.vmware.vim.vmomi.client.Client;
import com.vmware.vrealize.lcm.common.exception.vcenter.InvalidEntityTypeException;
import com.vmware.vrealize.lcm.common.exception.vcenter.InvalidMoidException;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.VlsiOperations;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.ClusterInfo;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.ComputeInfo;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.DataStoreInfo;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.DcInfo;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.FolderInfo;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.HostInfo;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.InventoryData;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.NetworkInfo;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.ResourcePoolInfo;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.VirtualMachineInfo;

import java.io.Closeable;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InventoryCollector implements Closeable {
    private static final Log logger = LogFactory.getLog(InventoryCollector.class);
    private final VlsiOperations vlsi;
    private final ServiceInstanceContent siContent;
    private final InventoryData inventoryData;
    private Client vmodlClient;
    /**
     * These map fields stay null until collect() assigns them, so parseObjects must only run from
     * inside collect().
     */
    private Map<ManagedObjectReference, DcInfo> dataCenters;
    private Map<ManagedObjectReference, ClusterInfo> clusters;
    private HashMap<ManagedObjectReference, ComputeInfo> computeResource;
    private Map<ManagedObjectReference, DataStoreInfo> dataStores;
    private Map<ManagedObjectReference, NetworkInfo> networks;
    private Map<ManagedObjectReference, ResourcePoolInfo> resourcePools;
    private Map<ManagedObjectReference, HostInfo> hosts;
    private Map<ManagedObjectReference, FolderInfo> folders;
    /**
     * Stays false for the borrowing constructor, which is what keeps close() from shutting down a
     * connection owned by someone else.
     */
    private boolean ownConnection;

    /**
     * Borrows the caller's connection; the caller keeps ownership and must close it, since close()
     * here does nothing in this case.
     */
    public InventoryCollector(VlsiOperations vlsiOps) {
        this.vlsi = vlsiOps;
        inventoryData = new InventoryData();
        vmodlClient = vlsi.getVmodlClient();
        siContent = vlsi.getSic();
    }

    /**
     * Opens a new connection to the given server, which {@link #close()} ends; login or locale
     * failures surface from the constructor.
     */
    public InventoryCollector(VcServer vcServer) throws InvalidLocale, InvalidLogin, URISyntaxException {
        this.vlsi = new VlsiOperations();
        // Set before the connection attempt; if initVlsiConnection throws, the constructor fails
        // and there is no instance left to close.
        ownConnection = true;
        vlsi.initVlsiConnection(vcServer);
        inventoryData = new InventoryData();
        // Fetched only after initVlsiConnection has run, so both come from the connection this
        // constructor just opened.
        vmodlClient = vlsi.getVmodlClient();
        siContent = vlsi.getSic();
    }

    public InventoryData collect() throws InvalidProperty {
        // The fields are pointed at the maps held by inventoryData so that parseObjects, reached
        // through collectPlacementObjects, fills them before inventoryData is returned.
        dataCenters = inventoryData.getDataCenters();
        clusters = inventoryData.getClusters();
        computeResource = inventoryData.getComputeResource();
        dataStores = inventoryData.getDataStores();
        networks = inventoryData.getNetwork();
        resourcePools = inventoryData.getResourcePools();
        folders = inventoryData.getFolder();
        hosts = inventoryData.getHosts();
        collectPlacementObjects(siContent);
        return inventoryData;
    }

    /**
     * Logs out and closes the connection that this collector opened; a connection given to it
     * stays with its owner.
     */
    @Override
    public void close() {
        // A connection passed in through the VlsiOperations constructor is left open for its
        // owner.
        if (ownConnection) {
            vlsi.close();
        }
    }

    /*
     * Method to get VMODL2 property filter specification.
     */
    private PropertyCollector.FilterSpec getPropertyFilterSpecForSuitePlacement(
            ManagedObjectReference viewMoref) {

        // Create container view traversal spec.
        PropertyCollector.TraversalSpec containerViewTraversalSpec =
                new PropertyCollector.TraversalSpec();
        // Following the path "view" from the ContainerView is how the collector reaches every
        // object the view lists; skip false lets those reached objects be matched against the
        // property specs.
        containerViewTraversalSpec.setName("container_view");
        containerViewTraversalSpec.setSkip(false);
        containerViewTraversalSpec.setType(new TypeNameImpl("ContainerView"));
        containerViewTraversalSpec.setPath("view");

        PropertyCollector.PropertySpec folderSpecs = new
                PropertyCollector.PropertySpec();
        //Specify the Managed Object Type
        folderSpecs.setType(new TypeNameImpl("Folder"));
        // Folders carry childEntity as well, so the folder tree can be read from the results
        // without another query.
        String[] folderProps = new String[]{"name", "parent", "childEntity"};
        folderSpecs.setPathSet(folderProps);

        PropertyCollector.PropertySpec dcSpecs = new
                PropertyCollector.PropertySpec();
        //Specify the Managed Object Type
        dcSpecs.setType(new TypeNameImpl("Datacenter"));
        // Only name and parent are fetched for datacenters.
        String[] dcProps = new String[]{"name","parent"};
        dcSpecs.setPathSet(dcProps);

        PropertyCollector.PropertySpec clusterSpecs = new
                PropertyCollector.PropertySpec();
        //Specify the Managed Object Type
        clusterSpecs.setType(new TypeNameImpl("ClusterComputeResource"));
        //Specify the properties retrieved
        String[] clusterProps = new String[]{"name", "parent", "datastore", "host", "network", "resourcePool",
                "configuration.drsConfig", "configuration.dasConfig", "summary"};
        clusterSpecs.setPathSet(clusterProps);

        PropertyCollector.PropertySpec dsSpecs = new
                PropertyCollector.PropertySpec();
        //Specify the Managed Object Type
        dsSpecs.setType(new TypeNameImpl("Datastore"));
        //Specify the properties retrieved
        String[] dsProps = new String[]{"name", "parent","summary"};
        dsSpecs.setPathSet(dsProps);

        PropertyCollector.PropertySpec netSpecs = new
                PropertyCollector.PropertySpec();
        //Specify the Managed Object Type
        netSpecs.setType(new TypeNameImpl("Network"));
        //Specify the properties retrieved
        String[] netProps = new String[]{"name", "parent"};
        netSpecs.setPathSet(netProps);

        PropertyCollector.PropertySpec hostSpecs = new
                PropertyCollector.PropertySpec();
        //Specify the Managed Object Type
        hostSpecs.setType(new TypeNameImpl("HostSystem"));
        //Specify the properties retrieved
        String[] hostProps = new String[]{"name", "parent", "datastore", "network", "summary"};
        hostSpecs.setPathSet(hostProps);

        PropertyCollector.PropertySpec rpSpecs = new
                PropertyCollector.PropertySpec();
        //Specify the Managed Object Type
        rpSpecs.setType(new TypeNameImpl("ResourcePool"));
        //Specify the properties retrieved
        String[] rpProps = new String[]{"name", "parent", "resourcePool", "summary.runtime"};
        rpSpecs.setPathSet(rpProps);

        PropertyCollector.PropertySpec computeSpecs = new
                PropertyCollector.PropertySpec();
        //Specify the Managed Object Type
        computeSpecs.setType(new TypeNameImpl("ComputeResource"));
        //Specify the properties retrieved
        String[] computeProps = new String[]{"name", "parent", "datastore", "host", "network", "resourcePool","summary"};
        computeSpecs.setPathSet(computeProps);

        // Each type's spec only names the properties fetched for objects of that type; an object
        // of a type with no spec here produces no result.
        PropertyCollector.PropertySpec[] propertySpecs = new PropertyCollector.PropertySpec[]{folderSpecs, dcSpecs
                , clusterSpecs, dsSpecs, rpSpecs, netSpecs, computeSpecs, hostSpecs };

        // Create the object specification.
        PropertyCollector.ObjectSpec objSpec = new PropertyCollector.ObjectSpec();
        // The view itself is the starting object; it has no PropertySpec, so it contributes no
        // result of its own.
        objSpec.setSkip(false);
        objSpec.setObj(viewMoref);
        objSpec.setSelectSet(new PropertyCollector.SelectionSpec[]{containerViewTraversalSpec});
        PropertyCollector.ObjectSpec[] objectSpecs = new PropertyCollector.ObjectSpec[]{objSpec};

        // Create the filter specification
        PropertyCollector.FilterSpec filterSpec = new PropertyCollector.FilterSpec();
        filterSpec.setPropSet(propertySpecs);
        filterSpec.setObjectSet(objectSpecs);

        return filterSpec;
    }

    /*
     * Method to collect the placement objects in the given vCenter server (Scans the complete inventory).
     */
    private void collectPlacementObjects(ServiceInstanceContent siContent) throws InvalidProperty {
        ViewManager viewMgr = vmodlClient.createStub(ViewManager.class, siContent.getViewManager());
        // A null type list with recursive true makes the view hold every entity below the root
        // folder, including those in nested folders and datacenters.
        ManagedObjectReference containerViewMoref = viewMgr.createContainerView(siContent.getRootFolder(), null, true);
        PropertyCollector.FilterSpec filter = getPropertyFilterSpecForSuitePlacement(containerViewMoref);
        ManagedObjectReference pcRef = siContent.getPropertyCollector();
        PropertyCollector pc = vlsi.getVmodlClient().createStub(PropertyCollector.class, pcRef);
        // Default RetrieveOptions leave the page size to the server, so large inventories come
        // back over several pages.
        PropertyCollector.RetrieveResult results = pc.retrievePropertiesEx(
                new PropertyCollector.FilterSpec[]{filter}, new PropertyCollector.RetrieveOptions());
        // The property collector returns null when no object matches, which this check turns into
        // an empty scan.
        if (results != null) {
            String token;
            do {
                // The token is read before the page is parsed. Example: page one has 100 objects
                // and token T, so it is parsed and T fetches page two. Page two has 40 objects and
                // a null token, so it is parsed and the loop stops.
                token = results.getToken();
                PropertyCollector.ObjectContent[] objectContents = results.getObjects();
                if (objectContents != null) {
                    parseObjects(objectContents);
                }
                if (token != null) {
                    results = pc.continueRetrievePropertiesEx(token);
                }
            } while (token != null);
        }
    }

    /*
    * Method to parse the retrieved properties
    */
    private void parseObjects(PropertyCollector.ObjectContent[] objectContents) {
        // A HashSet of the type names seen in this page.
        Set<String> otype = new HashSet<>();
        for (PropertyCollector.ObjectContent objectContent : objectContents) {
            // Null entries in the array are skipped.
            if(null != objectContent) {
                ManagedObjectReference moRef = objectContent.getObj();
                String objType = moRef.getType();
                otype.add(objType);
                // Routing uses the reference's own type name. A type with no case is dropped
                // silently, and the same reference seen twice overwrites its earlier entry.
                switch (objType) {
                    case "HostSystem":
                        HostInfo host = HostInfo.builder().setProperty(objectContent.getPropSet()).build();
                        hosts.put(moRef, host);
                        break;
                    case "Datacenter":
                        DcInfo dc = DcInfo.builder().setProperty(objectContent.getPropSet()).build();
                        dataCenters.put(moRef, dc);
                        break;
                    case "Folder":
                        FolderInfo folder = FolderInfo.builder().setProperty(objectContent.getPropSet()).build();
                        folders.put(moRef, folder);
                        break;
                    case "Network":
                    // A DistributedVirtualPortgroup lands in the same networks map as a plain
                    // Network.
                    case "DistributedVirtualPortgroup":
                        NetworkInfo network = NetworkInfo.builder().setProperty(objectContent.getPropSet()).build();
                        networks.put(moRef, network);
                        break;
                    case "Datastore":
                        DataStoreInfo ds = DataStoreInfo.builder().setProperty(objectContent.getPropSet()).build();
                        dataStores.put(moRef, ds);
                        break;
                    case "ClusterComputeResource":
                        ClusterInfo cluster = ClusterInfo.builder().setProperty(objectContent.getPropSet()).build();
                        clusters.put(moRef, cluster);
                        break;
                    case "ComputeResource":
                        ComputeInfo compute = ComputeInfo.builder().setProperty(objectContent.getPropSet()).build();
                        computeResource.put(moRef, compute);
                        break;
                    case "ResourcePool":
                    // A VirtualApp is stored with the resource pools and built by the same
                    // ResourcePoolInfo builder.
                    case "VirtualApp":
                        ResourcePoolInfo rp = ResourcePoolInfo.builder().setProperty(objectContent.getPropSet())
                                .build();
                        resourcePools.put(moRef, rp);
                        break;
                }
            }
        }
    }
    /*
     * Method to get VMODL2 property filter specification.
     */
    private PropertyCollector.FilterSpec getPropertyFilterSpecForVirtualMachines(ManagedObjectReference viewMoref) {

        // Create container view traversal spec.
        PropertyCollector.TraversalSpec containerViewTraversalSpec =
                new PropertyCollector.TraversalSpec();
        containerViewTraversalSpec.setName("container_view");
        containerViewTraversalSpec.setSkip(false);
        containerViewTraversalSpec.setType(new TypeNameImpl("ContainerView"));
        // Uses the same container-view traversal as the placement scan, but the spec that follows
        // asks only for virtual machines.
        containerViewTraversalSpec.setPath("view");

        PropertyCollector.PropertySpec vmSpecs = new
                PropertyCollector.PropertySpec();
        //Specify the Managed Object Type
        vmSpecs.setType(new TypeNameImpl("VirtualMachine"));
        //Specify the properties retrieved
        String[] vmProps = new String[]{"name", "parent",
                "config.guestFullName", "config.guestId", "config.template", "summary.runtime.powerState",
                "guest.hostName", "guest.ipAddress"};
        vmSpecs.setPathSet(vmProps);

        PropertyCollector.PropertySpec[] propertySpecs = new PropertyCollector.PropertySpec[]{vmSpecs};

        // Create the object specification.
        PropertyCollector.ObjectSpec objSpec = new PropertyCollector.ObjectSpec();
        // As in the placement filter, the view is only the starting point and yields no result
        // itself.
        objSpec.setSkip(false);
        objSpec.setObj(viewMoref);
        objSpec.setSelectSet(new PropertyCollector.SelectionSpec[]{containerViewTraversalSpec});
        PropertyCollector.ObjectSpec[] objectSpecs = new PropertyCollector.ObjectSpec[]{objSpec};

        // Create the filter specification
        PropertyCollector.FilterSpec filterSpec = new PropertyCollector.FilterSpec();
        filterSpec.setPropSet(propertySpecs);
        filterSpec.setObjectSet(objectSpecs);

        return filterSpec;
    }

    /*
     * Method to get all the VM's in the given vCenter server.
     */
    public Map<ManagedObjectReference, VirtualMachineInfo> collectVMObjects() throws InvalidProperty {
        // A fresh map is built on every call; nothing is cached between calls, so each filter
        // method below triggers a full VM query.
        Map<ManagedObjectReference, VirtualMachineInfo> vmMap = new HashMap<>();
        ViewManager viewMgr = vmodlClient.createStub(ViewManager.class, siContent.getViewManager());
        // A new recursive container view over the whole inventory is created on every call.
        ManagedObjectReference containerViewMoref = viewMgr.createContainerView(siContent.getRootFolder(), null, true);
        PropertyCollector.FilterSpec filter = getPropertyFilterSpecForVirtualMachines(containerViewMoref);
        ManagedObjectReference pcRef = siContent.getPropertyCollector();
        PropertyCollector pc = vlsi.getVmodlClient().createStub(PropertyCollector.class, pcRef);
        PropertyCollector.RetrieveResult results = pc.retrievePropertiesEx(
                new PropertyCollector.FilterSpec[]{filter}, new PropertyCollector.RetrieveOptions());
        if (results != null) {
            String token;
            do {
                // Same token paging as collectPlacementObjects; every page's VMs go into one map.
                token = results.getToken();
                PropertyCollector.ObjectContent[] objectContents = results.getObjects();
                if (objectContents != null) {
                    for (PropertyCollector.ObjectContent objectContent : objectContents) {
                        if(null != objectContent) {
                            VirtualMachineInfo vmInfo = VirtualMachineInfo.builder().setProperty(objectContent
                                    .getPropSet()).build();
                            // The key is the VM's managed object reference, so one VM appears once
                            // even when pages repeat it.
                            vmMap.put(objectContent.getObj(), vmInfo);
                        }
                    }
                }
                if (token != null) {
                    results = pc.continueRetrievePropertiesEx(token);
                }
            } while (token != null);
        }
        // Templates are included here, since nothing filters on config.template.
        return vmMap;
    }


    public Map<ManagedObjectReference, VirtualMachineInfo> collectPowerOnVMObjects() throws InvalidProperty {
        // Only poweredOff entries are removed, so suspended VMs stay in this result alongside
        // poweredOn ones.
        Map<ManagedObjectReference, VirtualMachineInfo> vmMap = collectVMObjects();
        Iterator<Map.Entry<ManagedObjectReference, VirtualMachineInfo>> i = vmMap.entrySet().iterator();
        while(i.hasNext()) {
            Map.Entry<ManagedObjectReference, VirtualMachineInfo> entry = i.next();
            VirtualMachineInfo vmInfo = entry.getValue();
            if (vmInfo.getPowerState().equals(VirtualMachine.PowerState.poweredOff)) {
                // Iterator.remove is used because removing through the map during iteration would
                // throw ConcurrentModificationException.
                i.remove();
            }
        }
        return vmMap;
    }

    /**
     * Returns a map from the matched host name or IP string to the VM reference. Example: with the
     * set {"db01"}, a VM whose guest host name is db01 is stored under db01, whatever its IP.
     */
    public Map<String, ManagedObjectReference> getHostnameOrIpMatchedVMs(Set<String> hostOrIps) throws InvalidProperty {
        Map<ManagedObjectReference, VirtualMachineInfo> vmMap = collectVMObjects();
        Iterator<Map.Entry<ManagedObjectReference, VirtualMachineInfo>> i = vmMap.entrySet().iterator();
        Map<String, ManagedObjectReference> vmHostOrIPAndMorefMap = new HashMap<>();
        while(i.hasNext()) {
            Map.Entry<ManagedObjectReference, VirtualMachineInfo> entry = i.next();
            VirtualMachineInfo vmInfo = entry.getValue();
            // The host name is checked first. If both the host name and the IP are in the set,
            // only the host name key is added, and the IP key stays absent for that VM.
            if (hostOrIps.contains(vmInfo.getGuestHostName())) {
                // Two VMs reporting the same host name share one key, so the one visited later in
                // HashMap order wins.
                vmHostOrIPAndMorefMap.put(vmInfo.getGuestHostName(), entry.getKey());
            } else if (hostOrIps.contains(vmInfo.getGuestIpAddress())) {
                vmHostOrIPAndMorefMap.put(vmInfo.getGuestIpAddress(), entry.getKey());
            }
        }
        return vmHostOrIPAndMorefMap;
    }


    public Map<ManagedObjectReference, VirtualMachineInfo> collectPowerOffVMObjects() throws InvalidProperty {
        Map<ManagedObjectReference, VirtualMachineInfo> vmMap = collectVMObjects();
        Iterator<Map.Entry<ManagedObjectReference, VirtualMachineInfo>> i = vmMap.entrySet().iterator();
        while(i.hasNext()) {
            Map.Entry<ManagedObjectReference, VirtualMachineInfo> entry = i.next();
            VirtualMachineInfo vmInfo = entry.getValue();
            // Only poweredOn entries are removed, so suspended VMs appear in both this result and
            // the power-on one.
            if (vmInfo.getPowerState().equals(VirtualMachine.PowerState.poweredOn)) {
                i.remove();
            }
        }
        return vmMap;
    }

    public Map<ManagedObjectReference, VirtualMachineInfo> collectVmTemplateObjects() throws InvalidProperty {
        Map<ManagedObjectReference, VirtualMachineInfo> vmMap = collectVMObjects();
        Iterator<Map.Entry<ManagedObjectReference, VirtualMachineInfo>> i = vmMap.entrySet().iterator();
        while(i.hasNext()) {
            Map.Entry<ManagedObjectReference, VirtualMachineInfo> entry = i.next();
            VirtualMachineInfo vmInfo = entry.getValue();
            // Keeps only the entries whose template flag is set; ordinary VMs are removed.
            if ( ! vmInfo.isTemplate()) {
                i.remove();
            }
        }
        return vmMap;
    }

    public Map<ManagedObjectReference, VirtualMachineInfo> collectMatchingVms(String regexName) throws InvalidProperty {
        Map<ManagedObjectReference, VirtualMachineInfo> vmMap = collectVMObjects();
        // The pattern is compiled after the VM query has already run, so a malformed expression
        // throws PatternSyntaxException only after that round trip.
        Pattern guestNamePattern = Pattern.compile(regexName);
        Iterator<Map.Entry<ManagedObjectReference, VirtualMachineInfo>> i = vmMap.entrySet().iterator();
        while(i.hasNext()) {
            Map.Entry<ManagedObjectReference, VirtualMachineInfo> entry = i.next();
            VirtualMachineInfo vmInfo = entry.getValue();
            Matcher match = guestNamePattern.matcher(vmInfo.getName());
            // find() accepts a match anywhere in the name, so "web" keeps both web01 and myweb;
            // anchor with ^ and $ for an exact match.
            if ( ! match.find() ) {
                i.remove();
            }
        }
        return vmMap;
    }

    /**
     * Builds a stub for each given reference without fetching any properties; an empty list gives
     * an empty map, and duplicate references collapse into one key.
     */
    public Map<ManagedObjectReference, VirtualMachine> collectVMObjects(List<ManagedObjectReference> vmMorefs)
            throws InvalidMoidException, InvalidEntityTypeException {
        Map<ManagedObjectReference, VirtualMachine> vmMap = new HashMap<>();
        for(ManagedObjectReference moref:vmMorefs) {
            ManagedObject vmObj = CoreUtility.getManagedObjectFromMoRef(vmodlClient, moref);
            // The cast assumes each reference names a virtual machine; another managed object type
            // reaching this line fails with ClassCastException.
            VirtualMachine vm = (VirtualMachine) vmObj;
            vmMap.put(moref, vm);
        }
        return vmMap;
    }
}
