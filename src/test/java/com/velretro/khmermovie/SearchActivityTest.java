/*
 * Tests SearchActivity against the local API server. Enter searches the trimmed text and pages
 * results into the list, and a result opens MovieDetail with its extras. The clear button follows
 * the field's text, no results or a stopped server show their own layouts, and back hides the
 * keyboard and closes. The open and search helpers focus the field, type and press Enter, so each
 * test drives the screen as a user does.
 */
package com.velretro.khmermovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import apiserver.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /** Opens search with its field focused; Robolectric's getCurrentFocus() is set by hand. */
    private static SearchActivity open() throws Exception {
        StartApp.startServer();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.search);
        input.requestFocus();
        shadowOf(search).setCurrentFocus(input);
        return search;
    }

    /** Types the text into the focused search field and presses Enter. */
    private static void search(SearchActivity search, String text) {
        EditText input = search.findViewById(R.id.search);
        input.setText(text);
        // Only the key-down event is sent, and the tests show it is enough to start a search.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static RecyclerView.Adapter results(SearchActivity search) {
        return ((RecyclerView) search.findViewById(R.id.search_recycler)).getAdapter();
    }

    private static int visibility(SearchActivity search, int id) {
        return search.findViewById(id).getVisibility();
    }

    @Test
    public void enterSearchesTheTrimmedTextPagesInAndAResultOpensMovieDetail() throws Exception {
        SearchActivity search = open();
        search(search, "  river ");
        RecyclerView list = search.findViewById(R.id.search_recycler);
        // The first page's layout asks for the next one; at the end a scroll asks for a third: "no data".
        Screens.drawUntil(search, () -> results(search).getItemCount() == 10 && results(search).getItemViewType(9) == 0);
        assertEquals(10, results(search).getItemCount());
        // Scrolling to the end adds the placeholder at once as item 10 with view type 1, before
        // any request returns.
        list.scrollBy(0, 100000);
        assertEquals(1, results(search).getItemViewType(10));
        // When the empty third page arrives the placeholder is removed, the count is ten again,
        // and neither the loading spinner nor the no-data text shows.
        Screens.drawUntil(search, () -> results(search).getItemCount() == 10);
        assertEquals(10, results(search).getItemCount());
        assertEquals(View.GONE, visibility(search, R.id.avi_loading));
        assertEquals(View.GONE, visibility(search, R.id.tv_no_data));

        // Item 9 is the last result; the started intent carries its embed URL, title, album id and
        // origin label as the extras MovieDetail is opened with.
        list.findViewHolderForAdapterPosition(9).itemView.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MovieDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(System.getProperty("khmermovie.baseUrl") + "embed/m20", detail.getStringExtra("movieUrl"));
        assertEquals("River Market", detail.getStringExtra("movieTitle"));
        assertEquals(12, detail.getIntExtra("albumID", 0));
        assertEquals(search.getString(R.string.thai_movie), detail.getStringExtra("movieFrom"));
        // The empty third page is asked for again by the next scroll.
        list.scrollBy(0, -100000);
        assertEquals(1, results(search).getItemViewType(10));
        Screens.drawUntil(search, () -> results(search).getItemCount() == 10);

        // A new search starts over, its first page before the next.
        search(search, "river");
        // A count of ten after the second search shows that the old results were replaced rather
        // than added to.
        Screens.drawUntil(search, () -> results(search).getItemCount() == 10 && results(search).getItemViewType(9) == 0);
        assertEquals(10, results(search).getItemCount());
    }

    @Test
    public void clearButtonShowsOnlyWithTextAndEnterOnAnEmptyFieldSendsNothing() throws Exception {
        SearchActivity search = open();
        EditText input = search.findViewById(R.id.search);
        assertEquals(View.GONE, visibility(search, R.id.img_clear));
        input.setText("x");
        assertEquals(View.VISIBLE, visibility(search, R.id.img_clear));
        search.findViewById(R.id.img_clear).performClick();
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, visibility(search, R.id.img_clear));

        // An empty field must not start a request, so the loading spinner stays hidden.
        search(search, "");
        assertEquals(View.GONE, visibility(search, R.id.avi_loading));
    }

    @Test
    public void noResultsShowsNoDataAndANetworkFailureShowsNoInternet() throws Exception {
        SearchActivity search = open();
        search(search, "zzz");
        // The query zzz matches nothing on the test server.
        StartApp.waitFor(() -> visibility(search, R.id.tv_no_data) == View.VISIBLE);
        assertEquals(View.VISIBLE, visibility(search, R.id.tv_no_data));
        assertEquals(View.GONE, visibility(search, R.id.avi_loading));

        Screens.offline(() -> {
            search(search, "river");
            // The no-data text from the previous search is hidden as soon as the new search
            // starts, before that search fails.
            assertEquals(View.GONE, visibility(search, R.id.tv_no_data));
            StartApp.waitFor(() -> visibility(search, R.id.layout_no_internet) == View.VISIBLE);
            assertEquals(View.VISIBLE, visibility(search, R.id.layout_no_internet));
            assertEquals(View.GONE, visibility(search, R.id.avi_loading));
        });
    }

    @Test
    public void backHidesTheKeyboardAndCloses() throws Exception {
        SearchActivity search = open();
        EditText input = search.findViewById(R.id.search);
        InputMethodManager imm = (InputMethodManager) search.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown through the input manager first, so the test can see back hide it.
        imm.showSoftInput(input, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        search.findViewById(R.id.img_back).performClick();
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertTrue(search.isFinishing());
    }
}
