/*
 * Persists single string, int, long and boolean values for the app in Android SharedPreferences,
 * one key per call. Every method opens a named preferences file through the Context it is given.
 * It then either reads one key with a fallback default or puts one key through an Editor and
 * commits it. The public static key strings are the only shared state: a writer and a reader see
 * each other's value only when they use the same key in the same file, so methods with similar
 * names but different keys do not interact. Readers can run before any writer and then return
 * their default: an empty string, 0, or true for the two notification flags.
 */
package com.prinotro.kihmarldr.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers that read and write single values in the app's SharedPreferences file PREFS_NAME,
 * or in PROFILE_DATA for saveaData and getaData. Every writer uses
 * commit(), which writes to disk synchronously on the calling thread. Its boolean result is
 * ignored here.
 */
public class PrefernceManager {

	/**
	 * Name of the file used by every method except saveaData and getaData. Like every key here, it
	 * is a non-final public static field, so assigning it at run time would make every later call
	 * open a different file, and values committed under the old name would no longer be read.
	 */
	public static String PREFS_NAME = "mediEN";
	/**
	 * saveSignUpUserId and getSignUpUserId use this key ("userid"). It is a separate entry from
	 * USER_PRN, which saveUserID and getUserID use, so the two user-id pairs can hold different
	 * values at the same time.
	 */
	public static String USER_ID = "userid";
	public static String USER_PRN = "prnno";
	public static String PATENT_RECORD = "recordid";
	/**
	 * getSignUpDoctorUserId reads this key. In this class, only setPreferences(ctx,
	 * DOCTORS_RECORD, value) can write it, so that getter returns "" until such a call commits.
	 */
	public static String DOCTORS_RECORD = "doctorsid";
	public static String TRACKCODE = "trackCode";
	/**
	 * This key holds an int, written with putInt and read with getInt. If setPreferences stores a
	 * string under it, getfirstTimeLaunch throws ClassCastException instead of returning 0.
	 */
	public static String FIRST_TIME = "firstlaunch"; 
	/**
	 * This key is also an int, so the same type rule as FIRST_TIME applies to getLoggedIn.
	 */
	public static String LOGGED_IN = "loggedin";
	public static String GCM_TOCKEN = "TokenForServer";
	public static String LANGUAGE = "language";
	public static String ADDRESS = "address";
	public static String STREET = "street";
	public static String CITY = "city";
	public static String STATE = "state";
	public static String ZIPCODE = "zipcode";
	public static String MOBILE = "mobile";
	public static String HEALTH_TRACKERS = "health trackers";
	public static String CHILD_NAME = "childname";
	public static String CHILD_PIC = "childpic";
	public static String CHILD_DOB = "childdob";
	/**
	 * Both notification keys hold booleans, and their getters default to true. A file where
	 * neither was ever saved therefore reads both states as true.
	 */
	public static String NOTIFICATION_EMAIL_ALERT = "notif_alert_checkboxstate";
	public static String NOTIFICATION_PUSH_NOTIF = "notif_alert_switchstate";
	public static String LAUNCH_VALUE = "launcher_value";
	public  static  String PROFILE_PATIENT_FNAME="patient_pref_fname";
	public  static   String PROFILE_SPLASH = "splash_pref";
	public  static   String PROFILE_PREF_FNAME = "profile_pref_fname";
	public static String PROFILE_PREF_LNAME = "profile_pref_lname";
	public static String PROFILE_PREF_MNAME = "profile_pref_mname";
	public  static   String PROFILE_PREF_PRO_PIC = "profile_pref_pic";
	public  static   String PROFILE_PREF_EMAIL = "profile_pref_email";
	public  static   String PROFILE_PREF_NRIC = "profile_pref_nric";
	public  static   String PROFILE_PREF_GENDER = "profile_pref_gender";
	public  static   String FIRST_NAME = "FirstName";
	public  static   String PROFILE_PREF_DOB = "profile_pref_dob";
	public  static   String PROFILE_PREF_HEIGHT = "profile_pref_height";
	public  static   String PROFILE_PREF_WEIGHT = "profile_pref_weight";
	public  static   String PROFILE_PREF_MOBILE = "profile_pref_mobile_number";
	public  static   String PROFILE_PREF_PATIENT_RECNO = "pref_patient_recno";
	/**
	 * saveDoctorID and getDoctorID use this key ("pref_patient_doctorid"). It is distinct from
	 * DOCTOR_ID ("doctor_id"), which save_doc_profile_pref_doctor_id writes, so getDoctorID does
	 * not return a value saved through that method.
	 */
	public  static   String PROFILE_DOCTOIRID = "pref_patient_doctorid";
	public  static   String TOCKBOX = "api_key";
	public  static   String CRAFT_TOCKEN = "CraftTokenForServer";
	public  static   String APPOINTMENT_TYPE = "appointmenttype";
	public  static   String EMAIL = "email";
	public  static   String PROFILE_FULLNAME = "fullName";
	/**
	 * This is a file name, not a key. saveaData and getaData open a second preferences file called
	 * "data", so a key there and the same key in PREFS_NAME are two independent entries.
	 */
	public  static   String PROFILE_DATA = "data";
	public  static   String AUTHORIZATION_RESPONSE = "authApiResponse";
	public  static   String PROFILE_PREF_ADDRESS = "profile_pref_address";
	public  static   String PROFILE_PREF_LICNESE = "profile_pref_license";
	public  static   String PROFILE_PREF_PROVIDER = "profile_pref_drname";
	public  static   String PROFILE_SIGNATIURE = "signature";
	/**
	 * getDeviceID and saveDeviceID use "deviceid". DOCTOR_DEVICE_ID below is "device_id", so the
	 * two device values are stored and read separately.
	 */
	public  static String PREF_DEVICEID="deviceid";
	public static String PREF_HOSPID="hospitalId";
	public  static String PROFILE_IMAGE = "profileimage_patient";
	public  static String DOCTOR_NAME = "doctor_name";
	public  static String DOCTOR_HOSPITAL = "doctor_hosp";
	public  static String DOCTOR_DESCRIPTION = "doctor_desc";
	public  static String DOCTOR_DEPARTMENT = "doctor_dept";
	public  static String DOCTOR_ADDRESS = "doctor_address";
	public  static String DOCTOR_PHONENUMBER = "doctor_phone_number";
	public  static String DOCTOR_FEES = "doctor_fees";
	public  static String DOCTOR_DEVICE_ID = "device_id";
	public  static String DOCTOR_ID = "doctor_id";
	public  static String DOCTOR_LOCATION = "doctor_location";
	public  static String DOCTOR_IMAGE = "doctor_image";
	public  static String PATIENT_VISITHISTORY_ID = "patient_visithistory_id";
	public  static String PATIENT_LATITUDE = "latitude";
	public  static String PATIENT_LONGITUDE = "longitude";

