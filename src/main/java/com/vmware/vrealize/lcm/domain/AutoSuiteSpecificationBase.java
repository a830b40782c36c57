package com.vmware.vrealize.lcm.domain;

/**
 * Policies are public fields as well as having accessors, so they can be set without the setters.
 */
public class AutoSuiteSpecificationBase {

    public String sizingPolicy;

    /**
     * @return the sizingPolicy
     */
    public String getSizingPolicy() {
        return sizingPolicy;
    }

    /**
     * @param sizingPolicy the sizingPolicy to set
     */
    public void setSizingPolicy(String sizingPolicy) {
        this.sizingPolicy = sizingPolicy;
    }

	public String sddcPolicy;

	/**
	 * @return the sddcPolicy
	 */
	public String getSddcPolicy() {
		return sddcPolicy;
	}

	/**
	 * @param sddcPolicy the sddcPolicy to set
	 */
	public void setSddcPolicy(String sddcPolicy) {
		this.sddcPolicy = sddcPolicy;
	}

}
