package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

/**
 * One vCenter of an imported JSON list: its host and the credentials to log in.
 */
public class VcenterInfo {
    /**
     * One vCenter's host and login, kept as read with no trimming or checks.
     */
    private String vcenterHost;
    private String username;
    private String password;

    public String getVcenterHost() {
        return vcenterHost;
    }

    public void setVcenterHost(String vcenterHost) {
        this.vcenterHost = vcenterHost;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
