/*
 * Holds one patient's first and second name, image, record number, record id and date of birth as
 * strings, each with a getter and setter. The two names are kept apart, so any full name is built
 * by the caller.
 */
package com.prinotro.kihmarldr.models;

import java.io.Serializable;

/**
 * A patient found by the doctor's patient search.
 */
public class PatientsModel implements Serializable {

	private String mPatientFirstName;
	private String mPatientSecondName;
	private String mPatientImage;
	/**
	 * Record number and record id are distinct values; filling one leaves the other null, so
	 * lookups must use whichever one their source supplies.
	 */
	private String mPatientRecordNumber;
	private String mPatientRecordID;
	private String mPatientDOB;

	public String getmPatientFirstName() {
		return mPatientFirstName;
	}

	public void setmPatientFirstName(String mPatientFirstName) {
		this.mPatientFirstName = mPatientFirstName;
	}

	public String getmPatientSecondName() {
		return mPatientSecondName;
	}

	public void setmPatientSecondName(String mPatientSecondName) {
		this.mPatientSecondName = mPatientSecondName;
	}

	public String getmPatientImage() {
		return mPatientImage;
	}

	public void setmPatientImage(String mPatientImage) {
		this.mPatientImage = mPatientImage;
	}

	public String getmPatientRecordNumber() {
		return mPatientRecordNumber;
	}

	public void setmPatientRecordNumber(String mPatientRecordNumber) {
		this.mPatientRecordNumber = mPatientRecordNumber;
	}

	public String getmPatientRecordID() {
		return mPatientRecordID;
	}

	public void setmPatientRecordID(String mPatientRecordID) {
		this.mPatientRecordID = mPatientRecordID;
	}

	public String getmPatientDOB() {
		return mPatientDOB;
	}

	public void setmPatientDOB(String mPatientDOB) {
		this.mPatientDOB = mPatientDOB;
	}
}
