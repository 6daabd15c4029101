package com.prinotro.kihmarldr.activities.healthsummary;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.activities.healthprofile.PatientRecordListActivity;

/**
 * The selected patient's latest health tracker readings: tracker name, date and value a row.
 */
public class RecentHealthTrackerListActivity extends PatientRecordListActivity {

    public RecentHealthTrackerListActivity() {
        super(R.string.healthsummary_title, R.drawable.healthsummary, API_GETHEALTHTRACKER_RECENTLIST, "TypeName", "RecordedDate", "Value");
    }
}
