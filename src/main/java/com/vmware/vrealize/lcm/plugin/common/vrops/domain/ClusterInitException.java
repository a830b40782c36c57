/*
 * Distinct EngineException subtype with no added state; its constructors pass nothing, a string,
 * or a wrapped cause to the parent.
 */
package com.vmware.vrealize.lcm.plugin.common.vrops.domain;

import com.vmware.vrealize.lcm.common.exception.EngineException;

@SuppressWarnings("serial")
public class ClusterInitException extends EngineException {

   public ClusterInitException() {
      super();
   }

   public ClusterInitException(String errorCode) {
      super(errorCode);
   }

   public ClusterInitException(Throwable cause) {
      super(cause);
   }
}
