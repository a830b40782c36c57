// Stand-in for the vCenter client API: creates views over the inventory.
package com.vmware.vim.binding.vim.view;

import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("ViewManager")
public interface ViewManager extends ManagedObject {
    ManagedObjectReference createContainerView(ManagedObjectReference container, String[] type, boolean recursive);
}
