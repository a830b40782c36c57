// Stand-in for the vCenter client API: how the guest gets its computer name (FixedName, VirtualMachineNameGenerator).
package com.vmware.vim.binding.vim.vm.customization;

public abstract class NameGenerator {

}
