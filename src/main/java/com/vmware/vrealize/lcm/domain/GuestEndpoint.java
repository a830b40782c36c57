package com.vmware.vrealize.lcm.domain;

/**
 * Has no fields or methods: kept for the deprecated guest endpoint of a deployment specification.
 */
public class GuestEndpoint {
}
