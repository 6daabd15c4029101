/*
 * The same tracker-type list as HealthTrackerActivity, inside a fragment. onCreateView inflates
 * the layout, and initialiseUI reads the tracker-type JSON cached by PrefernceManager into headers
 * and per-header child names. It binds them to an ExpandableListAdapter with the first nine groups
 * expanded and group clicks consumed. With no cached string, getTrackerListApi fetches the array,
 * saves it and calls initialiseUI again, which then takes the cached branch. Views are looked up
 * in mRootView, and there is no action bar setup.
 */
package com.prinotro.kihmarldr.activities.healthvitals;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.adapters.ExpandableListAdapter;
import com.prinotro.kihmarldr.manager.InternetManager;
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.models.TrackerTypeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthTrackerFragment extends Fragment {
    private Activity mActivity;
    private View mRootView;
    PreferenceManager preferenceManager;
    private TrackerTypeModel trackerTypeModel,trackerTypeParentModel;
    /**
     * The child list is flat across all parents and is what the adapter receives; the parent list
     * gets one model per parent.
     */
    private ArrayList<TrackerTypeModel> trackerTypeModelArrayList,trackerTypeParentModelArrayList;
    ExpandableListAdapter listAdapter;
    ExpandableListView expListView;
    List<String> listDataHeader;
    /**
     * Maps each header name to its child names; a repeated header name keeps only the last
     * parent's children.
     */
    HashMap<String, List<String>> listDataChild;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.activity_healthtracker, container, false);
        mActivity = getActivity();
        mActivity = getActivity();
        // Runs after mRootView and mActivity are set, since it finds views in mRootView and passes
        // mActivity to the adapter and preference calls.
        initialiseUI();
        return mRootView;
    }
    private void initialiseUI() {
        expListView = (ExpandableListView) mRootView.findViewById(R.id.lvExp);
        // Recreated on every call so the second run after a fetch starts from empty lists instead
        // of adding to the old ones.
        trackerTypeParentModelArrayList = new ArrayList<>();
        trackerTypeModelArrayList = new ArrayList<>();
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        TextView mTitleTextView = (TextView) mRootView.findViewById(R.id.custom_header_title_text);
        mTitleTextView.setText(getResources().getString(R.string.more_healthtools));
        String trackerList=PrefernceManager.getHealthTrackers(mActivity);
        if(!trackerList.equals("")) {
            try {
                JSONArray jsonArray = new JSONArray(trackerList);
                System.out.println("07102015:jsonArray"+jsonArray);
                for (int i = 0; i < jsonArray.length(); i++) {
                    List<String> childItems = new ArrayList<String>();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    System.out.println("07102015:jsonObject"+jsonObject);
                    trackerTypeParentModelArrayList.add(getTrackerParentModelValues(jsonObject));
                    listDataHeader.add(jsonObject.optString("TypeName"));
                    // A parent without a ChildType key makes getJSONArray throw, which stops the
                    // loop; parents read before it stay.
                    JSONArray childType=jsonObject.getJSONArray("ChildType");
                    System.out.println("07102015: JSONArray childType "+childType);
                    for(int j=0;j<childType.length();j++){
                        JSONObject object=childType.getJSONObject(j);
                        System.out.println("07102015: JSONObject object "+object);
                        childItems.add(object.optString("TypeName"));
                        trackerTypeModelArrayList.add(getTrackerModelValues(object));
                        // Re-put once per child with the same list; a parent with no children gets
                        // a header but no map entry.
                        listDataChild.put(listDataHeader.get(i), childItems);
                    }
                }
            }catch (Exception e){

            }
            // Built even after a partial parse, over whatever headers and children were collected.
            listAdapter = new ExpandableListAdapter(mActivity, listDataHeader, listDataChild, trackerTypeModelArrayList);

            expListView.setAdapter(listAdapter);
            // Opens groups 0 to 8 by position, nine in all.
            expListView.expandGroup(0);
            expListView.expandGroup(1);
            expListView.expandGroup(2);
            expListView.expandGroup(3);
            expListView.expandGroup(4);
            expListView.expandGroup(5);
            expListView.expandGroup(6);
            expListView.expandGroup(7);
            expListView.expandGroup(8);
            expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View view,
                                            int i, long l) {
                    // Consuming the click stops the list's own expand and collapse handling.
                    return true; // This way the expander cannot be collapsed
                }
            });
        }else{
            /**
             * Get tracker list api call
             */
            getTrackerListApi();
        }
    }
    private TrackerTypeModel getTrackerModelValues(JSONObject jsonObject){
        trackerTypeModel = new TrackerTypeModel();
        trackerTypeModel.setmTrackerId(jsonObject.optString("TrackerTypeId"));
        trackerTypeModel.setmTrackerName(jsonObject.optString("TypeName"));
        return trackerTypeModel;
    }

    private TrackerTypeModel getTrackerParentModelValues(JSONObject jsonObject){
        trackerTypeParentModel = new TrackerTypeModel();
        trackerTypeParentModel.setmTrackerId(jsonObject.optString("TrackerTypeId"));
        trackerTypeParentModel.setmTrackerName(jsonObject.optString("TypeName"));
        return trackerTypeParentModel;
    }

    /**
     * To get the tracker list
     */
    private void getTrackerListApi() {
        InternetManager callApi = new InternetManager("https://healthapi.example/api/HealthTracker/TrackerTypeList");
        callApi.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                try {
                    System.out.println("07122015 Health Tracker Response:" + successResponse);
                    JSONArray jsonArray = new JSONArray(successResponse);
                    // Stores the reply so later calls read from cache and no request is made while
                    // the stored string is non-empty.
                    PrefernceManager.saveHealthTrackers(mActivity, jsonArray.toString());
                    // Second pass over the now cached data builds the list.
                    initialiseUI();
                } catch (Exception e) {
                }
            }
            @Override
            public void responseFailure(String failureResponse) {
                // Resources come from mActivity here; on failure only a toast appears and no
                // adapter is set.
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.common_error_msg), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
