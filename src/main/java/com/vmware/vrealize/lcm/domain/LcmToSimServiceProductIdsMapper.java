/*
 * Wraps a single map from string keys to integer ids; the field starts null and the getter and
 * setter hand the same map reference in and out.
 */
package com.vmware.vrealize.lcm.domain;

import java.util.Map;

public class LcmToSimServiceProductIdsMapper {

    private Map<String, Integer> lcmToSimServiceProductIdsMapper;

    public Map<String, Integer> getLcmToSimServiceProductIdsMapper() {
        return lcmToSimServiceProductIdsMapper;
    }

    public void setLcmToSimServiceProductIdsMapper(Map<String, Integer> lcmToSimServiceProductIdsMapper) {
        this.lcmToSimServiceProductIdsMapper = lcmToSimServiceProductIdsMapper;
    }
}
