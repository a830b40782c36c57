// Stand-in for the vCenter client API: a fault that the server reports.
package com.vmware.vim.binding.vim.fault;

import com.vmware.vim.binding.vmodl.MethodFault;

public class TaskInProgress extends MethodFault {
    public TaskInProgress() {
    }

    public TaskInProgress(String message) {
        super(message);
    }
}
