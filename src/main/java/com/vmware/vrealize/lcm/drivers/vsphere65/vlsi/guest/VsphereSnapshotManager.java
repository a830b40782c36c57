package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.guest;

import com.vmware.unicorn.lcm.VcServer;
import com.vmware.vim.binding.vim.Task;
import com.vmware.vim.binding.vim.VirtualMachine;
import com.vmware.vim.binding.vim.fault.FileFault;
import com.vmware.vim.binding.vim.fault.InsufficientResourcesFault;
import com.vmware.vim.binding.vim.fault.InvalidLocale;
import com.vmware.vim.binding.vim.fault.InvalidLogin;
import com.vmware.vim.binding.vim.fault.InvalidName;
import com.vmware.vim.binding.vim.fault.InvalidState;
import com.vmware.vim.binding.vim.fault.NotFound;
import com.vmware.vim.binding.vim.fault.SnapshotFault;
import com.vmware.vim.binding.vim.fault.TaskInProgress;
import com.vmware.vim.binding.vim.fault.VmConfigFault;
import com.vmware.vim.binding.vim.vm.Snapshot;
import com.vmware.vim.binding.vim.vm.SnapshotTree;
import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.RuntimeFault;
import com.vmware.vim.binding.vmodl.query.InvalidProperty;
import com.vmware.vim.vmomi.client.exception.RemoteException;
import com.vmware.vrealize.lcm.common.exception.vcenter.InvalidEntityTypeException;
import com.vmware.vrealize.lcm.common.exception.vcenter.InvalidMoidException;
import com.vmware.vrealize.lcm.drivers.vsphere65.deploy.help.TaskHelper;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.VlsiOperations;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils.CoreUtility;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils.VSphereDriverFactory;

import java.net.URISyntaxException;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Static helpers that open a fresh vCenter connection per call, find a VM, and create, revert or
 * delete a snapshot.
 */
public class VsphereSnapshotManager {
    private static final Log logger = LogFactory.getLog(VsphereSnapshotManager.class);

    /**
     * Take snapshot of a VM using VM name and IP address
     * 
     * @param vcServer
     * @param vmName
     * @param ip
     * @return(boolean): True/False - Snapshot created successfully/not
     * @throws InvalidProperty
     * @throws InvalidEntityTypeException
     * @throws InvalidMoidException
     * @throws URISyntaxException
     * @throws TaskInProgress
     * @throws InvalidState
     * @throws InvalidName
     * @throws FileFault
     * @throws VmConfigFault
     * @throws SnapshotFault
     * @throws InvalidLogin
     * @throws InvalidLocale
     */
    public static boolean takeSnapshotOfVM(VcServer vcServer, String vmName, String ip)
            throws InvalidLocale, InvalidLogin, SnapshotFault, VmConfigFault, FileFault,
            InvalidName, InvalidState, TaskInProgress, URISyntaxException,
            InvalidMoidException, InvalidEntityTypeException, InvalidProperty {
        logger.info("Snapshot name not provided. Using default name");
        // Date.toString gives second precision, so two calls for the same VM within a second get
        // the same name.
        String snapshotName = "vLCM-vm-" + vmName + "-" + new Date();
        return takeSnapshotOfVM(vcServer, vmName, ip, snapshotName);
    }

    /**
     * Take snapshot of a VM using VM name, IP address and snapshot name
     * 
     * @param vcServer
     * @param vmName
     * @param ip
     * @param snapshotName
     * @return(boolean): True/False - Snapshot created successfully/not
     * @throws InvalidProperty
     * @throws InvalidEntityTypeException
     * @throws InvalidMoidException
     * @throws URISyntaxException
     * @throws TaskInProgress
     * @throws InvalidState
     * @throws InvalidName
     * @throws FileFault
     * @throws VmConfigFault
     * @throws SnapshotFault
     * @throws InvalidLogin
     * @throws InvalidLocale
     */
    public static boolean takeSnapshotOfVM(VcServer vcServer, String vmName, String ip,
            String snapshotName) throws InvalidLocale, InvalidLogin, SnapshotFault,
            VmConfigFault, FileFault,
            InvalidName, InvalidState, TaskInProgress, URISyntaxException,
            InvalidMoidException, InvalidEntityTypeException, InvalidProperty {
        logger.info("Snapshot description not provided. Using default description");
        String snapshotDescription = "vLCM snapshot of " + vmName + "-" + new Date();
        return takeSnapshotOfVM(vcServer, vmName, ip, snapshotName, snapshotDescription);
    }

