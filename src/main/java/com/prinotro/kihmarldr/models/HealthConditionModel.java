/*
 * Holds one health condition as six strings: id, name, diagnosis date, notes, status and treating
 * doctor, each with a getter and setter and each null until set. The diagnosis date stays text and
 * the status is not limited to set values, so ordering by date or testing the status is the
 * caller's work.
 */
package com.prinotro.kihmarldr.models;

import java.io.Serializable;

/**
 * A health condition of a patient.
 */
public class HealthConditionModel implements Serializable {

	private String mId;
	private String mName;
	private String mDiagnosedDate;
	private String mNotes;
	private String mStatus;
	private String mTreatedDoctor;

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmDiagnosedDate() {
		return mDiagnosedDate;
	}

	public void setmDiagnosedDate(String mDiagnosedDate) {
		this.mDiagnosedDate = mDiagnosedDate;
	}

	public String getmNotes() {
		return mNotes;
	}

	public void setmNotes(String mNotes) {
		this.mNotes = mNotes;
	}

	public String getmStatus() {
		return mStatus;
	}

	public void setmStatus(String mStatus) {
		this.mStatus = mStatus;
	}

	public String getmTreatedDoctor() {
		return mTreatedDoctor;
	}

	public void setmTreatedDoctor(String mTreatedDoctor) {
		this.mTreatedDoctor = mTreatedDoctor;
	}
}
