/*
 * Subtype of EngineException that adds only a fixed serialVersionUID; its two constructors pass
 * either nothing or a message to the parent.
 */
package com.vmware.vrealize.lcm.common.exception.vcenter;

import com.vmware.vrealize.lcm.common.exception.EngineException;

public class GuestToolsNotRunningException extends EngineException {
    private static final long serialVersionUID = -4528258962993191327L;

    public GuestToolsNotRunningException() {
        super();
    }

    public GuestToolsNotRunningException(String message) {
        super(message);
    }

}
