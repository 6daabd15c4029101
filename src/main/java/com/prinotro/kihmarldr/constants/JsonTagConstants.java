/*
 * Defines the exact key strings for JSON fields about hospitals, departments, doctors,
 * appointments, schedules, live sessions, developers, medical records, patient profiles and
 * medications, plus one full endpoint address. Every field is implicitly public static final
 * because it is declared in an interface. Each String literal is a compile-time constant, so the
 * compiler copies it into every class that reads it, and a changed value only takes effect after
 * those classes are rebuilt. Many constants share one value, so changing the text of one leaves
 * its twins unchanged. JSON keys match by exact, case-sensitive text.
 */
package com.prinotro.kihmarldr.constants;

/**
 * Classes can implement the interface to use the names unqualified, or write JsonTagConstants.NAME
 * without implementing it.
 */
public interface JsonTagConstants {


	String JSON_SUCCESS = "Success";

	/**
	 * Same text as JSON_MESSAGE_TAG, so either constant names the Message key.
	 */
	String JSON_MESSAGE = "Message";

	/**
	 * PhoneNumber has a capital N, while JSON_PHONENUMBER holds Phonenumber, which is a different
	 * key because matching is case-sensitive.
	 */
	String JSON_HOSPITAL_PHONE_NUMBER = "PhoneNumber";

	/**
	 * HospitalId differs from the bare Id held by JSON_HOSPITALID further down, so the two
	 * constants are not interchangeable.
	 */
	String JSON_HOSPITAL_ID = "HospitalId";

	/**
	 * Description is also the value of JSON_DEPARTMENT_DESCRIPTION, JSON_DOCTORS_DESCRIPTION,
	 * JSON_DOCTOR_DESCRIPTION and JSON_DESCRIPTION, so all five read the same field.
	 */
	String JSON_HOSPITAL_DESC = "Description";

	String JSON_HOSPITAL_NAME = "HospitalName";

	String JSON_HOSPITAL_LOCATIONS = "HospitalLocations";

	/**
	 * Longitude and Latitude are reused for the patient and developer groups, so they do not mark
	 * which kind of record a value came from.
	 */
	String JSON_HOSPITAL_LONG = "Longitude";

	String JSON_HOSPITAL_LAT = "Latitude";

	String JSON_HOSPITAL_WEB_URL = "WebsiteUrl";

	String JSON_HOSPITAL_VIMEO = "Vimeo";

	String JSON_HOSPITAL_TWITTER_URL = "TwitterUrl";

	String JSON_HOSPITAL_GPLUS_URL = "GooglePlus";

	String JSON_HOSPITAL_FB_URL = "FacebookUrl";

	String JSON_HOSPITAL_EMAIL = "Email";

	String JSON_HOSPITAL_IMAGE = "Image";

	String JSON_HOSPITAL_ADDRESS = "Address";

	String JSON_DEPARTMENT_NAME = "DepartmentName";

	String JSON_DEPARTMENT_ID = "DepartmentId";

	String JSON_DEPARTMENT_DESCRIPTION = "Description";

	String JSON_DEPARTMENT_IMAGE = "Image";

	/**
	 * DoctorName is also held by JSON_DOCTOR_FIRST_NAME, JSON_DOCTOR_NAME and JSON_DOCTORNAME,
	 * while the appointment group uses the different key Doctor.
	 */
	String JSON_DOCTORS_NAME = "DoctorName";

	String JSON_DOCTORS_ID = "DoctorId";

	String JSON_DOCTORS_DESCRIPTION = "Description";

	String JSON_DOCTORS_LICENCENUMBER = "LicenceNumber";

	String JSON_DOCTORS_FULLNAME = "FullName";

	String JSON_DOCTORS_IMAGE = "Image";

	String JSON_DOCTORS_PHONENUMBER = "PhoneNumber";

	String JSON_DOCTORS_ADDRESS = "Address";

	String JSON_DOCTORS_USERNAME = "UserName";

	String JSON_DOCTORS_CHILDTYPE = "ChildType";

	String JSON_DOCTORS_DEPARTMENT_NAME = "DepartmentName";

	String JSON_DOCTORS_DEPARTMENT_ID = "DepartmentId";

	String JSON_DOCTORS_APPOINTMENTTYPE_ID = "AppointmentTypeId";

	String JSON_DOCTORS_APPOINTMENTTYPE = "AppointmentType";

	/**
	 * The double underscore makes this a separate identifier from JSON_DOCTOR_IMAGE, though both
	 * hold Image.
	 */
	String JSON_DOCTOR__IMAGE = "Image";

	String JSON_DOCTOR__ID = "DoctorId";

	String JSON_DOCTORS_LOGIN_ID = "DoctorLoginId";

