package com.misabex.express.utils;

import com.squareup.otto.Bus;

/**
 * The app's one event bus. Like Otto's default Bus, it must be used from the main thread.
 */
public class EventUtil {

    private static final Bus BUS = new Bus();

    public static void register(Object object) {
        BUS.register(object);
    }

    public static void unregister(Object object) {
        BUS.unregister(object);
    }

    public static void sendEvent(Object event) {
        BUS.post(event);
    }
}
