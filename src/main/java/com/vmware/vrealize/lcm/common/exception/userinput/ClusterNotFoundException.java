/*
 * Checked EngineException signalling a cluster that was not found, built empty or with a message
 * and adding no state of its own.
 */
package com.vmware.vrealize.lcm.common.exception.userinput;

import com.vmware.vrealize.lcm.common.exception.EngineException;

public class ClusterNotFoundException extends EngineException {

    private static final long serialVersionUID = -2963089313870633781L;

    public ClusterNotFoundException() {
        super();
    }

    public ClusterNotFoundException(final String message) {
        super(message);
    }
}
