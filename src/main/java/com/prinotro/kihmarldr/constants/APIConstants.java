/*
 * Holds the fixed request and page addresses used by network calls and web pages, as constants in
 * an interface so that any implementing class, as the visit history adapter does, can use them by
 * bare name. Most entries sit on one API host, grouped by the server controller in their path, and
 * many end in an open query parameter that needs a value appended. A few point at a separate web
 * host for images and a DICOM page.
 */
package com.prinotro.kihmarldr.constants;

/**
 * Fields in an interface are implicitly public, static and final, so the modifiers written on each
 * line change nothing.
 */
public interface APIConstants {

    /**
     * API_AGREMENT, API_BASEURL1 and API_IMAGE_URL3 hold the same host root; API_BASEURL adds the
     * api path segment that most endpoints below begin with.
     */
    public static final String API_AGREMENT = "https://api.medcenter.example/";
    public static final String API_BASEURL = "https://api.medcenter.example/api/";

    public static final String API_BASEURL1 = "https://api.medcenter.example/";
    /**
     * Ends with filename= so a file name appended to it opens in the web host's DICOM page;
     * API_IMAGE is the root of that same web host.
     */
    public static final String API_DECOM = "https://web.medcenter.example/DCM/updatedDICOM/examples/wadouri/index.html?filename=";
    public static final String API_IMAGE = "https://web.medcenter.example/";


    /**
     * API_PDFURL and API_HELTHRECORD_URL are folder prefixes on the API host, under TestResult
     * assets and Image respectively, completed by appending a path.
     */
    public static final String API_PDFURL = "https://api.medcenter.example//Assets/TestResult/";
    /**
     * The only entry on a host separate from the API and web hosts; it carries no query parameter.
     */
    public static final String URL_HEALTH = "https://vendor-site.example/index.html";
    public static final String API_IMAGE_URL3 = "https://api.medcenter.example/";
    public static final String API_HELTHRECORD_URL = "https://api.medcenter.example//Image/";

