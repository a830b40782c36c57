// Stand-in for the vCenter client API: the name of a managed type in a collector spec.
package com.vmware.vim.binding.impl.vmodl;

import com.vmware.vim.vmomi.core.types.VmodlType;

public class TypeNameImpl {
    private final String name;

    public TypeNameImpl(String name) {
        this.name = name;
    }

    public TypeNameImpl(VmodlType type) {
        this(type.getWsdlName());
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
