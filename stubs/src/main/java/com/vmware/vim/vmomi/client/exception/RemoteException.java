// Stand-in for the vCenter client API: a failure reported by the server.
package com.vmware.vim.vmomi.client.exception;

public class RemoteException extends RuntimeException {
}
