/*
 * A separate catchable EngineException type whose constructors delegate directly, with no extra
 * state, checks, or message formatting.
 */
package com.vmware.vrealize.lcm.plugin.common.vrops.domain;

import com.vmware.vrealize.lcm.common.exception.EngineException;

@SuppressWarnings("serial")
public class NtpConfigException extends EngineException {

   public NtpConfigException() {
      super();
   }

   public NtpConfigException(String errorCode) {
      super(errorCode);
   }

   public NtpConfigException(Throwable cause) {
      super(cause);
   }
}
