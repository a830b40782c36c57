// Stand-in for the vCenter client API: a fixed computer name for the guest.
package com.vmware.vim.binding.vim.vm.customization;

public class FixedName extends NameGenerator {
    /**
     * The name can only be given through the constructor, because there is no setName here as the
     * binding class has.
     */
    private final String name;

    public FixedName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
