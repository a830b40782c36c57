/*
 * Runs guest OS and power operations on vSphere virtual machines for callers that know a vCenter
 * server and a VM by name, host name, IP or a pair of these. Public methods taking a VcServer open
 * their own VlsiOperations through VSphereDriverFactory.initConnection, find the VM with one of
 * the CoreUtility lookups, and close that connection once the result is in hand. The overloads
 * that take a VlsiOperations reuse the caller's connection and leave closing it to the caller.
 * Guest work goes through the ProcessManager or FileManager reached via
 * createGuestOperationsManager, is authenticated with a guest OS user name and password, and moves
 * file bytes over HTTP URLs handed out by the FileManager. Most power changes wait on the returned
 * Task through TaskHelper.checkTaskStatus, while guest shutdown is polled by guest state instead.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.guest;

import com.vmware.unicorn.lcm.VcServer;
import com.vmware.vim.binding.vim.Task;
import com.vmware.vim.binding.vim.VirtualMachine;
import com.vmware.vim.binding.vim.fault.FileFault;
import com.vmware.vim.binding.vim.fault.GuestOperationsFault;
import com.vmware.vim.binding.vim.fault.InsufficientResourcesFault;
import com.vmware.vim.binding.vim.fault.InvalidLocale;
import com.vmware.vim.binding.vim.fault.InvalidLogin;
import com.vmware.vim.binding.vim.fault.InvalidState;
import com.vmware.vim.binding.vim.fault.TaskInProgress;
import com.vmware.vim.binding.vim.fault.ToolsUnavailable;
import com.vmware.vim.binding.vim.fault.VmConfigFault;
import com.vmware.vim.binding.vim.net.IpConfigInfo;
import com.vmware.vim.binding.vim.vm.GuestInfo;
import com.vmware.vim.binding.vim.vm.guest.FileManager;
import com.vmware.vim.binding.vim.vm.guest.GuestOperationsManager;
import com.vmware.vim.binding.vim.vm.guest.NamePasswordAuthentication;
import com.vmware.vim.binding.vim.vm.guest.ProcessManager;
import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.query.InvalidProperty;
import com.vmware.vrealize.lcm.common.exception.vcenter.InvalidEntityTypeException;
import com.vmware.vrealize.lcm.common.exception.vcenter.InvalidMoidException;
import com.vmware.vrealize.lcm.drivers.vsphere65.deploy.help.TaskHelper;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.VlsiOperations;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.VirtualMachineDownloadFile;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.VirtualMachineGuestBase;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.VirtualMachineRunProgram;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.VirtualMachineUploadFile;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils.CoreUtility;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils.VSphereDriverFactory;
import com.vmware.vrealize.lcm.util.DownloadHelper;
import com.vmware.vrealize.lcm.util.ResponseType;
import com.vmware.vrealize.lcm.util.RestHelper;
import com.vmware.vrealize.lcm.util.file.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Every member is static and there are no mutable fields, so callers use the methods directly and
 * nothing carries over between calls except what the passed connection or VM object holds.
 */
public class VsphereGuestOSOperation {
    private static final Log logger = LogFactory.getLog(VsphereGuestOSOperation.class);

    /**
     * Lists every process in the guest of the VM matched by VM name and IP. Returns null when the
     * lookup finds nothing or when the guest tools status is anything but guestToolsRunning;
     * otherwise it logs each name and pid and returns the ProcessInfo array from the
     * ProcessManager. The credentials are those of a guest OS account taken from
     * virtualMachineGuestBase, not vCenter credentials. Faults from the guest operations call
     * propagate to the caller.
     */
    public static ProcessManager.ProcessInfo[] getListOfProcessofVM(VcServer vcServer,
            VirtualMachineGuestBase virtualMachineGuestBase, String ip) throws
            GuestOperationsFault, InvalidState, TaskInProgress, FileFault, InvalidLocale, InvalidLogin,
            URISyntaxException, InvalidMoidException, InvalidEntityTypeException, InvalidProperty {
        VlsiOperations vlsiOperations = VSphereDriverFactory.initConnection(vcServer);

        VirtualMachine virtualMachine = CoreUtility
                .getVirtualMachineFromVMNameAndIP(vlsiOperations, virtualMachineGuestBase.getVirtualMachineName(), ip);
        if (virtualMachine == null) {
            logger.info("VirtualMachine not found or vm doesn't have vmware tools running");
            return null;
        }
        logger.info("virtualMachine.getGuest().getToolsRunningStatus() : "
                + virtualMachine.getGuest().getToolsRunningStatus());
        // The empty true branch makes this a negative test: the status string is compared
        // case-insensitively with guestToolsRunning, and any other value ends the call with null.
        if (virtualMachine.getGuest().getToolsRunningStatus().equalsIgnoreCase("guestToolsRunning")) {
        } else {
            logger.error("The VMware tools is not running in the Guest OS on VM  : "
                            + virtualMachine.getName());
            return null;
        }
        // getProcessManager yields only a managed object reference; getManagedObjectFromMoRef
        // binds it to this connection's vmodl client so its methods can be invoked, and the cast
        // relies on that reference pointing at the process manager.
        ProcessManager guestProcessManager = (ProcessManager) CoreUtility.getManagedObjectFromMoRef(
                vlsiOperations.getVmodlClient(),
                createGuestOperationsManager(vlsiOperations).getProcessManager());
        NamePasswordAuthentication auth = new NamePasswordAuthentication();
        auth.setUsername(virtualMachineGuestBase.getUserName());
        auth.setPassword(virtualMachineGuestBase.getPassword());
        // The null third argument asks for no specific pids, which the guest operations API treats
        // as a request for all processes in the guest.
        ProcessManager.ProcessInfo[] processInfos = guestProcessManager.listProcesses(virtualMachine._getRef(), auth,
                null);
        for (ProcessManager.ProcessInfo processInfo : processInfos) {
            logger.info("name : " + processInfo.getName());
            logger.info("pid : " + processInfo.getPid());
        }
        vlsiOperations.close();
        return processInfos;
    }

