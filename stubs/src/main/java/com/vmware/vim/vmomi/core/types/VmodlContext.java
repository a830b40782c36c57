// Stand-in for the vCenter client API: the type context (names the binding packages).
package com.vmware.vim.vmomi.core.types;

public class VmodlContext {
    private final String[] packages;

    private VmodlContext(String[] packages) {
        this.packages = packages;
    }

    public static VmodlContext createContext(String[] packages) {
        return new VmodlContext(packages);
    }

    public String[] getPackages() {
        return packages;
    }
}
