package com.vmware.vrealize.lcm.domain;

import java.util.HashMap;
import java.util.Map;

/**
 * A component to deploy, described by its properties (names such as the node's host name or IP).
 */
public class Component {

    /**
     * Starts as an empty mutable map. The setter swaps in the caller's map as given, null
     * included.
     */
    private Map<String, String> properties = new HashMap<>();

    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }
}
