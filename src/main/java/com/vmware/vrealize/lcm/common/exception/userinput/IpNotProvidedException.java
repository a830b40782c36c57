/*
 * Checked EngineException signalling a missing IP address in the input, created empty or with a
 * message that reaches getMessage unchanged.
 */
package com.vmware.vrealize.lcm.common.exception.userinput;

import com.vmware.vrealize.lcm.common.exception.EngineException;

public class IpNotProvidedException extends EngineException {

    private static final long serialVersionUID = 2214937693060704120L;

    public IpNotProvidedException() {
        super();
    }

    public IpNotProvidedException(final String message) {
        super(message);
    }
}
