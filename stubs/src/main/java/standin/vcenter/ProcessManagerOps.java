// Stand-in for the vCenter client API: guest processes (each VM's process table, kept in memory).
package standin.vcenter;

import com.vmware.vim.binding.vim.fault.GuestOperationsFault;
import com.vmware.vim.binding.vim.vm.GuestInfo;
import com.vmware.vim.binding.vim.vm.guest.NamePasswordAuthentication;
import com.vmware.vim.binding.vim.vm.guest.ProcessManager.ProcessInfo;
import com.vmware.vim.binding.vim.vm.guest.ProcessManager.ProgramSpec;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.fault.ManagedObjectNotFound;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ProcessManagerOps {

    /** The guest's processes, or those of the given pids. */
    public static ProcessInfo[] listProcesses(MoHandler self, ManagedObjectReference vmRef, NamePasswordAuthentication auth,
            long[] pids) {
        List<ProcessInfo> found = new ArrayList<>();
        for (ProcessInfo process : processes(guestVm(self, vmRef, auth))) {
            boolean asked = pids == null || pids.length == 0;
            for (long pid : pids == null ? new long[0] : pids) {
                asked |= pid == process.getPid();
            }
            if (asked) {
                found.add(process);
            }
        }
        return found.toArray(new ProcessInfo[0]);
    }

    /** A new process of the program, with the next pid of the guest. */
    public static long startProgram(MoHandler self, ManagedObjectReference vmRef, NamePasswordAuthentication auth,
            ProgramSpec spec) {
        List<ProcessInfo> processes = processes(guestVm(self, vmRef, auth));
        synchronized (processes) {
            // Nothing runs in this stub: the process only gets a pid and a name, with no owner,
            // command line, start time or exit code, unlike vSphere, where the program starts in
            // the guest and its listed process carries those fields.
            ProcessInfo process = new ProcessInfo();
            process.setPid(processes.isEmpty() ? 1000 : processes.get(processes.size() - 1).getPid() + 1);
            process.setName(spec.getProgramPath().replaceAll(".*[/\\\\]", ""));
            processes.add(process);
            return process.getPid();
        }
    }

    @SuppressWarnings("unchecked")
    private static List<ProcessInfo> processes(Entity vm) {
        return (List<ProcessInfo>) vm.getOrSet("guestProcesses", ArrayList::new);
    }

    /** The VM of a guest operation, once its Tools run and the guest account is the inventory's. */
    static Entity guestVm(MoHandler self, ManagedObjectReference vmRef, NamePasswordAuthentication auth) {
        Entity vm = self.inventory().get(vmRef);
        if (vm == null) {
            throw new ManagedObjectNotFound("The object " + vmRef + " has already been deleted or has not been completely created");
        }
        if (!"guestToolsRunning".equals(((GuestInfo) vm.get("guest")).getToolsRunningStatus())) {
            throw new GuestOperationsFault("Tools are not running in the guest of " + vm.name());
        }
        Map<?, ?> account = (Map<?, ?>) vm.get("guestAccount");
        if (account == null || auth == null || !Objects.equals(account.get("user"), auth.getUsername())
                || !Objects.equals(account.get("password"), auth.getPassword())) {
            throw new GuestOperationsFault("Failed to authenticate with the guest operating system using the supplied credentials.");
        }
        return vm;
    }
}
