package com.vmware.vrealize.lcm.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vmware.unicorn.lcm.UnicornLcmApplication;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.SshStandin;

class SshUtilsTest {

    /**
     * Created and started once in start and stopped in stop; every test except the password test
     * talks to this server.
     */
    private static SshStandin server;
    private static String host;

    @TempDir
    Path dir;

    @BeforeAll
    static void start() throws Exception {
        server = new SshStandin(0, "root", "s3cret");
        // The port that start returns is appended to the loopback address, so every helper below
        // receives a host with a port.
        host = "127.0.0.1:" + server.start();
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    @Test
    void runsCommandsAndReturnsTheirOutput() throws Exception {
        // The output "hello" and the status 3 both come back, so a non-zero remote exit code is
        // reported exactly and is not turned into an exception.
        SshResponse response = SshUtils.runCommand(host, "s3cret", "echo hello; exit 3");
        assertEquals("hello\n", response.getOutputData());
        assertEquals(3, response.getExitStatus());
        // a program that used SshUtils must still exit when its main returns
        assertTrue(Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Connect thread")).allMatch(Thread::isDaemon));
        assertNoOpenSession(server);
    }

    @Test
    void copiesFilesBothWaysWithIdenticalBytes() throws Exception {
        // 70000 random bytes from the fixed seed 7 give the same content on every run, and
        // assertArrayEquals then compares every byte after each transfer.
        byte[] bytes = new byte[70000];
        new java.util.Random(7).nextBytes(bytes);
        Path local = Files.write(Files.createDirectory(dir.resolve("local")).resolve("data.bin"), bytes);
        Path remote = Files.createDirectory(dir.resolve("remote"));
        Path back = Files.createDirectory(dir.resolve("back"));
        // The user and password travel in the URI's user-info part, and the absolute remote path
        // is appended straight after host:port.
        String ssh = "ssh://root:s3cret@" + host;

        // The source is a file URI and the target is a directory, so the file keeps its name
        // data.bin there, as the next line reads.
        assertTrue(SshUtils.sftp(local.toUri().toString(), ssh + remote));
        assertArrayEquals(bytes, Files.readAllBytes(remote.resolve("data.bin")));
        assertTrue(SshUtils.sftp(ssh + remote.resolve("data.bin"), back.toUri().toString()));
        assertArrayEquals(bytes, Files.readAllBytes(back.resolve("data.bin")));
        // A remote file that does not exist makes sftp return false rather than throw.
        assertFalse(SshUtils.sftp(ssh + remote.resolve("missing.bin"), back.toUri().toString()));
        assertNoOpenSession(server);
    }

    @Test
    void applicationUploadsAndRunsCommandsOnAnAddressWithPort() throws Exception {
        Path local = Files.writeString(dir.resolve("ext.zip"), "payload");
        Path remote = Files.createDirectory(dir.resolve("tmp"));
        // Unlike SshUtils, this call takes the user separately and takes plain paths, not URIs.
        UnicornLcmApplication.uploadFile(host, "root", "s3cret", local.toString(), remote.toString());
        assertEquals("payload", Files.readString(remote.resolve("ext.zip")));
        // The command runs on the server side, whose file system here is the test's own temp
        // directory, so its effect is checked by reading the copy locally.
        UnicornLcmApplication.runCommand(host, "root", "s3cret", "cp " + remote + "/ext.zip " + remote + "/copy", 200);
        assertEquals("payload", Files.readString(remote.resolve("copy")));
        assertNoOpenSession(server);
    }

    @Test
    void passwdChangesThePasswordAndAWrongPasswordFails() throws Exception {
        // The password "old" belongs to this server alone, so the change below cannot break the
        // shared server's tests.
        SshStandin node = new SshStandin(0, "root", "old");
        String address = "127.0.0.1:" + node.start();
        try {
            SshResponse response = SshUtils.runPasswdCommand(address, "root", "old", "n3w @pw");
            assertEquals(0, response.getExitStatus());
            // runCommand takes no user argument; its success with the new password shows that the
            // change took effect.
            assertEquals("ok\n", SshUtils.runCommand(address, "n3w @pw", "echo ok").getOutputData());
            // the installer's commands take the same password, characters reserved in URIs and all
            UnicornLcmApplication.runCommand(address, "root", "n3w @pw", "touch " + dir.resolve("ran"), 200);
            assertTrue(Files.exists(dir.resolve("ran")));

            // After the change the old password is refused in each helper: runCommand throws,
            // while sftp and download return false.
            assertThrows(RuntimeException.class, () -> SshUtils.runCommand(address, "old", "echo ok"));
            Path file = Files.writeString(dir.resolve("f.txt"), "x");
            assertFalse(SshUtils.sftp(file.toUri().toString(), "ssh://root:old@" + address + dir));
            assertFalse(SshUtils.download(URI.create("ssh://root:old@" + address + file), dir.toUri()));
            assertNoOpenSession(node);
        } finally {
            // The server is stopped even when an assertion above fails.
            node.stop();
        }
    }

    // each call disconnects its session before it returns; the server notices the close a moment later
    private static void assertNoOpenSession(SshStandin node) throws InterruptedException {
        // Polls at most 50 times with a 100 ms pause, about 5 seconds in all, and stops early once
        // the count reaches zero; the assertion after the loop fails if sessions are still open.
        for (int i = 0; i < 50 && node.openSessions() > 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, node.openSessions());
    }
}
