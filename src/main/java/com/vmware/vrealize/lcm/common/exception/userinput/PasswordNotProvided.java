/*
 * Checked EngineException signalling that a password was not given, raised empty or with a message
 * only.
 */
package com.vmware.vrealize.lcm.common.exception.userinput;

import com.vmware.vrealize.lcm.common.exception.EngineException;

public class PasswordNotProvided extends EngineException {

    private static final long serialVersionUID = -2963089313870633781L;

    public PasswordNotProvided() {
        super();
    }

    public PasswordNotProvided(final String message) {
        super(message);
    }
}
