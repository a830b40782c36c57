/*
 * Checked EngineException signalling an unsupported VIDM case; it declares no serialVersionUID, so
 * serialization derives one from the class shape.
 */
package com.vmware.vrealize.lcm.common.exception.userinput;

import com.vmware.vrealize.lcm.common.exception.EngineException;

public class VIDMNotSupportedException extends EngineException {

    public VIDMNotSupportedException() {
        super();
    }

    public VIDMNotSupportedException(final String message) {
        super(message);
    }
}