    /**
     * Downloads each guest file listed in downloadFile into the local folder and reports success
     * as one boolean. The VM is found by host name, and an unknown host name returns false. Each
     * file has its own try block, so one failed file does not stop the rest, but result is
     * overwritten on every pass and reflects only the last path: for paths [a, b], a failing and b
     * succeeding gives true, while a succeeding and b failing gives false. An empty path list
     * returns false.
     */
    public static boolean downloadFiles(VcServer vcServer, VirtualMachineDownloadFile
            downloadFile) throws InvalidLocale, InvalidLogin, URISyntaxException, InvalidMoidException,
            InvalidEntityTypeException, InvalidProperty {
        VlsiOperations vlsiOperations = null;
        boolean result = false;
        try {
            logger.info("Local folder Path : " + downloadFile.getLocalFolderPath());
            logger.info("Guest paths : " + downloadFile.getGuestFilePaths());
            logger.info("VM name : " + downloadFile.getVirtualMachineName());

            vlsiOperations = VSphereDriverFactory.initConnection(vcServer);
            VirtualMachine virtualMachine = CoreUtility
                    .getVirtualMachineFromHostName(vlsiOperations, downloadFile.getVirtualMachineName());
            if (virtualMachine == null) {
                return false;
            }
            NamePasswordAuthentication auth = new NamePasswordAuthentication();
            auth.setUsername(downloadFile.getUserName());
            auth.setPassword(downloadFile.getPassword());
            FileManager guestFileManager = (FileManager) CoreUtility.getManagedObjectFromMoRef(
                    vlsiOperations.getVmodlClient(),
                    createGuestOperationsManager(vlsiOperations).getFileManager());
            for (String downloadFilePath : downloadFile.getGuestFilePaths()) {
                logger.info("DownloadFilePath : " + downloadFilePath);
                try {
                    // initiateFileTransferFromGuest moves no data; it returns a URL from which the
                    // file can be fetched, and the copy itself happens in the DownloadHelper call
                    // below.
                    FileManager.FileTransferInformation fileinfo = guestFileManager.initiateFileTransferFromGuest(
                            virtualMachine._getRef(), auth, downloadFilePath);
                    String downloadUrl = fileinfo.getUrl();

                    File dFile = new File(downloadFilePath);
                    String localFile = null;
                    // With createFolder set, backslashes become forward slashes so File can split
                    // a Windows guest path on a non-Windows host, and only the immediate parent
                    // folder name is kept under the local folder. For guest path C:\logs\app\x.log
                    // and local folder /tmp/out on a Linux host, the target is /tmp/out/app/x.log.
                    // A guest path with no parent folder makes getParentFile return null, which
                    // throws and is caught below as a failure for that file.
                    if (downloadFile.isCreateFolder()) {
                        dFile = new File(dFile.getPath().replace("\\", "/"));
                        logger.info("File Path " + dFile.getParent());
                        localFile = downloadFile.getLocalFolderPath() + File.separator + dFile.getParentFile().getName()
                                + File.separator + dFile.getName();
                    } else {
                        // Without createFolder the full guest path is appended unchanged, so
                        // /var/log/x.log under /tmp/out becomes /tmp/out//var/log/x.log, keeping
                        // the guest's folder layout below the local folder.
                        localFile = downloadFile.getLocalFolderPath() + File.separator + downloadFilePath;
                    }
                    logger.info("Local file " + localFile);
                    logger.info("Download URL returned : " + downloadUrl);
                    DownloadHelper.downloadRemoteFileToLocation(downloadUrl, localFile);

                    result = true;
                } catch (Exception e) {
                    logger.error("vSphere SDK error occured while downloading files form guest OS of VM : "
                            + downloadFile.getVirtualMachineName() + e.getMessage());
                    result = false;
                }
            }
        } finally {
            if (vlsiOperations != null) {
                vlsiOperations.close();
            }
        }
        return result;
    }

    /**
     * Returns the paths of plain files found directly inside each guest folder in downloadFile,
     * skipping entries whose type is not file, such as directories and symlinks. The VM is found
     * by host name. Unlike downloadFiles, faults from listing are not caught, so one bad folder
     * ends the whole call with an exception while the finally block still closes the connection.
     * Results are appended in folder order.
     */
    public static List<String> listFiles(VcServer vcServer, VirtualMachineDownloadFile downloadFile) throws
            InvalidLocale, InvalidLogin, URISyntaxException, InvalidMoidException, InvalidEntityTypeException,
            GuestOperationsFault, InvalidState, TaskInProgress, FileFault, InvalidProperty {
        VlsiOperations vlsiOperations = null;
        List<String> filesList = new ArrayList<>();
        try {
            logger.info("Local folder Path : " + downloadFile.getLocalFolderPath());
            logger.info("Guest paths : " + downloadFile.getGuestFilePaths());
            logger.info("VM name : " + downloadFile.getVirtualMachineName());
            vlsiOperations = VSphereDriverFactory.initConnection(vcServer);
            VirtualMachine virtualMachine = CoreUtility
                    .getVirtualMachineFromHostName(vlsiOperations, downloadFile.getVirtualMachineName());
            NamePasswordAuthentication auth = new NamePasswordAuthentication();
            auth.setUsername(downloadFile.getUserName());
            auth.setPassword(downloadFile.getPassword());
            FileManager guestFileManager = (FileManager) CoreUtility.getManagedObjectFromMoRef(
                    vlsiOperations.getVmodlClient(),
                    createGuestOperationsManager(vlsiOperations).getFileManager());
            for (String folder : downloadFile.getGuestFilePaths()) {
                FileManager.ListFileInfo listFileInfo = guestFileManager
                        .listFiles(virtualMachine._getRef(), auth, folder, 0, 100, ".*");
                FileManager.FileInfo[] filesInfo = listFileInfo.getFiles();
                for (FileManager.FileInfo fileInfo : filesInfo) {
                    String fileName = fileInfo.getPath();
                    if (fileInfo.getType().equalsIgnoreCase("file")) {
                        // The joined path uses the local host's File.separator, not the guest's:
                        // folder /var/log and entry a.log give /var/log/a.log on a Linux host but
                        // /var/log\a.log on a Windows host.
                        filesList.add(folder + File.separator + fileName);
                    }
                }
            }

        } finally {
            if (vlsiOperations != null) {
                vlsiOperations.close();
            }
        }
        return filesList;
    }

    /**
     * Same flow as the overload that takes an IP, except that the VM is looked up by host name,
     * with the virtual machine name field of virtualMachineGuestBase used as that host name.
     * Returns null when no VM matches or guest tools are not running.
     */
    public static ProcessManager.ProcessInfo[] getListOfProcessofVM(VcServer vcServer,
            VirtualMachineGuestBase virtualMachineGuestBase) throws
            GuestOperationsFault, InvalidState, TaskInProgress, FileFault, InvalidLocale, InvalidLogin,
            URISyntaxException, InvalidMoidException, InvalidEntityTypeException, InvalidProperty {
        VlsiOperations vlsiOperations = VSphereDriverFactory.initConnection(vcServer);

        VirtualMachine virtualMachine = CoreUtility
                .getVirtualMachineFromHostName(vlsiOperations, virtualMachineGuestBase.getVirtualMachineName());
        if (virtualMachine == null) {
            logger.info("VirtualMachine not found or vm doesn't have vmware tools running");
            return null;
        }
        logger.info("virtualMachine.getGuest().getToolsRunningStatus() :"
                + virtualMachine.getGuest().getToolsRunningStatus());
        if (virtualMachine.getGuest().getToolsRunningStatus().equalsIgnoreCase("guestToolsRunning")) {
        } else {
            logger.error("The VMware tools is not running in the Guest OS on VM  : "
                            + virtualMachine.getName());
            return null;
        }
        ProcessManager guestProcessManager = (ProcessManager) CoreUtility.getManagedObjectFromMoRef(
                vlsiOperations.getVmodlClient(),
                createGuestOperationsManager(vlsiOperations).getProcessManager());
        NamePasswordAuthentication auth = new NamePasswordAuthentication();
        auth.setUsername(virtualMachineGuestBase.getUserName());
        auth.setPassword(virtualMachineGuestBase.getPassword());
        ProcessManager.ProcessInfo[] processInfos = guestProcessManager.listProcesses(virtualMachine._getRef(), auth,
                null);
        for (ProcessManager.ProcessInfo processInfo : processInfos) {
            logger.info("name : " + processInfo.getName());
            logger.info("pid : " + processInfo.getPid());
        }

        vlsiOperations.close();
        return processInfos;
    }

