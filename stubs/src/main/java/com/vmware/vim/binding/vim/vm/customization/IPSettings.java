// Stand-in for the vCenter client API: one NIC's IP settings.
package com.vmware.vim.binding.vim.vm.customization;

/**
 * Only ip can be read back; the API's also has WINS settings.
 */
public class IPSettings {
    private IpGenerator ip;
    private String subnetMask;
    private String[] gateway;
    private String[] dnsServerList;
    private String dnsDomain;

    public IpGenerator getIp() {
        return ip;
    }

    public void setIp(IpGenerator ip) {
        this.ip = ip;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    public void setGateway(String[] gateway) {
        this.gateway = gateway;
    }

    public void setDnsServerList(String[] dnsServerList) {
        this.dnsServerList = dnsServerList;
    }

    public void setDnsDomain(String dnsDomain) {
        this.dnsDomain = dnsDomain;
    }
}
