// Stand-in for the vCenter client API: a folder of entities.
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("Folder")
public interface Folder extends ManagedEntity {
    ManagedObjectReference[] getChildEntity();
}
