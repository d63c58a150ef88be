/*
 * Receives a filter's label and its full current selection string after each checkbox change.
 */
package com.soldetia.mMonit.Adapters.SearchAdapter;

public interface SearchFilterInterface {

    void onClickCheckBox(String filterName, String filterValue);
}
