// Stand-in for the vCenter client API: a property path the object does not have.
package com.vmware.vim.binding.vmodl.query;

import com.vmware.vim.binding.vmodl.MethodFault;

public class InvalidProperty extends MethodFault {
    public InvalidProperty() {
    }

    public InvalidProperty(String message) {
        super(message);
    }
}