    /**
     * Take snapshot of a VM using VM name, IP address, snapshot name and snapshot description
     * 
     * @param vcServer
     * @param vmName
     * @param ip
     * @param snapshotName
     * @param snapshotDescription
     * @return(boolean): True/False - Snapshot created successfully/not
     * @throws InvalidProperty
     * @throws InvalidEntityTypeException
     * @throws InvalidMoidException
     * @throws URISyntaxException
     * @throws TaskInProgress
     * @throws InvalidState
     * @throws InvalidName
     * @throws FileFault
     * @throws VmConfigFault
     * @throws SnapshotFault
     * @throws InvalidLogin
     * @throws InvalidLocale
     */
    public static boolean takeSnapshotOfVM(VcServer vcServer, String vmName, String ip,
            String snapshotName, String snapshotDescription)
            throws InvalidLocale, InvalidLogin, URISyntaxException,
            InvalidMoidException, InvalidEntityTypeException,
            SnapshotFault, VmConfigFault, FileFault, InvalidName, InvalidState, TaskInProgress,
            InvalidProperty {
        VlsiOperations vlsiOperations = VSphereDriverFactory.initConnection(vcServer);
        Task task = null;
        boolean result;
        try {
            VirtualMachine virtualMachine = CoreUtility
                    .getVirtualMachineFromVMNameAndIP(vlsiOperations, vmName, ip);
            task = createSnapshotOperation(vlsiOperations, virtualMachine,
                    snapshotName, snapshotDescription, false, false);
            // The task is polled while its connection is still open.
            result = TaskHelper.checkTaskStatus(task);
        } finally {
            vlsiOperations.close();
        }
        logger.info("Snapshot create status : " + result);
        return result;
    }

    /**
     * Take snapshot of a VM using HostName and VM Name
     * 
     * @param vcServer
     * @param vmName
     * @param hostName
     * @param snapshotName
     * @return (boolean) -> True / false - Snapshot created successfully / not
     * @throws InvalidProperty
     * @throws InvalidEntityTypeException
     * @throws InvalidMoidException
     * @throws URISyntaxException
     * @throws TaskInProgress
     * @throws InvalidState
     * @throws InvalidName
     * @throws FileFault
     * @throws VmConfigFault
     * @throws SnapshotFault
     * @throws InvalidLogin
     * @throws InvalidLocale
     */
    public static boolean takeSnapshotOfVMHostAndVmName(VcServer vcServer, String vmName, String hostName,
            String snapshotName)
            throws InvalidLocale, InvalidLogin, URISyntaxException,
            InvalidMoidException, InvalidEntityTypeException,
            SnapshotFault, VmConfigFault, FileFault, InvalidName, InvalidState, TaskInProgress,
            InvalidProperty {
        // Description uses the host name, not the VM name, to tell snapshots apart.
        String snapshotDescription = "vLCM snapshot of " + hostName + "-" + new Date();
        VlsiOperations vlsiOperations = VSphereDriverFactory.initConnection(vcServer);
        Task task = null;
        boolean result;
        try {
            VirtualMachine virtualMachine = CoreUtility.getVirtualMachineFromVMNameAndHostName
                    (vlsiOperations, vmName, hostName);
            task = createSnapshotOperation(vlsiOperations, virtualMachine,
                    snapshotName, snapshotDescription, false, false);
            result = TaskHelper.checkTaskStatus(task);
        } finally {
            vlsiOperations.close();
        }
        logger.info("Snapshot create status : " + result);
        return result;
    }

