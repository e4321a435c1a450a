/*
 * Home screen that lists three cards in a two-column grid and turns a tap on a card into the
 * screen that card opens. onCreate fills listHomes through addItem before the adapter is made, so
 * the adapter is built over all three items. The touch listener maps a tap's adapter position back
 * to that item's id, and go picks the activity and its extra from the id.
 */
package com.quamevan.fifa.online3.guide.fo3;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quamevan.fifa.online3.guide.fo3.adapters.HomeRecAdapter;
import com.quamevan.fifa.online3.guide.fo3.common.CommonActivity;
import com.quamevan.fifa.online3.guide.fo3.common.Keys;
import com.quamevan.fifa.online3.guide.fo3.common.RecyclerTouchListener;
import com.quamevan.fifa.online3.guide.fo3.layouts.TipHomeActivity;
import com.quamevan.fifa.online3.guide.fo3.models.HomeItem;
import com.quamevan.fifa.online3.guide.fo3.tax.TaxCalcActivity;
import com.quamevan.fifa.online3.guide.helper.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: a card for each part of the app.
 */
public class MainActivity extends CommonActivity {

    List<HomeItem> listHomes = new ArrayList<>();
    HomeRecAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any views the base class looks up during its
        // own onCreate already exist.
        setContentView(R.layout.activity_home);
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // The order of these calls is the order of the cards: position 0 is the guide, 1 the
        // strategy, 2 the tax calculator.
        addItem(Keys.GoActivityGuide, "Guide - Tips", R.drawable.card_guide);
        addItem(Keys.GoActivityStra, "Squad - Strategy", R.drawable.card_squad);
        addItem(Keys.GoActivityTax, "Tax Calculator", R.drawable.card_tax);

        RecyclerView listViewRecycle = (RecyclerView) findViewById(R.id.listViewRecycle);
        listViewRecycle.setLayoutManager(new GridLayoutManager(this, 2));
        // Half the screen width is passed for each card, matching the two grid columns; on a 720
        // px wide screen each card gets 360 px.
        adapter = new HomeRecAdapter(this, listHomes, Function.getScreenW(this) / 2);
        listViewRecycle.setAdapter(adapter);
        listViewRecycle.addOnItemTouchListener(new RecyclerTouchListener(this, listViewRecycle, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // position comes from RecyclerTouchListener, which reports a tap only when a card
                // lies under the finger, so taps between cards never reach here.
                go(adapter.getItem(position).id);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    void addItem(int id, String name, int imgResId) {
        HomeItem item = new HomeItem();
        item.id = id;
        item.name = name;
        item.imgResId = imgResId;
        listHomes.add(item);
    }

    void go(int id) {
        Intent intent = new Intent(this, TipHomeActivity.class);
        // The tax id swaps in TaxCalcActivity with no extra. Every other id opens TipHomeActivity:
        // the guide id sends Keys.CatGuideId, and any other id, the strategy card included, sends
        // Keys.CatStraId.
        if (id == Keys.GoActivityTax) {
            intent = new Intent(this, TaxCalcActivity.class);
        } else {
            intent.putExtra("categoryId", id == Keys.GoActivityGuide ? Keys.CatGuideId : Keys.CatStraId);
        }
        startActivity(intent);
    }
}
