/*
 * Names an inventory item by a display name and a managed object id, plus a flag. equals and
 * hashCode compare all three fields, so an instance works as a hash key only while none of them
 * changes.
 */
package com.vmware.unicorn.lcm;

public class InventoryResource {
	String userReadableName;
	String managedObjID;	
	boolean vvdRecommended;
	
	public InventoryResource(String userReadableName, String managedId, boolean vvdRecommended){
		this.userReadableName = userReadableName;
		this.managedObjID = managedId;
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
	public String toString(){
		return "Name:"+this.userReadableName +  " Moid:" + this.managedObjID;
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
		// Each field is folded in as result*31 plus the field's hash, with null counting as 0. For
		// example, with both strings null and the flag false: 1 → 31 → 961 → 961*31+1237 = 31028.
		result = prime * result + ((managedObjID == null) ? 0 : managedObjID.hashCode());
		result = prime * result + ((userReadableName == null) ? 0 : userReadableName.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (vvdRecommended ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Because this uses instanceof, a subclass instance with the same three fields compares
		// equal to a base instance.
		if (!(obj instanceof InventoryResource))
			return false;
		InventoryResource other = (InventoryResource) obj;
		if (managedObjID == null) {
			if (other.managedObjID != null)
				return false;
		} else if (!managedObjID.equals(other.managedObjID))
			return false;
		if (userReadableName == null) {
			if (other.userReadableName != null)
				return false;
		} else if (!userReadableName.equals(other.userReadableName))
			return false;
		if (vvdRecommended != other.vvdRecommended)
			return false;
		return true;
	}	
}