    /**
     * Take snapshot of a VM using IP and snapshot name
     * 
     * @param vcServer
     * @param ip
     * @param snapshotName
     * @return (boolean) -> True / false - Snapshot created successfully / not
     * @throws InvalidProperty
     * @throws InvalidEntityTypeException
     * @throws InvalidMoidException
     * @throws URISyntaxException
     * @throws TaskInProgress
     * @throws InvalidState
     * @throws InvalidName
     * @throws FileFault
     * @throws VmConfigFault
     * @throws SnapshotFault
     * @throws InvalidLogin
     * @throws InvalidLocale
     */
    public static boolean takeSnapshotOfVMIp(VcServer vcServer, String ip, String snapshotName)
            throws InvalidLocale, InvalidLogin, URISyntaxException,
            InvalidMoidException, InvalidEntityTypeException,
            SnapshotFault, VmConfigFault, FileFault, InvalidName, InvalidState, TaskInProgress,
            InvalidProperty {
        String snapshotDescription = "vLCM snapshot of " + ip + "-" + new Date();
        VlsiOperations vlsiOperations = VSphereDriverFactory.initConnection(vcServer);
        Task task = null;
        boolean result;
        try {
            VirtualMachine virtualMachine = CoreUtility.getVirtualMachineFromIP(vlsiOperations, ip);
            task = createSnapshotOperation(vlsiOperations, virtualMachine,
                    snapshotName, snapshotDescription, false, false);
            result = TaskHelper.checkTaskStatus(task);
        } finally {
            vlsiOperations.close();
        }
        logger.info("Snapshot create status : " + result);
        return result;
    }

    /**
     * Take snapshot of a VM using VM's host name
     * 
     * @param vcServer
     * @param hostName
     * @param snapshotName
     * @return(boolean): True/False - Snapshot created successfully/not
     * @throws InvalidProperty
     * @throws InvalidEntityTypeException
     * @throws InvalidMoidException
     * @throws URISyntaxException
     * @throws TaskInProgress
     * @throws InvalidState
     * @throws InvalidName
     * @throws FileFault
     * @throws VmConfigFault
     * @throws SnapshotFault
     * @throws InvalidLogin
     * @throws InvalidLocale
     */
    public static boolean takeSnapshotOfVMHostName(VcServer vcServer, String hostName,
            String snapshotName)
            throws InvalidLocale, InvalidLogin, URISyntaxException,
            InvalidMoidException, InvalidEntityTypeException,
            SnapshotFault, VmConfigFault, FileFault, InvalidName, InvalidState,
            TaskInProgress, InvalidProperty {
        return takeSnapshotOfVMHostName(vcServer, hostName, snapshotName, false);
    }

    /**
     * Take snapshot of a VM using hostname, snapshot prefix and memory (boolean)
     * 
     * @param vcServer
     * @param hostName
     * @param snapshotPrefix
     * @param memory
     * @return (boolean) -> True / false - Snapshot created successfully / not
     * @throws InvalidProperty
     * @throws InvalidEntityTypeException
     * @throws InvalidMoidException
     * @throws URISyntaxException
     * @throws TaskInProgress
     * @throws InvalidState
     * @throws InvalidName
     * @throws FileFault
     * @throws VmConfigFault
     * @throws SnapshotFault
     * @throws InvalidLogin
     * @throws InvalidLocale
     */
    public static boolean takeSnapshotOfVMHostName(VcServer vcServer, String hostName,
            String snapshotPrefix, boolean memory)
            throws InvalidLocale, InvalidLogin, URISyntaxException,
            InvalidMoidException, InvalidEntityTypeException,
            SnapshotFault, VmConfigFault, FileFault, InvalidName, InvalidState,
            TaskInProgress, InvalidProperty {
        String snapshotDescription = "vLCM snapshot of " + hostName + "-" + new Date();
        // The date is appended directly with no separator, e.g. prefix "pre-upgrade" becomes
        // "pre-upgradeMon Jan 01 ...".
        snapshotPrefix = snapshotPrefix + new Date();
        VlsiOperations vlsiOperations = VSphereDriverFactory.initConnection(vcServer);
        boolean result = false;
        try {
            VirtualMachine virtualMachine = CoreUtility.getVirtualMachineFromHostName(vlsiOperations,
                    hostName);
            Task task = createSnapshotOperation(vlsiOperations, virtualMachine,
                    snapshotPrefix, snapshotDescription, memory, false);
            // No task is treated as a failed snapshot rather than passed on.
            if (task != null) {
                result = TaskHelper.checkTaskStatus(task);
            }
            logger.info("Snapshot create status : " + result);
        } finally {
            vlsiOperations.close();
        }
        return result;
    }

