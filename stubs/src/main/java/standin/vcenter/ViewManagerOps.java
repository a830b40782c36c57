// Stand-in for the vCenter client API: ViewManager operations.
package standin.vcenter;

import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.fault.ManagedObjectNotFound;

import java.util.ArrayList;
import java.util.List;

public class ViewManagerOps {
    /** A view whose "view" property lists the objects under the container (of the given types, if any), as they are now. */
    public static ManagedObjectReference createContainerView(MoHandler self, ManagedObjectReference container, String[] types,
            boolean recursive) {
        VcInventory inventory = self.inventory();
        Entity root = inventory.get(container);
        if (root == null) {
            throw new ManagedObjectNotFound("No container " + container);
        }
        List<ManagedObjectReference> members = new ArrayList<>();
        for (Entity entity : inventory.descendants(root, recursive)) {
            boolean wanted = types == null || types.length == 0;
            for (int i = 0; types != null && i < types.length; i++) {
                wanted |= VcTypes.isA(entity.type(), types[i]);
            }
            if (wanted) {
                members.add(entity.ref());
            }
        }
        // Members are fixed at creation, unlike vCenter, where the view follows inventory changes.
        Entity view = inventory.add("ContainerView", "session-view-", null, null);
        view.set("container", container).set("view", members.toArray(new ManagedObjectReference[0]));
        return view.ref();
    }
}
