// Stand-in for the vCenter client API: the type context.
package com.vmware.vim.vmomi.core.types;

public class VmodlContext {
    private VmodlContext() {
    }

    public static VmodlContext createContext(String[] packages) {
        // Ignores the packages; the real context loads its types from them.
        return new VmodlContext();
    }
}
