/*
 * Checks the per-type album grid opened from the navigation menu. The grid shows six albums at
 * first and is expected to load the next page when a scroll stops at its last cell. scrollEnd
 * reaches that point by selecting the last cell, drawing until it is visible, and then calling the
 * grid's own scroll listener with an idle state. The tests cover a page that fails offline, a
 * second end-scroll while a page is still loading, a refresh that returns to the first page, and
 * which cells open MovieDetail.
 */
package com.velretro.khmermovie.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.velretro.khmermovie.MainActivity;
import com.velretro.khmermovie.MovieDetail;
import com.velretro.khmermovie.R;
import com.velretro.khmermovie.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MovieFragmentTest {

    /** Shows the grid's last cell and ends a scroll there; the grid then asks for its next page. */
    public static void scrollEnd(Activity activity, AbsListView grid) throws Exception {
        grid.setSelection(grid.getCount() - 1);
        // Once the last cell is visible, the listener is read from AbsListView's private
        // mOnScrollListener field, which has no public getter, and is called as if a scroll had
        // just stopped.
        Screens.drawUntil(activity, () -> grid.getLastVisiblePosition() == grid.getCount() - 1);
        ((AbsListView.OnScrollListener) ReflectionHelpers.getField(grid, "mOnScrollListener"))
                .onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The titles of the grid's cells, first to last. */
    public static String titles(GridView grid) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < grid.getCount(); i++) {
            // getView gets no convert view, so each cell is built fresh for its position; every
            // title, the last one included, is followed by a comma.
            titles.append(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_title_album)).getText()).append(',');
        }
        return titles.toString();
    }

    @Test
    public void showsTheTypeNewestFirstPagesAtTheEndAndOpensAlbumsWithMovies() throws Exception {
        MainActivity main = Screens.startMain();
        Screens.pick(main, R.id.nav_khmer_movie);
        GridView grid = main.findViewById(R.id.grid_album_detail);
        Screens.drawUntil(main, () -> grid.getCount() == 6);
        MovieFragment movies = (MovieFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_fragment);
        Screens.offline(() -> {
            scrollEnd(main, grid);
            // The failed page must leave loadable true so that the next end-scroll asks for that
            // page again.
            Screens.drawUntil(main, () -> movies.loadable);
        });
        scrollEnd(main, grid);
        Screens.drawUntil(main, () -> grid.getCount() == 7);
        assertEquals("ទន្លេសាប,ព្រៃភ្នំ,Moonlit River,Golden Temple,Village Hearts,Monsoon Road,Rice Field Song,", titles(grid));

        // The seventh cell, at position 6, is expected to start nothing, while the album cell at
        // position 2 opens MovieDetail with album 1.
        grid.performItemClick(null, 6, 6);
        assertNull(shadowOf(main).getNextStartedActivity());
        grid.performItemClick(null, 2, 2);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MovieDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("albumID", 0));
    }

    @Test
    public void oneNextPageAtATimeAndRefreshStartsOverAtPageOne() throws Exception {
        MainActivity main = Screens.startMain();
        Screens.pick(main, R.id.nav_thai_movie);
        MovieFragment movies = (MovieFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_fragment);
        GridView grid = main.findViewById(R.id.grid_album_detail);
        Screens.drawUntil(main, () -> grid.getCount() == 6);
        scrollEnd(main, grid);
        // The second end-scroll comes before the first one's answer and must not count, so page
        // stays at 2.
        scrollEnd(main, grid);
        assertEquals(2, movies.page);
        Screens.drawUntil(main, () -> grid.getCount() == 7);

        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefresh);
        Screens.pullToRefresh(swipe);
        Screens.drawUntil(main, () -> !swipe.isRefreshing());
        assertEquals("Jasmine Rain,Elephant Trail,Floating Smile,Bangkok Nights,Temple Bell,Silk Lantern,", titles(grid));
        scrollEnd(main, grid);
        Screens.drawUntil(main, () -> grid.getCount() == 7);
        assertEquals(7, grid.getCount());
    }
}
