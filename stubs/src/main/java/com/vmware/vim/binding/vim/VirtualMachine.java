// Stand-in for the vCenter client API: a virtual machine or template.
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vim.vm.CloneSpec;
import com.vmware.vim.binding.vim.vm.ConfigInfo;
import com.vmware.vim.binding.vim.vm.ConfigSpec;
import com.vmware.vim.binding.vim.vm.GuestInfo;
import com.vmware.vim.binding.vim.vm.RuntimeInfo;
import com.vmware.vim.binding.vim.vm.SnapshotInfo;
import com.vmware.vim.binding.vim.vm.Summary;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.wsdlName;

/**
 * Declares only a few of the API's virtual machine calls; others, such as migration and
 * relocation, are absent.
 */
@wsdlName("VirtualMachine")
public interface VirtualMachine extends ManagedEntity {
    enum PowerState { poweredOff, poweredOn, suspended }

    RuntimeInfo getRuntime();

    GuestInfo getGuest();

    ConfigInfo getConfig();

    Summary getSummary();

    ManagedObjectReference powerOn(ManagedObjectReference host);

    ManagedObjectReference clone(ManagedObjectReference folder, String name, CloneSpec spec);

    ManagedObjectReference reconfigure(ConfigSpec spec);

    // power off, guest shutdown and snapshots
    ManagedObjectReference powerOff();

    void shutdownGuest();

    ManagedObjectReference createSnapshot(String name, String description, boolean memory, boolean quiesce);

    SnapshotInfo getSnapshot();
}
