/*
 * Builds a POST that creates an adapter of kind VMWARE for a VcServer. Name, description, three
 * resource identifiers and an embedded credential go into one insertion-ordered map that is
 * serialized as the payload.
 */
package com.vmware.vrealize.lcm.drivers.vrops;

import com.vmware.unicorn.lcm.VcServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VcAdapterConfigRequest extends Request {
   public static final String PATH = "/suite-api/api/adapters";

   public VcAdapterConfigRequest(VcServer vcConfig, String credentialLink) {
      super(RequestMethod.POST, PATH);
      Map<String, Object> props = new LinkedHashMap<>();

      props.put("name", vcConfig.getName());
      props.put("description", vcConfig.getDescription());
      props.put("adapterKindKey", "VMWARE");
      // Built before the credential entry, so the identifiers follow description in the map's
      // insertion order.
      props.put("resourceIdentifiers", getResourceIdentifiers(vcConfig));
      // A throwaway CredentialConfigRequest only builds the credential map: a non-null link embeds
      // just its id, while null embeds a new credential with user and password.
      props.put("credential", new CredentialConfigRequest().getCredential(vcConfig, credentialLink));
      // No log string is set, so this request's toString falls back to its path.
      super.setPayLoad(props);
   }

   /**
    * Returns three name/value entries in order: AUTODISCOVERY and PROCESSCHANGEEVENTS, both as the
    * string "true", then VCURL with the server URL.
    */
   private List<Map<String, String>> getResourceIdentifiers(VcServer vcConfig) {
      List<Map<String, String>> resourceIdentifiers = new ArrayList<Map<String, String>>();
      Map<String, String> autodiscovery = new HashMap<>();
      autodiscovery.put("name", "AUTODISCOVERY");
      autodiscovery.put("value", "true");
      Map<String, String> processChangeEvents = new HashMap<>();
      processChangeEvents.put("name", "PROCESSCHANGEEVENTS");
      processChangeEvents.put("value", "true");
      Map<String, String> vc = new HashMap<>();
      vc.put("name", "VCURL");
      vc.put("value", vcConfig.getVcServerUrl());
      resourceIdentifiers.add(autodiscovery);
      resourceIdentifiers.add(processChangeEvents);
      resourceIdentifiers.add(vc);
      return resourceIdentifiers;
   }
}
