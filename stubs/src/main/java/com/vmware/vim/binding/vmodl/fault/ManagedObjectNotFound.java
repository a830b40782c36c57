// Stand-in for the vCenter client API: the referenced object is not in the inventory.
package com.vmware.vim.binding.vmodl.fault;

import com.vmware.vim.binding.vmodl.RuntimeFault;

public class ManagedObjectNotFound extends RuntimeFault {
    public ManagedObjectNotFound() {
    }

    public ManagedObjectNotFound(String message) {
        super(message);
    }
}
