package com.soldetia.mMonit.FCM;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out a new notification id on each call, so notifications don't replace each other.
 */
public class NotificationID {

    private static final AtomicInteger c = new AtomicInteger(0);

    public static int getID() {
        return c.incrementAndGet();
    }
}
