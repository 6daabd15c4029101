/*
 * Binds appointment records into FoldingCell rows. Each row shows patient, date and time, colours
 * the status, and decides whether the Join and Cancel controls appear. getView fills a cell only
 * when it first inflates one: getItemViewType returns the position, so the list only recycles a
 * view into the row it was built for, and the reuse path just restores the fold state.
 * registerToggle, registerFold and registerUnfold keep unfoldedIndexes in step with folds done by
 * the caller, so a reused cell is redrawn in that state. Join opens VideoCallActivity for
 * appointment type "3", and Cancel opens CancelAppoiDialog with the appointment id.
 */
package com.prinotro.kihmarldr.activities.videosession;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.activities.dialog.CancelAppoiDialog;
import com.prinotro.kihmarldr.activities.livesession.VideoCallActivity;
import com.prinotro.kihmarldr.flotinganimations.FoldingCell;
import com.prinotro.kihmarldr.manager.Utils;
import com.prinotro.kihmarldr.models.AppoinmentModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

public class FoldingCellListAdapter extends ArrayAdapter<AppoinmentModel> {

  /**
   * Positions the caller has marked as unfolded; a position that is absent is shown folded.
   */
  private HashSet<Integer> unfoldedIndexes = new HashSet<>();
    Context mContext;
    Activity mActvity;
  private View.OnClickListener defaultRequestBtnClickListener;

