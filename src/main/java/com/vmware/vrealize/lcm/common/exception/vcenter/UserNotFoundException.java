/*
 * Subtype of EngineException that adds only a fixed serialVersionUID; its two constructors pass
 * nothing or a message to the parent.
 */
package com.vmware.vrealize.lcm.common.exception.vcenter;

import com.vmware.vrealize.lcm.common.exception.EngineException;

public class UserNotFoundException extends EngineException {
    private static final long serialVersionUID = 2629315342549398411L;

    public UserNotFoundException() {
        super();
    }

    public UserNotFoundException(String message) {
        super(message);
    }

}
