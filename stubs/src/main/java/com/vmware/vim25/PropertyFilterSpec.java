// Stand-in for the vCenter web-services API (com.vmware.vim25): what the property collector reads: objects and their properties.
package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

public class PropertyFilterSpec {
    private final List<PropertySpec> propSet = new ArrayList<>();
    private final List<ObjectSpec> objectSet = new ArrayList<>();

    public List<PropertySpec> getPropSet() {
        return propSet;
    }

    public List<ObjectSpec> getObjectSet() {
        return objectSet;
    }
}
