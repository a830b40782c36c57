// Stand-in for the vCenter client API: a VM's device and what backs it.
package com.vmware.vim.binding.vim.vm.device;

public class VirtualDevice {
    private int key;
    private BackingInfo backing;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public BackingInfo getBacking() {
        return backing;
    }

    public void setBacking(BackingInfo backing) {
        this.backing = backing;
    }

    public abstract static class BackingInfo {
    }
}
