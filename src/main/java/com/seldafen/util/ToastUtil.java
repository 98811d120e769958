/*
 * Shows short toasts through a cached instance that holds the application context; getInstance
 * replaces it when a different application context arrives.
 */
package com.seldafen.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	private static ToastUtil mInstance;
	private final Context mContext;

	private ToastUtil(Context context) {
		mContext = context.getApplicationContext();
	}

	public static ToastUtil getInstance(Context context) {
		if (mInstance == null || mInstance.mContext != context.getApplicationContext()) {
			mInstance = new ToastUtil(context);
		}
		return mInstance;
	}

	public void makeText(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}
}
