/*
 * Shows a splash screen while ads load for later screens, then moves on to FrontActivity exactly
 * once. onCreate puts an interstitial, a batch of unified native ads and five native-ad slots into
 * static fields. It then runs a progress bar from 0 to 100 on a worker thread, and each step is
 * posted back to the main thread. Navigation goes through the interstitial (show, then leave when
 * it closes) or happens when progress reaches 100, whichever first clears navigationPending.
 * Pressing home or recent apps before 100 ends the process.
 */
package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.autofittext.AutofitTextView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Milliseconds slept between progress steps: 40 with a network and 20 without, so the bar
     * fills in about 4000 ms or 2000 ms after the 800 ms start delay.
     */
    int progressDelay;
    public static AdRequest adRequest;
    public static InterstitialAd interstitial;
    public static ArrayList<NativeAds> nativeAdsList;
    public static CountDownTimer mCountDownTimer;
    /**
     * Set only by mCountDownTimer: false while it ticks and true once its 60 seconds have run out.
     */
    public static boolean timeCompleted;
    /**
     * Incremented each time an interstitial shown from this screen is closed.
     */
    public static int adCount;
    ImageView splashImageView;
    DisplayMetrics screenMetrics;
    /**
     * Written only by the worker thread; read by the runnables it posts and by the home and
     * recent-apps callbacks.
     */
    int progress = 0;
    private ProgressBar progressBar;
    private TextView progress_status;
    /**
     * Created with the activity on the main thread, so the runnables posted through it update
     * views on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Starts true and is cleared by whichever path first claims navigation: showing the
     * interstitial or reaching 100 percent.
     */
    final boolean[] navigationPending = {true};
    AutofitTextView titleTextView, subtitleTextView;
    private Bitmap ShadeBitmap;
    private BitmapShader shader;

    /**
     * How many ads loadUnifiedAds asks for in a single batch request.
     */
    public static final int NUMBER_OF_ADS = 5;

    // The AdLoader used to load ads.
    private AdLoader adLoader;

    // Unified native ads loaded at startup.
    public static ArrayList<UnifiedNativeAd> mNativeAds = new ArrayList<>();

    /**
     * Five slots filled independently by loadNativeAdFor0 to loadNativeAdFor4 and exposed in index
     * order through nativeAdsList.
     */
    NativeAds nativeAdSlot0, nativeAdSlot1, nativeAdSlot2, nativeAdSlot3, nativeAdSlot4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature has to be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // The interstitial uses this shared request, and a new one is built each time the
        // interstitial closes.
        adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build();

        //interstitial ads
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.intertitial_id));
        interstitial.loadAd(adRequest);

        //counter for interstitial
        mCountDownTimer = new CountDownTimer(60 * 1000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeCompleted = false;
            }

            @Override
            public void onFinish() {
                timeCompleted = true;
            }
        };


        //New unified ads
        loadUnifiedAds();

        //Native ads with new UI
        loadNativeAds();


        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A connection that is still connecting counts as online and gets the longer 40 ms delay.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            progressDelay = 40;
        } else {
            progressDelay = 20;
        }

        screenMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);

        //Autofit Textos  and fonts
        titleTextView = findViewById(R.id.tv1);
        titleTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font9.ttf"));
        subtitleTextView = findViewById(R.id.tv2);
        subtitleTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font9.ttf"));

        //Textview text color
        ShadeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.t45);
        // MIRROR tiling repeats the image in reflected copies on both axes, so glyphs larger than
        // the bitmap are still fully covered.
        shader = new BitmapShader(ShadeBitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        titleTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Both text views share one shader, so the same image fills the letters of both.
        titleTextView.getPaint().setShader(shader);
        subtitleTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        subtitleTextView.getPaint().setShader(shader);

        //Exit the app on home or recent-apps press while still loading
        HomeWatcher mHomeWatcher = new HomeWatcher(this);

        splashImageView = findViewById(R.id.iv1);
        ViewGroup.LayoutParams layoutParams = splashImageView.getLayoutParams();
        // Image height is 40% of the screen height
        layoutParams.height = (int) (0.40 * screenMetrics.heightPixels);

        // Initialize Progress Bar and TextView
        progressBar = findViewById(R.id.progressbar);
        progress_status = findViewById(R.id.progress_status);

        // Start the lengthy operation in a background thread
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // Runs exactly 100 increments, each followed by a posted UI update and a
                        // sleep of progressDelay.
                        while (progress < 100) {
                            // Update the progress status
                            progress += 1;

                            // Update the progress bar and display the
                            //current value in the text view
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Reads progress when the runnable runs, so the value shown
                                    // can be ahead of the value at the moment of posting.
                                    progressBar.setProgress(progress);
                                    progress_status.setText(progress + " %");
                                    // Each step installs a new listener in place of the previous
                                    // one. Whichever listener was set last receives the load and
                                    // close events.
                                    interstitial.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdLoaded() {
                                            super.onAdLoaded();
                                            // The ad is shown only if navigation has not been
                                            // claimed yet. Clearing the flag stops the 100 percent
                                            // check from also opening FrontActivity while the ad
                                            // is on screen.
                                            if (navigationPending[0]) {
                                                interstitial.show();
                                                navigationPending[0] = false;
                                            }
                                        }

                                        @Override
                                        public void onAdClosed() {
                                            super.onAdClosed();
                                            // Navigation happens only after the ad is dismissed.
                                            // The countdown then restarts and a fresh interstitial
                                            // is requested for later screens.
                                            Intent mainIntent = new Intent(SplashScreenActivity.this, FrontActivity.class);
                                            SplashScreenActivity.this.startActivity(mainIntent);
                                            SplashScreenActivity.this.finish();
                                            adCount++;
                                            mCountDownTimer.start();
                                            adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build();
                                            interstitial.loadAd(adRequest);
                                        }
                                    });

                                    // If no interstitial loaded in time, this step opens
                                    // FrontActivity. The flag makes sure that happens only once,
                                    // even if runnables queued later also see 100.
                                    if(progress==100 &&navigationPending[0]){
                                        navigationPending[0] = false;
                                        Intent mainIntent = new Intent(SplashScreenActivity.this, FrontActivity.class);
                                        SplashScreenActivity.this.startActivity(mainIntent);
                                        SplashScreenActivity.this.finish();
                                    }
                                }
                            });
                            try {
                            /* Sleep between steps to show the progress slowly.*/
                                Thread.sleep(progressDelay);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            }
        }, 800);

        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                // Exit is forced only during loading. Once progress is 100, home and recent-apps
                // presses act normally.
                if (progress < 100) {
                    System.exit(0);
                }
            }

            @Override
            public void onRecentAppPressed() {
                if (progress < 100) {
                    System.exit(0);
                }

            }
        });
        mHomeWatcher.startWatch();
    }

    /**
     * Left empty so the back button cannot leave the splash screen before navigation.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Requests up to NUMBER_OF_ADS native ads with one loader. Each success is appended to the
     * static mNativeAds, which is not cleared here, so calling this again adds to the ads already
     * stored.
     */
    private void loadUnifiedAds() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_content_unit_id));
        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        // A native ad loaded successfully, add it to the list.
                        mNativeAds.add(ad);
                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        adLoader.isLoading();
                    }
                }).build();

        // Load the unified native ads.
        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
    }

    /**
     * Builds a new list of five empty slots before any load is started. That way each load
     * callback always has its own slot, whatever order the ads arrive in.
     */
    private void loadNativeAds() {
        nativeAdsList = new ArrayList<>();
        nativeAdSlot0 = new NativeAds();
        nativeAdSlot1 = new NativeAds();
        nativeAdSlot2 = new NativeAds();
        nativeAdSlot3 = new NativeAds();
        nativeAdSlot4 = new NativeAds();

        nativeAdsList.add(nativeAdSlot0);
        nativeAdsList.add(nativeAdSlot1);
        nativeAdsList.add(nativeAdSlot2);
        nativeAdsList.add(nativeAdSlot3);
        nativeAdsList.add(nativeAdSlot4);

        loadNativeAdFor0();
        loadNativeAdFor1();
        loadNativeAdFor2();
        loadNativeAdFor3();
        loadNativeAdFor4();
    }

    /**
     * Loads a single native ad with the application context and stores it in slot 0, marking that
     * slot as loaded. Exceptions are only logged, so a failure here does not stop the loads for
     * the other slots.
     */
    private void loadNativeAdFor0() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    nativeAdSlot0.setUnifiedNativeAppAd(ad);
                    nativeAdSlot0.setUnifiedNativeAppAdLoaded();
                }
            });

            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as slot 0, but the result goes into slot 1.
     */
    private void loadNativeAdFor1() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    nativeAdSlot1.setUnifiedNativeAppAd(ad);
                    nativeAdSlot1.setUnifiedNativeAppAdLoaded();
                }
            });
            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as slot 0, but the result goes into slot 2.
     */
    private void loadNativeAdFor2() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    nativeAdSlot2.setUnifiedNativeAppAd(ad);
                    nativeAdSlot2.setUnifiedNativeAppAdLoaded();
                }
            });
            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as slot 0, but the result goes into slot 3.
     */
    private void loadNativeAdFor3() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    nativeAdSlot3.setUnifiedNativeAppAd(ad);
                    nativeAdSlot3.setUnifiedNativeAppAdLoaded();
                }
            });
            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as slot 0, but the result goes into slot 4, the last one in nativeAdsList.
     */
    private void loadNativeAdFor4() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    nativeAdSlot4.setUnifiedNativeAppAd(ad);
                    nativeAdSlot4.setUnifiedNativeAppAdLoaded();
                }
            });
            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
