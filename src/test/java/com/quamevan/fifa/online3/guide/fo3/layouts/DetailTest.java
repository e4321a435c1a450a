/*
 * Robolectric tests of the photo detail screen and the image viewer it opens. They also check
 * PhotoParser's answers, so favourites, votes and download counts are verified on both sides.
 * openDetail builds the launch intent and returns once the name view and the photo bitmap are set,
 * and most tests start from it. waitForToast and several checks read only the latest toast, so the
 * order of clicks and checks matters. Two tests set http.proxyPort to 1 to cut the network, and
 * the steps after that expect calls to fail.
 */
package com.quamevan.fifa.online3.guide.fo3.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevan.fifa.online3.guide.fo3.AppTest;
import com.quamevan.fifa.online3.guide.fo3.R;
import com.quamevan.fifa.online3.guide.fo3.layouts.parser.PhotoParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

public class DetailTest extends AppTest {

    /**
     * Photos with an id above 200 open in album 2 and the rest in album 1, so 205 and 1003 get
     * album 2 and 3 gets album 1. The condition given to waitFor needs both txtName and
     * bitmapPhoto to be set, so callers can read views and the loaded picture at once.
     */
    DetailActivity openDetail(int photoId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra("catTypeId", 14);
        intent.putExtra("photoId", photoId);
        intent.putExtra("albumId", photoId > 200 ? 2 : 1);
        final DetailActivity detail = open(DetailActivity.class, intent);
        waitFor(() -> detail.txtName != null && detail.bitmapPhoto != null);
        return detail;
    }

