/*
 * Subtype of EngineException with no state or logic of its own; its three constructors pass
 * nothing, a message or a cause to the parent.
 */
package com.vmware.vrealize.lcm.common.exception.vcenter;

import com.vmware.vrealize.lcm.common.exception.EngineException;

public class CredentialsNotProvidedException extends EngineException {

    public CredentialsNotProvidedException() {
        super();
    }

    public CredentialsNotProvidedException(String message) {
        super(message);
    }

    public CredentialsNotProvidedException(Throwable cause) {
        super(cause);
    }

}
