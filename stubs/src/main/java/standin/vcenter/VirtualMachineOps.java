// Stand-in for the vCenter client API: VirtualMachine operations (power, guest shutdown, clone, reconfigure, snapshots).
package standin.vcenter;

import com.vmware.vim.binding.vim.VirtualMachine;
import com.vmware.vim.binding.vim.fault.DuplicateName;
import com.vmware.vim.binding.vim.fault.InvalidState;
import com.vmware.vim.binding.vim.fault.ToolsUnavailable;
import com.vmware.vim.binding.vim.fault.VmConfigFault;
import com.vmware.vim.binding.vim.net.IpConfigInfo;
import com.vmware.vim.binding.vim.vm.CloneSpec;
import com.vmware.vim.binding.vim.vm.ConfigInfo;
import com.vmware.vim.binding.vim.vm.ConfigSpec;
import com.vmware.vim.binding.vim.vm.GuestInfo;
import com.vmware.vim.binding.vim.vm.RuntimeInfo;
import com.vmware.vim.binding.vim.vm.SnapshotInfo;
import com.vmware.vim.binding.vim.vm.SnapshotTree;
import com.vmware.vim.binding.vim.vm.customization.FixedIp;
import com.vmware.vim.binding.vim.vm.customization.FixedName;
import com.vmware.vim.binding.vim.vm.customization.NameGenerator;
import com.vmware.vim.binding.vim.vm.customization.Specification;
import com.vmware.vim.binding.vim.vm.device.VirtualDevice;
import com.vmware.vim.binding.vim.vm.device.VirtualDeviceSpec;
import com.vmware.vim.binding.vim.vm.device.VirtualEthernetCard;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;

import java.util.Map;

public class VirtualMachineOps {
    /**
     * Powers the VM on (on the host given, if any); the guest takes its address (the
     * customisation's fixed IP, else a vApp property named *.ip0.*, else its DHCP address, kept
     * across power cycles) and the customisation's computer name, and Tools run.
     */
    @SuppressWarnings("unchecked")
    public static ManagedObjectReference powerOn(MoHandler self, ManagedObjectReference host) {
        Entity vm = self.entity();
        RuntimeInfo runtime = (RuntimeInfo) vm.get("runtime");
        if (runtime.getPowerState() == VirtualMachine.PowerState.poweredOn) {
            // The task fails with the base InvalidState fault here, where vCenter reports the more
            // specific InvalidPowerState fault for a VM already powered on.
            return TaskOps.finished(self.inventory(), "PowerOnVM_Task", new InvalidState("The VM is already powered on"));
        }
        if (host != null) {
            runtime.setHost(host);
        }
        GuestInfo guest = (GuestInfo) vm.get("guest");
        String address = null;
        Specification customization = (Specification) vm.get("customization");
        if (customization != null && customization.getNicSettingMap()[0].getAdapter().getIp() instanceof FixedIp) {
            address = ((FixedIp) customization.getNicSettingMap()[0].getAdapter().getIp()).getIpAddress();
        }
        if (customization != null && customization.getIdentity() != null) {
            NameGenerator name = customization.getIdentity().getUserData().getComputerName();
            guest.setHostName(name instanceof FixedName ? ((FixedName) name).getName() : vm.name());
        }
        Map<String, String> properties = (Map<String, String>) vm.get("vAppProperties");
        for (Map.Entry<String, String> property : properties == null ? Map.<String, String>of().entrySet() : properties.entrySet()) {
            if (address == null && property.getKey().matches(".*\\.ip0\\..*") && !property.getValue().isEmpty()) {
                address = property.getValue();
            }
        }
        if (address == null) {
            if (vm.get("dhcpAddress") == null) {
                vm.set("dhcpAddress", guest.getIpAddress() != null ? guest.getIpAddress() : self.inventory().nextDhcpAddress());
            }
            address = (String) vm.get("dhcpAddress");
        }
        runtime.setPowerState(VirtualMachine.PowerState.poweredOn);
        guestRunning(guest, address);
        return TaskOps.finished(self.inventory(), "PowerOnVM_Task", null);
    }

