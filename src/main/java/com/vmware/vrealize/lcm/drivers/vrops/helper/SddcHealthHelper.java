package com.vmware.vrealize.lcm.drivers.vrops.helper;

import com.vmware.vrealize.lcm.util.json.JsonUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is a helper class to get the adapter id of the Sddc health Adapter.
 *
 */
public class SddcHealthHelper {
   private static final Log logger = LogFactory.getLog(SddcHealthHelper.class);
   private static final String ADAPTER_INSTANCE_INFO = "adapterInstancesInfoDto";
   private static final String RESOURCE_KEY = "resourceKey";
   private static final String ADAPTER_KIND_KEY = "adapterKindKey";
   private static final String ADAPTER_SDDC_HEALTH = "SDDCHealthAdapter";


   /**
    * This method gets the adapter id. It assumes the api output of the adapter resources list
    * 
    * @param apiOutput
    * @return
    */
   public static String getAdapterId(String apiOutput) {
      String adapterId = null;
      if (apiOutput != null) {
         Map<String, Object> adapterInstanceInfo;
         List<LinkedHashMap<String, Object>> adapterInstanceInfoList;
         logger.debug("INSIDE HELPER  ********");          
         // Parses into a LinkedHashMap, so nested JSON objects arrive as maps and arrays as lists,
         // which the casts below depend on.
         adapterInstanceInfo = JsonUtil.jsonStringToObject(apiOutput, LinkedHashMap.class);
         
         if(adapterInstanceInfo != null && adapterInstanceInfo.containsKey(ADAPTER_INSTANCE_INFO)) {
            adapterInstanceInfoList = (List<LinkedHashMap<String, Object>>) adapterInstanceInfo.get(ADAPTER_INSTANCE_INFO);
            for (LinkedHashMap<String, Object> map : adapterInstanceInfoList) {
	   	    	   // Entries without a resourceKey are skipped rather than failing.
	   	    	   if (map.containsKey(RESOURCE_KEY)) {
	   	               LinkedHashMap<String, Object> resMap = (LinkedHashMap<String, Object>) map.get(RESOURCE_KEY);
	   	               //Match the adapter kind key to obtain the required adapter id
	   	               if (resMap != null && ADAPTER_SDDC_HEALTH.equals(resMap.get(ADAPTER_KIND_KEY).toString())) {
	   	                  // Only the first match is taken; later SDDC health adapters are ignored.
	   	                  adapterId = map.get("id").toString();
	   	                  break;
	   	               }
	   	            }
	   	         }
         	}
         // Logged at info level even when no adapter was found, in which case it shows null.
         logger.info("Sddc health adapter id returned " + adapterId);
         }
      return adapterId;
   }
}
