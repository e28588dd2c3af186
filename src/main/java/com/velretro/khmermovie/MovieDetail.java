/*
 * Plays one movie and lists more movies from the same album below it. A URL containing the
 * search_embed string plays in a fullscreen-capable WebView, and any other URL goes to the YouTube
 * player's cueVideo. onCreate binds the views, sizes the player area from the screen width and
 * wires the WebView. initContent then reads the intent extras, chooses a player for the starting
 * URL and requests the album's first page. The YouTube player arrives later through
 * onInitializationSuccess, so youtubePlayer is null until then and every use of it checks for
 * null.
 */
package com.velretro.khmermovie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.velretro.khmermovie.WebView.VideoChromeClientBase;
import com.velretro.khmermovie.WebView.VideoEnabledWebView;
import com.velretro.khmermovie.adapter.ScrollMovieAdapter;
import com.velretro.khmermovie.ads.BannerAdLoader;
import com.velretro.khmermovie.api.ApiCallback;
import com.velretro.khmermovie.api.MovieApi;
import com.velretro.khmermovie.api.RetrofitClient;
import com.velretro.khmermovie.callback.ItemClickListener;
import com.velretro.khmermovie.model.Movie;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class MovieDetail extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private RelativeLayout adsLayout;

    private YouTubePlayerView youtubePlayerView;
    /**
     * Set in onInitializationSuccess and released in both onPause and onDestroy.
     */
    private  YouTubePlayer youtubePlayer ;

    private RecyclerView movieList;
    ScrollMovieAdapter adapter;
    ArrayList<Movie> movies;

    private ItemClickListener movieClickListener;

    private TextView titleView;
    private ImageView fromImage;
    private ImageView moreImage;

    AVLoadingIndicatorView loadingIndicator;
    private NestedScrollView scrollView;

    private VideoEnabledWebView webView;

    RelativeLayout thumbLayout;

    private VideoChromeClientBase chromeClient;

    private View nonVideoLayout;
    private ViewGroup videoContainer;

    private String movieUrl;

    String tag = MovieDetail.class.getSimpleName()  ;


    /**
     * page and albumId identify the related-movies request; albumId comes from the albumID extra
     * and is 0 if that extra is missing.
     */
    int page = 1;
    int albumId = 0 ;

    /**
     * Becomes false only when no movieUrl extra was passed.
     */
    boolean isUrlValid = true ;

    Boolean isFullscreen = false;

    ProgressBar webVideoLoading ;

    @Override
    public void onBackPressed() {

        // chromeClient.onBackPressed is always consulted first. If it returns false and
        // isFullscreen is false, the screen closes; otherwise Back only takes the YouTube player
        // out of fullscreen, if the player exists.
        if (!chromeClient.onBackPressed() && !isFullscreen) {
            super.onBackPressed();
        }
        else if (youtubePlayer != null) {
            youtubePlayer.setFullscreen(false);
        }

    }


    private Boolean ready = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_movie_detail);

        bindViews();

        initContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (youtubePlayer != null) {
            youtubePlayer.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (youtubePlayer != null) {
            youtubePlayer.release();
        }
    }


    private void initContent() {

        page = 1;

        movieList.setLayoutManager(new LinearLayoutManager(this));
        movieList.setItemAnimator(new DefaultItemAnimator());


        // initialize is asynchronous, and youtubePlayer may not be set when the branches below
        // run. For that reason onInitializationSuccess cues movieUrl itself.
        youtubePlayerView.initialize(new UrlConfig().youtubeKey(), this);

        movies = new ArrayList<Movie>();

        new BannerAdLoader().loadBanner(getApplicationContext(),this);

        Intent intent = getIntent();
        albumId = intent.getIntExtra("albumID", 0);
        String movieFrom = intent.getStringExtra("movieFrom");
        String movieTitle = intent.getStringExtra("movieTitle");

        movieUrl = intent.getStringExtra("movieUrl");

        // With no URL, neither player's visibility is changed here, so the layout defaults remain.
        if (movieUrl == null) {
            isUrlValid = false;
        } else if (movieUrl.contains(getResources().getString(R.string.search_embed))) {

            youtubePlayerView.setVisibility(View.INVISIBLE);
            if (youtubePlayer != null) {
                youtubePlayer.pause();
            }

            nonVideoLayout.setVisibility(View.VISIBLE);
            videoContainer.setVisibility(View.VISIBLE);

            webView.loadUrl(movieUrl);
            adsLayout.setVisibility(View.VISIBLE);


        } else {
            youtubePlayerView.setVisibility(View.VISIBLE);

            nonVideoLayout.setVisibility(View.INVISIBLE);
            videoContainer.setVisibility(View.INVISIBLE);

            adsLayout.setVisibility(View.GONE);

        }

        // movieFrom must be non-null here. A value that matches none of the four category strings,
        // ignoring case, leaves the image as laid out.
        if (movieFrom.equalsIgnoreCase(getString(R.string.khmer_movie))) {
            fromImage.setImageResource(R.drawable.ic_khmer);
        } else if (movieFrom.equalsIgnoreCase(getString(R.string.thai_movie))) {
            fromImage.setImageResource(R.drawable.ic_thai);
        } else if (movieFrom.equalsIgnoreCase(getString(R.string.chines_movie))) {
            fromImage.setImageResource(R.drawable.ic_chines);
        } else if (movieFrom.equalsIgnoreCase(getString(R.string.korea_movie))) {
            fromImage.setImageResource(R.drawable.ic_korea);
        }


        titleView.setText(movieTitle);

        movieClickListener       =  new MoviePageListener(this)  ;
        adapter             =  new ScrollMovieAdapter(getApplicationContext(), movies, movieClickListener, scrollView);

        movieList.setAdapter(adapter);


        // Page 1 is requested before the load-more listener is attached; the response arrives
        // asynchronously through MovieApiCallback.
        loadRelatedMovies(page, albumId);

        adapter.setLoadMoreListener(new MovieLoadMoreListener(this));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorBlack));
        }
    }



    private void initVideoViews() {

        nonVideoLayout = findViewById(R.id.nonVideoLayout);
        videoContainer = (ViewGroup) findViewById(R.id.videoLayout);



        // Inflated without a parent and passed to the chrome client together with both layouts and
        // the WebView.
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);


            chromeClient = new MovieVideoChromeClient(this, nonVideoLayout, videoContainer, loadingView, webView);
            chromeClient.setFullscreenListener(new VideoChromeClientBase.FullscreenListener() {
                @Override
                public void fullscreen(boolean b) {
                    if (b) {
                        WindowManager.LayoutParams attrs = getWindow().getAttributes();
                        // |= adds the fullscreen and keep-screen-on bits without touching other
                        // window flags; the else branch clears exactly those two bits with &= ~.
                        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        getWindow().setAttributes(attrs);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                        }

                        // Ads are hidden during web fullscreen and shown again when it ends.
                        adsLayout.setVisibility(View.GONE);



                    }
                    else {
                        WindowManager.LayoutParams attrs = getWindow().getAttributes();
                        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        getWindow().setAttributes(attrs);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        }


                        adsLayout.setVisibility(View.VISIBLE);

                    }
                }
            });
            webView.setWebChromeClient(chromeClient);


        webView.setWebViewClient(new UrlLoadWebViewClient() );
    }




    /**
     * position must be a valid index into movies. Embed URLs go to the WebView and all others
     * to the YouTube player. If the player is not initialized, the YouTube view is shown but
     * nothing is loaded.
     */
    void onMovieClick( int position)
    {
        titleView.setText(movies.get(position).getTitle());

        // Requests transient audio focus on the music stream through MovieAudioFocusListener
        // before the new video is loaded.
        if (webView != null) {
            AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
            am.requestAudioFocus(new MovieAudioFocusListener(this), AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        }

        // Same embed test as in initContent, applied to the tapped movie's URL.
        if (movies.get(position).getUrl().contains(getResources().getString(R.string.search_embed))) {


            youtubePlayerView.setVisibility(View.INVISIBLE);
            if (youtubePlayer != null) {
                youtubePlayer.pause();
            }

            nonVideoLayout.setVisibility(View.VISIBLE);
            videoContainer.setVisibility(View.VISIBLE);

            webView.loadUrl(movies.get(position).getUrl());
            adsLayout.setVisibility(View.VISIBLE);

        } else {

            youtubePlayerView.setVisibility(View.VISIBLE);

            nonVideoLayout.setVisibility(View.INVISIBLE);
            videoContainer.setVisibility(View.INVISIBLE);


            if (youtubePlayer != null) {
                youtubePlayer.cueVideo(movies.get(position).getUrl());
            }
            adsLayout.setVisibility(View.GONE);

        }

    }


    private void bindViews() {

        movieList = (RecyclerView) findViewById(R.id.re_movie_detail);
        youtubePlayerView = (YouTubePlayerView) findViewById(R.id.video_player);

        moreImage = (ImageView) findViewById(R.id.img_more);
        fromImage = (ImageView) findViewById(R.id.img_movie_from);

        titleView = (TextView) findViewById(R.id.tv_title);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.avi_loading);
        scrollView = (NestedScrollView) findViewById(R.id.nested_scroll);

        webView        = (VideoEnabledWebView)findViewById(R.id.video_webview)      ;
        adsLayout      = (RelativeLayout)findViewById(R.id.layout_ads)            ;

        thumbLayout    = (RelativeLayout)findViewById(R.id.layout_thub)           ;
        webVideoLoading = (ProgressBar)findViewById(R.id.web_video_loading) ;


        initVideoViews()  ;


        resizeLayouts(this);
    }



    /**
     * The context is cast to Activity, so it must be one. The existing LayoutParams objects are
     * changed in place; this runs from bindViews during onCreate, before the first layout pass.
     */
    public void resizeLayouts(Context context)
    {
        /***
         * resizing video player for responsive screen size (16:9 of screen width)
         */

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        ViewGroup.LayoutParams params = webView.getLayoutParams() ;
        // Example: a screen 1080 px wide gives 1080 × 0.5625 = 607.5, which the int cast truncates
        // to 607.
        params.height = (int) (dm.widthPixels * 0.5625);


        ViewGroup.LayoutParams thumbParams = thumbLayout.getLayoutParams() ;
        thumbParams.height = (int) (dm.widthPixels * 0.5625);
    }



    /**
     * The parameters shadow the fields, so the fields are not advanced here. The request carries
     * the device ID, and the results arrive later through MovieApiCallback.
     */
    void loadRelatedMovies(final int page, final int albumId) {
        MovieApi movieApi = RetrofitClient.getClient().create(MovieApi.class);

        movieApi.getAlbumPage(albumId, page, new UrlConfig().deviceID())
                .enqueue(new ApiCallback(new MovieApiCallback(this)));
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        youtubePlayer = player ;
        // Only a non-embed starting URL is cued, since initContent already sent an embed URL to
        // the WebView. cueVideo loads the video without starting playback.
        if (movieUrl != null && !movieUrl.contains(getResources().getString(R.string.search_embed))) {
            player.cueVideo(movieUrl);
        }

        player.setOnFullscreenListener(new MovieFullscreenListener(this));

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider arg0, YouTubeInitializationResult result) {
    }




    /**
     * Returning true after loading the URL itself keeps every link navigation inside this WebView
     * instead of handing it to another app.
     */
    private class UrlLoadWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url)
        {
            webView.loadUrl(url) ;
            return true;
        }
    }

}