    /**
     * 
     * @param vlsiOperations
     * @param virtualMachine
     * @param snapshotName
     * @param description
     * @param memory
     * @param quiesce
     * @return (Task): Task to track the progress of this async operation
     * @throws InvalidState
     * @throws InvalidName
     * @throws FileFault
     * @throws VmConfigFault
     * @throws SnapshotFault
     * @throws TaskInProgress
     * @throws InvalidMoidException
     * @throws InvalidEntityTypeException
     */
    public static Task createSnapshotOperation(VlsiOperations vlsiOperations,
            VirtualMachine virtualMachine,
            String snapshotName, String description, boolean memory, boolean quiesce)
            throws SnapshotFault, VmConfigFault, FileFault, InvalidName, InvalidState,
            TaskInProgress, InvalidMoidException, InvalidEntityTypeException {
        // Null name or description fall back to defaults; an empty string is passed through
        // unchanged.
        if (snapshotName == null) {
            snapshotName = "vLCM Snapshot - " + new Date();
        }
        if (description == null) {
            description = "vLCM Snapshot";
        }
        // createSnapshot returns the reference of the asynchronous task, not of the snapshot
        // itself.
        ManagedObjectReference taskMOR = virtualMachine
                .createSnapshot(snapshotName, description, memory, quiesce);
        // The reference has to be resolved through the same client before the task can be polled.
        ManagedObject taskmo = CoreUtility.getManagedObjectFromMoRef(vlsiOperations.getVmodlClient(),
                taskMOR);
        return (Task) taskmo;
    }

    /**
     * Revert to snapshot
     * 
     * @param vcServer
     * @param vmName
     * @param ip
     * @param snapshotName
     * @return(boolean): True/False - Snapshot revert successful/not
     * @throws InvalidProperty
     * @throws InvalidEntityTypeException
     * @throws InvalidMoidException
     * @throws URISyntaxException
     * @throws SnapshotFault
     * @throws InvalidLogin
     * @throws InvalidLocale
     * @throws TaskInProgress
     * @throws NotFound
     * @throws RemoteException
     * @throws RuntimeFault
     * @throws InsufficientResourcesFault
     * @throws InvalidState
     * @throws FileFault
     * @throws VmConfigFault
     */
    public static boolean revertToSnapshot(VcServer vcServer, String vmName, String ip,
            String snapshotName)
            throws VmConfigFault, TaskInProgress, FileFault, InvalidState,
            InsufficientResourcesFault, RuntimeFault, RemoteException, InvalidLocale,
            InvalidLogin,
            URISyntaxException,
            InvalidMoidException, InvalidEntityTypeException, SnapshotFault,
            NotFound, InvalidProperty {
        // The null check below lets a failed connection come back as false, not as an exception.
        VlsiOperations vlsiOperations = null;
        boolean result = false;
        vlsiOperations = VSphereDriverFactory.initConnection(vcServer);
        if (vlsiOperations != null) {
            try {
                VirtualMachine virtualMachine = CoreUtility
                        .getVirtualMachineFromVMNameAndIP(vlsiOperations, vmName, ip);
                // getSnapshot() is null for a VM with no snapshots: nothing to find.
                SnapshotTree[] rootSnapshotList = virtualMachine.getSnapshot() == null ? null
                        : virtualMachine.getSnapshot().getRootSnapshotList();
                SnapshotTree snapshotTree = findInSnapshotTree(snapshotName, rootSnapshotList);
                ManagedObject taskmo = null;
                if (snapshotTree != null) {
                    Snapshot snapshot = (Snapshot) CoreUtility.getManagedObjectFromMoRef(
                            vlsiOperations.getVmodlClient(), snapshotTree.getSnapshot());
                    ManagedObjectReference taskMOR = snapshot.revert(null, null);
                    taskmo = CoreUtility.getManagedObjectFromMoRef(vlsiOperations.getVmodlClient(),
                            taskMOR);
                    Task task = (Task) taskmo;
                    // Waits for the revert task while the connection is still open.
                    result = TaskHelper.checkTaskStatus(task);
                    logger.info("Snapshot revert status : " + result);
                } else {
                    logger.info("Snapshot not found for " + virtualMachine.getName());
                }
            } finally {
                vlsiOperations.close();
            }
        }
        return result;
    }

