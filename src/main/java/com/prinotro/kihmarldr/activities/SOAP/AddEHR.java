/*
 * Shows a form for entering a test report (name, date, notes, result and an optional image) and
 * saves it to a local database. onCreate opens the database, wires the views and builds the custom
 * action bar, and onDestroy closes the database, so the handle lasts as long as the screen. A
 * picture from the camera or the gallery is held in the bitmap field and is encoded to Base64 PNG
 * text only when the report is saved. The date field is filled through a date picker dialog that
 * refuses future dates. Cancel, the header back icon and the back key each finish the screen
 * depending on a shared flag on the list screen, and when that flag reads "true" they also set a
 * second flag there.
 */
package com.prinotro.kihmarldr.activities.SOAP;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.support.v7.app.ActionBarActivity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.activities.healthrecord.TestReportListActivity;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;
import com.prinotro.kihmarldr.localDB.MedienDB;
import com.prinotro.kihmarldr.manager.ExifUtil;
import com.prinotro.kihmarldr.manager.Utils;
import com.prinotro.kihmarldr.models.TestReportModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * 
 * Add Test report Screen. User can enter Test Report Details.
 * 
 */
public class AddEHR extends ActionBarActivity implements APIConstants,
		JsonTagConstants {

	/*
	 * Variable declarations
	 */

	private EditText edtName;
	private EditText edtDate;
	private EditText edtNotes;
	private EditText edtResults;
	private ImageView imgDatePicker;
	private ImageView imgCamera;
	private ImageView imgGallery;
	private Button btnSave;
	private Button btnCancel;
	private Activity mActivity;
	private TestReportModel testReportModel;
	private ArrayList<TestReportModel> testReportModelArrayList;
	TextView mTitleTextView1;
	TextView mTitleTextView2;
	private ImageView imgImage;
	/**
	 * Image chosen for the report; it stays null until a camera or gallery result arrives, and
	 * addMedicalReportAPI checks it to decide whether any image text is stored.
	 */
	private Bitmap bitmap;
	private ProgressBar progressBar;
	private String ba1;
	private Bitmap bitmapSIg;
	private Calendar calendar;
	/**
	 * Today's date, captured once in initialiseUI and used to seed the date picker; month is
	 * zero-based, as Calendar.MONTH returns it.
	 */
	private int year, month, day;
	/**
	 * Request codes that let onActivityResult tell a camera result from a gallery result; they
	 * only need to differ from each other.
	 */
	private final static int CAMERA_REQUESTCODE = 1000;
	private final static int RESULT_LOAD_IMAGE = 1001;
	ScrollView scrollView;
	private MedienDB db;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_testreport);
		mActivity = this;
		// The database is opened here and closed in onDestroy; addMedicalReportAPI writes through
		// it, so it has to be open before any save.
		db = new MedienDB(mActivity);
		db.open();
		// Must run after setContentView, because the findViewById lookups only find views in the
		// inflated layout.
		initialiseUI();
		setActionBar();
	} 

	/**
	 * Method for View initializations.
	 */
	private void initialiseUI() {
		scrollView =  (ScrollView) findViewById(R.id.scrollView);
		edtName = (EditText) findViewById(R.id.edtName);
		edtDate = (EditText) findViewById(R.id.edtDate);
		edtNotes = (EditText) findViewById(R.id.edtReason);
		edtResults = (EditText) findViewById(R.id.edtResults);
		imgDatePicker = (ImageView) findViewById(R.id.imgDatePicker);
		imgGallery = (ImageView) findViewById(R.id.imgGallery);
		imgCamera = (ImageView) findViewById(R.id.imgCamera);
		imgImage = (ImageView) findViewById(R.id.imgImage);
		btnSave = (Button) findViewById(R.id.btnSave);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		mTitleTextView1 = (TextView) findViewById(R.id.custom_header_title_text);
		mTitleTextView1.setText(getResources().getString(
				R.string.test_reports));

		// These values seed the picker when the dialog is first created; they are not updated
		// after a pick.
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		// Touching the scroll area hides the keyboard; returning false leaves the event
		// unconsumed, so scrolling still works.
		scrollView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Utils.hideKeyBoard(mActivity);
				return false;
			}
		});
		
		
		/*
		 * Open DatePicker on click of Date IMage view
		 */
		imgDatePicker.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Id 999 is the only id onCreateDialog answers; showDialog builds the dialog
				// through onCreateDialog on first use and reuses it afterwards.
				showDialog(999);
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("20112015:TestReportListActivity.isTestReportListEmpty:"
								+ TestReportListActivity.isTestReportListEmpty);
				// Both recognised values finish the screen, and the "true" case also sets the list
				// screen's back-pressed flag to "true"; any other string leaves the click doing
				// nothing.
				if (TestReportListActivity.isTestReportListEmpty.equals("false")) {
					System.out.println("20112015:TestReportListActivity.isTestReportListEmpty:"
									+ TestReportListActivity.isTestReportListEmpty);
					mActivity.finish();
				} else if (TestReportListActivity.isTestReportListEmpty.equals("true")) {
					System.out.println("20112015:TestReportListActivity.isTestReportListEmpty:"
									+ TestReportListActivity.isTestReportListEmpty);
					TestReportListActivity.isTestReportBackPressed = "true";
					mActivity.finish();
				}

			}
		});

		btnSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				/*
				 * check for internet connection
				 */
				if (Utils.checkInternetConnection(mActivity)) {
					/*
					 * check fields are empty or not if not satisfied show toast
					 * message
					 */
					if (edtName.getText().toString().trim().equals("")
							|| edtDate.getText().toString().trim().equals("")
							|| edtResults.getText().toString().trim()
									.equals("") || edtNotes.getText().toString().trim().equals("")) {

						Toast.makeText(
								mActivity,
								getResources().getString(
										R.string.tips_view_vacc_scdl_errormsg),
								Toast.LENGTH_LONG).show();
					} else {
						addMedicalReportAPI();

					}

				} else {
					Toast.makeText(mActivity,
							getResources().getString(R.string.common_error_msg),
							Toast.LENGTH_LONG).show();
				}
			}
		});

		/*
		 * Method to pick image from galery
		 */

		imgGallery.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Picks from external image storage; the chosen item comes back to
				// onActivityResult under RESULT_LOAD_IMAGE.
				Intent i = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, RESULT_LOAD_IMAGE);
			}
		});

		/*
		 * Method to pick image from Camera
		 */
		imgCamera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no output location given, the camera app returns a small thumbnail in the
				// "data" extra, which onActivityResult reads.
				Intent cameraIntent = new Intent(
						android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(cameraIntent, CAMERA_REQUESTCODE);
			}
		});

		// Tapping the date field also opens the picker, so every date the user enters comes from
		// the dialog.
		edtDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(999);
			}
		});

	}

	/**
	 * Sets the action bar.
	 */
	public void setActionBar() {

		// The default home and up affordances are turned off so that only the custom header view
		// below is shown.
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);

		View mCustomView = LayoutInflater.from(this).inflate(
				R.layout.custom_header, null);
		mTitleTextView2 = (TextView) mCustomView
				.findViewById(R.id.custom);
		mTitleTextView2.setText(getResources().getString(
				R.string.test_reports));

		ImageView imgView = (ImageView) mCustomView
				.findViewById(R.id.custom_header_iv_left);
		ImageView view1 = (ImageView) mCustomView
				.findViewById(R.id.custom_header_iv_right);

		imgView.setBackgroundResource(R.drawable.back);
		// The header back icon uses the same flag logic as the cancel button, then also hides the
		// keyboard.
		imgView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("20112015:TestReportListActivity.isTestReportListEmpty:"
								+ TestReportListActivity.isTestReportListEmpty);
				if (TestReportListActivity.isTestReportListEmpty.equals("false")) {
					System.out.println("20112015:TestReportListActivity.isTestReportListEmpty:"
									+ TestReportListActivity.isTestReportListEmpty);
					mActivity.finish();
				} else if (TestReportListActivity.isTestReportListEmpty.equals("true")) {
					System.out.println("20112015:TestReportListActivity.isTestReportListEmpty:"
									+ TestReportListActivity.isTestReportListEmpty);
					TestReportListActivity.isTestReportBackPressed = "true";
					mActivity.finish();
				}
				Utils.hideKeyBoard(mActivity);
			}
		});

		getSupportActionBar().setCustomView(mCustomView);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
	}

	// create DatePicker
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 999) {
			// myDateListener receives the picked date and hands it to showDate.
			return new DatePickerDialog(this, myDateListener, year, month, day);
		}
		return null;
	}

	// updating values
	private OnDateSetListener myDateListener = new OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
			// arg1 is the year, arg2 the zero-based month and arg3 the day, in the listener's
			// parameter order.
			showDate(arg1, arg2, arg3);
		}
	};

	/**
	 * Used to display the picked date in the date text box; future dates
	 * are rejected with a message.
	 * 
	 * @param year
	 *            the year
	 * @param month
	 *            the month
	 * @param day
	 *            the day
	 */
	private void showDate(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		// Clearing the fields sets the time of day to local midnight instead of the current time.
		// The comparison below then depends only on the picked date, and today's date passes.
		cal.clear();
		cal.set(year, month, day);
		Date date = cal.getTime();
		// For example, year 2015, month index 2, day 5 formats as "05/03/2015", the pattern
		// addMedicalReportAPI gives as the source format when converting.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

		// Picking today gives midnight of today, which is earlier than now and is accepted;
		// picking tomorrow gives a later instant, so the toast is shown and the field keeps its
		// previous text.
		if(System.currentTimeMillis()>  date.getTime()){
			edtDate.setText(sdf.format(date));
		}else {
			Toast.makeText(mActivity,
					getResources().getString(R.string.date_validationmsg),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are used, so a cancelled camera or gallery screen leaves the
		// current bitmap unchanged.
		if (requestCode == CAMERA_REQUESTCODE && resultCode == RESULT_OK) {
			bitmap = (Bitmap) data.getExtras().get("data");
			imgImage.setImageBitmap(bitmap);
		} else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
			Uri uri = data.getData();
			// Gallery picks are resolved to a file path, then decoded with downscaling; a pick with
			// no file path is decoded from the provider's stream.
			String imagepath = getRealPathFromURI(uri);
			if (imagepath != null) {
				decodeFile(imagepath);
			} else {
				bitmap = Utils.decodePickedImage(this, uri);
				imgImage.setImageBitmap(bitmap);
			}

		}

	}

	/**
	 * Saves the entered test report into the local database.
	 */
	private void addMedicalReportAPI() {


		// Stays empty when the field is blank; otherwise "05/03/2015" is passed to
		// Utils.dateFormatConversion to be rewritten in the yyyy-MM-dd'T'HH:mm:ss pattern.
		String diagnosedDate = "";

		if (!edtDate.getText().toString().trim().equals("")) {
			diagnosedDate = Utils.dateFormatConversion(edtDate
					.getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss");
		}


		String bitmapImage = "";
		// When no image was picked, the view's drawing cache is assigned to bitmap but bitmapImage
		// stays empty, so the stored report carries no image text.
		if(bitmap==null)
		{
			imgImage.buildDrawingCache();
			 bitmap = imgImage.getDrawingCache();
			bitmapImage = "";
		}
		else
		{
			bitmapImage=encodeToBase64(bitmap);
		}
		System.out.println("05022018"+bitmapImage);
	
		// Arguments are name, converted date, notes, encoded image, result, and a final empty
		// string.
		db.insertEHR(edtName.getText().toString(), diagnosedDate, edtNotes.getText()
				.toString(), bitmapImage, edtResults.getText().toString(),"");
		System.out.println(bitmapImage + "bitmapImage");
		// Closing the screen right after the insert returns the user to the previous screen.
		finish();
		
	}

	/**
	 * Gets the model values by populating with JSON data
	 */
	private TestReportModel getModelValues(JSONObject jsonObject) {
		// Reads each key with optString, which yields an empty string for a missing key, and also
		// overwrites the testReportModel field with the new model.
		testReportModel = new TestReportModel();
		testReportModel.setmTestId(jsonObject
				.optString("TestResultId"));
		testReportModel.setmTestName(jsonObject
				.optString("TestName"));
		testReportModel.setmDate(jsonObject.optString("Date"));
		testReportModel.setmNotes(jsonObject
				.optString("Notes"));
		testReportModel.setmFileNumber(jsonObject
				.optString("FileNumber"));

		testReportModel.setmImage(jsonObject
				.optString("Image"));
		testReportModel.setmResult(jsonObject
				.optString("Result"));
		return testReportModel;
	}

	/**
	 * Method to convert bitmap to a Base64 encoded PNG string.
	 * 
	 * @param image
	 *            the image
	 * @return the string
	 */
	public static String encodeToBase64(Bitmap image) {
		Bitmap immage = image;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 is ignored and the output size depends only
		// on the pixels.
		immage.compress(Bitmap.CompressFormat.PNG, 100, baos);
		// Base64.DEFAULT inserts line breaks into the output.
		String imageEncoded = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
		Log.d("Image Log:", imageEncoded);
		return imageEncoded;
	}

	/**
	 * Loads the image at the given URL and encodes it to base64.
	 * 
	 * @param urlvalue
	 *            the urlvalue
	 * @return the string
	 */
	public String encodeBase64(String urlvalue) {
		URL url;
		String encode = "";
		try {
			// Opens the URL, decodes the stream into a bitmap, encodes it and keeps the bitmap in
			// bitmapSIg; on an IOException the printed exception is the only trace and an empty
			// string is returned.
			url = new URL(urlvalue);
			Bitmap image = BitmapFactory.decodeStream(url.openConnection()
					.getInputStream());
			encode = encodeToBase64(image);
			bitmapSIg = image;
		} catch (IOException ex) {
			System.out.println(ex);
		}
		return encode;

	}

	
	/**
	 * Extract the real file path for selected file from gallery
	 */
	private String getRealPathFromURI(Uri contentUri) {
		    String[] proj = { MediaStore.Images.Media.DATA };
		    // The projection asks only for the DATA column, which holds the file path when the
		    // provider supplies one.
		    CursorLoader loader = new CursorLoader(mActivity, contentUri, proj, null, null, null);
		    // loadInBackground runs the query synchronously on the calling thread. Only the first
		    // row's DATA column is read; null when there is no cursor, column or row.
		    Cursor cursor = loader.loadInBackground();
		    if (cursor == null) {
		    	return null;
		    }
		    int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		    String result = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
		    cursor.close();
		    return result;
		}
	
	/**
	 * method to decode to bitmap
	 */

	public void decodeFile(String filePath) {
		// Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Bounds-only decoding fills outWidth and outHeight without allocating pixels, so the
		// scale can be chosen before the full image is loaded.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, o);

		// The new size we want to scale to
		final int REQUIRED_SIZE = 1024;

		// Find the correct scale value. It should be the power of 2.
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		// Width and height are halved together until both are below 1024; for 3000x2000 the passes
		// give 1500x1000, then 750x500, so scale ends at 4, while a 1000x800 image keeps scale 1.
		int scale = 1;
		while (true)
		{
			if (width_tmp < REQUIRED_SIZE && height_tmp < REQUIRED_SIZE)
				break;
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}

		// Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		// A sample size of 4 decodes the image at a quarter of its width and height, one sixteenth
		// of its pixels.
		o2.inSampleSize = scale;
		Bitmap b = BitmapFactory.decodeFile(filePath, o2);
		// The decoded bitmap is passed with its path to ExifUtil.rotateBitmap, and the returned
		// bitmap replaces it before being shown and stored.
		b = ExifUtil.rotateBitmap(filePath,b);
		this .bitmap= b;
		imgImage.setImageBitmap(b);
		this .bitmap= b;

	}
	
	@Override
	public void onBackPressed() {
		// The default back handling runs first; the flag checks after it still set the list
		// screen's back-pressed flag in the "true" case.
		super.onBackPressed();
		System.out.println("20112015:TestReportListActivity.isTestReportListEmpty:"
						+ TestReportListActivity.isTestReportListEmpty);
		if (TestReportListActivity.isTestReportListEmpty.equals("false")) {
			System.out.println("20112015:TestReportListActivity.isTestReportListEmpty:"
							+ TestReportListActivity.isTestReportListEmpty);
			mActivity.finish();
		} else if (TestReportListActivity.isTestReportListEmpty.equals("true")) {
			System.out.println("20112015:TestReportListActivity.isTestReportListEmpty:"
							+ TestReportListActivity.isTestReportListEmpty);
			TestReportListActivity.isTestReportBackPressed = "true";
			mActivity.finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Closes the database opened in onCreate before the activity is torn down, pairing the
		// open with this close.
		db.close();
		super.onDestroy();
	}
}
