/*
 * Mutable specification of one product: symbolic name, version, a priority that starts at 0, the
 * names it depends on and the component specifications it contains. Both lists start empty, so the
 * add methods work at once. The setters replace a list outright, and later adds go into the
 * replaced list.
 */
package com.vmware.vrealize.lcm.domain;

import java.util.ArrayList;
import java.util.List;

public class ProductSpecification {

    private String symbolicName;

    private String productVersion;

    private Long priority = 0L;

    private List<String> dependsOn = new ArrayList<>();

    private List<ComponentDeploymentSpecification> components = new ArrayList<>();

    public String getSymbolicName() {
        return symbolicName;
    }

    public void setSymbolicName(String symbolicName) {
        this.symbolicName = symbolicName;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public Long getPriority() {
        return priority;
    }

    public void setPriority(Long priority) {
        this.priority = priority;
    }

    public List<String> getDependsOn() {
        return dependsOn;
    }

    public void setDependsOn(List<String> dependsOn) {
        this.dependsOn = dependsOn;
    }

    /**
     * Appends with no duplicate check; after setDependsOn(null) this throws NullPointerException.
     */
    public void addDependency(String dependsOn) {
        this.dependsOn.add(dependsOn);
    }

    public List<ComponentDeploymentSpecification> getComponents() {
        return components;
    }

    public void setComponents(List<ComponentDeploymentSpecification> components) {
        this.components = components;
    }

    /**
     * Appends in call order with no duplicate check; after setComponents(null) this throws
     * NullPointerException.
     */
    public void addComponent(ComponentDeploymentSpecification component) {
        this.components.add(component);
    }
}
