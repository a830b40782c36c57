/*
 * Builds a POST that creates an adapter of kind VCACAdapter from a VcacConfig. Name, description,
 * three resource identifiers and an embedded credential go into one insertion-ordered map that is
 * serialized as the payload.
 */
package com.vmware.vrealize.lcm.drivers.vrops;

import com.vmware.vrealize.lcm.drivers.vrops.domain.VcacConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VcacAdapterConfigRequest extends Request {

    public VcacAdapterConfigRequest(VcacConfig vraConfig, String credentialLink) {
        super(RequestMethod.POST, "/suite-api/api/adapters");
        Map<String, Object> props = new LinkedHashMap<>();

        props.put("name", vraConfig.getName());
        props.put("description", vraConfig.getDescription());
        props.put("adapterKindKey", "VCACAdapter");
        // Built before the credential entry, so the identifiers follow description in the map's
        // insertion order.
        props.put("resourceIdentifiers", getResourceIdentifiers(vraConfig));
        // A throwaway VcacCredentialRequest only builds the credential map: a non-null link embeds
        // just its id, while null embeds a new four-field credential.
        props.put("credential", new VcacCredentialRequest(vraConfig).getCredential(vraConfig, credentialLink));
        // No log string is set, so this request's toString falls back to its path.
        super.setPayLoad(props);
    }

    /**
     * Returns three name/value entries in order: SUPPORT_AUTODISCOVERY as the string "true",
     * TENANTS with the configured tenant, then VCACURL with the server URL.
     */
    private List<Map<String, String>> getResourceIdentifiers(VcacConfig vraConfig) {
        List<Map<String, String>> resourceIdentifiers = new ArrayList<Map<String, String>>();
        Map<String, String> autodiscovery = new HashMap<>();
        autodiscovery.put("name", "SUPPORT_AUTODISCOVERY");
        autodiscovery.put("value", "true");
        Map<String, String> tenants = new HashMap<>();
        tenants.put("name", "TENANTS");
        tenants.put("value", vraConfig.getTenant());
        Map<String, String> server = new HashMap<>();
        server.put("name", "VCACURL");
        server.put("value", vraConfig.getServerUrl());
        resourceIdentifiers.add(autodiscovery);
        resourceIdentifiers.add(tenants);
        resourceIdentifiers.add(server);
        return resourceIdentifiers;
    }
}
