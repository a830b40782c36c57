/*
 * Mutable bean describing one resource identifier of an adapter kind: its type, default, labels,
 * flags and allowed values. Every setter stores exactly what it is given, with no parsing or
 * checks, so each field reads back as the last value set, or null until one is.
 */
package com.vmware.vrealize.lcm.domain;

import java.util.List;

/**
 * One resource identifier of an adapter kind; the flags are kept as the strings they came in.
 */
public class AdapterResourceIdentifier {
    /**
     * The default is a string whatever dataType says.
     */
    private String dataType;
    private String defaultValue;
    private String description;
    private String displayName;
    /**
     * This is text rather than a boolean, so callers test it by string comparison.
     */
    private String isRequired;
    private String isEnum;
    /**
     * The setter keeps the caller's list itself rather than a copy, and the getter returns that
     * same list, so changes on either side are shared.
     */
    private List<String> enumValues;
    private String name;
    private String nameKey;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(String isRequired) {
        this.isRequired = isRequired;
    }

    public String getIsEnum() {
        return isEnum;
    }

    public void setIsEnum(String isEnum) {
        this.isEnum = isEnum;
    }

    public List<String> getEnumValues() {
        return enumValues;
    }

    public void setEnumValues(List<String> enumValues) {
        this.enumValues = enumValues;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameKey() {
        return nameKey;
    }

    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }
}
