/*
 * Keeps a local SQLite copy of three kinds of record: investigations, test reports and
 * prescriptions, each in its own table of TEXT columns. A caller constructs MedienDB and calls
 * open() to get a writable database. It then uses the insert methods to add one row per call and
 * the get methods to read every row back as model objects. The nested DatabaseHelper creates all
 * three tables the first time the database file is opened. clearTable empties the tables without
 * dropping them, and close() releases the connection.
 */
package com.prinotro.kihmarldr.localDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prinotro.kihmarldr.models.InvestigationsModel;
import com.prinotro.kihmarldr.models.PrescriptionModel;
import com.prinotro.kihmarldr.models.TestReportModel;

import java.util.ArrayList;
import java.util.List;

public class MedienDB {
    private static final String DATABASE_NAME = "medienprovider.db";
    /**
     * The schema version that SQLiteOpenHelper compares with the stored file's version on open.
     */
    private static final int DATABASE_VERSION = 1;
    private DatabaseHelper DBHelper;
    /**
     * Null until open() runs. Every insert, get and clearTable call uses it, so open() must come
     * first.
     */
    private SQLiteDatabase db;
    private Context context;

    /**
     * Column names for the investigations table. The result and image constants below belong to
     * the ehr table, although they sit in this group.
     */
    private static final String TABLE_INVESTIGATIONS = "investigations";
    private static final String TABLE_INVESTIGATIONS_ID = "id";
    private static final String TABLE_INVESTIGATIONS_CATEGORY = "category";
    private static final String TABLE_INVESTIGATIONS_CATEGORYID = "categoryid";
    private static final String TABLE_INVESTIGATIONS_TEXT = "investigationstext";
    private static final String TABLE_INVESTIGATIONS_REMARK = "remark";
    private static final String TABLE_INVESTIGATIONS_INVESTIGATIONSID = "PatientVisitInvestigationsId";
    private static final String TABLE_INVESTIGATIONS_DATE = "date";
    private static final String TABLE_EHR_RESULT = "result";
    private static final String TABLE_EHR_IMAGE = "image";

    private static final String TABLE_EHR = "ehr";
    /**
     * Declared in the ehr schema, but no insert sets the id column, so it holds NULL on every row.
     * The same holds for the id columns of the other two tables.
     */
    private static final String TABLE_EHR_ID = "id";
    private static final String TABLE_EHR_DATE = "date";
    private static final String TABLE_EHR_NOTE = "note";
    private static final String TABLE_EHR_NAME = "name";
    private static final String TABLE_EHR_TESTID = "testid";


    private static final String TABLE_PRESCRIPTION = "prescription";

    private static final String TABLE_PRESCRIPTION_ID = "id";
    private static final String TABLE_PRESCRIPTION_MEDICATIONID = "MedicationId";
    private static final String TABLE_PRESCRIPTION_MedicineForm = "MedicineForm";
    private static final String TABLE_PRESCRIPTION_MedicineStrength = "MedicineStrength";
    private static final String TABLE_PRESCRIPTION_MedicineTaking = "MedicineTaking";
    private static final String TABLE_PRESCRIPTION_Quantity = "Quantity";
    private static final String TABLE_PRESCRIPTION_MedicineWhen = "MedicineWhen";
    private static final String TABLE_PRESCRIPTION_StartDate = "StartDate";
    private static final String TABLE_PRESCRIPTION_EndDate = "EndDate";
    private static final String TABLE_PRESCRIPTION_LongTerm = "LongTerm";
    private static final String TABLE_PRESCRIPTION_GeneralInstruction = "GeneralInstruction";
    private static final String TABLE_PRESCRIPTION_MedicineStrengthForm = "MedicineStrengthForm";
    private static final String TABLE_PRESCRIPTION_QuantityForm = "QuantityForm";

    private static final String TABLE_PRESCRIPTION_USERID = "UserId";
    private static final String TABLE_PRESCRIPTION_MEDICATIONNAME = "MedicineName";
    private static final String TABLE_PRESCRIPTION_Illness = "Illness";


    /**
     * Only builds the helper; no database file is opened or created until open() is called.
     */
    public MedienDB(Context c) {
        context = c;
        DBHelper = new DatabaseHelper(context);
    }

