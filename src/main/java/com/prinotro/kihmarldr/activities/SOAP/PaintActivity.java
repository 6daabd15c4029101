/*
 * Captures a handwritten signature and stores it through PrefernceManager. SignatureView collects
 * touch points into one Path and redraws it after every touch event. Save asks the view whether
 * anything was drawn, then stores either an empty string or the drawing rendered as a Base64 PNG,
 * and closes the screen. Clear only resets the view, so nothing is stored until Save. The header's
 * back arrow finishes without storing anything.
 */
package com.prinotro.kihmarldr.activities.SOAP;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.manager.PrefernceManager;

import java.io.ByteArrayOutputStream;

/**
 * Signature Screen. The doctor signs with a finger; Save keeps the drawing as a Base64 PNG in the
 * preferences (read back by the visit and discharge screens), Clear empties it.
 */
public class PaintActivity extends ActionBarActivity {

	private Activity mActivity;
	private SignatureView signatureView;
	private Button btnSave, btnClear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paint);
		mActivity = this;
		signatureView = (SignatureView) findViewById(R.id.signatureView);
		btnSave = (Button) findViewById(R.id.btnSave);
		btnClear = (Button) findViewById(R.id.btnClear);
		TextView mTitleTextView1 = (TextView) findViewById(R.id.custom_header_title_text);
		mTitleTextView1.setText(getResources().getString(R.string.signature_title));

		btnSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A view that received only taps and no movement counts as empty, so Save then
				// passes an empty string in place of an image.
				PrefernceManager.savesignature(mActivity, signatureView.isEmpty() ? "" : signatureView.encodeToBase64());
				finish();
			}
		});

		btnClear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resets only the drawing on screen; the stored preference changes only when Save
				// is pressed.
				signatureView.clear();
			}
		});
		setActionBar();
	}

	public void setActionBar() {
		getSupportActionBar().setTitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);

		View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_header, null);
		TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.custom);
		mTitleTextView.setText(getResources().getString(R.string.signature_title));
		ImageView imgView = (ImageView) mCustomView.findViewById(R.id.custom_header_iv_left);
		imgView.setBackgroundResource(R.drawable.back);
		imgView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaves without calling savesignature, so any earlier stored value is kept.
				finish();
			}
		});

		getSupportActionBar().setCustomView(mCustomView);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
	}

	/**
	 * The drawing surface: finger strokes are kept as one path.
	 */
	public static class SignatureView extends View {

		/**
		 * Holds every stroke since the last clear. Each ACTION_DOWN starts a new subpath with
		 * moveTo, so separate strokes are not joined by a line.
		 */
		private final Path path = new Path();
		private final Paint paint = new Paint();
		/**
		 * Set by the first ACTION_MOVE. A tap only moves the pen and draws nothing, so it does not
		 * count as a signature.
		 */
		private boolean signed;

		public SignatureView(Context context, AttributeSet attrs) {
			super(context, attrs);
			paint.setAntiAlias(true);
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(6f);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawPath(path, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Other actions, such as ACTION_UP, add nothing but still trigger a redraw. Returning
			// true claims the gesture, which is what makes the view keep receiving the MOVE events
			// after DOWN.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				path.moveTo(event.getX(), event.getY());
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				path.lineTo(event.getX(), event.getY());
				signed = true;
			}
			invalidate();
			return true;
		}

		public boolean isEmpty() {
			return !signed;
		}

		public void clear() {
			path.reset();
			signed = false;
			invalidate();
		}

		public String encodeToBase64() {
			// Each side is at least 1 pixel because Bitmap.createBitmap throws for a width or
			// height of 0, as happens before the view has been laid out.
			Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// The white fill comes first because PNG keeps transparency. Without it the black
			// strokes would be stored on a transparent background.
			canvas.drawColor(Color.WHITE);
			// draw runs the view's full drawing, including onDraw, into the bitmap instead of onto
			// the screen.
			draw(canvas);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so Android ignores the quality value 100. Base64.DEFAULT inserts
			// line breaks into the encoded text.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
		}
	}
}
