/*
 * Shows a suggestion form with title and description fields and a send button, and posts what the
 * user typed through MovieApi. onCreateView inflates the layout and binds the views, and the send
 * button's listener is handed this fragment so it can call sendSuggestion. sendSuggestion locks
 * the form and shows the loading indicator before it queues the request, with a
 * SuggestionApiCallback that also holds this fragment. enableInputs reverses disableInputs and has
 * package access.
 */
package com.velretro.khmermovie.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;
import com.velretro.khmermovie.R;
import com.velretro.khmermovie.UrlConfig;
import com.velretro.khmermovie.api.ApiCallback;
import com.velretro.khmermovie.api.MovieApi;
import com.velretro.khmermovie.api.RetrofitClient;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * <p>
 * This {@code Fragment} provides form for user suggestion.
 *
 */

public class SuggestionFragment extends Fragment {
    AVLoadingIndicatorView loadingView;

    EditText descriptionEdit;

    EditText titleEdit;

    private Button sendButton;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_suggestion, container, false);
        // bindViews reads rootView, so it must run after the inflate above.
        bindViews();
        return rootView;
    }

    private void bindViews() {
        titleEdit = rootView.findViewById(R.id.ed_title);
        descriptionEdit = rootView.findViewById(R.id.ed_description);
        sendButton = rootView.findViewById(R.id.btn_send);
        loadingView = rootView.findViewById(R.id.avi_loading);
        // The indicator starts hidden; only sendSuggestion makes it visible.
        loadingView.setVisibility(View.GONE);
        sendButton.setOnClickListener(new SuggestionClickListener(this));
    }

    final void sendSuggestion() {
        //Get firebase id
        String firebaseToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("TAG","suggestion: "+firebaseToken);
        // The button and both fields are disabled before the request is queued, so the form cannot
        // be edited or sent again while it is in flight.
        disableInputs();
        loadingView.setVisibility(View.VISIBLE);
        MovieApi movieApi = RetrofitClient.getClient().create(MovieApi.class);
        // The Firebase token is appended to the description, so "Add subtitles" is sent as "Add
        // subtitles ### FirebaseToken = " followed by the token; a null token becomes the text
        // "null".
        movieApi.sendSuggestion(new UrlConfig().deviceID(), titleEdit.getText().toString(), descriptionEdit.getText().toString()+" ### FirebaseToken = "+firebaseToken)
                .enqueue(new ApiCallback(new SuggestionApiCallback(this)));
    }

    private void disableInputs() {
        sendButton.setEnabled(false);
        descriptionEdit.setEnabled(false);
        titleEdit.setEnabled(false);
    }

    final void enableInputs() {
        sendButton.setEnabled(true);
        descriptionEdit.setEnabled(true);
        titleEdit.setEnabled(true);
    }


}
