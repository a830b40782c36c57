/*
 * Declares an empty class with no fields or methods.
 */
package com.vmware.vrealize.lcm.domain;

public class Network {
}
