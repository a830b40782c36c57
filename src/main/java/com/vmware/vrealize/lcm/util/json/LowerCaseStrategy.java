/*
 * Jackson naming strategy writing each property name fully lower-cased, e.g. userName becomes
 * username.
 */
package com.vmware.vrealize.lcm.util.json;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;

public class LowerCaseStrategy extends PropertyNamingStrategy.PropertyNamingStrategyBase {
    @Override
    public String translate(String input) {
        return input.toLowerCase();
    }
}
