// Stand-in for the vCenter client API: tasks, which finish at once with success or with the fault that their operation met.
package standin.vcenter;

import com.vmware.vim.binding.vim.TaskInfo;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.MethodFault;

public final class Tasks {
    private Tasks() {
    }

    /** Runs the operation at once and returns a new Task whose info tells its outcome. */
    public static ManagedObjectReference run(VcInventory inventory, String name, Runnable operation) {
        TaskInfo info = new TaskInfo();
        info.setName(name);
        try {
            operation.run();
            info.setState(TaskInfo.State.success);
        } catch (MethodFault fault) {
            info.setState(TaskInfo.State.error);
            info.setError(fault);
        }
        info.setProgress(100);
        return inventory.add("Task", "task-", null, null).set("info", info).ref();
    }
}
