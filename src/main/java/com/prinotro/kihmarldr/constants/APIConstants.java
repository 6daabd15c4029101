package com.prinotro.kihmarldr.constants;

public interface APIConstants {

    public static final String API_AGREMENT = "http://api.medcenter.example/";
    public static final String API_BASEURL = "http://api.medcenter.example/api/";

    public static final String API_BASEURL1 = "http://api.medcenter.example/";
    public static final String API_DECOM = "http://web.medcenter.example/DCM/updatedDICOM/examples/wadouri/index.html?filename=";
    public static final String API_IMAGE = "http://web.medcenter.example/";


    public static final String API_PDFURL = "http://api.medcenter.example//Assets/TestResult/";
    public static final String URL_HEALTH = "http://vendor-site.example/index.html";
    public static final String API_IMAGE_URL3 = "http://api.medcenter.example/";
    public static final String API_HELTHRECORD_URL = "http://api.medcenter.example//Image/";

    public static final String API_GETAGREEMENT = "http://api.medcenter.example/home/Agreement?UserId=";
    public static final String API_TERMS_OF_USE = "http://api.medcenter.example/api//TermsOfUse/TermsOfUseGet?language=";
    public static final String API_GETAGREEMENTPOST = "http://api.medcenter.example/api/Register/UserAgreement";
    public static final String API_GETAGREEMENTSUCCESS = "http://api.medcenter.example/home/AgreementSuccess";
    public static final String API_GCM_REGISTRATION = "http://api.medcenter.example/api/Settings/AddDeviceToken";
    public static final String API_SIGNUP = "http://api.medcenter.example/api/Register/UserSignUp?prNumber=&phoneNumber=&deviceId=";
    public static final String API_GETINTAKEFORM = "http://api.medcenter.example//Intake/index?id=";
    public static final String API_GETINTAKEFORMSUCCESS = "http://api.medcenter.example//Intake/IntakeSuccess";
    public static final String API_SIGNUP_USERUPDATE = "http://api.medcenter.example/api/Register/UserSignUp?prNumber=&phoneNumber=&deviceId=";
    public static final String API_PROFILE_REGISTRATION = "http://api.medcenter.example/api/Register/SetupUserProfile";
    public static final String API_PROFILE_VIEW = "http://api.medcenter.example/api/Settings/UserProfileView?userId=";
    public static final String API_LIST_ALLERGIES = "http://api.medcenter.example/api/Settings/AllergyList?userId=";
    public static final String API_EDIT_ALLERGIES = "http://api.medcenter.example/api/Settings/EditAllergy";
    public static final String API_DELETE_ALLERGIES = "http://api.medcenter.example/api/Settings/DeleteAllergy?allergyId=";
    public static final String API_ADD_ALLERGIES = "http://api.medcenter.example/api/Settings/AddAllergy";
    public static final String API_LIST_MEDICATION = "http://api.medcenter.example/api/Settings/MedicationList?userId=";
    public static final String API_EDIT_MEDICATION = "http://api.medcenter.example/api/Settings/EditMedication";
    public static final String API_DELETE_MEDICATION = "http://api.medcenter.example/api/Settings/DeleteMedication?medicationId=";
    public static final String API_ADD_MEDICATION = "http://api.medcenter.example/api/Settings/AddMedication";
    public static final String API_LIST_HEALTHCONDITION = "http://api.medcenter.example/api/Settings/HealthConditionList?userId=";
    public static final String API_EDIT_HEALTHCONDITION = "http://api.medcenter.example/api/Settings/EditHealthCondition";
    public static final String API_DELETE_HEALTHCONDITION = "http://api.medcenter.example/api/Settings/DeleteHealthCondition?conditionId=";
    public static final String API_ADD_HEALTHCONDITION = "http://api.medcenter.example/api/Settings/AddHealthCondition";
    public static final String API_LIST_SURGERY = "http://api.medcenter.example/api/Settings/RecentSurgeryList?userId=";
    public static final String API_EDIT_SURGERY = "http://api.medcenter.example/api/Settings/EditRecentSurgeries";
    public static final String API_DELETE_SURGERY = "http://api.medcenter.example/api/Settings/DeleteRecentSurgeries?surgeryId=";
    public static final String API_ADD_SURGERY = "http://api.medcenter.example/api/Settings/AddRecentSurgeries";
    public static final String API_LIST_VACCINATION = "http://api.medcenter.example/api/Settings/VaccinationList?userId=";
    public static final String API_EDIT_VACCINATION = "http://api.medcenter.example/api/Settings/EditVaccination";
    public static final String API_DELETE_VACCINATION = "http://api.medcenter.example/api/Settings/DeleteVaccination?vaccinationId=";
    public static final String API_ADD_VACCINATION = "http://api.medcenter.example/api/Settings/AddVaccination";
    public static final String API_LIST_TESTREPORT = "http://api.medcenter.example/api/Test/TestList?userId=";
    public static final String API_EDIT_TESTREPORT = "http://api.medcenter.example/api/Test/EditTestResult";
    public static final String API_DELETE_TESTREPORT = "http://api.medcenter.example/api/Test/DeleteTestResult?testResultId=";
    public static final String API_TESTREPORTDETAILS_GET = "http://api.medcenter.example/api/Test/TestResultView?testResultId=";
    public static final String API_ADD_TESTREPORT = "http://api.medcenter.example/api/Test/TestReport";
    public static final String API_LIST_GET_DEPARTMENT = "http://api.medcenter.example/api/Settings/DepartmentList?language=";
    public static final String API_ABOUT_DEVELOPER = "http://api.medcenter.example/api//Settings/Getdeveloper?language=";
    public static final String API_ABOUT_HOSPITAL = "http://api.medcenter.example/api//Settings/AboutHospital?language=";
    public static final String API_DOCTORSLIST = "http://api.medcenter.example/api/Doctor/LoggedInDocters";
    public static final String API_DOCTOR_PROFILE = "http://api.medcenter.example/api/Doctor/DoctorProfile?doctorid=";
    public static final String API_DETAILSVISTCATEGORY = "http://api.medcenter.example/api/Patient/VisitHistoryList?PatientRecordId=";
    public static final String API_VISTCATEGORY = "http://api.medcenter.example/api/Patient/InvestigationCategory";
    public static final String API_NEWVISTCATEGORY = "http://api.medcenter.example/api/Patient/AddVisitHistory";
    public static final String API_UPDATE_CASEHISTORY = "http://api.medcenter.example/api/Patient/UpdateVisitHistory";
    public static final String API_ADDTIMESLOT = "http://api.medcenter.example/api/Appointment/AddTimeSlots";
    public static final String API_DOCTORTIMESLOT = "http://api.medcenter.example/api/Appointment/AvailableTimeSlotList?DoctorId=";
    public static final String API_LIST_GET_DOCTORS_TIMESLOT = "http://api.medcenter.example/api/Appointment/AppointmentTimeSlotList?UserId=";
    public static final String API_APPOINMENT_ADD_APPOINMENTS = "http://api.medcenter.example/api//Appointment/AddAppointment";
    public static final String API_APPOINMENT_CANCEL_APPOINMENTS = "http://api.medcenter.example/api/Appointment/DeleteAppoinment?AppointmentId=";
    public static final String API_DOCTORS_APOINTMENTS = "http://api.medcenter.example/api/DoctorLogin/AppointmentList?DoctorId=";
    public static final String API_PATIENT_APOINTMENTS = "http://api.medcenter.example/api/DoctorLogin/AppointmentPatientList?DoctorId=";
    public static final String API_DOCTORS_PATIENTS_SESSIONS = "http://api.medcenter.example/api/DoctorLogin/Start_Session?AppointmentId=";
    public static final String API_APPOINMENT_GET_TOCKENS = "http://api.medcenter.example/api/Appointment/VideoAppointmentToken?AppointmentId=";
    public static final String API_DOCTORS_PATIENTS = "http://api.medcenter.example/api/DoctorLogin/AppUsersList";
    public static final String API_CODE_BLUE_ALERT_EMERGENCY_ALERT = "http://api.medcenter.example/api/EmergencyAlert/Get";
    public static final String API_DOCTOR_PROFILE_POST = "http://api.medcenter.example/api/Doctor/SetupDoctorProfile";
    public static final String API_DOCTORS_CALL = "http://api.medcenter.example/api/Doctor/CallToDoctor";
    public static final String API_PATIENT_CALL = "http://api.medcenter.example/api/Patient/CallToPatient";
    public static final String API_DOCTORTODOCTOR = "http://api.medcenter.example/api/Doctor/GetNonScheduledIds?OpenTokDoctorId=";
    public static final String API_DOCTORVIDEOSTOP = "http://api.medcenter.example/api/Doctor/StopNonScheduledCall";
    public static final String API_PATIENT_STOPCALL = "http://api.medcenter.example/api/Patient/StopCall";
    public static final String API_GETCERTIFICATIONTYPES = "http://api.medcenter.example/api/PokitDok/EventCategory";
    public static final String API_GETSERVICETYPES = "http://api.medcenter.example/api/PokitDok/ServiceType";
    public static final String API_GETCTPCODEDETAILS = "http://api.medcenter.example/api/PokitDok/MedicalProcedureCode";
    public static final String API_AUTHLIST = "http://api.medcenter.example/api/PokitDok/AuthorizationList?PatientRecordId=";
    public static final String API_POSTAUTHORIZATION = "http://api.medcenter.example/api/PokitDok/AuthorizationRequest";
    public static final String API_GET_TRACKERLIST = "http://api.medcenter.example/api/HealthTracker/TrackerTypeList";
    public static final String API_ADD_HEALTHTRACKER = "http://api.medcenter.example/api/HealthTracker/AddHealthTracker";
    public static final String API_GETLOG_HEALTHTRACKER = "http://api.medcenter.example/api/HealthTracker/HealthTrackerList";
    public static final String API_GETHEALTHTRACKER_RECENTLIST = "http://api.medcenter.example/api/HealthTracker/HealthTrackerLatestRecord?PatientrecordId=";
    public static final String API_OPENTOCKBOX = "http://api.medcenter.example/api/Settings/Opentoksettings";
    public static final String API_DOCTORLIST_FILTERBY_TYPE = "http://api.medcenter.example/api/Settings/DoctorList?TypeId=";
    public static final String API_DOCTORLIST_FILTERBY_DEPARTMENT = "http://api.medcenter.example/api//Settings/Department_DoctotList?DepartmentId=";
    public static final String API_NOTIFICATIONS_GETLIST = "http://api.medcenter.example/api/Notifications/NotificationList?type=2";
    public static final String API_DOCTORS_PATIENTS_SEARCH = "http://api.medcenter.example/api/DoctorLogin/PatientList?DoctorId=";
    public static final String API_DETAILSDISCHARGESUMMARY = "http://api.medcenter.example/api/Patient/DischargeSummaryList?PatientRecordId=";
    public static final String API_ADDDISCHARGE = "http://api.medcenter.example/api/Patient/AddDischargeSummary";
    public static final String API_DOCTOR_LOGIN = "http://api.medcenter.example/api/DoctorLogin/DoctorLogin";
    public static final String API_DOCTORS_APPOINTMENT_DONE = "http://api.medcenter.example/api/DoctorLogin/StopVideoSessionbyDoctor";
    public static final String API_PROFILE_LOGOUT = "http://api.medcenter.example/api/DoctorLogin/LogOut?DoctorId=";


}
