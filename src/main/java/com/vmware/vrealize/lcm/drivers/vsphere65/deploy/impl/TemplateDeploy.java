/*
 * Deploys a virtual appliance by cloning a vCenter VM template and then bringing the clone to a
 * usable state. deployTemplate opens a connection and finds the template by name. It builds a
 * clone spec, optionally with Windows sysprep plus fixed-IP or DHCP guest customization, resolves
 * placement from either a cluster or a host, and starts the clone. deployAndCheckPowerOn then
 * waits on the clone task, moves every NIC to the destination network when a NIC is on another
 * network, powers the VM on and polls the guest until tools run and the expected IP appears. The
 * connection is closed in deployTemplate's finally block, so every vCenter step runs inside that
 * try.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.deploy.impl;

import com.vmware.unicorn.lcm.LcmProperties;
import com.vmware.unicorn.lcm.LcmSystemPropertiesHelper;
import com.vmware.unicorn.lcm.VcServer;
import com.vmware.vim.binding.vim.ClusterComputeResource;
import com.vmware.vim.binding.vim.ComputeResource;
import com.vmware.vim.binding.vim.DistributedVirtualSwitch;
import com.vmware.vim.binding.vim.HostSystem;
import com.vmware.vim.binding.vim.Task;
import com.vmware.vim.binding.vim.TaskInfo;
import com.vmware.vim.binding.vim.VirtualMachine;
import com.vmware.vim.binding.vim.dvs.DistributedVirtualPortgroup;
import com.vmware.vim.binding.vim.dvs.PortConnection;
import com.vmware.vim.binding.vim.fault.ConcurrentAccess;
import com.vmware.vim.binding.vim.fault.CustomizationFault;
import com.vmware.vim.binding.vim.fault.DuplicateName;
import com.vmware.vim.binding.vim.fault.FileFault;
import com.vmware.vim.binding.vim.fault.InsufficientResourcesFault;
import com.vmware.vim.binding.vim.fault.InvalidDatastore;
import com.vmware.vim.binding.vim.fault.InvalidLocale;
import com.vmware.vim.binding.vim.fault.InvalidLogin;
import com.vmware.vim.binding.vim.fault.InvalidName;
import com.vmware.vim.binding.vim.fault.InvalidState;
import com.vmware.vim.binding.vim.fault.MigrationFault;
import com.vmware.vim.binding.vim.fault.TaskInProgress;
import com.vmware.vim.binding.vim.fault.VmConfigFault;
import com.vmware.vim.binding.vim.vm.CloneSpec;
import com.vmware.vim.binding.vim.vm.ConfigInfo;
import com.vmware.vim.binding.vim.vm.ConfigSpec;
import com.vmware.vim.binding.vim.vm.GuestInfo;
import com.vmware.vim.binding.vim.vm.RelocateSpec;
import com.vmware.vim.binding.vim.vm.customization.AdapterMapping;
import com.vmware.vim.binding.vim.vm.customization.DhcpIpGenerator;
import com.vmware.vim.binding.vim.vm.customization.FixedIp;
import com.vmware.vim.binding.vim.vm.customization.FixedName;
import com.vmware.vim.binding.vim.vm.customization.GlobalIPSettings;
import com.vmware.vim.binding.vim.vm.customization.GuiRunOnce;
import com.vmware.vim.binding.vim.vm.customization.GuiUnattended;
import com.vmware.vim.binding.vim.vm.customization.IPSettings;
import com.vmware.vim.binding.vim.vm.customization.Identification;
import com.vmware.vim.binding.vim.vm.customization.Password;
import com.vmware.vim.binding.vim.vm.customization.Specification;
import com.vmware.vim.binding.vim.vm.customization.Sysprep;
import com.vmware.vim.binding.vim.vm.customization.UserData;
import com.vmware.vim.binding.vim.vm.customization.VirtualMachineNameGenerator;
import com.vmware.vim.binding.vim.vm.customization.WinOptions;
import com.vmware.vim.binding.vim.vm.device.VirtualDevice;
import com.vmware.vim.binding.vim.vm.device.VirtualDeviceSpec;
import com.vmware.vim.binding.vim.vm.device.VirtualEthernetCard;
import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.query.InvalidProperty;
import com.vmware.vrealize.lcm.common.exception.userinput.ClusterNotFoundException;
import com.vmware.vrealize.lcm.common.exception.userinput.DataStoreNotFoundException;
import com.vmware.vrealize.lcm.common.exception.userinput.DataStoreNotProvidedException;
import com.vmware.vrealize.lcm.common.exception.userinput.DnsServerNotProvidedException;
import com.vmware.vrealize.lcm.common.exception.userinput.EsxHostNotFoundException;
import com.vmware.vrealize.lcm.common.exception.userinput.EsxHostNotProvidedException;
import com.vmware.vrealize.lcm.common.exception.userinput.IpNotProvidedException;
import com.vmware.vrealize.lcm.common.exception.userinput.NetworkNotProvidedException;
import com.vmware.vrealize.lcm.common.exception.userinput.ResourcePoolNotFoundException;
import com.vmware.vrealize.lcm.common.exception.userinput.SubnetNotProvidedException;
import com.vmware.vrealize.lcm.common.exception.userinput.TemplateNotFoundException;
import com.vmware.vrealize.lcm.common.exception.userinput.WindowsFullNameNotProvided;
import com.vmware.vrealize.lcm.common.exception.userinput.WindowsOrgNameNotProvided;
import com.vmware.vrealize.lcm.common.exception.vcenter.GuestToolsNotRunningException;
import com.vmware.vrealize.lcm.common.exception.vcenter.InvalidEntityTypeException;
import com.vmware.vrealize.lcm.common.exception.vcenter.InvalidMoidException;
import com.vmware.vrealize.lcm.common.exception.vcenter.TemplateCloneException;
import com.vmware.vrealize.lcm.common.exception.vcenter.VMNotDeployedException;
import com.vmware.vrealize.lcm.drivers.vsphere65.deploy.help.TaskHelper;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.VlsiOperations;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.DeployResponse;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.TemplateSpecification;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils.CoreUtility;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils.EntityUtils;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils.VSphereDriverFactory;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Every member is static and the class is declared abstract, so callers use it as a set of static
 * helpers rather than through instances.
 */
