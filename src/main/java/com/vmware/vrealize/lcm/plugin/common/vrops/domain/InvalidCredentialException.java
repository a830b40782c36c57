/*
 * Only the type separates this from EngineException; the empty, string and cause constructors each
 * call the matching parent constructor.
 */
package com.vmware.vrealize.lcm.plugin.common.vrops.domain;

import com.vmware.vrealize.lcm.common.exception.EngineException;

@SuppressWarnings("serial")
public class InvalidCredentialException extends EngineException {

   public InvalidCredentialException() {
      super();
   }

   public InvalidCredentialException(String errorCode) {
      super(errorCode);
   }

   public InvalidCredentialException(Throwable cause) {
      super(cause);
   }
}
