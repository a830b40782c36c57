/*
 * EngineException subclass whose constructors only delegate, so a catch clause can single out this
 * failure while the parent keeps the string or cause.
 */
package com.vmware.vrealize.lcm.plugin.common.vrops.domain;

import com.vmware.vrealize.lcm.common.exception.EngineException;

@SuppressWarnings("serial")
public class ConfigurationException extends EngineException {

   public ConfigurationException() {
      super();
   }

   public ConfigurationException(String errorCode) {
      super(errorCode);
   }

   public ConfigurationException(Throwable cause) {
      super(cause);
   }
}
