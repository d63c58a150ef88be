package com.soldetia.mMonit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Spinner;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetia.mMonit.Activity.Covid.CovidTicketActivity;
import com.soldetia.mMonit.Activity.TroubleTicketModule.FilterActivity;
import com.soldetia.mMonit.Activity.TroubleTicketModule.ResolvedTicketActivity;
import com.soldetia.mMonit.Activity.TroubleTicketModule.SearchActivity;
import com.soldetia.mMonit.Activity.TroubleTicketModule.TicketActionActivity;
import com.soldetia.mMonit.Activity.TroubleTicketModule.TicketNotResolvedActivity;
import com.soldetia.mMonit.Activity.TroubleTicketModule.SpareManagement.ConsumeSpareActivity;
import com.soldetia.mMonit.Activity.TroubleTicketModule.SpareManagement.RequestSpareActivity;
import com.soldetia.mMonit.Activity.TroubleTicketModule.SpareManagement.RequestSpareDetailsActivity;
import com.soldetia.mMonit.Activity.TroubleTicketModule.SpareManagement.SpareHistoryDataActivity;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Model.TroubleTicketModel;
import com.soldetia.mMonit.Utility.KotlinUtilities;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Issue "trouble tickets": list, detail, resolve, not resolved with re-plan, spares, filter. */
public class TroubleTicketTest extends DeviceTestBase {

