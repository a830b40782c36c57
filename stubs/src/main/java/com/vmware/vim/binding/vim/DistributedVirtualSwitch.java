// Stand-in for the vCenter client API: a distributed switch.
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("DistributedVirtualSwitch")
public interface DistributedVirtualSwitch extends ManagedEntity {
    String getUuid();
}