	String JSON_FEES = "Fees";

	String JSON_DOCTORS_RATING = "Rating";

	String JSON_DOCTOR_FIRST_NAME = "DoctorName";

	String JSON_DOCTOR_NAME = "DoctorName";
	
	String JSON_DOCTOR_ID = "DoctorId";

	String JSON_DOCTOR_RATING = "Rating";

	String JSON_DOCTOR_DEPARTMENT_ID = "DepartmentId";

	String JSON_DOCTOR_CHILD_TYPE = "ChildType";

	String JSON_DOCTOR_DEPARTMENT_NAME = "DepartmentName";

	String JSON_DOCTOR_APPT_TYPE_ID = "AppointmentTypeId";

	String JSON_DOCTOR_APPT_TYPE = "AppointmentType";

	String JSON_DOCTOR_DESCRIPTION = "Description";

	String JSON_DOCTOR_IMAGE = "Image";

	String JSON_ADDRESS = "Address";

	/**
	 * The key text is IsDeviceActive, so searching payloads for a Status key will not find this
	 * field.
	 */
	String JSON_DOCTOR_STATUS = "IsDeviceActive";

	String JSON_COUNTRYID = "CountryId";

	String JSON_COUNTRY = "CountryName";

	String JSON_DEVICE_ID = "DeviceId";

	String JSON_PATIENT_GENDER = "Gender";

	String JSON_PATIENT_DOB = "DateOfBirth";

	String JSON_PATIENT_LONGITUDE = "Longitude";

	String JSON_PATIENT_LATITUDE = "Latitude";

	String JSON_PATIENT_PHONE = "MobileNumber";

	String JSON_PATIENT_EMAIL = "EmailId";

	/**
	 * Id and Name are unprefixed keys, unlike the HospitalId and HospitalName keys defined
	 * earlier.
	 */
	String JSON_HOSPITALID = "Id";

	String JSON_HOSPITALNAME = "Name";

	String JSON_DOCTOR_DEPATMENT = "DepartmentName";

	String JSON_MESSAGE_TAG = "Message";

	String JSON_APPOINMENT_APPOINMENT_HOSPITALNAME = "HospitalName";
	
	String JSON_APPOINMENT_APPOINMENT_COUNTRYNAME = "CountryName";
	
	String JSON_APPOINMENT_APPOINMENT_COUNTRYID = "CountryId";

	String JSON_APPOINMENT_APPOINMENT_HOSPITALID = "HospitalId";

	String JSON_APPOINMENT_APPOINMENT_REASON = "Reason";

	String JSON_APPOINMENT_APPOINMENT_DATE = "AppointmentDate";

	String JSON_APPOINMENT_DAY_ID = "DayId";

	String JSON_APPOINMENT_DEPARTMENT_ID = "DepartmentId";

	String JSON_APPOINMENT_DEPARTMENT_NAME = "DepartmentName";
	
	String JSON_APPOINMENT_APPT_ID = "AppointmentId";

	String JSON_APPOINMENT_DOCTOR_ID = "DoctorId";

	String JSON_APPOINMENT_DOCTORISCHECKED = "IsCheckedAgreement";

	/**
	 * Doctor and, two lines down, Department are shorter than the DoctorName and DepartmentName
	 * keys used elsewhere.
	 */
	String JSON_APPOINMENT_DOCTOR_NAME = "Doctor";

	String JSON_APPOINMENT_DEPARTMENT = "Department";

	String JSON_APPOINMENT_DURATION = "Duration";

	String JSON_APPOINMENT_END_TIME = "EndTime";

	String JSON_APPOINMENT_FREECALL = "IsFreecall";

	String JSON_APPOINMENT_DOCIMAGE = "DoctorImage";

	String JSON_APPOINMENT_ORDERID = "OrderId";

	/**
	 * AppointmentStatus is a separate key from Status, which JSON_APPOINMENT_STATUS holds.
	 */
	String JSON_APPOINMENT_APPOINMENT_STATUS = "AppointmentStatus";

	String JSON_APPOINMENT_PATIENTRECORDID = "PatientRecordId";

	String JSON_APPOINMENT_START_TIME = "StartTime";

	/**
	 * Status is shared with JSON_DEVELOPER_STATUS and JSON_HEALTHCONDITION_STATUS.
	 */
	String JSON_APPOINMENT_STATUS = "Status";

	String JSON_APPOINMENT_TYPE = "Type";
	
	String JSON_OPENTOCKBOX = "API_KEY";
	
	String JSON_DOCTORID = "DoctorId";

	String JSON_DOCTORNAME = "DoctorName";
	
	String JSON_DEPARTMENTID = "DepartmentId";

	String JSON_DEPARTMENTNAME = "DepartmentName";
	
