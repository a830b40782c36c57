// Stand-in for the vCenter client API: PropertyCollector.Filter operations.
package standin.vcenter;

public class PropertyFilterOps {
    public static void destroy(MoHandler self) {
        self.entity();
        self.inventory().remove(self.ref());
    }
}
