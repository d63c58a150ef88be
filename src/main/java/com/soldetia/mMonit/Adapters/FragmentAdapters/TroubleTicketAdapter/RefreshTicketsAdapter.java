/*
 * One callback, onRefreshMethod, that receives three strings: leadstatus, leadpriority and date.
 */
package com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter;

public interface RefreshTicketsAdapter {
    void onRefreshMethod(String leadstatus, String leadpriority, String date);
}
