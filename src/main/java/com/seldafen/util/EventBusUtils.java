/*
 * Posts an event to the default EventBus, reaching its registered subscribers.
 */
package com.seldafen.util;

import de.greenrobot.event.EventBus;

public class EventBusUtils {

	public static void postEventBus(Object event) {
		EventBus.getDefault().post(event);
	}
}