    /** Powers the VM off; its guest stops, keeping the host name and address it last reported. */
    public static ManagedObjectReference powerOff(MoHandler self) {
        Entity vm = self.entity();
        RuntimeInfo runtime = (RuntimeInfo) vm.get("runtime");
        if (runtime.getPowerState() == VirtualMachine.PowerState.poweredOff) {
            return TaskOps.finished(self.inventory(), "PowerOffVM_Task", new InvalidState("The VM is already powered off"));
        }
        runtime.setPowerState(VirtualMachine.PowerState.poweredOff);
        guestStopped((GuestInfo) vm.get("guest"));
        return TaskOps.finished(self.inventory(), "PowerOffVM_Task", null);
    }

    /** Tools shut the guest down; here it is down, and the VM off, when the call returns. */
    public static void shutdownGuest(MoHandler self) {
        Entity vm = self.entity();
        GuestInfo guest = (GuestInfo) vm.get("guest");
        if (!GuestInfo.ToolsRunningStatus.guestToolsRunning.name().equals(guest.getToolsRunningStatus())) {
            throw new ToolsUnavailable("Tools are not running in the guest of " + vm.name());
        }
        ((RuntimeInfo) vm.get("runtime")).setPowerState(VirtualMachine.PowerState.poweredOff);
        guestStopped(guest);
    }

    /** The new snapshot becomes a child of the current one (or a root) and the current one. */
    public static ManagedObjectReference createSnapshot(MoHandler self, String name, String description, boolean memory,
            boolean quiesce) {
        // The description, memory and quiesce arguments are ignored. The tree node gets only the
        // name and reference, while a real snapshot also records its description, creation time
        // and, with memory, the running state.
        Entity vm = self.entity();
        SnapshotInfo info = (SnapshotInfo) vm.getOrSet("snapshot", SnapshotInfo::new);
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
        return TaskOps.finished(self.inventory(), "CreateSnapshot_Task", null);
    }

    /** The guest runs with Tools, reporting one network card with this address. */
    static void guestRunning(GuestInfo guest, String ip) {
        guest.setToolsRunningStatus(GuestInfo.ToolsRunningStatus.guestToolsRunning.name());
        guest.setGuestState(GuestInfo.GuestState.running.name());
        guest.setIpAddress(ip);
        IpConfigInfo.IpAddress address = new IpConfigInfo.IpAddress();
        address.setIpAddress(ip);
        // The prefix length is fixed at 64 for an IPv6-looking address and at 24 otherwise. A real
        // guest reports its actual prefix.
        address.setPrefixLength(ip != null && ip.contains(":") ? 64 : 24);
        IpConfigInfo config = new IpConfigInfo();
        config.setIpAddress(new IpConfigInfo.IpAddress[] { address });
        GuestInfo.NicInfo nic = new GuestInfo.NicInfo();
        nic.setIpConfig(config);
        guest.setNet(ip == null ? new GuestInfo.NicInfo[0] : new GuestInfo.NicInfo[] { nic });
    }

    static void guestStopped(GuestInfo guest) {
        guest.setToolsRunningStatus(GuestInfo.ToolsRunningStatus.guestToolsNotRunning.name());
        guest.setGuestState(GuestInfo.GuestState.notRunning.name());
    }

