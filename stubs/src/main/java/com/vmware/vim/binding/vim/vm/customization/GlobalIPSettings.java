// Stand-in for the vCenter client API: DNS settings for all NICs.
package com.vmware.vim.binding.vim.vm.customization;

/**
 * Both lists have setters but no getters here, unlike the binding class.
 */
public class GlobalIPSettings {
    private String[] dnsServerList;
    private String[] dnsSuffixList;

    public void setDnsServerList(String[] dnsServerList) {
        this.dnsServerList = dnsServerList;
    }

    public void setDnsSuffixList(String[] dnsSuffixList) {
        this.dnsSuffixList = dnsSuffixList;
    }
}
