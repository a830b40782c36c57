// Stand-in for the vCenter client API: the OVF manager.
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("OvfManager")
public interface OvfManager extends ManagedObject {
}
