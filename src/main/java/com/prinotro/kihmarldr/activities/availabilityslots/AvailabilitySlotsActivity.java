/*
 * Shows the signed-in doctor's time slots as a read-only list. On create it checks connectivity.
 * When online, it requests API_DOCTORTIMESLOT with the doctor id appended and turns each array
 * element into a map of three display strings. SimpleAdapter binds those strings to the day, time
 * and booked views of a row. The map keys reuse the JSON tag constants, so the same constants name
 * both the response fields and the adapter columns. When offline, only a toast is shown and the
 * list stays empty.
 */
package com.prinotro.kihmarldr.activities.availabilityslots;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;
import com.prinotro.kihmarldr.manager.InternetManager;
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.manager.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the signed-in doctor's time slots: day, time and whether each is booked.
 */
public class AvailabilitySlotsActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {
    private Activity mActivity;
    private ListView lvSlots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_availability_slots);
        mActivity = this;
        initialiseUI();
        setActionBar();
    }

    private void initialiseUI() {
        TextView mTitleTextView = (TextView) findViewById(R.id.custom_header_title_text);
        mTitleTextView.setText(getResources().getString(R.string.availability_slots));
        lvSlots = (ListView) findViewById(R.id.lvSlots);
        // Without a connection, no request is made.
        if (Utils.checkInternetConnection(mActivity))
            getTimeSlotsApi();
        else
            Toast.makeText(mActivity, getResources().getString(R.string.common_error_msg), Toast.LENGTH_LONG).show();
    }

    private void getTimeSlotsApi() {
        // The doctor id is appended directly to the URL constant, with no separator added here.
        InternetManager manager = new InternetManager(API_DOCTORTIMESLOT + PrefernceManager.getDoctorID(mActivity));
        manager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                try {
                    JSONArray jsonArray = new JSONArray(successResponse);
                    // The response's day number counts from 1: DayId 1 reads days[0], DayId 2
                    // reads days[1]. A missing DayId gives optInt 0, and 0 or any value past the
                    // array's end throws an index exception. That exception lands in the catch
                    // below before any adapter is set.
                    String[] days = getResources().getStringArray(R.array.slot_days);
                    ArrayList<HashMap<String, String>> slots = new ArrayList<HashMap<String, String>>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        HashMap<String, String> slot = new HashMap<String, String>();
                        slot.put(JSON_SCHEDULE_DAYID, days[jsonObject.optInt(JSON_SCHEDULE_DAYID) - 1]);
                        // The time column joins start and end, so a start of 09:00 and an end of
                        // 09:30 show as "09:00 - 09:30". A missing field leaves its side empty.
                        slot.put(JSON_SCHEDULE_STARTTIME, jsonObject.optString(JSON_SCHEDULE_STARTTIME) + " - " + jsonObject.optString(JSON_SCHEDULE_ENDTIME));
                        // optBoolean gives false for a missing or unreadable flag, so such a slot
                        // is shown as free.
                        slot.put(JSON_SCHEDULE_TIMESLOTISBOOKED, getResources().getString(jsonObject.optBoolean(JSON_SCHEDULE_TIMESLOTISBOOKED)
                                ? R.string.slot_booked : R.string.slot_free));
                        slots.add(slot);
                    }
                    // The key array and the view-id array pair by position: day with txtDay, time
                    // with txtTime and booked with txtBooked.
                    lvSlots.setAdapter(new SimpleAdapter(mActivity, slots, R.layout.adapter_availability_slot,
                            new String[]{JSON_SCHEDULE_DAYID, JSON_SCHEDULE_STARTTIME, JSON_SCHEDULE_TIMESLOTISBOOKED},
                            new int[]{R.id.txtDay, R.id.txtTime, R.id.txtBooked}));
                    // An empty array still sets an empty adapter, then shows the no-records toast.
                    if (slots.isEmpty()) {
                        Toast.makeText(mActivity, getResources().getString(R.string.norecords), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // A parse failure shows the same toast as an empty result, and the list keeps
                    // whatever it showed before.
                    Toast.makeText(mActivity, getResources().getString(R.string.norecords), Toast.LENGTH_LONG).show();
                }
            }

            // A failed request leaves the list empty and shows no message.
            @Override
            public void responseFailure(String failureResponse) {

            }
        });
    }

    /**
     * Builds the custom header with this screen's title; its back arrow finishes the screen.
     */
    public void setActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_header, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.custom);
        mTitleTextView.setText(getResources().getString(R.string.availability_slots));
        ImageView imgView = (ImageView) mCustomView.findViewById(R.id.custom_header_iv_left);
        imgView.setBackgroundResource(R.drawable.back);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getSupportActionBar().setCustomView(mCustomView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }
}
