package com.vmware.vrealize.lcm.drivers.vrops621.domain;

/**
 * NodeDetails object represents details of the required node during installation
 *
 */
public class NodeDetails {
    /**
     * Public and package-private fields are set directly; only hostName has accessors.
     */
    public NodeType nodeType;
    String hostName;

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /**
     * Role a node is installed with; the values line up with the role flags in
     * SliceRoleStatus.Enabled.
     */
    public enum NodeType {
        MASTER, REPLICA, DATA, REMOTE_COLLECTOR, ONE_WAY_REMOTE_COLLECTOR
    }
}