	/**
	 * Puts the value under GCM_TOCKEN, and getgcm_tocken reads it back. Passing null makes
	 * putString act as a remove of the key, so the next getgcm_tocken returns "". This null rule
	 * holds for every writer here that passes its argument straight to putString.
	 */
	public static void save_gcm_tocken(Context ctx, String gcm_tocken){

		// getSharedPreferences returns the same in-process instance for a given name. Repeated
		// lookups in each method therefore share one cached map rather than reloading the file.
		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		// The Editor collects changes privately. Nothing is visible to readers until commit runs
		// on the next line.
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(GCM_TOCKEN, gcm_tocken);
		editor.commit();
	}
	/**
	 * Returns "" when no token has been committed, so callers must treat an empty result as absent
	 * rather than as a real token.
	 */
	public static String getgcm_tocken(Context ctx){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String gcm_tocken = settings.getString(GCM_TOCKEN, "");

		return gcm_tocken;
	}
	/**
	 * Writes PROFILE_PREF_FNAME, the key getprofile_pref_fname reads. It is unrelated to
	 * PROFILE_PATIENT_FNAME, which savepatient_pref_fname writes, so saving one first name leaves
	 * the other unchanged.
	 */
	public static void saveprofile_pref_fname(Context ctx, String profile_pref_fname){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(PROFILE_PREF_FNAME, profile_pref_fname);
		editor.commit();
	}
	/**
	 * Each save_doc_profile_pref_* method commits one DOCTOR_* key on its own. Saving name,
	 * hospital, department, address and fees takes five separate synchronous commits, and if the
	 * process stops between them only some fields are updated. In this class, the location is read
	 * back only through getPreferences(ctx, DOCTOR_LOCATION).
	 */
	public static void save_doc_profile_pref_location(Context ctx, String location){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(DOCTOR_LOCATION, location);
		editor.commit();
	}
	/**
	 * Stores under DOCTOR_NAME ("doctor_name"). Of the methods shown, only getPreferences(ctx,
	 * DOCTOR_NAME) reads it back.
	 */
	public static void save_doc_profile_pref_fname(Context ctx, String name){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(DOCTOR_NAME, name);
		editor.commit();
	}

