// Stand-in for the vCenter web-services API (com.vmware.vim25): a path that the property collector follows from one type.
package com.vmware.vim25;

/**
 * Not a SelectionSpec here, unlike the real class.
 */
public class TraversalSpec {
    private String type;
    private String path;

    public void setType(String type) {
        this.type = type;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
