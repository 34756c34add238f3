/*
 * Shows the frames of one category in a two-column grid and opens the chosen frame in MainActivity
 * through the static Resource_Class.selectedbitmap. onCreate puts the bundled frames into
 * resourceids. It then calls getfilenames(true), which scans the category's hidden storage folder
 * and, through getresourcenames, appends the downloadable frames (stored ones before missing ones)
 * and rebuilds Resource_Class.downloadedframe. setonlineadapter then shows either an adapter that
 * mixes in native ads from SplashScreenActivity.mNativeAds or the plain adapter. A tap on a frame
 * that is neither bundled nor stored starts DownloadImage, which saves the bitmap, rescans with
 * getfilenames(false) and then starts MainActivity.
 */
package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.image_selection;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.KprogressHUD.KProgressHUD;
import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.MainActivity;
import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.R;
import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.Resource_Class;
import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.SplashScreenActivity;
import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.UnifiedNativeAdViewHolder;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * The launching intent must carry the extras category and downloadposition. Entries of resourceids
 * below downloadposition are bundled drawables. The rest are read from the category folder or
 * fetched over the network.
 */
public class Frames_Downloading extends AppCompatActivity {
    /**
     * Absolute paths of the category folder's files, newest first, rebuilt on each getfilenames
     * call; being public and static, the list is readable from other classes without an instance.
     */
    public static ArrayList<String> filepaths;

    /**
     * Set from the intent extra in onCreate; it names the storage folder, forms part of the
     * download URL and is passed on to MainActivity as frame_type.
     */
    public static String category;
    /**
     * All drawable ids of the category from Resource_Class.getFrames, in catalogue order; the
     * first downloadposition of them are the bundled frames.
     */
    Integer[] frameIds;
    ProgressDialog progressDialog;
    int selectedPosition = 1000;
    private RequestQueue requestQueue; // volley
    private ImageRequest imageRequest;
    private ArrayList<String> allresourcenames, resourcenamesfound, resourcenamesnotfound;
    /**
     * Grid order of frame ids shared by both adapters: bundled frames first, then stored
     * downloadable frames, then the ones not yet on storage.
     */
    private ArrayList<Integer> resourceids;
    /**
     * Network state sampled once in onCreate; both tap handlers test this value before starting a
     * download rather than querying the connectivity service again.
     */
    private NetworkInfo netInfo;
    private Toolbar toolbar;
    private Bitmap myBitmap;
    /**
     * Stored file names cut at their first dot, e.g. frame12 for frame12.png, so they can be
     * compared directly with resource entry names.
     */
    private ArrayList<String> filenames;
    private File[] listFile;
    /**
     * Count of bundled frames at the front of frameIds and resourceids; an index below it means
     * the drawable is decoded from resources and never needs a file or a download.
     */
    private int downloadposition;
    private DisplayMetrics displayMetrics;
    private Frames_Dowloading_Adapter_Online framesAdapterOnline;
    // A native ad is inserted at every ITEMS_PER_AD-th position of the list.
    private static int ITEMS_PER_AD = 9;
    private boolean oncee = true, click;
    // List of native ads and mixed content items that will be added to the list.
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    /**
     * Runs parallel to mRecyclerViewItems: a frame slot holds its index into resourceids, an ad
     * slot holds 0, which is not read because ad slots are bound as ads.
     */
    private List<Object> mRecyclerViewItems_positions = new ArrayList<>();
    private String name;
    private Intent intent;
    RecyclerView recyclerView;
    /**
     * Size of SplashScreenActivity.mNativeAds, read in setonlineadapter; insertUnifiedAds runs
     * only when it is above zero, which Random.nextInt needs as its bound.
     */
    private int NUMBER_OF_ADS = 0;


