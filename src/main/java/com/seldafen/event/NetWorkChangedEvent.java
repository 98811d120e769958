package com.seldafen.event;

/**
 * Posted by BaseApplication on every connectivity broadcast.
 */
public class NetWorkChangedEvent {
	public final boolean mIsConnected;

	public NetWorkChangedEvent(boolean isConnected) {
		mIsConnected = isConnected;
	}
}
