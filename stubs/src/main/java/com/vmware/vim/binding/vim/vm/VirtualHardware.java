// Stand-in for the vCenter client API: a VM's devices.
package com.vmware.vim.binding.vim.vm;

import com.vmware.vim.binding.vim.vm.device.VirtualDevice;

public class VirtualHardware {
    private VirtualDevice[] device;

    public VirtualDevice[] getDevice() {
        return device;
    }

    public void setDevice(VirtualDevice[] device) {
        this.device = device;
    }
}
