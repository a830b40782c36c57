/*
 * Subtype of EngineException that adds only a fixed serialVersionUID; its two constructors pass
 * either nothing or a message to the parent.
 */
package com.vmware.vrealize.lcm.common.exception.vcenter;

import com.vmware.vrealize.lcm.common.exception.EngineException;

public class ImportSpecCreationException extends EngineException {
    private static final long serialVersionUID = -4937543814184702974L;

    public ImportSpecCreationException() {
        super();
    }

    public ImportSpecCreationException(String message) {
        super(message);
    }

}
