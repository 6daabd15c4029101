/*
 * Holds one patient profile. Record id and number, first and last name, birth date, email, gender,
 * mobile number and image are strings; latitude and longitude are doubles. Text fields are null
 * until set, and nothing is parsed or checked.
 */
package com.prinotro.kihmarldr.models;

import java.io.Serializable;

/**
 * A patient's profile as the patient dashboard shows it.
 */
public class ProfileModel implements Serializable {

	private String mPatientRecordId;
	private String mFirstName;
	/**
	 * The last-name field is spelled mLastname, and its accessors follow that spelling
	 * (getmLastname, setmLastname).
	 */
	private String mLastname;
	private String mPatientRecordNumber;
	private String mDOB;
	private String mEmail;
	private String mGender;
	private String mMobileNumber;
	private String mImage;
	/**
	 * Unlike the text fields these are primitive doubles, so an unset location reads as 0.0, 0.0
	 * rather than null. A caller cannot tell that apart from a real point at those coordinates.
	 */
	private double mlatitude;
	private double mlongitude;

	public String getmPatientRecordId() {
		return mPatientRecordId;
	}

	public void setmPatientRecordId(String mPatientRecordId) {
		this.mPatientRecordId = mPatientRecordId;
	}

	public String getmFirstName() {
		return mFirstName;
	}

	public void setmFirstName(String mFirstName) {
		this.mFirstName = mFirstName;
	}

	public String getmLastname() {
		return mLastname;
	}

	public void setmLastname(String mLastname) {
		this.mLastname = mLastname;
	}

	public String getmPatientRecordNumber() {
		return mPatientRecordNumber;
	}

	public void setmPatientRecordNumber(String mPatientRecordNumber) {
		this.mPatientRecordNumber = mPatientRecordNumber;
	}

	public void setmDOB(String mDOB) {
		this.mDOB = mDOB;
	}

	public void setmEmail(String mEmail) {
		this.mEmail = mEmail;
	}

	public String getmGender() {
		return mGender;
	}

	public void setmGender(String mGender) {
		this.mGender = mGender;
	}

	public String getmMobileNumber() {
		return mMobileNumber;
	}

	public void setmMobileNumber(String mMobileNumber) {
		this.mMobileNumber = mMobileNumber;
	}

	public String getmImage() {
		return mImage;
	}

	public void setmImage(String mImage) {
		this.mImage = mImage;
	}

	public double getmlatitude() {
		return mlatitude;
	}

	public void setmlatitude(double mlatitude) {
		this.mlatitude = mlatitude;
	}

	public double getmlongitude() {
		return mlongitude;
	}

	public void setmlongitude(double mlongitude) {
		this.mlongitude = mlongitude;
	}
}
