/*
 * Checked EngineException signalling a password judged too weak, raised empty or with a message
 * and adding no state of its own.
 */
package com.vmware.vrealize.lcm.common.exception.userinput;

import com.vmware.vrealize.lcm.common.exception.EngineException;

public class WeakPasswordException extends EngineException {

    private static final long serialVersionUID = -2963089313870633781L;

    public WeakPasswordException() {
        super();
    }

    public WeakPasswordException(final String message) {
        super(message);
    }
}
