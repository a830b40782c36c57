/*
 * Mutable holder for a credential key, a list of credential field names and a growing list of
 * resource identifier descriptors. Callers either append descriptors one at a time through
 * addAdapterResourceIdentifier or swap the whole list through the setter; both act on the same
 * field, so appends after a setter call land in the list that was passed in.
 */
package com.vmware.vrealize.lcm.domain;

import java.util.ArrayList;
import java.util.List;

public class AdapterConfigurationParameter {
    private String credentialKey;
    /**
     * Has no default, so getCredentialFields returns null until the setter is called.
     */
    private List<String> credentialFields;

    /**
     * Starts empty so addAdapterResourceIdentifier works without a prior setter call; after
     * setResourceIdentifiersList(null) the next append throws NullPointerException.
     */
    private List<AdapterResourceIdentifier> resourceIdentifiersList = new ArrayList<>();

    /**
     * Builds one descriptor from nine string arguments (isRequired and isEnum arrive as strings,
     * not booleans) and appends it; nothing is checked or de-duplicated, so two calls with the
     * same name add two entries.
     */
    public void addAdapterResourceIdentifier(String dataType, String defaultValue, String description,
            String displayName, String isRequired, String isEnum, List<String> enumValues, String name,
            String nameKey) {
        AdapterResourceIdentifier adapterResourceIdentifier = new AdapterResourceIdentifier();
        adapterResourceIdentifier.setDataType(dataType);
        adapterResourceIdentifier.setDefaultValue(defaultValue);
        adapterResourceIdentifier.setDescription(description);
        adapterResourceIdentifier.setDisplayName(displayName);
        adapterResourceIdentifier.setIsRequired(isRequired);
        adapterResourceIdentifier.setIsEnum(isEnum);
        adapterResourceIdentifier.setEnumValues(enumValues);
        adapterResourceIdentifier.setName(name);
        adapterResourceIdentifier.setNameKey(nameKey);

        resourceIdentifiersList.add(adapterResourceIdentifier);
    }

    public String getCredentialKey() {
        return credentialKey;
    }

    public void setCredentialKey(String credentialKey) {
        this.credentialKey = credentialKey;
    }

    public List<String> getCredentialFields() {
        return credentialFields;
    }

    public void setCredentialFields(List<String> credentialFields) {
        this.credentialFields = credentialFields;
    }

    public List<AdapterResourceIdentifier> getResourceIdentifiersList() {
        return resourceIdentifiersList;
    }

    public void setResourceIdentifiersList(List<AdapterResourceIdentifier> resourceIdentifiersList) {
        this.resourceIdentifiersList = resourceIdentifiersList;
    }
}
