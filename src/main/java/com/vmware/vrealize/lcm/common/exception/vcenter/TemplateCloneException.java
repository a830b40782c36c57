/*
 * Subtype of EngineException that adds only a fixed serialVersionUID; its two constructors pass
 * nothing or a message to the parent.
 */
package com.vmware.vrealize.lcm.common.exception.vcenter;

import com.vmware.vrealize.lcm.common.exception.EngineException;

public class TemplateCloneException extends EngineException {
    private static final long serialVersionUID = 6634056439106882162L;

    public TemplateCloneException() {
        super();
    }

    public TemplateCloneException(String message) {
        super(message);
    }

}
