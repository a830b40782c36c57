// Stand-in for the vCenter client API: a cluster's HA settings.
package com.vmware.vim.binding.vim.cluster;

public class DasConfigInfo {
    private Boolean enabled;

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
