/*
 * Sets up the toolbar, the rate-this-app prompt, the options menu and a search box fed by a photo
 * list loaded once in the background. A subclass calls setCatTypeIdSearch with a non-zero
 * category, and AutoTask then fills Global.listSearchStra if it is still null. createSearchMenu
 * runs both from onCreateOptionsMenu and after loading, so whichever comes last wires up the
 * SearchView. Typed text filters listAlls into listSearchs and a matching cursor, and a tapped
 * suggestion opens DetailActivity.
 */
package com.quamevan.fifa.online3.guide.fo3.common;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kobakei.ratethisapp.RateThisApp;
import com.quamevan.fifa.online3.guide.fo3.R;
import com.quamevan.fifa.online3.guide.fo3.layouts.DetailActivity;
import com.quamevan.fifa.online3.guide.fo3.layouts.adapters.SuggestionsAdapter;
import com.quamevan.fifa.online3.guide.fo3.layouts.models.Photo;
import com.quamevan.fifa.online3.guide.fo3.layouts.parser.PhotoParser;
import com.quamevan.fifa.online3.guide.helper.NetworkHelper;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CommonActivity  extends AppCompatActivity {

    Toolbar toolbar;
    TextView toolbar_title;
    ProgressBar progressBar;
    Menu crMenu;

    SearchView searchView;
    /**
     * Zero disables search: createSearchMenu returns early until setCatTypeIdSearch stores a
     * category.
     */
    int catTypeId = 0;
    /**
     * listAlls gathers photos from searchData, and listSearchs holds the current matches in the
     * same order as the suggestion cursor rows.
     */
    List<Photo> listAlls  = new ArrayList<Photo>();
    List<Photo> listSearchs= new ArrayList<Photo>();

    SuggestionsAdapter mSuggestionsAdapter;

    final Context context = this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        NetworkHelper.checkNetworkAvailable(this);



        // The toolbar is looked up in the content view already set, and getSupportActionBar() is
        // then used without a null check, so a layout containing R.id.toolbar must be in place
        // when this runs.
        toolbar      = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);

        setTitle("");

        if (toolbar_title != null) {
            toolbar_title.setText(R.string.app_name);
        }



        //rate
        RateThisApp.Config config = new RateThisApp.Config(2, 7);
        // The two thresholds go to the library, which decides when showRateDialogIfNeeded, called
        // in onStart and onBackPressed, actually shows the prompt.
        RateThisApp.init(config);




    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void setTitleTB(String title) {

        if (toolbar_title != null) {
            toolbar_title.setText(title);
        }
    }

    public void setCatTypeIdSearch(int catTypeId)  {
        this.catTypeId = catTypeId;
        this.loadDataSearch();

    }


    public void onBackPressed() {
        super.onBackPressed();
        RateThisApp.showRateDialogIfNeeded(this);

    }

    protected void onStart() {
        super.onStart();
        RateThisApp.onStart(this);
        RateThisApp.showRateDialogIfNeeded(this);
    }

    public boolean onCreateOptionsMenu(Menu menu) {

        // Until this runs crMenu is null, so createSearchMenu does nothing and showMenuItem must
        // not be called.
        this.crMenu = menu;

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);

        createSearchMenu(menu);


        return true;
    }


    public void showMenuItem(int res,boolean show) {

        crMenu.findItem(res).setVisible(show);

    }


    public void showTBar() {
        // ViewPropertyAnimator.withEndAction needs API 16, so older devices skip the animation.
        // The action bar is shown when the slide back to its place ends.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            toolbar.animate().withEndAction(new Runnable() {
                @Override
                public void run() {

                    getSupportActionBar().show();

                }
            }).translationY(0).setInterpolator(new DecelerateInterpolator()).start();
        }

    }


  public   void hideTBar() {

      if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
          // Slides the toolbar up by its bottom coordinate, so a toolbar at the top moves out of
          // view, and hides the action bar once the animation ends.
          toolbar.animate().withEndAction(new Runnable() {
              @Override
              public void run() {
                  getSupportActionBar().hide();

              }
          }).translationY(-toolbar.getBottom()).setInterpolator(new AccelerateInterpolator()).start();

      }


    }


    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id)
        {
            case android.R.id.home: // Press Back Icon
                finish();
                return true;

            case R.id.action_rate_app:
                Intent goRate =  new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                startActivity(goRate);
                return true;

            case R.id.action_more_app:

                Intent goMore =  new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + Keys.DevName));
                startActivity(goMore);
                return true;


            case R.id.menu_home:

                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }


    void loadDataSearch() {
        // From Honeycomb on, execute() runs tasks one at a time, so the thread pool executor is
        // chosen to run this alongside other tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            new AutoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            new AutoTask().execute();

    }


    void setProgressBar(boolean active) {

        if (active) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }


    }


    class AutoTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            // The list is cached in a static field, so only the first task in the process fetches
            // it, and later tasks reuse it whatever their catTypeId.
            if(Global.listSearchStra == null) {
                Global.listSearchStra =  PhotoParser.getListPhotosAuto(catTypeId, 0,0);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // createSearchMenu still returns early here if the menu has not been created yet.
            if(Global.listSearchStra != null) {
                createSearchMenu(crMenu);
            }


        }

    }


    /**
     * CursorAdapter requires an _id column, and the second column carries the suggestion text.
     */
    private static final String[] COLUMNS = { "_id",
            SearchManager.SUGGEST_COLUMN_TEXT_1};


    void searchData() {

        if(Global.listSearchStra == null) {
            return;
        }

        MatrixCursor cursor = new MatrixCursor(COLUMNS);


        int count =0;
        //load data
        for (Photo photo : Global.listSearchStra) {

            String name =  photo.getName();

            // Each call appends the whole cached list to listAlls, and populateAdapter's contains
            // check keeps a photo from being listed twice.
            listAlls.add(photo);

            count++;
            // Only the first 10 photos become initial suggestion rows.
            if(count <= 10) {
                cursor.addRow(new String[]{photo.id + "", name});
            }

        }

        mSuggestionsAdapter = new SuggestionsAdapter(context, cursor);
        searchView.setSuggestionsAdapter(mSuggestionsAdapter);

    }


    private void populateAdapter(String query) {

        final MatrixCursor cursor = new MatrixCursor(COLUMNS);

        listSearchs.clear();

        int count =0;

        for (int i = 0; i < listAlls.size(); i++) {


            Photo photo = listAlls.get(i);


            final String name =  photo.getName();
            // Case-insensitive substring match, with Photo equality deciding whether a match is
            // already listed.
            if (name.toLowerCase().contains(query.toLowerCase()) && listSearchs.contains(photo) == false) {

                listSearchs.add(photo);

                cursor.addRow(new String[]{photo.id + "", name});
                count++;
                // The break comes after adding, so the 11th match is the last row: matches 1 to 11
                // are listed.
                if(count > 10) {
                    break;
                }
            }


        }

        // When searchData has not run, the adapter is created here, but only searchData attaches
        // it to the SearchView.
        if(mSuggestionsAdapter == null) {
            mSuggestionsAdapter =  new SuggestionsAdapter(context, cursor);
        }

        mSuggestionsAdapter.changeCursor(cursor);

    }


    public void createSearchMenu(Menu searchMenu) {

        if(catTypeId == 0) return;

        if(crMenu == null) return;


        // Before Honeycomb, searchView is not taken from the menu, so unless it is already set the
        // method stops at the null check below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Getting the search action's ActionView
            searchView =
                    (SearchView) searchMenu.findItem(R.id.action_search).getActionView();
        }

        if(searchView == null) return;

        showMenuItem(R.id.action_search, true);



        // Show suggestions from the first typed character
        AutoCompleteTextView searchText = (AutoCompleteTextView) searchView
                .findViewById(R.id.search_src_text);
        searchText.setThreshold(1);




        searchData();


        searchView.setQueryHint("Search map...");

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                key_word_search = newText;

                populateAdapter(newText);
                return false;
            }
        });



        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {

                return true;
            }

            @Override
            public boolean onSuggestionClick(int position) {

                // position indexes listSearchs because populateAdapter adds each match to it and
                // to the cursor in the same order.
                Photo selected = listSearchs.get(position);

                Intent intent = new Intent(getApplicationContext(), DetailActivity.class);


                intent.putExtra("catTypeId",  catTypeId);
                intent.putExtra("photoId",    selected.id);
                intent.putExtra("albumId",    selected.albumId);
                startActivity(intent);




                return false;
            }
        });


    }


    String key_word_search;




}
