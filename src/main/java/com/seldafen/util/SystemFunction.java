/*
 * Static Android helpers for device and screen queries, view teardown, SMS sending, and choosing
 * server and page URLs by environment. The URL getters read the static DEVELOPING_ENV flag, the
 * back-stage test URL and the photo prefixes each time they are called, so setDevelopingEnv and
 * the setters must run before URLs are built. Changing the flag later changes every URL built
 * after that. getToogooPath builds an app folder under the external storage path and creates it if
 * absent, and checkHackFlag looks for a marker file there.
 */
package com.seldafen.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.common.CommonConstantDef;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;


public class SystemFunction {
	private static final String APP_IDENTIFIER_DEFAULT = "0";
	/**
	 * getRuntimeNavigationUrl swaps NAVIGATION_HOST for this host by plain text replacement, so
	 * each page URL constant must contain NAVIGATION_HOST exactly, trailing slash included.
	 */
	private static final String DEV_NAVIGATION_HOST = "fe-beta.navigation.example/";
	private static final String NAVIGATION_HOST = "app.navigation.example/";
	private static final String URL_APPOINTMENT_NOTICE = "https://app.navigation.example/app/html/project/hospital/register/flow.html";
	private static final String URL_CURRENT_APPOINTMENT_NOTICE = "https://app.navigation.example/app/html/project/hospital/register/daliy.html";
	private static final String URL_SATISFACTION = "https://app.navigation.example/app/html/project/hospital/evaluation/list.html?depoly=android";
	private static final String URL_CARD_PROMPT = "https://app.navigation.example/app/html/project/hospital/register/card_tips.html";
	private static final String URL_SEARCH = "https://app.navigation.example/wechat/static/search/search.html";
	private static final String URL_INPATIENT_DETAIL = "https://app.navigation.example/app/html/project/hospital/report/inPatientDetail.html";

	/**
	 * Starts false and is read on every call by the URL and photo-prefix getters, so a change
	 * affects only URLs built afterwards.
	 */
	private static boolean DEVELOPING_ENV = false;
	private final static String TOOGOO_URL = "https://api.service.example/";
	private final static String TOOGOO_URL_IP = "https://203.0.113.10/";
	private final static String TOOGOO_URL_TEST = "https://test.service.example/";
	private final static String TOOGOO_URL_TEST_IP = "https://203.0.113.20/";
	private static String TOOGOO_PHOTO_URL = "https://photo-store.example/";
	private static String TOOGOO_PHOTO_URL_TEST = "https://photo-store.example/";
	/**
	 * Stays null until setBackStageTestUrl runs, yet getToogooHost returns it whenever the
	 * preference enables it, so it must be set before that preference is turned on.
	 */
	private static String TOOGOO_BACKSTAGE_URL_TEST;
	private static final String HACK_FILE_NAME = ".hack";

	private static final String TOOGOO_ROOT_FOLDER = "toogoo";

	/**
	 * Starts at CommonConstantDef.MAX_SELECT_SIZE and is changed only through setGroupSize.
	 */
	private static int mGroupSize = CommonConstantDef.MAX_SELECT_SIZE;

	public static String getSystemtime(){
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
		// trailing E gives the weekday name in the default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒 E");
				return sdf.format(new Date());
	}

	@SuppressWarnings("static-access")
	public static int getSystemVolume(Context context) {
		AudioManager manager = (AudioManager) context
				.getSystemService(context.AUDIO_SERVICE);
		// Returns the music stream volume in the device's volume steps, not as a percentage.
		return manager.getStreamVolume(manager.STREAM_MUSIC);
	}

