/*
 * Walks one VM, snap-vm, through its snapshot life cycle against guest.json. The states checked
 * are: no snapshots, after a node snapshot, after a second snapshot, after a revert and after a
 * delete. The tree helper renders the snapshot tree as one string so each state can be compared
 * whole. For example, A(*B()) means root A with current child B. The steps share the VM's state
 * and must run in this order.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.guest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vmware.unicorn.lcm.VcServer;
import com.vmware.vim.binding.vim.VirtualMachine;
import com.vmware.vim.binding.vim.vm.SnapshotTree;
import com.vmware.vrealize.lcm.domain.ComponentDeploymentSpecification;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.VlsiOperations;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils.CoreUtility;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils.SnapshotUtil;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils.VSphereDriverFactory;

import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** One test: each snapshot call waits on its task with TaskHelper, two minutes at least. */
class VsphereSnapshotManagerTest {
    private static final VcServer VC = new VcServer("vc", "127.0.0.1", "admin@test.local", "pw-1");

    @BeforeAll
    static void inventory() {
        System.setProperty("vcenter.inventory", "src/test/resources/vcenter/guest.json");
    }

    /** "name, child names" of each snapshot in the tree, and "current" of the current one. */
    private static String tree(VirtualMachine vm) {
        StringBuilder tree = new StringBuilder();
        describe(vm.getSnapshot().getRootSnapshotList(), vm, tree);
        return tree.toString();
    }

    private static void describe(SnapshotTree[] list, VirtualMachine vm, StringBuilder tree) {
        // A null list, as for a snapshot without children, is treated as empty. Each node is
        // written as its name, then its children inside parentheses, depth first.
        for (SnapshotTree node : list == null ? new SnapshotTree[0] : list) {
            // A star is prefixed when the node's reference equals the VM's current snapshot.
            tree.append(node.getSnapshot().equals(vm.getSnapshot().getCurrentSnapshot()) ? "*" : "").append(node.getName()).append('(');
            describe(node.getChildSnapshotList(), vm, tree);
            tree.append(')');
        }
    }

    @Test
    void nodeSnapshotThenTakeRevertAndDeleteByName() throws Exception {
        // takeNodeSnapshot gets its connection data, host name snap-01 and snapshot name A from
        // the component properties rather than from a VcServer.
        ComponentDeploymentSpecification node = new ComponentDeploymentSpecification();
        node.getComponent().setProperties(Map.of("vCenterHost", "127.0.0.1", "userName", "admin@test.local",
                "password", "pw-1", "hostName", "snap-01", "snapshotName", "A"));
        VlsiOperations ops = VSphereDriverFactory.initConnection(VC);
        try {
            // The VM is fetched once and read after each call, so its snapshot info must follow
            // later changes.
            VirtualMachine vm = CoreUtility.getVirtualMachineFromName(ops, "snap-vm");
            // There is no snapshot info at all before the first snapshot, which is why tree() is
            // not called yet.
            assertNull(vm.getSnapshot());
            // a VM without snapshots has none to revert to or delete
            assertFalse(VsphereSnapshotManager.revertToSnapshot(VC, "snap-vm", vm.getGuest().getIpAddress(), "A"));
            assertFalse(VsphereSnapshotManager.deleteSnapshot(VC, "snap-vm", vm.getGuest().getIpAddress(), "A"));

            // the guest is shut down, snapshot, and powered on again
            assertTrue(SnapshotUtil.takeNodeSnapshot(node));
            // The node snapshot A is the only root and is current.
            assertEquals("*A()", tree(vm));
            assertEquals(VirtualMachine.PowerState.poweredOn, vm.getRuntime().getPowerState());

            String ip = vm.getGuest().getIpAddress();
            // A new snapshot is taken under the current one and becomes current itself.
            assertTrue(VsphereSnapshotManager.takeSnapshotOfVM(VC, "snap-vm", ip, "B"));
            assertEquals("A(*B())", tree(vm));
            // Reverting makes A current again but keeps B as its child.
            assertTrue(VsphereSnapshotManager.revertToSnapshot(VC, "snap-vm", ip, "A"));
            assertEquals("*A(B())", tree(vm));
            // Deleting B by name leaves A as the only snapshot, still current.
            assertTrue(VsphereSnapshotManager.deleteSnapshot(VC, "snap-vm", ip, "B"));
            assertEquals("*A()", tree(vm));
        } finally {
            ops.close();
        }
    }
}
