// Stand-in for the vCenter web-services API (com.vmware.vim25): a property path that the object does not have.
package com.vmware.vim25;

/**
 * No faultInfo here, unlike the real fault message.
 */
public class InvalidPropertyFaultMsg extends Exception {
    public InvalidPropertyFaultMsg(String message) {
        super(message);
    }
}
