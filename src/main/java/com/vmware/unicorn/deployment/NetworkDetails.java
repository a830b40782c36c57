/*
 * Jackson-bound network settings for a deployed node: IP address, DNS server, gateway and netmask,
 * held as free-form strings with no format checks. Any other key in the JSON is held in
 * additionalProperties and serialized again with the rest.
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
 * With NON_NULL, an unset gateway or netmask is left out of the output entirely rather than
 * written as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "networkip",
        "dnsserver",
        "gateway",
        "netmask"
})
public class NetworkDetails {

    // The JSON key is the all-lowercase networkip; a networkIp key would not bind here and would
    // fall into additionalProperties instead.
    @JsonProperty("networkip")
    private String networkip;
    @JsonProperty("dnsserver")
    private String dnsserver;
    @JsonProperty("gateway")
    private String gateway;
    @JsonProperty("netmask")
    private String netmask;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("networkip")
    public String getNetworkip() {
        return networkip;
    }

    @JsonProperty("networkip")
    public void setNetworkip(String networkip) {
        this.networkip = networkip;
    }

    @JsonProperty("dnsserver")
    public String getDnsserver() {
        return dnsserver;
    }

    @JsonProperty("dnsserver")
    public void setDnsserver(String dnsserver) {
        this.dnsserver = dnsserver;
    }

    @JsonProperty("gateway")
    public String getGateway() {
        return gateway;
    }

    @JsonProperty("gateway")
    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    @JsonProperty("netmask")
    public String getNetmask() {
        return netmask;
    }

    @JsonProperty("netmask")
    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Entries added here keep the form Jackson parsed them into; for example, a nested object
    // becomes a Map and a JSON array a List.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
