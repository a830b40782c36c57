/*
 * Mutable description of one component to deploy: the component itself, a priority and several
 * deprecated fields. Only component and priority take part in Jackson serialization, because
 * endpoint, guestEndpoint, installerLocation and dependsOn carry @JsonIgnore on the field. Those
 * ignored fields still work in memory through their deprecated accessors.
 */
package com.vmware.vrealize.lcm.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

public class ComponentDeploymentSpecification {
    @Deprecated
    @JsonIgnore
    private Endpoint endpoint = new Endpoint();

    @Deprecated
    @JsonIgnore
    private GuestEndpoint guestEndpoint = new GuestEndpoint();

    /**
     * Created eagerly, as are endpoint and guestEndpoint, so getComponent returns a non-null
     * object until a caller sets null.
     */
    private Component component = new Component();

    @JsonIgnore
    private String installerLocation;

    @JsonIgnore
    private List<String> dependsOn = new ArrayList<>();

    /**
     * Boxed Long that starts at 0, so getPriority returns 0 rather than null unless a caller sets
     * null.
     */
    private Long priority = 0L;

    @Deprecated
    public Endpoint getEndpoint() {
        return endpoint;
    }

    @Deprecated
    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    @Deprecated
    public GuestEndpoint getGuestEndpoint() {
        return guestEndpoint;
    }

    @Deprecated
    public void setGuestEndpoint(GuestEndpoint guestEndpoint) {
        this.guestEndpoint = guestEndpoint;
    }

    public Component getComponent() {
        return component;
    }

    public void setComponent(Component component) {
        this.component = component;
    }

    @Deprecated
    public String getInstallerLocation() {
        return installerLocation;
    }

    @Deprecated
    public void setInstallerLocation(String installerLocation) {
        this.installerLocation = installerLocation;
    }

    @Deprecated
    public List<String> getDependsOn() {
        return dependsOn;
    }

    @Deprecated
    public void setDependsOn(List<String> dependsOn) {
        this.dependsOn = dependsOn;
    }

    /**
     * Appends to the current list; because dependsOn starts empty this works without a setter
     * call, and duplicates are kept.
     */
    @Deprecated
    public void addDependency(String dependsOn) {
        this.dependsOn.add(dependsOn);
    }

    public Long getPriority() {
        return priority;
    }

    public void setPriority(Long priority) {
        this.priority = priority;
    }
}
