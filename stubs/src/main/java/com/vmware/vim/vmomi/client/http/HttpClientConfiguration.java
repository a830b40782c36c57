// Stand-in for the vCenter client API: holds the client settings.
package com.vmware.vim.vmomi.client.http;

import java.util.concurrent.Executor;

public class HttpClientConfiguration {
    private HttpConfiguration httpConfiguration;
    private Executor executor;

    public static class Factory {
        public static HttpClientConfiguration newInstance() {
            return new HttpClientConfiguration();
        }
    }

    public HttpConfiguration getHttpConfiguration() {
        return httpConfiguration;
    }

    public void setHttpConfiguration(HttpConfiguration httpConfiguration) {
        this.httpConfiguration = httpConfiguration;
    }

    public Executor getExecutor() {
        return executor;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }
}
