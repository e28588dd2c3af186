/*
 * Drives HomeFragment inside MainActivity, where the re_home list is expected to ask for the next
 * page when a row near its end is shown. scrollTo waits on the fragment's own state: its page
 * counter, no null left in homeMovies, and the refresh spinner stopped. Each check therefore runs
 * after that page's answer is applied. The tests page to the end, then make one page fail offline,
 * check that it is asked for again, and check that a refresh starts over.
 */
package com.velretro.khmermovie.fragments;

import static org.junit.Assert.assertEquals;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velretro.khmermovie.MainActivity;
import com.velretro.khmermovie.R;
import com.velretro.khmermovie.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private MainActivity main;
    private HomeFragment home;
    private RecyclerView list;

    private void show() throws Exception {
        main = Screens.startMain();
        home = new HomeFragment();
        // commitNow runs the transaction at once, so re_home exists for the next lookup.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.nav_fragment, home).commitNow();
        list = main.findViewById(R.id.re_home);
        scrollTo(0, 2);
    }

    /** Scrolls to a row, which asks for more near the end, and waits for that page's answer. */
    private void scrollTo(int position, int page) throws Exception {
        list.scrollToPosition(position);
        Screens.drawUntil(main, () -> home.page == page && !home.homeMovies.contains(null) && !home.refreshLayout.isRefreshing());
    }

    private CharSequence title(int position) {
        // A holder built and bound off-screen reads any row's title without scrolling to it; view
        // type 0 is used for every row.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(R.id.movie_title)).getText();
    }

    @Test
    public void listsAllMoviesNewestFirstAndPagesToTheEnd() throws Exception {
        show();
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("Star Bus", title(0));
        // Each scroll to the last row is expected to bring one page, so pages 3 to 7 take the list
        // from 12 to 34 rows.
        for (int page = 3; page <= 7; page++) {
            scrollTo(list.getAdapter().getItemCount() - 1, page);
        }
        assertEquals(34, list.getAdapter().getItemCount());
        assertEquals("Misty Peak", title(33));
    }

    @Test
    public void failedPageDropsPlaceholderIsAskedForAgainAndRefreshStartsOver() throws Exception {
        show();
        // The failed page's answer redraws the list once.
        int[] changes = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        Screens.offline(() -> {
            list.scrollToPosition(11);
            Screens.drawUntil(main, () -> changes[0] == 1);
        });
        // The failed page leaves the 12 rows as they were and does not show the no-internet
        // layout.
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.layout_no_internet).getVisibility());
        // Page 3, asked for again after the failure, adds six rows, and its first movie lands at
        // row 12.
        scrollTo(0, 3);
        assertEquals(18, list.getAdapter().getItemCount());
        assertEquals("Moonlit River ភាគ 7", title(12));

        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefresh);
        Screens.pullToRefresh(swipe);
        scrollTo(11, 2);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("Star Bus", title(0));
    }
}
