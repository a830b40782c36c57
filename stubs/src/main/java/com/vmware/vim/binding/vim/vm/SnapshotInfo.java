// Stand-in for the vCenter client API: a VM's snapshots (the tree and the current one).
package com.vmware.vim.binding.vim.vm;

import com.vmware.vim.binding.vmodl.ManagedObjectReference;

public class SnapshotInfo {
    private ManagedObjectReference currentSnapshot;
    private SnapshotTree[] rootSnapshotList;

    public ManagedObjectReference getCurrentSnapshot() {
        return currentSnapshot;
    }

    public void setCurrentSnapshot(ManagedObjectReference currentSnapshot) {
        this.currentSnapshot = currentSnapshot;
    }

    public SnapshotTree[] getRootSnapshotList() {
        return rootSnapshotList;
    }

    public void setRootSnapshotList(SnapshotTree[] rootSnapshotList) {
        this.rootSnapshotList = rootSnapshotList;
    }
}
