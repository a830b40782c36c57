/*
 * Static factory for the cluster node-setup POSTs: master, data, replica and remote collector.
 * Each builder makes a Request for its path, builds a common map of name, init and dry-run flags
 * plus optional NTP servers, records that map as the request's log string, then adds node-specific
 * entries and serializes the map as the payload. The master map adds the admin password and
 * thumbprint; the other three add the whole MasterConfig under the master credentials key. Because
 * the log string is taken before those additions, secrets and master credentials stay out of it.
 */
package com.vmware.vrealize.lcm.drivers.vrops;

import com.vmware.unicorn.lcm.MasterConfig;
import com.vmware.unicorn.lcm.NodeConfig;

import java.util.HashMap;
import java.util.Map;

public final class NodeConfigRequestUtil {
   public static final String MASTER_NODE_PATH = "/casa/node/master";
   public static final String DATA_NODE_PATH = "/casa/node/data";
   public static final String REPLICA_NODE_PATH = "/casa/node/replica";
   public static final String REMOTE_COLLECTOR_PATH = "/casa/node/remotecollector";
   /**
    * Name sent when getMasterNodeConfigRequest receives a null node name.
    */
   public static final String MASTER_NODE_NAME = "MASTER-NODE-NAME";
   private static final String PASS_KEY = "admin_password";
   private static final String NTP_KEY = "ntp_servers";
    private NodeConfigRequestUtil() {
    }

   /**
    * precheck is sent under the dry-run key; ntp may be empty, which leaves NTP servers out of the
    * payload.
    */
   public static Request getMasterNodeConfigRequest(MasterConfig masterConfig, String nodeName, boolean precheck,
                                                    boolean init, String... ntp) {
      Request request = new Request(Request.RequestMethod.POST, MASTER_NODE_PATH);
      request.setPayLoad(getRequestDataForMaster(request, masterConfig, nodeName, precheck, init, ntp));
      return request;
   }

   /**
    * Data and replica builders pass no NTP values, so their varargs arrive as an empty array and
    * no ntp_servers key is sent.
    */
   public static Request getDataNodeConfigRequest(MasterConfig masterConfig, NodeConfig data,
                                                       boolean precheck, boolean init) {
      Request request = new Request(Request.RequestMethod.POST, DATA_NODE_PATH);
      request.setPayLoad(getRequestDataForNodes(request, masterConfig, data, precheck, init));
      return request;
   }

   public static Request getReplicaNodeConfigRequest(MasterConfig masterConfig, NodeConfig replica,
                                                     boolean precheck, boolean init) {
      Request request = new Request(Request.RequestMethod.POST, REPLICA_NODE_PATH);
      request.setPayLoad(getRequestDataForNodes(request, masterConfig, replica, precheck, init));
      return request;
   }

   /**
    * Unlike data and replica nodes, a remote collector may carry NTP servers through its varargs.
    */
   public static Request getCollectorNodeConfigRequest(MasterConfig masterConfig, NodeConfig collector, boolean precheck,
                                                       boolean init, String... ntp) {
      Request request = new Request(Request.RequestMethod.POST, REMOTE_COLLECTOR_PATH);
      request.setPayLoad(getRequestDataForNodes(request, masterConfig, collector, precheck, init, ntp));
      return request;
   }

   private static Map<String, Object> getRequestDataForNodes(Request request, MasterConfig masterConfig, NodeConfig
         nodeConfig, boolean precheck, boolean init, String... ntp) {
      Map<String, Object> props = getCommonRequestData(request, nodeConfig.getName(), precheck, init, ntp);
      // Added after the log string was recorded, so the master credentials never show in this
      // request's toString.
      props.put(Request.MASTER_CRED_KEY, masterConfig);
      return props;
   }

   private static Map<String, Object> getRequestDataForMaster(Request request, MasterConfig masterConfig, String
         nodeName, boolean precheck, boolean init, String... ntp) {
      // A null name falls back to MASTER_NODE_NAME; for example getMasterNodeConfigRequest(cfg,
      // null, false, true) sends name MASTER-NODE-NAME with init true and dry-run false.
      Map<String,Object> prop = getCommonRequestData(request, (nodeName == null) ? MASTER_NODE_NAME : nodeName,
            precheck, init, ntp);
      // Like the thumbprint below, added only after the common map was logged, so the password is
      // absent from the log string.
      prop.put(PASS_KEY, masterConfig.getPassword());
      prop.put(Request.THUMB_PRINT_KEY, masterConfig.getThumbprint());
      return prop;
   }

   private static Map<String, Object> getCommonRequestData(Request request, String name, boolean precheck, boolean
         init, String... ntp) {
      Map<String, Object> props = new HashMap<>();
      props.put(Request.NAME_KEY, name);
      props.put(Request.INIT_KEY, init);
      props.put(Request.DRY_RUN_KEY, precheck);
      // A null or empty array leaves the key out; otherwise the array itself is stored and
      // serialized as the list of servers.
      if (ntp != null && ntp.length > 0) {
         props.put(NTP_KEY, ntp);
      }
      // This runs before callers add password or credentials, so the log string holds only name,
      // init, dry-run and any NTP servers.
      setLogStringForCommonData(props, request);
      return props;
   }

   private static void setLogStringForCommonData(Map<String,Object> props, Request request) {
      // Uses HashMap's toString, so the order of entries in the logged text is not fixed.
      request.setPayLoadStringForLogging(props.toString());
   }

}
