// Stand-in for the vCenter client API: a fault that the server reports.
package com.vmware.vim.binding.vmodl;

public class RuntimeFault extends MethodFault {
    public RuntimeFault() {
    }

    public RuntimeFault(String message) {
        super(message);
    }
}
