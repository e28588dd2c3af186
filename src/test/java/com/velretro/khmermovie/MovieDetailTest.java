/*
 * Tests MovieDetail opened from an album tap or from a search result against the local API server:
 * the episode rows, the first movie loaded in the web view or cued in the YouTube player, paging
 * more rows at the scroll end, and full-screen video that back leaves before it leaves the screen.
 * The helpers read the row adapter, the web view's last loaded URL, the ads layout's visibility
 * and the window's full-screen and keep-screen-on flags.
 */
package com.velretro.khmermovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import apiserver.StartApp;

import com.google.android.youtube.player.YouTubePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailTest {

    /** Opens MovieDetail as an album tap (url null) or a search result does; waits for rows. */
    private static MovieDetail open(String title, int albumId, int from, String url) throws Exception {
        StartApp.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // The origin is passed as the label's text, not as its resource id, and the URL extra may
        // be null.
        Intent intent = new Intent(app, MovieDetail.class).putExtra("movieTitle", title)
                .putExtra("albumID", albumId).putExtra("movieFrom", app.getString(from)).putExtra("movieUrl", url);
        MovieDetail detail = Robolectric.buildActivity(MovieDetail.class, intent).setup().get();
        // Waiting for at least one row child means the first page has arrived and been laid out.
        Screens.drawUntil(detail, () -> rows(detail).getChildCount() > 0);
        return detail;
    }

    private static RecyclerView rows(MovieDetail detail) {
        return detail.findViewById(R.id.re_movie_detail);
    }

    private static int count(MovieDetail detail) {
        return rows(detail).getAdapter().getItemCount();
    }

    /** Scrolls the page to its end; true when a placeholder row was added. */
    private static boolean scrollToEnd(MovieDetail detail) throws Exception {
        int before = count(detail);
        // All rows must be laid out as children before scrolling, so that the end of the scroll
        // view lies below every one of them.
        Screens.drawUntil(detail, () -> rows(detail).getChildCount() == before);
        ((NestedScrollView) detail.findViewById(R.id.nested_scroll)).scrollTo(0, 100000);
        // A placeholder is one extra item of view type 1 at the old count; with six rows, the
        // count must become 7 and item 6 must be type 1.
        return count(detail) == before + 1 && rows(detail).getAdapter().getItemViewType(before) == 1;
    }

    private static String webUrl(MovieDetail detail) {
        return shadowOf((WebView) detail.findViewById(R.id.video_webview)).getLastLoadedUrl();
    }

    private static int ads(MovieDetail detail) {
        return detail.findViewById(R.id.layout_ads).getVisibility();
    }

    private static int flags(MovieDetail detail) {
        // Masking keeps only the two flags that full-screen video sets, so unrelated window flags
        // don't change the result.
        return detail.getWindow().getAttributes().flags
                & (WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void albumTapListsItsMoviesPlaysTheFirstAndLoadsMoreAtTheScrollEnd() throws Exception {
        MovieDetail detail = open("Moonlit River", 1, R.string.khmer_movie, null);
        StartApp.waitFor(() -> webUrl(detail) != null);
        assertEquals(6, count(detail));
        // With no URL in the intent, the first movie's embed address on the test server is loaded.
        assertEquals(System.getProperty("khmermovie.baseUrl") + "embed/m1", webUrl(detail));
        assertEquals(View.VISIBLE, ads(detail));
        // The title shown joins the album title with the number of the movie that plays, here 1.
        assertEquals("Moonlit River ភាគ 1", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        ImageView flag = detail.findViewById(R.id.img_movie_from);
        assertEquals(R.drawable.ic_khmer, shadowOf(flag.getDrawable()).getCreatedFromResId());

        // The first extra page brings three rows, six to nine, all normal items of type 0 once the
        // placeholder is gone; a second scroll adds a placeholder again, but the count settles
        // back at nine, so an empty page adds nothing.
        assertTrue(scrollToEnd(detail));
        StartApp.waitFor(() -> count(detail) == 9);
        assertEquals(0, rows(detail).getAdapter().getItemViewType(8));
        assertTrue(scrollToEnd(detail));
        StartApp.waitFor(() -> count(detail) == 9);
        assertEquals(9, count(detail));
    }

    @Test
    public void loadMoreFailureRemovesThePlaceholderAndTheNextScrollAsksAgain() throws Exception {
        MovieDetail detail = open("Moonlit River", 1, R.string.khmer_movie, null);
        // With the server down the request fails and the placeholder is removed, leaving the six
        // rows.
        Screens.offline(() -> {
            assertTrue(scrollToEnd(detail));
            StartApp.waitFor(() -> count(detail) == 6);
            assertEquals(6, count(detail));
        });
        ((NestedScrollView) detail.findViewById(R.id.nested_scroll)).scrollTo(0, 0);
        assertTrue(scrollToEnd(detail));
        StartApp.waitFor(() -> count(detail) == 9);
        assertEquals(0, rows(detail).getAdapter().getItemViewType(8));
    }

    @Test
    public void youtubeIdIsCuedWithAdsHiddenATappedRowPlaysHighlightedAndBackLeavesFullscreenFirst() throws Exception {
        // Passing a YouTube id as the URL cues it in the player view, hides the ads and leaves the
        // web view without a loaded URL.
        MovieDetail detail = open("Bangkok Mornings", 8, R.string.thai_movie, "Ty6uI8oP0aS");
        TextView player = detail.findViewById(R.id.video_player);
        assertEquals("Ty6uI8oP0aS", player.getText().toString());
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, ads(detail));
        assertNull(webUrl(detail));
        ImageView flag = detail.findViewById(R.id.img_movie_from);
        assertEquals(R.drawable.ic_thai, shadowOf(flag.getDrawable()).getCreatedFromResId());

        int clicked = detail.getColor(R.color.colorClickBackground);
        // Tapping row 0 plays its id and title and gives it the clicked background; tapping row 1
        // then moves the highlight and returns row 0 to white.
        rows(detail).getChildAt(0).performClick();
        Screens.drawUntil(detail, () -> background(detail, 0) == clicked);
        assertEquals("Pm7nB5vC3xZ", player.getText().toString());
        assertEquals("Bangkok Nights", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        rows(detail).getChildAt(1).performClick();
        Screens.drawUntil(detail, () -> background(detail, 1) == clicked);
        assertEquals("Ty6uI8oP0aS", player.getText().toString());
        assertEquals(detail.getColor(R.color.colorWhite), background(detail, 0));

        // The player's own fullscreen: back leaves it first.
        ((YouTubePlayer) ReflectionHelpers.getField(detail, "youtubePlayer")).setFullscreen(true);
        detail.onBackPressed();
        assertFalse(detail.isFinishing());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    private static int background(MovieDetail detail, int row) {
        return ((ColorDrawable) rows(detail).getChildAt(row).getBackground()).getColor();
    }

    @Test
    public void webVideoFullscreenSetsFlagsAndHidesAdsAndBackLeavesItFirst() throws Exception {
        String url = System.getProperty("khmermovie.baseUrl") + "embed/m3";
        MovieDetail detail = open("Moonlit River ភាគ 3", 1, R.string.khmer_movie, url);
        assertEquals(url, webUrl(detail));
        assertEquals(View.VISIBLE, ads(detail));

        WebChromeClient chrome = shadowOf((WebView) detail.findViewById(R.id.video_webview)).getWebChromeClient();
        // The chrome client is called directly, as the web view would call it, with a bare view
        // and a callback that does nothing.
        chrome.onShowCustomView(new View(detail), () -> { });
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, flags(detail));
        assertEquals(View.GONE, ads(detail));
        chrome.onHideCustomView();
        assertEquals(0, flags(detail));
        assertEquals(View.VISIBLE, ads(detail));

        chrome.onShowCustomView(new View(detail), () -> { });
        // Back while a web video is full-screen leaves it, clears both flags and shows the ads;
        // only the next press finishes.
        detail.onBackPressed();
        assertFalse(detail.isFinishing());
        assertEquals(0, flags(detail));
        assertEquals(View.VISIBLE, ads(detail));
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }
}
