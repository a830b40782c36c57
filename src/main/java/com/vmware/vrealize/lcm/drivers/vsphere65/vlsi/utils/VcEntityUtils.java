/*
 * Resolves an EntityUtils.EntityType to the vSphere binding class of the managed object it names.
 * At class load a static initializer builds one EntityParams record per supported type and stores
 * it in a private EnumMap. Each record holds the class, its simple name, a moId and an optional
 * moIdTag. getEntityTypeClass reads that map, returns only the class and throws
 * InvalidEntityTypeException for a type with no record. Several types share one class, so the
 * mapping is many-to-one and a type cannot be recovered from its class.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils;

import com.vmware.vim.binding.vim.AuthorizationManager;
import com.vmware.vim.binding.vim.ClusterComputeResource;
import com.vmware.vim.binding.vim.ComputeResource;
import com.vmware.vim.binding.vim.Datacenter;
import com.vmware.vim.binding.vim.Datastore;
import com.vmware.vim.binding.vim.DistributedVirtualSwitch;
import com.vmware.vim.binding.vim.Folder;
import com.vmware.vim.binding.vim.HostSystem;
import com.vmware.vim.binding.vim.HttpNfcLease;
import com.vmware.vim.binding.vim.Network;
import com.vmware.vim.binding.vim.OvfManager;
import com.vmware.vim.binding.vim.ResourcePool;
import com.vmware.vim.binding.vim.StoragePod;
import com.vmware.vim.binding.vim.Task;
import com.vmware.vim.binding.vim.UserDirectory;
import com.vmware.vim.binding.vim.VirtualApp;
import com.vmware.vim.binding.vim.VirtualMachine;
import com.vmware.vim.binding.vim.dvs.DistributedVirtualPortgroup;
import com.vmware.vim.binding.vim.vm.guest.FileManager;
import com.vmware.vim.binding.vim.vm.guest.GuestOperationsManager;
import com.vmware.vim.binding.vim.vm.guest.ProcessManager;
import com.vmware.vim.binding.vim.vm.guest.WindowsRegistryManager;
import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.query.PropertyCollector;
import com.vmware.vrealize.lcm.common.exception.vcenter.InvalidEntityTypeException;

import java.util.EnumMap;
import java.util.Map;

/**
 * Has no instance state; the static block creates one instance only to construct the inner
 * EntityParams objects.
 */
public class VcEntityUtils {

    /**
     * Class for mapping to a managed entity type both as a string and a Class.
     */
    class EntityParams {
        /**
         * The value the lookup returns; several entity types hold the same class here, for example
         * every folder kind holds Folder.
         */
        private Class<? extends ManagedObject> entityTypeClass;
        /**
         * Name to use for an entity or objectSet builder.
         */
        private String moId;
        /**
         * The moIdTag represents the first character of the moId. We only have a few ways to get this information
         * outside of parsing it out of real moids. If it is not given, then it is left empty.
         */
        private String moIdTag;
        /**
         * The type to be passed to a mo constructor.
         */
        private String typeStr;

        /**
         * Stores the four values without checks; the registrations pass an empty string, not null,
         * when a type has no moIdTag.
         */
        public EntityParams(Class<? extends ManagedObject> entityTypeClass, String typeStr, String moId,
                            String moIdTag) {
            this.entityTypeClass = entityTypeClass;
            this.typeStr = typeStr;
            this.moId = moId;
            this.moIdTag = moIdTag;
        }

        /**
         * Class for entity.
         */
        Class<? extends ManagedObject> getEntityTypeClass() {
            // The only value EntityParams exposes to the lookup; moId, moIdTag and typeStr have no
            // accessor.
            return entityTypeClass;
        }
    }

    /**
     * EnumMap keeps keys in enum declaration order and rejects null keys on put; it is filled once
     * in the static block and only read afterwards.
     */
    private static Map<EntityUtils.EntityType, EntityParams> entityTypeParams =
            new EnumMap<EntityUtils.EntityType, EntityParams>(EntityUtils.EntityType.class);

