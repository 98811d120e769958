/*
 * Base application that records itself as a static singleton, sets up image loading and shared
 * preferences, and listens for connectivity broadcasts. Each broadcast is reduced to a connected
 * or not-connected flag and posted as a NetWorkChangedEvent through the event bus. Subclasses must
 * supply getAppToken. onTerminate unregisters the receiver and cancels pending HTTP requests for
 * this context.
 */
package com.seldafen.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.peachvalley.utils.ImageUtils;
import com.seldafen.event.NetWorkChangedEvent;
import com.seldafen.http.HttpRequestUtil;
import com.seldafen.util.EventBusUtils;
import com.seldafen.util.Logger;
import com.seldafen.util.SharedPrefUtil;

import java.util.ArrayList;


public abstract class BaseApplication extends Application {
	
	public static ArrayList<String> DO_NOT_DISTURB_GROUP_IDS = new ArrayList<String>();
	/**
	 * Null until onCreate runs; getInstance returns whatever was stored last.
	 */
	private static BaseApplication mInstance = null;

	private State mCurrentNetWorkState;
	private ConnectionChangeReceiver mNetworkStateReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs first, so getInstance already returns this instance while the later setup steps
		// run.
		setApplication();
		initImageLoader();
		SharedPrefUtil.init(getApplicationContext());

		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mNetworkStateReceiver = new ConnectionChangeReceiver();
		// The receiver is kept in a field so onTerminate can unregister the same object.
		registerReceiver(mNetworkStateReceiver, filter);
	}
	
	public abstract String getAppToken();
	
	public void initXBIMConfig(){
		
	}

	@Override
	public void onTerminate() {
		unregisterReceiver(mNetworkStateReceiver);
		HttpRequestUtil.cancelPendingRequests(this);
		super.onTerminate();
	}

	@SuppressLint("NewApi")
	private void initImageLoader() {
		ImageUtils.initImageLoader(this);
	}

	private void setApplication() {
		mInstance = this;
	}

	public static BaseApplication getInstance() {
		return mInstance;
	}

	public class ConnectionChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				ConnectivityManager connManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

				// With no active network the state is treated as DISCONNECTED, not left at its old
				// value.
				if (networkInfo != null) {
					mCurrentNetWorkState = networkInfo.getState();
				} else {
					mCurrentNetWorkState = State.DISCONNECTED;
				}

				// Only CONNECTED posts true; CONNECTING, SUSPENDED, UNKNOWN and the rest all post
				// false.
				if (State.CONNECTED == mCurrentNetWorkState) {
					EventBusUtils
							.postEventBus(new NetWorkChangedEvent(true));
				} else {
					EventBusUtils
							.postEventBus(new NetWorkChangedEvent(false));
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.i("ConnectionChangeReceiver, meet exception : "
						+ e.getMessage());
			}
		}

	}
}
