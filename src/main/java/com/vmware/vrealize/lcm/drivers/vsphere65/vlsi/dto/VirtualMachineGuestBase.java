package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

/**
 * What every guest request names: the guest account and the VM (by name, or by guest host name
 * where the operation looks it up that way).
 */
public class VirtualMachineGuestBase {

    private String userName;
    private String password;
    private String virtualMachineName;

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public VirtualMachineGuestBase() {
    }

    /**
     * The order is user name, password, then VM name. All are stored as given.
     */
    public VirtualMachineGuestBase(String userName, String password, String virtualMachineName) {
        this.userName = userName;
        this.password = password;
        this.virtualMachineName = virtualMachineName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVirtualMachineName() {
        return virtualMachineName;
    }

    public void setVirtualMachineName(String virtualMachineName) {
        this.virtualMachineName = virtualMachineName;
    }
}