  /**
   * The same activity is kept both as mContext for colour lookups and as mActvity for image
   * loading, dialogs and starting activities.
   */
  public FoldingCellListAdapter(Activity context, ArrayList<AppoinmentModel> appoinentModelArrayList) {
    super(context, 0, appoinentModelArrayList);
      mContext=context;
      mActvity=context;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
      // get item for selected view

      AppoinmentModel apptModel = getItem(position);
      // if cell is exists - reuse it, if not - create the new one from resource
      FoldingCell cell = (FoldingCell) convertView;
      // Filled and stored as the cell's tag when a cell is inflated, and read back from the tag
      // when a cell is reused.
      ViewHolder viewHolder=null;
     // Any exception during binding is swallowed, and whatever cell exists at that point is
     // returned, possibly only partly filled.
     try {
    if (cell == null) {
      viewHolder = new ViewHolder();
      LayoutInflater vi = LayoutInflater.from(getContext());
      cell = (FoldingCell) vi.inflate(R.layout.cell, parent, false);
      // binding view parts to view holder
      viewHolder.txtDptName = (TextView) cell.findViewById(R.id.txtTitle);
      viewHolder.txtDocName = (TextView) cell.findViewById(R.id.txtName);
      viewHolder.txtApptStaus = (TextView) cell.findViewById(R.id.txtApptStaus);
      viewHolder.txtapptday = (TextView) cell.findViewById(R.id.title_day_label);
      viewHolder.txtapptmon = (TextView) cell.findViewById(R.id.title_mon_label);
      viewHolder.txtapptime = (TextView) cell.findViewById(R.id.title_time_label);
      viewHolder.txt_docpatient = (TextView) cell.findViewById(R.id.txt_docpatient);
      viewHolder.txtHospitalname = (TextView) cell.findViewById(R.id.txt_docHospital);

      viewHolder.txtapptday1 = (TextView) cell.findViewById(R.id.title_day_label1);
      viewHolder.txtapptmon1 = (TextView) cell.findViewById(R.id.title_mon_label1);
      viewHolder.txtapptime1 = (TextView) cell.findViewById(R.id.title_time_label1);
      viewHolder.txtStatus = (TextView) cell.findViewById(R.id.txt_status);
      viewHolder.txtOderid = (TextView) cell.findViewById(R.id.txtOredridvalue);
      viewHolder.DocImage1  = (ImageView) cell.findViewById(R.id.content_avatar);
      viewHolder.DocImage2  = (ImageView) cell.findViewById(R.id.imgProfile);
      // The image URL is a fixed host prefix followed by the model's doctor image path; the same
      // image goes into both avatar views.
      Utils.setImageProfileNoProgress(mActvity,"https://api.clinic.example/"+apptModel.getmDoctorImage(),viewHolder.DocImage1);
      Utils.setImageProfileNoProgress(mActvity,"https://api.clinic.example/"+apptModel.getmDoctorImage(),viewHolder.DocImage2);

      // The labels ending in 1 and the second avatar are a second copy inside the cell and receive
      // the same values as the first set.
      viewHolder.txtHospitalname.setText(apptModel.getmPatientRecordId());
      viewHolder.txt_docpatient.setText(apptModel.getmPatientName());
      viewHolder.txtDptName.setText(apptModel.getmPatientRecordId());
      viewHolder.txtDocName.setText(apptModel.getmPatientName());

      //For Date
      String[] value=Utils.getAppZoneTime(apptModel.getmAppointmentDate()).split(" ");
      viewHolder.txtapptday.setText(value[0]);
      viewHolder.txtapptmon.setText(value[1]+" "+value[2]);
      viewHolder.txtapptday1.setText(value[0]);
      viewHolder.txtapptmon1.setText(value[1]+" "+value[2]);
      String apptstatus=apptModel.getmAppointmentStatus();
      viewHolder.relJoin=(RelativeLayout)cell.findViewById(R.id.relJoin);
      viewHolder.relCancel = (RelativeLayout)cell.findViewById(R.id.relCancel);
      // Colour follows a case-insensitive status match: Cancelled and Rejected share appt_rejected
      // and Expired uses appcolor, while any other value keeps the layout's colour.
      if(apptstatus.equalsIgnoreCase("Cancelled")){
        viewHolder.txtApptStaus.setTextColor(mContext.getResources().getColor(R.color.appt_rejected));
        viewHolder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.appt_rejected));
      }
      else if(apptstatus.equalsIgnoreCase("Approved")){
        viewHolder.txtApptStaus.setTextColor(mContext.getResources().getColor(R.color.appt_approved));
        viewHolder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.appt_approved));
      }

      else if(apptstatus.equalsIgnoreCase("Requested")){
        viewHolder.txtApptStaus.setTextColor(mContext.getResources().getColor(R.color.appt_requested));
        viewHolder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.appt_requested));
      }
      else if(apptstatus.equalsIgnoreCase("Rejected")){
        viewHolder.txtApptStaus.setTextColor(mContext.getResources().getColor(R.color.appt_rejected));
        viewHolder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.appt_rejected));
      }
      else if(apptstatus.equalsIgnoreCase("Completed")){
        viewHolder.txtApptStaus.setTextColor(mContext.getResources().getColor(R.color.appt_completed));
        viewHolder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.appt_completed));
      }
      else if(apptstatus.equalsIgnoreCase("Expired")){
        viewHolder.txtApptStaus.setTextColor(mContext.getResources().getColor(R.color.appcolor));
        viewHolder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.appcolor));
      }
      viewHolder.txtApptStaus.setText(apptstatus);
      viewHolder.txtStatus.setText(apptstatus);

        // For Time
        try
        {
            String strStart = apptModel.getmStartTime();
            String startTime=Utils.getZoneTime(strStart);
            viewHolder.txtapptime.setText(startTime);
            viewHolder.txtapptime1.setText(startTime);
        }
        catch (Exception e)
        {

        }

        //For OrderId
        if (!apptModel.getmOrderID().equals("null"))
        {
            viewHolder.txtOderid.setText(apptModel.getmOrderID());
        }

        // Visibility is decided in two passes: first from duration and the free-call flag, then
        // overridden by getmStatus, which is a different field from the getmAppointmentStatus used
        // for colouring.
        String ApptStaus=apptModel.getmStatus();
        float duration=0.0f;
        if (!apptModel.getmDuration().equals("null"))
        {
            // The duration text "null" leaves duration at 0, which counts as short; a non-numeric
            // value throws, and the outer catch ends binding.
            duration = Float.valueOf(apptModel.getmDuration());
        }
        // With duration 2.5, a free-call value of "true" hides both controls, "false" shows both,
        // and "null" leaves them as laid out; a duration of 5 hides both.
        if (duration<=3)
        {
            if (!apptModel.getmIsFreecall().equals("null"))
            {
                if (apptModel.getmIsFreecall().equals("true"))
                {
                    viewHolder.relJoin.setVisibility(View.GONE);
                    viewHolder.relCancel.setVisibility(View.GONE);
                }
                else
                {
                    viewHolder.relJoin.setVisibility(View.VISIBLE);
                    viewHolder.relCancel.setVisibility(View.VISIBLE);
                }
            }
        }
        else
        {
            viewHolder.relJoin.setVisibility(View.GONE);
            viewHolder.relCancel.setVisibility(View.GONE);
        }
        // Second pass, with exact-case matches: Cancelled, Expired and Rejected hide both
        // controls. Completed keeps only Join, and only for a non-free call of 3 or less. Any
        // other status shows both, so an Approved appointment with duration 5 ends up with both
        // visible despite the first pass.
        if (ApptStaus.equals("Cancelled"))
        {
            viewHolder.relJoin.setVisibility(View.GONE);
            viewHolder.relCancel.setVisibility(View.GONE);
        }
        else if (ApptStaus.equals("Expired")) {
            viewHolder.relJoin.setVisibility(View.GONE);
            viewHolder.relCancel.setVisibility(View.GONE);
        }
        else if (ApptStaus.equals("Rejected")) {
            viewHolder.relJoin.setVisibility(View.GONE);
            viewHolder.relCancel.setVisibility(View.GONE);
        }
        else if (ApptStaus.equals("Completed"))
        {
            if (duration<=3)
            {
                if (!apptModel.getmIsFreecall().equals("null"))
                {
                    if (apptModel.getmIsFreecall().equals("true"))
                    {
                        viewHolder.relJoin.setVisibility(View.GONE);
                        viewHolder.relCancel.setVisibility(View.GONE);
                    }
                    else
                    {
                        viewHolder.relJoin.setVisibility(View.VISIBLE);
                        viewHolder.relCancel.setVisibility(View.GONE);
                    }
                }
            }
            else
            {
                viewHolder.relJoin.setVisibility(View.GONE);
                viewHolder.relCancel.setVisibility(View.GONE);
            }
        }
        else
        {
            viewHolder.relJoin.setVisibility(View.VISIBLE);
            viewHolder.relCancel.setVisibility(View.VISIBLE);
        }

      // The listeners capture this position's apptModel; they are attached only when the cell is
      // inflated, which stays correct because a recycled cell only returns to the same position.
      viewHolder.relCancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          try
          {
            // Failures while building or showing the cancel dialog are swallowed.
            CancelAppoiDialog cdd=new CancelAppoiDialog(mActvity,apptModel.getId());
            cdd.show();
          }
          catch (Exception e)
          {
          }
        }
      });

        viewHolder.relJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type "3" the intent carries the appointment id and type as extras, plus the
                // whole model serialized under "model".
                String ApptType=apptModel.getmType();
                String ApptId=apptModel.getId();
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", apptModel);
                if(ApptType.equalsIgnoreCase("3")){
                    Intent mIntent = new Intent(mActvity, VideoCallActivity.class);
                    mIntent.putExtra("ApptId", ApptId);
                    mIntent.putExtra("ApptType", ApptType);
                    mIntent.putExtras(bundle);
                    mActvity.startActivity(mIntent);

                }


                if(ApptType.equalsIgnoreCase("1")){
                }
            }
        });
      // Storing the holder as the tag is what lets the reuse branch recover it.
      cell.setTag(viewHolder);
    } else {
      // for existing cell set valid valid state(without animation)
      if (unfoldedIndexes.contains(position)) {
        cell.unfold(true);
      } else {
        cell.fold(true);
      }
      viewHolder = (ViewHolder) cell.getTag();
    }
   }
   catch (Exception e)
   {
   }
    return cell;
  }

    /**
     * Flips a position's membership; position 4 is added if absent and removed if present.
     */
    public void registerToggle(int position) {
    if (unfoldedIndexes.contains(position))
      registerFold(position);
    else
      registerUnfold(position);
  }

    public void registerFold(int position) {
    // The int is boxed to an Integer, so HashSet.remove(Object) removes that value; sets have no
    // index-based removal.
    unfoldedIndexes.remove(position);
  }

    public void registerUnfold(int position) {
    unfoldedIndexes.add(position);

  }

  public View.OnClickListener getDefaultRequestBtnClickListener() {
    return defaultRequestBtnClickListener;
  }

    public void setDefaultRequestBtnClickListener(View.OnClickListener defaultRequestBtnClickListener) {
    this.defaultRequestBtnClickListener = defaultRequestBtnClickListener;
  }

  /**
   * Giving every position its own view type makes the list recycle a view only into the position
   * it was created for.
   */
  @Override
  public int getItemViewType(int position) {
    return position;
  }

  /**
   * Must stay equal to the item count, because getItemViewType returns values from 0 to count
   * minus 1.
   */
  @Override
  public int getViewTypeCount() {
    return getCount();
  }

    //View Holder Class
    private static class ViewHolder {
        TextView txtDptName;
        TextView txtDocName;
        TextView txtapptday;
        TextView txtapptmon;
        TextView txtapptime;
        TextView txt_docpatient;
        TextView txtHospitalname;
        TextView txtapptday1;
        TextView txtapptmon1;
        TextView txtapptime1;
        TextView txtStatus;
        TextView txtApptStaus;
        TextView txtOderid;
        TextView txtTimeslote;
        ImageView DocImage1,DocImage2,image1,image2,imgStatus,img_map;
        RelativeLayout relCancel;
        RelativeLayout relJoin;
    }

    /**
     * Parses "yyyy-MM-dd" and re-formats it as "dd MMM yyyy", with the month name taken from the
     * default locale; input that does not match throws ParseException.
     */
    public String getmodifyDateLayout(String inputDate) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd").parse(inputDate);
        String outputDate = new SimpleDateFormat("dd MMM yyyy").format(date);
        return outputDate;
    }
    /**
     * Same output format as getmodifyDateLayout, but reads a timestamp of the form
     * "yyyy-MM-dd'T'HH:mm:ss" and drops the time part.
     */
    public String gmodifyDateLayout(String inputDate) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        String outputDate = new SimpleDateFormat("dd MMM yyyy").format(date);
        return outputDate;
    }
    /**
     * Formats the hour as 0–23 plus an AM/PM marker, so 15:30 gives "15:30 PM" in an English
     * locale.
     */
    public String gmodifyDateLayoutTIME(String inputDate) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        String outputDate = new SimpleDateFormat("HH:mm a").format(date);
        return outputDate;
    }
    /**
     * Formats the hour as 1–12 plus the marker, so the same 15:30 gives "03:30 PM".
     */
    public String gmodifyDateLayout1(String inputDate) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        String outputDate = new SimpleDateFormat("hh:mm a").format(date);
        return outputDate;
    }
}
