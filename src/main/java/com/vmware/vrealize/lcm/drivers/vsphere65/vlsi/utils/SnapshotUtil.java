/*
 * Takes vSphere snapshots of a deployed node, reading vCenter credentials and VM identifiers from
 * the component's property map. The cold path opens a VLSI connection and finds the VM by host
 * name, IP or VM name. It then shuts the guest down, snapshots the VM, powers it back on, checks
 * VMware Tools and closes the connection on every exit once it is open. The memory path only
 * parses its flag and hands the vCenter details, host name and name prefix to
 * VsphereSnapshotManager. Both methods build the SDK endpoint in the same way from the vCenterHost
 * property.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils;

import com.vmware.unicorn.lcm.VcServer;
import com.vmware.vim.binding.vim.Task;
import com.vmware.vim.binding.vim.VirtualMachine;
import com.vmware.vim.binding.vim.fault.FileFault;
import com.vmware.vim.binding.vim.fault.InsufficientResourcesFault;
import com.vmware.vim.binding.vim.fault.InvalidLocale;
import com.vmware.vim.binding.vim.fault.InvalidLogin;
import com.vmware.vim.binding.vim.fault.InvalidName;
import com.vmware.vim.binding.vim.fault.InvalidState;
import com.vmware.vim.binding.vim.fault.SnapshotFault;
import com.vmware.vim.binding.vim.fault.TaskInProgress;
import com.vmware.vim.binding.vim.fault.ToolsUnavailable;
import com.vmware.vim.binding.vim.fault.VmConfigFault;
import com.vmware.vim.binding.vmodl.query.InvalidProperty;
import com.vmware.vrealize.lcm.common.exception.userinput.NoVmDetailsForSnapshotException;
import com.vmware.vrealize.lcm.common.exception.vcenter.GuestToolsNotRunningException;
import com.vmware.vrealize.lcm.common.exception.vcenter.InvalidEntityTypeException;
import com.vmware.vrealize.lcm.common.exception.vcenter.InvalidMoidException;
import com.vmware.vrealize.lcm.domain.ComponentDeploymentSpecification;
import com.vmware.vrealize.lcm.drivers.vsphere65.deploy.help.TaskHelper;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.VlsiOperations;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.guest.VsphereGuestOSOperation;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.guest.VsphereSnapshotManager;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds static methods only; the logger is its single field.
 */
public class SnapshotUtil {
    private static final Log logger = LogFactory.getLog(SnapshotUtil.class);

