/*
 * Checked EngineException signalling unusable certificate details in the input, built empty or
 * with a message and holding nothing beyond its parent.
 */
package com.vmware.vrealize.lcm.common.exception.userinput;

import com.vmware.vrealize.lcm.common.exception.EngineException;

public class InvalidCertificateDetailsException extends EngineException {

    private static final long serialVersionUID = -2963089313870633781L;

    public InvalidCertificateDetailsException() {
        super();
    }

    public InvalidCertificateDetailsException(final String message) {
        super(message);
    }
}