public abstract class TemplateDeploy {
    private static final Log logger = LogFactory.getLog(TemplateDeploy.class);

    /**
     * Static and shared by every deploy in the JVM, so setWaitTime changes it for all later calls.
     * The clone wait sleeps waitTime * 60 * 1000 ms, so the default 2 gives 120000 ms per poll.
     */
    private static long waitTime = 2; //minutes to sleep between clone task status checks
    /**
     * Multiplied by 1000 in powerOn, so the default 10 is handed to TaskHelper.checkTaskStatus as
     * 10000.
     */
    private static long powerOnWaitTimeinSecs = 10; //wait for 10 sec's before exiting task check loop

    /**
     * Returns an empty DeployResponse with no status when no connection could be opened. Otherwise
     * it returns whatever deployAndCheckPowerOn builds. Faults from lookup, customization,
     * placement, cloning and the post-clone steps reach the caller after the connection has been
     * closed.
     */
    public static DeployResponse deployTemplate(VcServer vc, String template,
            TemplateSpecification spec) throws InvalidLocale, InvalidLogin,
    URISyntaxException, InvalidProperty, InvalidMoidException,
    InvalidEntityTypeException, TemplateNotFoundException,
    CustomizationFault, InvalidState, InvalidDatastore, TaskInProgress,
    VmConfigFault, FileFault, MigrationFault, InsufficientResourcesFault,
    TemplateCloneException, GuestToolsNotRunningException,
    DataStoreNotProvidedException, EsxHostNotProvidedException,
    ResourcePoolNotFoundException, EsxHostNotFoundException,
    ClusterNotFoundException, DataStoreNotFoundException,
    WindowsFullNameNotProvided, WindowsOrgNameNotProvided,
    IpNotProvidedException, SubnetNotProvidedException,
    DnsServerNotProvidedException, NumberFormatException, IOException,
    ConcurrentAccess, InvalidName, DuplicateName, VMNotDeployedException,
    NetworkNotProvidedException {
        VlsiOperations ops = null;
        DeployResponse response = new DeployResponse();
        ops = VSphereDriverFactory.initConnection(vc);
        if (ops == null) {
            return response;
        }
        try {
            // The template is looked up before any spec field is validated, so a missing template
            // is reported even when datastore or host details are also absent.
            VirtualMachine vmtemplate = CoreUtility.getVirtualMachineFromName(ops, template);
            if (vmtemplate == null) {
                throw new TemplateNotFoundException("Template :" + template + " not found");
            }
            CloneSpec cloneSpec = new CloneSpec();
            if (spec.isCustomization()) {
                // applyCustomization returns a fresh CloneSpec that holds only the customization,
                // so the location and power flags must be set after this branch, as they are
                // below.
                cloneSpec = applyCustomization(template, spec);
            }
            // Set the location target.
            RelocateSpec location = getLocationSpec(ops, spec);
            cloneSpec.setLocation(location);
            // The clone stays powered off here; deployAndCheckPowerOn may change its NIC backings
            // first and then powers it on itself.
            cloneSpec.setPowerOn(false);
            // False makes the clone a regular VM rather than another template, and only a regular
            // VM can be powered on by the later step.
            cloneSpec.setTemplate(false);

            // The clone goes into the template's own parent folder under spec.getVaName().
            // deployAndCheckPowerOn later finds the new VM by that same name.
            ManagedObjectReference deployedTemplate = vmtemplate
                    .clone(vmtemplate.getParent(), spec.getVaName(), cloneSpec);
            response = deployAndCheckPowerOn(spec, ops, deployedTemplate);
        } finally {
            // Runs on both the success path and every exception path.
            ops.close();
        }
        return response;
    }

