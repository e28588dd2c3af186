/*
 * Load-more callback for the search list. It appends a null placeholder row, tells the adapter
 * about that single insert, raises page, and requests that page with the current trimmed query.
 */
package com.velretro.khmermovie;

import com.velretro.khmermovie.callback.CompleteListener;

class SearchLoadMoreListener implements CompleteListener {
    final SearchActivity searchActivity;

    SearchLoadMoreListener(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onComplete() {
        // Add the loading placeholder row.
        searchActivity.searchResults.add(null);
        searchActivity.searchAdapter.notifyItemInserted(searchActivity.searchResults.size() - 1);
        searchActivity.page = 1 + searchActivity.page;

        // Load more results.
        searchActivity.loadSearchResults(
                searchActivity.page,
                searchActivity.searchInput.getText().toString().trim()
        );
    }

}
