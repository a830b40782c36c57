/*
 * Groups the inputs for one run: the master node host name, its admin password, the vCenter host,
 * user and password, a download folder and a file list. These are set either through the
 * seven-argument constructor or through setters. toString prints every value except the two
 * passwords, with each file name preceded by a bar.
 */
package com.vmware.vrealize.lcm.drivers.vrops621.domain;

import java.util.List;

/**
 * VropsInputInformation holds the vrops and vcenter details and the files to download
 *
 */
public class VropsInputInformation {
    private String       vropsMasterNodeHostName;
    private String       vropsAdminPassword;
    private String       vcenterPassword;
    private String       vcenterUserName;
    private String       vcenterHostName;
    private String       downloadBaseFolder;
    /**
     * The list reference is stored as given and not copied, so later changes the caller makes to
     * the list show up in toString.
     */
    private List<String> fileList;

    public VropsInputInformation() {
    }

    /**
     * The argument order differs from the field order: vCenter host comes before user name, and
     * user name before password. Swapping two string arguments still compiles, so callers must
     * keep this order.
     */
    public VropsInputInformation(String vropsMasterNodeHostName, String vropsAdminPassword, String vcenterHostName,
                                 String vcenterUserName, String vcenterPassword, String downloadBaseFolder,
                                 List<String> fileList) {
        super();
        this.vropsMasterNodeHostName = vropsMasterNodeHostName;
        this.vropsAdminPassword = vropsAdminPassword;
        this.vcenterHostName = vcenterHostName;
        this.vcenterUserName = vcenterUserName;
        this.vcenterPassword = vcenterPassword;
        this.downloadBaseFolder = downloadBaseFolder;
        this.fileList = fileList;
    }

    public String getVropsMasterNodeHostName() {
        return vropsMasterNodeHostName;
    }

    public void setVropsMasterNodeHostName(String vropsMasterNodeHostName) {
        this.vropsMasterNodeHostName = vropsMasterNodeHostName;
    }

    public String getVropsAdminPassword() {
        return vropsAdminPassword;
    }

    public void setVropsAdminPassword(String vropsAdminPassword) {
        this.vropsAdminPassword = vropsAdminPassword;
    }

    public String getVcenterPassword() {
        return vcenterPassword;
    }

    public void setVcenterPassword(String vcenterPassword) {
        this.vcenterPassword = vcenterPassword;
    }

    public String getVcenterUserName() {
        return vcenterUserName;
    }

    public void setVcenterUserName(String vcenterUserName) {
        this.vcenterUserName = vcenterUserName;
    }

    public String getVcenterHostName() {
        return vcenterHostName;
    }

    public void setVcenterHostName(String vcenterHostName) {
        this.vcenterHostName = vcenterHostName;
    }

    public String getDownloadBaseFolder() {
        return downloadBaseFolder;
    }

    public void setDownloadBaseFolder(String downloadBaseFolder) {
        this.downloadBaseFolder = downloadBaseFolder;
    }

    public List<String> getFileList() {
        return fileList;
    }

    public void setFileList(List<String> fileList) {
        this.fileList = fileList;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
    	// Starting from an empty string makes a null list print as an empty FileLists value rather
    	// than "null".
    	String fileListNames="";
    	if (this.fileList != null) {
    		for (String fileName : this.fileList) {
    			// Each name gets a bar in front, so files a and b give "|a|b" and a single file
    			// gives "|a".
    			fileListNames=fileListNames+"|"+fileName;
    		}
    	}
        // Both passwords are left out of this text, so printing the object never shows them.
        return "VropsInputInformation [vropsMasterNodeHostName=" + vropsMasterNodeHostName +
                ", vcenterUserName=" + vcenterUserName + ", vcenterHostName=" +
                vcenterHostName + ", downloadBaseFolder=" + downloadBaseFolder + ", FileLists=" + fileListNames + "]";
    }

}
