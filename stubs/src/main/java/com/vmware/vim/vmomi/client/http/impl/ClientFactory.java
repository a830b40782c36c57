// Stand-in for the vCenter client API: opens a connection to the inventory (no network).
package com.vmware.vim.vmomi.client.http.impl;

import com.vmware.vim.vmomi.client.Client;
import com.vmware.vim.vmomi.client.http.HttpClientConfiguration;
import com.vmware.vim.vmomi.core.types.VmodlContext;

import java.net.URI;

import standin.vcenter.Connection;
import standin.vcenter.VcInventory;

public class ClientFactory {
    public static Client createClient(URI uri, Class<?> version, HttpClientConfiguration config, VmodlContext context) {
        // Ignores URI, version and context; the real factory connects to the URI.
        return new Connection(VcInventory.current(), config);
    }
}
