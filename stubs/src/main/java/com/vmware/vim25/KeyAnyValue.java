// Stand-in for the vCenter web-services API (com.vmware.vim25): a key and its value.
package com.vmware.vim25;

public class KeyAnyValue {
    private String key;
    private Object value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
