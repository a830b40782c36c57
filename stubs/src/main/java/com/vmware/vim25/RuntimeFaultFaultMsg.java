// Stand-in for the vCenter web-services API (com.vmware.vim25): a fault the service met (wrong login, no session, unknown extension).
package com.vmware.vim25;

/**
 * No faultInfo here, unlike the real fault message.
 */
public class RuntimeFaultFaultMsg extends Exception {
    public RuntimeFaultFaultMsg(String message) {
        super(message);
    }
}
