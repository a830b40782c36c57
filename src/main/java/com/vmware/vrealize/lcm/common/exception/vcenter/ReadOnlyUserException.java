/*
 * Subtype of EngineException with no state of its own; its two constructors pass nothing or a
 * message to the parent.
 */
package com.vmware.vrealize.lcm.common.exception.vcenter;

import com.vmware.vrealize.lcm.common.exception.EngineException;

public class ReadOnlyUserException extends EngineException {

    public ReadOnlyUserException() {
        super();
    }

    public ReadOnlyUserException(String message) {
        super(message);
    }

}
