/*
 * EngineException subclass with pass-through constructors for no argument, a string, or a cause,
 * so this failure can be caught by its own type.
 */
package com.vmware.vrealize.lcm.plugin.common.vrops.domain;

import com.vmware.vrealize.lcm.common.exception.EngineException;

@SuppressWarnings("serial")
public class PasswordResetException extends EngineException {

   public PasswordResetException() {
      super();
   }

   public PasswordResetException(String errorCode) {
      super(errorCode);
   }

   public PasswordResetException(Throwable cause) {
      super(cause);
   }
}
