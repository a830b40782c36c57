// Stand-in for the vCenter client API: where a clone is placed.
package com.vmware.vim.binding.vim.vm;

import com.vmware.vim.binding.vmodl.ManagedObjectReference;

/**
 * Lacks the API's host, disk and diskMoveType fields.
 */
public class RelocateSpec {
    private ManagedObjectReference pool;
    private ManagedObjectReference datastore;

    public ManagedObjectReference getPool() {
        return pool;
    }

    public void setPool(ManagedObjectReference pool) {
        this.pool = pool;
    }

    public ManagedObjectReference getDatastore() {
        return datastore;
    }

    public void setDatastore(ManagedObjectReference datastore) {
        this.datastore = datastore;
    }
}
