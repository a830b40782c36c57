/*
 * Holds a guest file path and a parameters string on top of the user name, password and virtual
 * machine name kept by the base class.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

public class VirtualMachineRunProgram extends VirtualMachineGuestBase {

    private String guestFilePath;
    private String parameters;

    public VirtualMachineRunProgram() {
        super();
    }

    /**
     * Passes the first three arguments to the base class and stores the last two as given. The
     * no-argument form leaves both null.
     */
    public VirtualMachineRunProgram(String userName, String password, String virtualMachineName,
            String guestFilePath,
            String parameters) {
        super(userName, password, virtualMachineName);
        this.guestFilePath = guestFilePath;
        this.parameters = parameters;
    }

    public String getGuestFilePath() {
        return guestFilePath;
    }

    public void setGuestFilePath(String guestFilePath) {
        this.guestFilePath = guestFilePath;
    }

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }
}
