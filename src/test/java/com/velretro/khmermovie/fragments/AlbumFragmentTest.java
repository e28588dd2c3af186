/*
 * Checks the album screen that MainActivity opens on. The re_album list shows four titled sections
 * in order: Thai, Chinese, Korean, then Khmer. Each section has a grid of album cells. Tapping an
 * album cell is expected to start MovieDetail with the album's title, id and section name, and a
 * section's more label is expected to start AlbumDetail with its type and title. The second test
 * starts inside Screens.offline and expects the no-internet layout; it then checks that each of
 * two pull-to-refresh rounds hides that layout and leaves four sections.
 */
package com.velretro.khmermovie.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.velretro.khmermovie.AlbumDetail;
import com.velretro.khmermovie.MainActivity;
import com.velretro.khmermovie.MovieDetail;
import com.velretro.khmermovie.R;
import com.velretro.khmermovie.Screens;
import com.velretro.khmermovie.UrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlbumFragmentTest {

    /**
     * RecyclerView only has holders for rows it has laid out, so the list is scrolled and drawn
     * until the row at position has one; the holder is then looked up again because the lambda's
     * result is not kept.
     */
    private static View section(MainActivity main, int position) throws Exception {
        RecyclerView list = main.findViewById(R.id.re_album);
        list.scrollToPosition(position);
        Screens.drawUntil(main, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static CharSequence text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText();
    }

    @Test
    public void showsSectionsInOrderAndOpensAlbumsWithMoviesAndMore() throws Exception {
        MainActivity main = Screens.startMain();
        int[] titles = {R.string.thai_movie, R.string.chines_movie, R.string.korea_movie, R.string.khmer_movie};
        for (int i = 0; i < 4; i++) {
            assertEquals(main.getString(titles[i]), text(section(main, i), R.id.tv_section_title));
        }
        GridView thai = section(main, 0).findViewById(R.id.grid_album_section);
        // Tapping the fifth Thai cell is expected to start no activity.
        thai.performItemClick(thai.getChildAt(4), 4, 4);
        assertNull(shadowOf(main).getNextStartedActivity());
        // Passing the first child as the convert view checks that a recycled cell is rebound:
        // position 1 must replace that cell's text with Elephant Trail and a count of one episode.
        View reused = thai.getAdapter().getView(1, thai.getChildAt(0), thai);
        assertEquals("Elephant Trail[ 1 EP ]", text(reused, R.id.tv_title_album) + "" + text(reused, R.id.tv_movie_count));

        View khmer = section(main, 3);
        GridView grid = khmer.findViewById(R.id.grid_album_section);
        View cell = grid.getChildAt(2);
        assertEquals("Moonlit River[ 9 EP ]", text(cell, R.id.tv_title_album) + "" + text(cell, R.id.tv_movie_count));
        grid.performItemClick(cell, 2, 2);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MovieDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("Moonlit River", detail.getStringExtra("movieTitle"));
        // getIntExtra falls back to 0, so a missing albumID fails this check instead of passing
        // it.
        assertEquals(1, detail.getIntExtra("albumID", 0));
        assertEquals(main.getString(R.string.khmer_movie), detail.getStringExtra("movieFrom"));

        khmer.findViewById(R.id.tv_section_more).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(AlbumDetail.class.getName(), more.getComponent().getClassName());
        assertEquals(new UrlConfig().khmerMovie(), more.getStringExtra("movie_type"));
        assertEquals(main.getString(R.string.khmer_movie), more.getStringExtra("title"));
    }

    @Test
    public void offlineShowsNoInternetThenRefreshReloadsSectionsOnce() throws Exception {
        // A lambda can only capture effectively final locals, so the activity started inside it is
        // passed out through this one-element array.
        MainActivity[] main = new MainActivity[1];
        Screens.offline(() -> {
            main[0] = Screens.startMain();
            View noInternet = main[0].findViewById(R.id.layout_no_internet);
            Screens.drawUntil(main[0], () -> noInternet.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, noInternet.getVisibility());
        });
        SwipeRefreshLayout swipe = main[0].findViewById(R.id.swipeRefresh);
        RecyclerView list = main[0].findViewById(R.id.re_album);
        // Two rounds show that a refresh replaces the sections; appending them would leave eight
        // after the second round.
        for (int i = 0; i < 2; i++) {
            Screens.pullToRefresh(swipe);
            Screens.drawUntil(main[0], () -> !swipe.isRefreshing());
            assertEquals(View.GONE, main[0].findViewById(R.id.layout_no_internet).getVisibility());
            assertEquals(4, list.getAdapter().getItemCount());
        }
    }
}
