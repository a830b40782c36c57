// Stand-in for the vCenter client API: a datastore with its free space in bytes.
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("Datastore")
public interface Datastore extends ManagedEntity {
    Summary getSummary();

    class Summary {
        private long freeSpace;

        public long getFreeSpace() {
            return freeSpace;
        }

        public void setFreeSpace(long freeSpace) {
            this.freeSpace = freeSpace;
        }
    }
}
