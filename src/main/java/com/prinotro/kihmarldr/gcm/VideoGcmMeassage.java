/*
 * Shows an incoming video-call screen with the caller's stored name and picture, and plays a
 * ringtone until the user answers or declines. onCreate builds the views and the player, then
 * getIntentDatas fills the views and wires both buttons. Answering reads the stored "call" flag
 * and resets it, and that flag chooses between VideoCallNotification and SplashActivity. Both
 * paths store "videocall" under the "videocall" key before closing.
 */
package com.prinotro.kihmarldr.gcm;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.activities.common.SplashActivity;
import com.prinotro.kihmarldr.activities.dialog.NotifictionDialogClass;
import com.prinotro.kihmarldr.fcm.VideoCallNotification;
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.manager.Utils;

/**
 * Incoming video-call screen. A ringtone loops from onCreate until one of the two buttons is
 * tapped or the screen closes.
 */
public class VideoGcmMeassage extends ActionBarActivity {
    private Activity mActivity;
    private String message;
    private String type;

    private TextView gcm_tv_message;
    private ImageView imgLogo;

    private ImageView imgCall, imgCancel;


    private TextView txtDocname;
    MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gcm_video);
        mActivity = this;
        Utils.getLock(mActivity);

        imgCall = (ImageView) findViewById(R.id.buttonOk);

        imgCancel = (ImageView) findViewById(R.id.buttonCancel);
        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        txtDocname = (TextView) findViewById(R.id.txtDocName);
        // The ringtone loops with no end, so each button handler calls mp.stop() before leaving
        // the screen, and onDestroy releases the player however the screen closes.
        mp = MediaPlayer.create(this, R.raw.apple_ring);
        mp.setLooping(true);
        mp.start();


        getSupportActionBar().hide();
        getIntentDatas();


    }

    @Override
    protected void onDestroy() {
        mp.release();
        super.onDestroy();
    }

    /**
     * Reads the "message" and "type" extras into fields. It then fills the name and logo from
     * stored preferences, not from the intent, and attaches both click handlers.
     */
    private void getIntentDatas() {


        message = getIntent().getStringExtra("message");
        type = getIntent().getStringExtra("type");
        txtDocname.setText(PrefernceManager.getaData(mActivity, "Docname"));
        // The stored "Imageurl" value is appended as-is to a fixed base address to form the
        // picture's URL.
        Utils.setImageProfileNoProgress(mActivity, "https://api.clinic.example/" + PrefernceManager.getaData(mActivity, "Imageurl"), imgLogo);

        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp.stop();

                mActivity.finish();
            }
        });
        imgCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp.stop();
                // A stored "call" value of exactly "true" opens VideoCallNotification, and any
                // other value opens SplashActivity. Either way "call" is reset to "false", so a
                // later answer tap takes the splash path unless something stores "true" again.
                if (PrefernceManager.getaData(mActivity, "call").equals("true")) {

                    Intent i = new Intent(mActivity, VideoCallNotification.class);
                    mActivity.startActivity(i);
                    PrefernceManager.saveaData(mActivity, "call", "false");
                    PrefernceManager.saveaData(mActivity, "videocall", "videocall");
                    mActivity.finish();

                } else {
                    PrefernceManager.saveaData(mActivity, "call", "false");
                    mActivity.startActivity(new Intent(mActivity, SplashActivity.class));
                    PrefernceManager.saveaData(mActivity, "videocall", "videocall");
                    mActivity.finish();
                }


            }
        });

    }

    /**
     * Builds a NotifictionDialogClass from the given text and image address, makes it cancelable
     * and shows it over this screen.
     */
    private void showExitDialog(String message, String imageUrl) {

        NotifictionDialogClass mNotifictionDialogClass = new NotifictionDialogClass(mActivity, message, imageUrl);
        mNotifictionDialogClass.setCancelable(true);
        mNotifictionDialogClass.show();

    }


}