    // determines whether the task is completed and whether reconfig
    // is required
    private static DeployResponse deployAndCheckPowerOn(
            TemplateSpecification spec, VlsiOperations ops,
            ManagedObjectReference deployedTemplate) throws TaskInProgress,
    InvalidState, InsufficientResourcesFault, VmConfigFault,
    FileFault, InvalidProperty, InvalidMoidException,
    InvalidEntityTypeException, TemplateCloneException,
    GuestToolsNotRunningException, NumberFormatException,
    IOException, ConcurrentAccess, InvalidName, DuplicateName,
    InvalidDatastore, VMNotDeployedException, NetworkNotProvidedException,
    EsxHostNotProvidedException, EsxHostNotFoundException,
    ClusterNotFoundException {
        // A null task reference yields this empty response with no status. A reference that is not
        // a Task yields status ERROR.
        DeployResponse response = new DeployResponse();
        if (deployedTemplate != null) {
            if (deployedTemplate.getType().equalsIgnoreCase("Task")) {
                ManagedObject taskmo = CoreUtility.getManagedObjectFromMoRef(
                        ops.getVmodlClient(), deployedTemplate);
                Task task = (Task) taskmo;
                // The loop always sleeps first, so even a clone that has already finished costs
                // one full waitTime (2 minutes by default). It stops once the task is no longer
                // queued or running.
                do {
                    logger.info("VA " + spec.getVaName() + "is still not deployed");
                    logger.info("Sleeping for 2 min");
                    try {
                        // With the default waitTime of 2 this sleeps 2 * 60 * 1000 = 120000 ms per
                        // round. An interrupt is only logged, and the loop continues.
                        Thread.sleep(waitTime * 60 * 1000);
                    } catch (InterruptedException e) {
                        logger.info("Thread inturrepted");
                    }
                } while (!task.getInfo().getState().name()
                        .equalsIgnoreCase(TaskInfo.State.success.name())
                        && task != null
                        && (task.getInfo().getState() == TaskInfo.State.queued
                        || task.getInfo().getState() == TaskInfo.State.running));
                // The loop also stops on a failed task. The error field is the only failure check
                // here.
                if (task.getInfo().getError() != null) {
                    throw new TemplateCloneException("Error while cloning template: "
                            + task.getInfo().getError().getMessage());
                }
                logger.info("Template deployed successfully. checking status");
                // The new VM is looked up by its deploy name rather than read from the task
                // result.
                VirtualMachine vm = CoreUtility.getVirtualMachineFromName(ops,
                        spec.getVaName());
                // does reconfig for networkname
                boolean reconfigNeeded = reConfigureNeeded(ops, vm,
                        spec.getDestNetwork());
                if (reconfigNeeded) {
                    // Any NIC on another network causes all NICs to be edited to the destination
                    // network, and a false result aborts the deploy.
                    boolean networkUpdated = reconfigureVMForNetwork(ops, vm,
                            spec);
                    if (!networkUpdated) {
                        throw new TemplateCloneException("Exception while reconfiguring vm for network update");
                    }
                    logger.info("Reconfiguration of vm successful");
                }
                // powerOn the deployed VM
                boolean poweredOn = powerOn(spec, ops, vm);
                if (!poweredOn) {
                    logger.error("Error while powering on VM " + vm.getName());
                    throw new VMNotDeployedException();
                }
                logger.info("VM: " + spec.getVaName() + "is powered on");
                // verify whether IP has been assigned and the VM tools are
                // running fine.
                checkToolsAndIP(vm, spec.isCustomization() && spec.isCustomNetwork()
                        ? spec.getIpAddress() : null);
                // The status is the name of the VM's overall status enum, and the summary is taken
                // as returned by the VM object.
                response.setStatus(vm.getOverallStatus().name());
                response.setSummary(vm.getSummary());
            } else {
                logger.error("Error while deploying VA: " + spec);
                response.setStatus("ERROR");
            }
        }
        return response;
    }

    // checks whether the destination network matches with the network
    // with which the VM is deployed
    private static boolean reConfigureNeeded(VlsiOperations ops,
            VirtualMachine vm, String destNetwork) {
        // Starts false, so a VM with no NICs, or whose NICs use neither standard nor distributed
        // port backing, needs no reconfigure.
        boolean status = false;
        ConfigInfo vmConfigInfo = vm.getConfig();
        VirtualDevice[] virtualdevices = vmConfigInfo.getHardware().getDevice();
        for (int i = 0; i < virtualdevices.length; i++) {
            if (virtualdevices[i] instanceof VirtualEthernetCard) {
                VirtualEthernetCard card = (VirtualEthernetCard) virtualdevices[i];
                VirtualDevice.BackingInfo backinginfo = card.getBacking();
                if (backinginfo instanceof VirtualEthernetCard.NetworkBackingInfo) {
                    VirtualEthernetCard.NetworkBackingInfo netinfo = (VirtualEthernetCard.NetworkBackingInfo) backinginfo;
                    // Standard backings compare the port group name without regard to case, so "VM
                    // Network" and "vm network" count as a match.
                    if (!netinfo.getDeviceName()
                            .equalsIgnoreCase(destNetwork)) {
                        status = true;
                        // The first mismatching NIC decides the result, and later NICs are not
                        // inspected.
                        break;
                    }
                } else if (backinginfo instanceof VirtualEthernetCard.DistributedVirtualPortBackingInfo) {
                    VirtualEthernetCard.DistributedVirtualPortBackingInfo dvpbacking = (VirtualEthernetCard.DistributedVirtualPortBackingInfo) backinginfo;
                    // Distributed backings compare the portgroup key, not a display name, with
                    // destNetwork.
                    if (!dvpbacking.getPort().getPortgroupKey()
                            .equalsIgnoreCase(destNetwork)) {
                        status = true;
                        break;
                    }
                }
            }
        }
        logger.info("reconfigure needed : " + status);
        return status;
    }