	public static boolean isOnLineMedia(String path) {
		boolean result;
		if (path != null) {
			String lowpath = path.toLowerCase();
			if (lowpath.startsWith("http://") || lowpath.startsWith("rtsp://") || lowpath.startsWith("https://")) {
				result = true;
			} else {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	public static int[] getDisplay(Activity context) {
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Width comes first and height second, both in pixels for the current orientation.
		int[] display = { metric.widthPixels, metric.heightPixels };
		return display;
	}

	public static int[] getConstantForLoadMore(Context context) {
		int[] mNumber = new int[2];
		try {
			// Returns {0, 0} if the package lookup fails.
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo != null) {
				Bundle metaData = appInfo.metaData;
				// The manifest holds these counts as strings, and they are parsed to int. Index 0
				// is the first-load count and index 1 is the load-more count.
				mNumber[0] = Integer.parseInt(metaData.getString("numberOfFirstLoadMsg"));
				mNumber[1] = Integer.parseInt(metaData.getString("numberOfLoadMoreMsg"));
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return mNumber;
	}

	@SuppressWarnings("deprecation")
	public static void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			// Clearing the callback detaches the background drawable from this view.
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			// Recursion releases every child's background before the children are removed below.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			// AdapterView subclasses throw UnsupportedOperationException from removeAllViews.
			// Swallowing it lets teardown of the rest of the tree go on.
			try {
				((ViewGroup) view).removeAllViews();
			} catch (UnsupportedOperationException e) {
			}
			
		}

	}

	public static int getStatusBarHeiht(Context context) {
		Class<?> clazz;
		Object object;
		int statusHeight = 0;
		try {
			// Reads the platform's internal dimen class by reflection. Any failure leaves the
			// result at 0.
			clazz = Class.forName("com.android.internal.R$dimen");
			object = clazz.newInstance();
			// The static field holds a resource id, which is turned into an int through toString
			// and parse before the pixel size is looked up.
			int x = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
			statusHeight = context.getApplicationContext().getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusHeight;
	}

	public static String getPath(Uri _uri, Context context) {
		String urlpath;
		Cursor cursor = context.getContentResolver().query(_uri,
				new String[] { MediaStore.Images.ImageColumns.DATA }, null,
				null, null);
		if (cursor != null) {
			// Only the first row is read; with no cursor or no row, the raw URI path is returned instead.
			urlpath = cursor.moveToFirst() ? cursor.getString(0) : _uri.getPath();
			cursor.close();
		} else {
			urlpath = _uri.getPath();
		}
		return urlpath;
	}

	public static boolean isMINUSystem() {
		// The brand is checked first. If it does not match, either marker anywhere in the
		// upper-cased build fingerprint also gives true.
		if ("XIAOMI".equals(Build.BRAND.toUpperCase())) {
			return true;
		}
		String fingerPrint = Build.FINGERPRINT.toUpperCase();
		if (fingerPrint.contains("XIAOMI") || fingerPrint.contains("MIUI")) {
			return true;
		}
		return false;
	}

	public static boolean isTargetActivityRunning(Context context,
			String activityName) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningTasks is deprecated, and since Lollipop it returns only the caller's own
		// tasks. get(0) below assumes the list is not empty.
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		String topClassName = taskInfo.get(0).topActivity.getClassName();
		// The match is exact, so activityName must be the fully qualified class name.
		return activityName.equals(topClassName);
	}

	public static boolean isApplicationBroughtToBackground(final Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			// Gives true only when the top task's activity belongs to another package. An empty
			// task list gives false.
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	public static void inviteFriendsBySMS(Context context, String mobile, String content) {
		if (mobile != null && mobile.length() > 0) {
			try {
				// The smsto URI opens a composing app with sms_body pre-filled. NEW_TASK is needed
				// when context is not an Activity.
				Intent smsintent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobile));
				smsintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				smsintent.putExtra("sms_body", content);
				context.startActivity(smsintent);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@SuppressWarnings("deprecation")
	public static int getScreenWidth(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		return display.getWidth();
	}

	@SuppressWarnings("deprecation")
	public static int getScreenHeight(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		return display.getHeight();
	}

	public static ActivityManager.RunningTaskInfo getCurrentActivity(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Unlike isApplicationBroughtToBackground, this does not check for an empty list before
		// get(0).
		ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
		return info;
	}


	public static boolean isDeviceMemoryOK() {
		String path = Environment.getDataDirectory().getPath();
		StatFs stat = new StatFs(path);
		long blocksize = stat.getBlockSize();
		long availableblocks = stat.getAvailableBlocks();
		// 0x100000 bytes is 1 MiB. With 4096-byte blocks, more than 256 free blocks are needed,
		// and exactly 1 MiB free still gives false.
		if (blocksize * availableblocks > 0x100000) {
			return true;
		}
		return false;
	}

	public static void sendSMS(String smsTargetNumber, String smsContent) {
		SmsManager smsManager = SmsManager.getDefault();
		// A null or empty number or text returns silently, and nothing is sent.
		if (TextUtils.isEmpty(smsTargetNumber) || TextUtils.isEmpty(smsContent)) {
			return;
		}
		try {
			// divideMessage splits the text into SMS-sized parts. They are sent as one multipart
			// message with no sent or delivery intents.
			ArrayList<String> contentList = smsManager
					.divideMessage(smsContent);
			smsManager.sendMultipartTextMessage(smsTargetNumber, null,
					contentList, null, null);
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		}
	}


	public static String parseAppIdentifier(final Context context, final String identifier) {
		// Stays "0" when the package lookup fails or the metadata is absent. Bundle.getInt also
		// returns 0 for a missing or non-int key, so that case gives "0" too.
		String app = APP_IDENTIFIER_DEFAULT;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				app = String.valueOf(appInfo.metaData.getInt(identifier));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return app;
	}
	
	public static boolean isOsLaterThanHoneyComb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean isChatWithoutAppointment(final Context context) {
		String appid = parseAppIdentifier(context, "app");
		// Matching is by suffix: an app id counts as a match when either constant ends with it,
		// and the method gives true only when neither does.
		return !CommonConstantDef.APP_VALUE_TAOGU_PATIENT.endsWith(appid) && !CommonConstantDef.APP_ID_TAOGU_DOCTOR.endsWith(appid);
	}

	public static boolean isDevelopingEnv() {
		return DEVELOPING_ENV;
	}

	public static void setDevelopingEnv(boolean developing) {
		DEVELOPING_ENV = developing;
	}

	public static String getRuntimeNavigationUrl(final String url) {
		if (isDevelopingEnv() && url != null) {
			// String.replace changes every occurrence of the host, and null passes through
			// unchanged.
			return url.replace(NAVIGATION_HOST, DEV_NAVIGATION_HOST);
		}
		return url;
	}

	public static String getHost() {
		// The result ends with a slash, so callers can append a path directly.
		String host = "https://";
		if (isDevelopingEnv()) {
			host += DEV_NAVIGATION_HOST;
		} else {
			host += NAVIGATION_HOST;
		}
		return host;
	}

	public static String getCurrentAppointNoticeUrl() {
		return getRuntimeNavigationUrl(URL_CURRENT_APPOINTMENT_NOTICE);
	}

	public static String getAppointNoticeUrl() {
		return getRuntimeNavigationUrl(URL_APPOINTMENT_NOTICE);
	}

	public static String getSatisfactionUrl() {
		return getRuntimeNavigationUrl(URL_SATISFACTION);
	}

	public static String getCardPromptUrl() {
		return getRuntimeNavigationUrl(URL_CARD_PROMPT);
	}

	public static String getSearchUrl() {
		return getRuntimeNavigationUrl(URL_SEARCH);
	}

	public static String getInpatientDetailUrl() {
		return getRuntimeNavigationUrl(URL_INPATIENT_DETAIL);
	}

	public static void setBackStageTestUrl(String testBackStageUrl) {
		TOOGOO_BACKSTAGE_URL_TEST = testBackStageUrl;
	}

	public static String getBackStageTestUrl() {
		return TOOGOO_BACKSTAGE_URL_TEST;
	}


	public static String getToogooHost() {
		// The back-stage preference takes priority over the developing flag. Only when it is off
		// does the flag choose between the test and production hosts.
		return AppSharedPreferencesHelper.isEnableBackStageTestUrl() ? 
				TOOGOO_BACKSTAGE_URL_TEST : (isDevelopingEnv() ? TOOGOO_URL_TEST : TOOGOO_URL);
	}
	public static String getToogooPhotoPrefix() {
		return isDevelopingEnv() ? TOOGOO_PHOTO_URL_TEST : TOOGOO_PHOTO_URL;
	}

	public static void setToogooPhotoPrefix(String photoPrefix) {
		// Writes the field that getToogooPhotoPrefix reads under the current flag. If the flag is
		// flipped afterwards, the other prefix is returned.
		if (isDevelopingEnv()) {
			TOOGOO_PHOTO_URL_TEST = photoPrefix;
		} else {
			TOOGOO_PHOTO_URL = photoPrefix;
		}
	}

	public static String getUploadFileUrl() {
		// Depends on every host ending in a slash so the path joins cleanly.
		return getToogooHost() + "common/perform_upload_file";
	}
	
	public static boolean checkCameraDevice(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA); 
	}

	public static void setGroupSize(int size) {
		mGroupSize = size;
	}
	
	public static int getGroupSize() {
		return mGroupSize;
	}
	
	public static String getVersionName(Context context) {
		String versionName = "0.0.0";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			// versionName may be null here. Any exception leaves the "0.0.0" default.
			versionName = packInfo.versionName;
		} catch (Exception e) {
		}
		return versionName;
	}
	
	public static boolean checkHackFlag(Activity context) {
		String versionName = getVersionName(context);
		// Gives true if the version name contains "p" in any case, such as "1.2.P3", or if the
		// marker file exists in the app folder.
		return (versionName != null && versionName.toLowerCase().contains("p")) ||
				checkDebugFlag(HACK_FILE_NAME);
	}
	
	private static boolean checkDebugFlag(String filename) {
		// getToogooPath creates the app folder as a side effect of this check.
		File file = new File(getToogooPath() + File.separator + filename);
		return file.exists();
	}
	
	 public static String getSdcardPath(){
    	String sdcardPath = Environment.getExternalStorageDirectory().getPath();
    	// When external storage is not mounted, a relative "sdcard-ext" path is used, but only if
    	// it exists and is writable. Otherwise the external storage path is kept.
    	if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
    		File sdcardext = new File("sdcard-ext");
    		if (sdcardext.exists() && sdcardext.canWrite()) {
    			sdcardPath = sdcardext.getPath();
    		}
    	}
    	return sdcardPath;
    }
	 
	 public static String getToogooPath() {
			String path = getSdcardPath() + File.separator + TOOGOO_ROOT_FOLDER;
			File toogooFolder = new File(path);
			// mkdir creates only the last folder level, and its result is ignored. The path is
			// returned even if creation fails.
			if (!toogooFolder.exists()) {
				toogooFolder.mkdir();
			}
			return path;
		}

}
