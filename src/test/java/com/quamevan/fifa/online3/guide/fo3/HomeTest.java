/*
 * Checks the launcher from end to end. The package's launch intent must resolve to MainActivity,
 * and its grid must hold three cards labelled in order. Tapping each card through the activity's
 * touch dispatch must start the matching screen, with the expected categoryId extra for the two
 * tip screens.
 */
package com.quamevan.fifa.online3.guide.fo3;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.quamevan.fifa.online3.guide.fo3.common.Keys;
import com.quamevan.fifa.online3.guide.fo3.layouts.TipHomeActivity;
import com.quamevan.fifa.online3.guide.fo3.tax.TaxCalcActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HomeTest extends AppTest {

    @Test
    public void launcherShowsThreeCardsEachOpeningItsScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        RecyclerView cards = (RecyclerView) home.findViewById(R.id.listViewRecycle);
        String[] names = {"Guide - Tips", "Squad - Strategy", "Tax Calculator"};
        // getChildCount counts only the laid-out children, so all three cards must fit on screen
        // at once for this to be 3.
        assertEquals(3, cards.getChildCount());
        for (int i = 0; i < 3; i++) {
            // Each card's label is the text of a Button with id button inside the card's view.
            assertEquals(names[i], ((Button) cards.getChildAt(i).findViewById(R.id.button)).getText().toString());
        }

        tap(home, cards.getChildAt(0));
        // Each started call takes the start that its own tap caused, so the next tap's check sees
        // only that tap's start.
        assertEquals(Keys.CatGuideId, started(TipHomeActivity.class).getIntExtra("categoryId", 0));
        tap(home, cards.getChildAt(1));
        assertEquals(Keys.CatStraId, started(TipHomeActivity.class).getIntExtra("categoryId", 0));
        tap(home, cards.getChildAt(2));
        // The tax card sends no extra, so only the target class is checked.
        started(TaxCalcActivity.class);
    }
}
