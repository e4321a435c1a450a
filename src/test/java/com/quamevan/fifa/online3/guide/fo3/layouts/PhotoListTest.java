/*
 * Robolectric tests of the photo list screen on a fixed 360 by 640 dp screen, so the grid and the
 * number of laid-out rows stay the same from run to run. openList starts the screen for a category
 * and returns once an adapter exists and the recycler has laid out a child. The first test follows
 * paging, the grid and list switch and a tap into the detail screen. The second drives the search
 * box and its suggestion rows.
 */
package com.quamevan.fifa.online3.guide.fo3.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.quamevan.fifa.online3.guide.fo3.AppTest;
import com.quamevan.fifa.online3.guide.fo3.R;
import com.quamevan.fifa.online3.guide.fo3.layouts.adapters.PhotoListRecycleAdapter;
import com.quamevan.fifa.online3.guide.fo3.layouts.models.Photo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoListTest extends AppTest {

    TipHomeActivity openList(int categoryId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TipHomeActivity.class);
        intent.putExtra("categoryId", categoryId);
        final TipHomeActivity list = open(TipHomeActivity.class, intent);
        waitFor(() -> list.adapterList != null && list.listViewRecycle.getChildCount() > 0);
        return list;
    }

    @Test
    public void firstPageByVotesSwitchesViewAndPagesOnScroll() throws Exception {
        final TipHomeActivity list = openList(81);
        assertEquals("Guide - Tips", ((TextView) list.findViewById(R.id.toolbar_title)).getText().toString());
        PhotoListRecycleAdapter adapter = list.adapterList;
        // Category 81 holds 120 photos, so the first page has 100 of them, ordered from most votes
        // to fewest.
        assertEquals(100, adapter.getItemCount());
        for (int i = 1; i < 100; i++) {
            assertTrue(adapter.getItem(i - 1).voteCount >= adapter.getItem(i).voteCount);
        }
        assertEquals(2, ((GridLayoutManager) list.listViewRecycle.getLayoutManager()).getSpanCount());
        TextView name = (TextView) list.listViewRecycle.getChildAt(0).findViewById(R.id.txtName);
        assertEquals(adapter.getItem(0).name, name.getText().toString());

        Menu menu = ((Toolbar) list.findViewById(R.id.toolbar)).getMenu();
        // The switch replaces the adapter, so the wait looks for a new one; the item's title then
        // offers the other view.
        menu.performIdentifierAction(R.id.menu_view, 0);
        waitFor(() -> list.adapterList != adapter && list.listViewRecycle.getChildCount() > 0);
        assertEquals("grid", menu.findItem(R.id.menu_view).getTitle());
        assertEquals(1, ((GridLayoutManager) list.listViewRecycle.getLayoutManager()).getSpanCount());
        assertEquals(100, list.adapterList.getItemCount());

        // A switch while the next page is loading rebuilds the first page once that page is in.
        synchronized (api) {
            list.listViewRecycle.scrollBy(0, 1000000);
            assertNull(list.listData.get(100));
            menu.performIdentifierAction(R.id.menu_view, 0);
        }
        // Once that page is in, the list is back to the first 100 and the second switch has
        // restored the two-column grid.
        waitFor(() -> !list.isFirst && list.adapterList.getItemCount() == 100);
        assertEquals(2, ((GridLayoutManager) list.listViewRecycle.getLayoutManager()).getSpanCount());
        list.listViewRecycle.scrollBy(0, 1000000);
        // The second page adds the remaining 20 of the 120, and the set check proves that no photo
        // appears twice.
        waitFor(() -> list.adapterList.getItemCount() == 120 && list.adapterList.getItem(119) != null);
        Set<Integer> ids = new HashSet<>();
        for (Photo photo : list.listData) {
            assertTrue("no repeats", ids.add(photo.id));
        }
        assertEquals(120, list.listData.size());

        list.listViewRecycle.scrollToPosition(0);
        waitFor(() -> list.listViewRecycle.findViewHolderForAdapterPosition(0) != null);
        // The top row is still the top-voted photo from the first adapter, and its id must reach
        // the detail screen.
        tap(list, list.listViewRecycle.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = started(DetailActivity.class);
        assertEquals(adapter.getItem(0).id, detail.getIntExtra("photoId", 0));

        menu.performIdentifierAction(R.id.menu_home, 0);
        assertTrue(list.isFinishing());
    }

    @Test
    public void searchSuggestsMatchingNamesAndPickOpensThePhoto() throws Exception {
        TipHomeActivity list = openList(88);
        assertEquals("Squad - Strategy", ((TextView) list.findViewById(R.id.toolbar_title)).getText().toString());
        Menu menu = ((Toolbar) list.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.action_search).isVisible());
        final SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        waitFor(() -> search.getSuggestionsAdapter() != null);

        // Matching ignores case. Column 0 of a suggestion row holds the photo id and column 1 its
        // name.
        search.setQuery("dIaMoNd", false);
        Cursor rows = search.getSuggestionsAdapter().getCursor();
        assertEquals(4, rows.getCount());
        while (rows.moveToNext()) {
            assertTrue(rows.getString(1).contains("Diamond"));
        }
        search.setQuery("tip", false);
        assertEquals(11, search.getSuggestionsAdapter().getCursor().getCount());

        search.setQuery("goalkeeping tip 1", false);
        rows = search.getSuggestionsAdapter().getCursor();
        assertEquals(3, rows.getCount());
        rows.moveToPosition(1);
        int picked = rows.getInt(0);
        AutoCompleteTextView text = (AutoCompleteTextView) search.findViewById(R.id.search_src_text);
        assertNotNull(text.getOnItemClickListener());
        // Calling the text box's click listener with position 1 picks the second suggestion, whose
        // id the detail screen must receive.
        text.getOnItemClickListener().onItemClick(null, null, 1, 0);
        assertEquals(picked, started(DetailActivity.class).getIntExtra("photoId", 0));
    }
}
