/*
 * Lets the user type a caption, style it with a color, a font and a size, then turns the text area
 * into a bitmap that goes back to the calling activity. onCreate wires the input field, the two
 * style grids and the size seek bar so that every change goes straight to the preview TextView
 * inside the RelativeLayout. Pressing the confirm button puts the activity title in place of an
 * empty caption and starts AsyntaskSaveImage. That task draws the layout into a bitmap, stores it
 * in the static MainHome.bitMapTextCustom and sets a result whose INDEX extra is 10000 before
 * finishing.
 */
package com.renritia.shioverlay.photosticker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.renritia.shioverlay.photosticker.adapter.AdapterColor;
import com.renritia.shioverlay.photosticker.adapter.AdapterTextStyle;
import com.renritia.shioverlay.photosticker.data.ObjectColor;
import com.renritia.shioverlay.photosticker.data.VarColor;
import com.renritia.shioverlay.photosticker.data.VarTestStyle;

import java.util.ArrayList;

public class MainCreateText extends Activity implements OnClickListener, OnSeekBarChangeListener {

	/**
	 * textView is the preview that ends up in the output bitmap, and layout is its container, the
	 * view that gets drawn into that bitmap.
	 */
	TextView textView;
	Bitmap totalBitmap;
	EditText editText;
	RelativeLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_text);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The result is set right away from the incoming extras, so leaving with Back still
		// returns RESULT_OK with the original bundle unchanged.
		Intent myCIntent = getIntent();
		Bundle myBundle = myCIntent.getExtras();
		myCIntent.putExtras(myBundle);
		setResult(RESULT_OK, myCIntent);
		editText = (EditText) findViewById(R.id.edt_input);
		textView = (TextView) findViewById(R.id.text_show_input);
		layout = (RelativeLayout) findViewById(R.id.main_viewtext);
		layout.buildDrawingCache(true);
		layout.setDrawingCacheEnabled(true);
		findViewById(R.id.img_ok_bitmap).setOnClickListener(this);
		findViewById(R.id.img_color_draw).setOnClickListener(this);
		findViewById(R.id.img_text_style).setOnClickListener(this);
		// The color panel starts hidden; onClick shows one of the color and text-style panels and
		// hides the other.
		findViewById(R.id.layout_color).setVisibility(View.INVISIBLE);
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The whole field is copied into the preview after each edit, so an empty field
				// leaves the preview empty until confirm fills it.
				textView.setText(editText.getText().toString());
			}
		});
		GridView gridView = (GridView) findViewById(R.id.gridViewColor);
		final ArrayList<ObjectColor> arrayList = new ArrayList<ObjectColor>();
		// Builds one entry per VarColor.color value in the same order, so the grid position used
		// at the click handler is also an index into arrayList.
		for (int i = 0; i < VarColor.color.length; i++) {
			ObjectColor mColor = new ObjectColor();
			mColor.setColor(VarColor.color[i]);
			mColor.setID_Drawable(1);
			arrayList.add(mColor);
		}
		AdapterColor adapterColor = new AdapterColor(getApplication(), R.layout.item_text_color, arrayList);
		gridView.setAdapter(adapterColor);
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
				// every color entry must be in a format it accepts, such as "#RRGGBB".
				textView.setTextColor(Color.parseColor(arrayList.get(position).getColor()));
			}
		});
		SeekBar textSizeBar = (SeekBar) findViewById(R.id.songProgressBarLineDraw);
		textSizeBar.setOnSeekBarChangeListener(this);

		ArrayList<String> item_text = new ArrayList<String>();
		// Font asset paths come from VarTestStyle.style, and the grid position arg2 indexes the
		// same array in the click handler below.
		for (int i = 0; i < VarTestStyle.style.length; i++) {
			item_text.add(VarTestStyle.style[i]);
		}
		AdapterTextStyle adpapterText = new AdapterTextStyle(this.getApplication(), R.layout.item_text, item_text);
		GridView listViewText = (GridView) findViewById(R.id.listViewtextStyle);
		listViewText.setAdapter(adpapterText);

		listViewText.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// createFromAsset throws when the asset is missing or cannot be loaded; the catch
				// shows a toast and keeps the previous typeface.
				try {
					Typeface type = Typeface.createFromAsset(getAssets(), VarTestStyle.style[arg2]);
					textView.setTypeface(type);
				} catch (Exception e) {
					Toast.makeText(getApplication(), "Máy bạn không hỗ trợ kiểu chữ này", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Renders v at its current size into a new ARGB_8888 bitmap, so v must already be laid out: a
	 * zero width or height makes createBitmap throw.
	 */
	public Bitmap loadBitmapFromView(View v) {

		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		// Re-applies the view's current bounds so it is laid out at its present position before
		// drawing.
		v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
		v.draw(c);
		return b;
	}

	/**
	 * doInBackground only passes on the bitmap taken in onPreExecute, so the capture and the
	 * result handling both run on the UI thread.
	 */
	class AsyntaskSaveImage extends AsyncTask<Void, Void, Bitmap> {
		private ProgressDialog pDialog;
		private Bitmap bitmap;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Views are laid out and drawn on the UI thread only, so the snapshot is taken here.
			bitmap = loadBitmapFromView(layout);
			pDialog = new ProgressDialog(MainCreateText.this);
			pDialog.setMessage(getString(R.string.strgettexxt));
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			pDialog.dismiss();
			super.onPostExecute(result);
			layout.setDrawingCacheEnabled(false);
			// The bitmap travels through a static field, not the Intent, so the caller has to read
			// MainHome.bitMapTextCustom once this result arrives.
			MainHome.bitMapTextCustom = result;
			Intent myCIntent = getIntent();
			myCIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			Bundle myBundle = myCIntent.getExtras();
			myBundle.getInt(MainHome.INDEX);
			// INDEX is overwritten with 10000 whatever the incoming value was, and the Intent that
			// started this activity is returned as the result.
			int index = 10000;
			myBundle.putInt(MainHome.INDEX, index);
			myCIntent.putExtras(myBundle);
			setResult(RESULT_OK, myCIntent);
			finish();
		}

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// TextView.setTextSize with one argument uses scaled pixels, so progress 24 gives 24sp
		// text and progress 0 gives zero-size text.
		textView.setTextSize(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_ok_bitmap:
			String text = editText.getText().toString();
			// The non-short-circuit | runs both checks, and equalsIgnoreCase(null) returns false,
			// so only "" takes the title branch; a caption of " " is kept as typed.
			if (text.equalsIgnoreCase("") | text.equalsIgnoreCase(null)) {
				textView.setText(getTitle().toString());
			} else {
				textView.setText(editText.getText().toString());
			}
			// The caption is set before execute because onPreExecute runs synchronously inside
			// execute() and takes the snapshot at once.
			new AsyntaskSaveImage().execute();
			break;
		case R.id.img_color_draw:
			findViewById(R.id.layout_text_style).setVisibility(View.GONE);
			findViewById(R.id.layout_color).setVisibility(View.VISIBLE);
			break;
		case R.id.img_text_style:
			findViewById(R.id.layout_color).setVisibility(View.GONE);
			findViewById(R.id.layout_text_style).setVisibility(View.VISIBLE);
			break;
		}
	}
}
