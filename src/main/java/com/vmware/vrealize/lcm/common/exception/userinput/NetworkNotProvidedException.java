/*
 * Checked EngineException signalling that no network was supplied; callers can catch it alone or
 * through EngineException along with the other input errors.
 */
package com.vmware.vrealize.lcm.common.exception.userinput;

import com.vmware.vrealize.lcm.common.exception.EngineException;

public class NetworkNotProvidedException extends EngineException {

    private static final long serialVersionUID = 8303125986590988949L;
    
    public NetworkNotProvidedException() {
        super();
    }

    public NetworkNotProvidedException(final String message) {
        super(message);
    }
}
