// Stand-in for the vCenter client API: looks up managed types by wire name.
package com.vmware.vim.vmomi.core.types;

import standin.vcenter.VcTypes;

public class VmodlTypeMap {
    private static final VmodlTypeMap INSTANCE = new VmodlTypeMap();

    public static class Factory {
        public static VmodlTypeMap getTypeMap() {
            return INSTANCE;
        }
    }

    /** The type with this wire name, or null when the stand-in has no such type. */
    public VmodlType getVmodlType(String wsdlName) {
        Class<?> typeClass = VcTypes.classOf(wsdlName);
        return typeClass == null ? null : new VmodlType(wsdlName, typeClass);
    }
}
