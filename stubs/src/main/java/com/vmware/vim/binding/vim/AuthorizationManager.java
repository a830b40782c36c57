// Stand-in for the vCenter client API: the authorization manager.
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("AuthorizationManager")
public interface AuthorizationManager extends ManagedObject {
}
