/*
 * Checks the suggestion form and the about screen. A send without a title only shows a toast. A
 * send with a title disables both fields and the button until the answer, then clears and
 * re-enables them; offline, the typed text is kept. The about test expects the version name and
 * code after their labels.
 */
package com.velretro.khmermovie.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.StartApp;

import com.google.firebase.iid.FirebaseInstanceId;
import com.velretro.khmermovie.MainActivity;
import com.velretro.khmermovie.R;
import com.velretro.khmermovie.Screens;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuggestionAboutTest {

    @Test
    public void suggestionNeedsATitleIsSentWithTheTokenAndClearsOrKeepsTheTextOffline() throws Exception {
        MainActivity main = Screens.startMain();
        Screens.pick(main, R.id.nav_suggestion);
        EditText title = main.findViewById(R.id.ed_title);
        EditText description = main.findViewById(R.id.ed_description);
        Button send = main.findViewById(R.id.btn_send);
        send.performClick();
        assertEquals(main.getString(R.string.input_title), ShadowToast.getTextOfLatestToast());
        assertTrue(send.isEnabled());

        title.setText("More dramas");
        description.setText("Korean, please");
        send.performClick();
        assertFalse(title.isEnabled() || description.isEnabled() || send.isEnabled());
        // send is enabled again once the answer has been handled, so this wait ends after the
        // toast and field changes.
        StartApp.waitFor(send::isEnabled);
        assertEquals(main.getString(R.string.thanks_suggestion), ShadowToast.getTextOfLatestToast());
        assertEquals("", title.getText().toString() + description.getText());
        assertTrue(title.isEnabled() && description.isEnabled());
        // ApiServer appends each suggestion to this file as its title, a tab and its description,
        // so the last line is this send; the token suffix is therefore expected as part of the
        // description the app sends.
        List<String> kept = Files.readAllLines(Paths.get("target/suggestions.txt"));
        assertEquals("More dramas\tKorean, please ### FirebaseToken = " + FirebaseInstanceId.getInstance().getToken(),
                kept.get(kept.size() - 1));

        title.setText("Offline");
        Screens.offline(() -> {
            send.performClick();
            StartApp.waitFor(send::isEnabled);
        });
        assertEquals(main.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals("Offline", title.getText().toString());
        assertTrue(title.isEnabled() && description.isEnabled());
    }

    @Test
    public void aboutAppendsVersionNameAndCodeToTheLabels() throws Exception {
        MainActivity main = Screens.startMain();
        Screens.pick(main, R.id.nav_about);
        assertEquals("Version 1.0", ((TextView) main.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("Build 1", ((TextView) main.findViewById(R.id.tv_build)).getText().toString());
    }
}
