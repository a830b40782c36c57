/*
 * Checked EngineException subclass whose three constructors each pass their argument unchanged to
 * the parent.
 */
package com.vmware.vrealize.lcm.common.exception;

public class GenericSystemException extends EngineException {

    public GenericSystemException() {
        super();
    }

    public GenericSystemException(final String message) {
        super(message);
    }

    public GenericSystemException(final Throwable cause) {
        super(cause);
    }
}
