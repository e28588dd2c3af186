package com.velretro.khmermovie;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchKeyListener implements View.OnKeyListener {
    final SearchActivity searchActivity;

    SearchKeyListener(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    /**
     * Only ACTION_DOWN of enter or D-pad center searches, so the matching key-up does not start a
     * second request.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Search when the enter or center key is pressed
        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER))) {
            //hide softkey
            InputMethodManager imm = (InputMethodManager) searchActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            // page is reset even for empty input. An empty field starts no request, but the key is
            // still consumed.
            searchActivity.page = 1;
            // The emptiness check trims the text as the query sent is trimmed, so input of only
            // spaces starts no request either.
            if (!searchActivity.searchInput.getText().toString().trim().equalsIgnoreCase("")) {
                // No load-more until page 1 is answered, as when the list was first made.
                searchActivity.searchAdapter.setLoading(true);
                // Remove old data.
                if (searchActivity.searchResults.size() > 0) {
                    searchActivity.searchResults.clear();
                }
                searchActivity.searchAdapter.notifyDataSetChanged();

                // The indicator is shown only for a new search. Load-more relies on the
                // placeholder row instead.
                searchActivity.loadingIndicator.setVisibility(View.VISIBLE);

                searchActivity.loadSearchResults(
                        searchActivity.page,
                        searchActivity.searchInput.getText().toString().trim()
                );
            }

            return true;
        }
        return false;
    }

}
