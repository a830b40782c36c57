package com.vmware.vropspluginui.helper;

/**
 * Defines the POJO to passing back Mob Ref and Logical Name of VC System to UI
 */
public class VcDetailResponse {

	/**
	 * Every field starts null, and each getter returns null until its setter has run.
	 */
	private String	mobRefType;

	private String	mobRefLogicalName;

	private String	mobRefId;

	/**
	 * Boxed, so a size that was never set stays null instead of 0.
	 */
	private Long	dsSize;

	public Long getDsSize()
	{
		return dsSize;
	}

	public void setDsSize(Long dsSize)
	{
		this.dsSize = dsSize;
	}

	/**
	 * @return the mobRefType
	 */
	public String getMobRefType()
	{
		return mobRefType;
	}

	/**
	 * @param mobRefType
	 *            the mobRefType to set
	 */
	public void setMobRefType(String mobRefType)
	{
		this.mobRefType = mobRefType;
	}

	/**
	 * @return the mobRefLogicalName
	 */
	public String getMobRefLogicalName()
	{
		return mobRefLogicalName;
	}

	/**
	 * @param mobRefLogicalName
	 *            the mobRefLogicalName to set
	 */
	public void setMobRefLogicalName(String mobRefLogicalName)
	{
		this.mobRefLogicalName = mobRefLogicalName;
	}

	/**
	 * @return the mobRefId
	 */
	public String getMobRefId()
	{
		return mobRefId;
	}

	/**
	 * @param mobRefId
	 *            the mobRefId to set
	 */
	public void setMobRefId(String mobRefId)
	{
		this.mobRefId = mobRefId;
	}

}
