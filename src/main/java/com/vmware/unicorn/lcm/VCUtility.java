/*
 * Connects to a virtualization management server and builds a JSON inventory of it. The inventory
 * lists each datacenter with its clusters, standalone hosts, datastores and networks.
 * getDataCenters opens the connection through getVLSIOperationObject, walks each datacenter's host
 * folder, and hands each object reference to the private lookup helpers. Those helpers read
 * through the connection stored in vlsiOperations. All nodes are collected in the static array
 * vcResourceNode, which is reset at the start of each getDataCenters call and then serialised to a
 * string. The main method runs the same walk from the command line.
 */
package com.vmware.unicorn.lcm;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.vmware.vim.binding.vim.ClusterComputeResource;
import com.vmware.vim.binding.vim.ComputeResource;
import com.vmware.vim.binding.vim.Datacenter;
import com.vmware.vim.binding.vim.Datastore;
import com.vmware.vim.binding.vim.Folder;
import com.vmware.vim.binding.vim.HostSystem;
import com.vmware.vim.binding.vim.Network;
import com.vmware.vim.binding.vim.fault.InvalidLocale;
import com.vmware.vim.binding.vim.fault.InvalidLogin;
import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.query.InvalidProperty;
import com.vmware.vrealize.lcm.common.exception.vcenter.InvalidEntityTypeException;
import com.vmware.vrealize.lcm.common.exception.vcenter.InvalidMoidException;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.VlsiOperations;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils.CoreUtility;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils.EntityUtils;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils.VSphereDriverFactory;

