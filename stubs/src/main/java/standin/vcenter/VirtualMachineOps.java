// Stand-in for the vCenter client API: VirtualMachine operations.
package standin.vcenter;

import com.vmware.vim.binding.vim.VirtualMachine;
import com.vmware.vim.binding.vim.fault.InvalidState;
import com.vmware.vim.binding.vim.vm.GuestInfo;
import com.vmware.vim.binding.vim.vm.RuntimeInfo;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;

import java.util.Map;

public class VirtualMachineOps {
    /**
     * Powers the VM on (on the host given, if any); the guest takes its address (a vApp property
     * named *.ip0.*, else its DHCP address, kept across power cycles) and Tools run.
     */
    @SuppressWarnings("unchecked")
    public static ManagedObjectReference powerOn(MoHandler self, ManagedObjectReference host) {
        Entity vm = self.entity();
        RuntimeInfo runtime = (RuntimeInfo) vm.get("runtime");
        if (runtime.getPowerState() == VirtualMachine.PowerState.poweredOn) {
            return TaskOps.finished(self.inventory(), "PowerOnVM_Task", vm, null, new InvalidState("The VM is already powered on"));
        }
        if (host != null) {
            runtime.setHost(host);
        }
        GuestInfo guest = (GuestInfo) vm.get("guest");
        String address = null;
        Map<String, String> properties = (Map<String, String>) vm.get("vAppProperties");
        for (Map.Entry<String, String> property : properties == null ? Map.<String, String>of().entrySet() : properties.entrySet()) {
            if (property.getKey().matches(".*\\.ip0\\..*") && !property.getValue().isEmpty()) {
                address = property.getValue();
            }
        }
        if (address == null) {
            if (vm.get("dhcpAddress") == null) {
                vm.set("dhcpAddress", guest.getIpAddress() != null ? guest.getIpAddress() : self.inventory().nextDhcpAddress());
            }
            address = (String) vm.get("dhcpAddress");
        }
        guest.setIpAddress(address);
        runtime.setPowerState(VirtualMachine.PowerState.poweredOn);
        guest.setToolsRunningStatus("guestToolsRunning");
        return TaskOps.finished(self.inventory(), "PowerOnVM_Task", vm, null, null);
    }
}
