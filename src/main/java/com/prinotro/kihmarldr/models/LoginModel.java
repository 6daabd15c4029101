/*
 * Holds the values of one signed-in doctor as strings that are null until set: address,
 * appointment type, department, country and hospital, ids, names, image, licence, phone, rating
 * and an agreement flag. Values are only stored and returned; there are no checks and no derived
 * fields. The class declares no serialVersionUID, so the JVM derives one from its shape. Adding,
 * removing or retyping a field changes that id, and a copy serialized before the change no longer
 * reads back.
 */
package com.prinotro.kihmarldr.models;

import java.io.Serializable;

/**
 * The signed-in doctor as the login answer gives it.
 */
public class LoginModel implements Serializable {

	private String mAddress;
	private String mAppointmentType;
	private String mAppointmentTypeId;
	private String mChildType;
	private String mCountryId;
	private String mDepartmentId;
	private String mDepartmentName;
	private String mDescription;
	/**
	 * mDoctorID and mDoctorLoginID are separate fields; filling one leaves the other null.
	 */
	private String mDoctorID;
	private String mDoctorLoginID;
	/**
	 * The three name fields (mDoctorName, mFullName, mUserName) are held independently, and
	 * nothing here falls back from one to another when a value is missing.
	 */
	private String mDoctorName;
	private String mFullName;
	private String mHospitalId;
	private String mImage;
	/**
	 * A string rather than a boolean, so whether the agreement counts as checked depends on how a
	 * caller compares the text; null means it was never set.
	 */
	private String mIsCheckedAgreement;
	private String mLicenceNumber;
	private String mPhoneNumber;
	private String mRating;
	private String mUserName;

	public String getmAddress() {
		return mAddress;
	}

	public void setmAddress(String mAddress) {
		this.mAddress = mAddress;
	}

	public void setmAppointmentType(String mAppointmentType) {
		this.mAppointmentType = mAppointmentType;
	}

	public String getmAppointmentTypeId() {
		return mAppointmentTypeId;
	}

	public void setmAppointmentTypeId(String mAppointmentTypeId) {
		this.mAppointmentTypeId = mAppointmentTypeId;
	}

	public void setmChildType(String mChildType) {
		this.mChildType = mChildType;
	}

	public String getmCountryId() {
		return mCountryId;
	}

	public void setmCountryId(String mCountryId) {
		this.mCountryId = mCountryId;
	}

	public void setmDepartmentId(String mDepartmentId) {
		this.mDepartmentId = mDepartmentId;
	}

	public void setmDepartmentName(String mDepartmentName) {
		this.mDepartmentName = mDepartmentName;
	}

	public void setmDescription(String mDescription) {
		this.mDescription = mDescription;
	}

	public String getmDoctorID() {
		return mDoctorID;
	}

	public void setmDoctorID(String mDoctorID) {
		this.mDoctorID = mDoctorID;
	}

	public void setmDoctorLoginID(String mDoctorLoginID) {
		this.mDoctorLoginID = mDoctorLoginID;
	}

	public String getmDoctorName() {
		return mDoctorName;
	}

	public void setmDoctorName(String mDoctorName) {
		this.mDoctorName = mDoctorName;
	}

	public String getmFullName() {
		return mFullName;
	}

	public void setmFullName(String mFullName) {
		this.mFullName = mFullName;
	}

	public String getmHospitalId() {
		return mHospitalId;
	}

	public void setmHospitalId(String mHospitalId) {
		this.mHospitalId = mHospitalId;
	}

	public String getmImage() {
		return mImage;
	}

	public void setmImage(String mImage) {
		this.mImage = mImage;
	}

	public String getmIsCheckedAgreement() {
		return mIsCheckedAgreement;
	}

	public void setmIsCheckedAgreement(String mIsCheckedAgreement) {
		this.mIsCheckedAgreement = mIsCheckedAgreement;
	}

	public String getmLicenceNumber() {
		return mLicenceNumber;
	}

	public void setmLicenceNumber(String mLicenceNumber) {
		this.mLicenceNumber = mLicenceNumber;
	}

	public String getmPhoneNumber() {
		return mPhoneNumber;
	}

	public void setmPhoneNumber(String mPhoneNumber) {
		this.mPhoneNumber = mPhoneNumber;
	}

	public void setmRating(String mRating) {
		this.mRating = mRating;
	}

	public String getmUserName() {
		return mUserName;
	}

	public void setmUserName(String mUserName) {
		this.mUserName = mUserName;
	}

}
