package com.prinotro.kihmarldr.models;

import java.io.Serializable;

/**
 * A health tracker type (a group or one of its child types).
 */
public class TrackerTypeModel implements Serializable {

    private String mTrackerId;
    private String mTrackerName;

    public void setmTrackerId(String mTrackerId) {
        this.mTrackerId = mTrackerId;
    }

    public void setmTrackerName(String mTrackerName) {
        this.mTrackerName = mTrackerName;
    }
}