    /**
     * The extras are read first because category and downloadposition drive every later step. The
     * folder is created before the first scan so getfilenames finds a directory.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames__downloading);
        requestQueue = Volley.newRequestQueue(this);
        intent = getIntent();
        category = intent.getExtras().getString("category");
        downloadposition = intent.getExtras().getInt("downloadposition");
        frameIds = Resource_Class.getFrames(category);

        //Making Directory
        File root = Environment.getExternalStorageDirectory();
        // The folder name begins with a dot, which hides it on storage; mkdirs just returns false
        // when the folder already exists.
        File myDir = new File(root.getAbsolutePath() + "/Photo Frame Unlimited/." + category + "/");
        myDir.mkdirs();
        // Progress Bar
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        displayMetrics = new DisplayMetrics();
        // The screen width read here sizes every grid cell at half its value in both adapters.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        netInfo = cm.getActiveNetworkInfo();


        toolbar = findViewById(R.id.selection_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(category + " Photo Frames");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_back);
        toolbar.setTitleTextColor(Color.BLACK);

        recyclerView = findViewById(R.id.selection_recycler);
        // When ads are available, setonlineadapter replaces this layout manager with one that has
        // a span lookup.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        resourceids = new ArrayList<>();
        // Bundled frames go first, in catalogue order; getfilenames(true) then appends the
        // downloadable ones behind them.
        for (int index = 0; index < downloadposition; index++)
            resourceids.add(frameIds[index]);
        getfilenames(true);
        // The plain adapter is shown at once; setonlineadapter may immediately swap in the
        // ad-mixed one over the same resourceids.
        recyclerView.setAdapter(new Frames_Dowloading_Adapter_Offline());
        recyclerView.scrollToPosition(0);
        setonlineadapter(resourceids);


    }

    /**
     * Maps the toolbar's up arrow to back navigation and still lets the superclass see every item.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds filenames and filepaths from the category folder. When the path is not a directory,
     * both lists stay empty and getresourcenames is not called. Then resourceids keeps only the
     * bundled frames and downloadedframe is not touched.
     */
    public void getfilenames(boolean order) {
        filenames = new ArrayList<>();
        filepaths = new ArrayList<>();
        File directory = new File(Environment.getExternalStorageDirectory(), "/Photo Frame Unlimited/." + category + "/");
        // Only read the files if the category directory exists
        if (directory.isDirectory()) {
            listFile = directory.listFiles();
            // Sorts newest first by modification time; e.g. files stamped 300, 100 and 200 come
            // out as 300, 200, 100, and equal stamps keep no particular order.
            Arrays.sort(listFile, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    if (o1.lastModified() > o2.lastModified()) {
                        return -1;
                    } else if (o1.lastModified() < o2.lastModified()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
            for (int i = 0; i < listFile.length; i++) {
                String filename = listFile[i].getName();
                // Keeps the part before the first dot, so frame12.png becomes frame12 and matches
                // the entry name used when the file was saved.
                filename = filename.substring(0, filename.indexOf("."));
                filenames.add(filename);
                filepaths.add(listFile[i].getAbsolutePath());
            }
            getresourcenames(order);
        }
    }

    /**
     * Compares each catalogue entry name with the stored names and fills the found and not-found
     * lists, which drive the download marker in both adapters.
     */
    public void getresourcenames(boolean order) {
        allresourcenames = new ArrayList<>();
        resourcenamesfound = new ArrayList<>();
        resourcenamesnotfound = new ArrayList<>();
        for (int i = 0; i < frameIds.length; i++) {
            allresourcenames.add(getResources().getResourceEntryName(frameIds[i]));
        }
        if (filenames != null) {
            for (int i = 0; i < frameIds.length; i++) {
                if (filenames.contains(allresourcenames.get(i)))
                    resourcenamesfound.add(allresourcenames.get(i));
                else
                    resourcenamesnotfound.add(allresourcenames.get(i));
            }

        }


        // With order true, the downloadable frames are appended in two passes, stored first, then
        // missing. E.g. with ten frames, downloadposition 4 and only f6 and f8 stored, resourceids
        // becomes f0, f1, f2, f3, f6, f8, f4, f5, f7, f9. With order false, resourceids is left as
        // it is, so a rescan after a download adds no duplicates.
        if (order) {
            for (int i = downloadposition; i < frameIds.length; i++) {
                if (filenames.contains(allresourcenames.get(i)))
                    resourceids.add(frameIds[i]);
            }

            for (int i = downloadposition; i < frameIds.length; i++) {
                if (!filenames.contains(allresourcenames.get(i)))
                    resourceids.add(frameIds[i]);
            }
        }


        // Bundled frames plus the downloadable frames already on storage

        Resource_Class.downloadedframe.clear();
        // downloadedframe is cleared and refilled with each bundled frame plus each stored
        // downloadable frame in catalogue order: f0 to f3, f6, f8 in the example above.
        for (int i = 0; i < downloadposition; i++)
            Resource_Class.downloadedframe.add(frameIds[i]);

        for (int i = downloadposition; i < frameIds.length; i++) {
            if (filenames.contains(allresourcenames.get(i)))
                Resource_Class.downloadedframe.add(frameIds[i]);
        }

    }

    /**
     * Writes the bitmap as name.png in the same folder that getfilenames scans. The base name must
     * be the resource entry name for the frame to count as stored afterwards.
     */
    private void SaveImageToStorage(String name, Bitmap finalBitmap) {
        File direcotry = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Photo Frame Unlimited/." + category + "/");
        File myDir = new File(direcotry.getAbsolutePath() + "/");
        myDir.mkdirs();
        String fname = name + ".png";
        File file = new File(myDir, fname);
        // An older file of the same name is removed first, so the new write replaces it
        // completely.
        if (file.exists()) file.delete();
        boolean saved = false;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect; compress returns false when
            // the bitmap could not be encoded to the stream.
            saved = finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A partial file would count as downloaded, so the frame could never be fetched again.
        if (!saved) file.delete();
        // Tell the media scanner about the new file so that it is
        // immediately available to the user.
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
            }
        });

    }

    /**
     * Creates one Integer per frame. It then walks the growing list and inserts an ad wherever the
     * index is a multiple of ITEMS_PER_AD. Each insert shifts later items, so ads land at 0, 9, 18
     * with eight frames between them. For 20 frames there are 23 slots, and the positions list
     * reads 0, 0 to 7, 0, 8 to 15, 0, 16 to 19. Zero frames give an empty list; one frame gives an
     * ad, then frame 0.
     */
    private void insertUnifiedAds(int items) {
        mRecyclerViewItems = new ArrayList<>();
        mRecyclerViewItems_positions = new ArrayList<>();
        for (int i = 0; i < items; i++) {
            mRecyclerViewItems.add(i);
            mRecyclerViewItems_positions.add(i, i);
        }
        Random rand = new Random();

        for (int i = 0; i < mRecyclerViewItems.size(); i++) {
            if (i % ITEMS_PER_AD == 0) {
                // Each ad slot draws a random preloaded ad, so the same ad object can fill more
                // than one slot.
                UnifiedNativeAd unifiedNativeAd = SplashScreenActivity.mNativeAds.get(rand.nextInt(NUMBER_OF_ADS));
                mRecyclerViewItems.add(i, unifiedNativeAd);
                mRecyclerViewItems_positions.add(i, 0);

            }
        }
    }

    /**
     * Chooses the adapter by whether any native ads were preloaded. The slot lists are rebuilt
     * from the current size of resourceids, so this must run after resourceids is complete.
     */
    public void setonlineadapter(ArrayList<Integer> resourceids) {
        mRecyclerViewItems.clear();
        recyclerView.setHasFixedSize(true);
        recyclerView.setVisibility(View.VISIBLE);

        NUMBER_OF_ADS = SplashScreenActivity.mNativeAds.size();
        if (NUMBER_OF_ADS > 0) {
            insertUnifiedAds(resourceids.size());
            framesAdapterOnline = new Frames_Dowloading_Adapter_Online();
            final GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 2);
            // An ad spans both columns and fills a whole row, while a frame takes one column,
            // giving two frames per row between ads.
            manager.setSpanSizeLookup(
                    new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            switch (framesAdapterOnline.
                                    getItemViewType(position)) {
                                case Frames_Dowloading_Adapter_Online.UNIFIED_NATIVE_AD_VIEW_TYPE:
                                    return 2;
                                case Frames_Dowloading_Adapter_Online.MENU_ITEM_VIEW_TYPE:
                                    return 1;
                                default:
                                    return -1;
                            }
                        }
                    });
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(framesAdapterOnline);
        } else {
            recyclerView.setAdapter(new Frames_Dowloading_Adapter_Offline());
            recyclerView.scrollToPosition(0);
        }
    }


    /**
     * Adapter over mRecyclerViewItems. Each slot is either a UnifiedNativeAd bound into the ad
     * layout or a frame whose resourceids index comes from mRecyclerViewItems_positions.
     */
    public class Frames_Dowloading_Adapter_Online extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int MENU_ITEM_VIEW_TYPE = 0;
        public static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;


        public Frames_Dowloading_Adapter_Online() {

        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Any view type other than the ad type falls through to the frame cell layout.
            switch (viewType) {
                case UNIFIED_NATIVE_AD_VIEW_TYPE:

                    View unifiedNativeLayoutView = LayoutInflater.from(
                            parent.getContext()).inflate(R.layout.ad_unified,
                            parent, false);
                    return new UnifiedNativeAdViewHolder(unifiedNativeLayoutView);
                case MENU_ITEM_VIEW_TYPE:
                default:
                    View menuItemLayoutView = LayoutInflater.from(
                            parent.getContext()).inflate(R.layout.dowload_adapter_item,
                            parent, false);
                    return new MenuItemViewHolder(menuItemLayoutView);
            }

        }


        @Override
        public int getItemCount() {
            // Counts ads and frames together, e.g. 23 slots for 20 frames.
            return mRecyclerViewItems.size();
        }


        @Override
        public int getItemViewType(int position) {
            // The object type in the slot alone decides the view type, which also feeds the span
            // lookup in setonlineadapter.
            return (mRecyclerViewItems.get(position) instanceof UnifiedNativeAd) ?
                    UNIFIED_NATIVE_AD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE;

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);


            switch (viewType) {
                case UNIFIED_NATIVE_AD_VIEW_TYPE:
                    UnifiedNativeAd nativeAd = (UnifiedNativeAd) mRecyclerViewItems.get(position);
                    populateNativeAdView(nativeAd, ((UnifiedNativeAdViewHolder) holder).getAdView());
                    break;
                case MENU_ITEM_VIEW_TYPE:
                default:
                    // Turns the adapter position into a resourceids index, e.g. slot 10 with ads
                    // at 0 and 9 becomes frame 8. The binding and the click handler below both
                    // work with that frame index.
                    position = (Integer) mRecyclerViewItems_positions.get(position);
                    final MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) holder;
                    final int framePosition = position;
                    Glide.with(getApplicationContext()).load(resourceids.get(position)).skipMemoryCache(false).into(menuItemHolder.imageView);
                    menuItemHolder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A bundled frame is decoded from resources. A stored downloadable
                            // frame is decoded from its file. Any other frame is downloaded. Both
                            // opening paths pass the resourceids index and downloadposition to
                            // MainActivity and finish this activity.
                            if (framePosition < downloadposition) {
                                Resource_Class.selectedbitmap = BitmapFactory.decodeResource(getResources(), resourceids.get(framePosition));
                                Intent intent = new Intent(Frames_Downloading.this, MainActivity.class);
                                intent.putExtra("from", "categories");
                                intent.putExtra("position", framePosition);
                                intent.putExtra("frame_type", category);
                                intent.putExtra("downloadposition", downloadposition);
                                startActivity(intent);
                                finish();
                            } else {
                                // The name carries the .png suffix because it serves both as the
                                // file name and as the last part of the download URL; the part
                                // before the dot is the entry name matched against filenames.
                                name = getResources().getResourceEntryName(resourceids.get(framePosition)) + ".png";
                                if (filenames.contains(name.substring(0, name.indexOf(".")))) {
                                    Resource_Class.selectedbitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Photo Frame Unlimited/." + category + "/" + name);
                                    Intent intent = new Intent(Frames_Downloading.this, MainActivity.class);
                                    intent.putExtra("from", "categories");
                                    intent.putExtra("position", framePosition);
                                    intent.putExtra("frame_type", category);
                                    intent.putExtra("downloadposition", downloadposition);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    selectedPosition = framePosition;
                                    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                                        // Spaces are stripped from the category for the URL path,
                                        // e.g. New Year becomes NewYear, and %2F is an encoded
                                        // slash between that folder and the file name.
                                        String categorys = category.replaceAll(" ", "");
                                        DownloadImage downloadTask = new DownloadImage(Resource_Class.baseurl + categorys + "%2F" + name + "?alt=media", ".png", framePosition);
                                        downloadTask.execute();
                                    } else {
                                        Toast.makeText(Frames_Downloading.this, "Please Enable Network Connection..", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }
                        }
                    });
                    // Bundled frames hide the download symbol, as a recycled cell may show it.
                    // Downloadable frames hide it once the file is on storage, and show it when
                    // the file is not found or the names were never scanned. Each cell is then
                    // sized square at half the screen width to fill one of the two columns, e.g.
                    // 540×540 on a 1080 px wide screen.
                    if (position > downloadposition - 1) {
                        if (resourcenamesfound != null) {
                            if (resourcenamesfound.contains(getResources().getResourceEntryName(resourceids.get(position))))
                                menuItemHolder.downloadSymbol.setVisibility(View.INVISIBLE);
                            else
                                menuItemHolder.downloadSymbol.setVisibility(View.VISIBLE);
                        } else
                            menuItemHolder.downloadSymbol.setVisibility(View.VISIBLE);
                    } else
                        menuItemHolder.downloadSymbol.setVisibility(View.INVISIBLE);
                    menuItemHolder.imageView.getLayoutParams().width = displayMetrics.widthPixels / 2;
                    menuItemHolder.imageView.getLayoutParams().height = displayMetrics.widthPixels / 2;
                    menuItemHolder.background.getLayoutParams().width = displayMetrics.widthPixels / 2;
                    menuItemHolder.background.getLayoutParams().height = displayMetrics.widthPixels / 2;
            }
        }


        /**
         * Fills the ad layout from the ad's assets. Views for absent optional assets are made
         * INVISIBLE, which keeps their space in the layout instead of collapsing it.
         */
        private void populateNativeAdView(UnifiedNativeAd nativeAd,
                                          UnifiedNativeAdView adView) {
            // Set the media view. Media content will be automatically populated in the media view once
            // adView.setNativeAd() is called.
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);
            //Traversing Hierachy of MediaView to get ImageView and setAdjustViewBounds True
            adView.setMediaView(mediaView);

            // The media view adds its own children after the ad is set, so this listener sets
            // adjustViewBounds on each ImageView as it is added, letting the image keep its aspect
            // ratio within its bounds.
            mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    if (child instanceof ImageView) {
                        ImageView imageView = ((ImageView) child);

                        imageView.setAdjustViewBounds(true);

                    }

                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                }
            });

            // Set other ad assets.
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

            // Icon, price, store and rating may be absent, so each is checked for null; a recycled
            // ad view needs the VISIBLE branch to undo a hide from an earlier ad.
            NativeAd.Image icon = nativeAd.getIcon();

            if (icon == null) {
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }

            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            // This method tells the Google Mobile Ads SDK that you have finished populating your
            // native ad view with this native ad.
            adView.setNativeAd(nativeAd);
        }


        /**
         * Looks up the frame image, its background, the download marker and the card once per
         * inflated view, so later binds reuse them without searching again.
         */
        public class MenuItemViewHolder extends RecyclerView.ViewHolder {

            private final ImageView imageView, background;

            ImageButton downloadSymbol;
            CardView cardView;

            MenuItemViewHolder(View view) {
                super(view);

                imageView = view.findViewById(R.id.ivSmallThemeImage2);
                background = view.findViewById(R.id.background);
                downloadSymbol = view.findViewById(R.id.download_symbol);
                cardView = view.findViewById(R.id.card_view2);


            }


        }
    }


    /*Task for downloading image*/
    private class DownloadImage extends AsyncTask<Void, Void, Bitmap> {
        /**
         * The spinner is shown in onPreExecute and dismissed in onBitmapDownloaded, so it covers
         * the whole download and blocks nothing else.
         */
        KProgressHUD progressHud;
        private InputStream input;
        String url, extension;
        int position;

        /**
         * position is the resourceids index of the tapped frame; it names the saved file through
         * its entry name and is passed on to MainActivity.
         */
        public DownloadImage(String url, String extension, int position) {
            this.url = url;
            this.extension = extension;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressHud = new KProgressHUD(Frames_Downloading.this);
            progressHud = KProgressHUD.create(Frames_Downloading.this)
                    .setStyle(KProgressHUD.Style.SPIN_DETERMINATE)
                    .setLabel("Downloading frame...")
                    .setDimAmount(0.5f);
            // This call replaces the label given in the builder chain just above, so this text is
            // the one shown.
            progressHud.setLabel("Downloading Please Wait");
            progressHud.show();

        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            try {
                input = new URL(url).openStream();
                myBitmap = BitmapFactory.decodeStream(input);
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return myBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap image) {
            // Runs on the main thread, so the toast, file save and activity start in
            // onBitmapDownloaded may touch the UI.
            onBitmapDownloaded(image);
        }

        /**
         * Runs on the main thread after the download finishes. A failed download (null bitmap) only
         * shows a toast. Saving under the resource entry name lets getfilenames find the file
         * later. Calling getfilenames(false) refreshes filenames and
         * Resource_Class.downloadedframe, without appending to resourceids, before MainActivity
         * starts.
         */
        protected void onBitmapDownloaded(Bitmap bitmap) {
            progressHud.dismiss();
            if (bitmap == null) {
                Toast.makeText(Frames_Downloading.this, "Download Failed, Please Try Again..", Toast.LENGTH_SHORT).show();
                return;
            }

            Resource_Class.selectedbitmap = bitmap;
            SaveImageToStorage(getResources().getResourceEntryName(resourceids.get(position)), bitmap);
            getfilenames(false);
            Intent intent = new Intent(Frames_Downloading.this, MainActivity.class);
            intent.putExtra("from", "categories");
            intent.putExtra("position", position);
            intent.putExtra("frame_type", category);
            intent.putExtra("downloadposition", downloadposition);
            startActivity(intent);
            finish();
        }

    }


    /**
     * Plain adapter with one cell per resourceids entry, whose adapter position equals the frame
     * index. It is shown when no native ads are loaded and briefly in onCreate.
     */
    public class Frames_Dowloading_Adapter_Offline extends RecyclerView.Adapter<Frames_Dowloading_Adapter_Offline.MyViewHolder> {
        private LayoutInflater infalter;

        public Frames_Dowloading_Adapter_Offline() {
            this.infalter = LayoutInflater.from(getApplicationContext());


        }

        @Override
        public Frames_Dowloading_Adapter_Offline.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated without a parent, so the cell gets no parent layout params; the image and
            // background sizes are set explicitly when bound.
            View itemView = infalter.inflate(R.layout.dowload_adapter_item, null);

            return new Frames_Dowloading_Adapter_Offline.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(Frames_Dowloading_Adapter_Offline.MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            Glide.with(getApplicationContext()).load(resourceids.get(position)).skipMemoryCache(false).into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same three-way choice as the ad-mixed adapter: decode the bundled resource,
                    // decode the stored file, or download the frame when the saved network state
                    // is connected.
                    if (position < downloadposition) {
                        Resource_Class.selectedbitmap = BitmapFactory.decodeResource(getResources(), resourceids.get(position));
                        Intent intent = new Intent(Frames_Downloading.this, MainActivity.class);
                        intent.putExtra("from", "categories");
                        intent.putExtra("position", position);
                        intent.putExtra("frame_type", category);
                        intent.putExtra("downloadposition", downloadposition);
                        startActivity(intent);
                        finish();
                    } else {
                        name = getResources().getResourceEntryName(resourceids.get(position)) + ".png";
                        if (filenames.contains(name.substring(0, name.indexOf(".")))) {
                            Resource_Class.selectedbitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Photo Frame Unlimited/." + category + "/" + name);
                            Intent intent = new Intent(Frames_Downloading.this, MainActivity.class);
                            intent.putExtra("from", "categories");
                            intent.putExtra("position", position);
                            intent.putExtra("frame_type", category);
                            intent.putExtra("downloadposition", downloadposition);
                            startActivity(intent);
                            finish();
                        } else {
                            selectedPosition = position;
                            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                                String categorys = category.replaceAll(" ", "");
                                DownloadImage downloadTask = new DownloadImage(Resource_Class.baseurl + categorys + "%2F" + name + "?alt=media", ".png", position);
                                downloadTask.execute();
                            } else {
                                Toast.makeText(Frames_Downloading.this, "Please Enable Network Connection..", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                }
            });
            // Same marker rule and half-width square sizing as the ad-mixed adapter, with the
            // adapter position used directly as the frame index.
            if (position > downloadposition - 1) {
                if (resourcenamesfound != null) {
                    if (resourcenamesfound.contains(getResources().getResourceEntryName(resourceids.get(position))))
                        holder.downloadSymbol.setVisibility(View.INVISIBLE);
                    else
                        holder.downloadSymbol.setVisibility(View.VISIBLE);
                } else
                    holder.downloadSymbol.setVisibility(View.VISIBLE);
            } else
                holder.downloadSymbol.setVisibility(View.INVISIBLE);
            holder.imageView.getLayoutParams().width = displayMetrics.widthPixels / 2;
            holder.imageView.getLayoutParams().height = displayMetrics.widthPixels / 2;
            holder.background.getLayoutParams().width = displayMetrics.widthPixels / 2;
            holder.background.getLayoutParams().height = displayMetrics.widthPixels / 2;
        }


        @Override
        public int getItemCount() {
            // One cell per frame with no extra slots, so positions and resourceids indexes line
            // up.
            return resourceids.size();
        }

        /**
         * Looks up the same four views as the ad-mixed adapter's holder, since both adapters
         * inflate the same cell layout.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            private final ImageView imageView, background;

            ImageButton downloadSymbol;
            CardView cardView;

            MyViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.ivSmallThemeImage2);
                background = view.findViewById(R.id.background);
                downloadSymbol = view.findViewById(R.id.download_symbol);
                cardView = view.findViewById(R.id.card_view2);
            }


        }
    }


}
