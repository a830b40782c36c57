// Stand-in for the vCenter client API: guest operations.
package com.vmware.vim.binding.vim.vm.guest;

import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.wsdlName;

/**
 * This stub has no auth, alias or registry manager getters, unlike vSphere.
 */
@wsdlName("GuestOperationsManager")
public interface GuestOperationsManager extends ManagedObject {
    ManagedObjectReference getProcessManager();

    ManagedObjectReference getFileManager();
}