import java.net.URISyntaxException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VCUtility {

    private static ObjectMapper mapper = new ObjectMapper();
    /**
     * Static, so it is shared by every instance; getVLSIOperationObject replaces it on each run so
     * a result holds only the datacenters from that run.
     */
    private static ArrayNode vcResourceNode = mapper.createArrayNode();
    private VcServer vcServer;
    /**
     * Set only by getVLSIOperationObject; every lookup helper reads it, so none of them works
     * before a connection is made.
     */
    private VlsiOperations vlsiOperations;
    private static final Log logger = LogFactory.getLog(VCUtility.class);

    /**
     * Name and IP are stored separately in VcServer; the connection factory reads them from there.
     */
    public VCUtility(String vcName, String vcIP, String vcAdministrator, String vcAdminPassword) {
        vcServer = new VcServer(vcName, vcIP, vcAdministrator, vcAdminPassword);
    }

    /**
     * Expects host, user and password; the host is passed as both name and IP. Fewer than three
     * arguments prints usage and returns without connecting.
     */
    public static void main(String[] args)
            throws InvalidMoidException, InvalidProperty, InvalidEntityTypeException, JsonProcessingException, URISyntaxException, InvalidLocale, InvalidLogin {

        if (args.length < 3) {
            System.err.println("Usage: VCUtility <vCenter host> <user> <password>");
            return;
        }
        VCUtility vcUtility = new VCUtility(args[0], args[0], args[1], args[2]);

        vcUtility.getDataCenters();

    }

    /**
     * Opens a new connection on every call and clears the collected inventory, so two calls on one
     * instance do not append to each other.
     */
    private void getVLSIOperationObject() throws InvalidLogin, URISyntaxException, InvalidLocale {
        this.vlsiOperations = VSphereDriverFactory.initConnection(this.vcServer);
        vcResourceNode = mapper.createArrayNode();
    }

    /**
     * Returns a JSON array with one object per datacenter, shaped as {name, clusters:[{name,
     * hosts:[{name, datastores, networks}]}], hosts:[...]}. Cluster members go under the cluster,
     * and standalone compute resources go under the datacenter's own "hosts".
     */
    public String getDataCenters()
            throws InvalidMoidException, InvalidProperty, InvalidEntityTypeException, JsonProcessingException, URISyntaxException, InvalidLocale, InvalidLogin {
        System.out.println("Inside getDataCenters()");
        getVLSIOperationObject();
        // Lists every datacenter reference on the server; each one is then resolved to its object
        // so its name and host folder can be read.
        List<ManagedObjectReference> managedObjectReferences = CoreUtility.getMorFromType(this.vlsiOperations, EntityUtils.EntityType.DATACENTER);
        for (ManagedObjectReference managedObjectReference : managedObjectReferences) {
            ObjectNode dataCenterNode = mapper.createObjectNode();
            ManagedObject managedObject = CoreUtility.getManagedObjectFromMoRef(this.vlsiOperations.getVmodlClient(), managedObjectReference);
            Datacenter datacenter = (Datacenter) managedObject;
            System.out.println("datacenter--->" + datacenter.getName());
            dataCenterNode.put("name", datacenter.getName());
            ManagedObjectReference hostMOR = datacenter.getHostFolder();
            Folder folder = (Folder) CoreUtility.getManagedObjectFromMoRef(this.vlsiOperations.getVmodlClient(), hostMOR);
            // Only the direct children of the host folder are examined, so clusters or hosts
            // inside nested subfolders are not listed.
            ManagedObjectReference[] hostFolderChildren = folder.getChildEntity();
            for (ManagedObjectReference reference : hostFolderChildren) {
                // The type string is compared ignoring case. Children of any type other than the
                // two checked here, such as folders, are skipped without output.
                if (reference.getType().equalsIgnoreCase("ClusterComputeResource")) {
                    ClusterComputeResource clusterComputeResource = getClusterResource(reference);
                    ObjectNode clusternode = mapper.createObjectNode();
                    clusternode.put("name", clusterComputeResource.getName());
                    System.out.println("---cluster--------> " + clusterComputeResource.getName());
                    ManagedObjectReference[] computeResourceHost = clusterComputeResource.getHost();
                    for (ManagedObjectReference objectReference : computeResourceHost) {
                        HostSystem hostSystem = getHostSystem(objectReference);
                        System.out.println("------hostsystem-------->" + hostSystem.getName());
                        ArrayNode dataStores = getDataStoresFromHosts(hostSystem);
                        ObjectNode hostnode = mapper.createObjectNode();
                        hostnode.put("name", hostSystem.getName());
                        // The datastore and network arrays are those reported by the individual
                        // host, not by the cluster.
                        hostnode.put("datastores", dataStores);
                        ArrayNode vmNetworks = getVMNetworksFromHosts(hostSystem);
                        hostnode.put("networks", vmNetworks);
                        // withArray creates "hosts" on first use, so a cluster with no hosts has
                        // no "hosts" key at all, and a datacenter with no clusters has no
                        // "clusters" key.
                        clusternode.withArray("hosts").add(hostnode);
                    }
                    dataCenterNode.withArray("clusters").add(clusternode);
                } else if (reference.getType().equalsIgnoreCase("ComputeResource")) {
                    ComputeResource computeResource = getComputeResource(reference);
                    System.out.println("---hostsystem--->" + computeResource.getName());
                    ArrayNode dataStores = getDataStoresFromComputeResource(computeResource);
                    ObjectNode hostnode = mapper.createObjectNode();
                    hostnode.put("name", computeResource.getName());
                    hostnode.put("datastores", dataStores);
                    ArrayNode vmNetworks = getVMNetworksFromComputeResource(computeResource);
                    hostnode.put("networks", vmNetworks);
                    dataCenterNode.withArray("hosts").add(hostnode);
                }
            }
            // Added to the shared array only after the datacenter's subtree is complete.
            vcResourceNode.add(dataCenterNode);
        }
        String output = mapper.writeValueAsString(vcResourceNode);
        System.out.println(output);
        System.out.println("Outside getDataCenters()");
        return output;
    }

    /**
     * The three lookup helpers resolve a reference through the open connection and cast the
     * result, so a reference of another type throws ClassCastException.
     */
    private ClusterComputeResource getClusterResource(ManagedObjectReference reference) throws InvalidMoidException, InvalidEntityTypeException {
        return (ClusterComputeResource) CoreUtility.getManagedObjectFromMoRef(this.vlsiOperations.getVmodlClient(), reference);
    }

    private ComputeResource getComputeResource(ManagedObjectReference managedObjectReference) throws InvalidMoidException, InvalidEntityTypeException {
        return (ComputeResource) CoreUtility.getManagedObjectFromMoRef(this.vlsiOperations.getVmodlClient(), managedObjectReference);
    }

    private HostSystem getHostSystem(ManagedObjectReference managedObjectReference) throws InvalidMoidException, InvalidEntityTypeException {
        return (HostSystem) CoreUtility.getManagedObjectFromMoRef(this.vlsiOperations.getVmodlClient(), managedObjectReference);
    }

    /**
     * Builds [{name, space}] for each datastore attached to the compute resource; an empty
     * datastore list gives an empty array.
     */
    private ArrayNode getDataStoresFromComputeResource(ComputeResource computeResource)
            throws InvalidMoidException, InvalidEntityTypeException {
        ArrayNode datastoreNode = mapper.createArrayNode();
        ManagedObjectReference[] datastoreMORs = computeResource.getDatastore();
        for (ManagedObjectReference managedObjectReference : datastoreMORs) {
            ManagedObject managedObject = CoreUtility.getManagedObjectFromMoRef(this.vlsiOperations.getVmodlClient(), managedObjectReference);
            Datastore datastore = (Datastore) managedObject;
            System.out.println("---------datastore--------->" + datastore.getName());
            ObjectNode objectNode = mapper.createObjectNode();
            objectNode.put("name", datastore.getName());
            // Free space is shown in whole GiB, rounded down: 1 610 612 736 bytes is 1.5 GiB and
            // is reported as 1.
            objectNode.put("space", datastore.getSummary().getFreeSpace() / (1024 * 1024 * 1024));
            datastoreNode.add(objectNode);
        }
        return datastoreNode;
    }

    /**
     * Same shape as the compute-resource version, but it reads the datastores seen by one host
     * inside a cluster.
     */
    private ArrayNode getDataStoresFromHosts(HostSystem hostSystem) throws InvalidMoidException, InvalidEntityTypeException {
        ArrayNode datastoreNode = mapper.createArrayNode();
        ManagedObjectReference[] datastoreMORs = hostSystem.getDatastore();
        for (ManagedObjectReference managedObjectReference : datastoreMORs) {
            ManagedObject managedObject = CoreUtility.getManagedObjectFromMoRef(this.vlsiOperations.getVmodlClient(), managedObjectReference);
            Datastore datastore = (Datastore) managedObject;
            System.out.println("---------datastore------->" + datastore.getName());
            ObjectNode objectNode = mapper.createObjectNode();
            objectNode.put("name", datastore.getName());
            objectNode.put("space", datastore.getSummary().getFreeSpace() / (1024 * 1024 * 1024));
            datastoreNode.add(objectNode);
        }
        return datastoreNode;
    }

    /**
     * Builds [{name}] for each network of the compute resource; names only, with no other network
     * properties.
     */
    private ArrayNode getVMNetworksFromComputeResource(ComputeResource computeResource)
            throws InvalidMoidException, InvalidEntityTypeException {
        ArrayNode networkNode = mapper.createArrayNode();
        ManagedObjectReference[] networkMORs = computeResource.getNetwork();
        for (ManagedObjectReference networkMOR : networkMORs) {
            Network networkObject = (Network) CoreUtility.getManagedObjectFromMoRef(this.vlsiOperations.getVmodlClient(), networkMOR);
            System.out.println("---------Network------------->" + networkObject.getName());
            ObjectNode objectNode = mapper.createObjectNode();
            objectNode.put("name", networkObject.getName());
            networkNode.add(objectNode);
        }
        return networkNode;
    }

    /**
     * Lists the networks seen by one cluster host, in the same shape as the compute-resource
     * version.
     */
    private ArrayNode getVMNetworksFromHosts(HostSystem hostSystem) throws InvalidMoidException, InvalidEntityTypeException {
        ArrayNode networkNode = mapper.createArrayNode();
        ManagedObjectReference[] networkMORs = hostSystem.getNetwork();
        for (ManagedObjectReference networkMOR : networkMORs) {
            Network networkObject = (Network) CoreUtility.getManagedObjectFromMoRef(this.vlsiOperations.getVmodlClient(), networkMOR);
            System.out.println("---------Network------------>" + networkObject.getName());
            ObjectNode objectNode = mapper.createObjectNode();
            objectNode.put("name", networkObject.getName());
            networkNode.add(objectNode);
        }
        return networkNode;
    }
}
