/*
 * Robolectric tests of AlbumDetail opened the way a section's "more" opens it, with the Thai movie
 * type and title as extras, against the local API server. One test checks the title bar, the paged
 * grid, search and up. The other checks the no-internet layout while the server is down, and the
 * error toast from an AlbumApiCallback given a failure.
 */
package com.velretro.khmermovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import apiserver.StartApp;

import com.velretro.khmermovie.api.ApiCallback;
import com.velretro.khmermovie.fragments.MovieFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlbumDetailTest {

    /** AlbumDetail as a section's "more" starts it. */
    private static AlbumDetail start() throws Exception {
        StartApp.startServer();
        Context app = RuntimeEnvironment.getApplication();
        Intent more = new Intent(app, AlbumDetail.class).putExtra("movie_type", new UrlConfig().thaiMovie())
                .putExtra("title", app.getString(R.string.thai_movie));
        return Robolectric.buildActivity(AlbumDetail.class, more).setup().get();
    }

    @Test
    public void showsItsTitleAndTypePagesAtTheEndSearchesAndGoesUp() throws Exception {
        AlbumDetail detail = start();
        assertEquals(detail.getString(R.string.thai_movie), ((TextView) detail.getSupportActionBar().getCustomView()).getText());
        assertTrue((detail.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        GridView grid = detail.findViewById(R.id.grid_album_detail);
        Screens.drawUntil(detail, () -> grid.getCount() == 6);
        // Scrolling while the server is down makes the page request fail; waiting for canLoadMore
        // shows that the screen allows another request afterwards.
        Screens.offline(() -> {
            MovieFragmentTest.scrollEnd(detail, grid);
            Screens.drawUntil(detail, () -> detail.canLoadMore);
        });
        // Back online, the same scroll fetches the second page, which adds one album to the first
        // six for seven in all.
        MovieFragmentTest.scrollEnd(detail, grid);
        Screens.drawUntil(detail, () -> grid.getCount() == 7);
        // The expected string lists the seven titles in grid order, each followed by a comma.
        assertEquals("Jasmine Rain,Elephant Trail,Floating Smile,Bangkok Nights,Temple Bell,Silk Lantern,River Market,",
                MovieFragmentTest.titles(grid));

        shadowOf(detail).clickMenuItem(R.id.action_search);
        assertEquals(SearchActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void networkFailureShowsNoInternetAndOtherErrorsToastOnTheCurrentActivity() throws Exception {
        // A one-element array lets the lambda passed to Screens.offline hand the activity out,
        // since a lambda can only capture effectively final locals.
        AlbumDetail[] detail = new AlbumDetail[1];
        Screens.offline(() -> {
            detail[0] = start();
            View noInternet = detail[0].findViewById(R.id.layout_no_internet);
            StartApp.waitFor(() -> noInternet.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, noInternet.getVisibility());
        });
        // No toast yet: the network failure showed the no-internet layout instead.
        assertNull(ShadowToast.getLatestToast());
        // A failure that is not a network error, fed straight to the ApiCallback, must end in the
        // error_system toast on the current activity.
        new ApiCallback(new AlbumApiCallback(detail[0])).onFailure(null, new IllegalStateException());
        assertEquals(detail[0].getString(R.string.error_system), ShadowToast.getTextOfLatestToast());
    }
}
