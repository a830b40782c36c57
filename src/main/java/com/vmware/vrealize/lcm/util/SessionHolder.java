package com.vmware.vrealize.lcm.util;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * An SSH session opened from a URI of the form ssh://user:password@host[:port]/path, and a channel
 * of the given type ("sftp" or "exec") on it; the caller connects the channel and closes the holder.
 */
public class SessionHolder<C extends Channel> implements AutoCloseable {

    private static final int DEFAULT_PORT = 22;
    private final URI uri;
    private final Session session;
    private final C channel;

    @SuppressWarnings("unchecked")
    public SessionHolder(String channelType, URI uri) throws JSchException {
        this.uri = uri;
        // SshUtils form-encodes the password (a space becomes +), so the raw user info is decoded the same way.
        String[] userInfo = URLDecoder.decode(uri.getRawUserInfo(), StandardCharsets.UTF_8).split(":", 2);
        session = new JSch().getSession(userInfo[0], uri.getHost(), uri.getPort() == -1 ? DEFAULT_PORT : uri.getPort());
        if (userInfo.length > 1) {
            session.setPassword(userInfo[1]);
        }
        session.setConfig("StrictHostKeyChecking", "no");
        // A daemon thread lets the program end even while a session is still open.
        session.setDaemonThread(true);
        session.connect();
        channel = (C) session.openChannel(channelType);
    }

    public C getChannel() {
        return channel;
    }

    /**
     * Disconnects the channel and the session.
     */
    @Override
    public void close() {
        channel.disconnect();
        session.disconnect();
    }

    /**
     * The URI with the password left out, for logging.
     */
    public String getMaskedUri() {
        return uri.toString().replace(uri.getRawUserInfo(), uri.getRawUserInfo().split(":", 2)[0] + ":****");
    }
}
