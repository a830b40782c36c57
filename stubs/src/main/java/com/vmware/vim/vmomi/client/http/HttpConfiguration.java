// Stand-in for the vCenter client API: holds the HTTP settings.
package com.vmware.vim.vmomi.client.http;

public class HttpConfiguration {
    private int timeoutMs;
    private ThumbprintVerifier thumbprintVerifier;

    public static class Factory {
        public static HttpConfiguration newInstance() {
            return new HttpConfiguration();
        }
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public ThumbprintVerifier getThumbprintVerifier() {
        return thumbprintVerifier;
    }

    public void setThumbprintVerifier(ThumbprintVerifier thumbprintVerifier) {
        this.thumbprintVerifier = thumbprintVerifier;
    }
}
