/*
 * Subclass of EngineException with no fields or logic; its three constructors forward nothing, a
 * string, or a cause, so callers can catch this type on its own.
 */
package com.vmware.vrealize.lcm.plugin.common.vrops.domain;

import com.vmware.vrealize.lcm.common.exception.EngineException;

@SuppressWarnings("serial")
public class AdapterConfigurationException extends EngineException {

   public AdapterConfigurationException() {
      super();
   }

   public AdapterConfigurationException(String message) {
      super(message);
   }

   public AdapterConfigurationException(Throwable cause) {
      super(cause);
   }
}
