/*
 * Describes one inventory object as a readable name, a managed object ID and a recommendation
 * flag, all given at construction and changeable later through setters. Equality and hashing both
 * use all three fields, so instances with the same values act as one key in maps and sets.
 * Changing a field while the object sits in a hash-based collection leaves it stored under its old
 * hash.
 */
package com.vmware.vrealize.lcm.common.documents;

public class InventoryResource {
    String userReadableName;
    String managedObjID;
    boolean vvdRecommended;

    public InventoryResource(String userReadableName, String managedObjID, boolean vvdRecommended) {
        super();
        this.userReadableName = userReadableName;
        this.managedObjID = managedObjID;
        this.vvdRecommended = vvdRecommended;
    }

    public final String getUserReadableName() {
        return userReadableName;
    }

    public final void setUserReadableName(String userReadableName) {
        this.userReadableName = userReadableName;
    }

    public final String getManagedObjID() {
        return managedObjID;
    }

    public final void setManagedObjID(String managedObjID) {
        this.managedObjID = managedObjID;
    }

    @Override
    public String toString() {
        // Prints the name and ID only, so two unequal resources that differ only in the flag print
        // the same text; a null field prints as the word null.
        return "Name:" + userReadableName + " Moid:" + managedObjID + "";
    }

    public boolean isVvdRecommended() {
        return vvdRecommended;
    }

    public void setVvdRecommended(boolean vvdRecommended) {
        this.vvdRecommended = vvdRecommended;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null field adds 0 instead of calling hashCode, which keeps this from throwing on
        // partly filled objects.
        result = prime * result + ((managedObjID == null) ? 0 : managedObjID.hashCode());
        result = prime * result + ((userReadableName == null) ? 0 : userReadableName.hashCode());
        // Booleans hash to the same two values that Boolean.hashCode uses: 1231 for true and 1237
        // for false.
        result = prime * result + (vvdRecommended ? 1231 : 1237);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The instanceof test lets a subclass instance compare equal to a base instance with the
        // same field values.
        if (!(obj instanceof InventoryResource)) {
            return false;
        }
        InventoryResource other = (InventoryResource) obj;
        // Two null IDs count as equal, while a null on only one side makes the objects unequal;
        // the name is handled the same way below.
        if (managedObjID == null) {
            if (other.managedObjID != null) {
                return false;
            }
        } else if (!managedObjID.equals(other.managedObjID)) {
            return false;
        }
        if (userReadableName == null) {
            if (other.userReadableName != null) {
                return false;
            }
        } else if (!userReadableName.equals(other.userReadableName)) {
            return false;
        }
        if (vvdRecommended != other.vvdRecommended) {
            return false;
        }
        return true;
    }
}