	/**
	 * Holds a full endpoint address rather than a key, though it sits among the tag names.
	 */
	String API_LIST_GET_COUNTRYLIST = "https://api.service.example/api/Settings/CountryList";

	String JSON_CBA_MOBILE_NUMBER = "MobileNumber";

	String JSON_CBA_PHONE_NUMBER = "PhoneNumber";

	String JSON_CBA_EMAIL = "Email";

	String JSON_CBA_IS_ACTIVE = "IsActive";

	String JSON_CBA_EMERGENCY_ALERT = "EmergencyAlertsId";
	
	String JSON_SCHEDULE_ENDTIME = "EndTime";

	String JSON_SCHEDULE_STARTTIME = "StartTime";

	String JSON_SCHEDULE_TIMESLOTISBOOKED = "IsBooked";

	/**
	 * The value is IsSelected, and the constant's name does not spell out that text.
	 */
	String JSON_SCHEDULE_TIMESLOTISAVALBLE = "IsSelected";

	String JSON_SCHEDULE_TIMESLOT = "Time";

	String JSON_SCHEDULE_DAYID = "DayId";

	String JSON_SCHEDULE_TIMESLOTID = "TimeId";
	
	String JSON_LIVE_SESSION_WEBTOKEN = "WebToken";

	String JSON_LIVE_SESSION_SESSION_ID = "SessionId";
	
	String JSON_LIVE_SESSION_TOKEN_ID = "TokenId";
	
	String JSON_DEVELOPER_ID="DeveloperId";
	
	String JSON_DEVELOPER_NAME="Name";

	String JSON_DESCRIPTION = "Description";
	
	String JSON_DEVELOPER_STATUS="Status";
	
	String JSON_DEVELOPER_LAT="Latitude";
	
	String JSON_DEVELOPER_LONG="Longitude";
	
	String JSON_IMAGE = "Image";
	
	/**
	 * About_Short and About_Long contain an underscore, unlike the other keys.
	 */
	String JSON_DEVELOPER_ABOUT_SHORT="About_Short";
	
	String JSON_DEVELOPER_ABOUT_LONG="About_Long";
	
	String JSON_DEVELOPER_CONTACT_INFO="ContactInfo";
	
	/**
	 * The key text is WapPageUrl, and it differs from WebsiteUrl in the hospital group.
	 */
	String JSON_WEBPAGE_URL="WapPageUrl";
	
	String JSON_DEVELOPER_TWITTER_URL = "TwitterUrl";

	String JSON_DEVELOPER_GPLUS_URL = "GooglePlus";

	String JSON_DEVELOPER_FB_URL = "FacebookUrl";
	
	/**
	 * DiagnosedOn is also the value of JSON_HEALTHCONDITION_DATE.
	 */
	String JSON_ALLERGIES_DATE = "DiagnosedOn";
	
	String JSON_ALLERGIES_ID = "AllergyId";
	
	String JSON_ALLERGIES_TRIGGER = "TriggeredBy";
	
	String JSON_ALLERGIES_REACTION = "Reaction";
	
	String JSON_ALLERGIES_OCCURENCE = "Occurence";
	
	String JSON_ALLERGIES_NOTES = "AdditionalNotes";
	
	String JSON_ALLERGIES_NAME = "AllergyName";
	
	String JSON_ALLERGIES_MEDICATION = "Medication";
	
	String JSON_SURGERY_NOTES = "SurgeryNotes";
	
	String JSON_SURGERY_NAME = "SurgeryName";
	
	String JSON_SURGERY_IMPLANTDEVICES = "ImplantsDevices";
	
	String JSON_SURGERY_ID = "SurgeryId";
	
	String JSON_SURGERY_DONEBY = "SurgeryDoneBy";
	
	String JSON_SURGERY_DATE = "SurgeryDate";
	
	/**
	 * Notes is shared with JSON_TESTREPORT_NOTES and JSON_HEALTHCONDITION_NOTE, while surgeries
	 * use SurgeryNotes.
	 */
	String JSON_VACCINE_NOTES = "Notes";
	
	String JSON_VACCINE_NAME = "VaccinationName";
	
	String JSON_VACCINE_LOT = "LotNumber";
	
	String JSON_VACCINE_ID = "VaccinationId";
	
	String JSON_VACCINE_FOR = "VaccinationFor";
	
	String JSON_VACCINE_DETAILS = "VaccinationDetails";
	
	String JSON_VACCINE_DATE = "VaccinationDate";
	
	/**
	 * ResultFiles and Result are distinct keys, so swapping these two constants reads the wrong
	 * field.
	 */
	String JSON_TESTREPORT_RESULTSFILE = "ResultFiles";
	
	String JSON_TESTREPORT_RESULTS = "Result";
	
