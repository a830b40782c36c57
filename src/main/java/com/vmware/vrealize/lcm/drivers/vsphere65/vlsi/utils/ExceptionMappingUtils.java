/*
 * Turns the error recorded on an HTTP NFC lease into a thrown vSphere fault. The runtime class of
 * the lease error, compared by its full canonical name, picks one of seven fault types. A new
 * instance of that type, carrying only the error's message, is then thrown. Any other error class
 * falls through, and the method returns without throwing, so the caller must handle that case
 * itself.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils;

import com.vmware.vim.binding.vim.HttpNfcLease;
import com.vmware.vim.binding.vim.fault.DuplicateName;
import com.vmware.vim.binding.vim.fault.FileFault;
import com.vmware.vim.binding.vim.fault.InsufficientResourcesFault;
import com.vmware.vim.binding.vim.fault.InvalidDatastore;
import com.vmware.vim.binding.vim.fault.InvalidName;
import com.vmware.vim.binding.vim.fault.OutOfBounds;
import com.vmware.vim.binding.vim.fault.VmConfigFault;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class ExceptionMappingUtils {

    private static final Log logger = LogFactory.getLog(ExceptionMappingUtils.class);

    /**
     * Precondition: the lease must carry an error, since a null getError() makes the getClass call
     * throw NullPointerException.
     */
    public static void mapAndThrowImportVAppExceptions(HttpNfcLease httpNfcLease)
            throws DuplicateName, VmConfigFault, FileFault, OutOfBounds, InvalidName,
            InvalidDatastore, InsufficientResourcesFault {
        logger.info("Mapping vc api exceptions");
        String leaseError = httpNfcLease.getError().getClass().getCanonicalName();
        // The message is the only thing copied onto whichever new fault is thrown; other fields of
        // the original error are not set on it.
        String errorMsg = httpNfcLease.getError().getMessage();
        // The match is on the exact canonical name, so a subclass of one of these faults matches
        // no case and takes the default branch.
        switch (leaseError) {
        case "com.vmware.vim.binding.vim.fault.VmConfigFault":
            VmConfigFault vmconfigFault = new VmConfigFault();
            vmconfigFault.setMessage(errorMsg);
            throw vmconfigFault;
        case "com.vmware.vim.binding.vim.fault.DuplicateName":
            DuplicateName duplicateName = new DuplicateName();
            duplicateName.setMessage(errorMsg);
            throw duplicateName;
        case "com.vmware.vim.binding.vim.fault.FileFault":
            FileFault fileFault = new FileFault();
            fileFault.setMessage(errorMsg);
            throw fileFault;
        case "com.vmware.vim.binding.vim.fault.OutOfBounds":
            OutOfBounds outofbounds = new OutOfBounds();
            outofbounds.setMessage(errorMsg);
            throw outofbounds;
        case "com.vmware.vim.binding.vim.fault.InvalidName":
            InvalidName invalidName = new InvalidName();
            invalidName.setMessage(errorMsg);
            throw invalidName;
        case "com.vmware.vim.binding.vim.fault.InvalidDatastore":
            InvalidDatastore invalidDatastore = new InvalidDatastore();
            invalidDatastore.setMessage(errorMsg);
            throw invalidDatastore;
        case "com.vmware.vim.binding.vim.fault.InsufficientResourcesFault":
            InsufficientResourcesFault insuffresource = new InsufficientResourcesFault();
            insuffresource.setMessage(errorMsg);
            throw insuffresource;
        // Unlisted error types end here, and the method returns normally with nothing thrown.
        default:
            break;
        }
    }
}
