/*
 * Checked EngineException signalling a template that was not found, built empty or with a message
 * and holding no extra fields.
 */
package com.vmware.vrealize.lcm.common.exception.userinput;

import com.vmware.vrealize.lcm.common.exception.EngineException;

public class TemplateNotFoundException extends EngineException {
    
    private static final long serialVersionUID = -7796930208095716637L;
    
    public TemplateNotFoundException() {
        super();
    }

    public TemplateNotFoundException(final String message) {
        super(message);
    }
}
