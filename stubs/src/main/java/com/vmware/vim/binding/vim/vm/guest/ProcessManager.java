// Stand-in for the vCenter client API: guest processes.
package com.vmware.vim.binding.vim.vm.guest;

import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("ProcessManager")
public interface ProcessManager extends ManagedObject {
    ProcessInfo[] listProcesses(ManagedObjectReference vm, NamePasswordAuthentication auth, long[] pids);

    long startProgram(ManagedObjectReference vm, NamePasswordAuthentication auth, ProgramSpec spec);

    /**
     * The vSphere program spec also has a working directory and environment variables; this stub
     * does not.
     */
    class ProgramSpec {
        private String programPath;
        private String arguments;

        public String getProgramPath() {
            return programPath;
        }

        public void setProgramPath(String programPath) {
            this.programPath = programPath;
        }

        public void setArguments(String arguments) {
            this.arguments = arguments;
        }
    }

    /**
     * This stub has only name and pid; vSphere also reports owner, command line, start and end
     * times and exit code.
     */
    class ProcessInfo {
        private String name;
        private long pid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getPid() {
            return pid;
        }

        public void setPid(long pid) {
            this.pid = pid;
        }
    }
}
