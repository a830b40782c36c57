/*
 * Holds a node's slice configuration as public fields: the HA and running-configuration flags, the
 * slice uuid, the admin and replica slice list and the last-modified string.
 */
package com.vmware.vrealize.lcm.drivers.vrops621.domain;

import java.util.List;

/**
 * SliceRoleStatus object represents slice config of an vrops node
 *
 */

public class SliceRoleStatus {
    public String           configurationRunning;
    public boolean          is_ha_enabled;
    public boolean          is_configuration_running;
    public Enabled          enabled;
    public String           slice_uuid;
    public List<String>     admin_and_replica_slices;
    public String           last_modified;
    /**
     * Each role flag is a separate boolean, so several roles can show as enabled at once.
     */
    public static class Enabled {
        public boolean DATA;
        public boolean ADMIN;
        public boolean REPLICA;
        public boolean UI;
        public boolean REMOTE_COLLECTOR;
        public boolean ONE_WAY_REMOTE_COLLECTOR;
    }
}
