/*
 * Declares a single method, setPlanDate, taking three string arguments.
 */
package com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter;

public interface PlanDateInterface {
    void setPlanDate(String sDate,String cDate,String date);
}
