package com.fenvedex.code.promotion.lib.backpress;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class BackInterstitialActivity extends Activity  {

	private ImageView closeImage;

	/**
	 * Shared by reference with both adapters, so entries added later appear once the active
	 * adapter is notified.
	 */
	ArrayList<FullScreenBackModel> myServerList;
	DoubleColumAdapter mDoubleColumAdapter;
	SingleColumAdapter mSingleColumAdapter;
	GridView myGridView;
	RelativeLayout mMainRelativeLayout;
	
	private SharedPreferences mBackFullpageSharedPref;
	private SharedPreferences.Editor mBackFullpageEditor;
	
	/**
	 * Action of the broadcast sent on close or back; also compared against Util.FINISH_STATE when
	 * offline.
	 */
	public String current_state;
	/**
	 * Preference value read before toggling: 0 means the single-column adapter is active and
	 * anything else the two-column one; onProgressUpdate uses it to pick which adapter to notify.
	 */
	int count;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		myServerList = new ArrayList<FullScreenBackModel>();
		myServerList.clear();
		Intent myIntent = getIntent();
			
		// The Intent must carry extras with CALLING_FROM_KEY; that value becomes the action of
		// every broadcast sent from here.
		current_state = myIntent.getExtras().getString(Util.CALLING_FROM_KEY);
		// Replaces the list created above; whether this list is empty decides between init and
		// initList below.
		myServerList = (ArrayList<FullScreenBackModel>) myIntent.getSerializableExtra(Util.ARRAY_LIST_KEY);
		
		// requestWindowFeature has to run before setContentView, which happens later in init or
		// initList.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//Remove Notification Bar
        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		
	// Offline, only a FINISH_STATE caller gets its broadcast before finishing; any other caller
	// gets none.
	if(!Util.isNetworkAvailable(this)){
			
			if(current_state.equalsIgnoreCase(Util.FINISH_STATE)){
				Intent intent = new Intent(current_state);
				sendBroadcast(intent);
			}	
			
			finish();
		}else{
			// An empty list means build the screen and fetch entries; a non-empty one is shown as
			// passed, with no network call.
			if(myServerList.size()==0){		
				init();
			}else if(myServerList.size()>0){
				initList();
			}	
		}		
	}
	
	/**
	 * Builds the header, grid and close button, then starts LongOperation on a fresh empty list
	 * that both adapters share.
	 */
	public void init(){
		
		mMainRelativeLayout = new RelativeLayout(this);
		mMainRelativeLayout.setBackgroundColor(Color.parseColor("#e7e7e7"));
		mBackFullpageSharedPref = getSharedPreferences(Util.FULLPAGE_ICON_DB, Context.MODE_PRIVATE);
		mBackFullpageEditor = mBackFullpageSharedPref.edit();
		
		closeImage = new ImageView(this);
		myGridView = new GridView(this);
		
		RelativeLayout mTextViewRl = new RelativeLayout(this);
		// This id lets the grid be anchored under the header with RelativeLayout.BELOW.
		mTextViewRl.setId(10001);
		
		View mTopLineSeprator = new View(this);
		mTopLineSeprator.setBackgroundColor(Color.parseColor("#0066cc"));
		// A 7-pixel strip at the header's top; LayoutParams sizes are raw pixels, not dp.
		RelativeLayout.LayoutParams mTopLineSepratorParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 7);
		mTopLineSepratorParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mTopLineSeprator.setLayoutParams(mTopLineSepratorParams);
		mTextViewRl.addView(mTopLineSeprator);
		
		RelativeLayout.LayoutParams mRelativeParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mTextViewRl.setLayoutParams(mRelativeParams);
		mTextViewRl.setBackgroundColor(Color.parseColor("#0094f2"));
		
		TextView mTextView = new TextView(this);	
		mTextView.setTextColor(Color.WHITE);
		mTextView.setText("TODAY'S BEST APPS");
		mTextView.setTextSize(22);	
		// Referenced by the lower separator's BELOW rule so it sits under the title.
		mTextView.setId(1001);
		
		RelativeLayout.LayoutParams mTextViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mTextViewParams.setMargins(0, 15, 0, 10);
		mTextView.setLayoutParams(mTextViewParams);
		mTextViewRl.addView(mTextView);
		
		View mLineSeprator = new View(this);
		mLineSeprator.setBackgroundColor(Color.parseColor("#0066cc"));
		RelativeLayout.LayoutParams mLineSepratorParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 7);
		mLineSepratorParams.addRule(RelativeLayout.BELOW, 1001);
		mLineSeprator.setLayoutParams(mLineSepratorParams);
		mTextViewRl.addView(mLineSeprator);
		mTextViewRl.invalidate();
		mMainRelativeLayout.addView(mTextViewRl);
		
		// A new list replaces the one from the Intent. The adapters and LongOperation all get this
		// same reference, so progress updates reach the grid.
		myServerList = new ArrayList<FullScreenBackModel>();
		myServerList.clear();
		mSingleColumAdapter = new SingleColumAdapter(BackInterstitialActivity.this, myServerList);
		mDoubleColumAdapter  = new DoubleColumAdapter(this,myServerList);	
		
		// Toggle: a stored 0 shows one column and writes 1, and a stored 1 shows two columns with
		// 5 px spacing and writes 0. Layouts therefore alternate each time the screen is built,
		// and count keeps the value read, not the one written.
		count = mBackFullpageSharedPref.getInt(Util.FULLPAGE_ICON_BACK_COUNT, 0);
		
		if(count == 0){			
			mSingleColumAdapter = new SingleColumAdapter(BackInterstitialActivity.this, myServerList);
			myGridView.setAdapter(mSingleColumAdapter);
			myGridView.setNumColumns(1);
			mBackFullpageEditor.putInt(Util.FULLPAGE_ICON_BACK_COUNT, 1);
			mBackFullpageEditor.commit();
		}else{
			myGridView.setAdapter(mDoubleColumAdapter);
			myGridView.setNumColumns(2);
			myGridView.setHorizontalSpacing(5);
			myGridView.setVerticalSpacing(5);
			mBackFullpageEditor.putInt(Util.FULLPAGE_ICON_BACK_COUNT, 0);
			mBackFullpageEditor.commit();
		}
			
		myGridView.setBackgroundColor(Color.parseColor("#e7e7e7"));
		
		// Starts the fetch; the close button and grid are attached below while it runs, and items
		// arrive through onProgressUpdate.
		new LongOperation().execute(myServerList);
		
		closeImage.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		RelativeLayout.LayoutParams closeLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		closeLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closeImage.setLayoutParams(closeLayout);
		mMainRelativeLayout.addView(closeImage);
		
		RelativeLayout.LayoutParams mGridViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mGridViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mGridViewParams.addRule(RelativeLayout.BELOW,10001);
		myGridView.setLayoutParams(mGridViewParams);
		myGridView.setBackgroundColor(Color.parseColor("#e7e7e7"));
		mMainRelativeLayout.addView(myGridView);
		// The whole layout is built in code; no XML is inflated.
		setContentView(mMainRelativeLayout);
		
		closeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same path as the back key, so closing also broadcasts current_state.
				setBroadCast();
			}
		});
		
		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The position indexes straight into the shared list, which matches the grid order
				// because the adapter reads the same list.
				intent.setData(Uri.parse("market://details?id="+myServerList.get(position).getPkgName()));
				startActivity(intent);

				// Finishing here sends no broadcast, unlike close and back.
				finish();

			}
		});
		
	}
	
	/**
	 * Same screen as init, but over the list passed in the Intent and with no fetch started; it
	 * flips the same column counter.
	 */
	public void initList(){
		
		mMainRelativeLayout = new RelativeLayout(this);
		mMainRelativeLayout.setBackgroundColor(Color.parseColor("#e7e7e7"));
		mBackFullpageSharedPref = getSharedPreferences(Util.FULLPAGE_ICON_DB, Context.MODE_PRIVATE);
		mBackFullpageEditor = mBackFullpageSharedPref.edit();
		
		closeImage = new ImageView(this);
		myGridView = new GridView(this);
		
		RelativeLayout mTextViewRl = new RelativeLayout(this);
		mTextViewRl.setId(10001);
		
		View mTopLineSeprator = new View(this);
		mTopLineSeprator.setBackgroundColor(Color.parseColor("#0066cc"));
		RelativeLayout.LayoutParams mTopLineSepratorParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 7);
		mTopLineSepratorParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mTopLineSeprator.setLayoutParams(mTopLineSepratorParams);
		mTextViewRl.addView(mTopLineSeprator);
		
		RelativeLayout.LayoutParams mRelativeParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mTextViewRl.setLayoutParams(mRelativeParams);
		mTextViewRl.setBackgroundColor(Color.parseColor("#0094f2"));
		
		TextView mTextView = new TextView(this);	
		mTextView.setTextColor(Color.WHITE);
		mTextView.setText("TODAY'S BEST APPS");
		mTextView.setTextSize(22);	
		mTextView.setId(1001);
		
		RelativeLayout.LayoutParams mTextViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mTextViewParams.setMargins(0, 15, 0, 10);
		mTextView.setLayoutParams(mTextViewParams);
		mTextViewRl.addView(mTextView);
		
		View mLineSeprator = new View(this);
		mLineSeprator.setBackgroundColor(Color.parseColor("#0066cc"));
		RelativeLayout.LayoutParams mLineSepratorParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 7);
		mLineSepratorParams.addRule(RelativeLayout.BELOW, 1001);
		mLineSeprator.setLayoutParams(mLineSepratorParams);
		mTextViewRl.addView(mLineSeprator);
		mTextViewRl.invalidate();
		mMainRelativeLayout.addView(mTextViewRl);
		
		// The adapters wrap the Intent's list directly.
		mSingleColumAdapter = new SingleColumAdapter(BackInterstitialActivity.this, myServerList);
		mDoubleColumAdapter  = new DoubleColumAdapter(this,myServerList);	
		
		count = mBackFullpageSharedPref.getInt(Util.FULLPAGE_ICON_BACK_COUNT, 0);
		
		if(count == 0){			
			mSingleColumAdapter = new SingleColumAdapter(BackInterstitialActivity.this, myServerList);
			myGridView.setAdapter(mSingleColumAdapter);
			myGridView.setNumColumns(1);
			mBackFullpageEditor.putInt(Util.FULLPAGE_ICON_BACK_COUNT, 1);
			mBackFullpageEditor.commit();
		}else{
			myGridView.setAdapter(mDoubleColumAdapter);
			myGridView.setNumColumns(2);
			myGridView.setHorizontalSpacing(5);
			myGridView.setVerticalSpacing(5);
			mBackFullpageEditor.putInt(Util.FULLPAGE_ICON_BACK_COUNT, 0);
			mBackFullpageEditor.commit();
		}
			
		myGridView.setBackgroundColor(Color.parseColor("#e7e7e7"));
		
		closeImage.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		RelativeLayout.LayoutParams closeLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		closeLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closeImage.setLayoutParams(closeLayout);
		mMainRelativeLayout.addView(closeImage);
		
		RelativeLayout.LayoutParams mGridViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mGridViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mGridViewParams.addRule(RelativeLayout.BELOW,10001);
		myGridView.setLayoutParams(mGridViewParams);
		myGridView.setBackgroundColor(Color.parseColor("#e7e7e7"));
		mMainRelativeLayout.addView(myGridView);
		setContentView(mMainRelativeLayout);
		
		closeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setBroadCast();
			}
		});
		
		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id="+myServerList.get(position).getPkgName()));
				startActivity(intent);

				finish();

			}
		});
		
	}
	
	/**
	 * Runs the default back handling, which finishes the activity, and then broadcasts
	 * current_state so the caller can react to the exit.
	 */
	public void setBroadCast(){	
		super.onBackPressed();
		Intent intent = new Intent(current_state);
		sendBroadcast(intent);
	}
	
	@Override
	public void onBackPressed() {
		// Back always goes through setBroadCast, never straight to the superclass.
		setBroadCast();
	}

	/**
	 * Fetches entries off the main thread and hands each one to the UI through publishProgress; it
	 * returns nothing.
	 */
	private class LongOperation extends AsyncTask<ArrayList<FullScreenBackModel>, FullScreenBackModel, Void> {
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected Void doInBackground(ArrayList<FullScreenBackModel>... params) {
			
			// Checked again here because connectivity may have changed since onCreate. Offline
			// means nothing is published, and onPostExecute then finishes the empty screen.
			boolean res = Util.isNetworkAvailable(BackInterstitialActivity.this);
			
				try {
					
					if(res){
						// The request body is a single form field with a fixed numeric value.
						String POST_PARAMS = "id="+1423;
						URL url  = new URL(Util.JSON_BACK_FULLPAGE_URL);
						HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
						urlConnection.setRequestMethod("POST");
						urlConnection.setDoInput(true);
						urlConnection.setDoOutput(true);
						OutputStream os = urlConnection.getOutputStream();
						os.write(POST_PARAMS.getBytes());
						os.flush();
						os.close();
						 int responseCode = urlConnection.getResponseCode();
						 // Any other status publishes nothing, so the still-empty list makes
						 // onPostExecute close the screen.
						 if(responseCode == HttpURLConnection.HTTP_OK){
							 InputStream in = new BufferedInputStream(urlConnection.getInputStream());
							 BufferedReader reader = new BufferedReader(new InputStreamReader(in));
							 StringBuilder sb = new StringBuilder();
							 String line = null;
							 // Lines are concatenated without newlines, then parsed as one JSON
							 // array.
							 while ((line = reader.readLine()) != null){	
									sb.append(line);
							   }
							 reader.close();
							 JSONArray myServerArray = new JSONArray(sb.toString());
							 FullScreenBackModel tempModel;
							 for (int i = 0; i < myServerArray.length(); i++) {		
								 // Each array element is read as a string and parsed by
								 // TaskPerformer into a FullScreenBackModel; the cast relies on
								 // parse returning that class.
								 BaseModel baseModel = TaskPerformer.parse(myServerArray.getString(i), FullScreenBackModel.class);
								 tempModel = (FullScreenBackModel) baseModel;
								 publishProgress(tempModel);
								 // Spaces the updates 100 ms apart, so a 10-item array takes about
								 // a second to appear in full.
								 Thread.sleep(100);
							 }
						}
					}
				} catch (Exception e) {
					// Any failure (network, JSON, interrupt) is only logged; items published
					// before it stay on screen.
					e.printStackTrace();
				} 						    	
				
			return null;
		}

		@Override
		protected void onProgressUpdate(FullScreenBackModel... values) {
			// Added here, on the main thread that draws the grid from this list
			myServerList.add(values[0]);
			// Notifies whichever adapter count selected in init; the other adapter is not attached
			// to the grid.
			if (myServerList.size() > 0) {
				if(count == 0){
					mSingleColumAdapter.notifyDataSetChanged();				
				}else{	
					mDoubleColumAdapter.notifyDataSetChanged();
				}
				myGridView.invalidate();
			}
			
		}

		@Override
		protected void onPostExecute(Void result) {
			// If nothing arrived (offline, bad status, exception or empty array), the screen
			// closes instead of staying empty, with no broadcast.
			if (myServerList.size() <= 0) {
				finish();				
			}
		}
	}
	
}
