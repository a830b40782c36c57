// Stand-in for the vCenter client API: one device change.
package com.vmware.vim.binding.vim.vm.device;

/**
 * This stub has no file operation, unlike the vSphere device spec, which has fileOperation.
 */
public class VirtualDeviceSpec {
    private Operation operation;
    private VirtualDevice device;

    public enum Operation { add, remove, edit }

    public Operation getOperation() {
        return operation;
    }

    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    public VirtualDevice getDevice() {
        return device;
    }

    public void setDevice(VirtualDevice device) {
        this.device = device;
    }
}
