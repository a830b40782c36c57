// Stand-in for the vCenter client API: what the guest's Tools report.
package com.vmware.vim.binding.vim.vm;

public class GuestInfo {
    public enum ToolsRunningStatus { guestToolsNotRunning, guestToolsRunning }

    private String hostName;
    private String ipAddress;
    private String toolsRunningStatus;

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getToolsRunningStatus() {
        return toolsRunningStatus;
    }

    public void setToolsRunningStatus(String toolsRunningStatus) {
        this.toolsRunningStatus = toolsRunningStatus;
    }
}
