package com.renritia.shioverlay.photosticker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.MediaScannerConnectionClient;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.renritia.shioverlay.photosticker.data.VarData;

import java.io.File;
import java.util.Arrays;

/**
 * Has the media scanner index the newest file in the app folder so it gets a content Uri,
 * then opens that Uri in a viewer.
 */
public class MainPhotoReview extends Activity {

	File[] allFiles;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		File mPath = new File(Environment.getExternalStorageDirectory().getPath() + VarData.DefaultFolderName);

		allFiles = mPath.listFiles();
		// listFiles returns null when the folder is missing or unreadable. Both null and empty
		// show the toast and keep this activity open.
		if (allFiles == null || allFiles.length == 0) {
			Toast.makeText(getApplicationContext(), "chưa có ảnh nào!", Toast.LENGTH_SHORT).show();
		} else {
			// listFiles has no order; the Photo_<milliseconds> names sort the newest last.
			Arrays.sort(allFiles);
			new SingleMediaScanner(this, allFiles[allFiles.length - 1]);
			finish();
		}

	}

	public class SingleMediaScanner implements MediaScannerConnectionClient {

		private MediaScannerConnection mMs;
		private File mFile;

		public SingleMediaScanner(Context context, File f) {
			try {
				mFile = f;
				mMs = new MediaScannerConnection(context, this);
				mMs.connect();
			} catch (Exception e) {
			}
		}

		@Override
		public void onMediaScannerConnected() {
			// scanFile may only be called once the connection is up, so it runs in this callback
			// and not in the constructor.
			mMs.scanFile(mFile.getAbsolutePath(), null);
		}

		@Override
		public void onScanCompleted(String path, Uri uri) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(uri);
			// The Uri is null when the scan failed; a view intent without data has no handler.
			if (uri != null)
				startActivity(intent);
			mMs.disconnect();
		}

	}

}
