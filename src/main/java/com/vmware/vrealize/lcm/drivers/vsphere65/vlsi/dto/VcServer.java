/*
 * Holds the address and credentials of a vCenter server, plus an optional name and description.
 * Instances are plain mutable holders, filled through a constructor or through setters, and no
 * value is checked.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

public class VcServer {
    private String name;
    private String description;
    private String vcServerUrl;
    private String vcServerUsername;
    private String vcServerPassword;

    /**
     * Leaves every field null until the setters are called.
     */
    public VcServer() {}

    /**
     * Stores the URL exactly as given, while name and description stay null.
     */
    public VcServer(String vcServerUrl, String vcServerUsername, String vcServerPassword) {
        this.vcServerUrl = vcServerUrl;
        this.vcServerUsername = vcServerUsername;
        this.vcServerPassword = vcServerPassword;
    }

    public VcServer(String name, String vcServerHost, String vcServerUsername, String vcServerPassword) {
        this.name = name;
        this.vcServerUrl = "https://" + vcServerHost + "/sdk";
        this.vcServerUsername = vcServerUsername;
        this.vcServerPassword = vcServerPassword;
    }

    public String getVcServerUrl() {
        return vcServerUrl;
    }

    public void setVcServerUrl(String vcServerUrl) {
        this.vcServerUrl = vcServerUrl;
    }

    public String getVcServerUsername() {
        return vcServerUsername;
    }

    public void setVcServerUsername(String vcServerUsername) {
        this.vcServerUsername = vcServerUsername;
    }

    public String getVcServerPassword() {
        return vcServerPassword;
    }

    public void setVcServerPassword(String vcServerPassword) {
        this.vcServerPassword = vcServerPassword;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("vCenter [");
        builder.append(" vcServerUrl :: ");
        builder.append(this.vcServerUrl);
        builder.append(" - vcServerUsername :: ");
        builder.append(this.vcServerUsername);
        builder.append(" ]");
        return builder.toString();
    }
}
