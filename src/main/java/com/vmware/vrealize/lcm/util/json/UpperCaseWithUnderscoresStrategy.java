package com.vmware.vrealize.lcm.util.json;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;

/**
 * Naming strategy that writes every property name in upper case with an underscore before each
 * inner capital, e.g. pluginName becomes PLUGIN_NAME.
 */
public class UpperCaseWithUnderscoresStrategy extends PropertyNamingStrategy.PropertyNamingStrategyBase {
    @Override
    public String translate(String input) {
        return input.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase();
    }
}
