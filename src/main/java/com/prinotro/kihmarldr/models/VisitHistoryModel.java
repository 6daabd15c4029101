/*
 * Holds one visit record. It covers ids, the creator's id, type and name, the purpose, findings,
 * diagnosis, signature image, description and date. It also holds the provider's name, licence,
 * phone and address, plus lists of investigations, prescriptions and test reports. It can be built
 * empty and filled through setters, or filled at once by the full constructor. Serializing it also
 * serializes the three lists and every item in them, which works because ArrayList and the three
 * item classes are serializable.
 */
package com.prinotro.kihmarldr.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One visit note (SOAP) of a patient, with its provider, investigations, prescriptions and
 * health records.
 */
public class VisitHistoryModel implements Serializable {

	private String patientVisitHistoryId;
	private String patientRecordId;
	/**
	 * The three created fields and the name, licence, phone and address fields below are
	 * independent of each other; nothing here keeps them in step.
	 */
	private String createdBy;
	private String createdTypeId;
	private String createdByName;
	private String visitPurpose;
	private String patientFindings;
	private String diagnosis;
	private String signatureImage;
	private String description;
	/**
	 * The creation date is kept as text, so ordering visits by it compares strings unless the
	 * caller parses the date.
	 */
	private String createdDate;
	private String name;
	private String licenceNumber;
	private String phoneNumber;
	private String address;
	/**
	 * The lists have no initial value, so each stays null until the constructor or its setter
	 * supplies one; callers iterating them must check for null first.
	 */
	private ArrayList<InvestigationsModel> investigationsModelArrayList;
	private ArrayList<PrescriptionModel> prescriptionModelArrayList;
	private ArrayList<TestReportModel> testReportModelArrayList;

	/**
	 * Leaves every field null; the three lists in particular stay null, not empty.
	 */
	public VisitHistoryModel() {
	}

	/**
	 * Takes eighteen arguments in field order, the first fifteen of them Strings in a row.
	 * Swapping two String arguments still compiles and silently stores values in the wrong fields,
	 * so call sites must match this order exactly.
	 */
	public VisitHistoryModel(String patientVisitHistoryId, String patientRecordId, String createdBy, String createdTypeId, String createdByName, String visitPurpose,
			String patientFindings, String diagnosis, String signatureImage, String description, String createdDate, String name,
			String licenceNumber, String phoneNumber, String address, ArrayList<InvestigationsModel> investigationsModelArrayList, ArrayList<PrescriptionModel> prescriptionModelArrayList, ArrayList<TestReportModel> testReportModelArrayList) {
		this.patientVisitHistoryId = patientVisitHistoryId;
		this.patientRecordId = patientRecordId;
		this.createdBy = createdBy;
		this.createdTypeId = createdTypeId;
		this.createdByName = createdByName;
		this.visitPurpose = visitPurpose;
		this.patientFindings = patientFindings;
		this.diagnosis = diagnosis;
		this.signatureImage = signatureImage;
		this.description = description;
		this.createdDate = createdDate;
		this.name = name;
		this.licenceNumber = licenceNumber;
		this.phoneNumber = phoneNumber;
		this.address = address;
		// The lists are stored by reference, not copied, so later changes the caller makes to a
		// passed list show up in this object, and the reverse.
		this.investigationsModelArrayList = investigationsModelArrayList;
		this.prescriptionModelArrayList = prescriptionModelArrayList;
		this.testReportModelArrayList = testReportModelArrayList;
	}

	public String getPatientVisitHistoryId() {
		return patientVisitHistoryId;
	}

	public void setPatientVisitHistoryId(String patientVisitHistoryId) {
		this.patientVisitHistoryId = patientVisitHistoryId;
	}

	public String getPatientRecordId() {
		return patientRecordId;
	}

	public void setPatientRecordId(String patientRecordId) {
		this.patientRecordId = patientRecordId;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getCreatedTypeId() {
		return createdTypeId;
	}

	public void setCreatedTypeId(String createdTypeId) {
		this.createdTypeId = createdTypeId;
	}

	public String getCreatedByName() {
		return createdByName;
	}

	public void setCreatedByName(String createdByName) {
		this.createdByName = createdByName;
	}

	public String getVisitPurpose() {
		return visitPurpose;
	}

	public void setVisitPurpose(String visitPurpose) {
		this.visitPurpose = visitPurpose;
	}

	public String getPatientFindings() {
		return patientFindings;
	}

	public void setPatientFindings(String patientFindings) {
		this.patientFindings = patientFindings;
	}

	public String getDiagnosis() {
		return diagnosis;
	}

	public void setDiagnosis(String diagnosis) {
		this.diagnosis = diagnosis;
	}

	public String getSignatureImage() {
		return signatureImage;
	}

	public void setSignatureImage(String signatureImage) {
		this.signatureImage = signatureImage;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLicenceNumber() {
		return licenceNumber;
	}

	public void setLicenceNumber(String licenceNumber) {
		this.licenceNumber = licenceNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Returns the stored list itself, so adding or removing items through it changes this visit's
	 * list directly.
	 */
	public ArrayList<InvestigationsModel> getInvestigationsModelArrayList() {
		return investigationsModelArrayList;
	}

	public void setInvestigationsModelArrayList(ArrayList<InvestigationsModel> investigationsModelArrayList) {
		this.investigationsModelArrayList = investigationsModelArrayList;
	}

	public ArrayList<PrescriptionModel> getPrescriptionModelArrayList() {
		return prescriptionModelArrayList;
	}

	public void setPrescriptionModelArrayList(ArrayList<PrescriptionModel> prescriptionModelArrayList) {
		this.prescriptionModelArrayList = prescriptionModelArrayList;
	}

	public ArrayList<TestReportModel> getTestReportModelArrayList() {
		return testReportModelArrayList;
	}

	public void setTestReportModelArrayList(ArrayList<TestReportModel> testReportModelArrayList) {
		this.testReportModelArrayList = testReportModelArrayList;
	}
}
