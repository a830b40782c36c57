// Stand-in for the vCenter client API: the IP settings of one NIC.
package com.vmware.vim.binding.vim.vm.customization;

public class AdapterMapping {
    private IPSettings adapter;

    public IPSettings getAdapter() {
        return adapter;
    }

    public void setAdapter(IPSettings adapter) {
        this.adapter = adapter;
    }
}
