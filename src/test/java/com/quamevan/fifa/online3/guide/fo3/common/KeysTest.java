/*
 * Checks Keys' sort-label mapping, grid column count and photo folder path, and UIUtil.setUIOk, on
 * a fixed 360 by 640 dp xhdpi screen so column counts do not depend on the machine running the
 * test. The expected values pin down edge cases: unknown sort labels fall back to newest, a null
 * label throws, and a zero column width throws ArithmeticException.
 */
package com.quamevan.fifa.online3.guide.fo3.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.quamevan.fifa.online3.guide.fo3.R;
import com.quamevan.fifa.online3.guide.fo3.layouts.utils.UIUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The fixed qualifiers give a 360 dp wide screen, 720 px at xhdpi, which the column counts below
 * depend on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KeysTest {

    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sortLabelsMapToTheirIdsAndAnythingElseToNewest() {
        int[] labels = {R.string.sort_new, R.string.sort_old, R.string.sort_vote, R.string.sort_view,
                R.string.sort_down, R.string.sort_random};
        int[] ids = {Keys.SortNew, Keys.SortOld, Keys.SortVote, Keys.SortView, Keys.SortDown, Keys.SortRandom};
        for (int i = 0; i < labels.length; i++) {
            // Labels come from the string resources, so each label shown to the user maps back to
            // its own sort id.
            assertEquals(ids[i], Keys.getSortId(context.getString(labels[i]), context));
        }
        // Any text that is not a known label falls back to newest.
        assertEquals(Keys.SortNew, Keys.getSortId("Whatever", context));
    }

    @Test(expected = NullPointerException.class)
    public void aNullSortLabelThrows() {
        Keys.getSortId(null, context);
    }

    @Test
    public void gridColumnsAndPhotoFolder() {
        // The default width gives 2 columns here. The explicit widths match the 720 px screen
        // width divided by the column width: 720/400 = 1 and 720/721 = 0.
        assertEquals(2, Keys.getColumnForGrid(context));
        assertEquals(1, Keys.getColumnForGrid(context, 400));
        assertEquals(0, Keys.getColumnForGrid(context, 721));
        // The album number is added as the last folder of the path, with a trailing slash.
        assertEquals("http://api.photos.example/Resource/FileUploads/Photos/Albums/12/", Keys.getFolderPhoto(12));
    }

    @Test(expected = ArithmeticException.class)
    public void aZeroColumnWidthThrows() {
        // A zero width reaches an integer division by zero, which throws ArithmeticException.
        Keys.getColumnForGrid(context, 0);
    }

    @Test
    public void setUIOkShowsOneViewOfTwo() {
        View first = new View(context);
        View second = new View(context);
        // true hides the first view and shows the second, and false does the reverse; the hidden
        // view is GONE, not INVISIBLE.
        UIUtil.setUIOk(true, first, second);
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
        UIUtil.setUIOk(false, first, second);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.GONE, second.getVisibility());
    }
}
