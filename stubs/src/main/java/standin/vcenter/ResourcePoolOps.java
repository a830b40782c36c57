// Stand-in for the vCenter client API: ResourcePool operations (importVApp makes the VM and its upload lease).
package standin.vcenter;

import com.sun.net.httpserver.HttpExchange;
import com.vmware.vim.binding.vim.HttpNfcLease;
import com.vmware.vim.binding.vim.ImportSpec;
import com.vmware.vim.binding.vim.fault.DuplicateName;
import com.vmware.vim.binding.vim.fault.InvalidDatastore;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.fault.ManagedObjectNotFound;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResourcePoolOps {
    /**
     * Creates the VM of the import spec in the folder, on the host given (else the first host of
     * the pool's cluster or host that sees the datastore), with the spec's datastore, networks and
     * vApp properties, and gives a ready lease whose device URLs point at the stand-in's receiver.
     * A name already in the folder gives a lease in error with DuplicateName.
     */
    public static ManagedObjectReference importVApp(MoHandler self, ImportSpec spec, ManagedObjectReference folder,
            ManagedObjectReference host) {
        VcInventory inventory = self.inventory();
        Entity pool = self.entity();
        Entity vmFolder = inventory.get(folder);
        Entity datastore = inventory.get(spec.getDatastore());
        if (vmFolder == null || datastore == null) {
            throw new ManagedObjectNotFound("No folder " + folder + " or datastore " + spec.getDatastore());
        }
        Entity target = host != null ? inventory.get(host) : hostFor(inventory, pool, datastore);
        Entity lease = inventory.add("HttpNfcLease", "session-lease-", null, null);
        for (Entity sibling : inventory.descendants(vmFolder, false)) {
            if (spec.getName().equals(sibling.name())) {
                return lease.set("state", HttpNfcLease.State.error)
                        .set("error", new DuplicateName("The name '" + spec.getName() + "' already exists.")).ref();
            }
        }
        ManagedObjectReference[] networks = spec.getNetwork();
        Entity vm = inventory.createVm(spec.getName(), vmFolder, pool, target, datastore, inventory.get(networks[0]), false);
        vm.set("network", networks).set("vAppProperties", spec.getProperty());
        Map<String, byte[]> received = new ConcurrentHashMap<>();
        HttpNfcLease.DeviceUrl[] urls = new HttpNfcLease.DeviceUrl[spec.getDiskDeviceId().length];
        for (int i = 0; i < urls.length; i++) {
            String deviceId = spec.getDiskDeviceId()[i];
            urls[i] = new HttpNfcLease.DeviceUrl();
            urls[i].setImportKey(deviceId);
            urls[i].setUrl(TransferServer.url("/nfc/" + lease.moid() + "/" + deviceId,
                    exchange -> receive(inventory, exchange, received, deviceId)));
        }
        HttpNfcLease.Info info = new HttpNfcLease.Info();
        info.setEntity(vm.ref());
        info.setDeviceUrl(urls);
        // Ready at once, unlike a vCenter lease, which starts initializing and turns ready later.
        return lease.set("info", info).set("received", received).set("state", HttpNfcLease.State.ready).ref();
    }

    /** The first host of the pool's cluster (or standalone host) that sees the datastore; InvalidDatastore when none does. */
    static Entity hostFor(VcInventory inventory, Entity pool, Entity datastore) {
        Entity compute = pool;
        while (!VcTypes.isA(compute.type(), "ComputeResource")) {
            compute = inventory.get((ManagedObjectReference) compute.get("parent"));
        }
        for (ManagedObjectReference host : compute.refs("host")) {
            if (Arrays.asList(inventory.get(host).refs("datastore")).contains(datastore.ref())) {
                return inventory.get(host);
            }
        }
        throw new InvalidDatastore("No host of " + compute.name() + " sees datastore " + datastore.name());
    }

    /** Stores an uploaded disk (PUT or POST) from a user that the inventory knows. */
    private static void receive(VcInventory inventory, HttpExchange exchange, Map<String, byte[]> received, String deviceId)
            throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String[] user = auth == null || !auth.startsWith("Basic ") ? new String[0]
                : new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        int status = 200;
        if (user.length != 2 || inventory.user(user[0], user[1]) == null) {
            status = 401;
        } else if (!exchange.getRequestMethod().equals("PUT") && !exchange.getRequestMethod().equals("POST")) {
            status = 405;
        } else {
            received.put(deviceId, exchange.getRequestBody().readAllBytes());
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }
}
