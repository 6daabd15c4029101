/*
 * Holds one appointment as plain text values: patient, department, doctor, schedule, hospital,
 * call and order details. Each value has its own accessor. Nothing here parses, checks or links
 * the values, so dates, times, duration and flags stay as the strings they were given and are null
 * until set. Every field is a String, which keeps the whole object serializable when it travels
 * between screens; a new field of a non-serializable type would make that serialization fail.
 */
package com.prinotro.kihmarldr.models;

import java.io.Serializable;

/**
 * One appointment from the appointment lists; passed to the video call screen as the "model" extra.
 */
public class AppoinmentModel implements Serializable {

	private String mPatientName;
	private String mPatientRecordNumber;
	/**
	 * Named Id with a capital letter and no m prefix, unlike the other fields; its accessors are
	 * getId and setId.
	 */
	private String Id;
	private String mPatientRecordId;
	private String mDepartmentId;
	private String mDoctor;
	private String mStatus;
	private String mDepartment;
	/**
	 * Kept apart from mStatus, and setting one leaves the other as it was, so callers must read
	 * the field that their data actually filled.
	 */
	private String mAppointmentStatus;
	private String mDepartmentName;
	private String mType;
	private String mDoctorId;
	private String mDayId;
	/**
	 * Start time, end time and appointment date are three separate strings; nothing here combines
	 * them or checks that the end comes after the start.
	 */
	private String mStartTime;
	private String mEndTime;
	private String mAppointmentDate;
	private String mReason;
	private String mHospitalName;
	private String mCountryName;
	/**
	 * A string, not a boolean, so any test of it is a text comparison made by the caller; it is
	 * null if never set.
	 */
	private String mIsFreecall;
	private String mDuration;
	private String mOrderID;
	private String mDoctorImage;

	public String getmPatientName() {
		return mPatientName;
	}

	public void setmPatientName(String mPatientName) {
		this.mPatientName = mPatientName;
	}

	public void setmPatientRecordNumber(String mPatientRecordNumber) {
		this.mPatientRecordNumber = mPatientRecordNumber;
	}

	public String getId() {
		return Id;
	}

	public void setId(String Id) {
		this.Id = Id;
	}

	public String getmPatientRecordId() {
		return mPatientRecordId;
	}

	public void setmPatientRecordId(String mPatientRecordId) {
		this.mPatientRecordId = mPatientRecordId;
	}

	public void setmDepartmentId(String mDepartmentId) {
		this.mDepartmentId = mDepartmentId;
	}

	public void setmDoctor(String mDoctor) {
		this.mDoctor = mDoctor;
	}

	public String getmStatus() {
		return mStatus;
	}

	public void setmStatus(String mStatus) {
		this.mStatus = mStatus;
	}

	public void setmDepartment(String mDepartment) {
		this.mDepartment = mDepartment;
	}

	public String getmAppointmentStatus() {
		return mAppointmentStatus;
	}

	public void setmAppointmentStatus(String mAppointmentStatus) {
		this.mAppointmentStatus = mAppointmentStatus;
	}

	public void setmDepartmentName(String mDepartmentName) {
		this.mDepartmentName = mDepartmentName;
	}

	public String getmType() {
		return mType;
	}

	public void setmType(String mType) {
		this.mType = mType;
	}

	public void setmDoctorId(String mDoctorId) {
		this.mDoctorId = mDoctorId;
	}

	public void setmDayId(String mDayId) {
		this.mDayId = mDayId;
	}

	public String getmStartTime() {
		return mStartTime;
	}

	public void setmStartTime(String mStartTime) {
		this.mStartTime = mStartTime;
	}

	public void setmEndTime(String mEndTime) {
		this.mEndTime = mEndTime;
	}

	public String getmAppointmentDate() {
		return mAppointmentDate;
	}

	public void setmAppointmentDate(String mAppointmentDate) {
		this.mAppointmentDate = mAppointmentDate;
	}

	public void setmReason(String mReason) {
		this.mReason = mReason;
	}

	public void setmHospitalName(String mHospitalName) {
		this.mHospitalName = mHospitalName;
	}

	public void setmCountryName(String mCountryName) {
		this.mCountryName = mCountryName;
	}

	public String getmIsFreecall() {
		return mIsFreecall;
	}

	public void setmIsFreecall(String mIsFreecall) {
		this.mIsFreecall = mIsFreecall;
	}

	public String getmDuration() {
		return mDuration;
	}

	public void setmDuration(String mDuration) {
		this.mDuration = mDuration;
	}

	public String getmOrderID() {
		return mOrderID;
	}

	public void setmOrderID(String mOrderID) {
		this.mOrderID = mOrderID;
	}

	public String getmDoctorImage() {
		return mDoctorImage;
	}

	public void setmDoctorImage(String mDoctorImage) {
		this.mDoctorImage = mDoctorImage;
	}
}
