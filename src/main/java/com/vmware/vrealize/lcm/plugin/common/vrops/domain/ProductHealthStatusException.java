/*
 * Gives this failure its own EngineException type without extra state; the empty, string and cause
 * constructors each delegate straight to the parent.
 */
package com.vmware.vrealize.lcm.plugin.common.vrops.domain;

import com.vmware.vrealize.lcm.common.exception.EngineException;

@SuppressWarnings("serial")
public class ProductHealthStatusException extends EngineException {

   public ProductHealthStatusException() {
      super();
   }

   public ProductHealthStatusException(String errorCode) {
      super(errorCode);
   }

   public ProductHealthStatusException(Throwable cause) {
      super(cause);
   }
}
