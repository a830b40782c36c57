// Stand-in for the vCenter client API: a managed type: its wire name and binding class.
package com.vmware.vim.vmomi.core.types;

public class VmodlType {
    private final String wsdlName;
    private final Class<?> typeClass;

    public VmodlType(String wsdlName, Class<?> typeClass) {
        this.wsdlName = wsdlName;
        this.typeClass = typeClass;
    }

    public String getWsdlName() {
        return wsdlName;
    }

    public Class<?> getTypeClass() {
        return typeClass;
    }
}
