// Stand-in for the vCenter client API: a datastore with its capacity and free space in bytes.
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("Datastore")
public interface Datastore extends ManagedEntity {
    Summary getSummary();

    class Summary {
        private String name;
        private long capacity;
        private long freeSpace;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getCapacity() {
            return capacity;
        }

        public void setCapacity(long capacity) {
            this.capacity = capacity;
        }

        public long getFreeSpace() {
            return freeSpace;
        }

        public void setFreeSpace(long freeSpace) {
            this.freeSpace = freeSpace;
        }
    }
}
