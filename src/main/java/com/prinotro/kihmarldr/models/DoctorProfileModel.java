/*
 * Holds one doctor's profile as strings: identity, department, hospital, country, fees, contact
 * details, image and description. Accessors follow each field's own spelling, so some carry the m
 * prefix (getmDoctorId, getmDepId) and others do not (getDoctorName, getFees); callers must use
 * the exact names.
 */
package com.prinotro.kihmarldr.models;

import java.io.Serializable;

/**
 * The signed-in doctor's profile as DoctorProfile returns it.
 */
public class DoctorProfileModel implements Serializable {

	private String address;
	private String departmentName;
	private String mDoctorId;
	private String doctorName;
	private String description;
	/**
	 * Fees are kept as text and nothing here parses them into a number, so arithmetic on them
	 * needs a parse that can fail on non-numeric input.
	 */
	private String fees;
	private String hospitalName;
	private String location;
	private String image;
	private String phonenumber;
	/**
	 * The department, country and hospital ids sit beside the readable department and hospital
	 * names, and nothing here keeps a name in step with its id.
	 */
	private String mDepId;
	private String mCountryId;
	private String mHospitalId;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getmDoctorId() {
		return mDoctorId;
	}

	public void setmDoctorId(String mDoctorId) {
		this.mDoctorId = mDoctorId;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFees() {
		return fees;
	}

	public void setFees(String fees) {
		this.fees = fees;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public String getmDepId() {
		return mDepId;
	}

	public void setmDepId(String mDepId) {
		this.mDepId = mDepId;
	}

	public String getmCountryId() {
		return mCountryId;
	}

	public void setmCountryId(String mCountryId) {
		this.mCountryId = mCountryId;
	}

	public String getmHospitalId() {
		return mHospitalId;
	}

	public void setmHospitalId(String mHospitalId) {
		this.mHospitalId = mHospitalId;
	}
}