    /**
     * Delete a VM's snapshot
     * 
     * @param vcServer
     * @param vmName
     * @param ip
     * @param snapshotName
     * @return(boolean): True/False - Snapshot deleted/not
     * @throws InvalidProperty
     * @throws InvalidEntityTypeException
     * @throws InvalidMoidException
     * @throws URISyntaxException
     * @throws NotFound
     * @throws VmConfigFault
     * @throws InvalidState
     * @throws InsufficientResourcesFault
     * @throws SnapshotFault
     * @throws RemoteException
     * @throws RuntimeFault
     * @throws TaskInProgress
     * @throws InvalidLogin
     * @throws InvalidLocale
     */
    public static boolean deleteSnapshot(VcServer vcServer, String vmName, String ip,
            String snapshotName)
            throws TaskInProgress, RuntimeFault, RemoteException, SnapshotFault,
            InsufficientResourcesFault, InvalidState, VmConfigFault, NotFound, InvalidLocale,
            InvalidLogin, URISyntaxException,
            InvalidMoidException, InvalidEntityTypeException, InvalidProperty {
        VlsiOperations vlsiOperations = null;
        boolean result = false;
        vlsiOperations = VSphereDriverFactory.initConnection(vcServer);
        if (vlsiOperations != null) {
            try {
                VirtualMachine virtualMachine = CoreUtility
                        .getVirtualMachineFromVMNameAndIP(vlsiOperations, vmName, ip);
                SnapshotTree[] rootSnapshotList = virtualMachine.getSnapshot() == null ? null
                        : virtualMachine.getSnapshot().getRootSnapshotList();
                SnapshotTree snapshotTree = findInSnapshotTree(snapshotName, rootSnapshotList);
                if (snapshotTree != null) {
                    // Removes the matched snapshot alone (its children stay) and waits for the
                    // task while the connection is still open.
                    Snapshot snapshot = (Snapshot) CoreUtility.getManagedObjectFromMoRef(
                            vlsiOperations.getVmodlClient(), snapshotTree.getSnapshot());
                    Task task = (Task) CoreUtility.getManagedObjectFromMoRef(vlsiOperations.getVmodlClient(),
                            snapshot.remove(false));
                    result = TaskHelper.checkTaskStatus(task);
                }
            } finally {
                vlsiOperations.close();
            }
        }
        return result;
    }

    /**
     * Depth-first, pre-order search: a parent is checked before its children, and earlier roots
     * before later ones, so with duplicate names the first one found wins.
     */
    private static SnapshotTree findInSnapshotTree(String snapshotName,
            SnapshotTree[] rootSnapshotList) {
        // A null list, for a root or a leaf, means no match.
        if (rootSnapshotList != null) {
            for (int i = 0; i < rootSnapshotList.length; i++) {
                SnapshotTree virtualMachineSnapshotTree = rootSnapshotList[i];
                String name = virtualMachineSnapshotTree.getName();
                // A null snapshotName throws NullPointerException here once the list has an entry;
                // matching is exact and case-sensitive.
                if (snapshotName.equals(name)) {
                    return virtualMachineSnapshotTree;
                }
                SnapshotTree snapshot = findInSnapshotTree(snapshotName,
                        virtualMachineSnapshotTree.getChildSnapshotList());
                if (snapshot != null) {
                    return snapshot;
                }
            }
        }
        return null;
    }
}
