/*
 * Helpers shared by the tests, which drive the app through its real screens under Robolectric.
 * They advance the main looper, follow the intent an activity started, tap RecyclerView rows and
 * reach their views. They also write single-colour PNG fixtures on the emulated external storage,
 * and FakeNativeAd gives a native ad to put in the static ad list. Helpers that act on the UI idle
 * the looper, so posted layout and click work is done before the caller asserts.
 */
package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.image_selection.Frames_Downloading;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.MuteThisAdListener;
import com.google.android.gms.ads.MuteThisAdReason;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.dynamic.ObjectWrapper;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** Drives the app as a user would: taps, the activity an intent opens, files on storage. */
class TestSupport {

    static void idle() {
        // Moves the main looper's clock by 100 ms and runs the tasks that fall due. Tests pair it
        // with Thread.sleep while work on another thread posts results back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Builds the activity that {@code from} started last, from the intent it sent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start.
        // With none left, the intent is null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the same intent, so every extra reaches the new activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A finger's tap on the middle of row {@code position}, as RecyclerItemClickListener sees it. */
    static void tapRow(RecyclerView recycler, int position) {
        View row = row(recycler, position);
        // getLeft and getTop are relative to the RecyclerView, so this is the row's centre in the
        // coordinates its touch events use.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up follows down by 50 ms, well under the long-press timeout, so the gesture counts as a
        // tap.
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static View row(RecyclerView recycler, int position) {
        // Scrolling and then idling lays out the row. Without that,
        // findViewHolderForAdapterPosition returns null and itemView throws.
        recycler.scrollToPosition(position);
        idle();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The categories screen as the home screen opens it, then the tapped category's frames. */
    static Frames_Downloading openCategory(int row) {
        // The categories list reacts to touches through RecyclerItemClickListener, so rows are
        // tapped with tapRow, not performClick.
        Category_Selection_Activity categories = Robolectric.buildActivity(Category_Selection_Activity.class).setup().get();
        tapRow(categories.findViewById(R.id.recyclerview), row);
        return next(categories, Frames_Downloading.class);
    }

    static File appFolder() {
        // The app's folder on emulated external storage. The .Love frames live in a subfolder of
        // it.
        return new File(Environment.getExternalStorageDirectory(), "Photo Frame Unlimited");
    }

    /** Writes a PNG of one colour. */
    static File png(File file, int width, int color, long modified) throws Exception {
        // mkdirs also creates subfolders such as .Love.
        file.getParentFile().mkdirs();
        // The PNG is square, width by width.
        Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value does not change the pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set after writing, because writing resets the modification time. Newest-first checks
        // depend on the value passed in.
        file.setLastModified(modified);
        return file;
    }

    /** Plays the ad server's fill: the real SDK accepts it in a UnifiedNativeAdView and ignores it. */
    static class FakeNativeAd extends UnifiedNativeAd {
        /**
         * Returns fixed text, a 4.0 rating, no images and null for the optional assets.
         */
        @Override public String getHeadline() { return "Headline"; }
        @Override public List<NativeAd.Image> getImages() { return Collections.emptyList(); }
        @Override public String getBody() { return "Body"; }
        @Override public NativeAd.Image getIcon() { return null; }
        @Override public String getCallToAction() { return "Go"; }
        @Override public String getAdvertiser() { return "Adv"; }
        @Override public Double getStarRating() { return 4.0; }
        @Override public String getStore() { return null; }
        @Override public String getPrice() { return null; }
        @Override public VideoController getVideoController() { return null; }
        @Override public NativeAd.AdChoicesInfo getAdChoicesInfo() { return null; }
        @Override public String getMediationAdapterClassName() { return null; }
        @Override public boolean isCustomMuteThisAdEnabled() { return false; }
        @Override public List<MuteThisAdReason> getMuteThisAdReasons() { return Collections.emptyList(); }
        /**
         * The actions are no-ops, so binding or clicking the ad records nothing.
         */
        @Override public void muteThisAd(MuteThisAdReason r) {}
        @Override public void setMuteThisAdListener(MuteThisAdListener l) {}
        @Override public Bundle getExtras() { return new Bundle(); }
        @Override public void destroy() {}
        @Override public void setUnconfirmedClickListener(UnifiedNativeAd.UnconfirmedClickListener l) {}
        @Override public void cancelUnconfirmedClick() {}
        @Override public void enableCustomClickGesture() {}
        @Override public boolean isCustomClickGestureEnabled() { return false; }
        @Override public void recordCustomClickGesture() {}
        @Override public void performClick(Bundle b) {}
        @Override public boolean recordImpression(Bundle b) { return false; }
        @Override public void reportTouchEvent(Bundle b) {}
        @Override public MediaContent getMediaContent() { return null; }
        /**
         * Returns this ad wrapped in an ObjectWrapper.
         */
        @Override protected Object zzjo() { return ObjectWrapper.wrap(this); }
        @Override public Object zzjt() { return null; }
        @Override public ResponseInfo getResponseInfo() { return null; }
        @Override public void setOnPaidEventListener(OnPaidEventListener l) {}
    }
}