    /**
     * A new VM (or template) in the folder, made from this one: its guest and NIC, in the pool and
     * on the datastore that the spec's location names (the template's host's root pool and
     * datastore when none), on a host there that sees the datastore; it keeps the customisation
     * for its power-on. A name already in the folder: DuplicateName.
     */
    public static ManagedObjectReference clone(MoHandler self, ManagedObjectReference folder, String name, CloneSpec spec) {
        VcInventory inventory = self.inventory();
        Entity source = self.entity();
        Entity vmFolder = inventory.get(folder);
        for (Entity sibling : inventory.descendants(vmFolder, false)) {
            if (name.equals(sibling.name())) {
                return TaskOps.finished(inventory, "CloneVM_Task",
                        new DuplicateName("The name '" + name + "' already exists."));
            }
        }
        Entity sourceHost = inventory.get(((RuntimeInfo) source.get("runtime")).getHost());
        Entity compute = inventory.get((ManagedObjectReference) sourceHost.get("parent"));
        Entity pool = inventory.get(spec.getLocation() != null && spec.getLocation().getPool() != null
                ? spec.getLocation().getPool() : (ManagedObjectReference) compute.get("resourcePool"));
        Entity datastore = inventory.get(spec.getLocation() != null && spec.getLocation().getDatastore() != null
                ? spec.getLocation().getDatastore() : ((ManagedObjectReference[]) source.get("datastore"))[0]);
        Entity network = inventory.get(((ManagedObjectReference[]) source.get("network"))[0]);
        Entity vm = inventory.createVm(name, vmFolder, pool, ResourcePoolOps.hostFor(inventory, pool, datastore), datastore,
                network, spec.isTemplate());
        // Only the guest id and full name are copied from the source config. The spec's config,
        // snapshot and memory settings are not applied, whereas a real clone copies the whole
        // configuration and then applies the spec's changes.
        ConfigInfo from = (ConfigInfo) source.get("config");
        ConfigInfo config = (ConfigInfo) vm.get("config");
        config.setGuestId(from.getGuestId());
        config.setGuestFullName(from.getGuestFullName());
        vm.set("guestAccount", source.get("guestAccount")).set("customization", spec.getCustomization());
        if (spec.isPowerOn()) {
            powerOn(new MoHandler(self.connection(), vm.ref()), null);
        }
        return TaskOps.finished(inventory, "CloneVM_Task", null);
    }

    /** Applies the NIC edits: the device of the same key takes the new backing, and the VM joins its network. */
    public static ManagedObjectReference reconfigure(MoHandler self, ConfigSpec spec) {
        Entity vm = self.entity();
        VirtualDevice[] devices = ((ConfigInfo) vm.get("config")).getHardware().getDevice();
        for (VirtualDeviceSpec change : spec.getDeviceChange() == null ? new VirtualDeviceSpec[0] : spec.getDeviceChange()) {
            Entity network = networkOf(self.inventory(), change.getDevice().getBacking());
            if (change.getOperation() != VirtualDeviceSpec.Operation.edit || network == null) {
                return TaskOps.finished(self.inventory(), "ReconfigVM_Task",
                        new VmConfigFault("Only NIC edits onto an existing network are supported"));
            }
            for (int i = 0; i < devices.length; i++) {
                if (devices[i].getKey() == change.getDevice().getKey()) {
                    devices[i] = change.getDevice();
                }
            }
            // The VM's network list becomes only this one network, even if other NICs stay on
            // other networks, whereas vCenter lists every network that any of the VM's NICs use.
            vm.set("network", new ManagedObjectReference[] { network.ref() });
        }
        return TaskOps.finished(self.inventory(), "ReconfigVM_Task", null);
    }

    private static Entity networkOf(VcInventory inventory, VirtualDevice.BackingInfo backing) {
        if (backing instanceof VirtualEthernetCard.NetworkBackingInfo) {
            return inventory.get(((VirtualEthernetCard.NetworkBackingInfo) backing).getNetwork());
        } else if (backing instanceof VirtualEthernetCard.DistributedVirtualPortBackingInfo) {
            String key = ((VirtualEthernetCard.DistributedVirtualPortBackingInfo) backing).getPort().getPortgroupKey();
            return inventory.get(new ManagedObjectReference("DistributedVirtualPortgroup", key));
        }
        return null;
    }
}
