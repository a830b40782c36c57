/*
 * Builds the credential part of a request for a VcServer and, through setPayLoad, posts it to the
 * credentials endpoint. getCredential either points at an existing credential by id or describes a
 * new one with user and password fields. Each call also appends a short summary to a per-instance
 * StringBuilder that toString returns.
 */
package com.vmware.vrealize.lcm.drivers.vrops;

import com.vmware.unicorn.lcm.VcServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CredentialConfigRequest extends Request {
   public static final String PATH = "/suite-api/api/credentials";
   /**
    * Grows with every getCredential call on this instance, so calling it twice repeats entries in
    * toString output.
    */
   private StringBuilder sb = new StringBuilder();

   public CredentialConfigRequest() {
      super(RequestMethod.POST, PATH);
   }

   public void setPayLoad(VcServer vcConfig, String credentialLink) {
      super.setPayLoad(getCredential(vcConfig, credentialLink));
   }

   /**
    * Public so other requests can embed the returned map in their own payloads without posting
    * this request.
    */
   public Map<String, Object> getCredential(VcServer vcConfig, String credentialLink) {
      Map<String, Object> principal = new LinkedHashMap<>();
      // A non-null link reuses a stored credential: only its id is sent and vcConfig is never
      // read, so it may be null on this path.
      if (credentialLink != null ) {
         principal.put("id", credentialLink);
         sb.append("id: ");
         sb.append(credentialLink);
         sb.append(" ");
      } else {
         principal.put("name", vcConfig.getName() + "_cred");
         principal.put("adapterKindKey", "VMWARE");
         principal.put("credentialKindKey", "PRINCIPALCREDENTIAL");
         principal.put("fields", getFields(vcConfig));
         sb.append(" name: ");
         sb.append(vcConfig.getName());
         sb.append("\n");
      }
      return principal;
   }

   /**
    * Returns two name/value entries in fixed order, USER then PASSWORD, taken straight from the
    * config.
    */
   private List<Map<String, String>> getFields(VcServer vcConfig) {
      List<Map<String, String>> fields = new ArrayList<>();
      Map<String, String> userMap = new HashMap<>();
      userMap.put("name", "USER");
      userMap.put("value", vcConfig.getVcServerUsername());
      fields.add(userMap);
      Map<String, String> passMap = new HashMap<>();
      passMap.put("name", "PASSWORD");
      passMap.put("value", vcConfig.getVcServerPassword());
      fields.add(passMap);
      // Only the user name is added to the summary; the password goes into the payload map but not
      // into sb.
      sb.append(" USER");
      sb.append(vcConfig.getVcServerUsername());
      return fields;
   }

   @Override
   public String toString() {
      return sb.toString();
   }
}
