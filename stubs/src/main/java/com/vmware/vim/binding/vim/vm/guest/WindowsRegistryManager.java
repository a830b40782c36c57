// Stand-in for the vCenter client API: the guest's Windows registry.
package com.vmware.vim.binding.vim.vm.guest;

import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("WindowsRegistryManager")
public interface WindowsRegistryManager extends ManagedObject {
}
