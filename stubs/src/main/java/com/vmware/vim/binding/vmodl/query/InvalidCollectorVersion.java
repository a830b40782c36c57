// Stand-in for the vCenter client API: an update version the collector did not hand out.
package com.vmware.vim.binding.vmodl.query;

import com.vmware.vim.binding.vmodl.MethodFault;

public class InvalidCollectorVersion extends MethodFault {
    public InvalidCollectorVersion() {
    }

    public InvalidCollectorVersion(String message) {
        super(message);
    }
}
