/*
 * Callback that reports a swipe button click with its direction as text.
 */
package com.soldetia.mMonit.Adapters.FragmentAdapters.SiteStatusAdapter;

public interface ButtonInterface {
    public void onSwipeBtnClick(String swipeDirection);
}
