package com.prinotro.kihmarldr.activities.healthprofile.surgery;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.activities.healthprofile.PatientRecordListActivity;

/**
 * The selected patient's surgeries (list only): name, date and who did it a row.
 */
public class SurgeryListActivity extends PatientRecordListActivity {

    public SurgeryListActivity() {
        super(R.string.surgery, R.drawable.surgery, API_LIST_SURGERY, JSON_SURGERY_NAME, JSON_SURGERY_DATE, JSON_SURGERY_DONEBY);
    }
}