    /**
     * Powers on the VM found by name and returns without waiting for the power-on task to finish,
     * so a caller cannot tell from this method whether the power-on succeeded. An unknown name
     * only logs and returns.
     */
    public static void powerOnVM(VcServer vcServer, String virtualMachineName) throws
            TaskInProgress, InvalidState, InsufficientResourcesFault, VmConfigFault, FileFault,
            InvalidLocale, InvalidLogin, URISyntaxException, InvalidMoidException,
            InvalidEntityTypeException, InvalidProperty {
        VlsiOperations vlsiOperations = VSphereDriverFactory.initConnection(vcServer);

        // Get the VirtualMachine Object
        VirtualMachine virtualMachine = CoreUtility
                .getVirtualMachineFromName(vlsiOperations, virtualMachineName);
        if (virtualMachine == null) {
            logger.info("VirtualMachine not found or vm doesn't have vmware tools running");
            return;
        }

        // Check the powerState of virtual machine
        VirtualMachine.PowerState powerState = virtualMachine.getRuntime().getPowerState();
        // Comparing enum names is the same test as comparing the constants; every state other than
        // poweredOn, including poweredOff and suspended, leads to a power-on request.
        if (powerState.name().equals(VirtualMachine.PowerState.poweredOn.name())) {
            logger.info("Virtual Machine is already powered on");
        } else {
            // Passing null as the host lets the server choose where to run the VM, as the vSphere
            // powerOn call allows when no host is given.
            virtualMachine.powerOn(null);
        }
        vlsiOperations.close();
    }

    /**
     * Powers on the given VM over the caller's connection and waits for the task, leaving the
     * connection open. Returns false for a null VM, true at once when the VM is already powered
     * on, and otherwise whatever TaskHelper.checkTaskStatus reports for the power-on task, called
     * with 10000 as its second argument.
     */
    public static boolean powerOnVM(VlsiOperations vlsiOperations, VirtualMachine virtualMachine) throws
            TaskInProgress, InvalidState, InsufficientResourcesFault, VmConfigFault, FileFault,
            InvalidLocale, InvalidLogin, URISyntaxException, InvalidMoidException,
            InvalidEntityTypeException, InvalidProperty {
        if (virtualMachine == null) {
            logger.info("VirtualMachine not found or vm doesn't have vmware tools running");
            return false;
        }
        // Check the powerState of virtual machine
        VirtualMachine.PowerState powerState = virtualMachine.getRuntime().getPowerState();
        Task task = null;
        if (powerState.name().equals(VirtualMachine.PowerState.poweredOn.name())) {
            logger.info("Virtual Machine is already powered on");
            return true;
        } else {
            ManagedObjectReference taskMOR = virtualMachine.powerOn(null);
            // powerOn returns only a task reference; binding it to the caller's vmodl client gives
            // a Task that can be polled for its outcome.
            ManagedObject taskMO = CoreUtility.getManagedObjectFromMoRef(vlsiOperations.getVmodlClient(), taskMOR);
            task = (Task) taskMO;
        }

        return TaskHelper.checkTaskStatus(task, 10000);
    }

    /**
     * Powers on a VM object obtained elsewhere and waits for the task. The connection opened here
     * is used only to bind the returned task reference; the VM object keeps whatever connection it
     * came from. A null VM returns false before any connection is opened, and an already running
     * VM returns true.
     */
    public static boolean powerOnVM(VcServer vcServer, VirtualMachine virtualMachine) throws
            TaskInProgress, InvalidState, InsufficientResourcesFault, VmConfigFault, FileFault,
            InvalidLocale, InvalidLogin, URISyntaxException, InvalidMoidException,
            InvalidEntityTypeException, InvalidProperty {
        if (virtualMachine == null) {
            logger.info("VirtualMachine not found or vm doesn't have vmware tools running");
            return false;
        }
        VlsiOperations vlsiOperations = VSphereDriverFactory.initConnection(vcServer);
        // Check the powerState of virtual machine
        VirtualMachine.PowerState powerState = virtualMachine.getRuntime().getPowerState();
        Task task = null;
        if (powerState.name().equals(VirtualMachine.PowerState.poweredOn.name())) {
            logger.info("Virtual Machine is already powered on");
            return true;
        } else {
            ManagedObjectReference taskMOR = virtualMachine.powerOn(null);
            ManagedObject taskMO = CoreUtility.getManagedObjectFromMoRef(vlsiOperations.getVmodlClient(), taskMOR);
            task = (Task) taskMO;
        }

        boolean status = TaskHelper.checkTaskStatus(task, 10000);
        // The connection is closed before the outcome is logged; the log lines read the guest host
        // name from the VM object, not through this connection.
        vlsiOperations.close();
        if (status) {
            logger.info("Power On successful for vm: " + virtualMachine.getGuest().getHostName());
        } else {
            logger.error("Error while powering on the vm : " + virtualMachine.getGuest().getHostName());
        }
        return status;
    }

    /**
     * Same as powerOnVM with a connection and VM; the name only reflects how the caller found the
     * VM.
     */
    public static boolean powerOnVMHostname(VlsiOperations vlsiOperations, VirtualMachine virtualMachine)
            throws TaskInProgress, InvalidState, InsufficientResourcesFault, VmConfigFault, FileFault, InvalidLocale,
            InvalidLogin, URISyntaxException, InvalidMoidException, InvalidEntityTypeException, InvalidProperty {

        return powerOnVM(vlsiOperations, virtualMachine);
    }

    /**
     * Same as powerOnVM with a connection and VM; like powerOnVMHostname, it only delegates.
     */
    public static boolean powerOnVMIp(VlsiOperations vlsiOperations, VirtualMachine virtualMachine)
            throws TaskInProgress, InvalidState, InsufficientResourcesFault, VmConfigFault, FileFault, InvalidLocale,
            InvalidLogin, URISyntaxException, InvalidMoidException, InvalidEntityTypeException, InvalidProperty {

        return powerOnVM(vlsiOperations, virtualMachine);
    }

    /**
     * Looks up the VM by name on a fresh connection and delegates to the powerOffVM overload that
     * waits for the task, returning its status; a name with no match yields false because that
     * overload rejects a null VM.
     */
    public static boolean powerOffVM(VcServer vcServer, String virtualMachineName) throws
            TaskInProgress, InvalidState, InsufficientResourcesFault, VmConfigFault, FileFault,
            InvalidLocale, InvalidLogin, URISyntaxException, InvalidMoidException,
            InvalidEntityTypeException, InvalidProperty {
        VlsiOperations vlsiOperations = VSphereDriverFactory.initConnection(vcServer);

        // Get the VirtualMachine Object
        VirtualMachine virtualMachine = CoreUtility
                .getVirtualMachineFromName(vlsiOperations, virtualMachineName);

        boolean status = powerOffVM(vlsiOperations, virtualMachine);
        vlsiOperations.close();
        return status;
    }

