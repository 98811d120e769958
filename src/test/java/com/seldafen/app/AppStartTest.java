/*
 * Checks that a connectivity broadcast sent through the application reaches the default EventBus
 * as a NetWorkChangedEvent, recording each event's mIsConnected flag in arrival order. Each step
 * sets the active network on Robolectric's connectivity shadow, sends the broadcast and drains the
 * main looper before the next step. The test subscribes itself and unsubscribes in finally, so the
 * shared default bus keeps no reference afterwards.
 */
package com.seldafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.seldafen.event.NetWorkChangedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final List<Boolean> mEvents = new ArrayList<>();

    /**
     * greenrobot EventBus 2 delivers events to public methods named onEvent, matched by parameter
     * type, so this name is what makes the test a subscriber.
     */
    public void onEvent(NetWorkChangedEvent event) {
        mEvents.add(event.mIsConnected);
    }

    private void broadcastConnectivity(NetworkInfo active) {
        BaseApplication app = BaseApplication.getInstance();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(active);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Running the queued main-looper work lets the broadcast be handled before the next
        // network state is set, which keeps the recorded order.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectivityBroadcastPostsNetworkState() {
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getInstance());
        EventBus.getDefault().register(this);
        try {
            broadcastConnectivity(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            broadcastConnectivity(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
            broadcastConnectivity(null);
            // A connected Wi-Fi network gives true, while a connecting one and no active network
            // both give false.
            assertEquals(Arrays.asList(true, false, false), mEvents);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
