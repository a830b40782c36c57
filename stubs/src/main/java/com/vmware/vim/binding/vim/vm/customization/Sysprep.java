// Stand-in for the vCenter client API: Windows guest customisation.
package com.vmware.vim.binding.vim.vm.customization;

/**
 * This stub has no license print data field, unlike the vSphere Sysprep.
 */
public class Sysprep {
    private UserData userData;
    private GuiRunOnce guiRunOnce;
    private GuiUnattended guiUnattended;
    private Identification identification;

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public void setGuiRunOnce(GuiRunOnce guiRunOnce) {
        this.guiRunOnce = guiRunOnce;
    }

    public void setGuiUnattended(GuiUnattended guiUnattended) {
        this.guiUnattended = guiUnattended;
    }

    public void setIdentification(Identification identification) {
        this.identification = identification;
    }
}
