// Stand-in for the vCenter client API: a fixed address for a NIC.
package com.vmware.vim.binding.vim.vm.customization;

public class FixedIp extends IpGenerator {
    private String ipAddress;

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }
}
