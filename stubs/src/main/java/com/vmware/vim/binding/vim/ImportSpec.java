// Stand-in for the vCenter client API: what OvfManager.createImportSpec hands to ResourcePool.importVApp.
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vmodl.ManagedObjectReference;

import java.util.Map;

/**
 * The vSphere ImportSpec has no name, datastore, network or property fields like these.
 */
public class ImportSpec {
    private String name;
    private ManagedObjectReference datastore;
    private ManagedObjectReference[] network;
    private Map<String, String> property;
    private String[] diskDeviceId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ManagedObjectReference getDatastore() {
        return datastore;
    }

    public void setDatastore(ManagedObjectReference datastore) {
        this.datastore = datastore;
    }

    public ManagedObjectReference[] getNetwork() {
        return network;
    }

    public void setNetwork(ManagedObjectReference[] network) {
        this.network = network;
    }

    public Map<String, String> getProperty() {
        return property;
    }

    public void setProperty(Map<String, String> property) {
        this.property = property;
    }

    public String[] getDiskDeviceId() {
        return diskDeviceId;
    }

    public void setDiskDeviceId(String[] diskDeviceId) {
        this.diskDeviceId = diskDeviceId;
    }
}
