// Stand-in for the vCenter client API: a password in a customisation.
package com.vmware.vim.binding.vim.vm.customization;

public class Password {
    private final String value;
    private final boolean plainText;

    public Password(String value, boolean plainText) {
        this.value = value;
        this.plainText = plainText;
    }
}
