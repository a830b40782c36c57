/*
 * Mutable bean describing one vCenter endpoint: its SDK URL, login username and password, plus an
 * optional name and description. The three-argument constructor takes the URL as given, while the
 * four-argument one derives it from a bare host. toString shows the URL and username only;
 * password, name and description never appear in it.
 */
package com.vmware.unicorn.lcm;

/**
 * This is vCenter server java bean
 */
public class VcServer {
    /**
     * Leaves every field null, for callers that fill the bean through its setters.
     */
    public VcServer() {
    }

    public VcServer(String vcServerUrl, String vcServerUsername, String vcServerPassword) {
        super();
        this.vcServerUrl = vcServerUrl;
        this.vcServerUsername = vcServerUsername;
        this.vcServerPassword = vcServerPassword;
    }

    public VcServer(String name, String vcServerHost, String vcServerUsername, String vcServerPassword) {
        super();
        this.name = name;
        this.vcServerUrl = "https://" + vcServerHost + "/sdk";
        this.vcServerUsername = vcServerUsername;
        this.vcServerPassword = vcServerPassword;
    }

    /**
     * Either passed to the three-argument constructor as is or built from a host by the
     * four-argument one.
     */
    private String vcServerUrl;
    private String vcServerUsername;
    private String vcServerPassword;
    private String name;
    private String description;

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
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // Output has the shape "vCenter [ vcServerUrl :: <url> - vcServerUsername :: <user> ]";
        // null fields print as the text null.
        StringBuilder builder = new StringBuilder();
        builder.append("vCenter [");
        builder.append(" vcServerUrl :: ");
        builder.append(vcServerUrl);
        builder.append(" - vcServerUsername :: ");
        builder.append(vcServerUsername);
        builder.append(" ]");
        return builder.toString();
    }

}
