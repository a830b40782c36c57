/*
 * Maps kinds of vCenter inventory and service objects to a description string and an integer code,
 * and tells which kinds count as folders. Each EntityType constant pairs a description with an int
 * that no other constant uses. The int lookups scan all constants and fail loudly when no constant
 * matches.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class EntityUtils {

    /**
     * Evaluates to "datastore-rdm": the description of DATASTORE, "datastore", followed by "-rdm".
     */
    public static final String RDM_DATASTORE_MOID_PREFIX = EntityType.DATASTORE.getDescription() + "-rdm";

    public enum EntityType {

        // String prefix
        VM("vm", 0),
        HOST("host", 1),
        COMPUTE_RESOURCE("domain-s", 2),
        CLUSTER_COMPUTE_RESOURCE("domain-c", 3),
        RESOURCE_POOL("resgroup", 4),
        VM_FOLDER("group-v", 5),
        HOST_FOLDER("group-h", 6),
        DATACENTER_FOLDER("group-d", 7),
        DATACENTER("datacenter", 8),
        VAPP("resgroup-v", 13),
        DVSWITCH("dvs", 14),
        DVPORTGROUP("dvportgroup", 15),
        DATASTORE_FOLDER("group-s", 16),
        NETWORK_FOLDER("group-n", 17),
        DATASTORE("datastore", 18),
        NETWORK("network", 19),
        STORAGEPOD("group-p", 20),
        /**
         * The int codes are neither contiguous nor in declaration order (STORAGE_PROFILE is 97,
         * placed between 20 and 35), but each appears once, so fromIntValue finds at most one
         * match.
         */
        STORAGE_PROFILE("storageProfile", 97),
        VM_FILE("vmFile", 35),
        DATASTORE_PROFILE("dataStoreProfile", 36),
        METADATA("metadata", 50),

        GUESTOPERATIONSMANAGER("guestOperationsManager", 60),
        GUESTPROCESSMANAGER("guestOperationsProcessManager", 61),
        GUESTFILEMANAGER("guestOperationsFileManager", 62),
        GUESTWINDOWSREGISTRYMANAGER("guestWindowsRegistryManager", 63),
        EVENTMANAGER("eventManager", 70),

        VC_DUMMY_ROOT_ENTITY("VCDummyRootEntity", 98),
        FOLDER("dummygroup", 99),

        OVFMANAGER("OvfManager", 100),
        HTTPNFCLEASE("session", 101),
        PROPERTYCOLLECTOR("propertyCollector", 102),
        TASK("task", 103),
        AUTHORIZATIONMANAGER("AuthorizationManager", 104), USERDIRECTORY("UserDirectory", 105);

        private final String description;
        private final int intValue;

        EntityType(String description, int intValue) {
            this.description = description;
            this.intValue = intValue;
        }

        public int getIntValue() {
            return this.intValue;
        }

        public String getDescription() {
            return this.description;
        }

        /**
         * Scans every constant in a loop; for example, 18 returns DATASTORE, while 9, which no
         * constant uses, throws a checked Exception.
         */
        public static EntityType fromIntValue(int i) throws Exception {
            for (EntityType type : EntityType.values()) {
                if (type.getIntValue() == i) {
                    return type;
                }
            }
            throw new Exception("Invalid entity value: " + i);
        }

        /**
         * Overloads the enum's built-in valueOf(String) by int and rethrows the checked failure as
         * an IllegalArgumentException, keeping it as the cause.
         */
        public static EntityType valueOf(int i) {
            try {
                return fromIntValue(i);
            } catch (Exception e) {
                throw new IllegalArgumentException("Invalid entity value " + i, e);
            }
        }
    }

    public static boolean isFolderType(EntityType entityType) {
        // The set is rebuilt on every call and holds seven types, including STORAGEPOD alongside
        // the group folders.
        Set<EntityType> folderType = new HashSet<EntityType>(
                Arrays.asList(EntityType.FOLDER, EntityType.VM_FOLDER,
                        EntityType.HOST_FOLDER, EntityType.DATASTORE_FOLDER,
                        EntityType.NETWORK_FOLDER,
                        EntityType.DATACENTER_FOLDER,
                        EntityType.STORAGEPOD));
        // A null argument returns false, since HashSet.contains accepts null.
        if (folderType.contains(entityType)) {
            return true;
        } else {
            return false;
        }
    }
}
