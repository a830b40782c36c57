// Stand-in for the vCenter web-services API (com.vmware.vim25): an extension registered with the extension manager.
package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub holds only some of the vSphere extension fields; type, subject name, heartbeat time
 * and the task, event and privilege lists are absent.
 */
public class Extension {
    private String key;
    private String version;
    private String company;
    private Description description;
    private Boolean shownInSolutionManager;
    private final List<ExtensionServerInfo> server = new ArrayList<>();
    private final List<ExtensionClientInfo> client = new ArrayList<>();

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Boolean getShownInSolutionManager() {
        return shownInSolutionManager;
    }

    public void setShownInSolutionManager(Boolean shownInSolutionManager) {
        this.shownInSolutionManager = shownInSolutionManager;
    }

    public List<ExtensionServerInfo> getServer() {
        return server;
    }

    public List<ExtensionClientInfo> getClient() {
        return client;
    }
}
