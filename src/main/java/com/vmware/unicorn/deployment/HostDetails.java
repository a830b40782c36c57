/*
 * Jackson-bound placement record for a deployment: the cluster, datastore, host and network names,
 * plus a deploymentConfig string. All are plain text with no validation. Unknown keys read from
 * JSON are kept in additionalProperties and written back out, so a read-then-write round trip
 * preserves them.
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
 * Fields left null are omitted on output, and the rest appear in the listed order regardless of
 * the order they were set in.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "cluster",
        "datastore",
        "deploymentConfig",
        "host",
        "network"
})
public class HostDetails {

    @JsonProperty("cluster")
    private String cluster;
    @JsonProperty("datastore")
    private String datastore;
    @JsonProperty("deploymentConfig")
    private String deploymentConfig;
    @JsonProperty("host")
    private String host;
    @JsonProperty("network")
    private String network;
    // Backed by a HashMap, so extra keys come out in no fixed order. The getter hands out this
    // live map, so changes made through it show up on the next write.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("cluster")
    public String getCluster() {
        return cluster;
    }

    @JsonProperty("cluster")
    public void setCluster(String cluster) {
        this.cluster = cluster;
    }

    @JsonProperty("datastore")
    public String getDatastore() {
        return datastore;
    }

    @JsonProperty("datastore")
    public void setDatastore(String datastore) {
        this.datastore = datastore;
    }

    @JsonProperty("deploymentConfig")
    public String getDeploymentConfig() {
        return deploymentConfig;
    }

    @JsonProperty("deploymentConfig")
    public void setDeploymentConfig(String deploymentConfig) {
        this.deploymentConfig = deploymentConfig;
    }

    @JsonProperty("host")
    public String getHost() {
        return host;
    }

    @JsonProperty("host")
    public void setHost(String host) {
        this.host = host;
    }

    @JsonProperty("network")
    public String getNetwork() {
        return network;
    }

    @JsonProperty("network")
    public void setNetwork(String network) {
        this.network = network;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once per unrecognised key, and a repeated key overwrites the earlier
    // value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
