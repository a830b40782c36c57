/*
 * Holds a local folder path together with either a list of guest file paths or a remote path and
 * pattern string. These sit on top of the user name, password and virtual machine name kept by the
 * base class.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

import java.util.List;

public class VirtualMachineDownloadFile extends VirtualMachineGuestBase {

    private String localFolderPath;
    private List<String> guestFilePaths;
    private String remotePath;
    private String regularExpression;
    /**
     * Starts false and no constructor changes it, so only the setter turns it on.
     */
    private boolean createFolder = false;

    public VirtualMachineDownloadFile() {
        super();
    }

    /**
     * Selects files by remote path plus pattern, and guestFilePaths stays null with this form.
     */
    public VirtualMachineDownloadFile(String userName, String password, String virtualMachineName,
            String localFolderPath, String remotePath, String regularExpression) {
        super(userName, password, virtualMachineName);
        this.localFolderPath = localFolderPath;
        this.regularExpression = regularExpression;
        this.remotePath = remotePath;
    }

    /**
     * Takes the guest paths as an explicit list, stored by reference so later changes by the
     * caller show through. RemotePath and regularExpression stay null.
     */
    public VirtualMachineDownloadFile(String userName, String password, String virtualMachineName,
            String localFolderPath, List<String> guestFilePaths) {
        super(userName, password, virtualMachineName);
        this.guestFilePaths = guestFilePaths;
        this.localFolderPath = localFolderPath;
    }

    public String getLocalFolderPath() {
        return localFolderPath;
    }

    public void setLocalFolderPath(String localFolderPath) {
        this.localFolderPath = localFolderPath;
    }

    public List<String> getGuestFilePaths() {
        return guestFilePaths;
    }

    public void setGuestFilePaths(List<String> guestFilePaths) {
        this.guestFilePaths = guestFilePaths;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public String getRegularExpression() {
        return regularExpression;
    }

    public void setRegularExpression(String regularExpression) {
        this.regularExpression = regularExpression;
    }

    public boolean isCreateFolder() {
        return this.createFolder;
    }

    public void setCreateFolder(boolean createFolder) {
        this.createFolder = createFolder;
    }
}
