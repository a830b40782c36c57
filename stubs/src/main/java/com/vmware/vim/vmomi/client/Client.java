// Stand-in for the vCenter client API: a connection whose stubs act on the in-memory inventory.
package com.vmware.vim.vmomi.client;

import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;

public interface Client {
    <T extends ManagedObject> T createStub(Class<T> type, ManagedObjectReference ref);

    <T extends ManagedObject> T createStub(Class<T> type, String moid);

    void shutdown();
}
