// Stand-in for the vCenter client API: what the guest's Tools report.
package com.vmware.vim.binding.vim.vm;

import com.vmware.vim.binding.vim.net.IpConfigInfo;

public class GuestInfo {
    /**
     * Lacks the API's resetting, standby and unknown states.
     */
    public enum GuestState { running, shuttingDown, notRunning }
    /**
     * Lacks the API's guestToolsExecutingScripts status.
     */
    public enum ToolsRunningStatus { guestToolsNotRunning, guestToolsRunning }

    private String hostName;
    private String ipAddress;
    private String toolsRunningStatus;
    private String guestState;
    private NicInfo[] net;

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

    public String getGuestState() {
        return guestState;
    }

    public void setGuestState(String guestState) {
        this.guestState = guestState;
    }

    public NicInfo[] getNet() {
        return net;
    }

    public void setNet(NicInfo[] net) {
        this.net = net;
    }

    /**
     * Lacks the API's MAC address, network and connection fields.
     */
    public static class NicInfo {
        private IpConfigInfo ipConfig;

        public IpConfigInfo getIpConfig() {
            return ipConfig;
        }

        public void setIpConfig(IpConfigInfo ipConfig) {
            this.ipConfig = ipConfig;
        }
    }
}
