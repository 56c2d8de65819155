/*
 * Covers the login first page, which the splash opens when the shop requires login, and every way
 * of leaving it: e-mail login, wrong password, register, skip, Facebook profile handling and
 * forgot password. firstPage edits the backend seed so the shop requires login, launches the app
 * and opens the page the splash starts. The other helpers drive dialogs through Robolectric
 * shadows and idle the main looper so that click handlers run before the assertions. Login state
 * is read from ModuleResolver.appConfig, which stays null while nobody is logged in, and is
 * checked against the sessions and members the BackendServer keeps. assertOpensHome is the shared
 * end check: the home layout starts and the login page finishes.
 */
package com.garronia.module.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.facebook.FacebookActivity;
import com.garronia.AppDriver;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.menulayout.LineMenuLayoutActivity;
import com.garronia.module.member.RegisterCustomFieldActivity;
import com.garronia.util.ModuleResolver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login first page and forgot password: a shop with login_required opens it from
 * the splash when nobody is logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** Starts the app of a shop that requires login: the splash opens the login first page. */
    static LoginFirstPageActivity firstPage() throws Exception {
        // The seed text for the flag is replaced before the server starts, so this shop requires
        // login.
        AppDriver.startBackend("\"login_required\": 0", "\"login_required\": 1");
        // Up to 20 seconds is allowed for the splash to finish its start-up work and start its
        // next screen.
        Intent next = AppDriver.nextScreen(AppDriver.launch(), 20000);
        assertNotNull("splash opened nothing", next);
        assertEquals(LoginFirstPageActivity.class.getName(), next.getComponent().getClassName());
        return (LoginFirstPageActivity) AppDriver.open(next);
    }

    /** Taps "Log in", types into the login dialog and submits it. */
    static void logIn(LoginFirstPageActivity page, String email, String password) {
        page.findViewById(R.id.btnLogin).performClick();
        // The latest dialog is the login dialog the button just showed. Its fields are looked up
        // on the dialog, because they are not part of the activity's own views.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txtEmail)).setText(email);
        ((EditText) dialog.findViewById(R.id.txtPassword)).setText(password);
        // The dialog's submit button uses the same btnLogin id as the page's button. Looking it up
        // on the dialog picks the one inside the dialog.
        dialog.findViewById(R.id.btnLogin).performClick();
    }

    static AlertDialog nextAlert(AlertDialog previous) {
        return AppDriver.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // Accepts only a showing alert that differs from the previous one and is not a
            // ProgressDialog, so request spinners and old alerts are skipped. Returning null keeps
            // the poll going for up to 10 seconds.
            return d != null && d != previous && d.isShowing() && !(d instanceof android.app.ProgressDialog) ? d : null;
        }, 10000);
    }

    static String message(AlertDialog dialog) {
        // String.valueOf turns a missing message into the text "null" instead of a null value.
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted, such as reopening a dialog or
        // sending a request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first EditText found. It is used on alert views whose
     * input field has no known id.
     */
    static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static void assertOpensHome(Activity page) {
        Intent home = AppDriver.nextScreen(page, 10000);
        assertNotNull("no home screen", home);
        assertEquals(LineMenuLayoutActivity.class.getName(), home.getComponent().getClassName());
        // isFinishing shows that the page closed itself once home was started.
        assertTrue(page.isFinishing());
    }

    // Log in by e-mail and password, then the home screen opens with the member logged in.
    @Test
    public void loginOpensTheHomeScreen() throws Exception {
        LoginFirstPageActivity page = firstPage();
        logIn(page, "demo@garronia.test", "demo1234");

        assertOpensHome(page);
        // "m1" is the seed member's code. The session token the app now keeps must also be one the
        // server has stored.
        assertEquals("m1", ModuleResolver.appConfig.code);
        assertNotNull(BackendServer.current().object("sessions").get(ModuleResolver.appConfig.sessionToken));
    }

    // Error path: a wrong password shows the server's message; OK reopens the dialog with the e-mail.
    @Test
    public void wrongPasswordOffersToLogInAgain() throws Exception {
        LoginFirstPageActivity page = firstPage();
        logIn(page, "demo@garronia.test", "nope");

        AlertDialog refused = nextAlert(null);
        assertEquals("Invalid e-mail or password", message(refused));
        // A refused login leaves appConfig null, so nothing is stored for the member.
        assertNull(ModuleResolver.appConfig);
        ok(refused);
        // After OK, the newest dialog must be a reopened login dialog that still holds the typed
        // e-mail.
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        assertEquals("demo@garronia.test", ((EditText) again.findViewById(R.id.txtEmail)).getText().toString());
    }

    // Skip goes to the home screen; register opens the form and a registration opens the home screen.
    @Test
    public void skipAndRegisterOpenTheHomeScreen() throws Exception {
        LoginFirstPageActivity page = firstPage();
        page.findViewById(R.id.btnRegister).performClick();
        // Register is started for a result. Feeding RESULT_OK back below acts as a finished
        // registration, which must lead to home.
        ShadowActivity.IntentForResult register = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(RegisterCustomFieldActivity.class.getName(), register.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(register.intent, Activity.RESULT_OK, null);
        assertOpensHome(page);

        // A fresh page is opened directly, because the first one finished on its way to home.
        LoginFirstPageActivity again = (LoginFirstPageActivity) AppDriver.open(new Intent(page, LoginFirstPageActivity.class));
        again.findViewById(R.id.lblSkip).performClick();
        assertOpensHome(again);
        // Skipping reaches home with nobody logged in.
        assertNull(ModuleResolver.appConfig);
    }

    // Facebook: the button starts the SDK's FacebookActivity (its sign-in can't run here), then
    // the app's handling of the profile: a known Facebook id logs in; an unknown one opens the
    // register form filled from Facebook.
    @Test
    public void facebookProfileLogsInOrOpensTheRegisterForm() throws Exception {
        LoginFirstPageActivity page = firstPage();
        page.findViewById(R.id.btnFacebook).performClick();
        // Only the SDK activity's start is checked. The profile callback is then driven by hand
        // with the replies the SDK would give.
        assertEquals(FacebookActivity.class.getName(), AppDriver.nextScreen(page, 3000).getComponent().getClassName());
        // Linking the seed member to one Facebook id lets the test feed one unknown id and one
        // known id.
        BackendServer.current().find("members", "code", "m1").put("fb_id", "fb1001");
        MeRequestCallback me = new MeRequestCallback(new FacebookLoginCallback(page));
        // An id that no member has must open the register form, filled with the profile's values.
        me.onCompleted(new JSONObject("{\"id\":\"fb2002\",\"first_name\":\"Fay\",\"last_name\":\"Book\",\"email\":\"fay@garronia.test\"}"), null);

        Intent register = AppDriver.nextScreen(page, 10000);
        assertNotNull("no register form", register);
        assertEquals("fb2002", register.getStringExtra("fb_id"));
        assertEquals("Fay", register.getStringExtra("name"));
        RegisterCustomFieldActivity form = (RegisterCustomFieldActivity) AppDriver.open(register);
        assertEquals("fay@garronia.test", ((EditText) form.findViewById(R.id.txtEmail)).getText().toString());
        // The e-mail taken from Facebook is filled in and cannot be edited.
        assertFalse(form.findViewById(R.id.txtEmail).isEnabled());

        // The known id logs in as the linked member even though the profile's e-mail is empty.
        me.onCompleted(new JSONObject("{\"id\":\"fb1001\",\"first_name\":\"Demo\",\"last_name\":\"Member\",\"email\":\"\"}"), null);
        assertOpensHome(page);
        assertEquals("m1", ModuleResolver.appConfig.code);
    }

    // Forgot password from the login dialog: the stand-in sends the mail; an unknown e-mail is refused.
    @Test
    public void forgotPasswordSendsTheMail() throws Exception {
        LoginFirstPageActivity page = firstPage();
        page.findViewById(R.id.btnLogin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lblForgotPassword).performClick();
        // The first alert is the forgot-password prompt; its text field is found with editText.
        AlertDialog ask = nextAlert(null);
        editText(ask.getWindow().getDecorView()).setText("nobody@garronia.test");
        ok(ask);
        // Passing the prompt makes nextAlert wait for a different alert, the server's refusal.
        AlertDialog refused = nextAlert(ask);
        assertEquals("This e-mail is not registered", message(refused));

        // Called directly to show the prompt again, without going back through the login dialog.
        page.forgotPasswordAction();
        AlertDialog again = nextAlert(refused);
        editText(again.getWindow().getDecorView()).setText("demo@garronia.test");
        ok(again);
        AlertDialog sent = nextAlert(again);
        // The reply is matched against the app's own success string resource.
        assertTrue(message(sent), message(sent).contains(page.getString(R.string.forgot_password_success)));
        List<Map<String, Object>> mails = BackendServer.current().list("sent_mails");
        // Only one mail is recorded: the refused address must not have produced a mail.
        assertEquals(1, mails.size());
        assertEquals("demo@garronia.test", mails.get(0).get("email"));
    }
}
