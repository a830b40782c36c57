// Stand-in for the vCenter client API: one snapshot of a VM's snapshot tree and its children.
package com.vmware.vim.binding.vim.vm;

import com.vmware.vim.binding.vmodl.ManagedObjectReference;

public class SnapshotTree {
    private ManagedObjectReference snapshot;
    private String name;
    private SnapshotTree[] childSnapshotList;

    public ManagedObjectReference getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(ManagedObjectReference snapshot) {
        this.snapshot = snapshot;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SnapshotTree[] getChildSnapshotList() {
        return childSnapshotList;
    }

    public void setChildSnapshotList(SnapshotTree[] childSnapshotList) {
        this.childSnapshotList = childSnapshotList;
    }
}
