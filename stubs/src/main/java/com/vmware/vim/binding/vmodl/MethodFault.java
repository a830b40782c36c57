// Stand-in for the vCenter client API: the base of the faults that the server reports.
package com.vmware.vim.binding.vmodl;

public class MethodFault extends RuntimeException {
    private String message;

    public MethodFault() {
    }

    public MethodFault(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
