/*
 * Drives the back-press promotion screen. The constructor registers the finish receiver, opens the
 * counter preferences and starts a background download of promotion entries. mLaunch then either
 * shows an AdInterstitial or opens BackInterstitialActivity with whatever list is current.
 * mDestroy unregisters the receiver, so it must be called once for each construction. myServerList
 * starts empty and is replaced only in onPostExecute, so a launch made before the download ends
 * passes an empty list.
 */
package com.fenvedex.code.promotion.lib.backpress;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.fenvedex.code.promotion.lib.AdInterstitial;
import com.fenvedex.code.promotion.lib.BaseModel;
import com.fenvedex.code.promotion.lib.TaskPerformer;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;

public class MyBackIntertialLaunch implements MyBroadCastInterface {

	private SharedPreferences mIntertialSharedPref;
	private SharedPreferences.Editor mIntertialSharedEditor;
	private ArrayList<FullScreenBackModel> myServerList;
	Activity mActivityContext;
	MyBackBroadCastReciver myReciver;
	String mKey;

	public MyBackIntertialLaunch(Activity m_ctx) {

		mActivityContext = m_ctx;

		myReciver = new MyBackBroadCastReciver(mActivityContext);
		// The receiver is registered on the passed Activity and stays registered until mDestroy,
		// so the receiver can finish that Activity.
		mActivityContext.registerReceiver(myReciver, new IntentFilter(Util.FINISH_STATE));

		mIntertialSharedPref = mActivityContext.getSharedPreferences(Util.FULLPAGE_ICON_DB, Context.MODE_PRIVATE);
		mIntertialSharedEditor = mIntertialSharedPref.edit();

		// Getting json data from the server 
		myServerList = new ArrayList<FullScreenBackModel>();
		myServerList.clear();
		// The empty list passed here arrives as params[0]; doInBackground fills it and returns it
		// to onPostExecute.
		new LongOperation().execute(new ArrayList<FullScreenBackModel>());
	}

	// Launch Intertial
	@Override
	public void mLaunch(String Key) {

		mKey = Key;
		// The counter defaults to 0 when unset, so the first auto launch shows the interstitial.
		int count = mIntertialSharedPref.getInt(Util.FULLPAGE_ICON_COUNT, 0);
		// Auto launches alternate: count 0 shows the interstitial and stores 1; the next call sees
		// 1, stores 0 and opens the activity; the third shows the interstitial again. A null Key
		// throws here.
		if (Key.equalsIgnoreCase(Util.AUTO_LAUNCH_STATE)) {
			// If auto_launch_state match and counter value 0 then launch company interstitial
			if (count == 0) {
				AdInterstitial.initialize(mActivityContext);
				AdInterstitial.show(mActivityContext);

				mIntertialSharedEditor.putInt(Util.FULLPAGE_ICON_COUNT, 1);
				mIntertialSharedEditor.commit();
			} else {
				mIntertialSharedEditor.putInt(Util.FULLPAGE_ICON_COUNT, 0);
				mIntertialSharedEditor.commit();

				// The Runnable reads mKey and myServerList when it runs 1500 ms later, so a later
				// mLaunch or a finished download changes what it sends.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						Intent myMainIntent = new Intent(mActivityContext, BackInterstitialActivity.class);
						myMainIntent.putExtra(Util.CALLING_FROM_KEY, mKey);
						// The ArrayList of Serializable models goes in as a Serializable extra.
						myMainIntent.putExtra(Util.ARRAY_LIST_KEY, myServerList);
						mActivityContext.startActivity(myMainIntent);
					}
				}, 1500);
			}
		} else {
			// Any other key, such as MORE_STATE, opens the activity at once and leaves the counter
			// untouched.
			Intent myBackIntent = new Intent(mActivityContext, BackInterstitialActivity.class);
			myBackIntent.putExtra(Util.CALLING_FROM_KEY, mKey);
			myBackIntent.putExtra(Util.ARRAY_LIST_KEY, myServerList);
			mActivityContext.startActivity(myBackIntent);
		}
	}

	//destroy all
	@Override
	public void mDestroy() {
		if (mActivityContext == null) {
			Log.d("check", "mAct : " + mActivityContext);
		} else {
			mActivityContext.unregisterReceiver(myReciver);
		}
	}

	// AsycnTask class to load data from the server.
	
	private class LongOperation extends AsyncTask<ArrayList<FullScreenBackModel>, Void, ArrayList<FullScreenBackModel>> {
		@Override
		protected void onPreExecute() {
		}

		@SuppressWarnings("deprecation")
		@Override
		protected ArrayList<FullScreenBackModel> doInBackground(ArrayList<FullScreenBackModel>... params) {

			// Without a connection the request is skipped and the empty list comes back unchanged.
			boolean netAvailable = Util.isNetworkAvailable(mActivityContext);

			try {
				if (netAvailable) {
					String json_directed_url = Util.JSON_BACK_FULLPAGE_URL;

					String urlParameters = "id=YOUR_APP_ID";					
					URL url = new URL(json_directed_url);
					HttpURLConnection  urlConnection = (HttpURLConnection) url.openConnection();
					// The request is a POST whose body is the urlParameters string, written before
					// the response code is read.
					urlConnection.setRequestMethod("POST");
					urlConnection.setDoInput(true);
					urlConnection.setDoOutput(true);

					OutputStream os = urlConnection.getOutputStream();

					os.write(urlParameters.getBytes());
					os.flush();
					os.close();

					int responseCode=urlConnection.getResponseCode();

					// Any status other than 200 leaves the list empty.
					if(responseCode == HttpURLConnection.HTTP_OK){

					InputStream is = null;

					is = new BufferedInputStream(urlConnection.getInputStream());
					BufferedReader br = new BufferedReader(new InputStreamReader(is));
					String line = null;

					StringBuilder jsonResponse = new StringBuilder();
					while ((line = br.readLine()) != null) {
						jsonResponse.append(line);
					}
					br.close();
					// The response must be a JSON array; each element is read as a string and
					// handed to TaskPerformer.parse as a FullScreenBackModel.
					JSONArray myServerArray = new JSONArray(jsonResponse.toString());
					params[0].clear();

					for (int i = 0; i < myServerArray.length(); i++) {
					String obj= myServerArray.getString(i);
					BaseModel model= TaskPerformer.parse(obj, FullScreenBackModel.class);
					params[0].add((FullScreenBackModel) model);
					}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return params[0];
		}

		@Override
		protected void onPostExecute(ArrayList<FullScreenBackModel> result) {
			// Swapped in on the main thread, so mLaunch never passes a list being filled
			myServerList = result;
			if (myServerList.size() > 0) {
				Log.d("check", "size - " + myServerList.size());
			}
		}
	}
}
