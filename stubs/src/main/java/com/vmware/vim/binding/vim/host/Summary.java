// Stand-in for the vCenter client API: a host's summary.
package com.vmware.vim.binding.vim.host;

public class Summary {

}
