// Stand-in for the vCenter client API: a vApp.
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("VirtualApp")
public interface VirtualApp extends ResourcePool {
}
