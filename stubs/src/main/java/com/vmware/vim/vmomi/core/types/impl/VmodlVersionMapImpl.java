// Stand-in for the vCenter client API: the API versions a client speaks.
package com.vmware.vim.vmomi.core.types.impl;

import com.vmware.vim.vmomi.core.types.VmodlVersionMap;

import java.util.ArrayList;
import java.util.List;

public class VmodlVersionMapImpl implements VmodlVersionMap {
    private final List<Class<?>> versions = new ArrayList<>();

    public void addVersion(Class<?> version) {
        versions.add(version);
    }
}
