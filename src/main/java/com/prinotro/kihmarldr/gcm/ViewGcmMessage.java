/*
 * Shows a pushed message as a cancelable dialog. onCreate hides the action bar, and getIntentDatas
 * passes the intent's "message" and "type" extras to showExitDialog.
 */
package com.prinotro.kihmarldr.gcm;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.activities.dialog.NotifictionDialogClass;

public class ViewGcmMessage extends ActionBarActivity {
    private Activity mActivity;
    private String message;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gcm_show);
        mActivity = this;


        getSupportActionBar().hide();
        getIntentDatas();

    }

    private void getIntentDatas() {

        message = getIntent().getStringExtra("message");
        type = getIntent().getStringExtra("type");


        // The type extra is passed as the dialog's second argument, which showExitDialog names
        // imageUrl.
        showExitDialog(message, type);

    }

    /**
     * Marked cancelable so a back press can dismiss the dialog.
     */
    private void showExitDialog(String message, String imageUrl) {

        NotifictionDialogClass mNotifictionDialogClass = new NotifictionDialogClass(mActivity, message, imageUrl);
        mNotifictionDialogClass.setCancelable(true);
        mNotifictionDialogClass.show();

    }


}