	/**
	 * The description is kept as a single string. A later save replaces the whole value rather
	 * than appending to it.
	 */
	public static void save_doc_profile_pref_description(Context ctx, String description){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(DOCTOR_DESCRIPTION, description);
		editor.commit();
	}

	/**
	 * Stores under DOCTOR_DEPARTMENT. The class has no typed reader for this key, so
	 * getPreferences(ctx, DOCTOR_DEPARTMENT) is the read path.
	 */
	public static void save_doc_profile_pref_dept(Context ctx, String department){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(DOCTOR_DEPARTMENT, department);
		editor.commit();
	}

	/**
	 * Uses DOCTOR_ADDRESS ("doctor_address"), which is separate from ADDRESS and
	 * PROFILE_PREF_ADDRESS. Each of the three address entries changes only through its own writer.
	 */
	public static void save_doc_profile_pref_address(Context ctx, String address){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(DOCTOR_ADDRESS, address);
		editor.commit();
	}

	/**
	 * Stores under DOCTOR_HOSPITAL. This is a text value and is unrelated to PREF_HOSPID, which
	 * saveHospitalId writes.
	 */
	public static void save_doc_profile_pref_hospital(Context ctx, String hospital){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(DOCTOR_HOSPITAL, hospital);
		editor.commit();
	}



	/**
	 * The phone number is stored as text with no format check. It is also separate from the MOBILE
	 * and PROFILE_PREF_MOBILE entries.
	 */
	public static void save_doc_profile_pref_phonenumber(Context ctx, String phonenumber){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(DOCTOR_PHONENUMBER, phonenumber);
		editor.commit();
	}
	/**
	 * Fees are stored as a string, so "150.00" comes back exactly as "150.00". Any numeric
	 * parsing, and handling of a parse failure, happens in the caller.
	 */
	public static void save_doc_profile_pref_fees(Context ctx, String fees){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(DOCTOR_FEES, fees);
		editor.commit();
	}
	/**
	 * Writes DOCTOR_DEVICE_ID rather than PREF_DEVICEID, so getDeviceID keeps returning whatever
	 * saveDeviceID last committed.
	 */
	public static void save_doc_profile_pref_device(Context ctx, String deviceid){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(DOCTOR_DEVICE_ID, deviceid);
		editor.commit();
	}

	/**
	 * Returns "" until saveDeviceID has committed a value under "deviceid".
	 */
	public static String getDeviceID(Context ctx) {

		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String deviceid = settings.getString(PREF_DEVICEID, "");

		return deviceid;
	}

