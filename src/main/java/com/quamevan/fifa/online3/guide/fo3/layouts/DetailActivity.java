/*
 * Shows one guide photo fetched from the server by id, with its name, text and HTML description,
 * related thumbnails, and buttons to share, vote, favorite, download or set it as wallpaper.
 * Loading runs through loadDataAsyn: the loading dialog is shown, initDB fetches the photo on a
 * worker thread into apiRes and photo, and then initView binds the views and listeners on the main
 * thread. Next and previous reuse this path with a new photoId. Download, wallpaper and view
 * actions record actionKey and go through downloadWp, which reuses the saved file or downloads it
 * first, then branches on actionKey. The current bitmap and photo reach ImageActivity through
 * static fields on Global.
 */
package com.quamevan.fifa.online3.guide.fo3.layouts;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.quamevan.fifa.online3.guide.ads.AdNative;
import com.quamevan.fifa.online3.guide.fo3.R;
import com.quamevan.fifa.online3.guide.fo3.common.CommonActivity;
import com.quamevan.fifa.online3.guide.fo3.common.Global;
import com.quamevan.fifa.online3.guide.fo3.common.Keys;
import com.quamevan.fifa.online3.guide.fo3.layouts.models.APIResponse;
import com.quamevan.fifa.online3.guide.fo3.layouts.models.Photo;
import com.quamevan.fifa.online3.guide.fo3.layouts.parser.PhotoParser;
import com.quamevan.fifa.online3.guide.helper.Function;
import com.quamevan.fifa.online3.guide.helper.Helper;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.util.List;

/**
 * Most view fields are filled by initView on each load and read later by click listeners and
 * background tasks, so they are null until the first load reaches onPostExecute.
 */
public class DetailActivity extends CommonActivity {

    RelativeLayout listmain;
    ScrollView scrollView;
    /**
     * photoId drives every server request and the saved file name, and it changes when next or
     * previous is tapped. albumId selects the folder part of the image URLs.
     */
    int photoId = 0;
    int albumId = 0;
    int catTypeId = 0;

    //region variables
    APIResponse apiRes;
    Photo photo;
    String tag = "photo";
    /**
     * The activity itself, used as the context for dialogs, toasts and Glide requests.
     */
    Context ctx = this;
    /**
     * Main image decoded by loadImage. bitmapWP below holds the image chosen for viewing or
     * wallpaper, and code that reads it falls back to this one when it is null.
     */
    Bitmap bitmapPhoto = null;
    LinearLayout btnFavorite;
    ImageView img_favorite;
    TextView txt_favorite;
    LinearLayout btnLike;
    LinearLayout btnNext;
    LinearLayout btnPrev;
    ImageView ic_vote;
    TextView txt_vote;
    TextView txtView;
    ImageView imageView;
    Button btnShare;
    Button btnSetWP;
    Button btnShowDetail;
    Button btnDownloadWP;
    Button btnHowPlay;
    TextView txtDownload;
    LinearLayout btnDownload;
    LinearLayout btnView;
    TextView txtName;
    TextView txtDes;
    WebView webView;
    Bitmap bitmapWP = null;
    /**
     * Device id sent with the photo, vote and favorite requests; the responses carry this device's
     * vote and favorite state.
     */
    String deviseNumber;

    // 1 = save, 2 = set wallpaper, 3 = view
    int actionKey = Keys.ActionDownload;
    /**
     * Local path of the current download target, assigned before the download starts and again
     * when it completes.
     */
    String filePath;

