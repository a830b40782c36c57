package com.vmware.unicorn.lcm;

import com.vmware.vim.binding.vim.vm.Summary;

/**
 * The result of a deploy: the deployed VM's overall status ("error" when the lease was not
 * ready) and its summary, whose guest holds the VM's IP address.
 */
public class DeployResponse {
	/**
	 * Null until set. Compare with the literal first, e.g. "error".equals(getStatus()).
	 */
	private String status;
	private Summary summary;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Summary getSummary() {
		return summary;
	}

	public void setSummary(Summary summary) {
		this.summary = summary;
	}
}