	/**
	 * Overwrites the previous device id. Only the last value committed is kept.
	 */
	public static void saveDeviceID(Context ctx, String name) {
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		editor.putString(PREF_DEVICEID, name);
		editor.commit();
	}
	/**
	 * PREF_HOSPID has no typed getter in this class. getPreferences(ctx, PREF_HOSPID) reads it,
	 * because that helper uses the same file and the string type.
	 */
	public static void saveHospitalId(Context ctx, String name) {
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		editor.putString(PREF_HOSPID, name);
		editor.commit();
	}
	/**
	 * Writes DOCTOR_ID ("doctor_id"). getDoctorID reads PROFILE_DOCTOIRID instead, so it does not
	 * see this value.
	 */
	public static void save_doc_profile_pref_doctor_id(Context ctx, String doctorid){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(DOCTOR_ID, doctorid);
		editor.commit();
	}
	/**
	 * Uses EMAIL ("email"), which is a separate entry from PROFILE_PREF_EMAIL. getprofile_email
	 * and getprofile_pref_email can therefore return different addresses.
	 */
	public static void saveprofile_email(Context ctx, String email){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(EMAIL, email);
		editor.commit();
	}
	public static String getprofile_email(Context ctx){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String email = settings.getString(EMAIL, "");

		return email;
	}
	/**
	 * Writes PROFILE_PATIENT_FNAME, and getpatient_pref_fname reads the same key. The value stays
	 * independent of the PROFILE_PREF_FNAME and PROFILE_FULLNAME entries.
	 */
	public static void savepatient_pref_fname(Context ctx, String patient_pref_fname){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(PROFILE_PATIENT_FNAME, patient_pref_fname);
		editor.commit();
	}
	public static String getpatient_pref_fname(Context ctx){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String patient_pref_fname = settings.getString(PROFILE_PATIENT_FNAME, "");

		return patient_pref_fname;
	}
	/**
	 * Last name has its own key. Saving it does not change PROFILE_FULLNAME, which is stored
	 * separately.
	 */
	public static void saveprofile_pref_lname(Context ctx, String profile_pref_lname){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(PROFILE_PREF_LNAME, profile_pref_lname);
		editor.commit();
	}
	public static String getprofile_pref_lname(Context ctx){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String profile_pref_lname = settings.getString(PROFILE_PREF_LNAME, "");

		return profile_pref_lname;
	}
	public static String getprofile_pref_fname(Context ctx){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String profile_pref_fname = settings.getString(PROFILE_PREF_FNAME, "");

		return profile_pref_fname;
	}
	/**
	 * Three picture strings live under different keys: PROFILE_PREF_PRO_PIC here, DOCTOR_IMAGE in
	 * save_doc_profile_pref_Pic and PROFILE_IMAGE in saveprofile_pref_Image. Each getter reads
	 * only its own key.
	 */
	public static void saveprofile_pref_Pic(Context ctx, String profile_pref_pic){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(PROFILE_PREF_PRO_PIC, profile_pref_pic);
		editor.commit();
	}
	public static void save_doc_profile_pref_Pic(Context ctx, String doctor_image){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(DOCTOR_IMAGE, doctor_image);
		editor.commit();
	}

	/**
	 * Returns "" when no picture was saved, so callers need to check for emptiness before using
	 * the value.
	 */
	public static String getprofile_pref_Pic(Context ctx){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String profile_pref_pic = settings.getString(PROFILE_PREF_PRO_PIC, "");

		return profile_pref_pic;
	}
	public static String get_doc_profile_pref_Pic(Context ctx){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String doctor_image = settings.getString(DOCTOR_IMAGE, "");

		return doctor_image;
	}

	public static void saveprofile_pref_email(Context ctx, String profile_pref_email){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(PROFILE_PREF_EMAIL, profile_pref_email);
		editor.commit();
	}
	/**
	 * Writes PROFILE_PREF_MNAME. The class has no matching typed getter, so getPreferences(ctx,
	 * PROFILE_PREF_MNAME) reads it back.
	 */
	public static void saveprofile_pref_Mname(Context ctx, String profile_pref_mname){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(PROFILE_PREF_MNAME, profile_pref_mname);
		editor.commit();
	}

	public static String getprofile_pref_email(Context ctx){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String profile_pref_email = settings.getString(PROFILE_PREF_EMAIL, "");

		return profile_pref_email;
	}
	/**
	 * Uses PROFILE_PREF_MOBILE ("profile_pref_mobile_number"), which is separate from MOBILE, the
	 * key saveMobileAddress writes.
	 */
	public static void saveprofile_pref_mobile_number(Context ctx, String pref_mobile_number){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(PROFILE_PREF_MOBILE, pref_mobile_number);
		editor.commit();
	}

	public static String getprofile_pref_mobile_number(Context ctx){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String pref_mobile_number = settings.getString(PROFILE_PREF_MOBILE, "");

		return pref_mobile_number;
	}
	/**
	 * The record number is kept as a string, so leading zeros survive: "007" reads back as "007".
	 */
	public static void saveprofile_pref_patient_recno(Context ctx, String pref_patient_recno){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(PROFILE_PREF_PATIENT_RECNO, pref_patient_recno);
		editor.commit();
	}

	public static String getprofile_pref_patient_recno(Context ctx){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String pref_patient_recno = settings.getString(PROFILE_PREF_PATIENT_RECNO, "");

		return pref_patient_recno;
	}
	/**
	 * Stores the value exactly as given under PROFILE_PREF_NRIC. No format check is done here.
	 */
	public static void saveprofile_pref_nric(Context ctx, String profile_pref_nric){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(PROFILE_PREF_NRIC, profile_pref_nric);
		editor.commit();
	}

	public static String getprofile_pref_nric(Context ctx){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String profile_pref_nric = settings.getString(PROFILE_PREF_NRIC, "");

		return profile_pref_nric;
	}
	public static void saveprofile_pref_gender(Context ctx, String profile_pref_gender){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(PROFILE_PREF_GENDER, profile_pref_gender);
		editor.commit();
	}

