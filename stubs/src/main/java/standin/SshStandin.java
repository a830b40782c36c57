// Stand-in for a remote node reached over SSH: Apache MINA sshd on 127.0.0.1, one user and password, commands in a local shell, SFTP on the local files.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.apache.sshd.common.file.nativefs.NativeFileSystemFactory;
import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

/**
 * Settings (system properties): ssh.port (default 2222, 0 for a free port), ssh.user (default root),
 * ssh.password (default secret). "passwd" changes this server's password, not the machine's.
 */
public class SshStandin {

    private final SshServer server;
    private final String user;
    private volatile String password;

    public SshStandin(int port, String user, String password) {
        this.user = user;
        this.password = password;
        server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        server.setPort(port);
        // Without a key file the host key is generated in memory on each start, so clients see a
        // changed host key after a restart, unlike a real node.
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        server.setPasswordAuthenticator((u, p, session) -> this.user.equals(u) && this.password.equals(p));
        server.setCommandFactory((channel, command) -> "passwd".equals(command.trim()) ? new PasswdCommand()
                : new ProcessShellFactory(command, "/bin/sh", "-c", command).createShell(channel));
        server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        server.setFileSystemFactory(new NativeFileSystemFactory());
    }

    /** Returns the port it listens on. */
    public int start() throws IOException {
        server.start();
        return server.getPort();
    }

    public void stop() throws IOException {
        server.stop(true);
    }

    /** The client sessions still open on this server. */
    public int openSessions() {
        return server.getActiveSessions().size();
    }

    public static void main(String[] args) throws Exception {
        SshStandin standin = new SshStandin(Integer.getInteger("ssh.port", 2222), System.getProperty("ssh.user", "root"),
                System.getProperty("ssh.password", "secret"));
        System.out.println("SSH stand-in listening on 127.0.0.1:" + standin.start());
        Thread.currentThread().join();
    }

    /** Reads the new password twice from the input; when both match it becomes this server's password. */
    private class PasswdCommand implements Command {
        private InputStream in;
        private OutputStream out;
        private OutputStream err;
        private ExitCallback exit;

        @Override
        public void setInputStream(InputStream in) {
            this.in = in;
        }

        @Override
        public void setOutputStream(OutputStream out) {
            this.out = out;
        }

        @Override
        public void setErrorStream(OutputStream err) {
            this.err = err;
        }

        @Override
        public void setExitCallback(ExitCallback exit) {
            this.exit = exit;
        }

        @Override
        public void start(ChannelSession channel, Environment env) {
            new Thread(() -> {
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                    // Unlike passwd, nothing prompts for input: the first two lines read are taken
                    // as the new password and its repeat, with no strength checks.
                    String first = reader.readLine();
                    String second = reader.readLine();
                    if (first != null && !first.isEmpty() && first.equals(second)) {
                        password = first;
                        out.write(("passwd: password updated for " + user + "\n").getBytes(StandardCharsets.UTF_8));
                        out.flush();
                        exit.onExit(0);
                    } else {
                        err.write("passwd: passwords do not match\n".getBytes(StandardCharsets.UTF_8));
                        err.flush();
                        exit.onExit(1);
                    }
                } catch (IOException e) {
                    exit.onExit(1, e.getMessage());
                }
            }).start();
        }

        @Override
        public void destroy(ChannelSession channel) {
        }
    }
}