    // ---- helpers: the user's hands and the device's camera

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** Lays the screen out tall, so every list row is bound. */
    private static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 20000);
        idle();
    }

    private static RecyclerView list(Activity a) { return a.findViewById(R.id.recyclerView); }

    private static View row(RecyclerView rv, int i) {
        layout((Activity) rv.getContext());
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private Activity ticketList() {
        Activity hub = loggedIn("supervisor", "super123");
        click(hub, R.id.trouble_LinearLayout);
        return next();
    }

    /** From the ticket list: searches the ticket id and taps its row. */
    private Activity openTicket(Activity tickets, String ttId) {
        type(tickets, com.soldetia.mmonitwarehouse.R.id.search_et, ttId);
        idle();
        assertEquals(1, list(tickets).getAdapter().getItemCount());
        row(list(tickets), 0).findViewById(R.id.relativeLayout).performClick();
        return next();
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        idle();
    }

    private static void pickDate(LocalDate d) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Answers the capture intent the screen started with a picture written at EXTRA_OUTPUT. */
    private void takePhoto(Activity a) throws Exception {
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("no camera started", r);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, r.intent.getAction());
        Uri out = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // a file: path as given, or the FileProvider's file in the app's pictures folder
        File file = "file".equals(out.getScheme()) ? new File(out.getPath())
                : new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment());
        try (OutputStream os = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
        idle();
    }

    private TroubleTicketModel local(String ttId) {
        return SQLite_DataHelper.getInstance(app).getTroubleTicketListTTID(ttId).get(0);
    }

    /** Taps the shown text (a section header or a check box) and lays the screen out again. */
    private static void tap(Activity a, String text) {
        layout(a);
        assertTrue(text, tap(a.getWindow().getDecorView(), text));
        layout(a);
    }

    private static boolean tap(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) { v.performClick(); idle(); return true; }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tap(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** From any screen with the bottom bar: Exceptions, its search icon, the picked filter values, the filter icon. */
    private Activity filtered(Activity withBottomBar, String... picks) {
        click(withBottomBar, R.id.exceptionsLinearLayout);
        Activity exceptions = next();
        click(exceptions, com.soldetia.mmonitwarehouse.R.id.search_iv);
        Activity search = next();
        assertEquals(SearchActivity.class, search.getClass());
        for (String p : picks) tap(search, p);
        click(search, R.id.filter_iv);
        Activity filtered = next();
        assertEquals(FilterActivity.class, filtered.getClass());
        layout(filtered);
        return filtered;
    }

    private static void pick(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        idle();
    }

    // ---- jobs

    @Test
    public void listShowsOpenTicketsAndSearches() {
        Activity tickets = ticketList();
        assertEquals(CovidTicketActivity.class, tickets.getClass());
        assertEquals(4, list(tickets).getAdapter().getItemCount());
        type(tickets, com.soldetia.mmonitwarehouse.R.id.search_et, "CAM-10");
        idle();
        assertEquals(2, list(tickets).getAdapter().getItemCount());
        layout(tickets);
        assertTrue(texts(tickets).toString(), texts(tickets).contains("5002"));
    }

    @Test
    public void detailShowsAllFieldsOfTheTicket() {
        Activity detail = openTicket(ticketList(), "5002");
        assertEquals(TicketActionActivity.class, detail.getClass());
        String shown = texts(detail).toString();
        for (String s : new String[]{"CAM-102", "5002", "Northwind Logistics", "Hooter Failure", "Hooter", "Hooter does not sound on test", "Manual"})
            assertTrue(s + " in " + shown, shown.contains(s));
    }

    @Test
    public void resolveSendsPhotoAndClearsTicket() throws Exception {
        Activity tickets = ticketList();
        Activity detail = openTicket(tickets, "5001");
        click(detail, R.id.acknowledge_btn);
        Activity resolve = next();
        assertEquals(ResolvedTicketActivity.class, resolve.getClass());
        type(resolve, R.id.RootCause_et, "Loose cable");
        type(resolve, R.id.actionTaken_et, "Cable crimped");
        click(resolve, R.id.resolved_btn);
        confirm();
        takePhoto(resolve);
        assertTrue(waitUntil(() -> StubServer.lastRequest("closeticket") != null && "6".equals(local("5001").getTtStatus())));
        StubServer.Request sent = StubServer.lastRequest("closeticket");
        assertEquals("Success", sent.param("ticket_resolved_status"));
        assertEquals("Loose cable", sent.param("problem_found"));
        assertTrue(sent.parts.containsKey("source"));
        assertEquals("6", StubServer.row("tickets", "ttID", "5001").get("ttStatus"));
        Activity back = next();
        assertEquals(CovidTicketActivity.class, back.getClass());
        assertEquals(3, list(back).getAdapter().getItemCount());
    }

    /** Resolves 5001 with the photo taken offline, so the close is queued; back online after. */
    private void resolveOffline() throws Exception {
        Activity detail = openTicket(ticketList(), "5001");
        click(detail, R.id.acknowledge_btn);
        Activity resolve = next();
        type(resolve, R.id.RootCause_et, "Loose cable");
        type(resolve, R.id.actionTaken_et, "Cable crimped");
        click(resolve, R.id.resolved_btn);
        confirm();
        setOnline(false);
        takePhoto(resolve);
        assertTrue(StubServer.requests("closeticket").isEmpty());
        setOnline(true);
        next();
    }

    @Test
    public void resolveOfflineIsQueuedAndUploadedLater() throws Exception {
        resolveOffline();
        runService(com.soldetia.mMonit.Services.SyncService.class);
        assertTrue(waitUntil(() -> "6".equals(String.valueOf(StubServer.row("tickets", "ttID", "5001").get("ttStatus")))));
        assertEquals("Loose cable", StubServer.lastRequest("closeticket").param("problem_found"));
    }

    @Test
    public void queuedResolveTheServerRefusesIsSentOncePerRun() throws Exception {
        resolveOffline();
        StubServer.mutate(state -> ((List<Map<String, Object>>) state.get("tickets")).removeIf(t -> "5001".equals(String.valueOf(t.get("ttID")))));
        runService(com.soldetia.mMonit.Services.SyncService.class);
        assertTrue(waitUntil(() -> !StubServer.requests("closeticket").isEmpty()));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, StubServer.requests("closeticket").size());
        assertTrue(SQLite_DataHelper.getInstance(app).isCloseTTSyncingNeeded());
    }

    @Test
    public void resolveWithoutProblemFoundShowsErrorAndSendsNothing() {
        Activity detail = openTicket(ticketList(), "5001");
        click(detail, R.id.acknowledge_btn);
        Activity resolve = next();
        type(resolve, R.id.actionTaken_et, "Cable crimped");
        click(resolve, R.id.resolved_btn);
        assertEquals(resolve.getString(R.string.problem_found_valid_toast), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(resolve).getNextStartedActivity());
        assertTrue(StubServer.requests("closeticket").isEmpty());
    }

    @Test
    public void footageUrlWithoutHttpShowsErrorAndSendsNothing() {
        Activity detail = openTicket(ticketList(), "5007");
        click(detail, R.id.acknowledge_btn);
        Activity resolve = next();
        type(resolve, R.id.ticket_url_et, "footage.example/5007.mp4");
        click(resolve, R.id.resolvedSubmit_btn);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("http://"));
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(StubServer.requests("closeticket").isEmpty());
    }

    @Test
    public void notResolvedReplansTicketFromTomorrow() throws Exception {
        Activity detail = openTicket(ticketList(), "5002");
        click(detail, R.id.acknowledge_btn);
        Activity resolve = next();
        type(resolve, R.id.RootCause_et, "Hooter burnt");
        click(resolve, R.id.notResolved_btn);
        Activity notResolved = next();
        assertEquals(TicketNotResolvedActivity.class, notResolved.getClass());
        type(notResolved, R.id.reasonNotResolve_et, "Spare not in stock");
        click(notResolved, R.id.selectReplanDate_et);
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        pickDate(tomorrow);
        click(notResolved, R.id.notResolved_btn);
        confirm();
        takePhoto(notResolved);
        assertTrue(waitUntil(() -> StubServer.lastRequest("closeticket") != null && "2".equals(local("5002").getTtStatus())));
        StubServer.Request sent = StubServer.lastRequest("closeticket");
        assertEquals("Fail", sent.param("ticket_resolved_status"));
        assertEquals("Spare not in stock", sent.param("reason_not_resolved"));
        assertEquals(tomorrow + " 00:00:00", sent.param("re_plan_date"));
        assertTrue(sent.parts.containsKey("source"));
        String day = String.format("%02d-%02d-%d", tomorrow.getDayOfMonth(), tomorrow.getMonthValue(), tomorrow.getYear());
        assertEquals(day, local("5002").getPlanned_date_server());
        assertEquals("2", StubServer.row("tickets", "ttID", "5002").get("ttStatus"));
    }

    /** Syncs master data from the account menu, then opens the ticket and requests one spare through the screens. */
    private Activity requestOneSpare(String ttId) {
        Activity detail = syncedTicket(ttId);
        click(detail, R.id.reqSpare_btn);
        Activity request = next();
        assertEquals(RequestSpareActivity.class, request.getClass());
        addSpare(request, "SN-1");
        addSpare(request, "SN-2");
        click(request, R.id.spareItemsCountLyt);
        Activity details = next();
        assertEquals(RequestSpareDetailsActivity.class, details.getClass());
        row(details.findViewById(R.id.requestSparesRecyclerView), 1).findViewById(R.id.deleteImg).performClick();
        idle();
        row(details.findViewById(R.id.requestSparesRecyclerView), 0).findViewById(R.id.editIcon).performClick();
        Activity edit = next();
        type(edit, R.id.inputSerialno, "SN-9");
        click(edit, R.id.addBtn);
        click(details, R.id.btnSubmit);
        assertTrue(waitUntil(() -> !StubServer.requests("requestspare").isEmpty() && KotlinUtilities.INSTANCE.getConsumeMgmtList().size() == 1));
        return detail;
    }

    /** Account menu Sync (fills the spare masters), then the ticket's detail screen. */
    private Activity syncedTicket(String ttId) {
        Activity hub = loggedIn("supervisor", "super123");
        click(hub, R.id.sync_tv);
        next();
        assertTrue(waitUntil(() -> !StubServer.requests("getspares").isEmpty()
                && SQLite_DataHelper.getInstance(app).getSpareMasterDropDownData(KotlinUtilities.INSTANCE.getLocationCodes()).size() > 1));
        click(hub, R.id.trouble_LinearLayout);
        return openTicket(next(), ttId);
    }

    private static void addSpare(Activity request, String serial) {
        pick(request, R.id.locationCodeSpinner, 1);
        pick(request, R.id.partCodeSpinner, 2);
        pick(request, R.id.faultCodeSpinner, 1);
        pick(request, R.id.reqReasonSpinner, 1);
        type(request, R.id.inputSerialno, serial);
        click(request, R.id.addBtn);
    }

    @Test
    public void requestSparesSendsEditedListAndFetchesHistory() {
        requestOneSpare("5001");
        StubServer.Request sent = StubServer.lastRequest("sendspares");
        assertEquals("5001", sent.param("ttid"));
        assertTrue(sent.param("data"), sent.param("data").contains("SN-9") && !sent.param("data").contains("SN-2"));
        assertEquals(1, StubServer.rows("spare_requests").stream().filter(r -> "5001".equals(r.get("ttid"))).count());
        assertEquals("SN-9", KotlinUtilities.INSTANCE.getConsumeMgmtList().get(0).getSerialNo());
    }

    @Test
    public void spareWithoutSerialShowsFieldErrorAndIsNotAdded() {
        click(syncedTicket("5002"), R.id.reqSpare_btn);
        Activity request = next();
        pick(request, R.id.locationCodeSpinner, 1);
        pick(request, R.id.partCodeSpinner, 1);
        pick(request, R.id.faultCodeSpinner, 1);
        pick(request, R.id.reqReasonSpinner, 1);
        click(request, R.id.addBtn);
        assertEquals(request.getString(R.string.spare_req_validation_edittxt), String.valueOf(((TextView) request.findViewById(R.id.inputSerialno)).getError()));
        assertTrue(KotlinUtilities.INSTANCE.getSpareMgmtList().isEmpty());
        assertEquals(View.GONE, request.findViewById(R.id.spareItemsCountLyt).getVisibility());
    }

    /** The consume form of the history screen's first spare, filled in and sent. */
    private Activity consumeSpare(Activity history) {
        row(history.findViewById(R.id.requestSparesRecyclerView), 0).findViewById(R.id.consumeBtn).performClick();
        Activity consume = next();
        assertEquals(ConsumeSpareActivity.class, consume.getClass());
        pick(consume, R.id.locationCodeSpinner, 1);
        pick(consume, R.id.partCodeSpinner, 2);
        pick(consume, R.id.faultCodeSpinner, 1);
        type(consume, R.id.inputCosnSerialno, "NEW-77");
        click(consume, R.id.consumeBtn);
        return consume;
    }

    @Test
    public void consumeLastSpareThenTicketCanBeResolved() {
        Activity detail = requestOneSpare("5001");
        click(detail, R.id.acknowledge_btn);
        Activity history = next();
        assertEquals(SpareHistoryDataActivity.class, history.getClass());
        Activity consume = consumeSpare(history);
        assertTrue(waitUntil(() -> consume.isFinishing()));
        assertEquals("NEW-77", StubServer.lastRequest("consumespare").param("consumingserialno"));
        assertTrue(history.isFinishing());
        assertEquals(Boolean.TRUE, StubServer.rows("spare_requests").get(0).get("consumed"));
        click(detail, R.id.acknowledge_btn);
        assertEquals(ResolvedTicketActivity.class, next().getClass());
    }

    @Test
    public void unreadableConsumeReplyShowsTheFailureAndKeepsTheForm() {
        Activity detail = requestOneSpare("5001");
        StubServer.mutate(state -> state.put("outage", Map.of("consumespare", 200)));
        click(detail, R.id.acknowledge_btn);
        Activity consume = consumeSpare(next());
        assertTrue(waitUntil(() -> KotlinUtilities.INSTANCE.getMProgressPopupWindow() == null && !StubServer.requests("consumespare").isEmpty()));
        assertEquals(consume.getString(R.string.api_error_fail_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(consume.isFinishing());
    }

    @Test
    public void filterByCustomerOrStatusShowsOnlyThoseTickets() {
        Activity hub = loggedIn("supervisor", "super123");
        Activity byCustomer = filtered(hub, "Customer Name", "Contoso Retail");
        String shown = texts(byCustomer).toString();
        assertEquals(shown, 2, list(byCustomer).getAdapter().getItemCount());
        assertTrue(shown, shown.contains("5006") && shown.contains("5007"));
        Activity byStatus = filtered(hub, "Ticket Status", "Planned");
        shown = texts(byStatus).toString();
        assertEquals(shown, 2, list(byStatus).getAdapter().getItemCount());
        assertTrue(shown, shown.contains("5003") && shown.contains("5004"));
    }

    @Test
    public void resolvedFootageUrlOpensInBrowserFromDetail() throws Exception {
        Activity detail = openTicket(ticketList(), "5007");
        click(detail, R.id.acknowledge_btn);
        Activity resolve = next();
        type(resolve, R.id.ticket_url_et, "https://footage.example/5007.mp4");
        click(resolve, R.id.resolvedSubmit_btn);
        confirm();
        takePhoto(resolve);
        assertTrue(waitUntil(() -> "6".equals(local("5007").getTtStatus())));
        assertEquals("https://footage.example/5007.mp4", StubServer.lastRequest("closeticket").param("ticket_url"));
        Activity filtered = filtered(next(), "Ticket Status", "Clear", "Customer Name", "Contoso Retail");
        type(filtered, com.soldetia.mmonitwarehouse.R.id.search_et, "5007");
        idle();
        row(list(filtered), 0).findViewById(R.id.relativeLayout).performClick();
        Activity shown = next();
        assertEquals(TicketActionActivity.class, shown.getClass());
        click(shown, R.id.footage_tv);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://footage.example/5007.mp4", browser.getDataString());
    }
}
