/*
 * Plain stand-in for the Play Billing client's internal logger
 * (com.google.android.gms.internal.play_billing), which no package registry serves.
 */
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class BillingLogger {

    private BillingLogger() {
    }

    public static void log(String tag, String message) {
        Log.w(tag, message);
    }
}
