/*
 * Callback through which question rows report a position, an event kind and an accompanying text.
 */
package com.soldetia.mMonit.Adapters.SiteAdapter;

public interface QuestionAdapterInterface {

    void clickEvent(int position,String type,String text);
}