    /**
     * Adds one investigations row from the given strings. A null argument is stored as SQL NULL.
     * Nothing checks for an existing row, so repeating a call stores a duplicate.
     */
    public void insertInvestigations(String Category, String CategoryID, String text, String remark, String date, String investigationsId) {
        ContentValues cv = new ContentValues();
        cv.put(TABLE_INVESTIGATIONS_CATEGORY, Category);
        cv.put(TABLE_INVESTIGATIONS_CATEGORYID, CategoryID);
        cv.put(TABLE_INVESTIGATIONS_TEXT, text);
        cv.put(TABLE_INVESTIGATIONS_REMARK, remark);
        cv.put(TABLE_INVESTIGATIONS_DATE, date);
        cv.put(TABLE_INVESTIGATIONS_INVESTIGATIONSID, investigationsId);
        // insert returns the new row id, or -1 on failure. The result is dropped, so the caller is
        // not told when a write fails.
        db.insert(TABLE_INVESTIGATIONS, null, cv);
    }

    /**
     * testId is stored in the testid column and read back by getEHR as the test id.
     */
    public void insertEHR(String name, String date, String note, String image, String result, String testId) {
        ContentValues cv = new ContentValues();
        cv.put(TABLE_EHR_NAME, name);
        cv.put(TABLE_EHR_DATE, date);
        cv.put(TABLE_EHR_NOTE, note);
        cv.put(TABLE_EHR_IMAGE, image);
        cv.put(TABLE_EHR_RESULT, result);
        cv.put(TABLE_EHR_TESTID, testId);
        db.insert(TABLE_EHR, null, cv);
    }

    /**
     * Adds one prescription row. All fifteen arguments are strings and each maps onto the column
     * of the same meaning, so the compiler cannot catch two swapped arguments at a call site.
     */
    public void insertprescription(String MedicationId, String UserId, String MedicineName, String Illness, String MedicineForm,
                                   String MedicineStrength, String MedicineTaking, String Quantity, String MedicineWhen,
                                   String StartDate, String EndDate, String LongTerm, String GeneralInstruction,
                                   String MedicineStrengthForm, String QuantityForm) {
        ContentValues values = new ContentValues();
        values.put(TABLE_PRESCRIPTION_MEDICATIONID, MedicationId);
        values.put(TABLE_PRESCRIPTION_USERID, UserId);
        values.put(TABLE_PRESCRIPTION_MEDICATIONNAME, MedicineName);
        values.put(TABLE_PRESCRIPTION_Illness, Illness);
        values.put(TABLE_PRESCRIPTION_MedicineForm, MedicineForm);
        values.put(TABLE_PRESCRIPTION_MedicineStrength, MedicineStrength);
        values.put(TABLE_PRESCRIPTION_MedicineTaking, MedicineTaking);
        values.put(TABLE_PRESCRIPTION_Quantity, Quantity);
        values.put(TABLE_PRESCRIPTION_MedicineWhen, MedicineWhen);
        values.put(TABLE_PRESCRIPTION_StartDate, StartDate);
        values.put(TABLE_PRESCRIPTION_EndDate, EndDate);
        values.put(TABLE_PRESCRIPTION_LongTerm, LongTerm);
        values.put(TABLE_PRESCRIPTION_GeneralInstruction, GeneralInstruction);
        values.put(TABLE_PRESCRIPTION_MedicineStrengthForm, MedicineStrengthForm);
        values.put(TABLE_PRESCRIPTION_QuantityForm, QuantityForm);
        db.insert(TABLE_PRESCRIPTION, null, values);
    }

    /**
     * Reads every investigations row into a new InvestigationsModel. On an empty table moveToFirst
     * returns false, so an empty list is returned. With no ORDER BY, rows come back in whatever
     * order SQLite yields.
     */
    public List<InvestigationsModel> getInvestigations() {
        List<InvestigationsModel> investigationsModelArrayList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_INVESTIGATIONS;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // moveToFirst and then moveToNext visit each row once. The do-while form works here only
        // because the first move was already checked.
        if (cursor.moveToFirst()) {
            do {
                InvestigationsModel inves = new InvestigationsModel();
                // Columns are looked up by name, so this does not depend on their order in the
                // CREATE TABLE statement.
                inves.setMcategoryName(cursor.getString(cursor.getColumnIndex(TABLE_INVESTIGATIONS_CATEGORY)));
                inves.setMcategoryid(cursor.getString(cursor.getColumnIndex(TABLE_INVESTIGATIONS_CATEGORYID)));
                inves.setMinvestigations(cursor.getString(cursor.getColumnIndex(TABLE_INVESTIGATIONS_TEXT)));
                inves.setMremark(cursor.getString(cursor.getColumnIndex(TABLE_INVESTIGATIONS_REMARK)));
                inves.setMdate(cursor.getString(cursor.getColumnIndex(TABLE_INVESTIGATIONS_DATE)));
                inves.setMinvestigationsid(cursor.getString(cursor.getColumnIndex(TABLE_INVESTIGATIONS_INVESTIGATIONSID)));
                investigationsModelArrayList.add(inves);
            } while (cursor.moveToNext());
        }
        // Closed before returning so the cursor's resources are freed once all rows have been
        // read.
        cursor.close();
        return investigationsModelArrayList;
    }