	String JSON_TESTREPORT_NOTES = "Notes";
	
	String JSON_TESTREPORT_NAME = "TestName";
	
	String JSON_TESTREPORT_IMAGE = "Image";
	
	String JSON_TESTREPORT_ID = "TestResultId";
	
	String JSON_TESTREPORT_FILE = "FileNumber";
	
	String JSON_TESTREPORT_DATE = "Date";
	
	String JSON_HEALTHCONDITION_STATUS = "Status";
	
	String JSON_HEALTHCONDITION_NOTE = "Notes";
	
	String JSON_HEALTHCONDITION_NAME = "Name";
	
	String JSON_HEALTHCONDITION_ID = "ConditionId";
	
	String JSON_HEALTHCONDITION_DOCTOR = "TreatedBy";
	
	String JSON_HEALTHCONDITION_DATE = "DiagnosedOn";
	
	String JSON_GOOGLEMAP_COLOR_CHANGE = "GoogleMapColor";
	
	String JSON_DOCTORS_PATIENT_NAME = "PatientName";
	
	String JSON_DOCTORS_PATIENT_RECORDNO = "PatientRecordNumber";
	
	String JSON_PROFILE_COUNTRY_ID = "CountryId";
	
	String JSON_PROFILE_EMAIL_ID = "EmailId";
	
	String JSON_PROFILE_MOBILE_NUMBER = "MobileNumber";
	
	String JSON_PROFILE_DOB = "DateOfBirth";
	
	String JSON_PROFILE_LAST_NAME = "LastName";
	
	String JSON_PROFILE_MIDDLE_NAME = "MiddleName";
	
	String JSON_PROFILE_FIRST_NAME = "FirstName";
	
	String JSON_PROFILE_GENDER = "Gender";
	
	String JSON_PROFILE_PATIENT_RECORD_ID = "PatientRecordId";
	
	String JSON_PROFILE_PATIENT_RECORD_NUMBER = "PatientRecordNumber";
	
	String JSON_PROFILE_IMAGE = "Image";
	
	String JSON_PROFILE_NRIC = "NRIC";

	String JSON_PROFILE_INSURANCEPROVIDER = "InsuranceProviderName";
	
	String JSON_PROFILE_INSURANCEPROVIDERID = "InsuranceProviderId";
	
	String JSON_PROFILE_WEIGHT = "Weight";
	
	String JSON_PROFILE_HEIGHT = "Height";
	
	/**
	 * trackCode begins with a lowercase letter, unlike the other profile keys.
	 */
	String JSON_PROFILE_TRACK_CODE = "trackCode";
	
	String JSON_PATIENTS_LAST_NAME = "LastName";
	
	String JSON_PATIENTS_FIRST_NAME = "FirstName";
	
	String JSON_PATIENTS_RECORD_ID = "PatientRecordId";
	
	String JSON_PATIENTS_IMAGE = "Image";
	
	String JSON_PATIENTS_RECORD_NO = "PatientRecordNumber";
	
	/**
	 * Phonenumber has a lowercase n, so it does not match the PhoneNumber key.
	 */
	String JSON_PHONENUMBER = "Phonenumber";
	
	String JSON_MEDICATION_USER_ID = "UserId";
	
	String JSON_MEDICATION_VISITHISTORYID = "PatientVisitHistoryId";
	
	String JSON_MEDICATION_TAKING = "MedicineTaking";
	
	String JSON_MEDICATION_STRENGTH = "MedicineStrength";
	
	String JSON_MEDICATION_STARTDATE = "StartDate";
	
	String JSON_MEDICATION_QUANTITYFORM = "QuantityForm";
	
	String JSON_MEDICATION_QUANTITY = "Quantity";
	
	String JSON_MEDICATION_NAME = "MedicineName";
	
	String JSON_MEDICATION_MEDICINESTRENGTHFORM = "MedicineStrengthForm";
	
	String JSON_MEDICATION_LONGTERM = "LongTerm";
	
	String JSON_MEDICATION_INSTRUCTION = "GeneralInstruction";
	
	String JSON_MEDICATION_ILLNESS = "Illness";
	
	String JSON_MEDICATION_ID = "MedicationId";
	
	String JSON_MEDICATION_FORM = "MedicineForm";
	
	/**
	 * StartDate and EndDate are date keys, separate from the StartTime and EndTime keys in the
	 * schedule and appointment groups.
	 */
	String JSON_MEDICATION_ENDDATE = "EndDate";

	String JSON_MEDICATION_WHEN = "MedicineWhen";
	
	String JSON_LIVE_OPENTOK = "OpenTokDoctorId";
	
	String JSON_LIVE_PATIENTOPENTOK = "OpenTokPatienId";
}
