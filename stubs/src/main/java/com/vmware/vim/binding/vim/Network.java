// Stand-in for the vCenter client API: a standard network.
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("Network")
public interface Network extends ManagedEntity {
}
