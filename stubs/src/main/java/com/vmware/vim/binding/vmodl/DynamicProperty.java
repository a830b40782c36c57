// Stand-in for the vCenter client API: one property value of a collected object.
package com.vmware.vim.binding.vmodl;

public class DynamicProperty {
    private String name;
    private Object val;

    public DynamicProperty(String name, Object val) {
        this.name = name;
        this.val = val;
    }

    public String getName() {
        return name;
    }

    public Object getVal() {
        return val;
    }
}
