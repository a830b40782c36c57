// Stand-in for the vCenter client API: a distributed port group.
package com.vmware.vim.binding.vim.dvs;

import com.vmware.vim.binding.vim.Network;
import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("DistributedVirtualPortgroup")
public interface DistributedVirtualPortgroup extends Network {
}