	public static String getprofile_pref_gender(Context ctx){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String profile_pref_gender = settings.getString(PROFILE_PREF_GENDER, "");

		return profile_pref_gender;
	}

	/**
	 * This date of birth is a string under PROFILE_PREF_DOB and is unrelated to the child date
	 * values stored under CHILD_DOB and "time".
	 */
	public static void saveprofile_pref_dob(Context ctx, String profile_pref_dob){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(PROFILE_PREF_DOB, profile_pref_dob);
		editor.commit();
	}

	public static String getprofile_pref_dob(Context ctx){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String profile_pref_dob = settings.getString(PROFILE_PREF_DOB, "");

		return profile_pref_dob;
	}
	/**
	 * Height and weight are stored as text, so "172" and "172.0" are different values to any
	 * caller that compares them as strings.
	 */
	public static void saveprofile_pref_height(Context ctx, String profile_pref_height){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(PROFILE_PREF_HEIGHT, profile_pref_height);
		editor.commit();
	}

	public static String getprofile_pref_height(Context ctx){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String profile_pref_height = settings.getString(PROFILE_PREF_HEIGHT, "");

		return profile_pref_height;
	}
	public static void saveprofile_pref_weight(Context ctx, String profile_pref_weight){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(PROFILE_PREF_WEIGHT, profile_pref_weight);
		editor.commit();
	}

	public static String getprofile_pref_weight(Context ctx){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String profile_pref_weight = settings.getString(PROFILE_PREF_WEIGHT, "");

		return profile_pref_weight;
	}

	/**
	 * Calls text.toString() before putting, so a null text throws NullPointerException and nothing
	 * is written. The other string writers remove the key on null instead. A fixed line is printed
	 * to standard output after the commit.
	 */
	public static void saveSignUpUserId(Context activity, String text) {
		SharedPreferences settings = activity.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(USER_ID, text.toString());
		editor.commit();
		System.out.println("07122015:saveSignUpUserIdUserID Saved");
	}

	/**
	 * Returns "" until saveSignUpUserId has committed a value under USER_ID.
	 */
	public static String getSignUpUserId(Context activity) {
		SharedPreferences settings = activity.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String userId = settings.getString(USER_ID, "");
		return userId;
	}
	/**
	 * Reads DOCTORS_RECORD and returns "" unless setPreferences stored a value under that key.
	 */
	public static String getSignUpDoctorUserId(Context activity) {
		SharedPreferences settings = activity.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String doctorUserId = settings.getString(DOCTORS_RECORD, "");
		return doctorUserId;
	}

	/**
	 * Same null rule as saveSignUpUserId: the toString() call throws on a null text before
	 * anything is put.
	 */
	public static void saveTrackCode(Context activity, String text) {
		SharedPreferences settings = activity.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(TRACKCODE, text.toString());
		editor.commit();
	}

	public static String getTrackCode(Context activity) {
		SharedPreferences settings = activity.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String trackCode = settings.getString(TRACKCODE, "");
		return trackCode;
	}


	/**
	 * Stores an int rather than a boolean. getfirstTimeLaunch returns 0 both before any save and
	 * after an explicit save of 0, so the two cases cannot be told apart.
	 */
	public static void saveFirstTimeLaunch(Context activity, int value) {
		SharedPreferences settings = activity.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putInt(FIRST_TIME, value);
		editor.commit();

	}

	/**
	 * Returns 0 by default. If the key was written as a string through setPreferences, getInt
	 * throws ClassCastException instead.
	 */
	public static int getfirstTimeLaunch(Context activity) {
		SharedPreferences settings = activity.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		int firstTimeLaunch = settings.getInt(FIRST_TIME, 0);
		return firstTimeLaunch;
	}

	/**
	 * Example: after saveLoggedIn(ctx, 1), getLoggedIn(ctx) returns 1, and after saveLoggedIn(ctx,
	 * 0) it returns 0, the same as when nothing was ever saved.
	 */
	public static void saveLoggedIn(Context activity, int value) {
		SharedPreferences settings = activity.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putInt(LOGGED_IN, value);
		editor.commit();

	}

	public static int getLoggedIn(Context activity) {
		SharedPreferences settings = activity.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		int isLoggedIn = settings.getInt(LOGGED_IN, 0);
		return isLoggedIn;
	}


