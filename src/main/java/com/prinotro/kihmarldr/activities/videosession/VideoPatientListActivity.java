/*
 * Shows a doctor's appointments with one patient and lets the user switch between six tabs: All,
 * Approved, Cancelled, Completed, Today and Tomorrow. The appointments arrive as a JSON array from
 * an endpoint built from the stored doctor id and the PatientRecordId intent extra. Each fetch
 * (from initialiseUI, the All tab and onResume) rebuilds all six lists in responseSuccess, keeping
 * only entries whose Type is "3", and binds the All list through setAdaper. The other five tabs
 * only rebind the list view to the lists from the latest successful fetch. The selected tab is
 * marked by making exactly one of view1 to view6 visible and bolding its button.
 */
package com.prinotro.kihmarldr.activities.videosession;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;
import com.prinotro.kihmarldr.flotinganimations.FoldingCell;
import com.prinotro.kihmarldr.manager.InternetManager;
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.manager.Utils;
import com.prinotro.kihmarldr.models.AppoinmentModel;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The state shared by all handlers is the six lists and mAppoinmentlistAdapter. That field is
 * reassigned on every tab switch, and each item-click listener reads it at click time, so toggles
 * go to the adapter bound at that moment.
 */
public class VideoPatientListActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {
    /**
     * Holds the same object as this, used as the Context for toasts, Utils, PrefernceManager and
     * the adapter.
     */
    private Activity mActivity;
    private ListView lstMenus;
    private FoldingCellListAdapter mAppoinmentlistAdapter;


    /**
     * Filled only in responseSuccess; they stay null until the first successful fetch and are
     * replaced with fresh lists at the start of each later one. appoinentModelArrayList holds
     * every Type "3" entry. An entry can also sit in one status list and in one of the today or
     * tomorrow lists, each time as its own model object.
     */
    ArrayList<AppoinmentModel> appoinentModelArrayList;
    ArrayList<AppoinmentModel> approvedModelArrayList;
    ArrayList<AppoinmentModel> cancelledModelArrayList;
    ArrayList<AppoinmentModel> completedModelArrayList;
    ArrayList<AppoinmentModel> todaysArrayList;
    ArrayList<AppoinmentModel> tomorrowsArrayList;

    /**
     * Scratch reference overwritten by each getModelValues call; callers use the returned object,
     * not this field.
     */
    AppoinmentModel appoinentModel;
    TextView edt;
    public TextView allbtn,approvebtn,cancelledBtn,completedBtn,todayBtn,tomorrowBtn;

    private Calendar calendar;
    /**
     * Date captured once in initialiseUI and used as the initial selection of the picker built in
     * onCreateDialog; it is not refreshed later.
     */
    private int year, month, day;

