/*
 * Checked EngineException signalling that no ESX host was given; it has no cause constructor, so a
 * wrapped failure can only be described in the message.
 */
package com.vmware.vrealize.lcm.common.exception.userinput;

import com.vmware.vrealize.lcm.common.exception.EngineException;

public class EsxHostNotProvidedException extends EngineException {

    private static final long serialVersionUID = -7934180409654140880L;
    
    public EsxHostNotProvidedException() {
        super();
    }

    public EsxHostNotProvidedException(final String message) {
        super(message);
    }
}
