// Stand-in for the vCenter web-services API (com.vmware.vim25): the server of an extension.
package com.vmware.vim25;

/**
 * This stub has no admin email list, unlike the vSphere server info, which requires one.
 */
public class ExtensionServerInfo {
    private String url;
    private Description description;
    private String company;
    private String type;
    private String serverThumbprint;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setServerThumbprint(String serverThumbprint) {
        this.serverThumbprint = serverThumbprint;
    }
}