    /**
     * Starts the power-on with a host reference looked up from spec.getHost(). It returns the
     * boolean from TaskHelper.checkTaskStatus, which is given powerOnWaitTimeinSecs * 1000 (10000
     * by default).
     */
    private static boolean powerOn(TemplateSpecification spec,
            VlsiOperations ops, VirtualMachine vm) throws TaskInProgress,
    InvalidState, InsufficientResourcesFault, VmConfigFault,
    FileFault, InvalidMoidException, InvalidEntityTypeException,
    InvalidProperty {
        ManagedObjectReference taskMOR = vm.powerOn(CoreUtility
                .getMoRefFromNameAndType(ops, EntityUtils.EntityType.HOST, spec.getHost()));
        ManagedObject taskMO = CoreUtility.getManagedObjectFromMoRef(
                ops.getVmodlClient(), taskMOR);
        Task task = (Task) taskMO;
        return TaskHelper.checkTaskStatus(task, (powerOnWaitTimeinSecs) * 1000);
    }

    /**
     * Both LCM properties are parsed with Integer.valueOf, so a non-numeric value throws
     * NumberFormatException before any polling. Each round reads the guest IP and tools status,
     * then sleeps if the guest is not ready. For example, a retry count of 3 and a wait of 5 give
     * at most 3 checks and 15 minutes of sleep, because a sleep also follows the last failed check
     * before GuestToolsNotRunningException.
     */
    private static void checkToolsAndIP(VirtualMachine vm, String ipAddress)
            throws GuestToolsNotRunningException, NumberFormatException,
            IOException {
        // This local waitTime is in minutes, comes from the LCM properties and hides the static
        // clone-wait field of the same name.
        int waitTime = Integer.valueOf(LcmSystemPropertiesHelper.getInstance()
                .getLcmProperty(LcmProperties.LCM_TEMPLATE_DEPLOY_WAIT_TIME_MINS));
        int retryCount = Integer.valueOf(LcmSystemPropertiesHelper
                .getInstance().getLcmProperty(LcmProperties.LCM_TEMPLATE_DEPLOY_RETRY_COUNT));
        while (retryCount > 0) {
            // Both values are read again on every round, so changes in the guest between sleeps
            // are picked up.
            String ip = vm.getGuest().getIpAddress();
            String toolStatus = vm.getGuest().getToolsRunningStatus();
            // Success needs an address, equal to the requested fixed IP when one was given (any
            // address for DHCP), and tools must report guestToolsRunning.
            if (ip != null
                    && (ipAddress == null || ip.equals(ipAddress))
                    && toolStatus != null
                    && toolStatus
                    .equals(GuestInfo.ToolsRunningStatus.guestToolsRunning
                            .toString())) {
                logger.info("Template deployed: " + vm.getName()
                + " got the IP: " + ip);
                logger.info("Template deployed: " + vm.getName()
                + " guestTools running. Status is: " + toolStatus);
                logger.info("Exiting deploy");
                // Breaking out leaves retryCount at 1 or more, and that is what skips the
                // exception below.
                break;
            }
            try {
                logger.info("IP: " + ipAddress + " is not yet assigned to "
                        + vm.getName() + "Current IP is: " + ip);
                logger.info("GuestTools status for VM: " + vm.getName()
                + "is: " + toolStatus);
                logger.info("Sleeping for :" + waitTime + " mins");
                // The int product is in milliseconds, so 5 minutes becomes 300000. An interrupt is
                // only logged, and the retry is still counted.
                Thread.sleep(waitTime * 60 * 1000);
            } catch (InterruptedException e) {
                logger.info("Thread inturrupted", e);
            }
            retryCount--;
        }
        // Reached with retryCount 0 after every check has failed, or at once when the configured
        // count is zero or negative.
        if (retryCount < 1) {
            throw new GuestToolsNotRunningException("Retries exhausted while checking IP/GuestTools status for vm: " + vm.getName());
        }
    }

    /**
     * The sysprep identity is built first, so a missing full name or org name fails before any
     * network field is checked. A custom network selects the fixed-IP specification; otherwise the
     * DHCP one is used.
     */
    private static CloneSpec applyCustomization(String template,
            TemplateSpecification spec) throws WindowsFullNameNotProvided,
    WindowsOrgNameNotProvided, IpNotProvidedException,
    SubnetNotProvidedException, DnsServerNotProvidedException {
        logger.info("Applying customization for template: " + template);
        CloneSpec cloneSpec = new CloneSpec();
        Sysprep sysprep = getSysprepSpecs(template, spec);
        Specification customSpecs = new Specification();
        if (spec.isCustomNetwork()) {
            customSpecs = getCustomSpecs(spec);
        } else {
            customSpecs = getDhcpSpecs(spec);
        }
        // Options are added after the network part is chosen, so both the fixed-IP and DHCP paths
        // get the same Windows options.
        applyWindowsCustomization(customSpecs);
        // The sysprep identity is attached last, which makes this a Windows guest customization in
        // every case.
        customSpecs.setIdentity(sysprep);
        cloneSpec.setCustomization(customSpecs);
        return cloneSpec;
    }

