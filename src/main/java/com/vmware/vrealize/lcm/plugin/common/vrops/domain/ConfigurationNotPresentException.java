/*
 * Carries no data beyond EngineException; the three constructors pass their argument unchanged to
 * the parent, so only the type sets this failure apart.
 */
package com.vmware.vrealize.lcm.plugin.common.vrops.domain;

import com.vmware.vrealize.lcm.common.exception.EngineException;

@SuppressWarnings("serial")
public class ConfigurationNotPresentException extends EngineException {

   public ConfigurationNotPresentException() {
      super();
   }

   public ConfigurationNotPresentException(String errorCode) {
      super(errorCode);
   }

   public ConfigurationNotPresentException(Throwable cause) {
      super(cause);
   }
}
