/*
 * Text watcher for the search input that only shows or hides the clear button; it never starts a
 * search.
 */
package com.velretro.khmermovie;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity searchActivity;

    SearchTextWatcher(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // when text change
        if (s.toString().equalsIgnoreCase("")) {
            searchActivity.imgClear.setVisibility(View.GONE);
        } else {
            searchActivity.imgClear.setVisibility(View.VISIBLE);
        }
    }

}