    public static Specification getDhcpSpecs(TemplateSpecification spec) {
        logger.info("Applying DHCP ip settings to the template");
        // ip settings
        Specification customSpecs = new Specification();
        GlobalIPSettings globalSettings = new GlobalIPSettings();
        // DhcpIpGenerator leaves address assignment to DHCP inside the guest, and no subnet mask
        // or gateway is set on this path.
        DhcpIpGenerator ipaddress = new DhcpIpGenerator();
        // Comma-separated input becomes one entry per part, so "dns1,dns2" gives two servers. Null
        // or empty input gives a one-element array holding an empty string.
        if ((spec.getDnsServers() != null) && !spec.getDnsServers().isEmpty()) {
            globalSettings.setDnsServerList(spec.getDnsServers().split(","));
        } else {
            globalSettings.setDnsServerList(new String[]{""});
        }
        if ((spec.getDnsSuffix() != null) && !spec.getDnsSuffix().isEmpty()) {
            // DNS suffixes follow the same split-or-empty-entry rule as the servers above.
            globalSettings.setDnsSuffixList(spec.getDnsSuffix().split(","));
        } else {
            globalSettings.setDnsSuffixList(new String[]{""});
        }
        IPSettings ipSettings = new IPSettings();
        ipSettings.setIp(ipaddress);
        AdapterMapping adapterMapping = new AdapterMapping();
        adapterMapping.setAdapter(ipSettings);
        // Only one adapter mapping is built, so a single NIC setting is supplied whatever the
        // number of NICs in the template.
        AdapterMapping[] adapterMappingArr = {adapterMapping};
        customSpecs.setGlobalIPSettings(globalSettings);
        customSpecs.setNicSettingMap(adapterMappingArr);
        return customSpecs;
    }

    /**
     * Builds the relocate target from the compute resource that getCluster resolves. The resource
     * pool comes from that compute resource, and the datastore must be found within it.
     */
    private static RelocateSpec getLocationSpec(VlsiOperations ops,
            TemplateSpecification spec) throws DataStoreNotProvidedException,
    EsxHostNotProvidedException, InvalidProperty, InvalidMoidException,
    InvalidEntityTypeException, ResourcePoolNotFoundException,
    EsxHostNotFoundException, ClusterNotFoundException,
    DataStoreNotFoundException {

        // This check runs before any lookups, so a null datastore fails cheaply. An empty string
        // passes here and is caught by the second check below.
        if (spec.getDatastore() == null) {
            throw new DataStoreNotProvidedException("No datastore provided for vm:"
                    + spec.getVaName());
        }
        RelocateSpec location = new RelocateSpec();
        ManagedObject clusterMO = getCluster(ops, spec);
        Object clusterObject = null; // generic object to be used to store the Cluster
        // object
        if (clusterMO != null) {
            // A ClusterComputeResource is a ComputeResource in the vSphere API, so both branches
            // store the same object and the later ComputeResource casts hold either way.
            if (clusterMO instanceof ClusterComputeResource) {
                clusterObject = (ClusterComputeResource) clusterMO;
            } else {
                clusterObject = (ComputeResource) clusterMO;
            }
            // The pool is set only when a compute resource was found. checkResourcePool receives
            // the requested pool name and the compute resource's root pool.
            location.setPool(CoreUtility.checkResourcePool(
                    spec.getResourcePool(), ops,
                    ((ComputeResource) clusterObject).getResourcePool()));
        }
        if (spec.getDatastore() == null || spec.getDatastore().isEmpty()) {
            throw new DataStoreNotProvidedException("Datastore not provided for vm: "
                    + spec.getVaName());
        }
        // The datastore is searched within the resolved compute resource, not across the whole
        // inventory.
        ManagedObjectReference dsMOR = CoreUtility.getDataStoreFromCluster(ops,
                spec.getDatastore(), (ComputeResource) clusterObject);
        // A datastore name that the compute resource does not know ends the deploy before any
        // clone is started.
        if (dsMOR == null) {
            throw new DataStoreNotFoundException("Datastore " + spec.getDatastore()
            + " not found");
        }
        location.setDatastore(dsMOR);
        return location;
    }

