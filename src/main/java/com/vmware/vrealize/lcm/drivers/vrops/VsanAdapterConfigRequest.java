package com.vmware.vrealize.lcm.drivers.vrops;

import com.vmware.unicorn.lcm.VcServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates the adapter instance request for the vSAN adapter.
 *
 * name  : The name of the adapter.
 * description  : The description of the adapter.
 * adapterKindKey  : The adapter kind of the adapter. [ VirtualAndPhysicalSANAdapter ]
 * resourceIdentifiers  : Auto discovery flag and the VC server URL.
 * credential  : The credential used by the adapter.
 */

public class VsanAdapterConfigRequest extends Request {
   public static final String PATH = "/suite-api/api/adapters";

   /**
    * LinkedHashMap keeps the payload keys in insertion order. With credentialLink, the credential
    * references an existing one by id; otherwise a new credential named "<name>_cred" is embedded.
    */
   public VsanAdapterConfigRequest(final VcServer vcConfig, final String credentialLink) {
      super(RequestMethod.POST, PATH);
      Map<String, Object> props = new LinkedHashMap<>();
      props.put("name", vcConfig.getName());
      props.put("description", vcConfig.getDescription());
      props.put("adapterKindKey", "VirtualAndPhysicalSANAdapter");
      props.put("resourceIdentifiers", getResourceIdentifiers(vcConfig));
      props.put("credential", new VsanCredConfigRequest().getCredential(vcConfig, credentialLink));
      setPayLoad(props);
   }

   /**
    * Always yields two entries in this order: AutoDiscovery set to "true", then VCServer set to
    * the VC URL.
    */
   private List<Map<String, String>> getResourceIdentifiers(final VcServer vcConfig) {
      /*
      "resourceIdentifiers": [
   {
      "name": "AutoDiscovery",
      "value": "true"
   },
   {
      "name": "VCServer",
      "value": "https://vc.example"
    }
  ],
       */
      List<Map<String, String>> resourceIdentifiers = new ArrayList<Map<String, String>>();
      Map<String, String> autodiscovery = new HashMap<String, String>();
      autodiscovery.put("name", "AutoDiscovery");
      autodiscovery.put("value", "true");

      Map<String, String> vc = new HashMap<String, String>();
      vc.put("name", "VCServer");
      vc.put("value", vcConfig.getVcServerUrl());

      resourceIdentifiers.add(autodiscovery);
      resourceIdentifiers.add(vc);

      return resourceIdentifiers;
   }

}
