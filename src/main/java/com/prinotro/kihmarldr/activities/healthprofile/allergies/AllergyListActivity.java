package com.prinotro.kihmarldr.activities.healthprofile.allergies;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.activities.healthprofile.PatientRecordListActivity;

/**
 * The selected patient's allergies (list only): name, diagnosed date and reaction a row.
 */
public class AllergyListActivity extends PatientRecordListActivity {

    public AllergyListActivity() {
        super(R.string.allergy, R.drawable.allergies, API_LIST_ALLERGIES, JSON_ALLERGIES_NAME, JSON_ALLERGIES_DATE, JSON_ALLERGIES_REACTION);
    }
}
