/*
 * The start: runs the app under Robolectric (its host here) against the API server stand-in,
 * from the launcher activity into MainActivity, and prints what the screen shows. Run it with
 * `mvn -q test -Dtest=StartApp`; with -Drobolectric.graphicsMode=NATIVE it also writes
 * target/screen.png.
 */
package apiserver;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velretro.khmermovie.LunchScreen;
import com.velretro.khmermovie.MainActivity;
import com.velretro.khmermovie.R;
import com.velretro.khmermovie.UrlConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static ApiServer server;

    /**
     * Starts the API server once for this JVM on a free loopback port, with native-lib's key, iv
     * and device id, and points native-lib's base URL setting at it.
     */
    public static synchronized ApiServer startServer() throws IOException {
        if (server == null) {
            UrlConfig config = new UrlConfig();
            server = new ApiServer(new File("stubs/host/apiserver/catalog.json"),
                    config.key(), config.iv(), config.deviceID(), config.allMovie());
            System.setProperty("khmermovie.baseUrl", server.start(0));
        }
        return server;
    }

    /**
     * Runs the main looper, in steps of 20 ms of its clock, until the condition holds (at most
     * about 10 s).
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void start() throws Exception {
        startServer();
        LunchScreen lunch = Robolectric.buildActivity(LunchScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(lunch).getNextStartedActivity()).setup().get();
        RecyclerView sections = main.findViewById(R.id.re_album);
        View noInternet = main.findViewById(R.id.layout_no_internet);
        waitFor(() -> sections.getChildCount() > 0 || noInternet.getVisibility() == View.VISIBLE);

        System.out.println("Title: " + ((TextView) main.getSupportActionBar().getCustomView()).getText());
        if (noInternet.getVisibility() == View.VISIBLE) {
            System.out.println(((TextView) ((ViewGroup) noInternet).getChildAt(0)).getText());
        }
        // Each section row as the list binds it, whether or not it is scrolled into view.
        RecyclerView.Adapter adapter = sections.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(sections, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            System.out.println(((TextView) row.itemView.findViewById(R.id.tv_section_title)).getText() + ":");
            GridView grid = row.itemView.findViewById(R.id.grid_album_section);
            for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                View cell = grid.getAdapter().getView(j, null, grid);
                System.out.println("  " + ((TextView) cell.findViewById(R.id.tv_title_album)).getText()
                        + " " + ((TextView) cell.findViewById(R.id.tv_movie_count)).getText());
            }
        }
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            // The picture waits until the first section's covers have loaded.
            GridView first = sections.getChildCount() > 0
                    ? sections.getChildAt(0).findViewById(R.id.grid_album_section) : null;
            waitFor(() -> first == null || first.getChildCount() > 0 && IntStream.range(0, first.getChildCount())
                    .allMatch(j -> ((ImageView) first.getChildAt(j).findViewById(R.id.img_album)).getDrawable() != null));
            View screen = main.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: target/screen.png");
        }
    }
}
