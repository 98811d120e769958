/*
 * Sends form POST requests to the API host through a shared Volley queue and turns each reply into
 * exactly one listener call. post adds the app token to the caller's params, builds the URL from
 * the host plus the path, and tags the request with the application context. cancelPendingRequests
 * cancels queued requests by that tag.
 */
package com.seldafen.http;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixderix.fuyou.R;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.app.BaseApplication;
import com.seldafen.util.Logger;
import com.seldafen.util.SystemFunction;

import java.util.Map;

/**
 * Volley requests to the API host. Every request is tagged with the application context, so
 * cancelPendingRequests(application) cancels all that are pending. Answers are JSON objects of
 * code / message / data; code 0 is success.
 */
public class HttpRequestUtil {
	private static final String KEY_TOKEN = "token";
	private static final int CODE_SUCCESS = 0;

	private static RequestQueue mRequestQueue;
	/**
	 * The context the queue was built with; post always passes the application context, so one
	 * queue is normally reused.
	 */
	private static Context mQueueContext;

	public interface ResponseListener {
		void onSuccess(String response);

		void onFailure(String message);
	}

	private static synchronized RequestQueue getRequestQueue(Context context) {
		if (mRequestQueue == null || mQueueContext != context) {
			mRequestQueue = Volley.newRequestQueue(context);
			mQueueContext = context;
		}
		return mRequestQueue;
	}

	/**
	 * Posts the params, with the app token, to the API host + path.
	 */
	public static void post(Context context, String path, final Map<String, String> params,
			final ResponseListener listener) {
		final Context appContext = context.getApplicationContext();
		// This writes into the caller's map, so the map still holds the token afterwards.
		params.put(KEY_TOKEN, BaseApplication.getInstance().getAppToken());
		String url = SystemFunction.getToogooHost() + path;
		Logger.i("HttpRequestUtil, post " + url);
		StringRequest request = new StringRequest(StringRequest.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Text that is not a JSON object gives the generic network error. Code 0
						// passes the raw text on, and any other code passes the server's message
						// on. A reply without a code field reads as 0 through getIntValue.
						JSONObject json = JSonUtils.parseObjectWithoutException(response, JSONObject.class);
						if (json == null) {
							listener.onFailure(appContext.getString(R.string.network_error));
						} else if (json.getIntValue("code") == CODE_SUCCESS) {
							listener.onSuccess(response);
						} else {
							listener.onFailure(json.getString("message"));
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Logger.i("HttpRequestUtil, " + url + " failed: " + error);
						listener.onFailure(appContext.getString(R.string.network_error));
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				return params;
			}
		};
		// Each answer is fetched fresh rather than served from Volley's cache.
		request.setShouldCache(false);
		request.setTag(appContext);
		getRequestQueue(appContext).add(request);
	}

	public static void cancelPendingRequests(Object tag) {
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}
}
