/*
 * Each step runs tapText, then settle, then a check for a newly started activity, then show, so
 * the printout and the PNG reflect the screen after background work has had its time. The only
 * state carried between steps is the current activity and the step count. When an activity outside
 * the app is started, it is logged and the old screen stays current. find and print walk the same
 * view tree, and both skip views that are not shown, so hidden texts can be neither tapped nor
 * printed.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevan.fifa.online3.guide.fo3.AppTest;
import com.quamevan.fifa.online3.guide.fo3.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part, with Robolectric as the Android host: with the photo API stand-in up (AppTest),
 * starts the launcher activity found through the manifest, prints the texts that the screen shows and
 * saves it as target/start-0.png. The system property taps (comma-separated) taps in turn the view
 * or menu item showing each text, or the view whose id is given as #id, as a user would, and shows
 * each screen that follows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the launcher activity from the manifest, so no
        // activity class is named in this code.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = openScreen(launch);
        show(activity, 0);
        int step = 0;
        // When taps is unset, the empty default splits into one blank entry, which is skipped, so
        // only screen 0 is made. For example, taps="Tax Calculator, ,#button" skips the blank
        // entry and gives screens 0 to 2.
        for (String text : System.getProperty("taps", "").split(",")) {
            if (text.trim().isEmpty()) {
                continue;
            }
            System.out.println("== tap \"" + text.trim() + "\"");
            tapText(activity, text.trim());
            settle();
            // This takes one recorded activity start, or null when the tap started nothing.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Only components in this app's package are built here. An intent with no component,
            // or one for another package, is just printed and the current screen stays.
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(context.getPackageName())) {
                activity = openScreen(next);
            } else if (next != null) {
                System.out.println("== started outside the app: " + next);
            }
            // step grows even when the tap changed nothing, so every tap gets its own numbered
            // PNG.
            show(activity, ++step);
        }
    }

    static Activity openScreen(Intent intent) throws Exception {
        // The intent must name a component; its class is loaded by name, and asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible, so its views are
        // laid out before show draws them.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Lets background work (API calls, picture loads) finish and its results reach the screen.
     */
    static void settle() throws InterruptedException {
        // Polls for 2.5 seconds of wall time, running posted main-thread work every 50 ms, because
        // background threads may post their results at any point in that window.
        long end = System.nanoTime() + 2_500_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A final one-second advance of the main looper's clock runs delayed posts that idle alone
        // leaves queued.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    static void tapText(Activity activity, String text) {
        // Shown views are searched first; the toolbar menu is searched only when no shown view
        // matches.
        View view = find(activity.getWindow().getDecorView(), text);
        if (view != null) {
            tap(activity, view);
            return;
        }
        // Reaching this line needs a Toolbar with id toolbar on the current screen.
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // The title must match exactly and the item must be visible; performIdentifierAction
            // then runs the item's action as a user's choice would.
            if (text.contentEquals(menu.getItem(i).getTitle()) && menu.getItem(i).isVisible()) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                return;
            }
        }
        System.out.println("== nothing shows \"" + text + "\"");
    }

    static View find(View view, String text) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return null;
        }
        // A view matches in one of two ways: the exact text of a TextView (buttons count, since
        // Button extends TextView), or "#" plus the view's resource entry name, such as
        // "#toolbar". Views whose id is 0 or below, which includes views with no id, never match
        // by name.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || view.getId() > 0 && text.equals("#" + view.getResources().getResourceEntryName(view.getId()))) {
            return view;
        }
        // The search is depth-first in child order, and the first match returned ends it.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void show(Activity activity, int step) throws Exception {
        System.out.println("== screen " + step + ": " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        // The latest dialog may belong to an earlier screen, so it is printed only while it is
        // still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog:");
            print(dialog.getWindow().getDecorView());
        }
        // Once any toast has appeared, the latest one is printed at every later step, not only at
        // the step that raised it.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and createBitmap throws if either side
        // is 0. A 360 by 640 dp xhdpi screen is 720 by 1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Paths are relative to the working directory, and each run overwrites the files.
        // FileOutputStream fails if the target directory does not exist.
        File png = new File("target/start-" + step + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-- saved " + png.getAbsolutePath());
    }

    static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out and line breaks are turned into spaces, so each text prints as
        // one line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
