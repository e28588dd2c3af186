/*
 * Tests MainActivity as Screens.startMain opens it: the home title, the drawer menu drawn in its
 * custom font, the ad banner and search. Drawer picks change the title at once but switch the
 * fragment only after the drawer has shut. Back closes an open drawer first, then needs two
 * presses within two seconds to leave.
 */
package com.velretro.khmermovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.Spanned;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.velretro.khmermovie.FontStyle.CustomTypefaceSpan;
import com.velretro.khmermovie.fragments.AlbumFragment;
import com.velretro.khmermovie.fragments.MovieFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static CharSequence title(MainActivity main) {
        return ((TextView) main.getSupportActionBar().getCustomView()).getText();
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_fragment);
    }

    @Test
    public void showsKhmerTitleDrawerMenuInItsFontBannerAndSearch() throws Exception {
        MainActivity main = Screens.startMain();
        assertEquals(main.getString(R.string.home), title(main));
        MenuItem home = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().getItem(0);
        assertTrue(home.isChecked());
        // One CustomTypefaceSpan over the first character shows that the item's title carries the
        // custom font.
        assertEquals(1, ((Spanned) home.getTitle()).getSpans(0, 1, CustomTypefaceSpan.class).length);
        assertTrue(((ViewGroup) main.findViewById(R.id.ads_view)).getChildAt(0) instanceof AdView);

        shadowOf(main).clickMenuItem(R.id.action_search);
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerItemSetsTitleAndSwitchesFragmentOnceTheDrawerHasClosed() throws Exception {
        MainActivity main = Screens.startMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_thai_movie, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Right after the pick, before any frame is drawn, the title has changed but the old
        // AlbumFragment is still shown.
        assertEquals(main.getString(R.string.thai_movie), title(main));
        assertTrue(shown(main) instanceof AlbumFragment);

        // Drawing frames lets the drawer's closing animation run; only once it has closed does a
        // MovieFragment for the Thai movie type appear, with that type as its "name" argument.
        Screens.drawUntil(main, () -> shown(main) instanceof MovieFragment);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals(new UrlConfig().thaiMovie(), shown(main).getArguments().getString("name"));

        Screens.pick(main, R.id.nav_home);
        assertEquals(main.getString(R.string.home), title(main));
        assertTrue(shown(main) instanceof AlbumFragment);
    }

    @Test
    public void backClosesTheDrawerThenLeavesOnlyOnASecondPressWithinTwoSeconds() throws Exception {
        MainActivity main = Screens.startMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        main.onBackPressed();
        Screens.drawUntil(main, () -> !drawer.isDrawerOpen(Gravity.START));
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertNull(ShadowToast.getLatestToast());

        // With the drawer shut, the first back press only shows the exit toast.
        main.onBackPressed();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        // Sleeping just past two seconds of real time lets the first press expire, so the next
        // press counts as a first press again and shows a second toast instead of leaving.
        Thread.sleep(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        // A press within two seconds of the previous one finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
