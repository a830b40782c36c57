/*
 * Subtype of EngineException that adds only a fixed serialVersionUID; its two constructors pass
 * either nothing or a message to the parent.
 */
package com.vmware.vrealize.lcm.common.exception.vcenter;

import com.vmware.vrealize.lcm.common.exception.EngineException;

public class InvalidEntityTypeException extends EngineException {
    private static final long serialVersionUID = 8723404011993703607L;

    public InvalidEntityTypeException() {
        super();
    }

    public InvalidEntityTypeException(String message) {
        super(message);
    }

}