    /**
     * Reads every ehr row into a TestReportModel in the same way as getInvestigations; an empty
     * table yields an empty list.
     */
    public List<TestReportModel> getEHR() {
        List<TestReportModel> testReportModelArrayList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_EHR;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                TestReportModel repo = new TestReportModel();
                repo.setmTestName(cursor.getString(cursor.getColumnIndex(TABLE_EHR_NAME)));
                repo.setmDate(cursor.getString(cursor.getColumnIndex(TABLE_EHR_DATE)));
                repo.setmNotes(cursor.getString(cursor.getColumnIndex(TABLE_EHR_NOTE)));
                repo.setmResult(cursor.getString(cursor.getColumnIndex(TABLE_EHR_RESULT)));
                repo.setmImage(cursor.getString(cursor.getColumnIndex(TABLE_EHR_IMAGE)));
                repo.setmTestId(cursor.getString(cursor.getColumnIndex(TABLE_EHR_TESTID)));
                testReportModelArrayList.add(repo);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return testReportModelArrayList;
    }

    /**
     * Reads every prescription row into a PrescriptionModel, copying all fifteen columns that
     * insertprescription writes; the id column is not read.
     */
    public List<PrescriptionModel> getPrescription() {
        List<PrescriptionModel> prescriptionModelArrayList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_PRESCRIPTION;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                PrescriptionModel pres = new PrescriptionModel();
                pres.setMedicationId(cursor.getString(cursor.getColumnIndex(TABLE_PRESCRIPTION_MEDICATIONID)));
                pres.setUserId(cursor.getString(cursor.getColumnIndex(TABLE_PRESCRIPTION_USERID)));
                pres.setMedicineName(cursor.getString(cursor.getColumnIndex(TABLE_PRESCRIPTION_MEDICATIONNAME)));
                pres.setIllness(cursor.getString(cursor.getColumnIndex(TABLE_PRESCRIPTION_Illness)));
                pres.setMedicineForm(cursor.getString(cursor.getColumnIndex(TABLE_PRESCRIPTION_MedicineForm)));
                pres.setMedicineStrength(cursor.getString(cursor.getColumnIndex(TABLE_PRESCRIPTION_MedicineStrength)));
                pres.setMedicineTaking(cursor.getString(cursor.getColumnIndex
                        (TABLE_PRESCRIPTION_MedicineTaking)));
                pres.setQuantity(cursor.getString(cursor.getColumnIndex(TABLE_PRESCRIPTION_Quantity)));
                pres.setMedicineWhen(cursor.getString(cursor.getColumnIndex(TABLE_PRESCRIPTION_MedicineWhen)));
                pres.setStartDate(cursor.getString(cursor.getColumnIndex(TABLE_PRESCRIPTION_StartDate)));
                pres.setEndDate(cursor.getString(cursor.getColumnIndex(TABLE_PRESCRIPTION_EndDate)));
                pres.setLongTerm(cursor.getString(cursor.getColumnIndex(TABLE_PRESCRIPTION_LongTerm)));
                pres.setGeneralInstruction(cursor.getString(cursor.getColumnIndex(TABLE_PRESCRIPTION_GeneralInstruction)));
                pres.setMedicineStrengthForm(cursor.getString(cursor.getColumnIndex(TABLE_PRESCRIPTION_MedicineStrengthForm)));
                pres.setQuantityForm(cursor.getString(cursor.getColumnIndex(TABLE_PRESCRIPTION_QuantityForm)));
                prescriptionModelArrayList.add(pres);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return prescriptionModelArrayList;
    }

