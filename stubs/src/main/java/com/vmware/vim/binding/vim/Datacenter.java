// Stand-in for the vCenter client API: a datacenter.
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("Datacenter")
public interface Datacenter extends ManagedEntity {
    ManagedObjectReference getHostFolder();

    ManagedObjectReference getVmFolder();
}
