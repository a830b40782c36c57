// Stand-in for the vCenter client API: a fault that the server reports.
package com.vmware.vim.binding.vim.fault;

import com.vmware.vim.binding.vmodl.MethodFault;

public class CustomizationFault extends MethodFault {
    public CustomizationFault() {
    }

    public CustomizationFault(String message) {
        super(message);
    }
}
