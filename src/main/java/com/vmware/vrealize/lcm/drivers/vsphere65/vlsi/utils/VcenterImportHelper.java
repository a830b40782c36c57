/*
 * Converts a JSON list of vCenter entries into dto VcServer objects, one for each parsed
 * VcenterInfo, kept in input order.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils;

import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.VcServer;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.VcenterInfo;
import com.vmware.vrealize.lcm.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class VcenterImportHelper {

    /**
     * Parses a JSON list of vCenters into VcServer objects.
     */
    public static List<VcServer> getVcenters(String vcenterList) {
        List<VcServer> vcServerList = new ArrayList<>();
        List<VcenterInfo> vcenterInfos = JsonUtil.jsonStringToListObject(vcenterList, VcenterInfo.class);

        for (VcenterInfo vcInfo : vcenterInfos) {
            // The vCenter host fills both of the first two constructor arguments, followed by the
            // username and password.
            vcServerList.add(new VcServer(vcInfo.getVcenterHost(), vcInfo.getVcenterHost(),
                    vcInfo.getUsername(), vcInfo.getPassword()));
        }

        return vcServerList;
    }
}
