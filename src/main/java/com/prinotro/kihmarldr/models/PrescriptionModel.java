/*
 * Holds one prescribed medicine as fifteen strings: medication and user ids, medicine name,
 * illness, form, strength and strength form, taking and timing, quantity and quantity form, start
 * and end dates, a long-term marker and general instructions. Each accessor stores or returns its
 * field unchanged. Nothing is parsed, checked or derived, and every field is null until set.
 * Because every field is a String, the object serializes as part of a VisitHistoryModel list.
 */
package com.prinotro.kihmarldr.models;

import java.io.Serializable;

/**
 * One prescribed medicine of a visit or discharge summary.
 */
public class PrescriptionModel implements Serializable {

	private String medicationId;
	private String userId;
	private String medicineName;
	private String illness;
	private String medicineForm;
	/**
	 * Strength, strength form, quantity and quantity form are separate strings, so a value and its
	 * unit are never merged here; a display must read both halves.
	 */
	private String medicineStrength;
	private String medicineStrengthForm;
	private String medicineTaking;
	private String medicineWhen;
	private String quantity;
	private String quantityForm;
	/**
	 * Dates and the long-term marker are kept as text, so no order between start and end and no
	 * boolean meaning is enforced.
	 */
	private String startDate;
	private String endDate;
	private String longTerm;
	private String generalInstruction;

	public String getMedicationId() {
		return medicationId;
	}

	public void setMedicationId(String medicationId) {
		this.medicationId = medicationId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMedicineName() {
		return medicineName;
	}

	public void setMedicineName(String medicineName) {
		this.medicineName = medicineName;
	}

	public String getIllness() {
		return illness;
	}

	public void setIllness(String illness) {
		this.illness = illness;
	}

	public String getMedicineForm() {
		return medicineForm;
	}

	public void setMedicineForm(String medicineForm) {
		this.medicineForm = medicineForm;
	}

	public String getMedicineStrength() {
		return medicineStrength;
	}

	public void setMedicineStrength(String medicineStrength) {
		this.medicineStrength = medicineStrength;
	}

	public String getMedicineStrengthForm() {
		return medicineStrengthForm;
	}

	public void setMedicineStrengthForm(String medicineStrengthForm) {
		this.medicineStrengthForm = medicineStrengthForm;
	}

	public String getMedicineTaking() {
		return medicineTaking;
	}

	public void setMedicineTaking(String medicineTaking) {
		this.medicineTaking = medicineTaking;
	}

	public String getMedicineWhen() {
		return medicineWhen;
	}

	public void setMedicineWhen(String medicineWhen) {
		this.medicineWhen = medicineWhen;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getQuantityForm() {
		return quantityForm;
	}

	public void setQuantityForm(String quantityForm) {
		this.quantityForm = quantityForm;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getLongTerm() {
		return longTerm;
	}

	public void setLongTerm(String longTerm) {
		this.longTerm = longTerm;
	}

	public String getGeneralInstruction() {
		return generalInstruction;
	}

	public void setGeneralInstruction(String generalInstruction) {
		this.generalInstruction = generalInstruction;
	}
}
