// Stand-in for the vCenter web-services API (com.vmware.vim25): the properties read from one object.
package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

/**
 * No obj here, unlike the real class.
 */
public class ObjectContent {
    private final List<DynamicProperty> propSet = new ArrayList<>();

    public List<DynamicProperty> getPropSet() {
        return propSet;
    }
}