    /**
     * Finds the VM by name and IP, powers it off over the caller's connection and returns the VM
     * object, or null when nothing matched. The power-off status is discarded, so a caller that
     * needs it must check the VM's power state itself.
     */
    public static VirtualMachine powerOffVM(VlsiOperations vlsiOperations, String virtualMachineName, String ip)
            throws TaskInProgress, InvalidState, InsufficientResourcesFault, VmConfigFault, FileFault, InvalidLocale,
            InvalidLogin, URISyntaxException, InvalidMoidException, InvalidEntityTypeException, InvalidProperty {
        VirtualMachine virtualMachine = CoreUtility
                .getVirtualMachineFromVMNameAndIP(vlsiOperations, virtualMachineName, ip);

        powerOffVM(vlsiOperations, virtualMachine);

        return virtualMachine;
    }

    /**
     * Same pattern as the name and IP variant, with the VM matched by VM name and guest host name.
     */
    public static VirtualMachine powerOffVMNameHostname(VlsiOperations vlsiOperations, String virtualMachineName,
            String hostName)
            throws TaskInProgress, InvalidState, InsufficientResourcesFault, VmConfigFault, FileFault, InvalidLocale,
            InvalidLogin, URISyntaxException, InvalidMoidException, InvalidEntityTypeException, InvalidProperty {
        VirtualMachine virtualMachine = CoreUtility
                .getVirtualMachineFromVMNameAndHostName(vlsiOperations, virtualMachineName, hostName);

        powerOffVM(vlsiOperations, virtualMachine);

        return virtualMachine;
    }

    /**
     * Same pattern, with the VM matched by guest host name alone.
     */
    public static VirtualMachine powerOffVMHostname(VlsiOperations vlsiOperations, String hostName)
            throws TaskInProgress, InvalidState, InsufficientResourcesFault, VmConfigFault, FileFault, InvalidLocale,
            InvalidLogin, URISyntaxException, InvalidMoidException, InvalidEntityTypeException, InvalidProperty {
        VirtualMachine virtualMachine = CoreUtility
                .getVirtualMachineFromHostName(vlsiOperations, hostName);

        powerOffVM(vlsiOperations, virtualMachine);

        return virtualMachine;
    }

    /**
     * Same pattern, with the VM matched by IP alone.
     */
    public static VirtualMachine powerOffVMIp(VlsiOperations vlsiOperations, String ip)
            throws TaskInProgress, InvalidState, InsufficientResourcesFault, VmConfigFault, FileFault, InvalidLocale,
            InvalidLogin, URISyntaxException, InvalidMoidException, InvalidEntityTypeException, InvalidProperty {

        VirtualMachine virtualMachine = CoreUtility.getVirtualMachineFromIP(vlsiOperations, ip);
        powerOffVM(vlsiOperations, virtualMachine);

        return virtualMachine;
    }

    /**
     * Performs a hard power-off, not a guest shutdown, and waits for the task over the given
     * connection. Returns false for a null VM and true at once when the VM is already poweredOff;
     * any other state, suspended included, leads to a power-off request whose outcome
     * TaskHelper.checkTaskStatus reports, called with 10000 as its second argument.
     */
    public static boolean powerOffVM(VlsiOperations ops, VirtualMachine virtualMachine) throws
            TaskInProgress, InvalidState, InsufficientResourcesFault, VmConfigFault, FileFault,
            InvalidMoidException, InvalidEntityTypeException {
        if (virtualMachine == null) {
            logger.info("VirtualMachine not found or vm doesn't have vmware tools running");
            return false;
        }
        // Check the powerState of virtual machine
        VirtualMachine.PowerState powerState = virtualMachine.getRuntime().getPowerState();
        Task task = null;
        if (powerState.name().equals(VirtualMachine.PowerState.poweredOff.name())) {
            logger.info("Virtual Machine is already powered off");
            return true;
        } else {
            ManagedObjectReference taskMOR = virtualMachine.powerOff();
            ManagedObject taskMO = CoreUtility.getManagedObjectFromMoRef(ops.getVmodlClient(), taskMOR);
            task = (Task) taskMO;
        }

        return TaskHelper.checkTaskStatus(task, 10000);

    }

    /**
     * Finds the VM by name, asks its guest OS to shut down through
     * shutdownGuestOS(VirtualMachine), which blocks while polling, and returns that result.
     */
    public static boolean shutdownGuestOS(VcServer vcServer, String virtualMachineName) throws
        TaskInProgress, InvalidState, InsufficientResourcesFault, VmConfigFault, FileFault,
            ToolsUnavailable, InvalidLocale, InvalidLogin, URISyntaxException,
            InvalidMoidException,
            InvalidEntityTypeException, InvalidProperty, InterruptedException {

        VlsiOperations vlsiOperations = VSphereDriverFactory.initConnection(vcServer);
        // Get the VirtualMachine Object
        VirtualMachine virtualMachine = CoreUtility.getVirtualMachineFromName(vlsiOperations, virtualMachineName);

        boolean status = shutdownGuestOS(virtualMachine);
        vlsiOperations.close();
        return status;
    }

    /**
     * Same as the name-only variant, with the VM matched by name and IP.
     */
    public static boolean shutdownGuestOS(VcServer vcServer, String virtualMachineName, String ip) throws
        TaskInProgress, InvalidState, InsufficientResourcesFault, VmConfigFault, FileFault,
            ToolsUnavailable, InvalidLocale, InvalidLogin, URISyntaxException,
            InvalidMoidException,
            InvalidEntityTypeException, InvalidProperty, InterruptedException {

        VlsiOperations vlsiOperations = VSphereDriverFactory.initConnection(vcServer);
        // Get the VirtualMachine Object
        VirtualMachine virtualMachine = CoreUtility
                .getVirtualMachineFromVMNameAndIP(vlsiOperations, virtualMachineName, ip);
        boolean status = shutdownGuestOS(virtualMachine);
        vlsiOperations.close();
        return status;
    }

    private static String[] getVirtualMachineIPinfo(VirtualMachine virtualMachine) throws InvalidLocale,
            InvalidLogin,
            URISyntaxException, InvalidMoidException,
            InvalidEntityTypeException, InvalidProperty {
        List<String> ipAddressList = new ArrayList<String>();

        if (virtualMachine == null) {
            logger.info("VirtualMachine not found or vm doesn't have vmware tools running");
            return null;
        }
        if (virtualMachine.getGuest().getToolsRunningStatus().equalsIgnoreCase("guestToolsRunning")) {
        } else {
            logger.error("The VMware tools is not running in the Guest OS on VM  : "
                            + virtualMachine.getName());
            return null;
        }
        logger.info("VM : " + virtualMachine.getName() + " guestToolsRunning status : "
                + virtualMachine.getGuest().getToolsRunningStatus());

        // Get the network card details of the virtual machine
        GuestInfo.NicInfo[] nicInfos = virtualMachine.getGuest().getNet();

        for (GuestInfo.NicInfo nicInfo : nicInfos) {
            // Getting the IP address array of the VM
            IpConfigInfo.IpAddress[] ipAddressArray = nicInfo.getIpConfig().getIpAddress();

            for (IpConfigInfo.IpAddress ipAddress : ipAddressArray) {
                if (ipAddress.getPrefixLength() <= 32) {
                    ipAddressList.add(ipAddress.getIpAddress());
                }
                logger.info("Prefix length : " + ipAddress.getPrefixLength());
                logger.info("IPV4 address : " + ipAddress.getIpAddress());
            }
        }
        return ipAddressList.toArray(new String[ipAddressList.size()]);

    }

