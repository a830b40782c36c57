/*
 * Holds no state of its own; each constructor sends its argument, if any, to the EngineException
 * constructor of the same shape.
 */
package com.vmware.vrealize.lcm.plugin.common.vrops.domain;

import com.vmware.vrealize.lcm.common.exception.EngineException;

@SuppressWarnings("serial")
public class PingException extends EngineException {

   public PingException() {
      super();
   }

   public PingException(String errorCode) {
      super(errorCode);
   }

   public PingException(Throwable cause) {
      super(cause);
   }

}
