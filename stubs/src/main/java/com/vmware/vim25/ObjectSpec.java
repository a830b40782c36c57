// Stand-in for the vCenter web-services API (com.vmware.vim25): an object the property collector starts from.
package com.vmware.vim25;

/**
 * No selectSet here, unlike the real class.
 */
public class ObjectSpec {
    private ManagedObjectReference obj;
    private Boolean skip;

    public ManagedObjectReference getObj() {
        return obj;
    }

    public void setObj(ManagedObjectReference obj) {
        this.obj = obj;
    }

    public Boolean getSkip() {
        return skip;
    }

    public void setSkip(Boolean skip) {
        this.skip = skip;
    }
}
