// Stand-in for the vCenter client API: Windows customisation options.
package com.vmware.vim.binding.vim.vm.customization;

public class WinOptions {
    private boolean changeSID;

    public void setChangeSID(boolean changeSID) {
        this.changeSID = changeSID;
    }
}
