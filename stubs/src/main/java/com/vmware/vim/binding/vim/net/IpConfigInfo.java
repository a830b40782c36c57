// Stand-in for the vCenter client API: the addresses of a guest's network card.
package com.vmware.vim.binding.vim.net;

/**
 * Lacks the API's DHCP settings; each address lacks origin, state and lifetime.
 */
public class IpConfigInfo {
    private IpAddress[] ipAddress;

    public IpAddress[] getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(IpAddress[] ipAddress) {
        this.ipAddress = ipAddress;
    }

    public static class IpAddress {
        private String ipAddress;
        private int prefixLength;

        public String getIpAddress() {
            return ipAddress;
        }

        public void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }

        public int getPrefixLength() {
            return prefixLength;
        }

        public void setPrefixLength(int prefixLength) {
            this.prefixLength = prefixLength;
        }
    }
}
