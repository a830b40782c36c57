// Stand-in for the vCenter web-services API (com.vmware.vim25): the service, which hands out ports acting on the in-memory inventory.
package com.vmware.vim25;

import standin.vcenter.VimPort;

public class VimService {
    public VimPortType getVimPort() {
        return new VimPort();
    }
}