    static String text(DetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * Only the latest toast is compared, so an earlier toast with the same text meets it
     * immediately; ShadowToast is reset before a text is awaited a second time.
     */
    static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsThePhotoAndMovesToItsNeighbours() throws Exception {
        // Photo 3 sits between photos 2 and 4 and has two sub-pictures in the gallery; its
        // description and counts are read back from the loaded photo rather than fixed here.
        final DetailActivity detail = openDetail(3);
        assertEquals("Guide - Tips", text(detail, R.id.toolbar_title));
        assertEquals("Shooting tip 1", text(detail, R.id.txtName));
        assertEquals(detail.photo.des, text(detail, R.id.txtDes));
        assertEquals(View.VISIBLE, detail.webView.getVisibility());
        assertEquals("" + detail.photo.voteCount, text(detail, R.id.txt_vote));
        assertEquals("" + detail.photo.viewCount, text(detail, R.id.txtView));
        LinearLayout gallery = (LinearLayout) detail.findViewById(R.id.id_gallery);
        assertEquals(2, gallery.getChildCount());
        assertEquals("Squad", ((TextView) gallery.getChildAt(0).findViewById(R.id.textView)).getText().toString());
        assertEquals("Strategy", ((TextView) gallery.getChildAt(1).findViewById(R.id.textView)).getText().toString());
        waitFor(() -> gallery.getChildAt(1).findViewById(R.id.imageView).getVisibility() == View.VISIBLE);

        detail.findViewById(R.id.tabNext).performClick();
        // Each move counts as done only when the new id is set and the loading dialog is closed;
        // the views are read after that.
        waitFor(() -> detail.photo.id == 4 && !detail.dialog.isShowing());
        assertEquals("Defending tip 1", text(detail, R.id.txtName));
        assertEquals(View.GONE, detail.webView.getVisibility());
        detail.findViewById(R.id.tabBack).performClick();
        waitFor(() -> detail.photo.id == 3 && !detail.dialog.isShowing());
        assertEquals(View.VISIBLE, gallery.getVisibility());
        detail.findViewById(R.id.tabBack).performClick();
        waitFor(() -> detail.photo.id == 2 && !detail.dialog.isShowing());
        detail.findViewById(R.id.tabBack).performClick();
        waitFor(() -> detail.photo.id == 1 && !detail.dialog.isShowing());
        // Photo 1 has no previous photo, its prevId being 0, so the back tab is hidden there.
        assertEquals(View.GONE, detail.findViewById(R.id.tabBack).getVisibility());

        // Id 1003 falls in album 2, and its name view is filled but kept hidden.
        DetailActivity squad = openDetail(1003);
        assertEquals("Map #1003", text(squad, R.id.txtName));
        assertEquals(View.GONE, squad.findViewById(R.id.txtName).getVisibility());
        assertEquals("Squad - Strategy", text(openDetail(205), R.id.toolbar_title));
    }

    @Test
    public void unknownPhotoShowsTheAlert() throws Exception {
        // No category type or album is given and the id is unknown, so the container is hidden and
        // an alert takes the photo's place.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra("photoId", 9999);
        DetailActivity detail = open(DetailActivity.class, intent);
        waitFor(() -> detail.findViewById(R.id.llcontainer).getVisibility() == View.GONE);
        assertEquals("Can not find data", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void favouriteAndVoteFollowTheServer() throws Exception {
        final DetailActivity detail = openDetail(7);
        int votes = detail.photo.voteCount;

        // The toast must already show when the click returns, while the button's tag, TRUE or
        // FALSE for the state, is only awaited.
        detail.findViewById(R.id.tabFavorite).performClick();
        assertEquals("added favorite", ShadowToast.getTextOfLatestToast());
        waitFor(() -> Boolean.TRUE.equals(detail.btnFavorite.getTag()));
        assertEquals(R.drawable.ic_favorite_white_18dp,
                shadowOf(((ImageView) detail.findViewById(R.id.ic_favorite)).getDrawable()).getCreatedFromResId());
        assertEquals(7, PhotoParser.getListPhotosFavorites(detail.deviseNumber, 0, 10, 14).get(0).id);
        detail.findViewById(R.id.tabFavorite).performClick();
        assertEquals("removed favorite", ShadowToast.getTextOfLatestToast());
        waitFor(() -> Boolean.FALSE.equals(detail.btnFavorite.getTag()));

        detail.findViewById(R.id.tabVote).performClick();
        assertEquals("you liked", ShadowToast.getTextOfLatestToast());
        waitFor(() -> Boolean.TRUE.equals(detail.btnLike.getTag()));
        assertEquals("" + (votes + 1), text(detail, R.id.txt_vote));
        assertEquals(votes + 1, PhotoParser.getPhotoById(7, "other").Photo.voteCount);
        detail.findViewById(R.id.tabVote).performClick();
        waitFor(() -> Boolean.FALSE.equals(detail.btnLike.getTag()));
        assertEquals("" + votes, text(detail, R.id.txt_vote));

        // With the server out of reach, both stay as they were, and nothing crashes.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions from any thread land in crash[0] instead of ending the run; the old
        // handler is restored before asserting.
        Throwable[] crash = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        System.setProperty("http.proxyPort", "1");
        detail.findViewById(R.id.tabVote).performClick();
        detail.findViewById(R.id.tabFavorite).performClick();
        // The sleep gives the background calls time to fail, and idling the main looper runs what
        // they posted back, so a crash or a changed tag shows below.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertNull(crash[0]);
        assertEquals(Boolean.FALSE, detail.btnLike.getTag());
        assertEquals(Boolean.FALSE, detail.btnFavorite.getTag());
        assertEquals("" + votes, text(detail, R.id.txt_vote));
    }

    @Test
    public void tapOnThePictureDownloadsItOnceAndOpensTheViewer() throws Exception {
        DetailActivity detail = openDetail(8);
        int downloads = PhotoParser.getPhotoById(8, "other").Photo.downCount;

        detail.imageView.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress.findViewById(R.id.percent));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent viewer = started(ImageActivity.class);
        assertEquals("100%", ((TextView) progress.findViewById(R.id.percent)).getText().toString());
        // The download is saved in the Fo3 Guide folder on external storage as coc-map- plus the
        // photo id.
        File saved = new File(Environment.getExternalStorageDirectory(), "Fo3 Guide/coc-map-8.jpeg");
        assertTrue(saved.isFile());
        waitFor(() -> PhotoParser.getPhotoById(8, "other").Photo.downCount == downloads + 1);

        // A second tap opens the viewer without downloading again: after a second of idling, the
        // count is still one above its start.
        detail.imageView.performClick();
        started(ImageActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(downloads + 1, PhotoParser.getPhotoById(8, "other").Photo.downCount);

        ImageActivity image = open(ImageActivity.class, viewer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View photo = image.findViewById(R.id.iv_photo);
        float[] values = new float[9];
        ((ImageView) photo).getImageMatrix().getValues(values);
        // The test takes the picture as 160 by 120 and expects the viewer to start at 1.75 times
        // the fitted scale; a 320 by 480 view gives min(2, 4) = 2 and a scale of 3.5.
        float fit = Math.min(photo.getWidth() / 160f, photo.getHeight() / 120f);
        assertEquals(1.75f * fit, values[Matrix.MSCALE_X], 0.01f);

        assertFalse(image.getSupportActionBar().isShowing());
        tap(image, photo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(image.getSupportActionBar().isShowing());

        Toolbar toolbar = (Toolbar) image.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_download, 0);
        // The file from the first tap already exists, so the download action only reports its
        // path.
        assertEquals("This Image has already been saved at:\n" + saved.getPath(), ShadowToast.getTextOfLatestToast());
        started(ImageActivity.class);
        toolbar.getMenu().performIdentifierAction(R.id.action_set_as_wallpaper, 0);
        waitForToast("Set wallpaper successfuly!");
        toolbar.getMenu().performIdentifierAction(R.id.action_share, 0);
        assertShared(detail.photo.getName());
    }

    @Test
    public void failedDownloadShowsRetryAndCanBeCancelled() throws Exception {
        DetailActivity detail = openDetail(9);
        System.setProperty("http.proxyPort", "1");
        detail.imageView.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(progress).isCancelable());
        waitFor(() -> progress.findViewById(R.id.retry_message).getVisibility() == View.VISIBLE);
        assertTrue(shadowOf(progress).isCancelable());
    }

    /**
     * NATIVE graphics mode gives bitmaps real pixels, which the sameAs comparison below needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wallpaperAndShareFromTheDetail() throws Exception {
        DetailActivity detail = openDetail(3);
        detail.findViewById(R.id.btnSetWP).performClick();
        waitForToast("Set wallpaper successfuly!");
        assertNotNull(shadowOf(WallpaperManager.getInstance(detail)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Once saved, the photo's own file is the wallpaper, even after a sub-picture was viewed.
        View sub = ((LinearLayout) detail.findViewById(R.id.id_gallery)).getChildAt(0).findViewById(R.id.imageView);
        waitFor(() -> sub.getVisibility() == View.VISIBLE);
        sub.performClick();
        started(ImageActivity.class);
        // Clearing the toasts keeps the first success toast from meeting the next wait at once.
        ShadowToast.reset();
        detail.findViewById(R.id.btnSetWP).performClick();
        waitForToast("Set wallpaper successfuly!");
        File saved = new File(Environment.getExternalStorageDirectory(), "Fo3 Guide/coc-map-3.jpeg");
        // The wallpaper must match the saved file of photo 3, not the sub-picture just viewed.
        assertTrue(BitmapFactory.decodeFile(saved.getPath())
                .sameAs(shadowOf(WallpaperManager.getInstance(detail)).getBitmap(WallpaperManager.FLAG_SYSTEM)));

        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_share, 0);
        assertShared(detail.photo.name);

        // With both bitmaps cleared, runSetWP has nothing to set and must show the error toast.
        detail.bitmapWP = null;
        detail.bitmapPhoto = null;
        detail.runSetWP(detail);
        waitForToast("An error has occurred. Please try again.");
    }

    /**
     * Consumes the next started activity, so it must follow the share action directly. Example:
     * name Shooting tip 1 gives the subject Fo3 Guide Shooting tip 1.
     */
    static void assertShared(String name) {
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Fo3 Guide " + name, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Here is the Fo3 Guide : " + name));
    }
}
