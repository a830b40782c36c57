// Stand-in for the vCenter client API: a fault that the server reports.
package com.vmware.vim.binding.vim.fault;

import com.vmware.vim.binding.vmodl.MethodFault;

public class ToolsUnavailable extends MethodFault {
    public ToolsUnavailable() {
    }

    public ToolsUnavailable(String message) {
        super(message);
    }
}
