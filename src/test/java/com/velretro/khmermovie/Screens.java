/*
 * Static helpers shared by the screen tests. drawUntil is the waiting step the others build on: it
 * draws the decor view into an off-screen bitmap on every check, so layout and animations advance
 * between checks. offline starts the server first, so that there is an instance to stop and
 * restart.
 */
package com.velretro.khmermovie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;

import apiserver.ApiServer;
import apiserver.StartApp;

import java.net.URI;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * How the tests drive the app: the main screen on the API server stand-in, drawer picks, frames
 * drawn for animations, and the server taken away for network failures.
 */
public final class Screens {

    /**
     * Unlike Runnable, a Body may throw checked exceptions, so test code that waits can run inside
     * offline.
     */
    public interface Body {
        void run() throws Exception;
    }

    public static MainActivity startMain() throws Exception {
        StartApp.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs everything that setup left posted on the main looper before the test looks
        // at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Draws the window and runs the main looper until the condition holds. */
    public static void drawUntil(Activity activity, BooleanSupplier condition) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap is sized once from the decor view, so the window must already be laid out
        // with a nonzero size; drawing into it on each round is what moves drawn animations
        // forward.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        StartApp.waitFor(() -> {
            decor.draw(new Canvas(bitmap));
            return condition.getAsBoolean();
        });
    }

    /** Picks a drawer item as a user does: the drawer is open, and closes after the pick. */
    public static void pick(MainActivity main, int itemId) throws Exception {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        drawUntil(main, () -> !drawer.isDrawerOpen(Gravity.START));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls to refresh: the spinner shows and the layout's listener runs. */
    public static void pullToRefresh(SwipeRefreshLayout swipe) {
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    /** Runs the body with the API server stopped, then starts it again on the same port. */
    public static void offline(Body body) throws Exception {
        ApiServer server = StartApp.startServer();
        server.stop();
        try {
            body.run();
        } finally {
            // The port comes from the khmermovie.baseUrl property, so the app's base URL still
            // reaches the restarted server; the finally block restarts it even when the body
            // throws.
            server.start(URI.create(System.getProperty("khmermovie.baseUrl")).getPort());
        }
    }
}