    /**
     * Tab indicators as set by the click handlers: view1 All, view2 Today, view3 Tomorrow, view4
     * Approved, view5 Cancelled, view6 Completed.
     */
    public View view1, view2, view3, view4, view5, view6;

    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initialiseUI, whose findViewById calls read views from it;
        // setActionBar runs afterwards, so the first fetch starts before the custom header is
        // installed.
        setContentView(R.layout.activity_doctors_appointment);
        mActivity = this;
        initialiseUI();
        setActionBar();


    }

    /**
     * Binds the views, marks All as selected and starts the first fetch when Utils reports a
     * connection (otherwise it only shows a message), then installs one click handler per tab.
     * Only the All handler fetches again; the others rebind lists that are already built.
     */
    private void initialiseUI() {
        // Calender code
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        lstMenus = (ListView) findViewById(R.id.lstMenus);
        TextView mTitleTextView = (TextView) findViewById(R.id.custom_header_title_text);
        mTitleTextView.setText(getResources().getString(R.string.appoinments));
        allbtn = (TextView) findViewById(R.id.allBtn);
        approvebtn = (TextView) findViewById(R.id.approveBtn);
        cancelledBtn = (TextView) findViewById(R.id.cancelBtn);
        completedBtn = (TextView) findViewById(R.id.compltedBtn);
        todayBtn = (TextView) findViewById(R.id.todayBtn);
        tomorrowBtn = (TextView) findViewById(R.id.tomorrowBtn);

        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);

        view4 = findViewById(R.id.view4);
        view5 = findViewById(R.id.view5);
        view6 = findViewById(R.id.view6);

        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);

        view4.setVisibility(View.GONE);
        view5.setVisibility(View.GONE);
        view6.setVisibility(View.GONE);
        allbtn.setTypeface(Typeface.DEFAULT_BOLD);
        approvebtn.setTypeface(Typeface.DEFAULT);
        cancelledBtn.setTypeface(Typeface.DEFAULT);
        completedBtn.setTypeface(Typeface.DEFAULT);
        todayBtn.setTypeface(Typeface.DEFAULT);
        tomorrowBtn.setTypeface(Typeface.DEFAULT);

        if (Utils.checkInternetConnection(mActivity))
            getAppoinmentListApi();
        else
            Utils.showtoast(mActivity,getResources().getString(R.string.common_error_msg));

        // All tab: resets the indicators and refetches, so the All list is rebound in setAdaper
        // only after the new response is parsed.
        allbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);

                view4.setVisibility(View.GONE);
                view5.setVisibility(View.GONE);
                view6.setVisibility(View.GONE);
                allbtn.setTypeface(Typeface.DEFAULT_BOLD);
                approvebtn.setTypeface(Typeface.DEFAULT);
                cancelledBtn.setTypeface(Typeface.DEFAULT);
                completedBtn.setTypeface(Typeface.DEFAULT);
                todayBtn.setTypeface(Typeface.DEFAULT);
                tomorrowBtn.setTypeface(Typeface.DEFAULT);

                if (Utils.checkInternetConnection(mActivity))
                    getAppoinmentListApi();
                else
                    Utils.showtoast(mActivity,getResources().getString(R.string.common_error_msg));
            }
        });


        // Approved tab: makes no network call and shows approvedModelArrayList as built by the
        // latest successful fetch. Cancelled, Completed, Today and Tomorrow repeat this pattern
        // with their own list and indicator.
        approvebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view4.setVisibility(View.VISIBLE);
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                view5.setVisibility(View.GONE);
                view6.setVisibility(View.GONE);
                approvebtn.setTypeface(Typeface.DEFAULT_BOLD);
                allbtn.setTypeface(Typeface.DEFAULT);
                cancelledBtn.setTypeface(Typeface.DEFAULT);
                completedBtn.setTypeface(Typeface.DEFAULT);
                todayBtn.setTypeface(Typeface.DEFAULT);
                tomorrowBtn.setTypeface(Typeface.DEFAULT);

                try {
                    lstMenus.setVisibility(View.VISIBLE);
                    // A new adapter is created on every switch, and the item listener below
                    // registers toggles with this new instance.
                    mAppoinmentlistAdapter = new FoldingCellListAdapter(mActivity, approvedModelArrayList);
                    lstMenus.setAdapter(mAppoinmentlistAdapter);
                    // The cast assumes every row view the adapter returns is a FoldingCell. The
                    // listener toggles that cell and then records the toggle against the row
                    // position in the current adapter.
                    lstMenus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ((FoldingCell) view).toggle(false);
                            // register in adapter that state for selected cell is toggled
                            mAppoinmentlistAdapter.registerToggle(position);
                        }
                    });
                } catch (Exception e) {
                    // Any exception from building or binding the adapter lands here: the list is
                    // hidden and a no-records toast is shown, while the tab indicator stays
                    // switched.
                    lstMenus.setVisibility(View.GONE);
                    Toast.makeText(mActivity, getResources().getString(R.string.norecords), Toast.LENGTH_LONG).show();
                }
            }
        });

        // Cancelled tab: same steps as Approved, using cancelledModelArrayList and view5.
        cancelledBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view5.setVisibility(View.VISIBLE);
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                view4.setVisibility(View.GONE);
                view6.setVisibility(View.GONE);
                cancelledBtn.setTypeface(Typeface.DEFAULT_BOLD);
                allbtn.setTypeface(Typeface.DEFAULT);
                approvebtn.setTypeface(Typeface.DEFAULT);
                completedBtn.setTypeface(Typeface.DEFAULT);
                todayBtn.setTypeface(Typeface.DEFAULT);
                tomorrowBtn.setTypeface(Typeface.DEFAULT);

                try {
                    lstMenus.setVisibility(View.VISIBLE);
                    mAppoinmentlistAdapter = new FoldingCellListAdapter(mActivity, cancelledModelArrayList);
                    lstMenus.setAdapter(mAppoinmentlistAdapter);
                    lstMenus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ((FoldingCell) view).toggle(false);
                            // register in adapter that state for selected cell is toggled
                            mAppoinmentlistAdapter.registerToggle(position);
                        }
                    });
                } catch (Exception e) {
                    lstMenus.setVisibility(View.GONE);
                    Toast.makeText(mActivity, getResources().getString(R.string.norecords), Toast.LENGTH_LONG).show();
                }
            }
        });

        // Completed tab: same steps as Approved, using completedModelArrayList and view6.
        completedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view6.setVisibility(View.VISIBLE);
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                view4.setVisibility(View.GONE);
                view5.setVisibility(View.GONE);
                completedBtn.setTypeface(Typeface.DEFAULT_BOLD);
                allbtn.setTypeface(Typeface.DEFAULT);
                approvebtn.setTypeface(Typeface.DEFAULT);
                cancelledBtn.setTypeface(Typeface.DEFAULT);
                todayBtn.setTypeface(Typeface.DEFAULT);
                tomorrowBtn.setTypeface(Typeface.DEFAULT);

                try {
                    lstMenus.setVisibility(View.VISIBLE);
                    mAppoinmentlistAdapter = new FoldingCellListAdapter(mActivity, completedModelArrayList);
                    lstMenus.setAdapter(mAppoinmentlistAdapter);
                    lstMenus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ((FoldingCell) view).toggle(false);
                            // register in adapter that state for selected cell is toggled
                            mAppoinmentlistAdapter.registerToggle(position);
                        }
                    });
                } catch (Exception e) {
                    lstMenus.setVisibility(View.GONE);
                    Toast.makeText(mActivity, getResources().getString(R.string.norecords), Toast.LENGTH_LONG).show();
                }
            }
        });

        // Today tab: same steps as Approved, using todaysArrayList, which responseSuccess filled
        // by comparing each AppointmentDate with the current day.
        todayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view2.setVisibility(View.VISIBLE);
                view1.setVisibility(View.GONE);
                view5.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                view4.setVisibility(View.GONE);
                view6.setVisibility(View.GONE);
                todayBtn.setTypeface(Typeface.DEFAULT_BOLD);
                allbtn.setTypeface(Typeface.DEFAULT);
                approvebtn.setTypeface(Typeface.DEFAULT);
                cancelledBtn.setTypeface(Typeface.DEFAULT);
                completedBtn.setTypeface(Typeface.DEFAULT);
                tomorrowBtn.setTypeface(Typeface.DEFAULT);

                try {
                    lstMenus.setVisibility(View.VISIBLE);
                    mAppoinmentlistAdapter = new FoldingCellListAdapter(mActivity, todaysArrayList);
                    lstMenus.setAdapter(mAppoinmentlistAdapter);
                    lstMenus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ((FoldingCell) view).toggle(false);
                            // register in adapter that state for selected cell is toggled
                            mAppoinmentlistAdapter.registerToggle(position);
                        }
                    });
                } catch (Exception e) {
                    lstMenus.setVisibility(View.GONE);
                    Toast.makeText(mActivity, getResources().getString(R.string.norecords), Toast.LENGTH_LONG).show();
                }
            }
        });

        // Tomorrow tab: same steps as Approved, using tomorrowsArrayList and view3.
        tomorrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view3.setVisibility(View.VISIBLE);
                view1.setVisibility(View.GONE);
                view5.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                view4.setVisibility(View.GONE);
                view6.setVisibility(View.GONE);
                tomorrowBtn.setTypeface(Typeface.DEFAULT_BOLD);
                allbtn.setTypeface(Typeface.DEFAULT);
                approvebtn.setTypeface(Typeface.DEFAULT);
                cancelledBtn.setTypeface(Typeface.DEFAULT);
                completedBtn.setTypeface(Typeface.DEFAULT);
                todayBtn.setTypeface(Typeface.DEFAULT);

                try {
                    lstMenus.setVisibility(View.VISIBLE);
                    mAppoinmentlistAdapter = new FoldingCellListAdapter(mActivity, tomorrowsArrayList);
                    lstMenus.setAdapter(mAppoinmentlistAdapter);
                    lstMenus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ((FoldingCell) view).toggle(false);
                            // register in adapter that state for selected cell is toggled
                            mAppoinmentlistAdapter.registerToggle(position);
                        }
                    });
                } catch (Exception e) {
                    lstMenus.setVisibility(View.GONE);
                    Toast.makeText(mActivity, getResources().getString(R.string.norecords), Toast.LENGTH_LONG).show();
                }
            }
        });




    }




    /**
     * Replaces the action bar content with the custom_header layout. The home and up affordances
     * are turned off, so the left image of the custom view is the only back control, and it
     * finishes the activity.
     */
    public void setActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_header, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.custom);
        mTitleTextView.setText(getResources().getString(R.string.VideoSession));
        ImageView imgView = (ImageView) mCustomView.findViewById(R.id.custom_header_iv_left);
        // This local view1 is the header's right-hand image and shadows the tab-indicator field of
        // the same name inside this method.
        ImageView view1 = (ImageView) mCustomView.findViewById(R.id.custom_header_iv_right);

        imgView.setBackgroundResource(R.drawable.back);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The custom view appears only once setDisplayShowCustomEnabled(true) is also set.
        getSupportActionBar().setCustomView(mCustomView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);


    }

    /**
     * Requests the appointment list through InternetManager for the stored doctor id and the
     * intent's PatientRecordId extra. The result is handled in the listener, which rebuilds the
     * lists and binds the All tab.
     */
    private void getAppoinmentListApi() {
        InternetManager manager = new InternetManager("https://api.clinic.example/api/DoctorLogin/AppointmentPatientList?DoctorId=" + PrefernceManager.getDoctorID(mActivity)+"&PatientRecordId=" + getIntent().getStringExtra("PatientRecordId"));
        manager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                // All six lists are recreated before parsing, so each response replaces the
                // previous content instead of appending to it.
                appoinentModelArrayList = new ArrayList<>();
                approvedModelArrayList = new ArrayList<>();
                cancelledModelArrayList = new ArrayList<>();
                completedModelArrayList = new ArrayList<>();
                todaysArrayList = new ArrayList<>();
                tomorrowsArrayList = new ArrayList<>();

                System.out.println("Response:" + response.length());
                // The raw response is stored under "appoinmentlist" before parsing, so it is kept
                // even when parsing below fails.
                PrefernceManager.saveaData(mActivity, "appoinmentlist", response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Only entries whose Type string equals "3" enter any list. Because
                        // optString is used, a missing Type compares as not equal instead of
                        // throwing.
                        if(jsonObject.optString("Type").equals("3")) {
                            appoinentModelArrayList.add(getModelValues(jsonObject));

                            // Status matching is exact and case-sensitive; an entry with any other
                            // AppointmentStatus appears only in the All list.
                            if (jsonObject.optString("AppointmentStatus").equals("Approved")) {
                                approvedModelArrayList.add(getModelValues(jsonObject));
                            } else if (jsonObject.optString("AppointmentStatus").equals("Cancelled")) {
                                cancelledModelArrayList.add(getModelValues(jsonObject));
                            } else if (jsonObject.optString("AppointmentStatus").equals("Completed")) {
                                completedModelArrayList.add(getModelValues(jsonObject));
                            }
                            // The today and tomorrow keys are rebuilt for every entry from the
                            // current clock. The pattern prints the date followed by a literal
                            // T00:00:00, so a time such as 14:30 formats to that day at 00:00:00.
                            // add(DATE, 1) rolls correctly across month and year ends.
                            Calendar c = Calendar.getInstance();
                            System.out.println("Current time => " + c.getTime());
                            SimpleDateFormat tointervaldf = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00");
                            String formattodaydate = tointervaldf.format(c.getTime());
                            c.add(Calendar.DATE, 1);
                            String formattomrrwdate = tointervaldf.format(c.getTime());
                            // gmodifyDateLayout puts AppointmentDate into the same midnight form,
                            // so both sides compare as plain strings. An entry that matches
                            // neither day stays only in All and in its status list.
                            String date = gmodifyDateLayout(jsonObject.optString("AppointmentDate"));
                            if (date.equals(formattodaydate)) {
                                todaysArrayList.add(getModelValues(jsonObject));
                            } else if (date.equals(formattomrrwdate)) {
                                tomorrowsArrayList.add(getModelValues(jsonObject));
                            }
                        }
                    }

                    // Reached only if every entry parsed. On an exception the toast shows instead,
                    // the All list is not rebound, and the other tabs see only the entries added
                    // before the failure.
                    setAdaper();
                } catch (Exception e) {
                    Toast.makeText(mActivity, getResources().getString(R.string.medicine_errormsg), Toast.LENGTH_LONG).show();
                }
            }

            // A failure does nothing here, so the lists and adapter from the previous successful
            // fetch stay as they were.
            @Override
            public void responseFailure(String response) {

            }
        });
    }

    //calender code
    @Override
    protected Dialog onCreateDialog(int id) {
        // Builds the date picker for id 999, preselected with the date captured in initialiseUI;
        // any other id returns null.
        if (id == 999) {
            return new DatePickerDialog(this, myDateListener, year, month, day);
        }
        return null;
    }

    /**
     * Passes the picked date to showDate; the month arrives zero-based, which is the form
     * Calendar.set expects.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0,
                              int arg1, int arg2, int arg3) {
            // arg1 = year
            // arg2 = month
            // arg3 = day
            showDate(arg1, arg2, arg3);
        }
    };

    /**
     * Shows a validation toast when the picked date is not later than the current instant, and
     * does nothing otherwise.
     */
    private void showDate(int year, int month, int day) {

        Calendar c = Calendar.getInstance();
        // Resetting to the epoch clears seconds and milliseconds. set() then replaces only year,
        // month and day, so the hour and minute are those the epoch has in the device time zone
        // (midnight in UTC). As a result, picking today shows the warning unless the current time
        // is still before that clock time, while a later day passes.
        c.setTimeInMillis(0);
        c.set(year, month, day);
        Date chosenDate = c.getTime();

        SimpleDateFormat df1 = new SimpleDateFormat("dd/MM/yyyy");
        long chooseddateMs = chosenDate.getTime();//your date in ms to compare

        long nowMs = System.currentTimeMillis();

        // The check uses >=, so an equal instant also counts as too early.
        if (nowMs >= chooseddateMs) {
            Toast.makeText(mActivity, getResources().getString(R.string.appt_date_validationmsg), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps one JSON entry to a new AppoinmentModel, reading every key with optString so that a
     * missing key yields an empty string rather than an exception. responseSuccess calls it once
     * for each list an entry joins, so each list gets a separate object.
     */
    private AppoinmentModel getModelValues(JSONObject jsonObject) {
        appoinentModel = new AppoinmentModel();

        appoinentModel.setmPatientName(jsonObject.optString("PatientName"));
        appoinentModel.setmPatientRecordNumber(jsonObject.optString("PatientRecordNumber"));

        appoinentModel.setId(jsonObject.optString("AppointmentId"));
        appoinentModel.setmPatientRecordId(jsonObject.optString("PatientRecordId"));
        appoinentModel.setmDepartmentId(jsonObject.optString("DepartmentId"));
        appoinentModel.setmDoctor(jsonObject.optString("Doctor"));
        appoinentModel.setmStatus(jsonObject.optString("Status"));
        appoinentModel.setmDepartment(jsonObject.optString("Department"));
        appoinentModel.setmAppointmentStatus(jsonObject.optString("AppointmentStatus"));
        appoinentModel.setmDepartmentName(jsonObject.optString("DepartmentName"));
        appoinentModel.setmType(jsonObject.optString("Type"));
        appoinentModel.setmDoctorId(jsonObject.optString("DoctorId"));
        appoinentModel.setmDayId(jsonObject.optString("DayId"));
        appoinentModel.setmStartTime(jsonObject.optString("StartTime"));
        appoinentModel.setmEndTime(jsonObject.optString("EndTime"));
        appoinentModel.setmAppointmentDate(jsonObject.optString("AppointmentDate"));
        appoinentModel.setmReason(jsonObject.optString("Reason"));
        appoinentModel.setmHospitalName(jsonObject.optString("HospitalName"));
        appoinentModel.setmCountryName(jsonObject.optString("CountryName"));
        appoinentModel.setmIsFreecall(jsonObject.optString("IsFreecall"));
        appoinentModel.setmDuration(jsonObject.optString("Duration"));
        appoinentModel.setmOrderID(jsonObject.optString("OrderId"));
        appoinentModel.setmDoctorImage(jsonObject.optString("DoctorImage"));
        return appoinentModel;
    }


    /**
     * Binds the All list with the same adapter and toggle wiring the tab handlers use. It is
     * called only after a response parsed without an exception.
     */
    private void setAdaper() {

        try {
            lstMenus.setVisibility(View.VISIBLE);
            mAppoinmentlistAdapter = new FoldingCellListAdapter(mActivity, appoinentModelArrayList);
            lstMenus.setAdapter(mAppoinmentlistAdapter);
            lstMenus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ((FoldingCell) view).toggle(false);
                    // register in adapter that state for selected cell is toggled
                    mAppoinmentlistAdapter.registerToggle(position);
                }
            });
        } catch (Exception e) {
            lstMenus.setVisibility(View.GONE);
            Toast.makeText(mActivity, getResources().getString(R.string.norecords), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Runs after onCreate on first start and again on every return to the activity. It resets to
     * the All tab and fetches again, so on first start with a connection two fetches are issued,
     * one from initialiseUI and one here. Unlike initialiseUI, the offline message here uses Toast
     * directly.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The indicators are reset before the fetch because the All list is what setAdaper binds
        // once the response arrives.
        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);

        view4.setVisibility(View.GONE);
        view5.setVisibility(View.GONE);
        view6.setVisibility(View.GONE);
        allbtn.setTypeface(Typeface.DEFAULT_BOLD);
        approvebtn.setTypeface(Typeface.DEFAULT);
        cancelledBtn.setTypeface(Typeface.DEFAULT);
        completedBtn.setTypeface(Typeface.DEFAULT);
        todayBtn.setTypeface(Typeface.DEFAULT);
        tomorrowBtn.setTypeface(Typeface.DEFAULT);

        if (Utils.checkInternetConnection(mActivity))
            getAppoinmentListApi();
        else
            Toast.makeText(mActivity, getResources().getString(R.string.common_error_msg), Toast.LENGTH_LONG).show();


    }

    /**
     * Converts a server timestamp to the day with a literal 00:00:00 time, the same form
     * responseSuccess builds for today and tomorrow.
     */
    public String gmodifyDateLayout(String inputDate) throws ParseException {
        // Parsing with a ParsePosition returns null instead of throwing, and it reads only the
        // leading text that fits the pattern, so trailing parts such as fractional seconds are
        // ignored.
        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate, new ParsePosition(0));
        if (date == null) {
            // no readable date: the appointment is neither today's nor tomorrow's
            return inputDate;
        }
        // Reformatting drops the parsed time, so any hour on the same day produces the same
        // string.
        SimpleDateFormat tointervaldf = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00");
        return tointervaldf.format(date);
    }
}
