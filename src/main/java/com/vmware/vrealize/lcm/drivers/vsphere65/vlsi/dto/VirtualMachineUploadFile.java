/*
 * Pairs a local file path with a guest file path, on top of the user name, password and virtual
 * machine name kept by the base class.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

public class VirtualMachineUploadFile extends VirtualMachineGuestBase {

    private String localFilePath;
    private String guestFilePath;

    public VirtualMachineUploadFile() {
        super();
    }

    /**
     * The local path comes before the guest path in the argument list, and both are stored
     * unchanged.
     */
    public VirtualMachineUploadFile(String userName, String password, String virtualMachineName,
            String localFilePath,
            String guestFilePath) {
        super(userName, password, virtualMachineName);
        this.guestFilePath = guestFilePath;
        this.localFilePath = localFilePath;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getGuestFilePath() {
        return guestFilePath;
    }

    public void setGuestFilePath(String guestFilePath) {
        this.guestFilePath = guestFilePath;
    }

}
