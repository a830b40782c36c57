// Stand-in for the vCenter client API: a cluster's settings.
package com.vmware.vim.binding.vim.cluster;

/**
 * Lacks the API's rules and per-VM overrides.
 */
public class ConfigInfo {
    private DrsConfigInfo drsConfig;
    private DasConfigInfo dasConfig;

    public DrsConfigInfo getDrsConfig() {
        return drsConfig;
    }

    public void setDrsConfig(DrsConfigInfo drsConfig) {
        this.drsConfig = drsConfig;
    }

    public DasConfigInfo getDasConfig() {
        return dasConfig;
    }

    public void setDasConfig(DasConfigInfo dasConfig) {
        this.dasConfig = dasConfig;
    }
}
