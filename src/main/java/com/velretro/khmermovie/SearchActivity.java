/*
 * Search screen with a query EditText, a paged RecyclerView of Movie results, a loading indicator,
 * and no-data and no-internet views. onCreate calls initViews before initList, because initList
 * attaches listeners to searchInput and searchRecycler, which initViews looks up. Enter or the
 * D-pad center key starts page 1 through SearchKeyListener, and the adapter's load-more callback
 * asks for the next page. SearchApiCallback then writes each answer back into the shared
 * searchResults, page and view fields.
 */
package com.velretro.khmermovie;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velretro.khmermovie.FontStyle.KHNovelTextView;
import com.velretro.khmermovie.adapter.PagedMovieAdapter;
import com.velretro.khmermovie.ads.BannerAdLoader;
import com.velretro.khmermovie.api.ApiCallback;
import com.velretro.khmermovie.api.MovieApi;
import com.velretro.khmermovie.api.RetrofitClient;
import com.velretro.khmermovie.model.Movie;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView searchRecycler;
    /**
     * Shared with the adapter and the callbacks. While a next page is loading, the last entry is a
     * null placeholder row.
     */
    ArrayList<Movie> searchResults;
    PagedMovieAdapter searchAdapter;
    EditText searchInput;
    AVLoadingIndicatorView loadingIndicator;
    String tag = "SearchActivity";
    KHNovelTextView noDataText;
    LinearLayout layoutNoInternet;
    /**
     * Current page, counted from 1. SearchLoadMoreListener raises it, and SearchApiCallback lowers
     * it again when a later page fails or comes back empty.
     */
    int page = 1;
    private Boolean hasNextPage = true;
    private ImageView imgBack;
    ImageView imgClear;

    /**
     * Initialize app views.
     */
    private void initViews() {
        // Back button
        imgBack = (ImageView) findViewById(R.id.img_back);

        // Clear text button
        imgClear = (ImageView) findViewById(R.id.img_clear);

        // Search input
        searchInput = (EditText) findViewById(R.id.search);

        // Both buttons are handled by this activity's onClick, which tells them apart by view id.
        imgBack.setOnClickListener(this);
        imgClear.setOnClickListener(this);

        // Loading indicator.
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.avi_loading);
        // Hidden at start. SearchKeyListener shows it when a search is sent, and SearchApiCallback
        // hides it on every answer.
        loadingIndicator.setVisibility(View.GONE);

        // On no internet connection.
        layoutNoInternet = (LinearLayout) findViewById(R.id.layout_no_internet);

        // On no data
        searchRecycler = (RecyclerView) findViewById(R.id.search_recycler);
        noDataText = (KHNovelTextView) findViewById(R.id.tv_no_data);
        // Shown only by SearchApiCallback, when an answer is empty and no results are listed.
        noDataText.setVisibility(View.GONE);
    }

    /**
     * Initialize search list.
     */
    private void initList() {
        page = 1;

        // Searching layout manager.
        searchResults = new ArrayList<>();
        searchRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        searchRecycler.setItemAnimator(new DefaultItemAnimator());
        searchAdapter = new PagedMovieAdapter(this.getApplicationContext(), searchResults, searchRecycler);

        searchRecycler.setAdapter(searchAdapter);

        searchAdapter.setLoadMoreListener(new SearchLoadMoreListener(this));

        // The text watcher only toggles the clear button; searches start from the key listener,
        // never from typing.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        searchInput.setOnKeyListener(new SearchKeyListener(this));

        new BannerAdLoader().loadBanner(this.getApplicationContext(), this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The soft keyboard is hidden before finishing, so it does not stay open over the
            // previous screen.
            case R.id.img_back:
                //hide softkey
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
                break;
            case R.id.img_clear:
                // Setting empty text triggers SearchTextWatcher, which hides this clear button;
                // results already listed stay.
                searchInput.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        this.getSupportActionBar().hide();

        // Initialize app views.
        this.initViews();

        //Initialize search list.
        this.initList();

        // Registers this screen as BaseActivity's current activity, which the API callbacks use as
        // the context for error toasts.
        BaseActivity.getInstance().setCurrentActivity(this);
    }

    /**
     * Load search results from the server.
     *
     * @param page  int current page.
     * @param query String query for search.
     */
    void loadSearchResults(int page, String query) {

        // Both status views are hidden before every request, so only the outcome of this request
        // decides which one is shown again.
        this.layoutNoInternet.setVisibility(View.GONE);
        this.noDataText.setVisibility(View.GONE);

        // Each request sends the page, the query and the native deviceID value. Its answer reaches
        // a new SearchApiCallback for this activity through ApiCallback.
        RetrofitClient
                .getClient()
                .create(MovieApi.class)
                .searchMovies(page, query, new UrlConfig().deviceID())
                .enqueue(new ApiCallback(new SearchApiCallback(this)));
    }
}
