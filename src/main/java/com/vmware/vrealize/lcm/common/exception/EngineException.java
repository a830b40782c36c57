/*
 * Checked base type that every exception here except LcmException extends, so one catch of it
 * covers them all.
 */
package com.vmware.vrealize.lcm.common.exception;

public class EngineException extends Exception {
    private static final long serialVersionUID = -1735094005268559974L;

    public EngineException() {
        super();
    }

    public EngineException(final String message) {
        super(message);
    }

    public EngineException(final Throwable cause) {
        super(cause);
    }
}
