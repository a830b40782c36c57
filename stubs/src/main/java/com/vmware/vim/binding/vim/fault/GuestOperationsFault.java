// Stand-in for the vCenter client API: a fault that the server reports.
package com.vmware.vim.binding.vim.fault;

import com.vmware.vim.binding.vmodl.MethodFault;

public class GuestOperationsFault extends MethodFault {
    public GuestOperationsFault() {
    }

    public GuestOperationsFault(String message) {
        super(message);
    }
}
