// Stand-in for the vCenter client API: a fault that the server reports.
package com.vmware.vim.binding.vim.fault;

import com.vmware.vim.binding.vmodl.MethodFault;

public class SnapshotFault extends MethodFault {
    public SnapshotFault() {
    }

    public SnapshotFault(String message) {
        super(message);
    }
}