    /**
     * A non-empty cluster takes priority over the host. The cluster value is split on '#':
     * "DC1#Cl1" looks up cluster Cl1 in datacenter DC1 and throws ClusterNotFoundException when it
     * is absent. "Cl1" is looked up by name alone, and so is any value that does not split into
     * exactly two parts, using only the first part, so "a#b#c" uses "a".
     */
    private static ManagedObject getCluster(VlsiOperations ops,
            TemplateSpecification spec) throws EsxHostNotProvidedException,
    InvalidMoidException, InvalidEntityTypeException,
    EsxHostNotFoundException, InvalidProperty,
    ClusterNotFoundException {
        ManagedObject clusterMO = null;
        // check for cluster or list of hosts
        if (spec.getCluster() != null && !spec.getCluster().isEmpty()) {
            logger.info("Cluster provided is: " + spec.getCluster());
            logger.info("VC will select the host itself. resourcePool if provided will be used");
            String[] dcAndCluster = spec.getCluster().split("#");
            ManagedObjectReference clusterMOR = null;
            if (dcAndCluster.length == 2) {
                clusterMOR = CoreUtility.getClusters(ops, dcAndCluster[0].trim(),
                        dcAndCluster[1].trim());
                if (clusterMOR == null) {
                    throw new ClusterNotFoundException("Cluster Not Found");
                }
            } else {
                clusterMOR = CoreUtility.getMoRefFromNameAndType(ops,
                        EntityUtils.EntityType.CLUSTER_COMPUTE_RESOURCE,
                        dcAndCluster[0].trim());
            }
            // The cluster reference is turned into a managed object so that its resource pool and
            // datastores can be read by the callers.
            clusterMO = CoreUtility.getManagedObjectFromMoRef(ops.getVmodlClient(),
                    clusterMOR);
        } else {
            logger.info("Cluster NOT provided");
            logger.info("Using the host/resourcePool. Host is mandatory");
            // Without a cluster the host is mandatory, and null or empty fails here before any
            // lookup.
            if (spec.getHost() == null || spec.getHost().isEmpty()) {
                throw new EsxHostNotProvidedException("Host details not provided for vm: "
                        + spec.getVaName());
            }
            logger.info("Host provided is: " + spec.getHost());
            HostSystem host = null;
            ManagedObjectReference hostMOR = CoreUtility.getMoRefFromNameAndType(
                    ops, EntityUtils.EntityType.HOST, spec.getHost());
            ManagedObject hostMO = CoreUtility.getManagedObjectFromMoRef(
                    ops.getVmodlClient(), hostMOR);
            // A lookup that resolves to anything other than a HostSystem is treated as host not
            // found.
            if (hostMO != null && hostMO instanceof HostSystem) {
                host = (HostSystem) hostMO;
            } else {
                throw new EsxHostNotFoundException("Host " + spec.getHost() + "not found");
            }
            // The host's parent is the compute resource that contains it, which is a cluster or,
            // for a standalone host, its own ComputeResource.
            clusterMO = CoreUtility.getManagedObjectFromMoRef(ops.getVmodlClient(),
                    host.getParent());
        }
        return clusterMO;
    }

    // setting up custom specs
    public static Specification getCustomSpecs(TemplateSpecification spec)
            throws IpNotProvidedException, SubnetNotProvidedException,
            DnsServerNotProvidedException {
        // The checks run in the order IP, subnet mask, DNS servers, so the first missing value
        // decides which exception is thrown.
        logger.info("Applying IP,domain,dns etc. settings to the template");
        // ip settings
        Specification customSpecs = new Specification();
        GlobalIPSettings globalSettings = new GlobalIPSettings();
        if ((spec.getIpAddress() != null) && !spec.getIpAddress().isEmpty()) {
            if ((spec.getSubnetMask() != null)
                    && !spec.getSubnetMask().isEmpty()) {
                if ((spec.getDnsServers() != null)
                        && !spec.getDnsServers().isEmpty()) {
                    FixedIp ipaddress = new FixedIp();
                    ipaddress.setIpAddress(spec.getIpAddress());
                    // DNS servers are set both in the global settings and on the adapter itself.
                    globalSettings.setDnsServerList(spec.getDnsServers()
                            .split(","));
                    // The DNS suffix and gateway are split on commas in the same way, and each is
                    // set only when given.
                    if (spec.getDnsSuffix() != null) {
                        globalSettings.setDnsSuffixList(spec.getDnsSuffix().split(
                                ","));
                    }
                    IPSettings ipSettings = new IPSettings();
                    ipSettings.setIp(ipaddress);
                    ipSettings.setSubnetMask(spec.getSubnetMask());
                    if (spec.getGateway() != null) {
                        ipSettings.setGateway(spec.getGateway().split(","));
                    }
                    ipSettings.setDnsServerList(spec.getDnsServers()
                            .split(","));
                    // The DNS domain is passed through unchecked and may be null.
                    ipSettings.setDnsDomain(spec.getDnsDomain());
                    AdapterMapping adapterMapping = new AdapterMapping();
                    adapterMapping.setAdapter(ipSettings);
                    // A single mapping carries the fixed IP, so only one NIC receives this static
                    // configuration.
                    AdapterMapping[] adapterMappingArr = {adapterMapping};
                    customSpecs.setGlobalIPSettings(globalSettings);
                    customSpecs.setNicSettingMap(adapterMappingArr);
                    logger.info("Completed IP,domain,dns etc. settings to the template");
                    return customSpecs;
                } else {
                    throw new DnsServerNotProvidedException("DnsServers not provided for vm: "
                            + spec.getVaName());
                }
            } else {
                throw new SubnetNotProvidedException("SubnetMask not provided for vm: "
                        + spec.getVaName());
            }
        } else {
            throw new IpNotProvidedException("Ip address not provided for vm: " + spec.getVaName());
        }
    }

    /**
     * changeSID true makes sysprep generate a new security identifier in the clone, so clones of
     * one template do not share it.
     */
    private static void applyWindowsCustomization(Specification customSpecs) {
        WinOptions winoptions = new WinOptions(); // Windows OS options
        winoptions.setChangeSID(true);
        customSpecs.setOptions(winoptions);
    }

