// Stand-in for the vCenter client API: HttpNfcLease operations (the lease completes once its disks arrived).
package standin.vcenter;

import com.vmware.vim.binding.vim.HttpNfcLease;
import com.vmware.vim.binding.vim.fault.InvalidState;

import java.net.URI;
import java.util.Map;

public class HttpNfcLeaseOps {
    public static void progress(MoHandler self, int percent) {
        // Any value is kept here, while vCenter takes a percentage from 0 to 100.
        self.entity().set("progress", percent);
    }

    /** Done when every device URL received its disk: the VM keeps the disks' bytes ("diskFiles"); else InvalidState. */
    @SuppressWarnings("unchecked")
    public static void complete(MoHandler self) {
        Entity lease = self.entity();
        if (lease.get("state") != HttpNfcLease.State.ready) {
            throw new InvalidState("The lease is " + lease.get("state"));
        }
        HttpNfcLease.Info info = (HttpNfcLease.Info) lease.get("info");
        Map<String, byte[]> received = (Map<String, byte[]>) lease.get("received");
        for (HttpNfcLease.DeviceUrl url : info.getDeviceUrl()) {
            if (!received.containsKey(url.getImportKey())) {
                throw new InvalidState("The disk " + url.getImportKey() + " has not been uploaded");
            }
        }
        for (HttpNfcLease.DeviceUrl url : info.getDeviceUrl()) {
            TransferServer.remove(URI.create(url.getUrl()).getPath());
        }
        self.inventory().get(info.getEntity()).set("diskFiles", received);
        lease.set("state", HttpNfcLease.State.done);
    }
}
