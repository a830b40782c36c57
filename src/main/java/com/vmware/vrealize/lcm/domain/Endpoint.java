package com.vmware.vrealize.lcm.domain;

/**
 * Has no fields or methods: kept for the deprecated endpoint of a deployment specification.
 */
public class Endpoint {
}
