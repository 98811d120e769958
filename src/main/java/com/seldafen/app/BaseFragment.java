package com.seldafen.app;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import de.greenrobot.event.EventBus;

/**
 * Keeps the host activity in mActivity and receives EventBus events in onEventMainThread from
 * onCreate to onDestroy.
 */
public class BaseFragment extends Fragment {

	protected Activity mActivity;
	private View mLoadingView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(Object event) {
	}

	/**
	 * Adds a progress spinner to the given view group until dismissLoadingView.
	 */
	protected void showLoadingView(View view) {
		dismissLoadingView();
		mLoadingView = new ProgressBar(mActivity);
		((ViewGroup) view).addView(mLoadingView);
	}

	protected void dismissLoadingView() {
		if (mLoadingView != null && mLoadingView.getParent() != null) {
			((ViewGroup) mLoadingView.getParent()).removeView(mLoadingView);
		}
		mLoadingView = null;
	}
}
