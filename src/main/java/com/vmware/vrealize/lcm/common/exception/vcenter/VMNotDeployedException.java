/*
 * Subtype of EngineException that adds only a fixed serialVersionUID; its two constructors pass
 * nothing or a message to the parent.
 */
package com.vmware.vrealize.lcm.common.exception.vcenter;

import com.vmware.vrealize.lcm.common.exception.EngineException;

public class VMNotDeployedException extends EngineException {
    private static final long serialVersionUID = 3843852847615645323L;

    public VMNotDeployedException() {
        super();
    }

    public VMNotDeployedException(String message) {
        super(message);
    }

}