	/**
	 * The contact address is split across six keys (ADDRESS, STREET, CITY, STATE, ZIPCODE,
	 * MOBILE), each with its own save and get. Updating all six takes six commits, and each one
	 * rewrites the file.
	 */
	public static void saveContactAddress(Context activity, String address){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=settings.edit();
		editor.putString(ADDRESS, address);
		editor.commit();
	}

	public static String getContactAddress(Context activity){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		String address=settings.getString(ADDRESS, "");
		return address;
	}

	public static void saveStreetAddress(Context activity, String street){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=settings.edit();
		editor.putString(STREET, street);
		editor.commit();
	}

	public static String getStreetAddress(Context activity){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		String street=settings.getString(STREET, "");
		return street;
	}

	public static void saveCityAddress(Context activity, String city){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=settings.edit();
		editor.putString(CITY, city);
		editor.commit();
	}

	public static String getCityAddress(Context activity){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		String city=settings.getString(CITY, "");
		return city;
	}

	public static void saveStateAddress(Context activity, String state){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=settings.edit();
		editor.putString(STATE, state);
		editor.commit();
	}

	public static String getStateAddress(Context activity){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		String state=settings.getString(STATE, "");
		return state;
	}

	/**
	 * The zip code is stored as a string, so a leading zero such as "01234" is preserved.
	 */
	public static void saveZipAddress(Context activity, String zipcode){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=settings.edit();
		editor.putString(ZIPCODE, zipcode);
		editor.commit();
	}

	public static String getZipAddress(Context activity){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		String zipcode=settings.getString(ZIPCODE, "");
		return zipcode;
	}

	public static void saveMobileAddress(Context activity, String mobile){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=settings.edit();
		editor.putString(MOBILE, mobile);
		editor.commit();
	}

	public static String getMobileAddress(Context activity){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		String mobile=settings.getString(MOBILE, "");
		return mobile;
	}

	/**
	 * The key "health trackers" contains a space. Any call to setPreferences or getPreferences for
	 * it must match that string exactly.
	 */
	public static void saveHealthTrackers(Context activity, String trackers){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=settings.edit();
		editor.putString(HEALTH_TRACKERS, trackers);
		editor.commit();
	}

	public static String getHealthTrackers(Context activity){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		String trackers=settings.getString(HEALTH_TRACKERS, "");
		return trackers;
	}

	public static void saveChildName(Context activity, String name){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=settings.edit();
		editor.putString(CHILD_NAME, name);
		editor.commit();
	}

	public static String getChildName(Context activity){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		String name=settings.getString(CHILD_NAME, "");
		return name;
	}


	/**
	 * Stores a long under the literal key "time" rather than CHILD_DOB, so this value and the
	 * string from saveChildDob exist side by side. This class does not keep the two in sync.
	 */
	public static void saveChildDobasDate(Context activity, long dob) {
		SharedPreferences settings = activity.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putLong("time", dob);
		editor.commit();


	}



	/**
	 * Returns 0 when nothing has been saved. Calling getPreferences(ctx, "time") on this entry
	 * throws ClassCastException because the stored value is a long.
	 */
	public static long getChildDobasDate(Context activity) {
		SharedPreferences settings = activity.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		long dob = settings.getLong("time", 0);
		return dob;
	}

	/**
	 * String form of the child date of birth, under CHILD_DOB. It does not update the long kept
	 * under "time".
	 */
	public static void saveChildDob(Context activity, String dob){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=settings.edit();
		editor.putString(CHILD_DOB, dob);
		editor.commit();
	}

	public static String getChildDob(Context activity){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		String dob=settings.getString(CHILD_DOB, "");
		return dob;
	}

	public static void saveChildPic(Context activity, String childpic){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=settings.edit();

		editor.putString(CHILD_PIC, childpic);
		editor.commit();
	}
	public static String getChildPic(Context activity){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		String childpic=settings.getString(CHILD_PIC, "");

		return childpic;
	}

	/**
	 * Takes a boxed Boolean that is unboxed for putBoolean. Passing null throws
	 * NullPointerException before the commit.
	 */
	public static void saveNotificationCheckboxState(Context activity, Boolean status){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=settings.edit();
		editor.putBoolean(NOTIFICATION_EMAIL_ALERT, status);
		editor.commit();
	}

