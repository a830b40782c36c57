/*
 * Runs VCUtility against the vcutility.json inventory. main must print the datacenter tree as
 * JSON, and a wrong password must end main in InvalidLogin.
 */
package com.vmware.unicorn.lcm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vmware.vim.binding.vim.fault.InvalidLogin;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class VCUtilityTest {

    @BeforeAll
    static void inventory() {
        System.setProperty("vcenter.inventory", "src/test/resources/vcenter/vcutility.json");
    }

    @Test
    void mainPrintsTheDatacenterTreeOfTheInventory() throws Exception {
        // System.out is swapped for a buffer and restored in finally, even when main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            VCUtility.main(new String[] { "127.0.0.1", "admin@test.local", "pw-1" });
        } finally {
            System.setOut(out);
        }
        // In the expected tree, DC1 holds cluster C1 with host h1 and, outside any cluster, host
        // h2. Each host lists its datastores with their space and its networks.
        String tree = "[{\"name\":\"DC1\",\"clusters\":[{\"name\":\"C1\",\"hosts\":[{\"name\":\"h1\","
                + "\"datastores\":[{\"name\":\"ds-a\",\"space\":1}],\"networks\":[{\"name\":\"net-a\"},{\"name\":\"pg-b\"}]}]}],"
                + "\"hosts\":[{\"name\":\"h2\",\"datastores\":[{\"name\":\"ds-b\",\"space\":3}],\"networks\":[{\"name\":\"net-a\"}]}]}]";
        assertTrue(printed.toString().contains(tree), printed.toString());
        // a second walk starts from an empty result
        assertEquals(tree, new VCUtility("vc", "127.0.0.1", "admin@test.local", "pw-1").getDataCenters());
    }

    @Test
    void wrongPasswordEndsInInvalidLogin() {
        // The login fault propagates out of main itself.
        assertThrows(InvalidLogin.class, () -> VCUtility.main(new String[] { "127.0.0.1", "admin@test.local", "wrong" }));
    }
}
