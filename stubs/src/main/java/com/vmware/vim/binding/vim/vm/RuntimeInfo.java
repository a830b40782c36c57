// Stand-in for the vCenter client API: a VM's power state and host.
package com.vmware.vim.binding.vim.vm;

import com.vmware.vim.binding.vim.VirtualMachine;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;

/**
 * Lacks the API's connection state and boot time.
 */
public class RuntimeInfo {
    private VirtualMachine.PowerState powerState;
    private ManagedObjectReference host;

    public VirtualMachine.PowerState getPowerState() {
        return powerState;
    }

    public void setPowerState(VirtualMachine.PowerState powerState) {
        this.powerState = powerState;
    }

    public ManagedObjectReference getHost() {
        return host;
    }

    public void setHost(ManagedObjectReference host) {
        this.host = host;
    }
}
