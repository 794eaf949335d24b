/*
 * Static helpers shared across the app: they read and write booleans and ints in the default
 * SharedPreferences under the key constants declared here, format millisecond times, and convert
 * between a play position and a 0–100 progress value. The class also holds process-wide flags and
 * a static MainPlayer reference that other classes set and read directly. Each preference call
 * builds its own SharedPreferences handle from the Context it is given, and writes go through
 * commit().
 */
package com.fenvedex.code.apps.music.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import java.lang.reflect.Method;

public class Utility {
	public static int sAudioSessionId=1;
	
	public static String sCurrentSongKey="sCurrentSongKey";
	public static String launchDisableKey="launchDisableKey";
	public static String sSuffelKey="sSuffelKey";
	public static String sSingleRepeatKey="sSingleRepeatKey";
	public static String sSliderKeyZero="sSliderKeyZero";
	public static String sSliderKeyOne="sSliderKeyOne";
	public static String sSliderKeyTwo="sSliderKeyTwo";
	public static String sSliderKeyThree="sSliderKeyThree";
	public static String sSliderKeyFour="sSliderKeyFour";
	public static String sSliderKeyFive="sSliderKeyFive";
	public static String sSliderKeySix="sSliderKeySix";
	public static String sValuePresetKey="sValuePresetKey";
	
	public static boolean sDirectPlay=false;
	public static boolean sNotRunOnComplete=true;
	public static boolean sOnBackPressed=false;
	public static boolean sMpBackGround=false;
	
	public static String sRunningMpKey="sRunningMpKey";
	public static String sVisualizerKey="sVisualizerKey";
	private Context ctx;

	/**
	 * Private, so it is only reached through the static accessors at the end of this class; it is
	 * null until setPlayerActivityCtx is called.
	 */
	private static MainPlayer playerActivityCtx;
	
    /**
     * commit() writes to storage on the calling thread before returning; its boolean success
     * result is not used here.
     */
    public static void  putBooleanInPreferences(boolean isChecked,String key,Context ctx)
    {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, isChecked);
		editor.commit();
    }
    /**
     * A key that was never written reads as false.
     */
    public static boolean getBooleanFromPreferences(String key,Context ctx)
    {
    	
    	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
    	Boolean isChecked = sharedPreferences.getBoolean(key, false);
    	return isChecked;
    }
	
    //for Reset Preference Activity
    public static boolean getBooleanFromPreferencesWithDefaultValueFalse(String key,Context ctx)
    {
    	
    	// Same lookup as getBooleanFromPreferences, also falling back to false for a missing key.
    	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
    	Boolean isChecked = sharedPreferences.getBoolean(key, false);
    	return isChecked;
    }
    /**
     * Looks up setMobileDataEnabled(boolean) on the runtime class of the connectivity service and
     * calls it through reflection. Every failure, a missing method included, is caught and only
     * printed, so the caller gets no sign of whether the switch took effect.
     */
    public static void setMobileDataEnabled(Context context, Boolean statusDatapack2) {
    	final ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);        
    	try {
    		// getDeclaredMethod below sees only methods declared on this exact class, not ones it
    		// inherits.
    		final Class conmanClass = Class.forName(conman.getClass().getName());
    		
    		// Hidden API, reached through reflection
    		Method methodForSet = conmanClass.getDeclaredMethod("setMobileDataEnabled", boolean.class);
    		// Lets the call go through even when the method is not public.
    		methodForSet.setAccessible(true);      
    		methodForSet.invoke(conman, statusDatapack2);
    		
    		             
    		} catch (NoSuchMethodException e) {
    			e.printStackTrace();
            } catch (Exception e) {
            	e.printStackTrace();
            } 
    	}

	/**
	 * Instance state, unrelated to the static methods, which each take their own Context.
	 */
	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}
	
	/*
	 * Formats a duration in milliseconds as [hours:]minutes:seconds
	 */
	public static String milliSecondsToTimer(long milliseconds){
        String finalTimerString = "";
        String secondsString = "";
         
        // Convert total duration into time
           int hours = (int)( milliseconds / (1000*60*60));
           // Example: 3725000 ms gives 1 hour, 2 minutes and 5 seconds, shown as "1:2:05"; minutes
           // get no leading zero, and below one hour the hour part is left out, so 125000 ms gives
           // "2:05".
           int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
           int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
           // Add hours if there
           if(hours > 0){
               finalTimerString = hours + ":";
           }
         
           // Prepending 0 to seconds if it is one digit
           if(seconds < 10){ 
               secondsString = "0" + seconds;
           }else{
               secondsString = "" + seconds;}
         
           finalTimerString = finalTimerString + minutes + ":" + secondsString;
         
           // return timer string
           return finalTimerString;
      }
     
      /**
       * Function to get Progress percentage
       * @param currentDuration
       * @param totalDuration
       * */
      public static int getProgressPercentage(long currentDuration, long totalDuration){
           // Both times are cut to whole seconds before the ratio is scaled to 100 and truncated:
           // 90500 of 180000 ms is 90 of 180 s, so 50. A total under 1000 ms makes totalSeconds 0,
           // and the double division then gives NaN (intValue 0) when the current time is also
           // under a second, or Infinity (intValue Integer.MAX_VALUE) otherwise.
           Double percentage = (double) 0;
         
           long currentSeconds = (int) (currentDuration / 1000);
           long totalSeconds = (int) (totalDuration / 1000);
         
           // calculating percentage
           percentage =(((double)currentSeconds / totalSeconds) * 100);
         
           // return percentage
           return percentage.intValue();
      }
     
      /**
       * Function to change progress to timer
       * @param progress - percentage of the total duration
       * @param totalDuration
       * returns current duration in milliseconds
       * */
      public static int progressToTimer(int progress, int totalDuration) {
        // The total is cut to whole seconds before scaling, so the result is always a multiple of
        // 1000: progress 50 on 181999 ms is 181 s, 90.5 truncated to 90, returned as 90000.
        int currentDuration = 0;
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double)progress) / 100) * totalDuration);
         
        // return current duration in milliseconds
        return currentDuration * 1000;
      }
      
      public static int getIntFromPreferences(String key,Context ctx)
  {
  	
  	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
  	// A missing key reads as 0.
  	int value = sharedPreferences.getInt(key, 0);
  	return value;
  }
      
      public static int getIntFromPreferencesForPreset(String key,Context ctx)
          {
            	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
          	// Same as getIntFromPreferences, but a missing key reads as 3.
          	int value = sharedPreferences.getInt(key, 3);
          	return value;
          }
      public static void putIntInPreferences(int value,String key,Context ctx)
  {
  	
  	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
  	SharedPreferences.Editor editor = sharedPreferences.edit();
  	editor.putInt(key, value);
  	editor.commit();
   	
  }

	public static MainPlayer getPlayerActivityCtx() {
		return playerActivityCtx;
	}

	public static void setPlayerActivityCtx( MainPlayer playerActivityCtx) {
		Utility.playerActivityCtx = playerActivityCtx;
	}
}
