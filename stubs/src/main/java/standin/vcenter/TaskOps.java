// Stand-in for the vCenter client API: tasks, which finish at once with success or the fault that the operation met.
package standin.vcenter;

import com.vmware.vim.binding.vim.TaskInfo;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.MethodFault;

public class TaskOps {
    /** A finished task: success, or error with the fault. */
    public static ManagedObjectReference finished(VcInventory inventory, String name, MethodFault error) {
        TaskInfo info = new TaskInfo();
        info.setName(name);
        // Finished at once; vCenter tasks start queued.
        info.setState(error == null ? TaskInfo.State.success : TaskInfo.State.error);
        info.setProgress(error == null ? 100 : null);
        info.setError(error);
        return inventory.add("Task", "task-", null, null).set("info", info).ref();
    }
}