    /**
     * Registers the parameters of each entity type.
     */
    static {
        // EntityParams is a non-static inner class, so each instance needs an enclosing
        // VcEntityUtils; this object supplies it through util.new.
        VcEntityUtils util = new VcEntityUtils();
        // typeStr is in every entry the binding class's simple name, here "VirtualMachine".
        entityTypeParams.put(EntityUtils.EntityType.VM, util.new EntityParams
                (VirtualMachine.class, VirtualMachine.class.getSimpleName(), "vm", ""));
        entityTypeParams.put(EntityUtils.EntityType.HOST, util.new EntityParams
                (HostSystem.class, HostSystem.class.getSimpleName(), "host", ""));
        // COMPUTE_RESOURCE and CLUSTER_COMPUTE_RESOURCE share moId "domain" and differ in class
        // and in the tags "s" and "c".
        entityTypeParams.put(EntityUtils.EntityType.COMPUTE_RESOURCE, util.new EntityParams
                (ComputeResource.class, ComputeResource.class.getSimpleName(), "domain", "s"));
        entityTypeParams.put(EntityUtils.EntityType.CLUSTER_COMPUTE_RESOURCE, util.new EntityParams
                (ClusterComputeResource.class, ClusterComputeResource.class.getSimpleName(), "domain", "c"));
        entityTypeParams.put(EntityUtils.EntityType.RESOURCE_POOL, util.new EntityParams
                (ResourcePool.class, ResourcePool.class.getSimpleName(), "resgroup", ""));
        // VAPP reuses the resource pool moId "resgroup" and is told apart by its own class and the
        // tag "v".
        entityTypeParams.put(EntityUtils.EntityType.VAPP, util.new EntityParams
                (VirtualApp.class,  VirtualApp.class.getSimpleName(), "resgroup", "v"));
        // VM, host, datacenter, datastore and network folders all hold Folder and moId "group", so
        // only moIdTag (v, h, d, s, n) separates them, and getEntityTypeClass returns Folder.class
        // for each of them.
        entityTypeParams.put(EntityUtils.EntityType.VM_FOLDER, util.new EntityParams
                (Folder.class, Folder.class.getSimpleName(), "group", "v"));
        entityTypeParams.put(EntityUtils.EntityType.HOST_FOLDER, util.new EntityParams
                (Folder.class, Folder.class.getSimpleName(), "group", "h"));
        entityTypeParams.put(EntityUtils.EntityType.DATACENTER_FOLDER, util.new EntityParams
                (Folder.class, Folder.class.getSimpleName(), "group", "d"));
        entityTypeParams.put(EntityUtils.EntityType.DATACENTER, util.new EntityParams
                (Datacenter.class, Datacenter.class.getSimpleName(), "datacenter", ""));
        entityTypeParams.put(EntityUtils.EntityType.DATASTORE_FOLDER, util.new EntityParams
                (Folder.class, Folder.class.getSimpleName(), "group", "s"));
        entityTypeParams.put(EntityUtils.EntityType.NETWORK_FOLDER, util.new EntityParams
                (Folder.class, Folder.class.getSimpleName(), "group", "n"));
        entityTypeParams.put(EntityUtils.EntityType.DATASTORE, util.new EntityParams
                (Datastore.class, Datastore.class.getSimpleName(), "datastore", ""));
        entityTypeParams.put(EntityUtils.EntityType.NETWORK, util.new EntityParams
                (Network.class, Network.class.getSimpleName(), "network", ""));
        // STORAGEPOD also uses moId "group" with tag "p", but maps to StoragePod rather than
        // Folder.
        entityTypeParams.put(EntityUtils.EntityType.STORAGEPOD, util.new EntityParams
                (StoragePod.class, StoragePod.class.getSimpleName(), "group", "p"));
        // The generic FOLDER entry resolves to Folder.class as well, but has moId "dummygroup" and
        // no tag.
        entityTypeParams.put(EntityUtils.EntityType.FOLDER, util.new EntityParams
                (Folder.class, Folder.class.getSimpleName(), "dummygroup", ""));
        // Every entry from here on has an empty moIdTag; for three of the guest managers the moId
        // adds a Guest prefix that the class name lacks, for example ProcessManager is registered
        // as "GuestProcessManager".
        entityTypeParams.put(EntityUtils.EntityType.OVFMANAGER, util.new EntityParams
                (OvfManager.class, OvfManager.class.getSimpleName(), "OvfManager", ""));
        entityTypeParams.put(EntityUtils.EntityType.GUESTOPERATIONSMANAGER, util.new EntityParams
                (GuestOperationsManager.class, GuestOperationsManager.class.getSimpleName(),
                        "GuestOperationsManager", ""));
        entityTypeParams.put(EntityUtils.EntityType.GUESTPROCESSMANAGER, util.new EntityParams
                (ProcessManager.class, ProcessManager.class.getSimpleName(), "GuestProcessManager", ""));
        entityTypeParams.put(EntityUtils.EntityType.GUESTFILEMANAGER, util.new EntityParams
                (FileManager.class, FileManager.class.getSimpleName(), "GuestOperationsFileManager", ""));
        entityTypeParams.put(EntityUtils.EntityType.GUESTWINDOWSREGISTRYMANAGER, util.new EntityParams
                (WindowsRegistryManager.class, WindowsRegistryManager.class.getSimpleName(),
                "GuestWindowsRegistryManager", ""));
        entityTypeParams.put(EntityUtils.EntityType.HTTPNFCLEASE, util.new EntityParams
                (HttpNfcLease.class, HttpNfcLease.class.getSimpleName(), "HttpNfcLease", ""));
        entityTypeParams.put(EntityUtils.EntityType.PROPERTYCOLLECTOR, util.new EntityParams
                (PropertyCollector.class, PropertyCollector.class.getSimpleName(), "PropertyCollector", ""));
        entityTypeParams.put(EntityUtils.EntityType.DVPORTGROUP, util.new EntityParams
                (DistributedVirtualPortgroup.class, DistributedVirtualPortgroup.class.getSimpleName(), "dvportgroup", ""));
        entityTypeParams.put(EntityUtils.EntityType.TASK, util.new EntityParams
                (Task.class, Task.class.getSimpleName(), "task", ""));
        entityTypeParams.put(EntityUtils.EntityType.AUTHORIZATIONMANAGER, util.new EntityParams
                (AuthorizationManager.class, AuthorizationManager.class.getSimpleName(),
                        "AuthorizationManager", ""));
        entityTypeParams.put(EntityUtils.EntityType.USERDIRECTORY, util.new EntityParams
                (UserDirectory.class, UserDirectory.class.getSimpleName(), "UserDirectory", ""));
        entityTypeParams.put(EntityUtils.EntityType.DVSWITCH, util.new EntityParams
                (DistributedVirtualSwitch.class, DistributedVirtualSwitch.class.getSimpleName(), "dvs", ""));
    }

    /**
     * Gets the typeClass for <code>EntityType</code>.
     *
     * @param entityType entity type
     * @return Managed Object's class
     */
    public static Class<? extends ManagedObject> getEntityTypeClass(EntityUtils.EntityType entityType)
            throws InvalidEntityTypeException {
        // A type without an entry raises InvalidEntityTypeException carrying the type's
        // description instead of returning null.
        if (entityTypeParams.get(entityType) == null) {
            throw new InvalidEntityTypeException("Unable to get the EntityTypeClass for the entityType: "
                    + entityType.getDescription());
        }
        // The second read sees the same entry as the check above because the map is not changed
        // after class load.
        return entityTypeParams.get(entityType).getEntityTypeClass();
    }
}
