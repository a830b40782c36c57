/*
 * Checked EngineException signalling that no subnet was supplied, created empty or with a message
 * passed unchanged to the parent.
 */
package com.vmware.vrealize.lcm.common.exception.userinput;

import com.vmware.vrealize.lcm.common.exception.EngineException;

public class SubnetNotProvidedException extends EngineException {

    private static final long serialVersionUID = -6276421255789826281L;
    
    public SubnetNotProvidedException() {
        super();
    }

    public SubnetNotProvidedException(final String message) {
        super(message);
    }

}
