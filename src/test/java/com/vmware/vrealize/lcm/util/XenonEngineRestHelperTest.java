/*
 * Tests XenonEngineRestHelper's POST, GET and PATCH against a XenonStandin server that is started
 * once and accepts admin with s3cret. The second test relies on the process-wide
 * ApplicationContext property XENON_AUTH_TOKEN: a stale token has to be replaced by a fresh login,
 * and after the token is cleared a wrong password yields 403. The third test points the helper at
 * a port where nothing listens and expects the IOException as the cause of a RuntimeException.
 */
package com.vmware.vrealize.lcm.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.vmware.unicorn.lcm.ApplicationContext;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.XenonStandin;

class XenonEngineRestHelperTest {

    private static XenonStandin server;
    private static int port;

    @BeforeAll
    static void start() throws Exception {
        server = new XenonStandin(0, "admin", "s3cret");
        port = server.start();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    @Test
    void postsReadsAndPatchesADocument() {
        XenonEngineRestHelper helper = new XenonEngineRestHelper("127.0.0.1", "admin", "s3cret", port, "http");
        assertEquals(200, helper.postRequest("/lcm/requests/r1", "{\"state\":\"CREATED\",\"name\":\"r1\"}").getStatusCode());
        // The path without a leading slash reads the same document, so both forms are accepted.
        assertEquals("{\"state\":\"CREATED\",\"name\":\"r1\"}", helper.getRequest("lcm/requests/r1").getOutputData());
        assertEquals(200, helper.patchRequest("/lcm/requests/r1", "{\"state\":\"COMPLETED\"}").getStatusCode());
        // PATCH merges into the stored document: state changes while name stays.
        assertEquals("{\"state\":\"COMPLETED\",\"name\":\"r1\"}", helper.getRequest("/lcm/requests/r1").getOutputData());
    }

    @Test
    void staleTokenLogsInAgainAndWrongPasswordIsRefused() {
        // The server does not accept this token, yet the POST returns 200, so the helper must have
        // logged in again.
        ApplicationContext.getInstance().addProperty("XENON_AUTH_TOKEN", "stale");
        XenonEngineRestHelper helper = new XenonEngineRestHelper("127.0.0.1", "admin", "s3cret", port, "http");
        assertEquals(200, helper.postRequest("/lcm/requests/r2", "{}").getStatusCode());

        // Clearing the token keeps the helper with the wrong password from reusing the earlier
        // login, so that password is really tried.
        ApplicationContext.getInstance().addProperty("XENON_AUTH_TOKEN", null);
        ResponseType refused = new XenonEngineRestHelper("127.0.0.1", "admin", "wrong", port, "http")
                .getRequest("/lcm/requests/r2");
        assertEquals(403, refused.getStatusCode());
        // A refused request returns a status and a null body instead of throwing.
        assertNull(refused.getOutputData());
    }

    @Test
    void refusedConnectionReachesTheCallerWithItsCause() throws IOException {
        int closed;
        // The socket is bound to a free port and closed at the end of the try block, so connecting
        // to that port afterwards is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        XenonEngineRestHelper helper = new XenonEngineRestHelper("127.0.0.1", "admin", "s3cret", closed, "http");
        assertInstanceOf(IOException.class, assertThrows(RuntimeException.class, () -> helper.getRequest("/lcm/requests/r1")).getCause());
    }
}
