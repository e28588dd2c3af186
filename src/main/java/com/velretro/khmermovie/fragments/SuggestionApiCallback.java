/*
 * Reports the result of sending a suggestion from SuggestionFragment. Every path hides the loading
 * indicator and calls enableInputs so the form works again. Only success thanks the user and
 * clears both fields, so a failed send keeps the typed text for another try.
 */
package com.velretro.khmermovie.fragments;

import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.velretro.khmermovie.BaseActivity;
import com.velretro.khmermovie.R;
import com.velretro.khmermovie.api.ResponseListener;

import java.io.IOException;

class SuggestionApiCallback implements ResponseListener {
    final SuggestionFragment suggestionFragment;

    SuggestionApiCallback(SuggestionFragment suggestionFragment) {
        this.suggestionFragment = suggestionFragment;
    }

    @Override
    public void onSuccess(JsonObject response) {
        Toast.makeText(BaseActivity.getInstance().getContext(), R.string.thanks_suggestion, Toast.LENGTH_SHORT).show();
        suggestionFragment.loadingView.setVisibility(View.GONE);
        suggestionFragment.descriptionEdit.setText("");
        suggestionFragment.titleEdit.setText("");
        suggestionFragment.enableInputs();
    }

    @Override
    public void onServerError(String errorBody) {
        suggestionFragment.loadingView.setVisibility(View.GONE);
        Toast.makeText(BaseActivity.getInstance().getContext(), R.string.error_system, Toast.LENGTH_SHORT).show();
        suggestionFragment.enableInputs();
    }

    @Override
    public void onError(Throwable error) {
        suggestionFragment.loadingView.setVisibility(View.GONE);
        // An IOException is reported as no internet and anything else as a system error. An empty
        // response shows no message at all.
        if (error instanceof IOException) {
            Toast.makeText(BaseActivity.getInstance().getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(BaseActivity.getInstance().getContext(), R.string.error_system, Toast.LENGTH_SHORT).show();
        }
        suggestionFragment.enableInputs();
    }

    @Override
    public void onEmpty(String errorMessage) {
        suggestionFragment.loadingView.setVisibility(View.GONE);
        suggestionFragment.enableInputs();
    }
}
