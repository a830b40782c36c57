// Stand-in for the vCenter client API: how a NIC gets its address (FixedIp, DhcpIpGenerator).
package com.vmware.vim.binding.vim.vm.customization;

public abstract class IpGenerator {

}
