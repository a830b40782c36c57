// Stand-in for the vCenter client API: the managed types by wire name.
package standin.vcenter;

import com.vmware.vim.binding.vim.AuthorizationManager;
import com.vmware.vim.binding.vim.ClusterComputeResource;
import com.vmware.vim.binding.vim.ComputeResource;
import com.vmware.vim.binding.vim.Datacenter;
import com.vmware.vim.binding.vim.Datastore;
import com.vmware.vim.binding.vim.DistributedVirtualSwitch;
import com.vmware.vim.binding.vim.Folder;
import com.vmware.vim.binding.vim.HostSystem;
import com.vmware.vim.binding.vim.HttpNfcLease;
import com.vmware.vim.binding.vim.Network;
import com.vmware.vim.binding.vim.OvfManager;
import com.vmware.vim.binding.vim.ResourcePool;
import com.vmware.vim.binding.vim.ServiceInstance;
import com.vmware.vim.binding.vim.SessionManager;
import com.vmware.vim.binding.vim.StoragePod;
import com.vmware.vim.binding.vim.Task;
import com.vmware.vim.binding.vim.UserDirectory;
import com.vmware.vim.binding.vim.VirtualApp;
import com.vmware.vim.binding.vim.VirtualMachine;
import com.vmware.vim.binding.vim.dvs.DistributedVirtualPortgroup;
import com.vmware.vim.binding.vim.view.ViewManager;
import com.vmware.vim.binding.vim.vm.Snapshot;
import com.vmware.vim.binding.vim.vm.guest.FileManager;
import com.vmware.vim.binding.vim.vm.guest.GuestOperationsManager;
import com.vmware.vim.binding.vim.vm.guest.ProcessManager;
import com.vmware.vim.binding.vim.vm.guest.WindowsRegistryManager;
import com.vmware.vim.binding.vmodl.query.PropertyCollector;
import com.vmware.vim.binding.vmodl.wsdlName;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VcTypes {
    private static final Map<String, Class<?>> BY_NAME = new ConcurrentHashMap<>();

    static {
        register(ServiceInstance.class, SessionManager.class, ViewManager.class, PropertyCollector.class,
                PropertyCollector.Filter.class, Folder.class, StoragePod.class, Datacenter.class,
                ComputeResource.class, ClusterComputeResource.class, HostSystem.class, Datastore.class,
                Network.class, DistributedVirtualPortgroup.class, DistributedVirtualSwitch.class,
                ResourcePool.class, VirtualApp.class, VirtualMachine.class, HttpNfcLease.class, Task.class,
                OvfManager.class, AuthorizationManager.class, UserDirectory.class, GuestOperationsManager.class,
                ProcessManager.class, FileManager.class, WindowsRegistryManager.class, Snapshot.class);
    }

    private VcTypes() {
    }

    public static void register(Class<?>... types) {
        for (Class<?> type : types) {
            BY_NAME.put(nameOf(type), type);
        }
    }

    /** The binding interface of a wire type name, or null. */
    public static Class<?> classOf(String name) {
        return name == null ? null : BY_NAME.get(name);
    }

    public static String nameOf(Class<?> type) {
        wsdlName name = type.getAnnotation(wsdlName.class);
        return name == null ? type.getSimpleName() : name.value();
    }

    /** Whether objects of wire type {@code type} are of wire type {@code base} (same type or a subtype). */
    public static boolean isA(String type, String base) {
        // A name that is not registered here matches only itself, while vCenter knows the subtypes
        // of every managed type.
        if (type.equals(base)) {
            return true;
        }
        Class<?> typeClass = classOf(type);
        Class<?> baseClass = classOf(base);
        return typeClass != null && baseClass != null && baseClass.isAssignableFrom(typeClass);
    }
}
