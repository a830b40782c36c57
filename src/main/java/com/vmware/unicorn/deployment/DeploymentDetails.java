/*
 * Holds a deployment request read from JSON: host placement, network settings and vCenter
 * credentials, each bound by Jackson to a named property. Any other top-level key goes through the
 * any-setter into a map, and the any-getter writes it back at the same level as the named fields,
 * so a key such as installationmode survives a round trip and can be read by the installer. Null
 * named fields are left out of serialized output, and the three known keys are written in the
 * listed order.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "hostDetails",
        "networkDetails",
        "vcDetails"
})
public class DeploymentDetails {

    @JsonProperty("hostDetails")
    private HostDetails hostDetails;
    @JsonProperty("networkDetails")
    private NetworkDetails networkDetails;
    @JsonProperty("vcDetails")
    private VCDetails vcDetails;
    // Receives every unmatched JSON key. The map is created up front so the any-setter never meets
    // null, and JsonIgnore keeps the map from also appearing as a nested property.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The hostDetails
     */
    @JsonProperty("hostDetails")
    public HostDetails getHostDetails() {
        return hostDetails;
    }

    /**
     * @param hostDetails The hostDetails
     */
    @JsonProperty("hostDetails")
    public void setHostDetails(HostDetails hostDetails) {
        this.hostDetails = hostDetails;
    }

    /**
     * @return The networkDetails
     */
    @JsonProperty("networkDetails")
    public NetworkDetails getNetworkDetails() {
        return networkDetails;
    }

    /**
     * @param networkDetails The networkDetails
     */
    @JsonProperty("networkDetails")
    public void setNetworkDetails(NetworkDetails networkDetails) {
        this.networkDetails = networkDetails;
    }

    /**
     * @return The VCDetails
     */
    @JsonProperty("vcDetails")
    public VCDetails getVCDetails() {
        return vcDetails;
    }

    /**
     * @param vcDetails The vcDetails
     */
    @JsonProperty("vcDetails")
    public void setVCDetails(VCDetails vcDetails) {
        this.vcDetails = vcDetails;
    }

    // Returns the field itself, so changes a caller makes to this map change this object and its
    // equality.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key replaces the earlier value, so the last occurrence wins.
        this.additionalProperties.put(name, value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        DeploymentDetails that = (DeploymentDetails) o;

        // Each field is compared with nulls in mind: two nulls are equal, and a null never equals
        // a non-null.
        if (hostDetails != null ? !hostDetails.equals(that.hostDetails) : that.hostDetails != null) return false;
        if (networkDetails != null ? !networkDetails.equals(that.networkDetails) : that.networkDetails != null)
            return false;
        if (vcDetails != null ? !vcDetails.equals(that.vcDetails) : that.vcDetails != null) return false;

        // Unmatched keys count toward equality, so two objects with the same named fields but
        // different extra keys are unequal.
        return additionalProperties != null ? additionalProperties.equals(that.additionalProperties) : that.additionalProperties == null;

    }

    @Override
    public int hashCode() {
        // Combines the hashes of the same four fields that equals compares, multiplying by 31 at
        // each step and using 0 for null, so equal objects get equal hashes.
        int result = hostDetails != null ? hostDetails.hashCode() : 0;
        result = 31 * result + (networkDetails != null ? networkDetails.hashCode() : 0);
        result = 31 * result + (vcDetails != null ? vcDetails.hashCode() : 0);

        result = 31 * result + (additionalProperties != null ? additionalProperties.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        return "DeploymentDetails{" +
                "hostDetails=" + hostDetails +
                ", networkDetails=" + networkDetails +
                ", VCDetails=" + vcDetails +
                ", additionalProperties=" + additionalProperties +
                '}';
    }

}
