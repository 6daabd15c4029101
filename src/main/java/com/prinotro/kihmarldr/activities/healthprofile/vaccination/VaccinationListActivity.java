package com.prinotro.kihmarldr.activities.healthprofile.vaccination;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.activities.healthprofile.PatientRecordListActivity;

/**
 * The selected patient's vaccinations (list only): name, date and what it is for a row.
 */
public class VaccinationListActivity extends PatientRecordListActivity {

    public VaccinationListActivity() {
        super(R.string.vaccination, R.drawable.vaccinations, API_LIST_VACCINATION, JSON_VACCINE_NAME, JSON_VACCINE_DATE, JSON_VACCINE_FOR);
    }
}