	/**
	 * Defaults to true, unlike the string and number getters. The primitive result is boxed into
	 * the returned Boolean, so it is never null.
	 */
	public static Boolean getNotificationCheckboxState(Context activity){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		Boolean isCheckboxSet=settings.getBoolean(NOTIFICATION_EMAIL_ALERT, true);
		return isCheckboxSet;
	}

	/**
	 * Same unboxing rule as saveNotificationCheckboxState: a null status throws before anything is
	 * written.
	 */
	public static void saveNotificationSwitchState(Context activity, Boolean status){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=settings.edit();
		editor.putBoolean(NOTIFICATION_PUSH_NOTIF, status);
		editor.commit();
	}

	public static Boolean getNotificationSwitchState(Context activity){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		Boolean isSwitchSet=settings.getBoolean(NOTIFICATION_PUSH_NOTIF, true);
		return isSwitchSet;
	}
	/**
	 * Writes USER_PRN ("prnno"), not USER_ID. getUserID reads the same key, so this pair holds a
	 * different value from saveSignUpUserId and getSignUpUserId.
	 */
	public static void saveUserID(Context activity, String prn){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=settings.edit();

		editor.putString(USER_PRN, prn);
		editor.commit();
	}
	public static String getUserID(Context activity){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		String prn=settings.getString(USER_PRN, "");

		return prn;
	}
	public static void saveLanguage(Context activity, String language){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=settings.edit();

		editor.putString(LANGUAGE, language);
		editor.commit();
	}
	/**
	 * Returns "" when no language was saved. Choosing a default language is left to the caller.
	 */
	public static String getLanguage(Context activity){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		String language=settings.getString(LANGUAGE, "");

		return language;
	}
	/**
	 * Writes under TOCKBOX, whose stored key name is "api_key". Like the other values, it stays in
	 * the PREFS_NAME file until it is overwritten or removed.
	 */
	public static void saveTockbox(Context activity, String tockbox){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=settings.edit();

		editor.putString(TOCKBOX, tockbox);
		editor.commit();
	}
	/**
	 * Returns "" before saveTockbox has run, so callers can detect the absent case by checking for
	 * an empty string.
	 */
	public static String getTockbox(Context activity){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		String tockbox=settings.getString(TOCKBOX, "");

		return tockbox;
	}

