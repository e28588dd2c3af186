/*
 * Guards the suggestion form's send button. With an empty title it shows an input-title toast and
 * sends nothing; otherwise it calls the fragment's sendSuggestion.
 */
package com.velretro.khmermovie.fragments;

import android.view.View;
import android.widget.Toast;

import com.velretro.khmermovie.BaseActivity;
import com.velretro.khmermovie.R;

class SuggestionClickListener implements View.OnClickListener {
    final SuggestionFragment suggestionFragment;

    SuggestionClickListener(SuggestionFragment suggestionFragment) {
        this.suggestionFragment = suggestionFragment;
    }

    @Override
    public void onClick(View v) {
        // Only an exactly empty title is rejected; a title made of spaces passes.
        if (suggestionFragment.titleEdit.getText().toString().equalsIgnoreCase(""))
            Toast.makeText(BaseActivity.getInstance().getContext(), R.string.input_title, Toast.LENGTH_SHORT).show();
        else
            suggestionFragment.sendSuggestion();
    }
}
