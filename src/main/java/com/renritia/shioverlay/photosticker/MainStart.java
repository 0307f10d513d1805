/*
 * Start screen that offers the camera, the gallery, the newest saved photo and a more-apps page,
 * and hosts banner and StartApp ads whose pause, resume and destroy follow the activity. A camera
 * or gallery result comes back in onActivityResult, which looks up the image's file path through
 * MediaStore and decodes the image at reduced size. It then scales the image to the screen width
 * in CAMERA_WIDTH and has VarData.getXYRotation derive a width and height for the image's
 * orientation. Those two numbers and the path go to MainHome as the Weight, Hight and Url extras.
 * Back opens an exit dialog instead of closing at once.
 */
package com.renritia.shioverlay.photosticker;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Toast;

import com.renritia.shioverlay.photosticker.data.VarData;
import com.renritia.shioverlay.photosticker.moreapp.MainMoreApps;
import com.renritia.shioverlay.photosticker.moreapp.NetworkAPI;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class MainStart extends Activity implements OnClickListener {

	/**
	 * MediaStore Uri created before the camera launches; the camera writes the photo there,
	 * onActivityResult reads it back, and onSaveInstanceState keeps it across recreation.
	 */
	Uri uriCamera;
	
	AdView adView;
	
	/**
	 * Screen size in pixels, set in onCreate and used by onActivityResult as the target width;
	 * being static, it keeps whatever the last onCreate measured.
	 */
	public static int CAMERA_WIDTH, CAMERA_HEIGHT;
	/**
	 * The two request codes (111 and 1) must differ so that onActivityResult can tell a camera
	 * result from a gallery result.
	 */
	public static int TAKE_IMAGE = 111;
	private static int RESULT_LOAD_IMAGE = 1;
	
	Context context = this;
	private StartAppAd startAppAd;

	@Override
	public void onResume() {
		super.onResume();
		// startAppAd is created in onCreate, which always runs before onResume, so it is non-null
		// here.
		startAppAd.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The system may recreate this activity while the camera app is open.
		uriCamera = savedInstanceState == null ? null : savedInstanceState.getParcelable("uriCamera");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		/** StartApp with Retrieve Your Public Key Code **/
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", false);
		startAppAd = new StartAppAd(this);
		StartAppAd.showSplash(this, savedInstanceState);
		
		setContentView(R.layout.activity_start);
		
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("YOUR_TEST_DEVICE_ID").build();
		adView.loadAd(adRequest);
		
		findViewById(R.id.btn_camera).setOnClickListener(this);
		findViewById(R.id.btn_gelly).setOnClickListener(this);
		findViewById(R.id.btn_renritia).setOnClickListener(this);
		findViewById(R.id.btn_moreapp).setOnClickListener(this);
		
		// The display metrics give the usable screen size in pixels for the current orientation.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		CAMERA_WIDTH = dm.widthPixels;
		CAMERA_HEIGHT = dm.heightPixels;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("uriCamera", uriCamera);
	}

	/**
	 * Collects the absolute path of every file under folder, recursing into subfolders depth
	 * first; folder must be a readable directory because listFiles() is iterated directly.
	 */
	public ArrayList<String> listFilesForFolder(final File folder) {

		final ArrayList<String> liFiles = new ArrayList<String>();
		for (final File fileEntry : folder.listFiles()) {
			if (fileEntry.isDirectory()) {
				liFiles.addAll(listFilesForFolder(fileEntry));
			} else {
				liFiles.add(fileEntry.getAbsolutePath());

			}
		}
		return liFiles;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_camera:
			try {
				// Inserts a MediaStore row titled temp.jpg to get a Uri for the camera to write
				// into; each press inserts another row.
				String filename = "temp.jpg";
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.TITLE, filename);
				uriCamera = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uriCamera);
				startActivityForResult(intent, TAKE_IMAGE);

			} catch (Exception e) {
				// Any exception from the insert or from starting the camera is only logged, and
				// the screen stays as it was.
				Log.e("", "", e);
			}

			break;
		case R.id.btn_gelly:
			Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(pickIntent, RESULT_LOAD_IMAGE);
			break;
		case R.id.btn_renritia:
			Intent intent = new Intent(getApplication(), MainPhotoReview.class);
			startActivity(intent);
			break;
		case R.id.btn_moreapp:
			
			// return and break both leave onClick; without a connection the more-apps screen is
			// not opened.
			if (!NetworkAPI.checkInternet(context)) {
				Toast.makeText(context, getString(R.string.no_network_load), Toast.LENGTH_SHORT).show();
				return;
			}

			Intent moreAppsIntent = new Intent(getApplication(), MainMoreApps.class);
			startActivity(moreAppsIntent);

			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and opens the exit dialog; the activity closes only through its
		// exit button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitByBackKey();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** When Back Button Press Show Custom Message */
	protected void exitByBackKey() {
		final Dialog dialog = new Dialog(context, R.style.CustomDialog);
		dialog.setContentView(R.layout.dialog_exitapp);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		((dialog.getWindow()).findViewById(R.id.btn_exit)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The ad SDK is told about the exit before the dialog closes and the activity
				// finishes.
				startAppAd.onBackPressed();
				dialog.dismiss();
				finish();
			}
		});

		((dialog.getWindow()).findViewById(R.id.btn_more_app)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
				
				if (!NetworkAPI.checkInternet(context)) {
					Toast.makeText(context, getString(R.string.no_network_load), Toast.LENGTH_SHORT).show();
				} else {
					startActivity(new Intent(context, MainMoreApps.class));
				}
			}
		});

		((dialog.getWindow()).findViewById(R.id.btn_rate)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
				if (!NetworkAPI.checkInternet(context)) {
					Toast.makeText(context, getString(R.string.no_network_load), Toast.LENGTH_SHORT).show();
				} else {
					try {
						// The market scheme opens the store app; when no app handles it,
						// ActivityNotFoundException falls back to the store web page.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
					} catch (ActivityNotFoundException anfe) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
					}
				}
			}
		});

		dialog.show();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Gallery branch; it runs only when the picker returned a Uri.
			if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data && data.getData() != null) {
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				// The DATA column gives the file path, so the picked Uri must be a MediaStore row;
				// a null cursor or a missing column throws and is caught below.
				Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				cursor.close();

				final InputStream imageStream = new FileInputStream(picturePath);
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				// The decoder rounds inSampleSize down to a power of two, so 3 acts as 2: a
				// 4000x3000 photo decodes at 2000x1500, with RGB_565 using 2 bytes per pixel.
				options.inSampleSize = 3;
				
				Bitmap bitmapOriginal = BitmapFactory.decodeStream(imageStream, null, options);
				imageStream.close();
				final int rotation = VarData.getImageOrientation(context, picturePath);
				Log.e("LOG", "độ : "+rotation);
				Log.e("after : W = "+bitmapOriginal.getWidth(), "h = "+bitmapOriginal.getHeight());
				// Scales to screen width and keeps the aspect ratio: CAMERA_WIDTH 1080 with a
				// 2000x1500 bitmap gives a height of 1080*1500/2000 = 810, and integer division
				// truncates any remainder.
				bitmapOriginal = Bitmap.createScaledBitmap(bitmapOriginal, CAMERA_WIDTH, (CAMERA_WIDTH * bitmapOriginal.getHeight()) / bitmapOriginal.getWidth(), true);
				// Only the two numbers returned for this rotation are passed on; the scaled bitmap
				// itself is not handed to MainHome.
				final int[] xy = VarData.getXYRotation(rotation, bitmapOriginal);
				final int weidh = xy[0];
				final int hight = xy[1];
				
				// MainHome gets the file path and loads the image itself; it has to read the exact
				// keys Weight, Hight and Url.
				Intent intent = new Intent(getApplication(), MainHome.class);
				Bundle b = new Bundle();
				b.putInt("Weight", weidh);
				b.putInt("Hight", hight);
				b.putString("Url", picturePath);
				intent.putExtras(b);
				startActivity(intent);
			}
			// Only the camera request code goes on from here; since the codes differ, at most one
			// branch runs for any result.
			if (requestCode != TAKE_IMAGE) {
				return;
			}
			// uriCamera is null when the MediaStore insert failed or the camera button was never
			// pressed. A cancelled camera leaves no photo either.
			if (uriCamera == null || resultCode != RESULT_OK) {
				Toast.makeText(getApplication(), "You do not tack piture", Toast.LENGTH_SHORT).show();
				return;
			}
			
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			// Same path lookup as for the gallery, but against the Uri this activity inserted
			// before starting the camera.
			Cursor cursor = getContentResolver().query(uriCamera, filePathColumn, null, null, null);
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
			cursor.close();
			
			final InputStream imageStream = new FileInputStream(picturePath);
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inSampleSize = 3;
			
			Bitmap bitmapOriginal = BitmapFactory.decodeStream(imageStream, null, options);
			imageStream.close();
			final int rotation = VarData.getImageOrientation(context, picturePath);
			// Same width-fit scaling and rotation step as in the gallery branch, so both sources
			// send MainHome numbers derived the same way.
			bitmapOriginal = Bitmap.createScaledBitmap(bitmapOriginal, CAMERA_WIDTH, (CAMERA_WIDTH * bitmapOriginal.getHeight()) / bitmapOriginal.getWidth(), true);
			final int[] xy = VarData.getXYRotation(rotation, bitmapOriginal);
			final int weidh = xy[0];
			final int hight = xy[1];
			
			Intent intent = new Intent(getApplication(), MainHome.class);
			Bundle b = new Bundle();
			b.putInt("Weight", weidh);
			b.putInt("Hight", hight);
			b.putString("Url", picturePath);
			intent.putExtras(b);
			startActivity(intent);
		} catch (Exception e) {
			// Any failure while reading or decoding a photo reaches this toast. After a gallery
			// failure the camera branch is skipped too.
			Toast.makeText(getApplication(), "Try again", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

}
