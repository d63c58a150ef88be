package com.soldetia.mMonit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.material.textfield.TextInputLayout;
import com.soldetia.mMonit.Activity.Covid.CovidExceptionsActivity;
import com.soldetia.mMonit.Activity.LoginModule.LoginActivity;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.ListLanguageModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Issue "start and log in": what the first sync stores, the refused and empty logins, a returning user's start. */
public class StartLoginTest extends AppTestBase {

    private int count(String table) {
        return SQLite_DataHelper.getInstance(app).getRecordCount(table);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void firstSyncFillsTablesAndLabels() {
        StubServer.mutate(st -> ((Map<String, Object>) ((Map<String, Object>) st.get("labels")).get("1")).put("menu_sync", "Sync all"));
        loggedIn("supervisor", "super123");

        List<Object> mySites = (List<Object>) StubServer.row("users", "username", "supervisor").get("sites");
        long myTickets = StubServer.rows("tickets").stream().filter(t -> mySites.contains(t.get("site_code"))).count();
        long myExceptions = StubServer.rows("exceptions").stream().filter(e -> mySites.contains(e.get("site_code"))).count();
        long myCodes = StubServer.rows("exception_codes").stream().filter(c -> ((List<Object>) c.get("customers")).contains("1")).count();
        assertEquals(myTickets, count("TROUBLE_TICKET_TABLE"));
        assertEquals(mySites.size(), count("SITE_TABLE"));
        assertEquals(myExceptions, count("ALARM_EXCP_TABLE"));
        assertEquals(myCodes, count("COVID_EXC_MASTER_TABLE"));
        assertTrue(count("COVID_DSH_EXC_TABLE") > 0);
        assertEquals(StubServer.rows("languages").size(), count("LANGUAGE_TYPE"));

        SessionManager session = new SessionManager(app);
        assertEquals("1", session.getCustomerId());
        assertFalse(session.getLastsyncktime().isEmpty());
        List<ListLanguageModel> languages = session.getLanguageArrayList();
        assertEquals(2, languages.size());
        assertEquals("Sync all", languages.get(0).getDataArrayList().get(0).getMenu_sync());
    }

    @Test
    public void wrongPasswordShowsRefusalAndStaysOnLogin() {
        Activity login = startApp();
        logIn(login, "supervisor", "wrong");
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(new SessionManager(app).isLoggedIn());
    }

    @Test
    public void emptyUsernameShowsErrorAndSendsNothing() {
        Activity login = startApp();
        type(login, R.id.password_et, "super123");
        click(login, R.id.login_btn);
        TextInputLayout layout = login.findViewById(R.id.username_et_layout);
        waitUntil(() -> layout.getError() != null);
        assertEquals(app.getString(R.string.valid_username), String.valueOf(layout.getError()));
        assertTrue(StubServer.requests("user").isEmpty());
        assertEquals(LoginActivity.class, login.getClass());
        assertFalse(login.isFinishing());
    }

    @Test
    public void restartAsLoggedInUserOpensExceptions() {
        loggedIn("supervisor", "super123");
        while (shadowOf(app).getNextStartedActivity() != null) { }
        Activity screen = startApp();
        assertEquals(CovidExceptionsActivity.class, screen.getClass());
    }
}
