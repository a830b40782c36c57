/*
 * Holds one deployment placement as six InventoryResource slots, from data center down to network,
 * each read and replaced through a plain getter and setter pair. Nothing checks that the slots
 * agree with one another, and a new instance starts with every slot null.
 */
package com.vmware.vrealize.lcm.common.documents;

public class DeploymentTarget {

    /**
     * The fields are package-private, so code in this package can reach them without the
     * accessors; no slot has to be set before use, and unset ones read as null.
     */
    InventoryResource dataCenter;
    InventoryResource computeOrCluster;
    InventoryResource datastore;
    InventoryResource resourcePool;
    InventoryResource host;
    InventoryResource network;

    public InventoryResource getDataCenter() {
        return dataCenter;
    }

    public void setDataCenter(InventoryResource dataCenter) {
        this.dataCenter = dataCenter;
    }

    public InventoryResource getComputeOrCluster() {
        return computeOrCluster;
    }

    public void setComputeOrCluster(InventoryResource computeOrCluster) {
        this.computeOrCluster = computeOrCluster;
    }

    public InventoryResource getDatastore() {
        return datastore;
    }

    public void setDatastore(InventoryResource datastore) {
        this.datastore = datastore;
    }

    public InventoryResource getResourcePool() {
        return resourcePool;
    }

    public void setResourcePool(InventoryResource resourcePool) {
        this.resourcePool = resourcePool;
    }

    public InventoryResource getHost() {
        return host;
    }

    public void setHost(InventoryResource host) {
        this.host = host;
    }

    public InventoryResource getNetwork() {
        return network;
    }

    public void setNetwork(InventoryResource network) {
        this.network = network;
    }
}
