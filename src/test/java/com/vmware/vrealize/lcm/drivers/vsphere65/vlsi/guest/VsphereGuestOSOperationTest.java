/*
 * Drives VsphereGuestOSOperation against the inventory in guest.json. It moves files into and out
 * of a guest, runs and lists processes, reads network identity, and powers a VM off and on by
 * name, host name and IP. Guest calls take a VcServer and a DTO carrying guest user, guest
 * password and the target, guest-01 here. The power test opens its own VlsiOperations and closes
 * it in finally. It keeps one VirtualMachine object and reads its state after each call, so it
 * relies on that object reflecting later changes.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.guest;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vmware.unicorn.lcm.VcServer;
import com.vmware.vim.binding.vim.VirtualMachine;
import com.vmware.vim.binding.vim.vm.guest.ProcessManager;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.VlsiOperations;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.VirtualMachineDownloadFile;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.VirtualMachineGuestBase;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.VirtualMachineRunProgram;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.VirtualMachineUploadFile;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils.VSphereDriverFactory;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VsphereGuestOSOperationTest {
    private static final VcServer VC = new VcServer("vc", "127.0.0.1", "admin@test.local", "pw-1");

    @BeforeAll
    static void inventory() {
        System.setProperty("vcenter.inventory", "src/test/resources/vcenter/guest.json");
    }

    @Test
    void filesGoToTheGuestAndBackAndProgramsRunThere(@TempDir Path local) throws Exception {
        // createTempDirectory returns the guest path. The pattern only checks the lcm prefix under
        // /tmp and the ma ending.
        String dir = VsphereGuestOSOperation.createTempDirectory(VC, new VirtualMachineGuestBase("root", "guest-pw", "guest-01"));
        assertTrue(dir.matches("/tmp/lcm.+ma"), dir);
        byte[] content = "some bytes\n".getBytes();
        Path file = Files.write(local.resolve("a.txt"), content);
        // uploadLocalFile reports its outcome as a boolean, so the refusal below shows up as false
        // rather than as an exception.
        assertTrue(VsphereGuestOSOperation.uploadLocalFile(VC,
                new VirtualMachineUploadFile("root", "guest-pw", "guest-01", file.toString(), dir + "/a.txt")));
        // a wrong guest password is refused by the guest
        assertFalse(VsphereGuestOSOperation.uploadLocalFile(VC,
                new VirtualMachineUploadFile("root", "wrong", "guest-01", file.toString(), dir + "/b.txt")));

        // listFiles returns full guest paths joined with the local File.separator, here just the
        // one file uploaded above.
        assertEquals(List.of(dir + File.separator + "a.txt"), VsphereGuestOSOperation.listFiles(VC,
                new VirtualMachineDownloadFile("root", "guest-pw", "guest-01", local.toString(), List.of(dir))));
        assertTrue(VsphereGuestOSOperation.downloadFiles(VC,
                new VirtualMachineDownloadFile("root", "guest-pw", "guest-01", local.toString(), List.of(dir + "/a.txt"))));
        // Downloads land under the local folder at the same path they had in the guest, so a.txt
        // ends up at local + separator + dir + /a.txt.
        assertArrayEquals(content, Files.readAllBytes(Path.of(local + File.separator + dir + "/a.txt")));

        // runProgram returns the guest pid. sleep 60 keeps the process alive long enough to appear
        // in the listing.
        long pid = VsphereGuestOSOperation.runProgram(VC,
                new VirtualMachineRunProgram("root", "guest-pw", "guest-01", "/usr/bin/sleep", "60"));
        ProcessManager.ProcessInfo[] processes = VsphereGuestOSOperation.getListOfProcessofVM(VC,
                new VirtualMachineGuestBase("root", "guest-pw", "guest-01"));
        assertTrue(Arrays.stream(processes).anyMatch(p -> p.getPid() == pid && p.getName().equals("sleep")));

        // Looked up with the guest name guest-01. The host-name call below takes the VM name
        // guest-vm and answers guest-01.
        assertArrayEquals(new String[] { "127.0.0.11" }, VsphereGuestOSOperation.getVirtualMachineIPinfo(VC, "guest-01"));
        assertEquals("guest-01", VsphereGuestOSOperation.getVirtualMachineHostName(VC, "guest-vm"));
    }

    @Test
    void theSqlScriptWithThePasswordIsUploadedAndNotLeftInTheLocalTempFolder(@TempDir Path temp) throws Exception {
        // java.io.tmpdir is pointed at the JUnit temp folder so any local copy of the script lands
        // there. It is restored in finally for later tests.
        String tmpdir = System.getProperty("java.io.tmpdir");
        System.setProperty("java.io.tmpdir", temp.toString());
        try {
            assertTrue(VsphereGuestOSOperation.uploadResourceLocalFile(VC, new VirtualMachineUploadFile("root", "guest-pw",
                    "guest-01", "MaskParameterList.txt", "/tmp/sql.bat"), "sql-pw", "DOM\\user"));
        } finally {
            System.setProperty("java.io.tmpdir", tmpdir);
        }
        // The local temporary copy of the resource file must be gone once the upload has finished.
        assertFalse(Files.exists(temp.resolve("MaskParameterList.txt")));
    }

    @Test
    void aVmIsPoweredOffOnAndShutDownByNameHostNameAndIp() throws Exception {
        VlsiOperations ops = VSphereDriverFactory.initConnection(VC);
        try {
            // The shutdown finds the VM by its name and guest IP.
            assertTrue(VsphereGuestOSOperation.shutdownGuestOS(VC, "power-vm", "127.0.0.12"));
            VirtualMachine vm = VsphereGuestOSOperation.powerOffVMHostname(ops, "power-01");
            assertEquals("notRunning", vm.getGuest().getGuestState());
            assertEquals(VirtualMachine.PowerState.poweredOff, vm.getRuntime().getPowerState());

            // powerOnVM takes the VM name, and the vm object read earlier is expected to show the
            // new power state.
            VsphereGuestOSOperation.powerOnVM(VC, "power-vm");
            assertEquals(VirtualMachine.PowerState.poweredOn, vm.getRuntime().getPowerState());
            // Looking up host name power-01 again returns an equal VM.
            assertEquals(vm, VsphereGuestOSOperation.powerOffVMHostname(ops, "power-01"));
            assertEquals(VirtualMachine.PowerState.poweredOff, vm.getRuntime().getPowerState());

            // Powering on through powerOnVMIp also leaves the guest tools running.
            assertTrue(VsphereGuestOSOperation.powerOnVMIp(ops, vm));
            assertEquals("guestToolsRunning", vm.getGuest().getToolsRunningStatus());
            // The IP read from the running guest is enough for powerOffVMIp to find the same VM.
            assertEquals(vm, VsphereGuestOSOperation.powerOffVMIp(ops, vm.getGuest().getIpAddress()));
            assertEquals(VirtualMachine.PowerState.poweredOff, vm.getRuntime().getPowerState());
        } finally {
            ops.close();
        }
    }
}
