/*
 * Adds no fields or methods to EngineException; the three constructors just forward an empty call,
 * a string, or a cause.
 */
package com.vmware.vrealize.lcm.plugin.common.vrops.domain;

import com.vmware.vrealize.lcm.common.exception.EngineException;

@SuppressWarnings("serial")
public class NodeInitException extends EngineException {

   public NodeInitException() {
      super();
   }

   public NodeInitException(String errorCode) {
      super(errorCode);
   }

   public NodeInitException(Throwable cause) {
      super(cause);
   }
}