    /**
     * takeNodeSnapshot method to take node snapshot
     */
    public static boolean takeNodeSnapshot(ComponentDeploymentSpecification component) throws
            TaskInProgress, InvalidState, InsufficientResourcesFault,
            VmConfigFault, FileFault, InvalidLocale, InvalidLogin, URISyntaxException, InvalidMoidException,
            InvalidEntityTypeException, SnapshotFault, InvalidName, InvalidProperty,
            NoVmDetailsForSnapshotException, NumberFormatException,
            GuestToolsNotRunningException, IOException, ToolsUnavailable, InterruptedException {

        // Stays false and is returned unchanged when the guest shutdown fails, so false covers
        // both "no snapshot attempted" and "snapshot or power-on failed".
        boolean status = false;
        // Every input below comes from this map; a missing key yields null, and the lookups treat
        // null and empty alike as absent.
        Map<String, String> parameters = component.getComponent().getProperties();
        String vcServerUrl = "https://" + parameters.get("vCenterHost") + "/sdk";
        VcServer vc = new VcServer(vcServerUrl, parameters.get("userName"),
                parameters.get("password"));
        String vmName = parameters.get("vmName");
        String hostName = parameters.get("hostName");
        String ip = parameters.get("ip");
        String snapshotName = parameters.get("snapshotName");
        Task task = null;
        VirtualMachine vm = null;

        // The connection is opened before the try, so if initConnection throws there is nothing to
        // close; once it returns, the finally block closes it on every path.
        VlsiOperations ops = VSphereDriverFactory.initConnection(vc);
        try {
            // Lookup precedence is hostName, then ip, then vmName; an empty string counts as
            // absent.
            if (hostName != null && !hostName.isEmpty()) {
                vm = CoreUtility.getVirtualMachineFromHostName(ops, hostName);
            } else if (ip != null && !ip.isEmpty()) {
                vm = CoreUtility.getVirtualMachineFromIP(ops, ip);
            } else {
                if (vmName != null && !vmName.isEmpty()) {
                    vm = CoreUtility.getVirtualMachineFromName(ops, vmName);
                }
            }
            // Reached with null when all three identifiers are null or empty, or when the chosen
            // lookup finds nothing; a later identifier is not tried once an earlier one is set but
            // matches no VM.
            if (vm == null) {
                throw new NoVmDetailsForSnapshotException("No VM found for hostName: " + hostName
                        + " ip: " + ip + " vmName: " + vmName);
            }

            logger.info("Sutting down guest OS for vm : " + vm.getName() + " hostName: "
                    + vm.getGuest().getHostName() + " ip: " + vm.getGuest().getIpAddress());

            // The snapshot is attempted only after this shutdown reports success.
            boolean shutdownStatus = VsphereGuestOSOperation.shutdownGuestOS(vm);

            if (!shutdownStatus) {
                logger.error("Error while shutting down OS");
                // Returns false without creating a snapshot and without reaching the power-on step
                // below.
                return status;
            }

            // Uses the name from the snapshotName property; the returned task goes to TaskHelper,
            // whose boolean becomes the interim status.
            task = VsphereSnapshotManager.createSnapshotOperation(ops, vm, snapshotName, null, false, false);
            status = TaskHelper.checkTaskStatus(task);

            // The guest was shut down, so it is powered on whatever the snapshot's outcome; the
            // result is true only when both succeeded.
            logger.info("Powering On Vm : " + vm.getName());
            // powerOnVM is the left operand, so short-circuit evaluation never skips it; for
            // example, snapshot false and power-on true gives false, and only both true gives
            // true.
            status = VsphereGuestOSOperation.powerOnVM(vc, vm) && status;
            // Tools status is checked even when the snapshot or power-on failed.
            CoreUtility.checkToolsStatus(vm);
        } finally {
            // Runs after the early return and after any exception, including the one thrown when
            // no VM is found.
            ops.close();
        }
        return status;
    }

    /**
     * takeNodeSnapshotWithMemory method to take node snapshot with memory
     */
    public static boolean takeNodeSnapshotWithMemory(ComponentDeploymentSpecification component)
            throws InvalidLocale, InvalidLogin, SnapshotFault, VmConfigFault, FileFault, InvalidName,
            InvalidState, TaskInProgress, InvalidMoidException, InvalidEntityTypeException, InvalidProperty,
            URISyntaxException {
        // Unlike takeNodeSnapshot, no connection is opened here and no VM lookup or guest shutdown
        // takes place; the VcServer is passed on as built.
        Map<String, String> parameters = component.getComponent().getProperties();
        String vcServerUrl = "https://" + parameters.get("vCenterHost") + "/sdk";
        VcServer vc = new VcServer(vcServerUrl, parameters.get("userName"),
                parameters.get("password"));
        String hostName = parameters.get("hostname");
        String snapshotWithMemory = parameters.get("snapshotWithMemory");
        String snapshotNamePrefix = parameters.get("snapshotNamePrefix");
        boolean withMemory = false;

        // An absent flag keeps false; otherwise Boolean.parseBoolean returns true only for "true"
        // in any letter case, so "TRUE" enables memory while "yes" or "1" do not.
        if (snapshotWithMemory != null) {
            withMemory = Boolean.parseBoolean(snapshotWithMemory);
        }
        // The result is whatever VsphereSnapshotManager reports; the host name and prefix are
        // passed through unchanged.
        return VsphereSnapshotManager.takeSnapshotOfVMHostName(vc, hostName, snapshotNamePrefix, withMemory);
    }
}
