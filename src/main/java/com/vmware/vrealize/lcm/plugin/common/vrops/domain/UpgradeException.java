/*
 * EngineException subtype whose three constructors forward nothing, a string, or a cause, and add
 * no behaviour of their own.
 */
package com.vmware.vrealize.lcm.plugin.common.vrops.domain;

import com.vmware.vrealize.lcm.common.exception.EngineException;

@SuppressWarnings("serial")
public class UpgradeException extends EngineException {

   public UpgradeException() {
      super();
   }

   public UpgradeException(String errorCode) {
      super(errorCode);
   }

   public UpgradeException(Throwable cause) {
      super(cause);
   }
}
