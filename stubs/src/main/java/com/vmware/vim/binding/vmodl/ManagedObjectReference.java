// Stand-in for the vCenter client API: a reference to a managed object (equal when type and value are).
package com.vmware.vim.binding.vmodl;

import java.util.Objects;

public class ManagedObjectReference {
    private String type;
    private String value;
    private String serverGuid;

    public ManagedObjectReference() {
    }

    public ManagedObjectReference(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setServerGuid(String serverGuid) {
        this.serverGuid = serverGuid;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ManagedObjectReference)) {
            return false;
        }
        ManagedObjectReference other = (ManagedObjectReference) o;
        return Objects.equals(type, other.type) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, value);
    }

    @Override
    public String toString() {
        return type + ":" + value;
    }
}
