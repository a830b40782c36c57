/*
 * Checked EngineException signalling a resource pool that was not found; both constructors forward
 * directly to the parent and no state is added.
 */
package com.vmware.vrealize.lcm.common.exception.userinput;

import com.vmware.vrealize.lcm.common.exception.EngineException;

public class ResourcePoolNotFoundException extends EngineException {
    
    private static final long serialVersionUID = 5730804818750679893L;
    
    public ResourcePoolNotFoundException() {
        super();
    }

    public ResourcePoolNotFoundException(final String message) {
        super(message);
    }
}