    // creating sysprep for windows
    public static Sysprep getSysprepSpecs(String template,
            TemplateSpecification spec) throws WindowsFullNameNotProvided,
    WindowsOrgNameNotProvided {
        Sysprep sysprep = new Sysprep();
        UserData userData = new UserData();
        // The full name is checked before the organisation name, and each must be non-empty or its
        // matching exception is thrown.
        if (spec.getFullName() != null && !spec.getFullName().isEmpty()) {
            if (spec.getOrgName() != null && !spec.getOrgName().isEmpty()) {
                userData.setFullName(spec.getFullName());
                userData.setOrgName(spec.getOrgName());

                String computerName = spec.getComputerName();
                // A given computer name is used as a fixed name; otherwise
                // VirtualMachineNameGenerator names the guest after the VM.
                if (computerName != null && !computerName.isEmpty()) {
                    userData.setComputerName(new FixedName(computerName));
                } else {
                    userData.setComputerName(new VirtualMachineNameGenerator());
                }

                if (spec.getProductID() != null
                        && !spec.getProductID().isEmpty()) {
                    userData.setProductId(spec.getProductID());
                } else {
                    logger.info("Product ID/License info not provided for template: "
                            + template);
                    // Without a product ID an empty string is set, and only a log line records the
                    // omission.
                    userData.setProductId("");
                }
                sysprep.setUserData(userData);

                // gui unattended
                GuiUnattended guiUnattended = new GuiUnattended();

                String adminPassword = spec.getAdminPassword();
                if ((adminPassword != null) && (!adminPassword.isEmpty())) {
                    // The second Password argument marks the value as plain text. A missing admin
                    // password becomes an empty plain-text password.
                    guiUnattended.setPassword(new Password(adminPassword, true));
                } else {
                    guiUnattended.setPassword(new Password("", true));
                }
                if (spec.isAutoLogon()) {
                    guiUnattended.setAutoLogon(true);
                    // A count of 0 is raised to 1, so 0 becomes 1 and 3 stays 3; the count applies
                    // only when auto-logon is on.
                    guiUnattended
                    .setAutoLogonCount((spec.getAutoLogonCount() == 0) ? 1
                            : spec.getAutoLogonCount());
                } else {
                    guiUnattended.setAutoLogon(false);
                }

                // Run Once command
                GuiRunOnce runOnce = new GuiRunOnce();
                if ((spec.getRunOnce() != null) && !spec.getRunOnce().isEmpty()) {
                    // Run-once commands are split on commas, one command per part. None given
                    // yields a single empty command entry.
                    runOnce.setCommandList(spec.getRunOnce().split(","));
                } else {
                    runOnce.setCommandList(new String[]{""});
                }

                sysprep.setGuiRunOnce(runOnce);
                guiUnattended.setTimeZone((spec.getTimezone() == 0) ? 4
                        : spec.getTimezone()); // defaults to timezone index 4 if not provided
                sysprep.setGuiUnattended(guiUnattended);

                // Identification
                Identification identity = new Identification();
                // check if workgroup or domain is provided. VA will be joined to
                // only one
                if (spec.isWorkgroup()) {
                    // Workgroup and domain are exclusive. On the domain path the domain, admin
                    // name and admin password are passed as given, without null checks.
                    identity.setJoinWorkgroup(spec.getWorkgroup());
                } else {
                    identity.setJoinDomain(spec.getDomain());
                    identity.setDomainAdmin(spec.getDomainAdmin());
                    identity.setDomainAdminPassword(new Password(spec.getDomainAdminPassword(),true));
                }
                sysprep.setIdentification(identity);
                return sysprep;
            } else {
                throw new WindowsOrgNameNotProvided("Owner's Name or Organisation Name not provided for vm:" + spec.getVaName());
            }
        } else {
            throw new WindowsFullNameNotProvided("Full name not provided for vm: " + spec.getVaName());
        }
    }

