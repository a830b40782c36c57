// Stand-in for the vCenter client API: guest files.
package com.vmware.vim.binding.vim.vm.guest;

import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("FileManager")
public interface FileManager extends ManagedObject {
}
