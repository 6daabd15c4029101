/*
 * Holds one test report as strings: test id and name, date, result, notes, image, doctor id and
 * file number, each null until set. The result is free text and the date is not parsed, so
 * comparing results or ordering reports by date is left to the caller.
 */
package com.prinotro.kihmarldr.models;

import java.io.Serializable;

/**
 * A test report or health record of a patient.
 */
public class TestReportModel implements Serializable {

	private String mTestId;
	private String mTestName;
	private String mDate;
	private String mResult;
	private String mNotes;
	/**
	 * Kept as a String, so loading or showing the picture it refers to is done outside this class.
	 */
	private String mImage;
	private String mDoctorId;
	private String mFileNumber;

	public String getmTestId() {
		return mTestId;
	}

	public void setmTestId(String mTestId) {
		this.mTestId = mTestId;
	}

	public String getmTestName() {
		return mTestName;
	}

	public void setmTestName(String mTestName) {
		this.mTestName = mTestName;
	}

	public String getmDate() {
		return mDate;
	}

	public void setmDate(String mDate) {
		this.mDate = mDate;
	}

	public String getmResult() {
		return mResult;
	}

	public void setmResult(String mResult) {
		this.mResult = mResult;
	}

	public String getmNotes() {
		return mNotes;
	}

	public void setmNotes(String mNotes) {
		this.mNotes = mNotes;
	}

	public String getmImage() {
		return mImage;
	}

	public void setmImage(String mImage) {
		this.mImage = mImage;
	}

	public String getmDoctorId() {
		return mDoctorId;
	}

	public void setmDoctorId(String mDoctorId) {
		this.mDoctorId = mDoctorId;
	}

	public void setmFileNumber(String mFileNumber) {
		this.mFileNumber = mFileNumber;
	}
}
