/*
 * Lists the photos of one category, fetched page by page from PhotoParser, in a grid or
 * single-column RecyclerView, and opens DetailActivity for a tapped item. loadMore starts
 * loadMoreListView; its doInBackground calls initDB to fetch the next page into listPhotos, and
 * its onPostExecute builds the view with initView for the first page or appends with loadMoreDone
 * for later ones. isFirst separates the first page from later pages, and a null entry at the end
 * of listData marks a page that is still loading; reLoad reads both to restart paging now, defer
 * it or skip it. The tap handler and the interstitial ad share the intent field, which go starts
 * either at once or after the ad closes.
 */
package com.quamevan.fifa.online3.guide.fo3.layouts;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.clockbyte.admobadapter.expressads.AdmobExpressAdapterWrapper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.quamevan.fifa.online3.guide.fo3.R;
import com.quamevan.fifa.online3.guide.fo3.common.CommonActivity;
import com.quamevan.fifa.online3.guide.fo3.common.Keys;
import com.quamevan.fifa.online3.guide.fo3.common.RecyclerTouchListener;
import com.quamevan.fifa.online3.guide.fo3.layouts.adapters.PhotoListRecycleAdapter;
import com.quamevan.fifa.online3.guide.fo3.layouts.models.Photo;
import com.quamevan.fifa.online3.guide.fo3.layouts.parser.PhotoParser;
import com.quamevan.fifa.online3.guide.fo3.layouts.utils.LazyPagingRecycleScrollListener;
import com.quamevan.fifa.online3.guide.helper.Function;

import java.util.ArrayList;
import java.util.List;

public class TipHomeActivity extends CommonActivity {

