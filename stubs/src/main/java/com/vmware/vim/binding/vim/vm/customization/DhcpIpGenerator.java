// Stand-in for the vCenter client API: a NIC address from DHCP.
package com.vmware.vim.binding.vim.vm.customization;

public class DhcpIpGenerator extends IpGenerator {

}
