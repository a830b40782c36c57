// Stand-in for the vCenter client API: changes to a VM.
package com.vmware.vim.binding.vim.vm;

import com.vmware.vim.binding.vim.vm.device.VirtualDeviceSpec;

public class ConfigSpec {
    private VirtualDeviceSpec[] deviceChange;

    public VirtualDeviceSpec[] getDeviceChange() {
        return deviceChange;
    }

    public void setDeviceChange(VirtualDeviceSpec[] deviceChange) {
        this.deviceChange = deviceChange;
    }
}
