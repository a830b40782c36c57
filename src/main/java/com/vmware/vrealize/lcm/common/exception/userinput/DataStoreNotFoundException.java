/*
 * Checked EngineException signalling a datastore that was not found; both constructors pass
 * straight to the parent and it keeps no extra state.
 */
package com.vmware.vrealize.lcm.common.exception.userinput;

import com.vmware.vrealize.lcm.common.exception.EngineException;

public class DataStoreNotFoundException extends EngineException {

    private static final long serialVersionUID = 4972077326459681375L;
    
    public DataStoreNotFoundException() {
        super();
    }

    public DataStoreNotFoundException(final String message) {
        super(message);
    }
}