    /**
     * Sends one reconfigure whose only change is the NIC edits from getUpdatedNic, then polls that
     * task every 5 seconds.
     */
    public static boolean reconfigureVMForNetwork(VlsiOperations ops, VirtualMachine vm, TemplateSpecification spec)
            throws InvalidMoidException, InvalidEntityTypeException,
            InvalidProperty, TaskInProgress, VmConfigFault, ConcurrentAccess,
            FileFault, InvalidName, DuplicateName, InvalidState, InsufficientResourcesFault, InvalidDatastore,
            NetworkNotProvidedException, EsxHostNotProvidedException, EsxHostNotFoundException, ClusterNotFoundException {

        String customNetwork = spec.getDestNetwork();
        logger.info("Reconfiguring VM " + vm.getName()
        + " for setting custom destination network: " + customNetwork);
        boolean status = false;
        ConfigSpec configSpec = new ConfigSpec();
        // getUpdatedNic resolves the cluster or host again, so the same placement exceptions can
        // surface here.
        configSpec.setDeviceChange(getUpdatedNic(ops, vm, spec));
        // The call returns a task reference at once, and the loop below waits for that task to
        // finish.
        ManagedObjectReference taskMORreconfigure = vm.reconfigure(configSpec);
        ManagedObject taskMOreconfig = CoreUtility.getManagedObjectFromMoRef(
                ops.getVmodlClient(), taskMORreconfigure);
        Task taskreconfig = (Task) taskMOreconfig;
        // The task is polled every 5 s. True is returned only when the success state is observed,
        // and false once the task is no longer queued or running without success.
        do {
            logger.info("reconfigure still not completed");
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                logger.info("Thread inturrepted");
            }
            if (taskreconfig.getInfo().getState().name()
                    .equalsIgnoreCase(TaskInfo.State.success.name())) {
                status = true;
                return status;
            }

        } while (taskreconfig != null
                && (taskreconfig.getInfo().getState() == TaskInfo.State.queued
                || taskreconfig.getInfo().getState() == TaskInfo.State.running));
        return status;
    }

    // configuring nics as per destination network
    public static VirtualDeviceSpec[] getUpdatedNic(VlsiOperations ops,
            VirtualMachine vm, TemplateSpecification spec)
                    throws InvalidMoidException,
                    InvalidEntityTypeException, InvalidProperty, NetworkNotProvidedException,
                    EsxHostNotProvidedException, EsxHostNotFoundException, ClusterNotFoundException {

        List<String> networks = new ArrayList<String>();
        networks.add(spec.getDestNetwork());
        // The same cluster-or-host rules as placement are used, so the network is searched within
        // the compute resource that placement resolved.
        ManagedObject clusterMO = getCluster(ops, spec);
        Object clusterObject = null; // generic object to be used to store the Cluster
        // object
        if (clusterMO != null) {
            if (clusterMO instanceof ClusterComputeResource) {
                clusterObject = (ClusterComputeResource) clusterMO;
            } else {
                clusterObject = (ComputeResource) clusterMO;
            }
        }
        // One name is requested, and only the first network returned for it is used.
        ManagedObjectReference networkMOR = CoreUtility.getNetworksFromCluster(
                ops, networks, (ComputeResource) clusterObject).get(0);
        List<VirtualDeviceSpec> devices = new ArrayList<VirtualDeviceSpec>();
        ConfigInfo vmConfigInfo = vm.getConfig();
        VirtualDevice[] virtualdevices = vmConfigInfo.getHardware().getDevice();
        for (int i = 0; i < virtualdevices.length; i++) {
            if (virtualdevices[i] instanceof VirtualEthernetCard) {
                VirtualEthernetCard old = (VirtualEthernetCard) virtualdevices[i];
                VirtualDeviceSpec nicDeviceSpec = new VirtualDeviceSpec();
                // Every Ethernet card gets an edit spec, not only those on another network.
                nicDeviceSpec.setOperation(VirtualDeviceSpec.Operation.edit);
                // standard port group backing
                if (networkMOR != null) {
                    // Network type "Network" means a standard port group, whose backing is set by
                    // both its name and its reference.
                    if (networkMOR.getType().equalsIgnoreCase("network")) {
                        VirtualEthernetCard.NetworkBackingInfo newnicBacking = new VirtualEthernetCard.NetworkBackingInfo();
                        newnicBacking.setDeviceName(spec.getDestNetwork());
                        newnicBacking.setNetwork(networkMOR);
                        old.setBacking(newnicBacking);
                        // distributedVirtualport backing
                    } else if (networkMOR.getType().equalsIgnoreCase(
                            "DistributedVirtualPortgroup")) {
                        // For a distributed portgroup, its switch is fetched to obtain the switch
                        // UUID that the port connection needs.
                        DistributedVirtualPortgroup dvPortObject = (DistributedVirtualPortgroup) CoreUtility
                                .getManagedObjectFromMoRef(
                                        ops.getVmodlClient(), networkMOR);
                        DistributedVirtualSwitch dvSwitch = (DistributedVirtualSwitch) CoreUtility
                                .getManagedObjectFromMoRef(
                                        ops.getVmodlClient(),
                                        dvPortObject.getConfig()
                                        .getDistributedVirtualSwitch());
                        String uuid = dvSwitch.getUuid();

                        VirtualEthernetCard.DistributedVirtualPortBackingInfo newnicBacking = new VirtualEthernetCard.DistributedVirtualPortBackingInfo();
                        PortConnection port = new PortConnection();
                        // The portgroup key is the portgroup's managed object id. The port key is
                        // an empty string, so no specific port is chosen here.
                        port.setPortgroupKey(networkMOR.getValue());
                        port.setSwitchUuid(uuid);
                        port.setPortKey("");
                        newnicBacking.setPort(port);

                        old.setBacking(newnicBacking);
                    }
                }
                nicDeviceSpec.setDevice(old);
                devices.add(nicDeviceSpec);
            }
        }
        // Copies the list into an array for ConfigSpec.setDeviceChange, keeping the device order.
        VirtualDeviceSpec[] array = new VirtualDeviceSpec[devices.size()];
        for (int index = 0; index < array.length; index++) {
            array[index] = devices.get(index);
        }
        return array;
    }

    /**
     * Returns the shared clone-wait interval, in minutes.
     */
    public static long getWaitTime() {
        return waitTime;
    }

    /**
     * Static, so the new value applies to every later deploy in the process, including ones
     * started from other threads.
     */
    public static void setWaitTime(long waitTime) {
        TemplateDeploy.waitTime = waitTime;
    }

    /**
     * Returns the shared power-on wait, in seconds.
     */
    public static long getPowerOnWaitTimeinSecs() {
        return powerOnWaitTimeinSecs;
    }

    /**
     * Static, so every later powerOn call passes the new value times 1000 to TaskHelper.
     */
    public static void setPowerOnWaitTimeinSecs(long powerOnWaitTimeinSecs) {
        TemplateDeploy.powerOnWaitTimeinSecs = powerOnWaitTimeinSecs;
    }
}
