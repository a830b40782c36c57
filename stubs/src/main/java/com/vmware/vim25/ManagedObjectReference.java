// Stand-in for the vCenter web-services API (com.vmware.vim25): a reference to a managed object, its type and id.
package com.vmware.vim25;

/**
 * No getValue here, unlike the real class.
 */
public class ManagedObjectReference {
    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