	/**
	 * Stored under CRAFT_TOCKEN, a key separate from GCM_TOCKEN. The two token values do not
	 * overwrite each other.
	 */
	public static void saveCraftTocken(Context ctx, String craft_tocken){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(CRAFT_TOCKEN, craft_tocken);
		editor.commit();
	}
	public static String getCraftTocken(Context ctx){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String craft_tocken = settings.getString(CRAFT_TOCKEN, "");

		return craft_tocken;
	}
	public static void saveDoctorID(Context ctx, String doctorId){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(PROFILE_DOCTOIRID, doctorId);
		editor.commit();
	}
	/**
	 * The visit-history id is a single value, so each save replaces the previous one and only the
	 * last id can be read back.
	 */
	public static void savePatientVisitHistoryId(Context ctx, String visitHistoryId){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(PATIENT_VISITHISTORY_ID, visitHistoryId);
		editor.commit();
	}
	public static String getPatientVisitHistoryID(Context ctx){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String visitHistoryId = settings.getString(PATIENT_VISITHISTORY_ID, "");

		return visitHistoryId;
	}
	/**
	 * Reads PROFILE_DOCTOIRID only. It returns "" if the id was saved through
	 * save_doc_profile_pref_doctor_id instead of saveDoctorID.
	 */
	public static String getDoctorID(Context ctx){


		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String doctorId = settings.getString(PROFILE_DOCTOIRID, "");

		return doctorId;
	}
	/**
	 * Generic string writer for any key in PREFS_NAME. It can overwrite entries the typed helpers
	 * own, and writing a string to FIRST_TIME, LOGGED_IN, "time" or a notification key makes the
	 * matching typed getter throw ClassCastException.
	 */
	public static void setPreferences(Context context, String key, String value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Reads any key as a string, with "" as the default. If the key holds an int, long or boolean,
	 * the lookup throws ClassCastException instead of returning the default.
	 */
	public static String getPreferences(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String value = settings.getString(key, "");
		return value;
	}

	/**
	 * Stores the appointment type as free text. No set of allowed values is enforced here.
	 */
	public static void savedoctorAppType(Context ctx, String appointmnttype){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(APPOINTMENT_TYPE, appointmnttype);
		editor.commit();
	}
	public static String getdoctorAppType(Context ctx){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String appointmnttype = settings.getString(APPOINTMENT_TYPE, "");

		return appointmnttype;
	}
	/**
	 * Opens the separate PROFILE_DATA file. value.toString() means a null value throws
	 * NullPointerException rather than removing the key.
	 */
	public static void saveaData(Context activity, String key, String value) {
		SharedPreferences settings = activity.getSharedPreferences(PROFILE_DATA, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value.toString());
		editor.commit();

	}
	/**
	 * Reads only from the PROFILE_DATA file, so keys written by setPreferences or the typed
	 * helpers are not visible here, and the reverse is also true.
	 */
	public static String getaData(Context activity,String key) {
		SharedPreferences settings = activity.getSharedPreferences(PROFILE_DATA, Context.MODE_PRIVATE);
		String value = settings.getString(key, "");
		return value;}
	/**
	 * The full name is stored on its own. Saving the first, middle or last name does not change
	 * it, and saving it does not split into those keys.
	 */
	public static void saveprofile_fullname(Context ctx, String fullName){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(PROFILE_FULLNAME, fullName);
		editor.commit();
	}
	public static String getprofile_fullname(Context ctx){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String fullName = settings.getString(PROFILE_FULLNAME, "");

		return fullName;
	}
	/**
	 * Stores the whole response as one string entry. Each commit rewrites the entire preferences
	 * file, so a large response adds to the cost of every later save in PREFS_NAME.
	 */
	public static void saveAuthResponse(Context activity, String response){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=settings.edit();
		editor.putString(AUTHORIZATION_RESPONSE, response);
		editor.commit();
	}

	/**
	 * Returns the stored text unparsed, or "" if none was saved. Interpreting the content is left
	 * to the caller.
	 */
	public static String getAuthResponse(Context activity){
		SharedPreferences settings=activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		String response=settings.getString(AUTHORIZATION_RESPONSE, "");
		return response;
	}
	/**
	 * Uses PROFILE_PREF_ADDRESS, which is distinct from both ADDRESS and DOCTOR_ADDRESS.
	 */
	public static void saveprofile_pref_address(Context ctx, String profile_pref_address){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(PROFILE_PREF_ADDRESS, profile_pref_address);
		editor.commit();
	}
	public static String getprofile_pref_address(Context ctx){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String profile_pref_address = settings.getString(PROFILE_PREF_ADDRESS, "");

		return profile_pref_address;
	}
	/**
	 * Writes the key held in PROFILE_PREF_LICNESE ("profile_pref_license"), and
	 * getprofile_pref_license reads the same field.
	 */
	public static void saveprofile_pref_license(Context ctx, String profile_pref_license){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(PROFILE_PREF_LICNESE, profile_pref_license);
		editor.commit();
	}
	public static String getprofile_pref_license(Context ctx){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String profile_pref_license = settings.getString(PROFILE_PREF_LICNESE, "");

		return profile_pref_license;
	}
	/**
	 * PROFILE_PREF_PROVIDER stores under "profile_pref_drname", which is a different key from
	 * DOCTOR_NAME ("doctor_name").
	 */
	public static void saveprofile_pref_provider(Context ctx, String profile_pref_provider){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(PROFILE_PREF_PROVIDER, profile_pref_provider);
		editor.commit();
	}
	public static String getprofile_pref_provider(Context ctx){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String profile_pref_provider = settings.getString(PROFILE_PREF_PROVIDER, "");

		return profile_pref_provider;
	}
	/**
	 * The signature is held as one string under "signature". Each save replaces the whole value.
	 */
	public static void savesignature(Context ctx, String signature){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(PROFILE_SIGNATIURE, signature);
		editor.commit();
	}

	public static String getsignature(Context ctx){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String signature = settings.getString(PROFILE_SIGNATIURE, "");

		return signature;
	}
	/**
	 * Writes PROFILE_IMAGE ("profileimage_patient"), which is separate from PROFILE_PREF_PRO_PIC,
	 * the key saveprofile_pref_Pic uses.
	 */
	public static void saveprofile_pref_Image(Context ctx, String profile_image){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(PROFILE_IMAGE, profile_image);
		editor.commit();
	}
	public static String getprofile_pref_Image(Context ctx){

		SharedPreferences settings = ctx.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String profile_image = settings.getString(PROFILE_IMAGE, "");

		return profile_image;
	}
}
