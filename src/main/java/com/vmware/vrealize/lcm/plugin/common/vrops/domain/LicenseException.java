/*
 * EngineException subtype that adds nothing; each of its constructors passes nothing, a string, or
 * a cause straight up to the parent.
 */
package com.vmware.vrealize.lcm.plugin.common.vrops.domain;

import com.vmware.vrealize.lcm.common.exception.EngineException;

@SuppressWarnings("serial")
public class LicenseException extends EngineException {

   public LicenseException() {
      super();
   }

   public LicenseException(String errorCode) {
      super(errorCode);
   }

   public LicenseException(Throwable cause) {
      super(cause);
   }
}
