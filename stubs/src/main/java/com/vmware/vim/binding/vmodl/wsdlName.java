// Stand-in for the vCenter client API: the wire name of a binding type.
package com.vmware.vim.binding.vmodl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface wsdlName {
    String value();
}
