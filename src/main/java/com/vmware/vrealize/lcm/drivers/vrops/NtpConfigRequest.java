/*
 * Builds a POST that sets the cluster NTP servers by serializing a nested NtpConfig whose
 * time_servers list holds one address object per server.
 */
package com.vmware.vrealize.lcm.drivers.vrops;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NtpConfigRequest extends Request {
    public static final String NTP_CONFIG_PATH= "/casa/sysadmin/cluster/ntp";

    public NtpConfigRequest(String... ntpServers) {
        super(RequestMethod.POST, NTP_CONFIG_PATH);
        // The payload is set at construction, so the request is complete as soon as it is created.
        super.setPayLoad(new NtpConfig(ntpServers));
    }

    @SuppressWarnings("unused")
    private static class NtpConfig {

        public List<Map<String, String>> time_servers = new ArrayList<>();

        public NtpConfig(String... ntpServers) {
            for (String ntp : ntpServers) {
                Map<String, String> ntpMap = new HashMap<>();
                // Each address is trimmed, so " host " is sent as "host"; a null array or null
                // entry throws NullPointerException.
                ntpMap.put("address", ntp.trim());
                time_servers.add(ntpMap);
            }
        }
    }
}
