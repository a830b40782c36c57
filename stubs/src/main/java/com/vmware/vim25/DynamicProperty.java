// Stand-in for the vCenter web-services API (com.vmware.vim25): one property of an object the property collector read.
package com.vmware.vim25;

public class DynamicProperty {
    private String name;
    private Object val;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getVal() {
        return val;
    }

    public void setVal(Object val) {
        this.val = val;
    }
}
