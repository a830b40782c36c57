// Stand-in for the vCenter client API: a VM's configuration.
package com.vmware.vim.binding.vim.vm;

/**
 * Only four fields; the API's also carries name, UUIDs, annotation and files.
 */
public class ConfigInfo {
    private String guestFullName;
    private String guestId;
    private boolean template;
    private VirtualHardware hardware;

    public String getGuestFullName() {
        return guestFullName;
    }

    public void setGuestFullName(String guestFullName) {
        this.guestFullName = guestFullName;
    }

    public String getGuestId() {
        return guestId;
    }

    public void setGuestId(String guestId) {
        this.guestId = guestId;
    }

    public boolean isTemplate() {
        return template;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }

    public VirtualHardware getHardware() {
        return hardware;
    }

    public void setHardware(VirtualHardware hardware) {
        this.hardware = hardware;
    }
}
