/*
 * Tests the app's start. The launcher intent resolves to SplashScreenActivity. The splash styles
 * its two titles, sets up an interstitial, counts its progress to 100 and starts FrontActivity
 * exactly once. Home or Recents pressed during the splash end the process. The home screen asks
 * for storage and opens both categories and creations. A pushed message posts a notification that
 * Category_Selection_Activity cancels. endsApp detects System.exit by installing a SecurityManager
 * whose exit check throws. The splash test waits in real time with sleep and idle.
 */
package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker;

import static com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.TestSupport.idle;
import static com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.TestSupport.next;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapShader;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.autofittext.AutofitTextView;
import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.creations.Creations;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

import java.security.Permission;

/** The app's start: splash, Home/Recents during it, the home screen, a pushed message. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashFillsTitlesCountsToHundredAndOpensHomeOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolving the launch intent from the manifest shows that the splash screen is the
        // launcher activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // Both titles get a bitmap-shader texture and the fonts/font9.ttf asset, read through
        // ShadowLegacyTypeface's font description.
        for (int id : new int[]{R.id.tv1, R.id.tv2}) {
            AutofitTextView title = splash.findViewById(id);
            assertTrue(title.getPaint().getShader() instanceof BitmapShader);
            ShadowLegacyTypeface font = Shadow.extract(title.getTypeface());
            assertEquals("fonts/font9.ttf", font.getFontDescription().getFamilyName());
        }
        // interstitial is static on SplashScreenActivity, and its ad unit comes from the
        // intertitial_id string resource.
        assertEquals(splash.getString(R.string.intertitial_id), SplashScreenActivity.interstitial.getAdUnitId());
        // Back is ignored while the splash runs.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        // Progress moves with real time, so the test sleeps and idles the looper, at most 1000 ×
        // 20 ms, until the splash finishes.
        for (int i = 0; i < 1000 && !splash.isFinishing(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Waits once more after finishing, so a late progress update or a second start would show
        // up below.
        Thread.sleep(200);
        idle();
        assertEquals("100 %", ((TextView) splash.findViewById(R.id.progress_status)).getText().toString());
        assertEquals(100, ((ProgressBar) splash.findViewById(R.id.progressbar)).getProgress());
        assertTrue(splash.isFinishing());
        assertEquals(FrontActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The start queue is empty after FrontActivity, so the home screen was opened only once.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * A type of its own lets endsApp tell the intercepted exit apart from any other
     * SecurityException.
     */
    static class ExitCalled extends SecurityException {
    }

    /** Sends the system's CLOSE_SYSTEM_DIALOGS with a reason; true when the app then ended itself. */
    private static boolean endsApp(SplashScreenActivity splash, String reason) {
        // Every permission check passes so that normal code runs on; only exit throws.
        SecurityManager noExit = new SecurityManager() {
            @Override public void checkPermission(Permission permission) {}
            @Override public void checkPermission(Permission permission, Object context) {}
            @Override public void checkExit(int status) { throw new ExitCalled(); }
        };
        // Installed only for this broadcast and removed in finally, so the rest of the tests run
        // without it.
        System.setSecurityManager(noExit);
        try {
            // The splash's receiver runs on the main looper during idle. If it calls System.exit,
            // checkExit throws ExitCalled out of idle.
            splash.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS").putExtra("reason", reason));
            idle();
            return false;
        } catch (ExitCalled e) {
            return true;
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void homeOrRecentsDuringSplashEndsTheApp() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertTrue(endsApp(splash, "homekey"));
        assertTrue(endsApp(splash, "recentapps"));
        // Any other reason, such as globalactions, leaves the app running.
        assertFalse(endsApp(splash, "globalactions"));
        // progress is a field on the splash. At 100, Home no longer ends the app.
        splash.progress = 100;
        assertFalse(endsApp(splash, "homekey"));
    }

    @Test
    public void homeAsksForStorageAndOpensCategoriesAndCreations() {
        FrontActivity front = Robolectric.buildActivity(FrontActivity.class).setup().get();
        // The home screen requests only WRITE_EXTERNAL_STORAGE on start.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(front).getLastRequestedPermission().requestedPermissions);
        front.findViewById(R.id.start_frames).performClick();
        // next takes each started intent in turn, so the second tap is checked on its own.
        next(front, Category_Selection_Activity.class);
        front.findViewById(R.id.my_creations).performClick();
        next(front, Creations.class);
    }

    @Test
    public void pushedMessageNotifiesOpensSplashAndCategoriesCancelIt() {
        Bundle data = new Bundle();
        data.putString("offer", "new frames");
        // The service is created and onMessageReceived is called directly with a message built
        // from the bundle.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted with id 1.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Photo Frame Unlimited", shadowOf(notification).getContentTitle());
        // The content text is the message's data map printed as text.
        assertEquals("{offer=new frames}", shadowOf(notification).getContentText());
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Setting up the categories screen is enough to cancel notification 1.
        Robolectric.buildActivity(Category_Selection_Activity.class).setup();
        assertNull(shadowOf(manager).getNotification(1));
    }
}
