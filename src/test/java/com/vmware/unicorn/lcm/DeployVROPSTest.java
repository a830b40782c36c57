/*
 * Tests that DeployVROPS.deployVROPS places an appliance from a local OVF, a local OVA and an OVF
 * served over HTTP. It also checks that deployment refuses a read-only user, an unknown datastore,
 * an unknown network and a disk shorter than its descriptor. A @BeforeAll step points the vCenter
 * inventory at a JSON fixture and writes the descriptors, a random disk and an OVA into a temp
 * directory shared by every test. After each successful deploy, check looks the VM up in
 * VcInventory and compares it with what the options asked for.
 */
package com.vmware.unicorn.lcm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.sun.net.httpserver.HttpServer;
import com.vmware.vim.binding.vim.VirtualMachine;
import com.vmware.vim.binding.vim.vm.RuntimeInfo;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vrealize.lcm.common.exception.userinput.DataStoreNotFoundException;
import com.vmware.vrealize.lcm.common.exception.vcenter.ImportSpecCreationException;
import com.vmware.vrealize.lcm.common.exception.vcenter.ReadOnlyUserException;
import com.vmware.vrealize.lcm.drivers.vsphere65.deploy.impl.BaseOvfDeploy;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.vcenter.Entity;
import standin.vcenter.VcInventory;

class DeployVROPSTest {
    /**
     * The %d receives the disk size in bytes, so one template yields both a matching descriptor
     * and one that overstates the disk. The vami ProductSection instance is Constants.IP0 with its
     * "vami.ip0." prefix removed.
     */
    private static final String OVF = "<?xml version=\"1.0\"?>\n"
            + "<Envelope xmlns=\"http://schemas.dmtf.org/ovf/envelope/1\" xmlns:ovf=\"http://schemas.dmtf.org/ovf/envelope/1\">\n"
            + " <References><File ovf:id=\"file1\" ovf:href=\"disk1.vmdk\" ovf:size=\"%d\"/></References>\n"
            + " <DiskSection><Disk ovf:diskId=\"vmdisk1\" ovf:fileRef=\"file1\" ovf:capacity=\"1\"/></DiskSection>\n"
            + " <NetworkSection><Network ovf:name=\"Network 1\"/></NetworkSection>\n"
            + " <DeploymentOptionSection><Configuration ovf:id=\"small\"/><Configuration ovf:id=\"medium\"/></DeploymentOptionSection>\n"
            + " <VirtualSystem ovf:id=\"appliance\">\n"
            + "  <ProductSection ovf:class=\"vami\" ovf:instance=\"" + Constants.IP0.substring("vami.ip0.".length()) + "\">\n"
            + "   <Property ovf:key=\"ip0\" ovf:type=\"string\" ovf:value=\"\"/><Property ovf:key=\"netmask0\" ovf:value=\"\"/>\n"
            + "  </ProductSection>\n"
            + "  <ProductSection><Property ovf:key=\"guestinfo.cis.appliance.ssh.enabled\" ovf:value=\"false\"/></ProductSection>\n"
            + " </VirtualSystem>\n</Envelope>\n";
    private static final VcServer VC = new VcServer("vc", "127.0.0.1", "admin@test.local", "pw-1");

    @TempDir
    static Path dir;
    private static byte[] disk = new byte[100_000];

