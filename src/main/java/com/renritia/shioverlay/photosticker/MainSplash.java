/*
 * Splash activity that loads the sticker data before the start screen opens. copyDatabaseAssets
 * opens a Databaseacsset on db_renritia.sqlite, calls createDatabase and reads all categories in
 * the background. Its onPostExecute starts copyDatabaseAssetsValues, which loads the emotions of
 * each category in order into the static arrEmotionTotal. Only after that is MainStart launched
 * and the splash finished.
 */
package com.renritia.shioverlay.photosticker;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;

import com.renritia.shioverlay.photosticker.data.Databaseacsset;
import com.renritia.shioverlay.photosticker.data.ObjectCategory;
import com.renritia.shioverlay.photosticker.data.ObjectEmotion;

import java.io.IOException;
import java.util.ArrayList;

public class MainSplash extends Activity {
	Databaseacsset database;
	/**
	 * Entry i holds the emotions of category i, in arrayCategory order.
	 */
	public static ArrayList<ArrayList<ObjectEmotion>> arrEmotionTotal;
	private ArrayList<ObjectCategory> arrayCategory;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_spl);
		new copyDatabaseAssets().execute();

	}

	class copyDatabaseAssets extends AsyncTask<Void, Void, Void> {
		
		protected void onPreExecute() {
			arrayCategory = new ArrayList<ObjectCategory>();
			arrEmotionTotal = new ArrayList<ArrayList<ObjectEmotion>>();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				database = new Databaseacsset(MainSplash.this, "db_renritia.sqlite");
				database.createDatabase();
				arrayCategory = database.getAllCategories();
			} catch (IOException ioe) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The tasks are chained so that the categories exist before their emotions are read.
			new copyDatabaseAssetsValues().execute();
		}
	}

	class copyDatabaseAssetsValues extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected Void doInBackground(Void... params) {
			try {
				for (int i = 0; i < arrayCategory.size(); i++) {
					ArrayList<ObjectEmotion> arrEmotion = database.getEmotionsOfCategory(arrayCategory.get(i).getNumberID());
					arrEmotionTotal.add(arrEmotion);
				}
			
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Intent intent = new Intent(getApplication(), MainStart.class);
			startActivity(intent);
			finish();

		}

	}
}