    Context ctx = this;
    AdmobExpressAdapterWrapper adapterWrapper;
    String title = "";
    String SortName = "";
    String CatName = "";
    String htype = "map";
    LinearLayout empty_list;
    ProgressBar progressBar;
    /**
     * Read by initView to choose the item layout and column count; the view menu item toggles it.
     */
    int orderType = 1;//1 grid;2 list;
    /**
     * initView adds its scroll listener only while this is true and then clears it; reLoad sets it
     * back to true.
     */
    boolean isOne = true;
    /**
     * Set when reLoad is asked for while a later page is loading; that page's task runs it.
     */
    boolean isReLoad = false;
    Boolean isFavorite = false;
    /**
     * A page with fewer than 100 items is treated as the last one, so onLoadMore stops asking for
     * more.
     */
    int pageSize = 100;
    /**
     * initDB increments this before every fetch except the first, so pages are requested as 0, 1,
     * 2 and so on.
     */
    int pageIndex = 0;
    int sortType = Keys.SortNew;
    int categoryId = Keys.CatGuideId;
    int albumId = 0;
    int catTypeId = Keys.CatTypeId;
    String deviceNumber;
    String tag = "MapHome";
    PhotoListRecycleAdapter adapterList;
    RecyclerView listViewRecycle;
    /**
     * Holds only the most recently fetched page, which loadMoreDone appends and onLoadMore checks
     * against pageSize.
     */
    List<Photo> listPhotos;
    Boolean isFirst = true;//first page load: list not built yet, progress dialog shown
    ProgressDialog dialog;
    /**
     * Everything on screen, and the same list the adapter was given, so the adapter and click
     * positions always see the same items.
     */
    List<Photo> listData = new ArrayList<>();
    ViewGroup.LayoutParams paramsExample;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_map_home);
        super.onCreate(savedInstanceState);

        // The guide category is also the default. setTitleByCategory titles it as tips and any
        // other id as squad.
        categoryId = getIntent().getIntExtra("categoryId", Keys.CatGuideId);

        super.setCatTypeIdSearch(catTypeId);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Replaces the field default, so pages are requested in vote order.
        sortType = Keys.SortVote;

        MobileAds.initialize(getApplicationContext(), getString(R.string.ad_app_id));


        init();
        // When Keys.isADS is false mInterstitialAd stays null, and checkAdsGo then opens the
        // detail screen directly.
        startAds();

        setTitleByCategory();
    }

    void startAds() {
        if (!Keys.isADS)
            return;
        initAdInter();

    }

    void setTitleByCategory() {
        setTitle("");
        if (categoryId == Keys.CatGuideId) {
            title = "Guide - Tips";
        } else {
            title = "Squad - Strategy";
        }
        super.setTitleTB(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        super.showMenuItem(R.id.menu_view, true);
        super.showMenuItem(R.id.menu_home, true);
        super.showMenuItem(R.id.action_search, true);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == R.id.menu_home) {
            finish();
        }
        if (id == R.id.menu_view) {
            // The item title holds the toggle state: "grid" switches to orderType 1 and retitles
            // the item "list", anything else switches to 2 and back to "grid".
            if (item.getTitle().equals("grid")) {
                orderType = 1;
                item.setIcon(R.drawable.ic_view_list_white_24dp);
                item.setTitle("list");
            } else {
                orderType = 2;
                item.setIcon(R.drawable.ic_view_comfy_white_24dp);
                item.setTitle("grid");
            }
            reLoad();
        }

        return true;
    }

    /**
     * init view
     */
    void init() {
        // Shown before the first load starts; setUIOk dismisses it once the first page has
        // arrived.
        dialog = ProgressDialog.show(ctx, "", "Loading. Please wait...", true);

        empty_list = (LinearLayout) findViewById(R.id.empty_list);
        deviceNumber = Keys.getDeviceNumber(this);
        listViewRecycle = (RecyclerView) findViewById(R.id.listViewRecycle);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        isFirst = true;
        loadMore();

        RecyclerTouchListener recyclerTouchListener = new RecyclerTouchListener(getApplicationContext(), listViewRecycle, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // position indexes listData, so listData must match the order the adapter shows.
                Photo photo = listData.get(position);

                intent = new Intent(view.getContext(), DetailActivity.class);
                intent.putExtra("catTypeId", catTypeId);
                intent.putExtra("photoId", photo.id);
                intent.putExtra("albumId", photo.albumId);
                // Opens the detail screen now, or after the interstitial closes if one is loaded.
                checkAdsGo();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });

        listViewRecycle.setItemAnimator(new DefaultItemAnimator());
        listViewRecycle.addOnItemTouchListener(recyclerTouchListener);
    }

    void initView() {
        //favorite
        if (isFavorite) {
            if (listData == null || listData.size() == 0) {
                empty_list.setVisibility(View.VISIBLE);
                listViewRecycle.setVisibility(View.GONE);
            } else {
                empty_list.setVisibility(View.GONE);
                listViewRecycle.setVisibility(View.VISIBLE);
            }
            super.setTitleTB("Favorites");
        } else {
            listViewRecycle.setVisibility(View.VISIBLE);
            empty_list.setVisibility(View.GONE);
        }
        int maxWSize = 300;
        int columnForGrid = Keys.getColumnForGrid(ctx, maxWSize);
        // Splits the screen width evenly across the columns; for example, a 1080 px width with 3
        // columns gives 360 px items.
        int itemWidth = Math.round(Function.getScreenW(ctx) / columnForGrid);

        int idLayoutItem = R.layout.item_map_grid;
        if (orderType == 1) {
            idLayoutItem = R.layout.item_map_grid;
        } else {
            idLayoutItem = R.layout.item_map_list;
            // List mode keeps the same GridLayoutManager but uses a single column.
            columnForGrid = 1;//single column
        }

        final GridLayoutManager layoutManager = new GridLayoutManager(this, columnForGrid);
        listViewRecycle.setLayoutManager(layoutManager);
        adapterList = new PhotoListRecycleAdapter(ctx, listData, idLayoutItem, catTypeId, itemWidth, columnForGrid, layoutManager);
        if (Keys.isADSInGrid) {
            listViewRecycle.setAdapter(adapterList);
        } else {
            listViewRecycle.setAdapter(adapterList);
        }
        LazyPagingRecycleScrollListener scrollListen = new LazyPagingRecycleScrollListener(layoutManager) {
            @Override
            public void onHide() {
                hideTBar();
            }

            @Override
            public void onShow() {
                showTBar();
            }

            @Override
            public void onLoadMore() {
                // No paging until the first page's view exists.
                if (isFirst)
                    return;
                // A short last page, for example 37 items against 100, means there is nothing more
                // to fetch.
                if (listPhotos.size() < pageSize)
                    return;
                // A trailing null means a page is already loading, so a second one is not started.
                if (listData.get(listData.size() - 1) != null) {
                    // The null entry acts as a placeholder row while the page loads; loadMoreDone
                    // removes it.
                    listData.add(null);
                    adapterList.notifyItemInserted(listData.size() - 1);
                    loadMore();
                }
            }
        };
        if (isOne) {
            listViewRecycle.addOnScrollListener(scrollListen);
            isOne = false;
        }
    }


    InterstitialAd mInterstitialAd;
    Intent intent;

    void checkAdsGo() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            go();
        }
    }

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
                loadInterAd();
                go();
            }
        });
        loadInterAd();
    }

    void go() {
        // intent is null until the first tap, so a stray ad close before any tap opens nothing.
        if (intent != null)
            startActivity(intent);
    }

    /**
     * Ignored while a first load is running, and put off until a later page being loaded is in.
     * Otherwise it resets paging to page 0 and rebuilds the view with the current orderType.
     */
    void reLoad() {
        // The first load will build the view itself, so a request during it is dropped.
        if (isFirst)
            return;
        if (!listData.isEmpty() && listData.get(listData.size() - 1) == null) {
            // The running page's onPostExecute calls reLoad once the placeholder is gone.
            isReLoad = true;
            return;
        }
        listPhotos = new ArrayList<>();
        listData = new ArrayList<>();
        pageIndex = 0;
        // With isFirst true, initDB keeps pageIndex at 0 and onPostExecute rebuilds the list
        // through initView with the new orderType.
        isFirst = true;
        isOne = true;
        loadMore();
        super.showTBar();
    }

    /**
     * Runs on the background thread, so it only fetches and assigns; all adapter changes happen
     * later on the main thread.
     */
    void initDB() {
        if (!isFirst)
            pageIndex++;
        if (isFavorite) {
            listPhotos = PhotoParser.getListPhotosFavorites(deviceNumber, pageIndex, pageSize, catTypeId);
        } else {
            listPhotos = PhotoParser.getListPhotoAll(sortType, pageIndex, pageSize, albumId, categoryId, catTypeId);
        }
        // Only an empty list adopts the page itself, which is how the first page becomes listData;
        // later pages are appended by loadMoreDone.
        if (listData.isEmpty()) {
            listData = listPhotos;
        }
    }

    void loadMore() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            new loadMoreListView().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            new loadMoreListView().execute();
    }

    void loadMoreDone() {
        // Removes the placeholder that onLoadMore added to the end of the list, then appends the
        // new page.
        int removeIndex = listData.size() - 1;

        if (removeIndex > 0)
            if (listData.get(removeIndex) == null) {
                listData.remove(removeIndex);
                adapterList.notifyItemRemoved(removeIndex);
            }
        if (listPhotos.size() > 0) {
            // The adapter's list is listData itself, so this one append also extends the list that
            // click positions read from.
            adapterList.addAll(listPhotos);
        }
        adapterList.notifyDataSetChanged();
    }

    /**
     * Only the first load uses the dialog: false shows it, true dismisses it; later pages rely on
     * the placeholder row.
     */
    void setUIOk(Boolean isSucess) {
        if (!isFirst)
            return;
        if (!isSucess)
            dialog.show();
        else
            dialog.dismiss();
    }

    class loadMoreListView extends AsyncTask<String, Void, String> {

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
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            setUIOk(true);
            if (isFirst) {
                initView();
                // Cleared only after initView, so onLoadMore cannot start a second page before the
                // view and adapter exist.
                isFirst = false;
            } else
                loadMoreDone();
            // By now any placeholder has been removed, so a deferred reLoad passes its check and
            // restarts paging.
            if (isReLoad) {
                isReLoad = false;
                reLoad();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back navigation is disabled here; the home menu item closes the screen.
    }

}
