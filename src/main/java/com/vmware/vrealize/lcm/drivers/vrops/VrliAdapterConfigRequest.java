/*
 * Supplies the adapter kind LogInsightAdapter and a single LOGINSIGHTURL resource identifier to
 * the base endpoint request, which builds and serializes the payload.
 */
package com.vmware.vrealize.lcm.drivers.vrops;

import com.vmware.vrealize.lcm.drivers.vrops.domain.EndpointConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VrliAdapterConfigRequest extends EndpointRequest {

   private static final String adapterKind = "LogInsightAdapter";

    @Override
    protected String getAdapterKind() {
        return adapterKind;
    }

    @Override
    protected List<Map<String, String>> getResourceIdentifiers(EndpointConfig vrli) {
        List<Map<String, String>> resourceIdentifiers = new ArrayList<>();
        Map<String, String> address = new HashMap<>();
        address.put("name", "LOGINSIGHTURL");
        address.put("value", vrli.getAddress());
        resourceIdentifiers.add(address);
        return resourceIdentifiers;
    }

}
