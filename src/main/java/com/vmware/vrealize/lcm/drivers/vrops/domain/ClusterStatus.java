/*
 * Holds a cluster's state string and, per node, its name, address, uuid, role and state, all as
 * public fields.
 */
package com.vmware.vrealize.lcm.drivers.vrops.domain;

import java.util.List;

public class ClusterStatus {

    public String                    cluster_state;
    public List<NodeState> nodes_states;

    public static class NodeState {
        public String name;
        public String address;
        public String uuid;
        public String role;
        public String state;
    }
}
