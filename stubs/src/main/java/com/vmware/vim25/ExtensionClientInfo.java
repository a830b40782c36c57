// Stand-in for the vCenter web-services API (com.vmware.vim25): the client of an extension.
package com.vmware.vim25;

public class ExtensionClientInfo {
    private String url;
    private Description description;
    private String company;
    private String type;
    private String version;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
