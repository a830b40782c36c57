/*
 * Subtype of EngineException that adds only a fixed serialVersionUID; its two constructors pass
 * nothing or a message to the parent.
 */
package com.vmware.vrealize.lcm.common.exception.vcenter;

import com.vmware.vrealize.lcm.common.exception.EngineException;

public class InvalidMoidException extends EngineException {
    private static final long serialVersionUID = -8312275699947158382L;

    public InvalidMoidException() {
        super();
    }

    public InvalidMoidException(String message) {
        super(message);
    }

}
