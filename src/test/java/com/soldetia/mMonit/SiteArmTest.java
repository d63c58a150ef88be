package com.soldetia.mMonit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.polyak.iconswitch.IconSwitch;
import com.soldetia.mMonit.Activity.Covid.SiteArmActivity;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Model.Covid.SubCategoryItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Issue 6: camera arm / disarm by location. */
public class SiteArmTest extends AppTestBase {

    /** Logs in as the supervisor (restricted status holds "5") and taps the bottom bar's Arm. */
    private Activity arm() {
        Activity hub = loggedIn("supervisor", "super123");
        click(hub, R.id.arm_LinearLyt);
        Activity a = next();
        assertEquals(SiteArmActivity.class, a.getClass());
        waitUntil(() -> list(a).getExpandableListAdapter() != null);
        return a;
    }

    private static ExpandableListView list(Activity a) {
        return a.findViewById(R.id.lvCategory);
    }

    /** The shown row whose view with this id has this text, or null. */
    private static View row(Activity a, int id, String text) {
        ExpandableListView lv = list(a);
        for (int i = 0; i < lv.getChildCount(); i++) {
            View v = lv.getChildAt(i).findViewById(id);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return lv.getChildAt(i);
        }
        return null;
    }

    private static View location(Activity a, String name) {
        return row(a, R.id.tvMainCategoryName, name);
    }

    private static View camera(Activity a, String name) {
        return row(a, R.id.tvSubCategoryName, name);
    }

    /** Taps a location row (it opens) and lets the list lay out. */
    private static void open(Activity a, String name) {
        ExpandableListView lv = list(a);
        View g = location(a, name);
        lv.performItemClick(g, lv.getPositionForView(g), 0);
        waitUntil(() -> true);
    }

    private static void tap(View v) {
        v.performClick();
        waitUntil(() -> true);
    }

    private static IconSwitch.Checked state(Activity a, String camera) {
        return ((IconSwitch) camera(a, camera).findViewById(R.id.iconSwitch)).getChecked();
    }

    private String localArm(String location, String siteId) {
        for (SubCategoryItem c : SQLite_DataHelper.getInstance(app).getCameraIDByLocation(location))
            if (c.getSubId().equals(siteId)) return c.getArmStatus();
        return null;
    }

    private static List<String> visible(Activity a, int id) {
        List<String> out = new ArrayList<>();
        ExpandableListView lv = list(a);
        for (int i = 0; i < lv.getChildCount(); i++) {
            View v = lv.getChildAt(i).findViewById(id);
            if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    @Test
    public void armsAndDisarmsOneCamera() {
        Activity a = arm();
        open(a, "Warehouse North");
        tap(camera(a, "Dock Gate Camera").findViewById(R.id.iconSwitch));
        assertTrue(waitUntil(() -> "0".equals(localArm("Warehouse North", "101"))));
        StubServer.Request r = StubServer.lastRequest("sitearm");
        assertEquals("101", r.param("site_id"));
        assertEquals("0", r.param("armstatus"));
        assertEquals("supervisor", r.param("username"));
        assertEquals("0", StubServer.row("sites", "site_id", "101").get("site_arm"));
        open(a, "Warehouse South");
        ((IconSwitch) camera(a, "South Hall Camera").findViewById(R.id.iconSwitch)).setChecked(IconSwitch.Checked.LEFT);
        assertTrue(waitUntil(() -> "1".equals(localArm("Warehouse South", "201"))));
        assertEquals("1", StubServer.row("sites", "site_id", "201").get("site_arm"));
    }

    @Test
    public void locationSwitchSendsItsCheckedCamerasInOneRequest() {
        Activity a = arm();
        open(a, "Warehouse North");
        tap(a.findViewById(R.id.outdoorRBtn));
        tap(location(a, "Warehouse North").findViewById(R.id.cbMainCategory));
        View main = location(a, "Warehouse North").findViewById(R.id.iconMainSwitch);
        assertEquals(View.VISIBLE, main.getVisibility());
        tap(main);
        assertTrue(waitUntil(() -> StubServer.lastRequest("sitearm") != null && "0".equals(localArm("Warehouse North", "103"))));
        assertEquals(1, StubServer.requests("sitearm").size());
        assertEquals("102,103", StubServer.lastRequest("sitearm").param("site_id"));
        assertEquals("0", StubServer.lastRequest("sitearm").param("armstatus"));
        assertEquals("1", StubServer.row("sites", "site_id", "101").get("site_arm"));
        assertEquals("1", localArm("Warehouse North", "101"));
        assertEquals("0", localArm("Warehouse North", "102"));
    }

    @Test
    public void showsLocationsAndFiltersIndoorAndOutdoorCamerasWithArmState() {
        Activity a = arm();
        assertNotNull(StubServer.lastRequest("syncsitedata"));
        assertEquals(List.of("Cold Store", "Mall Central", "Warehouse North", "Warehouse South"), visible(a, R.id.tvMainCategoryName));
        open(a, "Warehouse North");
        assertEquals(List.of("Dock Gate Camera"), visible(a, R.id.tvSubCategoryName));
        assertEquals(IconSwitch.Checked.LEFT, state(a, "Dock Gate Camera"));
        tap(a.findViewById(R.id.outdoorRBtn));
        assertEquals(List.of("Yard East Camera", "Loading Bay Camera"), visible(a, R.id.tvSubCategoryName));
        assertEquals(IconSwitch.Checked.RIGHT, state(a, "Yard East Camera"));
        assertEquals(IconSwitch.Checked.LEFT, state(a, "Loading Bay Camera"));
        tap(a.findViewById(R.id.indoorRBtn));
        assertEquals(List.of("Dock Gate Camera"), visible(a, R.id.tvSubCategoryName));
    }

    @Test
    public void userWithoutArmRightSeesNoArmTab() {
        Activity hub = loggedIn("tech1", "tech123");
        assertEquals(View.GONE, hub.findViewById(R.id.arm_LinearLyt).getVisibility());
        click(hub, R.id.exceptionsLinearLayout);
        assertEquals(View.GONE, next().findViewById(R.id.arm_LinearLyt).getVisibility());
        assertNull(StubServer.lastRequest("sitearm"));
    }
}
