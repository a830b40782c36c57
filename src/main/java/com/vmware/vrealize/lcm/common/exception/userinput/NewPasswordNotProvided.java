/*
 * Checked EngineException signalling that a new password was not given, built empty or with a
 * message and adding no fields.
 */
package com.vmware.vrealize.lcm.common.exception.userinput;

import com.vmware.vrealize.lcm.common.exception.EngineException;

public class NewPasswordNotProvided extends EngineException {

    private static final long serialVersionUID = -2963089313870633781L;

    public NewPasswordNotProvided() {
        super();
    }

    public NewPasswordNotProvided(final String message) {
        super(message);
    }
}
