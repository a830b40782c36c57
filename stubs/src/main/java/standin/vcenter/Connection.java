// Stand-in for the vCenter client API: one client connection; its stubs act on the inventory (no network).
package standin.vcenter;

import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.vmomi.client.Client;
import com.vmware.vim.vmomi.client.http.HttpClientConfiguration;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class Connection implements Client {
    private final VcInventory inventory;
    private final HttpClientConfiguration config;
    private final Map<String, Object> session = new HashMap<>();

    public Connection(VcInventory inventory, HttpClientConfiguration config) {
        this.inventory = inventory;
        this.config = config;
    }

    public VcInventory inventory() {
        return inventory;
    }

    /** Per-connection state: continuation tokens, update versions. */
    public Map<String, Object> session() {
        return session;
    }

    @Override
    public <T extends ManagedObject> T createStub(Class<T> type, ManagedObjectReference ref) {
        // Calls on the returned proxy are served by MoHandler from the in-memory inventory, where
        // the vmomi client sends each call to the server.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new MoHandler(this, ref)));
    }

    @Override
    public <T extends ManagedObject> T createStub(Class<T> type, String moid) {
        return createStub(type, new ManagedObjectReference(VcTypes.nameOf(type), moid));
    }

    @Override
    public void shutdown() {
        session.clear();
        if (config != null && config.getExecutor() instanceof ExecutorService) {
            ((ExecutorService) config.getExecutor()).shutdown();
        }
    }
}
