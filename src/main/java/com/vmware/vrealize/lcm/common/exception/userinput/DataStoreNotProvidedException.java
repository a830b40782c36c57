/*
 * Checked EngineException signalling that no datastore was supplied in the input, raised empty or
 * with a message and holding no fields of its own.
 */
package com.vmware.vrealize.lcm.common.exception.userinput;

import com.vmware.vrealize.lcm.common.exception.EngineException;

public class DataStoreNotProvidedException extends EngineException {

    private static final long serialVersionUID = 6090265442744185848L;
    
    public DataStoreNotProvidedException() {
        super();
    }

    public DataStoreNotProvidedException(final String message) {
        super(message);
    }
}
