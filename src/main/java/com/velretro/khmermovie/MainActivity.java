/*
 * Main screen with a navigation drawer whose items swap the content fragment and change the
 * Khmer-font title. onCreate sets up the toolbar, drawer toggle and menu fonts, then initFragments
 * creates the fragments and shows the album fragment. Fragment switches go through showFragment
 * and a main-thread Handler: the first is posted at once, and later ones wait in pendingAction
 * until onDrawerClosed posts them, so each swap happens after the drawer finishes closing. Back
 * closes an open drawer; otherwise it exits only on a second press within two seconds.
 */
package com.velretro.khmermovie;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velretro.khmermovie.FontStyle.MenuFontApplier;
import com.velretro.khmermovie.ads.BannerAdLoader;
import com.velretro.khmermovie.crypto.AesDecryptor;
import com.velretro.khmermovie.fragments.AboutFragment;
import com.velretro.khmermovie.fragments.AlbumFragment;
import com.velretro.khmermovie.fragments.HomeFragment;
import com.velretro.khmermovie.fragments.MovieFragment;
import com.velretro.khmermovie.fragments.SuggestionFragment;
import com.velretro.khmermovie.ads2.AdsCounterPrefs;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener ,  DrawerLayout.DrawerListener {

    private Handler handler;

    private HomeFragment homeFragment;
    private AlbumFragment recentFragment;
    private MovieFragment movieListFragment;
    private AboutFragment aboutFragment;
    private SuggestionFragment suggestionFragment;
    private TextView titleView;
    /**
     * isFragmentReady stays true only until the first showFragment call. pendingAction holds the
     * latest switch not yet posted, so several selections before the drawer closes keep only the
     * last one.
     */
    private Boolean isFragmentReady = true;
    private Runnable pendingAction;

    DrawerLayout drawerLayout;

    private String logTag = MainActivity.class.getSimpleName() ;

    /**
     * Time of the last Back press that showed the exit toast. It is 0 at start, so the first Back
     * always shows the toast.
     */
    private long lastBackPressTime;

    /**
     * Each call replaces any pending switch. While the flag is still true, as on the first call
     * from initFragments, the switch is posted at once and the flag is cleared. Nothing in this
     * class sets the flag true again, so later switches stay in pendingAction until onDrawerClosed
     * posts them.
     */
    private void showFragment(Fragment fragment) {
        pendingAction = new MainFragmentSwitcher(this, fragment);
        if (isFragmentReady) {
            if (pendingAction != null) {
                handler.post(pendingAction);
                pendingAction = null;
            }
            isFragmentReady = false;
        }
    }

    private void initFragments() {
        c.a.a.a.c_2 rateDialog = new c.a.a.a.c_2(this);
        rateDialog.a(c.a.a.a.a.d_2.GOOGLE_PLAY);
        rateDialog.a((String) null);
        rateDialog.a(false);
        rateDialog.a();

        // The handler must exist before showFragment posts to it. It is created on the main
        // thread, so posted switches run there.
        handler = new Handler();
        homeFragment = new HomeFragment();
        recentFragment = new AlbumFragment();
        aboutFragment  = new AboutFragment() ;
        suggestionFragment = new SuggestionFragment() ;

        // The drawer's home item also shows this same album fragment instance.
        showFragment(recentFragment);
        new BannerAdLoader().loadBanner(getApplicationContext(), this);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {


                // Example: a press at 10000 ms records the time and shows the toast. A second
                // press at 11500 ms exits because 12000 > 11500, while a press at 12500 ms shows
                // the toast again and restarts the window.
                if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                    super.onBackPressed();
                } else {
                    Toast.makeText(getBaseContext(), "Press once again to exit!",
                            Toast.LENGTH_SHORT).show();
                    lastBackPressTime = System.currentTimeMillis();
                }

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // addDrawerListener registers the toggle, and setDrawerListener adds this activity as
        // well. Both then receive drawer events, which lets onDrawerClosed post pending switches.
        drawerLayout.addDrawerListener(toggle);
        drawerLayout.setDrawerListener(this);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(this);

        BaseActivity.getInstance().applyWindowStyle(this);


        // Applies the menu font to every top-level item and to each item of any non-empty submenu,
        // one level deep.
        Menu m = navigationView.getMenu();
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);
            SubMenu subMenu = mi.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    MenuFontApplier.getInstance().applyToMenuItem(subMenuItem);
                }
            }


            MenuFontApplier.getInstance().applyToMenuItem(mi);

        }

        Menu menu = navigationView.getMenu();
        // Marks the first drawer item as selected at start.
        menu.getItem(0).setChecked(true);


        // With the drawer indicator disabled, the toggle no longer opens the drawer itself. It
        // shows the fixed menu icon and sends toolbar navigation clicks to MainDrawerClickListener
        // instead.
        toggle.setHomeAsUpIndicator(0);
        toggle.setDrawerIndicatorEnabled(false);
        toggle.syncState();

        Drawable menuIcon = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_menu);

        toggle.setHomeAsUpIndicator(menuIcon);

        toggle.setToolbarNavigationClickListener(new MainDrawerClickListener(this));


        // The title is a TextView set as the custom action bar view so the bundled Khmer font can
        // be used; onNavigationItemSelected later replaces its text with string resources.
        titleView = new TextView(getApplicationContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(params);
        titleView.setText("\u1791\u17c6\u1796\u17d0\u179a\u178a\u17be\u1798");
        titleView.setTextSize(19);
        titleView.setTextColor(Color.BLACK);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/KhmerFont.ttf");
        titleView.setTypeface(typeface);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(titleView) ;

        initFragments();


        AesDecryptor aesDecryptor = new AesDecryptor();
        aesDecryptor.decrypt("flznlUo01HqQC2ihnd8LgA==");


        Log.d(logTag, "onCreate");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // onDestroy also runs when the activity is recreated, for example on rotation, so the ad
        // count is reset then as well.
        new AdsCounterPrefs().resetCount();

    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Posts the switch saved by showFragment once the drawer has fully closed, then clears it
        // so it runs only once.
        if (pendingAction != null) {
            handler.post(pendingAction);
            pendingAction = null;
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_search) {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        Bundle bundle = new Bundle();
        // A new MovieFragment is made on every selection. The four movie items differ only in the
        // title and in the name argument taken from UrlConfig, so each item gets a fragment with
        // its own arguments.
        movieListFragment = new MovieFragment() ;

        if (id == R.id.nav_home) {

            titleView.setText(R.string.home);


            showFragment(recentFragment);

        } else if (id == R.id.nav_khmer_movie) {
            titleView.setText(R.string.khmer_movie);

            bundle.putString("name", new UrlConfig().khmerMovie());
            movieListFragment.setArguments(bundle);

            showFragment(movieListFragment);


        } else if (id == R.id.nav_thai_movie) {

            titleView.setText(R.string.thai_movie);

            bundle.putString("name", new UrlConfig().thaiMovie());

            movieListFragment.setArguments(bundle);

            showFragment(movieListFragment);


        } else if (id == R.id.nav_chines_movie) {
            titleView.setText(R.string.chines_movie);
            bundle.putString("name", new UrlConfig().chinesMovie());
            movieListFragment.setArguments(bundle);
            showFragment(movieListFragment);

        } else if (id == R.id.nav_korea_movie) {
            titleView.setText(R.string.korea_movie);
            bundle.putString("name", new UrlConfig().koreanMovie());
            movieListFragment.setArguments(bundle);
            showFragment(movieListFragment);
        }

        else if (id == R.id.nav_suggestion) {
            titleView.setText(R.string.nav_suggestion_movie);

            showFragment(suggestionFragment);
        }
        else if (id == R.id.nav_about) {
            titleView.setText(R.string.nav_about);

            showFragment(aboutFragment);
        }

        // The drawer closes for any item, including ids matched by no branch above. That close
        // ends in onDrawerClosed, which posts any pending switch. Returning true shows the item as
        // selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);


        drawer.closeDrawer(Gravity.START);


        return true;
    }

}
