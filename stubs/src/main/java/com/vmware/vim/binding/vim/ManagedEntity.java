// Stand-in for the vCenter client API: an inventory entity with a name and a parent.
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("ManagedEntity")
public interface ManagedEntity extends ManagedObject {
    String getName();

    ManagedObjectReference getParent();

    Status getOverallStatus();

    enum Status { gray, green, yellow, red }
}