    /**
     * Resolves the VM by guest host name and returns the addresses from the private helper, or
     * null when no VM matches or tools are not running.
     */
    public static String[] getVirtualMachineIPinfo(VcServer vcServer, String hostName) throws InvalidLocale,
            InvalidLogin,
            URISyntaxException, InvalidMoidException,
            InvalidEntityTypeException, InvalidProperty {
        VlsiOperations vlsiOperations = VSphereDriverFactory.initConnection(vcServer);
        // Get the VirtualMachine Object
        VirtualMachine virtualMachine = CoreUtility.getVirtualMachineFromHostName(vlsiOperations, hostName);

        String[] ipAddressList = getVirtualMachineIPinfo(virtualMachine);

        vlsiOperations.close();
        return ipAddressList;

    }

    /**
     * Same as the host-name variant, but the VM is found by its inventory name.
     */
    public static String[] getVirtualMachineIPinfoByVmName(VcServer vcServer, String vmName) throws InvalidLocale,
            InvalidLogin,
            URISyntaxException, InvalidMoidException,
            InvalidEntityTypeException, InvalidProperty {
        VlsiOperations vlsiOperations = VSphereDriverFactory.initConnection(vcServer);
        // Get the VirtualMachine Object
        VirtualMachine virtualMachine = CoreUtility.getVirtualMachineFromName(vlsiOperations, vmName);

        String[] ipAddressList = getVirtualMachineIPinfo(virtualMachine);

        vlsiOperations.close();
        return ipAddressList;

    }

    /**
     * Returns the host name the guest reports through its tools for the VM found by name; null
     * when no VM matches or tools are not running.
     */
    public static String getVirtualMachineHostName(VcServer vcServer, String virtualMachineName) throws InvalidLocale,
            InvalidLogin, URISyntaxException, InvalidMoidException,
            InvalidEntityTypeException, InvalidProperty {
        VlsiOperations vlsiOperations = VSphereDriverFactory.initConnection(vcServer);
        // Get the VirtualMachine Object
        VirtualMachine virtualMachine = CoreUtility.getVirtualMachineFromName(vlsiOperations, virtualMachineName);

        if (virtualMachine == null) {
            logger.info("VirtualMachine not found or vm doesn't have vmware tools running");
            return null;
        }
        if (virtualMachine.getGuest().getToolsRunningStatus().equalsIgnoreCase("guestToolsRunning")) {
        } else {
            logger.error("The VMware tools is not running in the Guest OS on VM  : "
                            + virtualMachine.getName());
            return null;
        }
        logger.info("VM : " + virtualMachine.getName() + " guestToolsRunning status : "
                + virtualMachine.getGuest().getToolsRunningStatus());

        String hostName = virtualMachine.getGuest().getHostName();
        vlsiOperations.close();
        return hostName;

    }

    /**
     * Repeats the private helper's address filtering inline for a VM matched by name and IP, with
     * the same prefix length rule and the same null results.
     */
    public static String[] getVirtualMachineIPinfo(VcServer vcServer, String virtualMachineName, String ip)
            throws InvalidLocale, InvalidLogin, URISyntaxException, InvalidMoidException, InvalidEntityTypeException,
            InvalidProperty {
        List<String> ipAddressList = new ArrayList<String>();
        VlsiOperations vlsiOperations = VSphereDriverFactory.initConnection(vcServer);
        // Get the VirtualMachine Object
        VirtualMachine virtualMachine = CoreUtility
                .getVirtualMachineFromVMNameAndIP(vlsiOperations, virtualMachineName, ip);

        if (virtualMachine == null) {
            logger.info("VirtualMachine not found or vm doesn't have vmware tools running");
            return null;
        }
        if (virtualMachine.getGuest().getToolsRunningStatus().equalsIgnoreCase("guestToolsRunning")) {
        } else {
            logger.error("The VMware tools is not running in the Guest OS on VM  : "
                            + virtualMachine.getName());
            return null;
        }
        logger.info("VM : " + virtualMachine.getName() + " guestToolsRunning status : "
                + virtualMachine.getGuest().getToolsRunningStatus());

        // Get the network card details of the virtual machine
        GuestInfo.NicInfo[] nicInfos = virtualMachine.getGuest().getNet();

        for (GuestInfo.NicInfo nicInfo : nicInfos) {
            // Getting the IP address array of the VM
            IpConfigInfo.IpAddress[] ipAddressArray = nicInfo.getIpConfig().getIpAddress();

            for (IpConfigInfo.IpAddress ipAddress : ipAddressArray) {
                if (ipAddress.getPrefixLength() <= 32) {
                    ipAddressList.add(ipAddress.getIpAddress());
                }
                logger.info("Prefix length : " + ipAddress.getPrefixLength());
                logger.info("IPV4 address : " + ipAddress.getIpAddress());
            }
        }

        vlsiOperations.close();
        return ipAddressList.toArray(new String[ipAddressList.size()]);

    }

    /**
     * Starts a program in the guest of the VM found by host name and returns the pid assigned by
     * the guest. It does not wait for the program to exit or read its exit code. A return of 0
     * means no VM was found or tools were not running, so callers treat 0 as failure. The spec
     * carries only the program path and the arguments string; working directory and environment
     * are left unset.
     */
    public static long runProgram(VcServer vcServer, VirtualMachineRunProgram runProgram) throws
            GuestOperationsFault, InvalidState, TaskInProgress, FileFault, InvalidLocale, InvalidLogin,
            URISyntaxException, InvalidMoidException, InvalidEntityTypeException, InvalidProperty {
        VlsiOperations vlsiOperations = VSphereDriverFactory.initConnection(vcServer);

        VirtualMachine virtualMachine = CoreUtility
                .getVirtualMachineFromHostName(vlsiOperations, runProgram.getVirtualMachineName());
        if (virtualMachine == null) {
            logger.info("VirtualMachine not found or vm doesn't have vmware tools running");
            return 0;
        }
        logger.info("virtualMachine.getGuest().getToolsRunningStatus() " + virtualMachine.getName());
        if (virtualMachine.getGuest().getToolsRunningStatus().equalsIgnoreCase("guestToolsRunning")) {
        } else {
            logger.error("The VMware tools is not running in the Guest OS on VM  : "
                            + virtualMachine.getName());
            return 0;
        }
        ProcessManager guestProcessManager = (ProcessManager) CoreUtility.getManagedObjectFromMoRef(
                vlsiOperations.getVmodlClient(),
                createGuestOperationsManager(vlsiOperations).getProcessManager());

        ProcessManager.ProgramSpec programSpec = new ProcessManager.ProgramSpec();
        programSpec.setProgramPath(runProgram.getGuestFilePath());
        // The parameters are passed as one arguments string, not as a list, so the whole command
        // line after the program path comes from this single value.
        programSpec.setArguments(runProgram.getParameters());
        NamePasswordAuthentication auth = new NamePasswordAuthentication();
        auth.setUsername(runProgram.getUserName());
        auth.setPassword(runProgram.getPassword());
        long pid = guestProcessManager.startProgram(virtualMachine._getRef(), auth, programSpec);
        logger.info("Pid : " + pid);
        vlsiOperations.close();
        return pid;

    }

