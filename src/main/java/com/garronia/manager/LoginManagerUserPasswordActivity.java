/*
 * Drives the login screen. Keypad, shortcut and sign-in buttons fill the code or credential fields
 * and start an AppVersionInfo request with the progress dialog shown. Replies go to separate
 * callback classes, which read this activity's package-private fields, store what they found and
 * call checkSavedShop; that method decides how openSplash starts the splash screen. Facebook login
 * runs through callbackManager, so onCreate must create it before initViews registers the
 * callback, and onActivityResult must pass results on to it. The last preview code, e-mail and
 * password are kept in default shared preferences for the "last opened" buttons.
 */
package com.garronia.manager;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.model.AppVersionInfo;
import com.garronia.model.AccessChecker;
import com.garronia.model.db.ConfigLoader;
import com.garronia.model.db.ShopSettingsLoader;
import com.garronia.model.db.ThemeLoader;
import com.garronia.single_theme.SplashActivity;
import com.garronia.util.ModuleResolver;

/**
 * The preview build's first screen (app-builder "manager"): open an app by its preview code (keypad,
 * last opened, demo, about us "999999"), or by the manager's e-mail/password or Facebook sign-in.
 * The app found becomes the current shop and the splash screen loads it.
 */
public class LoginManagerUserPasswordActivity extends AppCompatActivity {

    /**
     * These are package-private so the callback classes can read the typed code and credentials
     * when a reply arrives.
     */
    EditText codeField;
    EditText emailField;
    EditText passwordField;

    private Button loginButton;

    /**
     * This is the shared application object; callbacks write the found app's settings, id and API
     * key into it.
     */
    MyApplication app;
    /**
     * One dialog is reused for every request and is shown or hidden only through showProgress.
     */
    protected ProgressDialog progressDialog;

    /**
     * This receives Facebook's activity results from onActivityResult and passes them to the
     * callback registered in initViews.
     */
    CallbackManager callbackManager;

    /**
     * Starts the splash screen with forceOpenApp passed as the "force_open_app" extra, for the
     * splash screen to read.
     */
    private void openSplash(boolean forceOpenApp) {
        Intent open = new Intent(this, SplashActivity.class);
        open.putExtra("force_open_app", forceOpenApp);
        // FLAG_ACTIVITY_CLEAR_TASK exists only from API 11, where it makes the splash screen the
        // root of a cleared task; older releases get only CLEAR_TOP.
        if (Build.VERSION.SDK_INT >= 11) {
            open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(open);
    }

    /**
     * Binds the three fields, gives the screen's buttons the bold face and wires the Facebook
     * login button; callbackManager must already exist when this runs.
     */
    private void initViews() {
        codeField = (EditText) findViewById(R.id.txtCode);
        emailField = (EditText) findViewById(R.id.txtEmail);
        passwordField = (EditText) findViewById(R.id.txtPassword);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "NotoSansThai-Bold.ttf");
        ((Button) findViewById(R.id.btnSignIn)).setTypeface(typeface);
        ((Button) findViewById(R.id.btnLatestApp)).setTypeface(typeface);
        ((Button) findViewById(R.id.btnSubmit)).setTypeface(typeface);
        ((Button) findViewById(R.id.btnLatestApp2)).setTypeface(typeface);
        ((Button) findViewById(R.id.btnAboutUs)).setTypeface(typeface);
        ((Button) findViewById(R.id.btnSignUp)).setTypeface(typeface);

        // Registering here sends every Facebook login result delivered through callbackManager to
        // a FacebookLoginCallback for this activity.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
        loginButton = (Button) findViewById(R.id.login_button);
        loginButton.setTypeface(typeface);
        loginButton.setOnClickListener(new FacebookLoginClickListener(this));
    }

