package com.soldetia.mMonit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieDataSet;
import com.soldetia.mMonit.Activity.Covid.CovidDashboardActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubserver.StubServer;

/** Issue "Exception dashboard": locations, NVRs, pie and bar charts, score, period, refresh. */
public class CovidDashboardTest extends AppTestBase {

    /** From the start: log in, turn on automatic time zone, tap the bottom bar's Dashboard. */
    private Activity dashboard() {
        Activity hub = loggedIn("supervisor", "super123");
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        click(hub, R.id.dashboard_LinearLayout);
        Activity d = next();
        assertEquals(CovidDashboardActivity.class, d.getClass());
        return d;
    }

    /** Taps the item of a horizontal list whose text is exactly this. */
    private static void tap(Activity a, int listId, String text) {
        View v = find(a.findViewById(listId), text);
        assertNotNull("no item " + text + " in " + texts(a), v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The pie as "name=count" per exception code, from the chart's data and legend. */
    private static Map<String, Integer> pie(Activity a) {
        PieChart pie = a.findViewById(R.id.pieChart);
        Map<String, Integer> out = new TreeMap<>();
        if (pie.getData() == null) return out;
        PieDataSet set = pie.getData().getDataSet();
        List<LegendEntry> legend = pie.getLegend().getEntries();
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getValue() > 0) out.put(legend.get(i).label, (int) set.getEntryForIndex(i).getValue());
        }
        return out;
    }

    /** The bars as "code=bars" per exception code (one bar per slot that has the code), sorted. */
    private static String bars(Activity a) {
        BarChart bar = a.findViewById(R.id.bar_chart);
        assertNotNull(bar.getData());
        List<String> bars = new ArrayList<>();
        for (int i = 0; i < bar.getData().getDataSetCount(); i++) {
            bars.add(bar.getData().getDataSetByIndex(i).getLabel() + "=" + bar.getData().getDataSetByIndex(i).getEntryCount());
        }
        bars.sort(null);
        return bars.toString();
    }

    private static String score(Activity a) {
        return ((TextView) a.findViewById(R.id.osTxtVal)).getText().toString();
    }

    @Test
    public void dashboardShowsChartsOfFirstLocationAndNvr() {
        Activity d = dashboard();
        assertTrue(texts(d).contains("Warehouse NorthNVR-1"));
        assertEquals("{No Gloves=1, No Mask=1}", pie(d).toString());
        PieChart pie = d.findViewById(R.id.pieChart);
        PieDataSet set = pie.getData().getDataSet();
        List<LegendEntry> legend = pie.getLegend().getEntries();
        for (int i = 0; i < legend.size(); i++) {
            if (legend.get(i).label.equals("No Mask")) assertEquals(Color.parseColor("#E53935"), set.getColor(i));
        }
        assertEquals("[GLV=1, MSK=1]", bars(d));
        assertEquals("10/10", score(d));
    }

    @Test
    public void pickAnotherLocationAndNvr() {
        Activity d = dashboard();
        tap(d, R.id.clusterRecyclerView, "Warehouse NorthNVR-2");
        assertEquals("{Crowding=1}", pie(d).toString());
        assertEquals("9.9/10", score(d));
        tap(d, R.id.mainLocRcView, "Mall Central");
        assertTrue(texts(d).contains("Mall CentralNVR-5"));
        assertEquals("{No Mask=1}", pie(d).toString());
        assertEquals("9.9/10", score(d));
    }

    /** NVR-2 has a Crowding 3 h ago; No Mask 6 h, No Gloves 10 h and No Headgear 18 h ago are added. */
    @Test
    public void changePeriod() {
        StubServer.mutate(st -> {
            @SuppressWarnings("unchecked") List<Map<String, Object>> ex = (List<Map<String, Object>>) st.get("exceptions");
            String[][] added = {{"MSK", "now-6h"}, {"GLV", "now-10h"}, {"HDG", "now-18h"}};
            for (int i = 0; i < added.length; i++) {
                Map<String, Object> e = new java.util.HashMap<>(ex.get(0));
                e.putAll(Map.of("ttID", 9101 + i, "site_code", "CAM-103", "code", added[i][0], "ttOpenTime", StubServer.resolveDate(added[i][1])));
                ex.add(e);
            }
        });
        Activity d = dashboard();
        tap(d, R.id.clusterRecyclerView, "Warehouse NorthNVR-2");
        assertEquals("9.9/10", score(d));
        assertEquals("{Crowding=1} [CRW=1]", pie(d) + " " + bars(d));
        click(d, R.id.eightRBtn);
        assertEquals("{Crowding=1, No Mask=1} [CRW=1, MSK=1]", pie(d) + " " + bars(d));
        click(d, R.id.twelveRBtn);
        assertEquals("{Crowding=1, No Gloves=1, No Mask=1} [CRW=1, GLV=1, MSK=1]", pie(d) + " " + bars(d));
        click(d, R.id.tfourRBtn);
        assertEquals("{Crowding=1, No Gloves=1, No Headgear=1, No Mask=1} [CRW=1, GLV=1, HDG=1, MSK=1]", pie(d) + " " + bars(d));
        click(d, R.id.fourRbtn);
        assertEquals("{Crowding=1} [CRW=1]", pie(d) + " " + bars(d));
    }

    @Test
    public void refreshPostsAndRedraws() {
        Activity d = dashboard();
        tap(d, R.id.mainLocRcView, "Cold Store");
        assertEquals("{}", pie(d).toString());
        StubServer.mutate(st -> {
            @SuppressWarnings("unchecked") List<Map<String, Object>> ex = (List<Map<String, Object>>) st.get("exceptions");
            Map<String, Object> e = new java.util.HashMap<>(ex.get(0));
            e.put("ttID", 9100);
            e.put("site_code", "CAM-301");
            e.put("code", "HDG");
            e.put("ttOpenTime", StubServer.resolveDate("now-20m"));
            ex.add(e);
        });
        int before = StubServer.requests("newdashboardv2").size();
        click(d, R.id.refrshImgView);
        assertTrue(waitUntil(() -> StubServer.requests("newdashboardv2").size() > before && !pie(d).isEmpty()));
        StubServer.Request r = StubServer.lastRequest("newdashboardv2");
        assertEquals("4", r.params.get("hrs"));
        assertEquals("11", r.params.get("userid"));
        assertEquals("{No Headgear=1}", pie(d).toString());
    }

    @Test
    public void locationWithoutExceptionsShowsNoDataText() {
        Activity d = dashboard();
        tap(d, R.id.mainLocRcView, "Cold Store");
        PieChart pie = d.findViewById(R.id.pieChart);
        BarChart bar = d.findViewById(R.id.bar_chart);
        assertNull(pie.getData());
        assertNull(bar.getData());
        assertEquals("No chart data exist", pie.getNoDataText());
        assertEquals("No chart data exist", bar.getNoDataText());
    }
}