    @BeforeAll
    static void ovf() throws Exception {
        System.setProperty("vcenter.inventory", "src/test/resources/vcenter/deploy.json");
        // The fixed seed gives the same disk bytes on every run.
        new Random(7).nextBytes(disk);
        Files.write(dir.resolve("disk1.vmdk"), disk);
        Files.write(dir.resolve("app.ovf"), String.format(OVF, disk.length).getBytes(StandardCharsets.UTF_8));
        // Declares 101,000 bytes for a 100,000-byte file, which is the mismatch the short-disk
        // cases rely on.
        Files.write(dir.resolve("short.ovf"), String.format(OVF, disk.length + 1000).getBytes(StandardCharsets.UTF_8));
        // The OVA is a tar holding the descriptor first and then the disk, each entry named after
        // the file it copies.
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(Files.newOutputStream(dir.resolve("app.ova")))) {
            for (String name : new String[] { "app.ovf", "disk1.vmdk" }) {
                TarArchiveEntry entry = new TarArchiveEntry(dir.resolve(name).toFile(), name);
                tar.putArchiveEntry(entry);
                Files.copy(dir.resolve(name), tar);
                tar.closeArchiveEntry();
            }
        }
    }

    /**
     * Fixes the choices every case shares: the small configuration, thin disks and SSH enabled. A
     * null cluster, host or IP goes straight to its setter.
     */
    private static VROPSDeployOptions options(String name, String source, String cluster, String host, String datastore,
            String network, String ip) {
        VROPSDeployOptions options = new VROPSDeployOptions();
        options.setVaName(name);
        options.setSourceLocation(source);
        options.setCluster(cluster);
        options.setHost(host);
        options.setDataStore(datastore);
        options.setDestNetwork(List.of(network));
        options.setDeployOption("small");
        options.setDiskFormat("thin");
        options.setIp(ip);
        options.setSshEnable("true");
        return options;
    }

    @Test
    void deploysFromLocalOvfOvaAndOvfUrl() throws Exception {
        // Port 0 lets the system pick a free port. Each request path, minus its leading slash, is
        // read from the temp directory, so /app.ovf serves app.ovf and /disk1.vmdk serves the
        // disk.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(dir.resolve(exchange.getRequestURI().getPath().substring(1)));
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        files.start();
        String url = "http://127.0.0.1:" + files.getAddress().getPort() + "/app.ovf";
        try {
            // The local OVF goes to cluster DC1#C1 with ds-b and pg-b and is expected on h2. The
            // OVA goes to plain C1 with ds-a and net-a and is expected on h1. The URL case names
            // host h3 and gives no cluster or IP.
            check(options("va-local", dir.resolve("app.ovf").toString(), "DC1#C1", null, "ds-b", "pg-b", "127.0.0.31"), "h2", "pg-b");
            check(options("va-ova", dir.resolve("app.ova").toString(), "C1", null, "ds-a", "net-a", "127.0.0.32"), "h1", "net-a");
            check(options("va-url", url, null, "h3", "ds-b", "net-a", null), "h3", "net-a");
            // A disk shorter than its descriptor says: the upload ends at the end of the file and
            // its refusal reaches the caller.
            assertTimeoutPreemptively(Duration.ofSeconds(60), () -> {
                // The 60-second preemptive limit turns a hang on the missing bytes into a failure.
                // Both the local file and its URL form must end in IOException.
                assertThrows(IOException.class, () -> DeployVROPS.deployVROPS(VC,
                        options("va-short", dir.resolve("short.ovf").toString(), "C1", null, "ds-a", "net-a", null)));
                assertThrows(IOException.class, () -> DeployVROPS.deployVROPS(VC,
                        options("va-short-url", url.replace("app.ovf", "short.ovf"), "C1", null, "ds-a", "net-a", null)));
            });
        } finally {
            files.stop(0);
            // BaseOvfDeploy derives the OVA's unpack location from its path. The parent of that
            // location is deleted so unpacked files do not outlive the test.
            FileUtils.deleteDirectory(BaseOvfDeploy.getExtractLocation(dir.resolve("app.ova").toString()).getParentFile());
        }
    }

    /**
     * The suppression covers the casts of Entity.get results to parameterised maps.
     */
    @SuppressWarnings("unchecked")
    private static void check(VROPSDeployOptions options, String host, String network) throws Exception {
        DeployResponse response = DeployVROPS.deployVROPS(VC, options);
        VcInventory inventory = VcInventory.current();
        Entity vm = inventory.find("VirtualMachine", options.getVaName());
        RuntimeInfo runtime = (RuntimeInfo) vm.get("runtime");
        // When the options carry no IP, the guest address must be 127.0.0.21. The URL case
        // therefore expects that value from the inventory, while the other cases expect the
        // address they asked for.
        String ip = options.getIp() != null ? options.getIp() : "127.0.0.21";
        assertEquals(VirtualMachine.PowerState.poweredOn, runtime.getPowerState());
        assertEquals(host, inventory.get(runtime.getHost()).name());
        assertEquals(options.getDataStore(), inventory.get(((ManagedObjectReference[]) vm.get("datastore"))[0]).name());
        assertEquals(network, inventory.get(((ManagedObjectReference[]) vm.get("network"))[0]).name());
        // The disk is looked up by the descriptor's disk id vmdisk1, not by the file name
        // disk1.vmdk.
        assertArrayEquals(disk, ((Map<String, byte[]>) vm.get("diskFiles")).get("vmdisk1"));
        assertEquals("true", ((Map<String, String>) vm.get("vAppProperties")).get(Constants.SSHENABLED));
        assertEquals("green", response.getStatus());
        assertEquals(ip, response.getSummary().getGuest().getIpAddress());
        assertEquals("guestToolsRunning", response.getSummary().getGuest().getToolsRunningStatus());
    }

    /**
     * Each refusal changes one input: the user gives ReadOnlyUserException, datastore ds-x gives
     * DataStoreNotFoundException and network net-x gives ImportSpecCreationException.
     */
    @Test
    void refusesReadOnlyUserAndUnknownDatastoreOrNetwork() {
        String ovf = dir.resolve("app.ovf").toString();
        VcServer reader = new VcServer("vc", "127.0.0.1", "reader@test.local", "pw-2");
        assertThrows(ReadOnlyUserException.class, () -> DeployVROPS.deployVROPS(reader, options("r1", ovf, "C1", null, "ds-a", "net-a", null)));
        assertThrows(DataStoreNotFoundException.class, () -> DeployVROPS.deployVROPS(VC, options("r2", ovf, "C1", null, "ds-x", "net-a", null)));
        assertThrows(ImportSpecCreationException.class, () -> DeployVROPS.deployVROPS(VC, options("r3", ovf, "C1", null, "ds-a", "net-x", null)));
    }
}