    /**
     * Same as the host-name variant, with the VM matched by name and IP.
     */
    public static long runProgram(VcServer vcServer, VirtualMachineRunProgram runProgram, String ip)
            throws GuestOperationsFault, InvalidState, TaskInProgress, FileFault, InvalidLocale, InvalidLogin,
            URISyntaxException, InvalidMoidException, InvalidEntityTypeException, InvalidProperty {
        VlsiOperations vlsiOperations = VSphereDriverFactory.initConnection(vcServer);

        VirtualMachine virtualMachine = CoreUtility
                .getVirtualMachineFromVMNameAndIP(vlsiOperations, runProgram.getVirtualMachineName(), ip);
        if (virtualMachine == null) {
            logger.info("VirtualMachine not found or vm doesn't have vmware tools running");
            return 0;
        }
        logger.info("virtualMachine.getGuest().getToolsRunningStatus() " + virtualMachine.getName());
        if (virtualMachine.getGuest().getToolsRunningStatus().equalsIgnoreCase("guestToolsRunning")) {
        } else {
            logger.error("The VMware tools is not running in the Guest OS on VM  : "
                            + virtualMachine.getName());
            return 0;
        }
        ProcessManager guestProcessManager = (ProcessManager) CoreUtility.getManagedObjectFromMoRef(
                vlsiOperations.getVmodlClient(),
                createGuestOperationsManager(vlsiOperations).getProcessManager());

        ProcessManager.ProgramSpec programSpec = new ProcessManager.ProgramSpec();
        programSpec.setProgramPath(runProgram.getGuestFilePath());
        programSpec.setArguments(runProgram.getParameters());

        NamePasswordAuthentication auth = new NamePasswordAuthentication();
        auth.setUsername(runProgram.getUserName());
        auth.setPassword(runProgram.getPassword());
        long pid = guestProcessManager.startProgram(virtualMachine._getRef(), auth, programSpec);
        logger.info("Pid : " + pid);
        vlsiOperations.close();
        return pid;

    }

    /**
     * Creates a new temporary directory in the guest of the VM matched by name and IP and returns
     * its guest path, or null when no VM matches or tools are not running.
     */
    public static String createTempDirectory(VcServer vcServer, VirtualMachineGuestBase virtualMachineGuestBase,
            String ip)
            throws GuestOperationsFault, InvalidState, TaskInProgress, FileFault, InvalidLocale, InvalidLogin,
            URISyntaxException, InvalidMoidException, InvalidEntityTypeException, InvalidProperty {
        VlsiOperations vlsiOperations = VSphereDriverFactory.initConnection(vcServer);

        VirtualMachine virtualMachine = CoreUtility
                .getVirtualMachineFromVMNameAndIP(vlsiOperations, virtualMachineGuestBase.getVirtualMachineName(), ip);
        if (virtualMachine == null) {
            logger.info("Virtual Machine not found");
            return null;
        }
        logger.info("virtualMachine.getGuest().getToolsRunningStatus() " + virtualMachine.getName());
        if (virtualMachine.getGuest().getToolsRunningStatus().equalsIgnoreCase("guestToolsRunning")) {
        } else {
            logger.error("The VMware tools is not running in the Guest OS on VM  : "
                            + virtualMachine.getName());
            return null;
        }
        NamePasswordAuthentication auth = new NamePasswordAuthentication();
        auth.setUsername(virtualMachineGuestBase.getUserName());
        auth.setPassword(virtualMachineGuestBase.getPassword());

        // Get File Manager Object
        FileManager guestFileManager = (FileManager) CoreUtility.getManagedObjectFromMoRef(
                vlsiOperations.getVmodlClient(),
                createGuestOperationsManager(vlsiOperations).getFileManager());

        // The prefix lcm and suffix ma become part of the generated directory name, and the null
        // directory path lets the guest pick its default temporary location.
        String folderPath = guestFileManager
                .createTemporaryDirectory(virtualMachine._getRef(), auth, "lcm",
                        "ma", null);

        logger.info("Temp folder created successfully, Path  : " + folderPath);
        vlsiOperations.close();
        return folderPath;
    }

    /**
     * Host-name variant of createTempDirectory, with the same prefix, suffix and null results.
     */
    public static String createTempDirectory(VcServer vcServer, VirtualMachineGuestBase virtualMachineGuestBase)
            throws GuestOperationsFault, InvalidState, TaskInProgress, FileFault, InvalidLocale, InvalidLogin,
            URISyntaxException, InvalidMoidException, InvalidEntityTypeException, InvalidProperty {
        VlsiOperations vlsiOperations = VSphereDriverFactory.initConnection(vcServer);

        VirtualMachine virtualMachine = CoreUtility
                .getVirtualMachineFromHostName(vlsiOperations, virtualMachineGuestBase.getVirtualMachineName());
        if (virtualMachine == null) {
            logger.info("Virtual Machine not found");
            return null;
        }
        logger.info("virtualMachine.getGuest().getToolsRunningStatus() " + virtualMachine.getName());
        if (virtualMachine.getGuest().getToolsRunningStatus().equalsIgnoreCase("guestToolsRunning")) {
        } else {
            logger.error("The VMware tools is not running in the Guest OS on VM  : "
                            + virtualMachine.getName());
            return null;
        }
        NamePasswordAuthentication auth = new NamePasswordAuthentication();
        auth.setUsername(virtualMachineGuestBase.getUserName());
        auth.setPassword(virtualMachineGuestBase.getPassword());

        // Get File Manager Object
        FileManager guestFileManager = (FileManager) CoreUtility.getManagedObjectFromMoRef(
                vlsiOperations.getVmodlClient(),
                createGuestOperationsManager(vlsiOperations).getFileManager());

        String folderPath = guestFileManager
                .createTemporaryDirectory(virtualMachine._getRef(), auth, "lcm",
                        "ma", null);

        logger.info("Temp folder created successfully, Path  : " + folderPath);
        vlsiOperations.close();
        return folderPath;
    }

