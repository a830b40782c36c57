// Stand-in for the vCenter client API: guest processes.
package com.vmware.vim.binding.vim.vm.guest;

import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("ProcessManager")
public interface ProcessManager extends ManagedObject {
}