    /**
     * Loading dialog toggled by setUIOk around each data load; it is separate from the local
     * download dialog built in downloadWp.
     */
    ProgressDialog dialog;
    ProgressWheel progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_detail);
        super.onCreate(savedInstanceState);
        // Keys.CatTypeId is used as the category type when the intent carries none.
        catTypeId = getIntent().getIntExtra("catTypeId", Keys.CatTypeId);
        super.setCatTypeIdSearch(catTypeId);

        progressBar = (ProgressWheel) findViewById(R.id.progressBar);
        listmain = (RelativeLayout) findViewById(R.id.llcontainer);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        mapContent = (LinearLayout) findViewById(R.id.mapContent);
        Bundle extras = getIntent().getExtras();
        // A missing photoId or albumId extra leaves that value at 0, and 0 is then used as is in
        // the requests and URLs.
        if (extras != null) {
            photoId = extras.getInt("photoId");
            albumId = extras.getInt("albumId");
        }
        deviseNumber = Keys.getDeviceNumber(this);

        // Shown here and again in loadDataAsyn.onPreExecute; setUIOk(true) dismisses it after
        // initView has run.
        dialog = ProgressDialog.show(ctx, "", "Loading. Please wait...", true);
        btnShowDetail = (Button) findViewById(R.id.btnShowDetail);
        webView = (WebView) findViewById(R.id.webView);
        // The show-detail button becomes visible only after the web view finishes loading a page,
        // so it never appears before the HTML description has rendered.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                btnShowDetail.setVisibility(View.VISIBLE);
            }
        });
        // The data load, the native ad and the interstitial setup all start here. The interstitial
        // is needed only later, when a download or wallpaper button is tapped.
        loadData();
        startAds();
        initAdInter();
    }

    LinearLayout mapContent;

    /**
     * If an interstitial is ready it is shown, and the action waits for onAdClosed to call go.
     * Otherwise the action runs at once.
     */
    void checkAdsGo() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            go();
        }
    }

    /**
     * Does nothing until initAdInter has created the ad, and skips a new request while one is
     * already loaded.
     */
    void loadInterAd() {
        if (mInterstitialAd == null) {
            return;
        }
        if (!mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .setRequestAgent("android_studio:ad_template").build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    private InterstitialAd mInterstitialAd;

    /**
     * onAdClosed requests the next ad and then runs the pending action with the actionKey set by
     * the button. Load failures are ignored, so checkAdsGo falls through to go directly.
     */
    void initAdInter() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_interstitial_id));
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {

            }

            public void onAdClosed() {
                loadInterAd();
                go();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        loadInterAd();
    }

    /**
     * go reads the actionKey field, so button handlers must set it before calling checkAdsGo.
     */
    void go() {
        downloadWp(actionKey, ctx);
    }

    /**
     * Keys.isADS turns the native ad off entirely. initView calls this again after every load,
     * which refreshes the native ad.
     */
    void startAds() {
        if (!Keys.isADS) {
            return;
        }
        loadAdNA();
    }

    void loadAdNA() {
        AdNative.refreshAd(true, true, this, getString(R.string.ad_id_na_1), R.id.fl_adplaceholder);
    }

    /**
     * Rebuilds the byte count from the percentage, so the shown count moves in whole-percent
     * steps. Units use powers of 1000: progress 40 of 2,000,000 bytes gives 800,000 and
     * "0.8/2.0MB", and progress 50 of 5,000 gives "2.5/5.0Kb". Below 1000 bytes the plain counts
     * are returned without a unit, such as "300/600". String.format uses the default locale for
     * the decimal sign.
     */
    private String getBytesDownloaded(int progress, long totalBytes) {
        //Greater than 1 MB
        long bytesCompleted = (progress * totalBytes) / 100;
        if (totalBytes >= 1000000) {
            return ("" + (String.format("%.1f", (float) bytesCompleted / 1000000)) + "/"
                    + (String.format("%.1f", (float) totalBytes / 1000000)) + "MB");
        }
        if (totalBytes >= 1000) {
            return ("" + (String.format("%.1f", (float) bytesCompleted / 1000)) + "/"
                    + (String.format("%.1f", (float) totalBytes / 1000)) + "Kb");

        } else {
            return ("" + bytesCompleted + "/" + totalBytes);
        }
    }

    private LinearLayout mGallery;
    private LayoutInflater mInflater;
    final int DOWNLOAD_THREAD_POOL_SIZE = 4;

    /**
     * Runs the action in actionKey on the photo's local copy and downloads that copy first when it
     * is missing. The dispatch on actionKey is the same after a fresh download, but only that path
     * also stores the bitmap in Global before dispatching.
     */
    public void downloadWp(int actionKey, Context context) {
        this.actionKey = actionKey;

        // The dialog cannot be cancelled, so the user waits for the download. It becomes
        // cancellable only in onDownloadFailed.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_download, null);
        // Sets the dialog content to 80 percent of the screen width, for example 864 px on a 1080
        // px screen.
        view.setMinimumWidth(Math.round(Function.getScreenW(context) * 0.8f));
        final ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
        progress.setMax(100);
        final TextView percent = (TextView) view.findViewById(R.id.percent);
        final TextView status = (TextView) view.findViewById(R.id.status);
        final TextView retry_message = (TextView) view.findViewById(R.id.retry_message);
        dialog.setContentView(view);

        // A new manager with four threads is created on each call, and both the completion and
        // failure callbacks release it.
        ThinDownloadManager downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);

        String folder = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + getString(R.string.app_name) + File.separator;

        File dataDirectory = new File(folder);
        // Creates the app folder, including missing parents, on first use.
        if (!dataDirectory.isDirectory()) {
            dataDirectory.mkdirs();
        }
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

        // compressFormat.name() is "JPEG", so photo 42 is saved as coc-map-42.jpeg. A different
        // photoId after next or previous gives a different target file.
        final String fileName = "coc-map-" + photoId + "." + compressFormat.name().toLowerCase();
        final String path = folder + fileName;
        filePath = path;
        File file = new File(path);
        // A file already on disk skips the download entirely and runs the action straight away on
        // that file. No dialog is shown and submitDownLoad is not called, so only real downloads are
        // reported to the server.
        if (file.exists() && file.isFile()) {
            bitmapWP = Function.getBitmapFromFile(path);
            if (this.actionKey == Keys.ActionSetWP) {
                runSetWP(context);
            } else if (this.actionKey == Keys.ActionDownload) {
                Helper.showToast(context, "This Image has already been saved at:\n" + path, false);
                goViewDetail();
            } else if (this.actionKey == Keys.ActionView) {
                goViewDetail();
            }
            return;
        }

        // photo must already be loaded, since the URL is built from its picture. This is the same
        // full URL that loadImage uses, with no width parameter.
        String sUrl = Keys.getFolderPhoto(albumId) + photo.picture;
        Uri destinationUri = Uri.parse(path);
        Uri downloadUri = Uri.parse(sUrl);
        DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                .setRetryPolicy(new DefaultRetryPolicy())
                .setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.HIGH)
                .setStatusListener(new DownloadStatusListenerV1() {
                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        downloadManager.release();
                        bitmapWP = Function.getBitmapFromFile(path);
                        Global.bitmapPhoto = bitmapWP;
                        filePath = path;
                        dialog.dismiss();
                        // Reads the field explicitly, because an unqualified actionKey here would
                        // resolve to the method parameter; an actionKey changed while the download
                        // runs therefore decides the branch.
                        if (DetailActivity.this.actionKey == Keys.ActionSetWP) {
                            runSetWP(context);
                        } else if (DetailActivity.this.actionKey == Keys.ActionDownload) {
                            Helper.showToast(context, "This Image has already been saved at:\n" + path, false);
                            goViewDetail();
                        } else if (DetailActivity.this.actionKey == Keys.ActionView) {
                            goViewDetail();
                        }
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                        // On failure the retry message appears and the dialog becomes dismissable;
                        // nothing here restarts the request.
                        downloadManager.release();
                        retry_message.setVisibility(View.VISIBLE);
                        dialog.setCancelable(true);
                    }

                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progressPercent) {
                        // Updates the percent label, the size text from getBytesDownloaded and the
                        // bar, whose maximum was set to 100 above.
                        percent.setText(progressPercent + "%");
                        status.setText("Download: " + fileName + ", " + getBytesDownloaded(progressPercent, totalBytes));
                        progress.setProgress(progressPercent);
                    }
                });

        dialog.show();
        downloadManager.add(downloadRequest);
        // The download is reported to the server as soon as it is queued, not when it completes.
        submitDownLoad();
    }

    /**
     * From Honeycomb on, AsyncTask.execute runs tasks one at a time. The thread pool executor
     * keeps this task, and the other tasks started the same way in this class, from waiting behind
     * each other.
     */
    public void runSetWP(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            SetWpTask task = new SetWpTask(context);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
        } else {
            SetWpTask task = new SetWpTask(context);
            task.execute(new String[]{});
        }
    }

    /**
     * Prefers bitmapWP, the downloaded or tapped image, over bitmapPhoto. It then passes the
     * bitmap, the photo and this activity to ImageActivity through static Global fields instead of
     * intent extras.
     */
    void goViewDetail() {
        if (bitmapWP == null) {
            bitmapWP = bitmapPhoto;
        }
        Global.bitmapPhoto
                = bitmapWP;
        Global.photo = photo;
        Global.form = this;
        Intent it = new Intent(DetailActivity.this, ImageActivity.class);

        startActivity(it);
    }

    /**
     * Builds an ACTION_ATTACH_DATA intent for the given image URI and lets the user pick the
     * receiving app from a chooser.
     */
    void setWal(Uri contentUri) {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

        intent.addCategory("android.intent.category.DEFAULT");

        intent.setDataAndType(contentUri, "image/*");
        intent.putExtra("mimeType", "image/*");

        startActivity(Intent.createChooser(intent, "Set as:"));
    }

    /**
     * Runs inside SetWpTask.doInBackground. It returns false without calling Keys when neither the
     * downloaded nor the displayed bitmap exists.
     */
    boolean setWallpaper(Context context) {
        Bitmap bm = bitmapWP;
        if (bm == null) {
            bm = bitmapPhoto;
        }
        if (bm == null) {
            return false;
        }
        return Keys.setWallpaper(bm, context);
    }

    /**
     * Loads into a SimpleTarget instead of straight into the view, so the bitmap is also kept in
     * bitmapPhoto for sharing, wallpaper and viewing. If the drawable is not a BitmapDrawable, or
     * decoding runs out of memory, the view and bitmapPhoto keep their old values.
     */
    void loadImage() {
        String sUrl = Keys.getFolderPhoto(albumId) + photo.picture;
        SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                try {
                    bitmapPhoto = ((BitmapDrawable) resource).getBitmap();
                    imageView.setImageBitmap(bitmapPhoto);
                } catch (OutOfMemoryError | Exception e) {
                }
            }
        };
        Glide.with(ctx).load(sUrl).into(target);
    }
    //endregion

    //region Xử lý dữ liệu
    void initDB() {
        // Runs on the worker thread. On a null or failed response, photo is left as it was and
        // initView detects the failure through apiRes. The neighbour ids are copied onto photo
        // because the next and previous listeners read them from there.
        apiRes = PhotoParser.getPhotoById(this.photoId, this.deviseNumber);
        if (apiRes == null || !apiRes.Success) {
            return;
        }
        this.photo = apiRes.Photo;
        this.photo.prevId = apiRes.prevId;
        this.photo.nextId = apiRes.nextId;
    }

    /**
     * Hides the download count and the download button after every load. The wallpaper button and
     * the download tab stay visible.
     */
    void checkType() {
        txtDownload.setVisibility(View.GONE);
        btnDownloadWP.setVisibility(View.GONE);
    }

    void loadData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            loadDataAsyn task = new loadDataAsyn();
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
        } else {
            loadDataAsyn task = new loadDataAsyn();
            task.execute(new String[]{});
        }
    }

    /**
     * Builds one gallery cell per related photo, and each URL carries the screen width as a w
     * query parameter. Cell labels default to "Squad", with "Strategy" for the second cell, so
     * three unnamed items read Squad, Strategy, Squad; a non-empty name replaces the default. A
     * null or empty list hides the gallery.
     */
    void loadSubsImages() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int widthPixels = displaymetrics.widthPixels;

        List<Photo> list = photo.PhotoList;
        mGallery = (LinearLayout) findViewById(R.id.id_gallery);

        if (list == null || list.size() == 0) {
            mGallery.setVisibility(View.GONE);
            return;
        }
        mInflater = LayoutInflater.from(this);

        mGallery.setVisibility(View.VISIBLE);
        // Clearing first stops cells from piling up when next or previous loads another photo into
        // the same gallery.
        mGallery.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            Photo photo = list.get(i);
            String sUrl = Keys.getFolderPhoto(photo.albumId) + photo.picture + "?w=" + widthPixels;
            View view = mInflater.inflate(R.layout.sub_grid_item_layout2, mGallery, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            TextView textView = (TextView) view.findViewById(R.id.textView);
            String name = "Squad";
            if (i == 1) {
                name = "Strategy";
            }
            if (photo.name != null && photo.name.length() > 0) {
                name = photo.name;
            }
            textView.setText(name);
            SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    try {
                        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                        imageView.setImageBitmap(bitmap);
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                bitmapWP = bitmap;
                                goViewDetail();
                            }
                        });
                        textView.setVisibility(View.VISIBLE);
                    } catch (OutOfMemoryError | Exception e) {
                    }
                }
            };
            Glide.with(ctx).load(sUrl).into(target);

            mGallery.addView(view);
        }
    }

    void setTitleByCategory() {
        if (this.photo == null) {
            return;
        }
        String title = "Squad - Strategy";
        // The guide category gets the "Guide - Tips" title. Every other category gets
        // "Squad - Strategy".
        if (photo.categoryId == Keys.CatGuideId) {
            title = "Guide - Tips";
        }
        super.setTitleTB(title);
    }

    void initView() {
        // The scroll reset is posted 250 ms later, after this method has rebound the views below,
        // so each load, including next and previous, starts at the top.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        }, 250);

        // On failure the whole content is hidden and an alert is shown. Nothing below runs, so
        // listeners from an earlier load stay attached.
        if (apiRes == null || !apiRes.Success) {
            listmain.setVisibility(View.GONE);
            Helper.showAlert(this, "Can not find data");
            return;
        }
        setTitleByCategory();
        btnNext = (LinearLayout) findViewById(R.id.tabNext);
        // A nextId or prevId of 0 means there is no neighbour, and that tab is hidden.
        if (photo.nextId == 0) {
            btnNext.setVisibility(View.GONE);
        } else {
            btnNext.setVisibility(View.VISIBLE);
        }
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changes photoId and reloads, so the server requests and the saved file name
                // follow the new id.
                photoId = photo.nextId;
                loadData();
            }
        });

        btnPrev = (LinearLayout) findViewById(R.id.tabBack);
        if (photo.prevId == 0) {
            btnPrev.setVisibility(View.GONE);
        } else {
            btnPrev.setVisibility(View.VISIBLE);
            btnPrev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoId = photo.prevId;
                    loadData();
                }
            });
        }

        btnShare = (Button) findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        btnSetWP = (Button) findViewById(R.id.btnSetWP);
        btnSetWP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionKey = Keys.ActionSetWP;
                checkAdsGo();
            }
        });

        btnDownloadWP = (Button) findViewById(R.id.btnDownloadWP);
        btnDownloadWP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionKey = Keys.ActionDownload;
                checkAdsGo();
            }
        });

        btnHowPlay = (Button) findViewById(R.id.btnHowPlay);

        imageView = (ImageView) findViewById(R.id.imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the main image calls downloadWp directly, without the interstitial, so
                // the file is downloaded when absent before the viewer opens.
                bitmapWP = bitmapPhoto;
                actionKey = Keys.ActionView;
                downloadWp(actionKey, ctx);
            }
        });
        loadImage();

        img_favorite = (ImageView) findViewById(R.id.ic_favorite);
        ic_vote = (ImageView) findViewById(R.id.ic_vote);
        txt_favorite = (TextView) findViewById(R.id.txt_favorite);
        txt_vote = (TextView) findViewById(R.id.txt_vote);
        txtView = (TextView) findViewById(R.id.txtView);
        btnFavorite = (LinearLayout) findViewById(R.id.tabFavorite);
        setFavView(apiRes.isFavorite);
        btnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button tag holds the state last set by setFavView. The toast describes the
                // toggle before the server answers, and the icon changes only when FavoriteTask
                // returns a state.
                Boolean isFavorite = (Boolean) btnFavorite.getTag();
                if (isFavorite) {
                    Helper.showToast(ctx, "removed favorite", true);
                } else {
                    Helper.showToast(ctx, "added favorite", true);
                }
                submitFavorite();
            }
        });

        btnLike = (LinearLayout) findViewById(R.id.tabVote);
        setVoteView(apiRes.isVote, false);
        btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the favorite button: the tag holds the state last set by setVoteView,
                // and the star and count change only when VoteTask returns a state.
                Boolean isVote = (Boolean) btnLike.getTag();
                if (isVote) {
                    Helper.showToast(ctx, "you disliked", true);
                } else {
                    Helper.showToast(ctx, "you liked", true);
                }
                submitVote();
            }
        });
        btnDownload = (LinearLayout) findViewById(R.id.tabDownload);
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download tab only reports a download to the server; no file is fetched.
                submitDownLoad();
            }
        });
        btnView = (LinearLayout) findViewById(R.id.tabView);
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        txt_vote.setText("" + photo.voteCount);
        txtView.setText("" + photo.viewCount);

        txtDownload = (TextView) findViewById(R.id.txtDownload);
        txtDownload.setText("" + photo.downCount);

        txtName = (TextView) findViewById(R.id.txtName);
        txtDes = (TextView) findViewById(R.id.txtDes);
        if (photo.des != null) {
            txtDes.setText(photo.des);
        } else {
            txtDes.setText("");
        }
        // Falls back to "Map #" plus the id, but the name view is hidden whenever the photo has no
        // name of its own.
        String name = "Map #" + photo.id;
        if (photo.name != null && photo.name.length() > 0) {
            name = photo.name;
            txtName.setVisibility(View.VISIBLE);
        } else {
            txtName.setVisibility(View.GONE);
        }
        txtName.setText(name);
        if (photo.desLong != null && photo.desLong.length() > 0) {
            webView.setVisibility(View.VISIBLE);
            // desLong is rendered as HTML. When it is null or empty, both the web view and the
            // show-detail button are hidden.
            webView.loadData(photo.desLong, "text/html", "UTF-8");
        } else {
            webView.setVisibility(View.GONE);
            btnShowDetail.setVisibility(View.GONE);
        }

        loadSubsImages();// đổ subs image

        checkType();
        startAds();

    }

    /**
     * false shows the loading dialog, true dismisses it.
     */
    void setUIOk(Boolean isOkForPhoto) {
        if (!isOkForPhoto) {
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Fetches in doInBackground and does all view work in onPostExecute on the main thread.
     * loadData creates a new instance for each load, because an AsyncTask instance runs only once.
     */
    class loadDataAsyn extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            setUIOk(false);
        }

        @Override
        protected String doInBackground(String... params) {
            initDB();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            initView();
            setUIOk(true);
        }
    }

    void setFavView(Boolean isFavorite) {
        if (isFavorite) {
            img_favorite.setImageResource(R.drawable.ic_favorite_white_18dp);
        } else {
            img_favorite.setImageResource(R.drawable.ic_favorite_border_white_18dp);
        }
        btnFavorite.setTag(isFavorite);
    }

    /**
     * With isUpdate, the shown count is read back from txt_vote, raised by one on a vote, or
     * lowered by one on an unvote but never below zero, so 0 stays 0. The first bind passes false,
     * so the server count is shown unchanged.
     */
    void setVoteView(Boolean isVote, Boolean isUpdate) {
        if (isVote) {
            ic_vote.setImageResource(R.drawable.ic_star_white_18dp);
        } else {
            ic_vote.setImageResource(R.drawable.ic_star_border_white_18dp);
        }
        btnLike.setTag(isVote);
        if (isUpdate) {
            int voteCount = Integer.valueOf(txt_vote.getText().toString());
            if (isVote) {
                ++voteCount;
            } else {
                if (voteCount > 0) {
                    --voteCount;
                }
            }
            txt_vote.setText("" + voteCount);
        }
    }

    void share() {
        // Shares the main displayed image together with the photo's name, from either the share
        // button or the share menu item.
        Keys.share(ctx, bitmapPhoto, photo.getName());
    }
    //endregion

    //region option menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Makes the share action visible in the toolbar menu provided by CommonActivity.
        super.showMenuItem(R.id.action_share, true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        int idMenu = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (idMenu == R.id.action_share) {
            share();
        }
        return true;
    }
    //endregion

    //region Các action
    void submitVote() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            VoteTask task = new VoteTask();
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
        } else {
            VoteTask task = new VoteTask();
            task.execute(new String[]{});
        }
    }

    void submitDownLoad() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            UpdateDLTask task = new UpdateDLTask();
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
        } else {
            UpdateDLTask task = new UpdateDLTask();
            task.execute(new String[]{});
        }
    }

    void submitFavorite() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            FavoriteTask task = new FavoriteTask();
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
        } else {
            FavoriteTask task = new FavoriteTask();
            task.execute(new String[]{});
        }
    }
    //endregion

    //region background task
    private class VoteTask extends AsyncTask<String, Void, Boolean> {
        // Do the long-running work in here

        @Override
        protected Boolean doInBackground(String... params) {
            // The server toggles the vote and returns the new state. A null response is mapped to
            // null.
            APIResponse res = PhotoParser.votePhoto(photoId, deviseNumber);
            return res == null ? null : res.isVote;
        }

        protected void onPostExecute(Boolean isVote) {
            super.onPostExecute(isVote);
            // A failed request leaves the vote as it was.
            if (isVote != null) {
                setVoteView(isVote, true);
            }
        }

    }

    private class UpdateDLTask extends AsyncTask<String, Void, Boolean> {
        // Do the long-running work in here

        @Override
        protected Boolean doInBackground(String... params) {
            // Any exception, including one from a null response, yields false; onPostExecute does
            // nothing with the result.
            try {
                APIResponse res = PhotoParser.updateDownload(photoId);
                return res.Success;
            } catch (Exception es) {
                return false;
            }
        }

        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
        }

    }

    private class FavoriteTask extends AsyncTask<String, Void, Boolean> {
        // Do the long-running work in here

        @Override
        protected Boolean doInBackground(String... params) {
            // The server toggles the favorite and returns the new state. A null response or a null
            // state leaves the current icon in place.
            APIResponse res = PhotoParser.favoritePhoto(photoId, deviseNumber);
            return res == null ? null : res.isFavorite;
        }

        protected void onPostExecute(Boolean isFavorite) {
            super.onPostExecute(isFavorite);
            if (isFavorite != null) {
                setFavView(isFavorite);
            }
        }

    }

    private class SetWpTask extends AsyncTask<String, Void, Boolean> {
        // Do the long-running work in here
        final ProgressDialog progressDialog;
        Context context;

        /**
         * The wallpaper progress dialog is displayed as soon as the task is constructed in
         * runSetWP, on the main thread, before the task executes.
         */
        public SetWpTask(Context ctx) {
            context = ctx;
            progressDialog = ProgressDialog.show(ctx, "Setting wallpaper", "Please wait..", true);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            return setWallpaper(context);
        }

        protected void onPostExecute(Boolean ok) {
            super.onPostExecute(ok);
            // setWallpaper returns a primitive boolean, so ok is never null here. The toast
            // reports success or failure, and the dialog is dismissed in both cases.
            if (ok) {
                Helper.showToast(context, "Set wallpaper successfuly!");
            } else {
                Helper.showToast(context, "An error has occurred. Please try again.");
            }
            progressDialog.dismiss();
        }

    }
    //endregion

}
