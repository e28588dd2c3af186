/*
 * Checks the launch screen: no action bar and the dark primary status bar, then after half a
 * second of main-looper time it starts MainActivity and finishes, and that MainActivity shows the
 * album sections fragment.
 */
package com.velretro.khmermovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import apiserver.StartApp;

import com.velretro.khmermovie.fragments.AlbumFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LunchScreenTest {

    @Test
    public void startsMainActivityAfterHalfASecondAndShowsAlbumSections() throws Exception {
        StartApp.startServer();
        LunchScreen lunch = Robolectric.buildActivity(LunchScreen.class).setup().get();
        assertFalse(lunch.getSupportActionBar().isShowing());
        assertEquals(lunch.getColor(R.color.colorPrimaryDark), lunch.getWindow().getStatusBarColor());

        // Robolectric's main looper does not run delayed work by itself, so the test moves its
        // clock forward 500 ms to reach the pending start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(lunch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(lunch.isFinishing());

        // The intent that LunchScreen started is reused to build MainActivity, so the test follows
        // the path the app takes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.nav_fragment) instanceof AlbumFragment);
    }
}
