/*
 * Holds one doctor's id, name, specialities, image and status, each a String that stays null until
 * its setter runs. Specialities are a single string rather than a list, and status is text rather
 * than a flag, so any splitting or comparison is left to the caller.
 */
package com.prinotro.kihmarldr.models;

import java.io.Serializable;

/**
 * One doctor of the signed-in doctors list.
 */
public class DoctorListModel implements Serializable {

	private String mDocId;
	private String mDocName;
	private String mDocSpecialities;
	private String mDocImage;
	private String mDocStatus;

	public void setmDocId(String mDocId) {
		this.mDocId = mDocId;
	}

	public String getmDocName() {
		return mDocName;
	}

	public void setmDocName(String mDocName) {
		this.mDocName = mDocName;
	}

	public String getmDocSpecialities() {
		return mDocSpecialities;
	}

	public void setmDocSpecialities(String mDocSpecialities) {
		this.mDocSpecialities = mDocSpecialities;
	}

	public String getmDocImage() {
		return mDocImage;
	}

	public void setmDocImage(String mDocImage) {
		this.mDocImage = mDocImage;
	}

	public String getmDocStatus() {
		return mDocStatus;
	}

	public void setmDocStatus(String mDocStatus) {
		this.mDocStatus = mDocStatus;
	}
}