    /**
     * Agreement and intake entries: the agreement page takes a user id appended after "=", the
     * intake page an id, while the two success entries and the user-agreement path carry no
     * parameters.
     */
    public static final String API_GETAGREEMENT = "https://api.medcenter.example/home/Agreement?UserId=";
    /**
     * The language code is appended after "=", as with the department and about entries further
     * down.
     */
    public static final String API_TERMS_OF_USE = "https://api.medcenter.example/api//TermsOfUse/TermsOfUseGet?language=";
    public static final String API_GETAGREEMENTPOST = "https://api.medcenter.example/api/Register/UserAgreement";
    public static final String API_GETAGREEMENTSUCCESS = "https://api.medcenter.example/home/AgreementSuccess";
    public static final String API_GCM_REGISTRATION = "https://api.medcenter.example/api/Settings/AddDeviceToken";
    /**
     * API_SIGNUP and API_SIGNUP_USERUPDATE are identical strings whose three query parameters are
     * present but empty, so appending text fills only deviceId: appending "abc" gives deviceId=abc
     * with prNumber and phoneNumber still empty.
     */
    public static final String API_SIGNUP = "https://api.medcenter.example/api/Register/UserSignUp?prNumber=&phoneNumber=&deviceId=";
    public static final String API_GETINTAKEFORM = "https://api.medcenter.example//Intake/index?id=";
    public static final String API_GETINTAKEFORMSUCCESS = "https://api.medcenter.example//Intake/IntakeSuccess";
    public static final String API_SIGNUP_USERUPDATE = "https://api.medcenter.example/api/Register/UserSignUp?prNumber=&phoneNumber=&deviceId=";
    /**
     * Profile setup has no query; profile view needs the user id appended.
     */
    public static final String API_PROFILE_REGISTRATION = "https://api.medcenter.example/api/Register/SetupUserProfile";
    public static final String API_PROFILE_VIEW = "https://api.medcenter.example/api/Settings/UserProfileView?userId=";
    /**
     * Allergy, medication, health condition, surgery and vaccination entries share one pattern per
     * record type: a list entry taking userId, edit and add entries with no query, and a delete
     * entry taking that record's own id (allergyId, medicationId, conditionId, surgeryId or
     * vaccinationId).
     */
    public static final String API_LIST_ALLERGIES = "https://api.medcenter.example/api/Settings/AllergyList?userId=";
    public static final String API_EDIT_ALLERGIES = "https://api.medcenter.example/api/Settings/EditAllergy";
    public static final String API_DELETE_ALLERGIES = "https://api.medcenter.example/api/Settings/DeleteAllergy?allergyId=";
    public static final String API_ADD_ALLERGIES = "https://api.medcenter.example/api/Settings/AddAllergy";
    public static final String API_LIST_MEDICATION = "https://api.medcenter.example/api/Settings/MedicationList?userId=";
    public static final String API_EDIT_MEDICATION = "https://api.medcenter.example/api/Settings/EditMedication";
    public static final String API_DELETE_MEDICATION = "https://api.medcenter.example/api/Settings/DeleteMedication?medicationId=";
    public static final String API_ADD_MEDICATION = "https://api.medcenter.example/api/Settings/AddMedication";
    public static final String API_LIST_HEALTHCONDITION = "https://api.medcenter.example/api/Settings/HealthConditionList?userId=";
    public static final String API_EDIT_HEALTHCONDITION = "https://api.medcenter.example/api/Settings/EditHealthCondition";
    public static final String API_DELETE_HEALTHCONDITION = "https://api.medcenter.example/api/Settings/DeleteHealthCondition?conditionId=";
    public static final String API_ADD_HEALTHCONDITION = "https://api.medcenter.example/api/Settings/AddHealthCondition";
    public static final String API_LIST_SURGERY = "https://api.medcenter.example/api/Settings/RecentSurgeryList?userId=";
    public static final String API_EDIT_SURGERY = "https://api.medcenter.example/api/Settings/EditRecentSurgeries";
    public static final String API_DELETE_SURGERY = "https://api.medcenter.example/api/Settings/DeleteRecentSurgeries?surgeryId=";
    public static final String API_ADD_SURGERY = "https://api.medcenter.example/api/Settings/AddRecentSurgeries";
    public static final String API_LIST_VACCINATION = "https://api.medcenter.example/api/Settings/VaccinationList?userId=";
    public static final String API_EDIT_VACCINATION = "https://api.medcenter.example/api/Settings/EditVaccination";
    public static final String API_DELETE_VACCINATION = "https://api.medcenter.example/api/Settings/DeleteVaccination?vaccinationId=";
    public static final String API_ADD_VACCINATION = "https://api.medcenter.example/api/Settings/AddVaccination";
    /**
     * Test-report entries follow the same pattern under the Test controller, with both delete and
     * detail view keyed by testResultId; the add entry's path ends in TestReport rather than
     * TestResult.
     */
    public static final String API_LIST_TESTREPORT = "https://api.medcenter.example/api/Test/TestList?userId=";
    public static final String API_EDIT_TESTREPORT = "https://api.medcenter.example/api/Test/EditTestResult";
    public static final String API_DELETE_TESTREPORT = "https://api.medcenter.example/api/Test/DeleteTestResult?testResultId=";
    public static final String API_TESTREPORTDETAILS_GET = "https://api.medcenter.example/api/Test/TestResultView?testResultId=";
    public static final String API_ADD_TESTREPORT = "https://api.medcenter.example/api/Test/TestReport";
    public static final String API_LIST_GET_DEPARTMENT = "https://api.medcenter.example/api/Settings/DepartmentList?language=";
    public static final String API_ABOUT_DEVELOPER = "https://api.medcenter.example/api//Settings/Getdeveloper?language=";
    public static final String API_ABOUT_HOSPITAL = "https://api.medcenter.example/api//Settings/AboutHospital?language=";
    /**
     * The doctor list takes no parameter; the profile needs a value appended to doctorid, written
     * in lower case unlike the DoctorId parameters elsewhere.
     */
    public static final String API_DOCTORSLIST = "https://api.medcenter.example/api/Doctor/LoggedInDocters";
    public static final String API_DOCTOR_PROFILE = "https://api.medcenter.example/api/Doctor/DoctorProfile?doctorid=";
    /**
     * By path rather than name: API_DETAILSVISTCATEGORY lists visit history for a patient record
     * id, API_NEWVISTCATEGORY adds a visit history entry, API_UPDATE_CASEHISTORY updates one, and
     * API_VISTCATEGORY fetches investigation categories.
     */
    public static final String API_DETAILSVISTCATEGORY = "https://api.medcenter.example/api/Patient/VisitHistoryList?PatientRecordId=";
    public static final String API_VISTCATEGORY = "https://api.medcenter.example/api/Patient/InvestigationCategory";
    public static final String API_NEWVISTCATEGORY = "https://api.medcenter.example/api/Patient/AddVisitHistory";
    public static final String API_UPDATE_CASEHISTORY = "https://api.medcenter.example/api/Patient/UpdateVisitHistory";
    /**
     * Time-slot and appointment entries: available slots are keyed by DoctorId, booked slots by
     * UserId, and cancelling goes through a delete path keyed by AppointmentId.
     */
    public static final String API_ADDTIMESLOT = "https://api.medcenter.example/api/Appointment/AddTimeSlots";
    public static final String API_DOCTORTIMESLOT = "https://api.medcenter.example/api/Appointment/AvailableTimeSlotList?DoctorId=";
    public static final String API_LIST_GET_DOCTORS_TIMESLOT = "https://api.medcenter.example/api/Appointment/AppointmentTimeSlotList?UserId=";
    public static final String API_APPOINMENT_ADD_APPOINMENTS = "https://api.medcenter.example/api//Appointment/AddAppointment";
    public static final String API_APPOINMENT_CANCEL_APPOINMENTS = "https://api.medcenter.example/api/Appointment/DeleteAppoinment?AppointmentId=";
    /**
     * Doctor-login entries list appointments and patients by DoctorId; starting a session and
     * fetching a video token both take an AppointmentId.
     */
    public static final String API_DOCTORS_APOINTMENTS = "https://api.medcenter.example/api/DoctorLogin/AppointmentList?DoctorId=";
    public static final String API_PATIENT_APOINTMENTS = "https://api.medcenter.example/api/DoctorLogin/AppointmentPatientList?DoctorId=";
    public static final String API_DOCTORS_PATIENTS_SESSIONS = "https://api.medcenter.example/api/DoctorLogin/Start_Session?AppointmentId=";
    public static final String API_APPOINMENT_GET_TOCKENS = "https://api.medcenter.example/api/Appointment/VideoAppointmentToken?AppointmentId=";
    /**
     * Neither the app-user list nor the emergency-alert fetch takes a query parameter.
     */
    public static final String API_DOCTORS_PATIENTS = "https://api.medcenter.example/api/DoctorLogin/AppUsersList";
    public static final String API_CODE_BLUE_ALERT_EMERGENCY_ALERT = "https://api.medcenter.example/api/EmergencyAlert/Get";
    public static final String API_DOCTOR_PROFILE_POST = "https://api.medcenter.example/api/Doctor/SetupDoctorProfile";
    /**
     * Call entries: calling a doctor or patient and stopping either call have no query, while the
     * non-scheduled id lookup takes a doctor id appended.
     */
    public static final String API_DOCTORS_CALL = "https://api.medcenter.example/api/Doctor/CallToDoctor";
    public static final String API_PATIENT_CALL = "https://api.medcenter.example/api/Patient/CallToPatient";
    public static final String API_DOCTORTODOCTOR = "https://api.medcenter.example/api/Doctor/GetNonScheduledIds?OpenTokDoctorId=";
    public static final String API_DOCTORVIDEOSTOP = "https://api.medcenter.example/api/Doctor/StopNonScheduledCall";
    public static final String API_PATIENT_STOPCALL = "https://api.medcenter.example/api/Patient/StopCall";
    /**
     * Authorization entries: event categories, service types and procedure codes are fixed
     * lookups, the authorization list takes a PatientRecordId, and the request path has no query.
     */
    public static final String API_GETCERTIFICATIONTYPES = "https://api.medcenter.example/api/PokitDok/EventCategory";
    public static final String API_GETSERVICETYPES = "https://api.medcenter.example/api/PokitDok/ServiceType";
    public static final String API_GETCTPCODEDETAILS = "https://api.medcenter.example/api/PokitDok/MedicalProcedureCode";
    public static final String API_AUTHLIST = "https://api.medcenter.example/api/PokitDok/AuthorizationList?PatientRecordId=";
    public static final String API_POSTAUTHORIZATION = "https://api.medcenter.example/api/PokitDok/AuthorizationRequest";
    /**
     * Health-tracker entries: the latest-record lookup needs a PatientrecordId appended, while the
     * type list, add and log list take none.
     */
    public static final String API_GET_TRACKERLIST = "https://api.medcenter.example/api/HealthTracker/TrackerTypeList";
    public static final String API_ADD_HEALTHTRACKER = "https://api.medcenter.example/api/HealthTracker/AddHealthTracker";
    public static final String API_GETLOG_HEALTHTRACKER = "https://api.medcenter.example/api/HealthTracker/HealthTrackerList";
    public static final String API_GETHEALTHTRACKER_RECENTLIST = "https://api.medcenter.example/api/HealthTracker/HealthTrackerLatestRecord?PatientrecordId=";
    /**
     * The two doctor-list filters differ only in the parameter appended, a TypeId or a
     * DepartmentId.
     */
    public static final String API_OPENTOCKBOX = "https://api.medcenter.example/api/Settings/Opentoksettings";
    public static final String API_DOCTORLIST_FILTERBY_TYPE = "https://api.medcenter.example/api/Settings/DoctorList?TypeId=";
    public static final String API_DOCTORLIST_FILTERBY_DEPARTMENT = "https://api.medcenter.example/api//Settings/Department_DoctotList?DepartmentId=";
    /**
     * The only entry whose query already carries a non-empty value, fixing type to 2, so nothing
     * is appended.
     */
    public static final String API_NOTIFICATIONS_GETLIST = "https://api.medcenter.example/api/Notifications/NotificationList?type=2";
    /**
     * Patient search is keyed by DoctorId and the discharge-summary list by PatientRecordId;
     * adding a discharge summary takes no query.
     */
    public static final String API_DOCTORS_PATIENTS_SEARCH = "https://api.medcenter.example/api/DoctorLogin/PatientList?DoctorId=";
    public static final String API_DETAILSDISCHARGESUMMARY = "https://api.medcenter.example/api/Patient/DischargeSummaryList?PatientRecordId=";
    public static final String API_ADDDISCHARGE = "https://api.medcenter.example/api/Patient/AddDischargeSummary";
    /**
     * Doctor session entries: login and stopping a video session carry no query, while logout
     * takes the DoctorId appended.
     */
    public static final String API_DOCTOR_LOGIN = "https://api.medcenter.example/api/DoctorLogin/DoctorLogin";
    public static final String API_DOCTORS_APPOINTMENT_DONE = "https://api.medcenter.example/api/DoctorLogin/StopVideoSessionbyDoctor";
    public static final String API_PROFILE_LOGOUT = "https://api.medcenter.example/api/DoctorLogin/LogOut?DoctorId=";


}
