// Stand-in for the vCenter client API: a NIC's connection to a distributed port group.
package com.vmware.vim.binding.vim.dvs;

public class PortConnection {
    private String portgroupKey;
    private String switchUuid;
    private String portKey;

    public String getPortgroupKey() {
        return portgroupKey;
    }

    public void setPortgroupKey(String portgroupKey) {
        this.portgroupKey = portgroupKey;
    }

    /**
     * switchUuid and portKey have setters but no getters here, unlike the binding class.
     */
    public void setSwitchUuid(String switchUuid) {
        this.switchUuid = switchUuid;
    }

    public void setPortKey(String portKey) {
        this.portKey = portKey;
    }
}
