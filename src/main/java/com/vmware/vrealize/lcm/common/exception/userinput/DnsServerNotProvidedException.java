/*
 * Checked EngineException signalling a missing DNS server value in the input; unlike its parent it
 * offers no cause constructor, only empty and message.
 */
package com.vmware.vrealize.lcm.common.exception.userinput;

import com.vmware.vrealize.lcm.common.exception.EngineException;

public class DnsServerNotProvidedException extends EngineException {

    private static final long serialVersionUID = -5780605735124909632L;

    public DnsServerNotProvidedException() {
        super();
    }

    public DnsServerNotProvidedException(final String message) {
        super(message);
    }

}
