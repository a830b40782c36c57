/*
 * Checked EngineException signalling absent VM details for a snapshot; with no serialVersionUID
 * declared, serialization derives one from the class shape.
 */
package com.vmware.vrealize.lcm.common.exception.userinput;

import com.vmware.vrealize.lcm.common.exception.EngineException;

public class NoVmDetailsForSnapshotException extends EngineException {

    public NoVmDetailsForSnapshotException() {
        super();
    }

    public NoVmDetailsForSnapshotException(final String message) {
        super(message);
    }
}
