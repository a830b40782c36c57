// Stand-in for the vCenter client API: the task manager, named here only for its wire type.
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("TaskManager")
public interface TaskManager extends ManagedObject {
}
