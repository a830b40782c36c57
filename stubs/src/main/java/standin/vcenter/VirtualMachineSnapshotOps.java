// Stand-in for the vCenter client API: operations on one snapshot of a VM (revert to it, remove it).
package standin.vcenter;

import com.vmware.vim.binding.vim.vm.SnapshotInfo;
import com.vmware.vim.binding.vim.vm.SnapshotTree;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VirtualMachineSnapshotOps {

    /** The snapshot becomes the VM's current one. */
    public static ManagedObjectReference revert(MoHandler self, ManagedObjectReference host, Boolean suppressPowerOn) {
        // The VM keeps its power state, and host and suppressPowerOn are ignored, where vCenter
        // restores the state saved with the snapshot.
        Entity snapshot = self.entity();
        Entity vm = self.inventory().get((ManagedObjectReference) snapshot.get("vm"));
        ((SnapshotInfo) vm.get("snapshot")).setCurrentSnapshot(snapshot.ref());
        return TaskOps.finished(self.inventory(), "RevertToSnapshot_Task", null);
    }

    /**
     * The snapshot leaves the tree and its children take its place. When the current snapshot
     * goes, its parent becomes the current one.
     */
    public static ManagedObjectReference remove(MoHandler self, boolean removeChildren) {
        // removeChildren is ignored and children always stay, where vCenter removes the whole
        // subtree.
        Entity snapshot = self.entity();
        Entity vm = self.inventory().get((ManagedObjectReference) snapshot.get("vm"));
        SnapshotInfo info = (SnapshotInfo) vm.get("snapshot");
        SnapshotTree node = find(info.getRootSnapshotList(), snapshot.ref());
        ManagedObjectReference parent = (ManagedObjectReference) snapshot.get("parentSnapshot");
        if (snapshot.ref().equals(info.getCurrentSnapshot())) {
            info.setCurrentSnapshot(parent);
        }
        for (SnapshotTree child : node.getChildSnapshotList() == null ? new SnapshotTree[0] : node.getChildSnapshotList()) {
            self.inventory().get(child.getSnapshot()).set("parentSnapshot", parent);
        }
        info.setRootSnapshotList(without(info.getRootSnapshotList(), snapshot.ref()));
        self.inventory().remove(snapshot.ref());
        if (info.getRootSnapshotList() == null) {
            vm.set("snapshot", null);
        }
        return TaskOps.finished(self.inventory(), "RemoveSnapshot_Task", null);
    }

    /** The node of snapshot {@code ref} in this list or below it, or null. */
    static SnapshotTree find(SnapshotTree[] list, ManagedObjectReference ref) {
        for (SnapshotTree node : list == null ? new SnapshotTree[0] : list) {
            if (node.getSnapshot().equals(ref)) {
                return node;
            }
            SnapshotTree found = find(node.getChildSnapshotList(), ref);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static SnapshotTree[] append(SnapshotTree[] list, SnapshotTree node) {
        SnapshotTree[] longer = list == null ? new SnapshotTree[1] : Arrays.copyOf(list, list.length + 1);
        longer[longer.length - 1] = node;
        return longer;
    }

    /** The list without snapshot {@code ref}; its children take its place. */
    private static SnapshotTree[] without(SnapshotTree[] list, ManagedObjectReference ref) {
        List<SnapshotTree> kept = new ArrayList<>();
        for (SnapshotTree node : list == null ? new SnapshotTree[0] : list) {
            if (!node.getSnapshot().equals(ref)) {
                node.setChildSnapshotList(without(node.getChildSnapshotList(), ref));
                kept.add(node);
            } else if (node.getChildSnapshotList() != null) {
                kept.addAll(Arrays.asList(node.getChildSnapshotList()));
            }
        }
        return kept.isEmpty() ? null : kept.toArray(new SnapshotTree[0]);
    }
}
