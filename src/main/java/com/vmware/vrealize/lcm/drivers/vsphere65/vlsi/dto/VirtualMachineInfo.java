/*
 * Gathers eight vSphere properties of one virtual machine into a mutable holder. Instances come
 * from the full constructor, the empty one, or the Builder path. On that path, builder() gives a
 * fresh Builder, one or more setProperty calls copy matching DynamicProperty values in by property
 * path, and build() copies the gathered values into a new instance. Setters can change any field
 * afterwards.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

import com.vmware.vim.binding.vim.VirtualMachine;
import com.vmware.vim.binding.vmodl.DynamicProperty;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;

public class VirtualMachineInfo {
    /**
     * Fields are package-private, so classes in the same package can read and write them without
     * the accessors.
     */
    String name;
    ManagedObjectReference parentMoref;
    String guestFullName;
    String guestId;
    boolean template;
    VirtualMachine.PowerState powerState;

    String guestHostName;
    String guestIpAddress;

    public VirtualMachineInfo(String name, ManagedObjectReference parentMoref, String guestFullName,
            String guestId, boolean template, VirtualMachine.PowerState powerState, String guestHostName,
            String guestIpAddress) {
        this.name = name;
        this.parentMoref = parentMoref;
        this.guestFullName = guestFullName;
        this.guestId = guestId;
        this.template = template;
        this.powerState = powerState;
        this.guestHostName = guestHostName;
        this.guestIpAddress = guestIpAddress;
    }

    /**
     * Leaves all references null and template false.
     */
    public VirtualMachineInfo() {
        super();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Keeps its own copy of each field, and values persist across setProperty calls, so several
     * arrays can be merged before build().
     */
    public static class Builder {
        String name;
        ManagedObjectReference parentMoref;
        String guestFullName;
        String guestId;
        boolean template;
        VirtualMachine.PowerState powerState;
        String guestHostName;
        String guestIpAddress;

        /**
         * Matches each property by its path name. A later entry with the same name overwrites an
         * earlier one, and names not listed below are skipped.
         */
        public Builder setProperty(DynamicProperty[] dps) {
            // A null array leaves the builder unchanged and still returns it for chaining.
            if (dps != null) {
                for (DynamicProperty dp : dps) {
                    // A property whose name is null makes the string switch throw
                    // NullPointerException, and a value of the wrong type fails its cast with
                    // ClassCastException.
                    switch (dp.getName()) {
                    case "name":
                        this.name = (String) dp.getVal();
                        break;
                    case "parent":
                        this.parentMoref = (ManagedObjectReference) dp.getVal();
                        break;
                    case "config.guestFullName":
                        this.guestFullName = (String) dp.getVal();
                        break;
                    case "config.guestId":
                        this.guestId = (String) dp.getVal();
                        break;
                    case "config.template":
                        // Unboxing the Boolean means a null value here throws
                        // NullPointerException. When this property is absent, template stays
                        // false.
                        this.template = (Boolean) dp.getVal();
                        break;
                    case "summary.runtime.powerState":
                        this.powerState = (VirtualMachine.PowerState) dp.getVal();
                        break;
                    case "guest.hostName":
                        this.guestHostName = (String) dp.getVal();
                        break;
                    case "guest.ipAddress":
                        this.guestIpAddress = (String) dp.getVal();
                        break;
                    default:
                        break;
                    }
                }
            }
            return this;
        }

        /**
         * The builder is not reset, so calling build() again yields another instance with the same
         * values.
         */
        public VirtualMachineInfo build() {
            return new VirtualMachineInfo(this.name, this.parentMoref, this.guestFullName, this.guestId,
                    this.template, this.powerState, this.guestHostName, this.guestIpAddress);
        }
    }

    public String getName() {
        return this.name;
    }

    public ManagedObjectReference getParentMoref() {
        return this.parentMoref;
    }

    public String getGuestFullName() {
        return this.guestFullName;
    }

    public void setGuestFullName(String guestFullName) {
        this.guestFullName = guestFullName;
    }

    public String getGuestId() {
        return this.guestId;
    }

    public void setGuestId(String guestId) {
        this.guestId = guestId;
    }

    public boolean isTemplate() {
        return this.template;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }

    public VirtualMachine.PowerState getPowerState() {
        return this.powerState;
    }

    public void setPowerState(VirtualMachine.PowerState powerState) {
        this.powerState = powerState;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentMoref(ManagedObjectReference parentMoref) {
        this.parentMoref = parentMoref;
    }

    public String getGuestHostName() {
        return this.guestHostName;
    }

    public void setGuestHostName(String guestHostName) {
        this.guestHostName = guestHostName;
    }

    public String getGuestIpAddress() {
        return this.guestIpAddress;
    }

    public void setGuestIpAddress(String guestIpAddress) {
        this.guestIpAddress = guestIpAddress;
    }
}
