/*
 * Checked EngineException signalling a missing Windows full name, created empty or with a message
 * forwarded to the parent.
 */
package com.vmware.vrealize.lcm.common.exception.userinput;

import com.vmware.vrealize.lcm.common.exception.EngineException;

public class WindowsFullNameNotProvided extends EngineException {

    private static final long serialVersionUID = 4096245792445715275L;

    public WindowsFullNameNotProvided() {
        super();
    }

    public WindowsFullNameNotProvided(final String message) {
        super(message);
    }
}
