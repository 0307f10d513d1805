/*
 * Shows a list of other apps fetched from a remote JSON table and opens the chosen one in the Play
 * Store. onCreate checks connectivity first; without it only a message is shown, and the list and
 * task are never created. With a connection it creates arrListMore and starts AsyntaskLoadData,
 * whose background step calls getDataService to POST to the server and append parsed entries.
 * onPostExecute then either reports an empty result in tv_check_load or hides that label and binds
 * the list through AdapterMoreapp with a click handler.
 */
package com.renritia.shioverlay.photosticker.moreapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renritia.shioverlay.photosticker.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainMoreApps extends Activity{
	Context context=this;
	protected Activity activity=this;
	/**
	 * Filled on the background thread by getDataService and read after the task finishes, in
	 * onPostExecute and item clicks; it stays null when offline.
	 */
	protected ArrayList<ObjectMore> arrListMore;
	protected AdapterMoreapp adapter;
	protected ListView listView;
	protected TextView tv_check_load;
	@Override
	  public void onCreate(Bundle savedInstanceState)
	  {
		  super.onCreate(savedInstanceState);
		  requestWindowFeature(Window.FEATURE_NO_TITLE);
		  setContentView(R.layout.activity_moreapp);
		  tv_check_load=(TextView)findViewById(R.id.load_app);
		  if(!NetworkAPI.checkInternet(context)){
			  Toast.makeText(context, getString(R.string.no_network_load), Toast.LENGTH_SHORT).show();
			  tv_check_load.setText(getString(R.string.no_network_load));
		  }else{
			  // Must exist before the task starts, because getDataService adds into it.
			  arrListMore=new ArrayList<ObjectMore>();
			  listView=(ListView)findViewById(R.id.list_app);
			  new AsyntaskLoadData().execute();
		  }
	  }
	/**
	 * Returns an empty string on every path that does not throw; the real output is the entries
	 * appended to arrListMore. Network and I/O errors propagate to the caller.
	 */
	public String getDataService() throws ClientProtocolException, IOException
	{
		String ketQua = "";
		// The base URL comes from the moreapps.server system property, falling back to the
		// built-in default, and the table query is appended to it.
		String linkListApp = System.getProperty("moreapps.server", "http://moreapps.example/datasever2") + "/jsontable.php?table=tblistapp";
		HttpClient client = new DefaultHttpClient();
		
		HttpPost postLink = new HttpPost(linkListApp);

		HttpResponse httpResponse = client.execute(postLink);
		HttpEntity httpEntity;
		// Any status other than 200 skips parsing and leaves the list unchanged.
		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			httpEntity = httpResponse.getEntity();
			InputStream is = httpEntity.getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "UTF-8"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			reader.close();
			String result = sb.toString();
			try {
				JSONArray jsonArrayAllApps = new JSONArray(result);
				for (int i = 0; i < jsonArrayAllApps.length(); i++) {
					JSONObject objItem = jsonArrayAllApps.getJSONObject(i);
					// getString throws JSONException if any of the six keys is missing, which ends
					// the loop; entries added before the bad one stay in the list.
					String name = objItem.getString("nameapp");
					String decription = objItem.getString("decription");
					String logoapp = objItem.getString("logoapp");
					String download = objItem.getString("download");
					String other=objItem.getString("other");
					String url=objItem.getString("url");
					ObjectMore more=new ObjectMore();
					more.setDescription(decription);
					more.setLogo(logoapp);
					more.setName(name);
					more.setUrl(url);
					// The download field is stored through setUser; the other field is read only
					// for the filter below.
					more.setUser(download);
					// Keeps only entries whose other value is "3" or "0", ignoring case; for
					// example "1" is parsed and then dropped.
					if(other.equalsIgnoreCase("3")||other.equalsIgnoreCase("0")){
						arrListMore.add(more);
					}
				}

				ketQua = "";
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Reached on both the 200 and non-200 paths, but skipped if execute or reading throws.
		client.getConnectionManager().shutdown();
		return ketQua;
	}
	
	class AsyntaskLoadData extends AsyncTask<Void, Void, String>{
		private ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.pDialog=new ProgressDialog(MainMoreApps.this);
			pDialog.setTitle(getString(R.string.str_loading));
			pDialog.setMessage(getString(R.string.str_loading_mss));
			pDialog.setIndeterminate(false);
			// Cancelling dismisses only the dialog; the task keeps running.
			pDialog.setCancelable(true);
			pDialog.show();
		}
		@Override
		protected String doInBackground(Void... params) {
			// Stays null if getDataService throws; onPostExecute does not use this value and looks
			// at arrListMore instead.
			String dataStr=null;
			try {
				dataStr=getDataService();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return dataStr;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pDialog.dismiss();
			try{
				// An empty list covers every failure: no response, a non-200 status, a JSON error
				// on the first item, or every entry filtered out.
				if(arrListMore.size()==0){
					tv_check_load.setText("No more application on this time, please try again!");
				}else{
					tv_check_load.setVisibility(View.GONE);
					adapter=new AdapterMoreapp(activity, R.layout.item_moreapp, arrListMore);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// Tries the Play Store app through the market scheme first; if no
							// activity handles it, opens the web details page with the same
							// package id from getUrl.
							try {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ arrListMore.get(position)
														.getUrl())));
							} catch (android.content.ActivityNotFoundException anfe) {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id="
												+ arrListMore.get(position)
														.getUrl())));
							}
						}
					});
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}
		}
	}

}
