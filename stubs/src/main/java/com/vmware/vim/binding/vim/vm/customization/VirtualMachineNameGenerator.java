// Stand-in for the vCenter client API: the guest is named after the VM.
package com.vmware.vim.binding.vim.vm.customization;

public class VirtualMachineNameGenerator extends NameGenerator {

}
