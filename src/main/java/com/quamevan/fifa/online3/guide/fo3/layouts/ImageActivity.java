/*
 * Shows the bitmap held in Global.bitmapPhoto in a zoomable PhotoView and lets the user share it,
 * download it or set it as wallpaper. It needs Global.bitmapPhoto, Global.form and Global.photo to
 * be set before it opens, and calls finish at create and at start when any of them is null.
 * Tapping the photo shows or hides the toolbar through showTb. The download and wallpaper items
 * store their action in keyAction and go through checkAdsGo: if an interstitial is loaded it is
 * shown and go runs when it closes, otherwise go runs at once and passes keyAction to
 * Global.form.downloadWp.
 */
package com.quamevan.fifa.online3.guide.fo3.layouts;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.quamevan.fifa.online3.guide.fo3.R;
import com.quamevan.fifa.online3.guide.fo3.common.CommonActivity;
import com.quamevan.fifa.online3.guide.fo3.common.Global;
import com.quamevan.fifa.online3.guide.fo3.common.Keys;

public class ImageActivity extends CommonActivity {

    Toolbar toolbar;
    PhotoView photoView;

    Context context = this;
    /**
     * Whether the toolbar is currently visible; showTb flips it together with the toolbar.
     */
    boolean isShow = true;
    Context ctx = this;
    /**
     * The action go hands to downloadWp; each menu item overwrites it before calling checkAdsGo,
     * so an ad shown in between still runs the action chosen last.
     */
    int keyAction = Keys.ActionDownload;

    void showTb() {
        if (isShow) {
            super.hideTBar();
            isShow = false;
        } else {
            isShow = true;
            super.showTBar();
        }
    }

    void checkInvalid() {
        if (Global.bitmapPhoto == null || Global.form == null || Global.photo == null) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        checkInvalid();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image);
        super.onCreate(savedInstanceState);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        photoView = (PhotoView) findViewById(R.id.iv_photo);
        // Alpha 50 of 255 leaves the toolbar background mostly see-through over the photo.
        toolbar.getBackground().setAlpha(50);
        checkInvalid();
        photoView.setImageBitmap(Global.bitmapPhoto);
        // The attacher must exist before the tap listener and setScle use it.
        mAttacher = new PhotoViewAttacher(photoView);

        mAttacher.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                showTb();
            }
        });

        setScle();//set initial zoom

        initAdInter();
    }

    void share() {
        Keys.share(ctx, Global.bitmapPhoto, Global.photo.getName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_img, menu);
        // isShow starts true, so this first call hides the toolbar once the menu is built; a tap
        // brings it back.
        showTb();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.action_set_as_wallpaper) {
            keyAction = Keys.ActionSetWP;
            checkAdsGo();
        }

        if (item.getItemId() == R.id.action_share) {
            share();
        }
        if (item.getItemId() == R.id.action_download) {
            keyAction = Keys.ActionDownload;
            checkAdsGo();
        }
        return true;
    }

    private PhotoViewAttacher mAttacher;

    void setScle() {
        mAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Opens zoomed to the attacher's medium scale with animation, starting from a fit-centred
        // image.
        mAttacher.setScale(mAttacher.getMediumScale(), true);
    }

    /**
     * The action runs exactly once: now when no ad is ready, or from onAdClosed after the ad is
     * dismissed.
     */
    void checkAdsGo() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            go();
        }
    }

    /**
     * Does nothing before initAdInter has run, and requests a new ad only when none is already
     * loaded.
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

    void initAdInter() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_interstitial_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                // Requests the next ad before running the action so that a later menu tap may find
                // one ready.
                loadInterAd();
                go();
            }
        });
        loadInterAd();
    }

    void go() {
        Global.form.downloadWp(keyAction, ctx);
    }
}
