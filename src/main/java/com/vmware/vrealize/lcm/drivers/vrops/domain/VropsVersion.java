/*
 * Carries a node's version details as eight string properties, with plain getters and setters and
 * no logic of its own. The Jackson annotation makes deserialization skip any JSON property that
 * has no matching property here, instead of failing. So only the build number, major, minor,
 * minorMinor, description, release name and the two release dates are kept. Every property stays
 * null unless it is set or present in the input.
 */
package com.vmware.vrealize.lcm.drivers.vrops.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * VropsVersion object represents version details of an vrops node
 *
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class VropsVersion {
    private String buildNumber;
    private String minorMinor;
    private String minor;
    private String description;
    /**
     * Both release dates are stored as raw strings, and nothing here parses them, checks them or
     * compares them with each other.
     */
    private String humanlyReadableReleaseDate;
    private String releaseName;
    private String releasedDate;
    private String major;

    public String getBuildNumber() {
        return buildNumber;
    }

    public void setBuildNumber(String buildNumber) {
        this.buildNumber = buildNumber;
    }

    public String getMinorMinor() {
        return minorMinor;
    }

    public void setMinorMinor(String minorMinor) {
        this.minorMinor = minorMinor;
    }

    public String getMinor() {
        return minor;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHumanlyReadableReleaseDate() {
        return humanlyReadableReleaseDate;
    }

    public void setHumanlyReadableReleaseDate(String humanlyReadableReleaseDate) {
        this.humanlyReadableReleaseDate = humanlyReadableReleaseDate;
    }

    public String getReleaseName() {
        return releaseName;
    }

    public void setReleaseName(String releaseName) {
        this.releaseName = releaseName;
    }

    public String getReleasedDate() {
        return releasedDate;
    }

    public void setReleasedDate(String releasedDate) {
        this.releasedDate = releasedDate;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }
}