    /**
     * Checks that a file name exists in its guest folder, using a file manager, VM and credentials
     * the caller already holds, so no connection is opened or closed here. The folder is listed
     * with null index, limit and pattern, so server defaults apply, and names are compared
     * ignoring case: for C:\data\Setup.EXE the folder C:\data is listed and an entry named
     * setup.exe counts as found. Only the name is compared, not size or content.
     */
    public static boolean validateFileUploaded(FileManager guestFileManager, VirtualMachine virtualMachine,
            NamePasswordAuthentication auth, String guestFilePath) throws GuestOperationsFault, InvalidState,
            TaskInProgress, FileFault {
        // FilenameUtils splits on both / and \, so a Windows guest path has a parent on any host.
        String guestFolder = FilenameUtils.getFullPathNoEndSeparator(guestFilePath);
        logger.info("Folder file path check : " + guestFolder);
        FileManager.ListFileInfo listFileInfo = guestFileManager
                .listFiles(virtualMachine._getRef(), auth, guestFolder, null, null, null);
        FileManager.FileInfo[] fileInfos = listFileInfo.getFiles();
        for (FileManager.FileInfo fileInfo : fileInfos) {
            if (FilenameUtils.getName(guestFilePath).equalsIgnoreCase(fileInfo.getPath())) {
                logger.info("file found : " + fileInfo.getPath());
                return true;
            }
        }

        return false;
    }

