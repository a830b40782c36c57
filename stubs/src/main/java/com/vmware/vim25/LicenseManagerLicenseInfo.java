// Stand-in for the vCenter web-services API (com.vmware.vim25): a licence: edition, name and properties.
package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

/**
 * Lacks the generated class's licenseKey, total, used, costUnit and labels fields.
 */
public class LicenseManagerLicenseInfo {
    private String editionKey;
    private String name;
    private final List<KeyAnyValue> properties = new ArrayList<>();

    public String getEditionKey() {
        return editionKey;
    }

    public void setEditionKey(String editionKey) {
        this.editionKey = editionKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<KeyAnyValue> getProperties() {
        return properties;
    }
}
