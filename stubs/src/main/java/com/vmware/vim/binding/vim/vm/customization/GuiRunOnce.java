// Stand-in for the vCenter client API: commands run at the first logon.
package com.vmware.vim.binding.vim.vm.customization;

public class GuiRunOnce {
    private String[] commandList;

    public void setCommandList(String[] commandList) {
        this.commandList = commandList;
    }
}
