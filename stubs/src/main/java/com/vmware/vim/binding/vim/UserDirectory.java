// Stand-in for the vCenter client API: the user directory.
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("UserDirectory")
public interface UserDirectory extends ManagedObject {
}
