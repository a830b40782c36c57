/*
 * Builds a POST that adds one license key, wrapping an id and licenseKey map in a VropsLicense
 * payload and keeping a text form of it for logging and toString.
 */
package com.vmware.vrealize.lcm.drivers.vrops;

import com.vmware.vrealize.lcm.drivers.vrops.domain.VropsLicense;

import java.util.HashMap;
import java.util.Map;

public class LicenseConfigRequest extends Request {
   private StringBuilder sb = new StringBuilder();
   public static final String PATH = "/suite-api/api/deployment/licenses";


   public LicenseConfigRequest(String license) {
      super(RequestMethod.POST, PATH);
      Map<String, Object> props = new HashMap<>();
      // The id is put explicitly as null, so the key is present in the map handed to VropsLicense.
      props.put("id", null);
      props.put("licenseKey", license);
      sb.append("id: ");
      sb.append("\n");
      sb.append("licenseKey: ");
      sb.append(license);

      VropsLicense vropsLicense = new VropsLicense(props);
      // Must come before setPayLoad, because setPayLoad logs whatever log string is set at that
      // moment.
      super.setPayLoadStringForLogging(sb.toString());
      super.setPayLoad(vropsLicense);
   }

   @Override
   public String toString() {
      return sb.toString();
   }
}
