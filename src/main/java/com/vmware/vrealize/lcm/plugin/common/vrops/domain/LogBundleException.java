/*
 * Lets callers catch this failure by type; its constructors hand no argument, a string, or a cause
 * to EngineException unchanged.
 */
package com.vmware.vrealize.lcm.plugin.common.vrops.domain;

import com.vmware.vrealize.lcm.common.exception.EngineException;

@SuppressWarnings("serial")
public class LogBundleException extends EngineException {

   public LogBundleException() {
      super();
   }

   public LogBundleException(String errorCode) {
      super(errorCode);
   }

   public LogBundleException(Throwable cause) {
      super(cause);
   }

}
