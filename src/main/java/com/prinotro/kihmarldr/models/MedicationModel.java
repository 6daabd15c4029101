/*
 * Holds one medication as strings. These are ids for the row, user and visit history, and the
 * medicine name, illness, form and strength. They also cover course, quantity, timing, start and
 * end dates, a long-term marker and general instructions. Each value is stored and returned
 * unchanged, with no parsing or checks, and stays null until its setter runs.
 */
package com.prinotro.kihmarldr.models;

import java.io.Serializable;

/**
 * One medication row of a patient's e-prescription list (MedicationList), passed to the edit
 * screen under "model".
 */
public class MedicationModel implements Serializable {

	private String mID;
	private String mUserId;
	private String mName;
	private String mIllness;
	private String mForm;
	/**
	 * Strength and its form are two separate strings, as are quantity and its form below; nothing
	 * here joins them, so a display that needs both must read both.
	 */
	private String mStrength;
	private String mTakingCourse;
	private String mQuantity;
	private String mWhen;
	/**
	 * Start and end dates are text, so nothing here stops an end date earlier than the start; the
	 * long-term marker is also a string rather than a boolean.
	 */
	private String mStartDate;
	private String mEndDate;
	private String mLongTerm;
	private String mGeneralInstructions;
	private String mMedicineStrengthForm;
	private String mQuantityForm;
	/**
	 * Links the medication to a visit history by id. PrescriptionModel holds nearly the same
	 * medicine fields but has no such id, and neither class converts to the other.
	 */
	private String mVisitHistoryid;

	public String getmID() {
		return mID;
	}

	public void setmID(String mID) {
		this.mID = mID;
	}

	public void setmUserId(String mUserId) {
		this.mUserId = mUserId;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmIllness() {
		return mIllness;
	}

	public void setmIllness(String mIllness) {
		this.mIllness = mIllness;
	}

	public String getmForm() {
		return mForm;
	}

	public void setmForm(String mForm) {
		this.mForm = mForm;
	}

	public String getmStrength() {
		return mStrength;
	}

	public void setmStrength(String mStrength) {
		this.mStrength = mStrength;
	}

	public String getmTakingCourse() {
		return mTakingCourse;
	}

	public void setmTakingCourse(String mTakingCourse) {
		this.mTakingCourse = mTakingCourse;
	}

	public String getmQuantity() {
		return mQuantity;
	}

	public void setmQuantity(String mQuantity) {
		this.mQuantity = mQuantity;
	}

	public String getmWhen() {
		return mWhen;
	}

	public void setmWhen(String mWhen) {
		this.mWhen = mWhen;
	}

	public String getmStartDate() {
		return mStartDate;
	}

	public void setmStartDate(String mStartDate) {
		this.mStartDate = mStartDate;
	}

	public String getmEndDate() {
		return mEndDate;
	}

	public void setmEndDate(String mEndDate) {
		this.mEndDate = mEndDate;
	}

	public String getmLongTerm() {
		return mLongTerm;
	}

	public void setmLongTerm(String mLongTerm) {
		this.mLongTerm = mLongTerm;
	}

	public String getmGeneralInstructions() {
		return mGeneralInstructions;
	}

	public void setmGeneralInstructions(String mGeneralInstructions) {
		this.mGeneralInstructions = mGeneralInstructions;
	}

	public String getmMedicineStrengthForm() {
		return mMedicineStrengthForm;
	}

	public void setmMedicineStrengthForm(String mMedicineStrengthForm) {
		this.mMedicineStrengthForm = mMedicineStrengthForm;
	}

	public String getmQuantityForm() {
		return mQuantityForm;
	}

	public void setmQuantityForm(String mQuantityForm) {
		this.mQuantityForm = mQuantityForm;
	}

	public String getmVisitHistoryid() {
		return mVisitHistoryid;
	}

	public void setmVisitHistoryid(String mVisitHistoryid) {
		this.mVisitHistoryid = mVisitHistoryid;
	}
}