    /**
     * Uploads a local file to a guest path on the VM matched by name and IP. The upload URL is
     * requested with the local file length and overwrite set to true, so an existing guest file at
     * that path is replaced. Any exception inside the try, from lookup to transfer, is caught,
     * logged and turned into false, and the finally block closes the connection in every case.
     */
    public static boolean uploadLocalFile(VcServer vcServer, VirtualMachineUploadFile uploadFile, String ip)
            throws GuestOperationsFault, InvalidState, TaskInProgress, FileFault, IOException {
        VlsiOperations vlsiOperations = null;
        boolean result = false;
        try {
            logger.info("local path : " + uploadFile.getLocalFilePath());
            logger.info("Guest path : " + uploadFile.getGuestFilePath());
            vlsiOperations = VSphereDriverFactory.initConnection(vcServer);
            VirtualMachine virtualMachine = CoreUtility
                    .getVirtualMachineFromVMNameAndIP(vlsiOperations, uploadFile.getVirtualMachineName(), ip);

            NamePasswordAuthentication auth = new NamePasswordAuthentication();
            auth.setUsername(uploadFile.getUserName());
            auth.setPassword(uploadFile.getPassword());

            // Get File Manager Object
            FileManager guestFileManager = (FileManager) CoreUtility.getManagedObjectFromMoRef(
                    vlsiOperations.getVmodlClient(),
                    createGuestOperationsManager(vlsiOperations).getFileManager());

            // Get FileAttributes Object
            FileManager.FileAttributes fileAttributes = new FileManager.FileAttributes();

            // Get File Object
            File localFile = new File(uploadFile.getLocalFilePath());

            // Method to get file transfer url from Guest OS
            String uploadUrl = guestFileManager
                    .initiateFileTransferToGuest(virtualMachine._getRef(), auth, uploadFile.getGuestFilePath(),
                            fileAttributes, localFile.length(), true);

            logger.info("Upload URL returned: " + uploadUrl);
            // Make a PUT REST call to upload the file to Guest OS
            // Creating Response object for the REST call
            ResponseType responseType = RestHelper
                    .readRemoteData(uploadUrl, "PUT", null, new FileInputStream(localFile));
            // Only status 200 counts as success; any other code, 201 or 204 included, returns
            // false after logging the response body.
            if (responseType.getStatusCode() == 200) {
                logger.info("Successfully uploaded the file to path : " + uploadFile.getGuestFilePath());

                result = true;
            } else {
                logger.info("Failed to uploaded the file to the VM, Status code: " + responseType.getStatusCode()
                        + " error message : " + responseType.getOutputData());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.error(ex.toString());
            return result;
        } finally {
            if (vlsiOperations != null) {
                vlsiOperations.close();
            }
        }
        return result;

    }

    /**
     * Host-name variant of uploadLocalFile, with the same overwrite, status and exception
     * handling.
     */
    public static boolean uploadLocalFile(VcServer vcServer, VirtualMachineUploadFile uploadFile)
            throws GuestOperationsFault, InvalidState, TaskInProgress, FileFault, IOException {
        VlsiOperations vlsiOperations = null;
        boolean result = false;
        try {
            logger.info("local path : " + uploadFile.getLocalFilePath());
            logger.info("Guest path : " + uploadFile.getGuestFilePath());
            vlsiOperations = VSphereDriverFactory.initConnection(vcServer);
            VirtualMachine virtualMachine = CoreUtility
                    .getVirtualMachineFromHostName(vlsiOperations, uploadFile.getVirtualMachineName());

            NamePasswordAuthentication auth = new NamePasswordAuthentication();
            auth.setUsername(uploadFile.getUserName());
            auth.setPassword(uploadFile.getPassword());

            // Get File Manager Object
            FileManager guestFileManager = (FileManager) CoreUtility.getManagedObjectFromMoRef(
                    vlsiOperations.getVmodlClient(),
                    createGuestOperationsManager(vlsiOperations).getFileManager());

            // Get FileAttributes Object
            FileManager.FileAttributes fileAttributes = new FileManager.FileAttributes();

            // Get File Object
            File localFile = new File(uploadFile.getLocalFilePath());

            // Method to get file transfer url from Guest OS
            String uploadUrl = guestFileManager
                    .initiateFileTransferToGuest(virtualMachine._getRef(), auth, uploadFile.getGuestFilePath(),
                            fileAttributes, localFile.length(), true);

            logger.info("Upload URL returned: " + uploadUrl);
            // Make a PUT REST call to upload the file to Guest OS
            // Creating Response object for the REST call
            ResponseType responseType = RestHelper
                    .readRemoteData(uploadUrl, "PUT", null, new FileInputStream(localFile));
            if (responseType.getStatusCode() == 200) {
                logger.info("Successfully uploaded the file to path : " + uploadFile.getGuestFilePath());

                result = true;
            } else {
                logger.info("Failed to uploaded the file to the VM, Status code: " + responseType.getStatusCode()
                        + " error message : " + responseType.getOutputData());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.error(ex.toString());
            return result;
        } finally {
            if (vlsiOperations != null) {
                vlsiOperations.close();
            }
        }
        return result;

    }

    /**
     * Resolves the guest operations manager through the caller's connection, which the caller
     * closes.
     */
    public static GuestOperationsManager createGuestOperationsManager(VlsiOperations vlsiOperations)
            throws InvalidMoidException, InvalidEntityTypeException {
        // The reference comes from the object returned by vlsiOperations.getSic(); binding it to
        // the caller's vmodl client yields a proxy whose file and process manager references the
        // other methods bind in the same way.
        ManagedObject guestOperationManager = CoreUtility.getManagedObjectFromMoRef(
                vlsiOperations.getVmodlClient(),
                vlsiOperations.getSic().getGuestOperationsManager());
        return (GuestOperationsManager) guestOperationManager;
    }

    /**
     * Builds a one-line sqlcmd script that connects to the local database server as sa with the
     * given password, creates a Windows login for windowsUserName if none exists and adds it to
     * the sysadmin role, then uploads that script to the guest path in uploadFile. The VM is found
     * by host name, and an unknown name returns false. Any exception is caught, logged and turned
     * into false, and the finally block removes the local script and closes the connection.
     */
    public static boolean uploadResourceLocalFile(VcServer vcServer, VirtualMachineUploadFile uploadFile,
            String sqlPassword,
            String windowsUserName)
            throws GuestOperationsFault, InvalidState, TaskInProgress, FileFault, IOException {
        VlsiOperations vlsiOperations = null;
        boolean result = false;
        String outputPath = null;
        try {
            logger.info("local path : " + uploadFile.getLocalFilePath());
            logger.info("Guest path : " + uploadFile.getGuestFilePath());
            vlsiOperations = VSphereDriverFactory.initConnection(vcServer);
            VirtualMachine virtualMachine = CoreUtility
                    .getVirtualMachineFromHostName(vlsiOperations, uploadFile.getVirtualMachineName());
            if (virtualMachine == null) {
                return result;
            }
            NamePasswordAuthentication auth = new NamePasswordAuthentication();
            auth.setUsername(uploadFile.getUserName());
            auth.setPassword(uploadFile.getPassword());

            // Get File Manager Object
            FileManager guestFileManager = (FileManager) CoreUtility.getManagedObjectFromMoRef(
                    vlsiOperations.getVmodlClient(),
                    createGuestOperationsManager(vlsiOperations).getFileManager());

            // Get FileAttributes Object
            FileManager.FileAttributes fileAttributes = new FileManager.FileAttributes();

            // Get File Object
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            File localFile = new File(classLoader.getResource(uploadFile.getLocalFilePath()).getFile());

            // Writing the generated script content to a file in the Temp folder
            String tempDir;
            // java.io.tmpdir is normally set by the JVM, so the OS-specific fallbacks apply only
            // when it is missing. The script path is that folder plus the local path from
            // uploadFile: a tmpdir of /tmp and a local path of grant.cmd give /tmp/grant.cmd,
            // while the /tmp/ fallback would give /tmp//grant.cmd.
            String operatingSystem = System.getProperty("os.name").toLowerCase();
            if (operatingSystem.startsWith("win")) {
                tempDir = System.getProperty("java.io.tmpdir", "c:\\temp");
            } else {
                tempDir = System.getProperty("java.io.tmpdir", "/tmp/");
            }
            outputPath = tempDir + File.separator + uploadFile.getLocalFilePath();

            logger.info("File saved to Temp : " + outputPath);

            String fileContent = "sqlcmd -S \"localhost\" -U \"sa\" -P \"##SQLPASSWORD##\" -Q \"if not exists(select * "
                    +
                    "from " +
                    "sys" +
                    ".server_principals where name='##WINDOWSUSER##') " +
                    "CREATE " +
                    "LOGIN [##WINDOWSUSER##] FROM WINDOWS;" +
                    "EXEC master..sp_addsrvrolemember @loginame = " +
                    "N'##WINDOWSUSER##', @rolename = N'sysadmin'\"";
            // replaceAll takes a regex and a replacement string; the ## markers have no regex
            // meaning so they match literally, and Matcher.quoteReplacement keeps $ and \ in the
            // password literal, so a password such as a$1 is inserted as typed instead of being
            // read as a group reference. Every occurrence of each marker is replaced; the user
            // marker appears three times.
            fileContent = fileContent.replaceAll("##SQLPASSWORD##", Matcher.quoteReplacement(
                    sqlPassword));
            fileContent = fileContent.replaceAll("##WINDOWSUSER##", Matcher.quoteReplacement(
                    windowsUserName));
            // The generated script is written to the local temp path first, because the upload
            // reads its length and content from a local file; it holds the SQL password, so it is
            // deleted when the upload is over.
            FileUtil.writeInFile(outputPath, fileContent);
            // The File object is rebuilt from outputPath so the length sent to
            // initiateFileTransferToGuest and the stream sent in the PUT both describe the script
            // just written.
            localFile = new File(outputPath);

            // Method to get file transfer url from Guest OS
            String uploadUrl = guestFileManager
                    .initiateFileTransferToGuest(virtualMachine._getRef(), auth, uploadFile.getGuestFilePath(),
                            fileAttributes, localFile.length(), true);

            logger.info("Upload URL returned: " + uploadUrl);
            // Make a PUT REST call to upload the file to Guest OS
            // Creating Response object for the REST call
            ResponseType responseType = RestHelper
                    .readRemoteData(uploadUrl, "PUT", null, new FileInputStream(localFile));
            // As in the other uploads, only status 200 is treated as success.
            if (responseType.getStatusCode() == 200) {
                logger.info("Successfully uploaded the file to path : " + uploadFile.getGuestFilePath());
                result = true;
            } else {
                logger.info("Failed to uploaded the file to the VM, Status code: " + responseType.getStatusCode()
                        + " error message : " + responseType.getOutputData());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.error(ex);
            return result;
        } finally {
            // outputPath stays null until the temp path is computed, so a failure during lookup
            // has nothing to delete, while any failure after that point still removes the script.
            if (outputPath != null) {
                new File(outputPath).delete();
            }
            if (vlsiOperations != null) {
                vlsiOperations.close();
            }
        }
        return result;
    }

    /**
     * Asks the guest OS to shut down through guest tools and waits until the guest stops reporting
     * shuttingDown. Returns false for a null VM and true at once when the guest state is already
     * notRunning. shutdownGuest returns no task, so completion is detected by polling the guest
     * state.
     */
    public static boolean shutdownGuestOS(VirtualMachine virtualMachine)
            throws TaskInProgress, InvalidState, InsufficientResourcesFault, VmConfigFault, FileFault, InvalidLocale,
            InvalidLogin, URISyntaxException, InvalidMoidException, InvalidEntityTypeException, InvalidProperty,
            InterruptedException, ToolsUnavailable {

        if (virtualMachine == null) {
            logger.info("VirtualMachine not found or vm doesn't have vmware tools running");
            return false;
        }

        // The guest state arrives as a string, so it is compared case-insensitively with the enum
        // constant's name.
        if (virtualMachine.getGuest().getGuestState().equalsIgnoreCase(GuestInfo.GuestState.notRunning.name())) {
            logger.info("Guest OS is NOT running");
            return true;
        }

        virtualMachine.shutdownGuest();

        // The loop sleeps before its first check, so every shutdown that gets this far takes at
        // least 15 seconds, and it has no count limit, waiting as long as the guest reports
        // shuttingDown.
        do {
            logger.info("shutdown os in progress. Waiting for 15 secs");
            Thread.sleep(1000 * 15);
        } while (virtualMachine.getGuest().getGuestState().equalsIgnoreCase(GuestInfo.GuestState.shuttingDown.name()));

        // Only notRunning counts as success; if the guest still reports running after the first 15
        // seconds because the shutdown had not begun, or reports any other state, the method
        // returns false.
        if (virtualMachine.getGuest().getGuestState().equalsIgnoreCase(GuestInfo.GuestState.notRunning.name())) {
            logger.info("shutdown guest OS successful");
            return true;
        }

        return false;

    }

}
