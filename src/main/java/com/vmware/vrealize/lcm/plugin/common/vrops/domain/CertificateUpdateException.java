/*
 * Adds no state to EngineException; each constructor forwards its argument, and the no-argument
 * one relies on the implicit super() call.
 */
package com.vmware.vrealize.lcm.plugin.common.vrops.domain;

import com.vmware.vrealize.lcm.common.exception.EngineException;

@SuppressWarnings("serial")
public class CertificateUpdateException extends EngineException {
   public CertificateUpdateException() {
   }

   public CertificateUpdateException(String errorCode) {
      super(errorCode);
   }

   public CertificateUpdateException(Throwable cause) {
      super(cause);
   }
}
