package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.VcServer;

import java.util.List;

import org.junit.jupiter.api.Test;

class VcenterImportHelperTest {

    @Test
    void getVcentersReadsAListOfVcenters() {
        List<VcServer> servers = VcenterImportHelper.getVcenters("[{\"vcenterHost\":\"127.0.0.1\",\"username\":\"u1\",\"password\":\"p1\"},"
                + "{\"vcenterHost\":\"localhost\",\"username\":\"u2\",\"password\":\"p2\"}]");
        // Entries keep the order of the array, so index 1 is the localhost entry with u2 and p2.
        assertEquals(2, servers.size());
        assertEquals("https://127.0.0.1/sdk", servers.get(0).getVcServerUrl());
        assertEquals("127.0.0.1", servers.get(0).getName());
        assertEquals("u2", servers.get(1).getVcServerUsername());
        assertEquals("p2", servers.get(1).getVcServerPassword());
    }
}
