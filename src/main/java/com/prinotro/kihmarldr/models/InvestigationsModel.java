/*
 * Holds one investigation entry as strings: its id, the category id and name, the investigation
 * text, a remark, a date and a record id. Accessors use a capital M on the lower-case field names,
 * for example getMinvestigationsid for minvestigationsid.
 */
package com.prinotro.kihmarldr.models;

import java.io.Serializable;

/**
 * One investigation of a visit or discharge summary.
 */
public class InvestigationsModel implements Serializable {

	private String minvestigationsid;
	private String mcategoryid;
	private String mcategoryName;
	private String minvestigations;
	private String mremark;
	/**
	 * The date is kept as text, so sorting or comparing entries by it is a plain string comparison
	 * unless the caller parses it first.
	 */
	private String mdate;
	private String mRecordID;

	public String getMinvestigationsid() {
		return minvestigationsid;
	}

	public void setMinvestigationsid(String minvestigationsid) {
		this.minvestigationsid = minvestigationsid;
	}

	public String getMcategoryid() {
		return mcategoryid;
	}

	public void setMcategoryid(String mcategoryid) {
		this.mcategoryid = mcategoryid;
	}

	public String getMcategoryName() {
		return mcategoryName;
	}

	public void setMcategoryName(String mcategoryName) {
		this.mcategoryName = mcategoryName;
	}

	public String getMinvestigations() {
		return minvestigations;
	}

	public void setMinvestigations(String minvestigations) {
		this.minvestigations = minvestigations;
	}

	public String getMremark() {
		return mremark;
	}

	public void setMremark(String mremark) {
		this.mremark = mremark;
	}

	public String getMdate() {
		return mdate;
	}

	public void setMdate(String mdate) {
		this.mdate = mdate;
	}

	public void setmRecordID(String mRecordID) {
		this.mRecordID = mRecordID;
	}
}
