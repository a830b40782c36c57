// Stand-in for the web client host's API: whether the customer experience programme is on, from the setting ceip.enabled.
package com.vmware.vise.mvc.telemetry;

public class DataCollectionConfiguratorImpl {
    public boolean isCeipEnabled() {
        return Boolean.getBoolean("ceip.enabled");
    }
}
