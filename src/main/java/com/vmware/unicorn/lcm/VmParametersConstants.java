/*
 * String keys under which VM metadata values are named: identity, product, guest OS, sizing,
 * network address, power state, host, storage, SSH key and network.
 */
package com.vmware.unicorn.lcm;

/**
 * Class containing constants for VM metadata 
 *
 */
public class VmParametersConstants {

    public static final String VMNAME = "name";
    public static final String PRODUCTNAME = "productName";
    public static final String PRODUCTVERSION = "productVersion";
    public static final String GUESTFULLNAME = "guestFullName";
    public static final String CPU = "cpu";
    public static final String MEMORYINMB = "memoryInMb";
    public static final String IP = "ipAddress";
    public static final String HOSTNAME = "hostname";
    public static final String POWERSTATE = "powerState";
    public static final String ESXHOST = "esxHost";

    /**
     * The constant is named DATASTORE but its key text is "storage".
     */
    public static final String DATASTORE = "storage";
    public static final String SSHKEY = "sshkey";
    public static final String NETWORK = "network";

}
