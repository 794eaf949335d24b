/*
 * Shared constants and static helpers for the promotion code. The constants cover endpoint URLs
 * built from one base URL, Intent extra keys, and shared-preferences file names and keys. The
 * helpers read manifest metadata, check whether a package is installed, download and save bitmaps,
 * copy streams and test connectivity. They swallow failures and return null or false, except
 * CopyStream, which rethrows.
 */
package com.fenvedex.code.promotion.lib.backpress;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class Util {

	public static final String JSON_BASE_URL = "http://promo.example/mypromotion/";

	/**
	 * Endpoints are built from JSON_BASE_URL when the class loads, so changing the base moves them
	 * all.
	 */
	public static final String JSON_ICON_URL = JSON_BASE_URL + "icon/icon_web_services.php";

	public static final String JSON_BACK_FULLPAGE_URL = JSON_BASE_URL + "iconintertial/icon_intertials2.php";

	//Constant variable and keys
	public static final String PACKAGE_NAME = "package_name";

	public static final String ADD_ID = "id";

	public static final String ARRAY_LIST_KEY = "array_list_key";

	public static final String DEV_NAME = "dev_name";

	/**
	 * Preferences file that MyBackIntertialLaunch uses to store its alternation counter under
	 * FULLPAGE_ICON_COUNT.
	 */
	public static final String FULLPAGE_ICON_DB = "fullpage_icon_db";
	public static final String FULLPAGE_ICON_BACK_COUNT = "fullpage_icon_back_count";
	
	public static final String PROMO_FULLPAGE_COUNTER = "myInterstitialCounter";
	public static final String PROMO_DB_FULLPAGE = "myInterstitialAds";
	
	/**
	 * mLaunch compares its key against this value with equalsIgnoreCase.
	 */
	public static final String AUTO_LAUNCH_STATE = "auto_launch_state";
	public static final String MORE_STATE = "more_state";

	public static final String FULLPAGE_ICON_COUNT = "fullpage_back_count";
	
	public static final String CALLING_FROM_KEY = "calling_from";
	/**
	 * Used both as the action in the receiver's IntentFilter and as the value the receiver
	 * compares against.
	 */
	public static final String FINISH_STATE = "finish_state";
	
	public static final String PROMO_ICON_COUNTER = "myIcon";
	public static final String PROMO_DB_ICON = "myIconAds";
	
	
	public static final String PROMO_BANNER_COUNTER = "myBannCounter";
	public static final String PROMO_DB_BANNER = "myBannerAds";
	public static final String PROMO_BANNER_TIME_COUNTER = "myBannTimeCounter";
	public static final String PROMO_ICON_TIME_COUNTER = "myIconTimeCounter";
	
	/** Returns string as developer name. */
	public static String getDeveloperName(Context cont) {
		String devName = null;
		try {
			// metaData is null when the manifest has no meta-data, and the resulting
			// NullPointerException is caught, so the method returns null. It also returns null
			// when the key is missing.
			ApplicationInfo ai = cont.getPackageManager().getApplicationInfo(cont.getPackageName(), PackageManager.GET_META_DATA);
			devName = ai.metaData.getString(DEV_NAME);
		} catch (PackageManager.NameNotFoundException nnfe) {
		} catch (NullPointerException npe) {
		}
		return devName;
	}

	public static String saveBitmapInAppDir(Context context, Bitmap bitmapImage, String dirName, String fileName) {
		// save args are not null, no error handling on your side.
		if (context == null || bitmapImage == null || fileName == null || dirName == null) {
			return null;
		}
		File directory = context.getDir(dirName, Context.MODE_PRIVATE);
		if (directory == null) {
			return null;
		}
		if (!directory.exists()) {
			directory.mkdirs();
		}
		File file = null;
		try {
			// imgs appear in
			// /data/data/your.package.com/app_myDirName/filename.jpg
			file = new File(directory, fileName);
			FileOutputStream fos = new FileOutputStream(file);
			// compress/write imgs
			bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			System.gc();
		} catch (Exception e) {
			// Any write failure returns null instead of a path.
			return null;
		}
		return file.getAbsolutePath();
	}

	@SuppressWarnings("unused")
	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean outcome = false;
		ApplicationInfo info = null;
		try {
			// A package that is not installed throws NameNotFoundException, leaving info null and
			// the result false.
			info = context.getPackageManager().getApplicationInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException enfe) {
			// not installed
			outcome = false;
		}

		if (info != null) {
			// app exists in metadata inside of package manager, app installed
			outcome = true;
		}
		return outcome;
	}

	public static Bitmap downloadBitmapFromURL(String urlAddr) {
		Bitmap bitmap = null;
		try {
			// A MalformedURLException is an IOException, so a bad URL also returns null. null is
			// also returned when the stream cannot be decoded. This is a blocking network call.
			URL url = new URL(urlAddr);
			URLConnection conn = url.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			bitmap = BitmapFactory.decodeStream(bis);
			bis.close();
			is.close();
		} catch (IOException e) {
		}
		return bitmap;
	}

	public static void CopyStream(InputStream is, OutputStream os) {
		try {
			// Copies in 2048-byte chunks until read returns -1. Neither stream is closed here, and
			// any failure is rethrown as a RuntimeException.
			final int buffer_size = 2048;
			byte[] bytes = new byte[buffer_size];
			for (;;) {
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1) {
					break;
				}
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/** Returns true if network available. */
	public static boolean isNetworkAvailable(Context context) {
		boolean outcome = false;
		// A null context gives false.
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			// Returns true as soon as any listed network reports connected.
			NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
			for (NetworkInfo tempNetworkInfo : networkInfos) {

				if (tempNetworkInfo.isConnected()) {
					outcome = true;
					break;
				}
			}
		}
		return outcome;
	}
}
