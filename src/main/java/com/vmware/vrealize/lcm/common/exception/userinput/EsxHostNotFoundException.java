/*
 * Checked EngineException signalling an ESX host that was not found, created empty or with a
 * message passed unchanged to the parent.
 */
package com.vmware.vrealize.lcm.common.exception.userinput;

import com.vmware.vrealize.lcm.common.exception.EngineException;

public class EsxHostNotFoundException extends EngineException {

    private static final long serialVersionUID = 7434069415230012074L;
    
    public EsxHostNotFoundException() {
        super();
    }

    public EsxHostNotFoundException(final String message) {
        super(message);
    }
}
