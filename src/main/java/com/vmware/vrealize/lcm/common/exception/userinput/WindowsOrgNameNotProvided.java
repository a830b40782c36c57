/*
 * Checked EngineException signalling a missing Windows organisation name, built empty or with a
 * message and offering no cause constructor.
 */
package com.vmware.vrealize.lcm.common.exception.userinput;

import com.vmware.vrealize.lcm.common.exception.EngineException;

public class WindowsOrgNameNotProvided extends EngineException {

    private static final long serialVersionUID = 4822908601191813907L;

    public WindowsOrgNameNotProvided() {
        super();
    }

    public WindowsOrgNameNotProvided(final String message) {
        super(message);
    }
}
