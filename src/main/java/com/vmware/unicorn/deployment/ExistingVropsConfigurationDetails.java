/*
 * Jackson-bound pair of connection records, one for the vCenter side and one for the vROps side,
 * both in the VCDetails shape of address, user name and password. Undeclared keys are not dropped:
 * on read they land in additionalProperties, and on write they come back out as top-level keys.
 */
package com.vmware.unicorn.deployment;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Null members are left out of the JSON, and vcDetails is always written before vropsDetails.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "vcDetails",
        "vropsDetails"
})
public class ExistingVropsConfigurationDetails {

    @JsonProperty("vcDetails")
    private VCDetails vcDetails;
    @JsonProperty("vropsDetails")
    private VCDetails vropsDetails;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // The explicit name matters here, because Jackson's default naming of getVCDetails would not
    // give vcDetails.
    @JsonProperty("vcDetails")
    public VCDetails getVCDetails() {
        return vcDetails;
    }

    @JsonProperty("vcDetails")
    public void setVCDetails(VCDetails vcDetails) {
        this.vcDetails = vcDetails;
    }

    @JsonProperty("vropsDetails")
    public VCDetails getVROPSDetails() {
        return vropsDetails;
    }

    @JsonProperty("vropsDetails")
    public void setVROPSDetails(VCDetails vropsDetails) {
        this.vropsDetails = vropsDetails;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
