/*
 * Checks behaviour that the shared screen base and CustomAlertDialogBuilder give every screen. It
 * covers the toolbar's rate, more-apps and up actions, when the rate prompt appears and how a
 * decline or a rating ends it, the alert shown when starting offline, and the builder's title,
 * icon and buttons. The rate tests count launches across the opens made inside a single test.
 */
package com.quamevan.fifa.online3.guide.fo3.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.quamevan.fifa.online3.guide.fo3.AppTest;
import com.quamevan.fifa.online3.guide.fo3.MainActivity;
import com.quamevan.fifa.online3.guide.fo3.R;
import com.quamevan.fifa.online3.guide.fo3.tax.TaxCalcActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

public class CommonActivityTest extends AppTest {

    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void optionsMenuRatesShowsMoreAppsAndCloses() {
        // TaxCalcActivity is opened with no intent and stands in as any screen that has the shared
        // toolbar menu.
        TaxCalcActivity tax = open(TaxCalcActivity.class, null);
        Menu menu = ((Toolbar) tax.findViewById(R.id.toolbar)).getMenu();

        // performIdentifierAction runs the item as if it were chosen from the toolbar, and the
        // intent it starts is then read back from the application.
        menu.performIdentifierAction(R.id.action_rate_app, 0);
        Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate action views the store page for this app's own package id.
        assertEquals("market://details?id=com.quamevan.fifa.online3.guide.fo3", rate.getDataString());
        menu.performIdentifierAction(R.id.action_more_app, 0);
        assertEquals("market://search?q=pub:SampleStudio",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        assertFalse(tax.isFinishing());
        // android.R.id.home is the id of the up arrow; handling it finishes the screen instead of
        // starting another.
        tax.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(tax.isFinishing());
    }

    /**
     * The rate library's package is instrumented so that Robolectric's shadows, such as the
     * shifted system clock and the recorded alert dialogs, apply to its code too.
     */
    @Test
    @Config(instrumentedPackages = "com.kobakei.ratethisapp")
    public void ratePromptAfterTwoDaysAndSevenLaunchesUntilDeclined() {
        // Seven launches at an unchanged clock show no prompt, so the launch count alone does not
        // trigger it.
        for (int launch = 1; launch <= 7; launch++) {
            open(MainActivity.class, null);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // After two days are added, the eighth open shows the prompt.
        ShadowSystemClock.advanceBy(Duration.ofDays(2));
        open(MainActivity.class, null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate this app", shadowOf(prompt).getTitle().toString());

        // Declining dismisses the prompt. A later open must not make a new dialog, so the latest
        // dialog is still the same object.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        open(MainActivity.class, null);
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    @Config(instrumentedPackages = "com.kobakei.ratethisapp")
    public void ratingOpensTheStorePageAndEndsThePrompt() {
        // Six opens and then three days on: the seventh open already shows the prompt, because
        // getButton below needs a dialog.
        for (int launch = 1; launch <= 6; launch++) {
            open(MainActivity.class, null);
        }
        ShadowSystemClock.advanceBy(Duration.ofDays(3));
        open(MainActivity.class, null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button is the rating choice; it starts the same store intent as the menu's
        // rate action.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.quamevan.fifa.online3.guide.fo3",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // After a rating, later opens never bring the prompt back.
        open(MainActivity.class, null);
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void startWithoutNetworkTellsTheUser() {
        // With no active network info, getActiveNetworkInfo returns null, so NetworkHelper's
        // no-network alert is the one expected on opening.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(MainActivity.class, null);
        assertEquals("No network connection. Please connect to the internet and try again.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void alertBuilderShowsItsTitleMessageIconAndGivenButtons() {
        // The true flag gives the gems-style dialog, whose fixed title and icon are checked below.
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(open(MainActivity.class, null), true);
        DialogInterface.OnClickListener yes = (dialog, which) -> { };
        // build takes the message and three label/listener pairs, and the middle "Later" pair has
        // a null listener.
        builder.build("Take them", "Yes", yes, "Later", null, "No", yes);
        builder.show();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Unlimited Free Gems for you now!", shadowOf(dialog).getTitle().toString());
        assertEquals("Take them", shadowOf(dialog).getMessage().toString());
        assertEquals(R.mipmap.ic_ungem, shadowOf(dialog).getIconId());
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The neutral "Later" button must be GONE, which has the value 8, while the positive and
        // negative buttons keep their labels.
        assertEquals(8, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());

        // A builder made on the application context with a custom icon is only built, never shown,
        // so only construction and build must not throw.
        new CustomAlertDialogBuilder(context, true, false, R.drawable.ic_star_white_18dp).build("Star");
        // The one-argument builder gives no icon (id 0) and a positive button labelled OK.
        CustomAlertDialogBuilder plain = new CustomAlertDialogBuilder(open(MainActivity.class, null));
        plain.build("Plain");
        plain.show();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // assertNotSame proves that the plain dialog is a new dialog and not the earlier one still
        // being the latest.
        assertNotSame(dialog, shown);
        assertEquals(0, shadowOf(shown).getIconId());
        assertEquals("OK", shown.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
