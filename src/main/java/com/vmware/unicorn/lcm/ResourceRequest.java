package com.vmware.unicorn.lcm;

/**
 * Has no fields or methods: the resources asked for in a placement recommendation.
 */
public class ResourceRequest {
}
