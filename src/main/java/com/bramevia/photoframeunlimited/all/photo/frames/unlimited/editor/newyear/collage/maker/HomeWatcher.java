/*
 * Turns system close-dialogs broadcasts into home-key and recent-apps callbacks. The receiver is
 * created only in setOnHomePressedListener, so that call must come before startWatch; otherwise
 * startWatch registers nothing. startWatch registers the receiver on the stored context for
 * ACTION_CLOSE_SYSTEM_DIALOGS, and stopWatch unregisters it. Each broadcast's reason extra picks
 * which listener method runs.
 */
package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class HomeWatcher {
    private static final String TAG = "hg";
    private Context mContext;
    private IntentFilter mFilter;
    private OnHomePressedListener mListener;
    private HomeWatcher.InnerRecevier mRecevier;

    HomeWatcher(Context context) {
        this.mContext = context;
        this.mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.mListener = listener;
        this.mRecevier = new HomeWatcher.InnerRecevier();
    }

    public void startWatch() {
        if (this.mRecevier != null) {
            this.mContext.registerReceiver(this.mRecevier, this.mFilter);
        }

    }

    /**
     * Should follow a matching startWatch, because unregistering a receiver that is not registered
     * throws IllegalArgumentException.
     */
    public void stopWatch() {
        if (this.mRecevier != null) {
            this.mContext.unregisterReceiver(this.mRecevier);
        }

    }

    /**
     * A class with empty methods rather than an interface, so a caller overrides only the callback
     * it needs.
     */
    public static class OnHomePressedListener {
        public OnHomePressedListener() {
        }

        public void onHomePressed() {
        }

        public void onRecentAppPressed() {
        }
    }

    class InnerRecevier extends BroadcastReceiver {
        final String reasonExtra;
        final String globalActionsValue;
        final String recentAppsValue;
        final String homeKeyValue;

        InnerRecevier() {
            this.reasonExtra = "reason";
            this.globalActionsValue = "globalactions";
            this.recentAppsValue = "recentapps";
            this.homeKeyValue = "homekey";
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // Broadcasts without a reason extra are ignored. A reason of homekey calls
                // onHomePressed and recentapps calls onRecentAppPressed; any other value is only
                // logged, and nothing is called when no listener is set.
                String reason = intent.getStringExtra(reasonExtra);
                if (reason != null) {
                    Log.e(TAG, "action:" + action + ",reason:" + reason);
                    if (HomeWatcher.this.mListener != null) {
                        if (reason.equals(homeKeyValue)) {
                            HomeWatcher.this.mListener.onHomePressed();
                        } else if (reason.equals(recentAppsValue)) {
                            HomeWatcher.this.mListener.onRecentAppPressed();
                        }
                    }
                }
            }

        }
    }
}
