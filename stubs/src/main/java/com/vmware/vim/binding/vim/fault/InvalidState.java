// Stand-in for the vCenter client API: a fault that the server reports.
package com.vmware.vim.binding.vim.fault;

import com.vmware.vim.binding.vmodl.MethodFault;

public class InvalidState extends MethodFault {
    public InvalidState() {
    }

    public InvalidState(String message) {
        super(message);
    }
}
