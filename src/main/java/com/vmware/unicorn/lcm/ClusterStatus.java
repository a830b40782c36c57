/*
 * Plain data holder for a cluster's state plus each node's name, address, uuid, role and state.
 */
package com.vmware.unicorn.lcm;

import java.util.List;

public class ClusterStatus {

	public String cluster_state;
	public List<NodeState> nodes_states;	


	public static class NodeState {
		public String name;
		public String address;
		public String uuid;
		public String role;
		public String state;
	}
}
