// Stand-in for the vCenter client API: VirtualMachine operations (power, guest shutdown, snapshots).
package standin.vcenter;

import com.vmware.vim.binding.vim.VirtualMachine.PowerState;
import com.vmware.vim.binding.vim.fault.InvalidState;
import com.vmware.vim.binding.vim.fault.ToolsUnavailable;
import com.vmware.vim.binding.vim.net.IpConfigInfo;
import com.vmware.vim.binding.vim.vm.GuestInfo;
import com.vmware.vim.binding.vim.vm.RuntimeInfo;
import com.vmware.vim.binding.vim.vm.SnapshotInfo;
import com.vmware.vim.binding.vim.vm.SnapshotTree;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;

/**
 * A powered-off guest keeps the host name and address that it last reported; its Tools and its
 * guest state tell that it does not run.
 */
public class VirtualMachineOps {

    // ---- powerOn: the minimal form that guest operations and snapshots need (part 4). ----
    // Parts 2+3 own the full one (the customisation's or the vApp's address, or the DHCP pool's).
    public static ManagedObjectReference powerOn(MoHandler self, ManagedObjectReference host) {
        Entity vm = self.entity();
        return Tasks.run(self.inventory(), "PowerOnVM_Task", () -> {
            setPowerState(vm, PowerState.poweredOn);
            GuestInfo guest = (GuestInfo) vm.get("guest");
            guestRunning(guest, guest.getIpAddress() != null ? guest.getIpAddress() : self.inventory().nextDhcpAddress());
        });
    }
    // ---- end of powerOn ----

    public static ManagedObjectReference powerOff(MoHandler self) {
        Entity vm = self.entity();
        return Tasks.run(self.inventory(), "PowerOffVM_Task", () -> {
            setPowerState(vm, PowerState.poweredOff);
            guestStopped((GuestInfo) vm.get("guest"));
        });
    }

    /** Tools shut the guest down; here it is down when the call returns. */
    public static void shutdownGuest(MoHandler self) {
        Entity vm = self.entity();
        GuestInfo guest = (GuestInfo) vm.get("guest");
        if (!"guestToolsRunning".equals(guest.getToolsRunningStatus())) {
            throw new ToolsUnavailable("Tools are not running in the guest of " + vm.name());
        }
        setPowerState(vm, PowerState.poweredOff);
        guestStopped(guest);
    }

    /** The new snapshot becomes a child of the current one (or a root) and the current one. */
    public static ManagedObjectReference createSnapshot(MoHandler self, String name, String description, boolean memory,
            boolean quiesce) {
        Entity vm = self.entity();
        return Tasks.run(self.inventory(), "CreateSnapshot_Task", () -> {
            SnapshotInfo info = (SnapshotInfo) vm.get("snapshot");
            if (info == null) {
                info = new SnapshotInfo();
                vm.set("snapshot", info);
            }
            Entity snapshot = self.inventory().add("VirtualMachineSnapshot", "snapshot-", name, null)
                    .set("vm", vm.ref()).set("parentSnapshot", info.getCurrentSnapshot());
            SnapshotTree node = new SnapshotTree();
            node.setSnapshot(snapshot.ref());
            node.setName(name);
            SnapshotTree parent = VirtualMachineSnapshotOps.find(info.getRootSnapshotList(), info.getCurrentSnapshot());
            if (parent == null) {
                info.setRootSnapshotList(VirtualMachineSnapshotOps.append(info.getRootSnapshotList(), node));
            } else {
                parent.setChildSnapshotList(VirtualMachineSnapshotOps.append(parent.getChildSnapshotList(), node));
            }
            info.setCurrentSnapshot(snapshot.ref());
        });
    }

    private static void setPowerState(Entity vm, PowerState state) {
        RuntimeInfo runtime = (RuntimeInfo) vm.get("runtime");
        if (runtime.getPowerState() == state) {
            throw new InvalidState("The attempted operation cannot be performed in the current state (" + state + ").");
        }
        runtime.setPowerState(state);
    }

    /** The guest runs with Tools, reporting one network card with this address. */
    static void guestRunning(GuestInfo guest, String ip) {
        guest.setToolsRunningStatus("guestToolsRunning");
        guest.setGuestState(GuestInfo.GuestState.running.name());
        guest.setIpAddress(ip);
        IpConfigInfo.IpAddress address = new IpConfigInfo.IpAddress();
        address.setIpAddress(ip);
        address.setPrefixLength(ip != null && ip.contains(":") ? 64 : 24);
        IpConfigInfo config = new IpConfigInfo();
        config.setIpAddress(new IpConfigInfo.IpAddress[] { address });
        GuestInfo.NicInfo nic = new GuestInfo.NicInfo();
        nic.setIpConfig(config);
        guest.setNet(ip == null ? new GuestInfo.NicInfo[0] : new GuestInfo.NicInfo[] { nic });
    }

    static void guestStopped(GuestInfo guest) {
        guest.setToolsRunningStatus("guestToolsNotRunning");
        guest.setGuestState(GuestInfo.GuestState.notRunning.name());
    }
}
