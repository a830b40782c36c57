// Stand-in for the vCenter client API: unattended Windows set-up settings.
package com.vmware.vim.binding.vim.vm.customization;

/**
 * Unlike the API's class, it has no getters.
 */
public class GuiUnattended {
    private Password password;
    private boolean autoLogon;
    private int autoLogonCount;
    private int timeZone;

    public void setPassword(Password password) {
        this.password = password;
    }

    public void setAutoLogon(boolean autoLogon) {
        this.autoLogon = autoLogon;
    }

    public void setAutoLogonCount(int autoLogonCount) {
        this.autoLogonCount = autoLogonCount;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }
}
