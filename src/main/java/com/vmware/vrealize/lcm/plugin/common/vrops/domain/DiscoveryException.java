/*
 * Marker subtype of EngineException: its constructors forward no argument, the given string, or
 * the given cause, and add nothing else.
 */
package com.vmware.vrealize.lcm.plugin.common.vrops.domain;

import com.vmware.vrealize.lcm.common.exception.EngineException;

@SuppressWarnings("serial")
public class DiscoveryException extends EngineException {

   public DiscoveryException() {
      super();
   }

   public DiscoveryException(String message) {
      super(message);
   }

   public DiscoveryException(Throwable cause) {
      super(cause);
   }
}