    // Opens the shop directly only when its saved data is usable and matches the current version.
    final void checkSavedShop() {
        // Precondition: the caller has just set app.shopId and app.shopSettings from the fresh
        // server reply. All three loads read data stored on the device for that shop id, and the
        // config and access checker stay in shared state even when the splash screen is not
        // forced.
        ModuleResolver.appConfig = ConfigLoader.load(LoginManagerUserPasswordActivity.this, app.shopId);
        app.accessChecker = ThemeLoader.load(LoginManagerUserPasswordActivity.this, app.shopId);
        AppVersionInfo oldVersion = ShopSettingsLoader.load(LoginManagerUserPasswordActivity.this, app.shopId);
        // Each failing step falls back to openSplash(false): no stored settings, no stored theme,
        // a failed access check, or a different version. Only when all four pass is the splash
        // screen opened with true.
        if (oldVersion == null) {
            openSplash(false);
        } else {
            if (app.accessChecker == null) {
                openSplash(false);
            } else {
                if (!AccessChecker.check(LoginManagerUserPasswordActivity.this, app.accessChecker)) {
                    openSplash(false);
                } else {
                    // Compares the stored version with app.shopSettings.version, the value the
                    // callback copied from the server reply just before.
                    if (oldVersion.version.equals(app.shopSettings.version)) {
                        openSplash(true);
                    } else {
                        openSplash(false);
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the dialog is already in the requested state or was never created, so
     * callbacks and onDestroy can call it at any time. Exceptions from show or dismiss are caught
     * and printed, not thrown.
     */
    public void showProgress(boolean show) {
        if (progressDialog != null) {
            try {
                if (show) {
                    if (!progressDialog.isShowing())
                        progressDialog.show();
                } else {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void aboutUsAction(View view) {
        // The about-us app is opened like any preview code, but not remembered as the last one.
        showProgress(true);
        AppVersionInfo.findByPreviewCode(LoginManagerUserPasswordActivity.this, "999999", new SimpleLoginResponseHandler(this));
    }

    /**
     * Removes the last character of the code, so "1234" becomes "123"; an empty field is left
     * unchanged.
     */
    public void delAction(View view) {
        if (!TextUtils.isEmpty(codeField.getText().toString())) {
            codeField.setText(codeField.getText().toString().substring(0, codeField.getText().toString().length() - 1));
        }
    }

    /**
     * The demo code then goes through submitAction, so on success PreviewCodeCallback stores it as
     * the last opened code.
     */
    public void demoAction(View view) {
        codeField.setText(getString(R.string.demo_preview_code));
        submitAction(view);
    }

    /**
     * Reopens the preview code last saved by PreviewCodeCallback or FacebookShopCallback by
     * putting it in the field and submitting it as if typed; with none saved, only a title dialog
     * is shown.
     */
    public void lastestOpenAction(View view) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs.contains("preview_code") && prefs.contains("preview_code")) {
            codeField.setText(prefs.getString("preview_code", "123456"));
            submitAction(view);
        } else {
            AlertDialog dlg = new AlertDialog.Builder(this)
                    .setTitle(R.string.not_found_last_opened_app)
                    .setPositiveButton(R.string.ok, null).create();
            dlg.show();
            TextView txtView = (TextView) dlg.findViewById(android.R.id.message);
            if (txtView != null) {
                Typeface custom_font = Typeface.createFromAsset(getAssets(), "NotoSansThai-Regular.ttf");
                txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
                txtView.setTypeface(custom_font);
            }
            Button btnPositive = (Button) dlg.findViewById(android.R.id.button1);
            if (btnPositive != null) {
                Typeface custom_font = Typeface.createFromAsset(getAssets(), "NotoSansThai-Bold.ttf");
                btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
                btnPositive.setTypeface(custom_font);
            }
        }
    }

    /**
     * Prefers the e-mail and password saved by EmailShopCallback; if either is missing, it falls
     * back to lastestOpenAction and the saved preview code.
     */
    public void lastestOpenSignInAction(View view) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs.contains("preview_email") && prefs.contains("preview_password")) {
            emailField.setText(prefs.getString("preview_email", ""));
            passwordField.setText(prefs.getString("preview_password", ""));
            signInAction(view);
        } else {
            lastestOpenAction(view);
        }
    }

    /**
     * Appends the tapped keypad button's label to the code, so "12" plus a button labelled "3"
     * gives "123"; the view must be a Button or the cast throws.
     */
    public void numberClickAction(View view) {
        Button btn = (Button) view;
        codeField.setText(String.format("%s%s", codeField.getText().toString(), btn.getText().toString()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only after callbackManager exists, so Facebook login results reach
        // FacebookLoginCallback.
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context must be a MyApplication, or this cast throws.
        app = (MyApplication) getApplicationContext();
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.loading);
        progressDialog.setMessage(getString(R.string.wait_a_sec));
        progressDialog.setCanceledOnTouchOutside(false);
        // Cancelling the loading dialog, for example with Back, hides it and closes this screen;
        // touches outside it are ignored.
        progressDialog.setOnCancelListener(new UserPasswordCancelListener(this));
        // The Facebook SDK is initialised before the layout is inflated and before CallbackManager
        // and LoginManager are used below.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_login_manager_user_pass);
        // This must be created before initViews, which registers the Facebook callback with it.
        callbackManager = CallbackManager.Factory.create();
        initViews();
    }

    @Override
    public void onDestroy() {
        // The progress dialog is dismissed before the activity is destroyed, so its window is not
        // left attached.
        showProgress(false);
        super.onDestroy();
    }

    /**
     * The checks run in order: both fields must be non-empty, then the e-mail must pass the format
     * check; only then is progress shown and the request sent with EmailShopCallback.
     */
    public void signInAction(final View view) {
        if (!TextUtils.isEmpty(emailField.getText()) && !TextUtils.isEmpty(passwordField.getText())) {
            if (!co.app.common.util.EmailValidator.isValid(emailField.getText().toString())) {
                AlertDialog dlg = new AlertDialog.Builder(this)
                        .setTitle(R.string.error_invalid_email_address)
                        .setMessage(getString(R.string.error_invalid_email_address_desc))
                        .setPositiveButton(R.string.ok, null).create();
                dlg.show();
                TextView txtView = (TextView) dlg.findViewById(android.R.id.message);
                if (txtView != null) {
                    Typeface custom_font = Typeface.createFromAsset(getAssets(), "NotoSansThai-Regular.ttf");
                    txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
                    txtView.setTypeface(custom_font);
                }
                Button btnPositive = (Button) dlg.findViewById(android.R.id.button1);
                if (btnPositive != null) {
                    Typeface custom_font = Typeface.createFromAsset(getAssets(), "NotoSansThai-Bold.ttf");
                    btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
                    btnPositive.setTypeface(custom_font);
                }
            } else {
                showProgress(true);
                AppVersionInfo.signIn(this, emailField.getText().toString(), passwordField.getText().toString(), new EmailShopCallback(this));
            }
        } else {
            // Reached when either field is empty; neither value is checked further.
            AlertDialog dlg = new AlertDialog.Builder(this)
                    .setTitle(R.string.blank_email_password)
                    .setMessage(getString(R.string.blank_email_password_desc))
                    .setPositiveButton(R.string.ok, null).create();
            dlg.show();
            TextView txtView = (TextView) dlg.findViewById(android.R.id.message);
            if (txtView != null) {
                Typeface custom_font = Typeface.createFromAsset(getAssets(), "NotoSansThai-Regular.ttf");
                txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
                txtView.setTypeface(custom_font);
            }
            Button btnPositive = (Button) dlg.findViewById(android.R.id.button1);
            if (btnPositive != null) {
                Typeface custom_font = Typeface.createFromAsset(getAssets(), "NotoSansThai-Bold.ttf");
                btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
                btnPositive.setTypeface(custom_font);
            }
        }
    }

    /**
     * Opens the sign-up web page in whatever app handles the standard VIEW action, whose value is
     * the string literal here.
     */
    public void signUpAction(View view) {
        Intent viewIntent = new Intent("android.intent.action.VIEW",
                Uri.parse("http://www.appmaker.example/app/index.php/register/PROFESSIONAL"));
        startActivity(viewIntent);
    }

    /**
     * Any non-empty code is sent as typed, with no check on its length or characters; on success
     * PreviewCodeCallback saves it as the last opened code.
     */
    public void submitAction(View view) {
        if (TextUtils.isEmpty(codeField.getText())) {
            AlertDialog dlg = new AlertDialog.Builder(this)
                    .setTitle(R.string.invalid_preview_code)
                    .setMessage(getString(R.string.enter_preview_code))
                    .setPositiveButton(R.string.ok, null).create();
            dlg.show();
            TextView txtView = (TextView) dlg.findViewById(android.R.id.message);
            if (txtView != null) {
                Typeface custom_font = Typeface.createFromAsset(getAssets(), "NotoSansThai-Regular.ttf");
                txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
                txtView.setTypeface(custom_font);
            }
            Button btnPositive = (Button) dlg.findViewById(android.R.id.button1);
            if (btnPositive != null) {
                Typeface custom_font = Typeface.createFromAsset(getAssets(), "NotoSansThai-Bold.ttf");
                btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
                btnPositive.setTypeface(custom_font);
            }
        } else {
            showProgress(true);
            AppVersionInfo.findByPreviewCode(this, codeField.getText().toString(), new PreviewCodeCallback(this));
        }
    }
}
