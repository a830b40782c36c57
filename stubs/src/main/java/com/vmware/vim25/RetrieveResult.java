// Stand-in for the vCenter web-services API (com.vmware.vim25): the objects that retrievePropertiesEx found.
package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

/**
 * No token here, unlike the real class.
 */
public class RetrieveResult {
    private final List<ObjectContent> objects = new ArrayList<>();

    public List<ObjectContent> getObjects() {
        return objects;
    }
}
