// Stand-in for the vCenter client API: one snapshot of a VM (revert to it, remove it).
package com.vmware.vim.binding.vim.vm;

import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("VirtualMachineSnapshot")
public interface Snapshot extends ManagedObject {
    ManagedObjectReference revert(ManagedObjectReference host, Boolean suppressPowerOn);

    ManagedObjectReference remove(boolean removeChildren);
}
