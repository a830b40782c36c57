/*
 * Base for adapter-creation POSTs. setEndpoint builds an ordered map of name, description, adapter
 * kind and resource identifiers and serializes it as the payload, while each subclass supplies the
 * adapter kind string and the identifier list through two hooks.
 */
package com.vmware.vrealize.lcm.drivers.vrops;

import com.vmware.vrealize.lcm.drivers.vrops.domain.EndpointConfig;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class EndpointRequest extends Request {

   public EndpointRequest() {
      super(RequestMethod.POST, "/suite-api/api/adapters");
   }

   public void setEndpoint(EndpointConfig endpoint) {
      super.setPayLoad(getProp(endpoint));
   }

   /**
    * Both hooks run on every setEndpoint call; this map carries no credential entry, unlike the
    * adapter requests that build their own maps.
    */
   protected Map<String, Object> getProp(EndpointConfig endpoint) {
      Map<String, Object> props = new LinkedHashMap<>();
      props.put("name", endpoint.getName());
      props.put("description", endpoint.getDescription());
      props.put("adapterKindKey", getAdapterKind());
      props.put("resourceIdentifiers", getResourceIdentifiers(endpoint));
      return props;
   }

   protected abstract String getAdapterKind();

   protected abstract List<Map<String, String>> getResourceIdentifiers(EndpointConfig endpoint);
}
