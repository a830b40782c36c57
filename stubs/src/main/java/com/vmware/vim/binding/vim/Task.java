// Stand-in for the vCenter client API: a task.
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("Task")
public interface Task extends ManagedObject {
    TaskInfo getInfo();
}
