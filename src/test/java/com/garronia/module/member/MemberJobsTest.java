/*
 * Exercises the member screen reached from the home screen: login and its error, Facebook login,
 * registration with custom fields, profile edit, password change, avatar upload, logout and an
 * expired session. memberScreen launches the app, opens home and taps "Member". loggedIn then
 * submits the seed member's credentials and waits until the order count reads "3", which shows
 * that the profile has loaded. Results are checked on two sides: the screen's views and
 * ModuleResolver.appConfig in the app, and the records returned by BackendServer.current().
 * Passwords are compared through digest, which must equal the stored value.
 */
package com.garronia.module.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garronia.AppDriver;
import com.garronia.application.MyApplication;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.util.ModuleResolver;

import co.common.util.android.RandomStrings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member screen's jobs, reached from the home screen's "Member" entry, against the
 * stand-in's account routes.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** Starts the app and opens the home screen's "Member" entry. */
    static Member01Activity memberScreen(String... seedReplacements) throws Exception {
        // Forwarded so that a test can edit the seed. All calls in this class pass no
        // replacements.
        AppDriver.startBackend(seedReplacements);
        // Up to 20 seconds is allowed for the splash to start the home screen.
        Intent home = AppDriver.nextScreen(AppDriver.launch(), 20000);
        assertNotNull("no home screen", home);
        // tap returns the intent started within 5 seconds of tapping the entry, or null.
        Intent member = AppDriver.tap(AppDriver.open(home), "Member", 5000);
        assertNotNull("Member entry opened nothing", member);
        return (Member01Activity) AppDriver.open(member);
    }

    /** Logs in on the member screen's form as the seed member and waits for the profile and its order count. */
    static Member01Activity loggedIn() throws Exception {
        Member01Activity screen = memberScreen();
        ((EditText) screen.findViewById(R.id.txtEmail)).setText("demo@garronia.test");
        ((EditText) screen.findViewById(R.id.txtPassword)).setText("demo1234");
        screen.findViewById(R.id.btnLogin).performClick();
        // Mapping the match to true makes a non-null result mean that the order label reached "3",
        // the seed member's order count. Null means 10 seconds passed without it.
        assertNotNull("no order count", AppDriver.waitFor(() -> "3".equals(text(screen, R.id.lblOrder)) ? true : null, 10000));
        return screen;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static Map<String, Object> member(String email) {
        return BackendServer.current().find("members", "email", email);
    }

    static String digest(String password) {
        // Builds the same input the stored value must come from, the password followed by the
        // application's saltKey, hashed with RandomStrings.hash.
        return RandomStrings.hash(password + MyApplication.getInstance().saltKey);
    }

    /** The message of the newest alert, waiting for one other than the given one. */
    static AlertDialog nextAlert(AlertDialog previous) {
        return AppDriver.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // Skips spinners and the previous alert. Returning null keeps polling for up to 10
            // seconds.
            return d != null && d != previous && d.isShowing() && !(d instanceof android.app.ProgressDialog) ? d : null;
        }, 10000);
    }

    /** Taps the dialog's positive button and lets the tap run. */
    static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the handler posted by the tap run before the caller checks
        // its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Taps the button of the member menu row showing the text. */
    static void tapRow(Member01Activity screen, String row) {
        ListView list = (ListView) screen.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is built afresh from the adapter, so rows that are not laid out are
            // found too. performItemClick then fires the list's item listener with that row's
            // position and id.
            View view = list.getAdapter().getView(i, null, list);
            if (AppDriver.text(view).contains(row)) {
                list.performItemClick(view, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        // The failure message lists the entries that were present, to show which row was missing.
        throw new AssertionError("no row " + row + " in " + AppDriver.entries(screen));
    }

    /** The first EditText inside the view. */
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

    // Logged out shows the login form; logging in shows the profile, points, orders, QR code and menu.
    @Test
    public void memberScreenLogsInAndShowsTheProfile() throws Exception {
        Member01Activity screen = loggedIn();

        assertEquals(View.GONE, screen.findViewById(R.id.viewLogin).getVisibility());
        assertEquals("Demo", text(screen, R.id.lblName));
        assertEquals("120", text(screen, R.id.lblPoint));
        // The app's session token must exist among the server's sessions.
        String session = ModuleResolver.appConfig.sessionToken;
        assertNotNull(BackendServer.current().object("sessions").get(session));
        screen.findViewById(R.id.imgOpenQRCode).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.viewMyQRCode).getVisibility());
        // NetworkImageView keeps its URL in the private field mUrl, so the field is read through
        // reflection.
        java.lang.reflect.Field url = com.android.volley.toolbox.NetworkImageView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        // The QR image URL must end with the API key followed by the current session token.
        assertTrue(String.valueOf(url.get(screen.findViewById(R.id.imgQRCode))).endsWith("/getUserQRCode/garronia-demo-api-key/" + session));
        String menu = AppDriver.entries(screen).toString();
        for (String row : new String[]{"My coupon", "Point history", "Shopping cart", "My order", "Logout"}) {
            assertTrue(menu, menu.contains(row));
        }
    }

    // Error path: a wrong password (7011) is shown and the login form stays.
    @Test
    public void wrongPasswordShowsTheServerMessage() throws Exception {
        Member01Activity screen = memberScreen();
        ((EditText) screen.findViewById(R.id.txtEmail)).setText("demo@garronia.test");
        ((EditText) screen.findViewById(R.id.txtPassword)).setText("wrong");
        screen.findViewById(R.id.btnLogin).performClick();

        assertEquals("Invalid e-mail or password", message(nextAlert(null)));
        assertNull(ModuleResolver.appConfig);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.viewLogin).getVisibility());
    }

    // Facebook: the member screen's handling of a Facebook profile (the SDK's sign-in can't
    // run here): a member with that Facebook id is logged in and sees his order count.
    @Test
    public void facebookProfileOfAMemberLogsIn() throws Exception {
        Member01Activity screen = memberScreen();
        BackendServer.current().find("members", "code", "m1").put("fb_id", "fb1001");
        org.json.JSONObject profile = new org.json.JSONObject("{\"id\":\"fb1001\",\"first_name\":\"Demo\",\"last_name\":\"Member\",\"email\":\"\"}");
        // The Graph reply the SDK would pass along (its constructor is package-private).
        java.lang.reflect.Constructor<com.facebook.GraphResponse> reply = com.facebook.GraphResponse.class.getDeclaredConstructor(
                com.facebook.GraphRequest.class, java.net.HttpURLConnection.class, String.class, org.json.JSONObject.class);
        reply.setAccessible(true);
        new FacebookProfileCallback(new FacebookLoginCallback(screen)).onCompleted(profile, reply.newInstance(null, null, profile.toString(), profile));

        assertNotNull("no order count", AppDriver.waitFor(() -> "3".equals(text(screen, R.id.lblOrder)) ? true : null, 10000));
        assertEquals("m1", ModuleResolver.appConfig.code);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.viewMember).getVisibility());
    }

    // Register with the shop's custom fields; the new member is logged in.
    @Test
    public void registerWithCustomFieldsLogsTheNewMemberIn() throws Exception {
        Member01Activity screen = memberScreen();
        screen.findViewById(R.id.btnRegister).performClick();
        Intent next = AppDriver.nextScreen(screen, 5000);
        RegisterCustomFieldActivity form = (RegisterCustomFieldActivity) AppDriver.open(next);
        ((EditText) form.findViewById(R.id.txtName)).setText("Nina");
        ((EditText) form.findViewById(R.id.txtLastname)).setText("New");
        ((EditText) form.findViewById(R.id.txtEmail)).setText("nina@garronia.test");
        ((EditText) form.findViewById(R.id.txtPassword)).setText("secret1");
        ((EditText) form.findViewById(R.id.txtConfPassword)).setText("secret1");
        ViewGroup fields = (ViewGroup) form.findViewById(R.id.viewCustomField);
        // The shop's custom fields are added as child views of this container, and the seed
        // defines two of them.
        assertEquals(2, fields.getChildCount());

        // Nickname is required: nothing is sent without it.
        form.findViewById(R.id.btnRegister).performClick();
        // The first submit happens without the required field filled, so the alert must name it.
        AlertDialog missing = nextAlert(null);
        assertTrue(message(missing), message(missing).contains("Nickname"));
        // No member exists yet, so nothing was sent to the server.
        assertNull(member("nina@garronia.test"));

        // The first field's input may be nested in its row, so editText searches for it.
        editText(fields.getChildAt(0)).setText("Nin");
        ((CheckBox) ((ViewGroup) fields.getChildAt(1)).getChildAt(2)).setChecked(true);
        // The checkbox at child index 2 of the second field is the option the assertion below
        // expects to be stored as "Bags".
        form.findViewById(R.id.btnRegister).performClick();
        AlertDialog done = nextAlert(missing);
        assertNotNull("no reply", done);

        Map<String, Object> created = member("nina@garronia.test");
        // The reply's message is the failure text, so a server refusal shows up in the failed
        // assertion.
        assertNotNull(message(done), created);
        assertEquals(digest("secret1"), created.get("password"));
        // Custom field values are stored as a map, and checked options are stored as a JSON array
        // string.
        Map<String, Object> values = BackendServer.asMap(created.get("fields"));
        assertEquals("Nin", values.get("nickname"));
        assertEquals("[\"Bags\"]", values.get("interests"));
        ok(done);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The form finished with RESULT_OK, and the test passes that result to the member screen
        // itself. The screen must then show the new member logged in.
        shadowOf(screen).receiveResult(next, Activity.RESULT_OK, null);
        assertEquals("Nina", text(screen, R.id.lblName));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.viewMember).getVisibility());
    }

    // Edit the profile; the stand-in keeps the change and the member screen shows it.
    @Test
    public void editProfileSavesTheChange() throws Exception {
        Member01Activity screen = loggedIn();
        screen.findViewById(R.id.btnEditProfile).performClick();
        Activity form = AppDriver.open(AppDriver.nextScreen(screen, 5000));
        assertEquals("Demo", ((EditText) form.findViewById(R.id.txtName)).getText().toString());
        ViewGroup fields = (ViewGroup) form.findViewById(R.id.viewCustomField);
        // The first custom field is filled in from the member's stored nickname before editing.
        assertEquals("Demo", editText(fields.getChildAt(0)).getText().toString());

        ((EditText) form.findViewById(R.id.txtName)).setText("Dora");
        editText(fields.getChildAt(0)).setText("Dee");
        form.findViewById(R.id.btnSubmit).performClick();
        AlertDialog done = nextAlert(null);

        Map<String, Object> saved = member("demo@garronia.test");
        // The reply message is used as the failure text in case the save did not reach the server.
        assertEquals(message(done), "Dora", saved.get("name"));
        assertEquals("Dee", BackendServer.asMap(saved.get("fields")).get("nickname"));
        ok(done);
        assertTrue(form.isFinishing());
        // The app's stored login picks up the new name after OK.
        assertEquals("Dora", ModuleResolver.appConfig.name);
    }

    // Change the password; a wrong old password is refused by the server and shown.
    @Test
    public void changePasswordChecksTheOldOne() throws Exception {
        Member01Activity screen = loggedIn();
        screen.findViewById(R.id.btnChangePwd).performClick();
        Activity form = AppDriver.open(AppDriver.nextScreen(screen, 5000));
        ((EditText) form.findViewById(R.id.txtOldPassword)).setText("nope");
        ((EditText) form.findViewById(R.id.txtNewPassword)).setText("fresh99");
        ((EditText) form.findViewById(R.id.txtConfPassword)).setText("fresh99");
        form.findViewById(R.id.btnSubmit).performClick();
        AlertDialog refused = nextAlert(null);
        assertEquals("The old password is not correct", message(refused));
        // After the refusal, the stored hash still belongs to the old password.
        assertEquals(digest("demo1234"), member("demo@garronia.test").get("password"));

        ((EditText) form.findViewById(R.id.txtOldPassword)).setText("demo1234");
        form.findViewById(R.id.btnSubmit).performClick();
        AlertDialog done = nextAlert(refused);
        // The correct old password lets the new hash replace the stored one.
        assertEquals(digest("fresh99"), member("demo@garronia.test").get("password"));
        ok(done);
        assertTrue(form.isFinishing());
    }

    // Change the avatar: pick an image, crop it (the chooser and the crop screen answer as
    // they would), and the upload becomes the member's image on the stand-in and in the app.
    @Test
    public void changeAvatarUploadsTheCroppedImage() throws Exception {
        Member01Activity screen = loggedIn();
        // The camera permission is granted in advance so that tapping the avatar goes straight to
        // the image pick.
        shadowOf(screen.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        screen.findViewById(R.id.imgMember).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The request code is checked so that the result below answers the pick request.
        assertEquals(2000, pick.requestCode);
        java.io.File picked = new java.io.File(screen.getCacheDir(), "gallery.jpg");
        // Any small file at a real path is enough to act as the picked image.
        java.nio.file.Files.write(picked.toPath(), new byte[]{1, 2, 3});
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));

        // Once the pick result is in, the app starts a crop request that carries an EXTRA_OUTPUT
        // uri for the result.
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(6709, crop.requestCode);
        android.net.Uri output = crop.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The crop request is answered the way a crop screen would answer it: a real 500 by 500
        // JPEG is written to the output path.
        android.graphics.Bitmap square = android.graphics.Bitmap.createBitmap(500, 500, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(output.getPath())) {
            square.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(android.provider.MediaStore.EXTRA_OUTPUT, output));

        // Polls the server's member record until the image's "o" entry points to an uploaded file,
        // then returns that URL.
        String url = AppDriver.waitFor(() -> {
            Map<String, Object> image = BackendServer.asMap(member("demo@garronia.test").get("image"));
            return String.valueOf(image.get("o")).contains("/images/upload_") ? String.valueOf(image.get("o")) : null;
        }, 10000);
        assertNotNull("no upload", url);
        // The app's stored image URL may update after the server does, so the test waits for it
        // before the final assertion.
        AppDriver.waitFor(() -> url.equals(ModuleResolver.appConfig.image.url) ? true : null, 5000);
        assertEquals(url, ModuleResolver.appConfig.image.url);
    }

    // Logout row, Yes: the stand-in ends the session and the login form comes back.
    @Test
    public void logoutEndsTheSessionAndShowsTheLoginForm() throws Exception {
        Member01Activity screen = loggedIn();
        String session = ModuleResolver.appConfig.sessionToken;
        // The logout row asks for confirmation first, and ok answers with the positive button.
        tapRow(screen, "Logout");
        AlertDialog ask = nextAlert(null);
        ok(ask);

        // The app's login clears while the logout is handled, so the test polls until appConfig is
        // null.
        assertNotNull("still logged in", AppDriver.waitFor(() -> ModuleResolver.appConfig == null ? true : null, 10000));
        assertFalse(BackendServer.current().object("sessions").containsKey(session));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.viewLogin).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.viewMember).getVisibility());
    }

    // A session the server no longer knows (9004) drops the stored login when the screen refreshes.
    @Test
    public void expiredSessionDropsTheLogin() throws Exception {
        Member01Activity screen = loggedIn();
        // Clearing every server session makes the app's stored token unknown to the server.
        BackendServer.current().object("sessions").clear();
        // The current alert is remembered so that nextAlert waits for a new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // onResume is called directly to start the screen's refresh, which the server now refuses.
        screen.onResume();

        AlertDialog expired = nextAlert(before);
        assertEquals("Session timeout! Please re-login again", message(expired));
        assertNull(ModuleResolver.appConfig);
    }
}
