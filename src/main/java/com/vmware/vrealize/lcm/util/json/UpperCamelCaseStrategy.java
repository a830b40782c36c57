package com.vmware.vrealize.lcm.util.json;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;

/**
 * Naming strategy that starts every property name with an upper-case letter, e.g. pluginName
 * becomes PluginName.
 */
public class UpperCamelCaseStrategy extends PropertyNamingStrategy.PropertyNamingStrategyBase {
    @Override
    public String translate(String input) {
        return Character.toUpperCase(input.charAt(0)) + input.substring(1);
    }
}
