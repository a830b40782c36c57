package com.vmware.vrealize.lcm.drivers.vrops;

import com.vmware.unicorn.lcm.VcServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates the credential for the vsan adapter instance.
 *
 *  name - The name of the credential
 * adapterKindKey - The adapter kind , for example[ VirtualAndPhysicalSANAdapter ]
 * credentialKindKey - The credential kind of the credential [VCCredential]
 * fields
 * name - The name of the field : [ VCUser , VCPassword, ]
 * value - The value of the field: [username, password.]
 */

public class VsanCredConfigRequest extends Request {
   public static final String PATH = "/suite-api/api/credentials";

   /**
    * Summary returned by toString. Each getCredential call appends to it, so repeated calls
    * accumulate text.
    */
   private StringBuilder sb = new StringBuilder();

   public VsanCredConfigRequest() {
      super(RequestMethod.POST, PATH);
   }

   public void setPayLoad(final VcServer vcConfig, final String credentialLink) {
      super.setPayLoad(getCredential(vcConfig, credentialLink));
   }

   /**
    * A non-null id produces a payload with only "id"; null produces a full new VCCredential with
    * user and password fields.
    */
   public Map<String, Object> getCredential(final VcServer vcConfig, final String credentialLinkId) {
      Map<String, Object> principal = new LinkedHashMap<>();
      if (credentialLinkId != null) {
         principal.put("id", credentialLinkId);
         sb.append("id: ").append(credentialLinkId).append(" ");
      } else {
         // For a VC named "vc1", the credential is named "vc1_cred".
         principal.put("name", vcConfig.getName() + "_cred");
         principal.put("adapterKindKey", "VirtualAndPhysicalSANAdapter");
         principal.put("credentialKindKey", "VCCredential");
         principal.put("fields", getFields(vcConfig));
         sb.append(" name: ").append(vcConfig.getName()).append("\n");
      }
      return principal;
   }

   private List<Map<String, String>> getFields(final VcServer vcConfig) {
      /*
           "fields":[
            {
               "name":"VCUser",
               "value":"administartor@vsphere.local"
            },
            {
               "name":"VCPassword",
               "value":"password"
         }
      ]
       */
      List<Map<String, String>> fields = new ArrayList<Map<String, String>>();
      Map<String, String> userMap = new HashMap<String, String>();
      userMap.put("name", "VCUser");
      userMap.put("value", vcConfig.getVcServerUsername());
      fields.add(userMap);

      Map<String, String> passMap = new HashMap<String, String>();
      passMap.put("name", "VCPassword");
      passMap.put("value", vcConfig.getVcServerPassword());
      fields.add(passMap);
      // Only the username is added to the summary; the password never enters sb.
      sb.append(" USER").append(vcConfig.getVcServerUsername());

      return fields;
   }

   @Override
   public String toString() {
      return sb.toString();

   }
}
