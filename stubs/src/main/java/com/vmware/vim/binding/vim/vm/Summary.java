// Stand-in for the vCenter client API: a VM's summary (shares the VM's runtime and guest objects).
package com.vmware.vim.binding.vim.vm;

public class Summary {
    private RuntimeInfo runtime;
    private GuestInfo guest;

    public RuntimeInfo getRuntime() {
        return runtime;
    }

    public void setRuntime(RuntimeInfo runtime) {
        this.runtime = runtime;
    }

    public GuestInfo getGuest() {
        return guest;
    }

    public void setGuest(GuestInfo guest) {
        this.guest = guest;
    }
}
