/*
 * Exercises member m1's order jobs end to end against the backend stub: the order history, the
 * order detail and its action buttons, payment methods, a bank transfer report with a slip, the
 * payment help page, the shop's bank accounts and an expired session. Static helpers open an
 * order's detail from the history, read the detail's expandable list by building every group and
 * child view through its adapter, tap action buttons found in those views and look up orders in
 * the stub's store, so each test can compare what the screen shows with the order's status on the
 * server. Screens started by a tap are opened by hand, and results from pickers or the card form
 * are passed back with receiveResult.
 */
package com.garronia.module.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.garronia.AppDriver;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.module.order.fragment.DetailPagingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import co.omise.android.ui.CreditCardActivity;
import stub.backend.BackendServer;

import static com.garronia.AppDriver.message;
import static com.garronia.AppDriver.nextDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Orders and payment of the member m1, reached from the home screen's menu entries
 * "My Orders", "How to Pay" and "Bank Accounts".
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** The order's detail page, reached from the history by tapping its number. */
    static Activity orderDetail(String number) throws Exception {
        // The history shows the order number without its prefix, such as "000003", while the stub
        // stores the code as "ORD0003".
        Activity history = AppDriver.tapAndList(ShopMember.home(true), "My Orders");
        Intent next = AppDriver.tap(history, number, 5000);
        assertEquals(DetailPagingActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = AppDriver.open(next);
        // The detail loads asynchronously; the "Order items" group row only appears once the
        // adapter is filled, so this wait keeps callers from reading an empty list.
        AppDriver.waitFor(() -> rows(detail).contains("Order items") ? true : null, 10000);
        return detail;
    }

    /** What the detail's expandable list shows, group and child rows joined by " / ". */
    static String rows(Activity detail) {
        List<String> texts = new ArrayList<>();
        for (View row : rowViews(detail)) texts.add(AppDriver.text(row));
        return String.join(" / ", texts);
    }

    /**
     * Views are built afresh from the adapter with no view to reuse, so every group's children are
     * included whatever the list's expanded state; the last child of each group gets isLastChild
     * true, and with no ExpandableListView found the result is empty, making rows() return "".
     */
    static List<View> rowViews(Activity detail) {
        List<View> rows = new ArrayList<>();
        ExpandableListView list = find(detail.getWindow().getDecorView(), ExpandableListView.class);
        if (list == null) return rows;
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            rows.add(adapter.getGroupView(g, true, null, list));
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                rows.add(adapter.getChildView(g, c, c == adapter.getChildrenCount(g) - 1, null, list));
            }
        }
        return rows;
    }

    /** Taps the action button (bound by the detail's adapter) with this id. */
    static void tapAction(Activity detail, int id) {
        // The first row holding a view with this id wins; the view must be visible, since a hidden
        // button would mean the action is not offered for the order's status.
        for (View row : rowViews(detail)) {
            View button = row.findViewById(id);
            if (button != null) {
                assertEquals("button hidden", View.VISIBLE, button.getVisibility());
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no action button " + id + " in: " + rows(detail));
    }

    /**
     * Depth-first search that checks the given view itself before its children and returns the
     * first match, or null when none of the tree is of that type.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static Map<String, Object> order(String code) {
        // Reads the order straight from the stub's "orders" collection by its code, so tests check
        // the server's state and not only what the screen shows.
        return BackendServer.current().find("orders", "code", code);
    }

    static int status(String code) {
        return ((Number) order(code).get("status")).intValue();
    }

    @Test
    public void historyListsTheMembersOrdersNewestFirst() throws Exception {
        Activity history = AppDriver.tapAndList(ShopMember.home(true), "My Orders");

        List<String> rows = AppDriver.entries(history);
        assertEquals(3, rows.size());
        assertEquals("Order no.: 000003 | Status: Unpaid | ฿1,700.00", rows.get(0));
        assertTrue(rows.get(1), rows.get(1).contains("Payment under review"));
        assertEquals("Order no.: 000001 | Status: Shipped | ฿640.00", rows.get(2));
    }

    @Test
    public void detailShowsTheOrderAndCancelsIt() throws Exception {
        Activity detail = orderDetail("000003");
        String shown = rows(detail);
        assertTrue(shown, shown.contains("Oxford Shirt | ฿790.00 |  x  | 2 | ฿1,580.00"));
        assertTrue(shown, shown.contains("Express"));
        assertTrue(shown, shown.contains("Net price | ฿1,700.00"));

        tapAction(detail, R.id.btnCancel);
        // Confirms the cancel dialog; the stub is then expected to set the order's status to 6,
        // which the screen shows as Cancelled.
        nextDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        AppDriver.waitFor(() -> rows(detail).contains("Cancelled") ? true : null, 10000);
        assertTrue(rows(detail), rows(detail).contains("Status: Cancelled"));
        assertEquals(6, status("ORD0003"));
    }

    @Test
    public void singleDetailScreenShowsTheOrderAndCancelsIt() throws Exception {
        // The two extra strings replace detail_paging 1 with 0 in the shop settings, so the
        // history opens OrderDetailActivity instead of the paging detail.
        Activity history = AppDriver.tapAndList(ShopMember.home(true, "\"detail_paging\": 1,", "\"detail_paging\": 0,"), "My Orders");
        Intent next = AppDriver.tap(history, "000003", 5000);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = AppDriver.open(next);
        AppDriver.waitFor(() -> rows(detail).contains("Oxford Shirt") ? true : null, 10000);
        assertTrue(rows(detail), rows(detail).contains("Oxford Shirt") && rows(detail).contains("1,700.00"));
        assertTrue(rows(detail), rows(detail).contains("Total | ฿1,700.00"));

        tapAction(detail, R.id.btnCancel);
        nextDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Waits for both the server's status and the screen, since the display refreshes after the
        // cancel request returns.
        AppDriver.waitFor(() -> status("ORD0003") == 6 && rows(detail).contains("Cancelled") ? true : null, 10000);
        assertTrue(rows(detail), rows(detail).contains("Cancelled"));
        assertEquals(6, status("ORD0003"));
    }

    @Test
    public void cancellingTheReportedPaymentMakesTheOrderUnpaidAgain() throws Exception {
        Activity detail = orderDetail("000002");

        tapAction(detail, R.id.btnCancelPayment);
        nextDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        AppDriver.waitFor(() -> rows(detail).contains("Unpaid") ? true : null, 10000);
        // Cancelling the reported payment puts the order back to status 1, and the Cancel order
        // action appears again.
        assertEquals(1, status("ORD0002"));
        assertTrue(rows(detail), rows(detail).contains("Cancel order"));
    }

    @Test
    public void paymentMethodsLeaveTheOrderUnpaid() throws Exception {
        Activity detail = orderDetail("000003");
        tapAction(detail, R.id.btnPayment);
        Intent next = AppDriver.nextScreen(detail, 5000);
        assertEquals(OrderPaymentMethodActivity.class.getName(), next.getComponent().getClassName());
        Activity methods = AppDriver.open(next);
        AppDriver.waitFor(() -> AppDriver.entries(methods).size() >= 5 ? true : null, 10000);
        String offered = String.join(" / ", AppDriver.entries(methods));
        assertTrue(offered, offered.contains("Siam Commercial Bank"));

        // Internet banking: the bank's page comes from the server; the order stays unpaid.
        Intent bank = AppDriver.tap(methods, "Siam Commercial Bank", 5000);
        assertEquals(OrderPaymentIBOmiseActivity.class.getName(), bank.getComponent().getClassName());
        assertEquals(BackendServer.current().url("/bankPayment/ORD0003"), bank.getStringExtra("authorize_url"));

        // Card: the Omise card form answers cancelled, so the app says so and charges nothing.
        Intent card = AppDriver.tap(methods, AppDriver.entries(methods).get(1), 5000);
        assertEquals(CreditCardActivity.class.getName(), card.getComponent().getClassName());
        Activity form = AppDriver.open(card);
        // The card form's result is handed back to the methods screen by hand; its cancelled
        // answer must bring up the cancelled toast and leave the order at status 1.
        shadowOf(methods).receiveResult(card, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals(methods.getString(R.string.canceled_payment_creditcard), ShadowToast.getTextOfLatestToast());
        assertEquals(1, status("ORD0003"));
    }

    @Test
    public void bankTransferReportWithSlipPutsTheOrderUnderReview() throws Exception {
        Activity detail = orderDetail("000003");
        tapAction(detail, R.id.btnConfirm);
        Intent next = AppDriver.nextScreen(detail, 5000);
        assertEquals(OrderPaymentActivity.class.getName(), next.getComponent().getClassName());
        OrderPaymentActivity payment = (OrderPaymentActivity) AppDriver.open(next);

        // Nothing filled in: the form says what is missing.
        payment.findViewById(R.id.btnConfirmPayment).performClick();
        assertEquals("Please enter your transferring money", message(nextDialog()));
        // Dismisses the missing-amount message before the form is filled in.
        nextDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The bank, from the shop's account list.
        payment.findViewById(R.id.btnSelectBank).performClick();
        Intent pick = AppDriver.nextScreen(payment, 5000);
        Activity banks = AppDriver.open(pick);
        AppDriver.waitFor(() -> AppDriver.entries(banks).isEmpty() ? null : true, 10000);
        // The picker finishes with the chosen bank as its result, and the next line passes that
        // result back to the payment form.
        AppDriver.tap(banks, "Bangkok Bank", 100);
        assertTrue(banks.isFinishing());
        shadowOf(payment).receiveResult(pick, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());

        // Date and time, amount, and a photo of the slip.
        payment.findViewById(R.id.btnPaymentDateTime).performClick();
        // Accepting the date-time dialog as it stands fills in the payment date and time.
        payment.dateTimeDialog.findViewById(R.id.btnOK).performClick();
        ((EditText) payment.findViewById(R.id.txtMoney)).setText("1700");
        // Camera permission is granted ahead of the tap so that the attach button goes on to start
        // a screen, which the next line catches as the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ((ViewGroup) payment.findViewById(R.id.layoutUnattach)).getChildAt(0).performClick();
        Intent chooser = AppDriver.nextScreen(payment, 5000);
        // A 40 by 60 PNG written to the cache directory stands in for the photo, and its file Uri
        // is returned as the chooser's result.
        File slip = new File(payment.getCacheDir(), "slip.png");
        try (FileOutputStream out = new FileOutputStream(slip)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(payment).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(slip)));

        payment.findViewById(R.id.btnConfirmPayment).performClick();

        AlertDialog done = nextDialog();
        assertEquals(payment.getString(R.string.order_payment_confirmed_desc), message(done));
        // A complete report moves the order to status 3, and the stub records a payment with the
        // picked bank's id, the amount 1700 within 0.001 and the slip.
        assertEquals(3, status("ORD0003"));
        @SuppressWarnings("unchecked")
        Map<String, Object> report = ((List<Map<String, Object>>) order("ORD0003").get("payments")).get(0);
        assertEquals("sb2", report.get("bank"));
        assertEquals(1700.0, ((Number) report.get("amount")).doubleValue(), 0.001);
        assertNotNull(report.get("slip"));
    }

    @Test
    public void howToPayAndTheShopsBankAccounts() throws Exception {
        Activity home = ShopMember.home(false);
        HowToPaymentActivity howTo = (HowToPaymentActivity) AppDriver.open(AppDriver.tap(home, "How to Pay", 5000));
        // The help page's HTML is loaded into the web view asynchronously, so this waits until the
        // web view has received data.
        String html = AppDriver.waitFor(() -> shadowOf(howTo.webView).getLastLoadDataWithBaseURL() == null ? null
                : shadowOf(howTo.webView).getLastLoadDataWithBaseURL().data, 10000);
        assertTrue(html, html.contains("Transfer the total to one of our bank accounts"));

        Activity banks = AppDriver.tapAndList(home, "Bank Accounts");
        List<String> rows = AppDriver.entries(banks);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Kasikornbank") && rows.get(0).contains("123-4-56789-0"));
    }

    @Test
    public void anEndedSessionAsksTheMemberToLogInAgain() throws Exception {
        Activity home = ShopMember.home(true);
        // Clearing the stub's sessions makes the member's session unknown to the server, so the
        // history's load gets the timeout message and binds no rows.
        BackendServer.current().object("sessions").clear();

        Activity history = AppDriver.open(AppDriver.tap(home, "My Orders", 5000));

        assertEquals("Session timeout! Please re-login again", message(nextDialog()));
        assertTrue(AppDriver.entries(history).isEmpty());
    }
}
