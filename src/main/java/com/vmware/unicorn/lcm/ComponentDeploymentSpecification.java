/*
 * Describes one component to deploy. Only the Component and the priority take part in JSON; the
 * endpoint, guest endpoint, installer location and dependency list are marked @JsonIgnore and
 * deprecated. Every field starts non-null except installerLocation, and priority starts at zero.
 */
package com.vmware.unicorn.lcm;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.vmware.vrealize.lcm.domain.Component;
import com.vmware.vrealize.lcm.domain.Endpoint;
import com.vmware.vrealize.lcm.domain.GuestEndpoint;

import java.util.ArrayList;
import java.util.List;

public class ComponentDeploymentSpecification {
	
	@JsonIgnore @Deprecated private Endpoint endpoint = new Endpoint();
	@JsonIgnore @Deprecated private GuestEndpoint guestEndpoint = new GuestEndpoint();

	private Component component = new Component();
	
	@JsonIgnore private String installerLocation;	
			
	/**
	 * addDependency appends to this list, so any list passed to setDependsOn must be mutable, and
	 * a null one would make addDependency throw.
	 */
	@JsonIgnore	private List<String> dependsOn = new ArrayList<String>();
	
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
