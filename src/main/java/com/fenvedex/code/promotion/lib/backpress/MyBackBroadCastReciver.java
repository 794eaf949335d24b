/*
 * Holds an Activity and finishes it 500 ms after receiving a broadcast whose action equals
 * Util.FINISH_STATE; any other action is ignored.
 */
package com.fenvedex.code.promotion.lib.backpress;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class MyBackBroadCastReciver extends BroadcastReceiver {
	private Activity mContext;

	public MyBackBroadCastReciver(Activity mContext) {
		this.mContext = mContext;
	}
    @Override  
    public void onReceive(Context context, Intent intent) {  
		// A null action makes state throw, and that exception is printed and swallowed here.
		try{
			String action = intent.getAction();
			state(action);
		}catch(Exception e){
			e.printStackTrace();
		}
    }
    
	//finish the activity with delay timer
	public void state(String action) {
		if (action.equals(Util.FINISH_STATE)) {
			// The no-argument Handler posts to the calling thread's Looper, which is the main
			// thread for a receiver registered without a handler.
			new Handler().postDelayed(new Runnable() {
	
				@Override
				public void run() {
					mContext.finish();
				}
			}, 500);
		}
	}
}
