/*
 * Shows a grid of albums for one movie type taken from the launching intent, fetching them page by
 * page from the movie API. onCreate runs initViews first, because initContent uses the grid and
 * refresh layout that initViews finds. initContent then sets a Khmer-font title, binds the adapter
 * to the albums list, attaches the scroll, click and refresh listeners, and requests the first
 * page. Each listener and the API callback is handed this activity, so they can work on the list,
 * adapter and paging fields declared here.
 */
package com.velretro.khmermovie;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velretro.khmermovie.adapter.AlbumPlayAdapter;
import com.velretro.khmermovie.ads.BannerAdLoader;
import com.velretro.khmermovie.api.ApiCallback;
import com.velretro.khmermovie.api.MovieApi;
import com.velretro.khmermovie.api.RetrofitClient;
import com.velretro.khmermovie.model.Album;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class AlbumDetail extends AppCompatActivity {

    /**
     * Package-private, like the paging fields below, so the listener and callback classes that
     * receive this activity can reach them.
     */
    AlbumPlayAdapter adapter;
    ArrayList<Album> albums;

    private GridView gridView;
    AVLoadingIndicatorView loadingIndicator;
    LinearLayout noInternetLayout;
    SwipeRefreshLayout refreshLayout;

    String tag = AlbumDetail.class.getSimpleName()  ;

    /**
     * page starts at 1 and is the page initContent requests first; canLoadMore starts true.
     */
    int page = 1;
    int totalItemCount ;
    int firstVisibleItem ;
    int visibleItemCount ;
    Boolean canLoadMore = true ;


    private void initViews()
    {
        gridView = (GridView)findViewById(R.id.grid_album_detail);

        loadingIndicator   = (AVLoadingIndicatorView)findViewById(R.id.avi_loading) ;
        noInternetLayout   = (LinearLayout)findViewById(R.id.layout_no_internet) ;
        // The no-connection layout is hidden at start, and nothing in this class shows it again.
        noInternetLayout.setVisibility(View.GONE)   ;

        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefresh) ;
    }

    private void initContent()
    {
        Intent intent = getIntent() ;
        // movie_type selects which albums the API returns and is passed to every listener and page
        // request; title becomes the action bar text.
        final String movieType =  intent.getStringExtra("movie_type")     ;
        String title = intent.getStringExtra("title")      ;

        TextView titleView = new TextView(getApplicationContext())  ;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(params) ;
        titleView.setText(title) ;
        titleView.setTextSize(19)   ;
        titleView.setTextColor(Color.BLACK);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/KhmerFont.ttf") ;
        titleView.setTypeface(typeface);

        // setDisplayOptions replaces all display options, so only the custom TextView shows; the
        // home-as-up flag is then enabled again separately below.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(titleView) ;

        Drawable navIcon = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_back);
        getSupportActionBar().setHomeAsUpIndicator(navIcon) ;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true) ;

        // The list must exist before the adapter and listeners are built. The adapter must be on
        // the grid before page 1 is requested, because the response arrives asynchronously to this
        // activity.
        albums = new ArrayList<Album>() ;
        adapter   =  new AlbumPlayAdapter(getApplicationContext(), albums) ;
        gridView.setAdapter(adapter);

        gridView.setOnScrollListener(new AlbumScrollListener(this,movieType));

        gridView.setOnItemClickListener(new AlbumItemClickListener(this));

        loadAlbumPage(page, movieType) ;

        refreshLayout.setOnRefreshListener(new AlbumRefreshListener(this,movieType)) ;

        new BannerAdLoader().loadBanner(getApplicationContext(), this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        initViews()   ;
        initContent() ;

        // Styling runs after setContentView has built the window content; a later screen that
        // calls setCurrentActivity replaces this registration.
        BaseActivity.getInstance().applyWindowStyle(this);
        BaseActivity.getInstance().setCurrentActivity(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Every other item, including the up arrow enabled in initContent, closes this screen
        // through onBackPressed.
        if (id == R.id.action_search) {
            Intent intent    = new Intent(this,SearchActivity.class)  ;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * The page parameter shadows the field, so this method never advances the field itself.
     * enqueue returns at once, and the response arrives later through AlbumApiCallback, which
     * holds this activity; each request also carries the device ID from UrlConfig.
     */
    void loadAlbumPage(final int page, final String movieType)
    {
        MovieApi movieApi = RetrofitClient.getClient().create(MovieApi.class) ;

        movieApi.getAlbumsByType(page,new UrlConfig().deviceID(),movieType)
                .enqueue(new ApiCallback(new AlbumApiCallback(this))) ;

    }
}