    /**
     * getWritableDatabase opens the file, creating it and running DatabaseHelper.onCreate on first
     * use, and it can throw if the database cannot be opened. Returning this lets a caller chain
     * open() onto the constructor.
     */
    public MedienDB open() throws SQLException {
        db = DBHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes the database that open() opened.
     */
    public void close() {
        // SQLiteOpenHelper.close closes the database it opened, but db still points at it. open()
        // must therefore be called again before any further insert, read or clear.
        DBHelper.close();
    }

    /**
     * Deletes every row from the three tables but keeps the tables, so later inserts work without
     * recreating the schema. The three deletes run as separate statements, not in one transaction,
     * so a failure part way through leaves only some tables emptied.
     */
    public void clearTable() {
        db.execSQL("delete from " + TABLE_INVESTIGATIONS);
        db.execSQL("delete from " + TABLE_PRESCRIPTION);
        db.execSQL("delete from " + TABLE_EHR);
    }

    /**
     * Creates the schema on first open. Being static, it holds no reference to the enclosing
     * MedienDB.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Left empty. With version 1 it runs only if DATABASE_VERSION is raised, and even then no
         * table is changed, so existing tables keep their old columns.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

        /**
         * Runs once, when the database file does not yet exist. Every column is TEXT with no key,
         * NOT NULL or UNIQUE constraint, so any string, NULL or duplicate row is accepted.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            String CREATE_TABLE_INVESTIGATION = "CREATE TABLE " + TABLE_INVESTIGATIONS + "("
                    + TABLE_INVESTIGATIONS_ID + " TEXT, "
                    + TABLE_INVESTIGATIONS_CATEGORY + " TEXT, "
                    + TABLE_INVESTIGATIONS_CATEGORYID + " TEXT, "
                    + TABLE_INVESTIGATIONS_TEXT + " TEXT, "
                    + TABLE_INVESTIGATIONS_REMARK + " TEXT, "
                    + TABLE_INVESTIGATIONS_DATE + " TEXT, "
                    + TABLE_INVESTIGATIONS_INVESTIGATIONSID + " TEXT"
                    + ");";


            String CREATE_TABLE_EHR = "CREATE TABLE " + TABLE_EHR + "("
                    + TABLE_EHR_ID + " TEXT, "
                    + TABLE_EHR_NAME + " TEXT, "
                    + TABLE_EHR_DATE + " TEXT, "
                    + TABLE_EHR_NOTE + " TEXT, "
                    + TABLE_EHR_RESULT + " TEXT, "
                    + TABLE_EHR_IMAGE + " TEXT, "
                    + TABLE_EHR_TESTID + " TEXT"
                    + ");";

            String CREATE_TABLE_PRESCRIPTION = "CREATE TABLE " + TABLE_PRESCRIPTION + "(" +
                    TABLE_PRESCRIPTION_ID + " TEXT, " +
                    TABLE_PRESCRIPTION_MEDICATIONID + " TEXT, " +
                    TABLE_PRESCRIPTION_USERID + " TEXT, " +
                    TABLE_PRESCRIPTION_MEDICATIONNAME + " TEXT, " +
                    TABLE_PRESCRIPTION_Illness + " TEXT, " +
                    TABLE_PRESCRIPTION_MedicineForm + " TEXT, " +
                    TABLE_PRESCRIPTION_MedicineStrength + " TEXT, " +
                    TABLE_PRESCRIPTION_MedicineTaking + " TEXT, " +
                    TABLE_PRESCRIPTION_Quantity + " TEXT, " +
                    TABLE_PRESCRIPTION_MedicineWhen + " TEXT, " +
                    TABLE_PRESCRIPTION_StartDate + " TEXT, " +
                    TABLE_PRESCRIPTION_EndDate + " TEXT, " +
                    TABLE_PRESCRIPTION_LongTerm + " TEXT, " +
                    TABLE_PRESCRIPTION_GeneralInstruction + " TEXT, " +
                    TABLE_PRESCRIPTION_MedicineStrengthForm + " TEXT, " +
                    TABLE_PRESCRIPTION_QuantityForm + " TEXT" + ");";
            // The three tables share no keys, so the order in which they are created does not
            // matter.
            db.execSQL(CREATE_TABLE_INVESTIGATION);
            db.execSQL(CREATE_TABLE_PRESCRIPTION);
            db.execSQL(CREATE_TABLE_EHR);

        }
    }
}
