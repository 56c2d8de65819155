/*
 * Shows either a login form or a member profile with a menu, depending on whether
 * ModuleResolver.appConfig holds a signed-in user. initViews binds the views, adds the profile
 * header to the list and assigns list positions to the optional menu rows; onCreate then sets up
 * Facebook login and reads launch extras. Each onResume redraws the profile, fetches user info
 * when signed in and registers the refresh receiver, which onPause unregisters. A new avatar goes
 * through pickImage, the picker result, a square crop and then an upload task. handleTab routes a
 * theme tab either to a direct action such as a call or URL, or to a module activity found through
 * ModuleResolver.
 */
package com.garronia.module.member;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.ThemeSpecTab;
import com.garronia.model.UserAccount;
import com.garronia.module.coupon.Coupon05Activity;
import com.garronia.module.point.PointHistoryActivity;
import com.garronia.module.website.WebsiteActivity;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.util.ModuleResolver;
import com.garronia.view.CircularNetworkImageView;
import com.soundcloud.android.crop.Crop;

import cn.nekocode.badge.BadgeDrawable;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every screen state is derived from ModuleResolver.appConfig: null means no session, so the login
 * form is shown; otherwise the member profile is shown.
 */
public class Member01Activity extends AbstractActivity {
    /**
     * Used both as the request tag set in onCreate and as the tag passed to the login and
     * user-info calls, so those requests share one tag.
     */
    protected String tag = Member01Activity.class.getSimpleName();

    private View loginView;
    private View memberView;
    View myQrCodeView;

    EditText emailInput, passwordInput;

    private CircularNetworkImageView memberImage;
    private CircularNetworkImageView myQrCodeMemberImage;
    private TextView nameView, lastnameView;
    private TextView qrNameView, qrLastnameView;
    private NetworkImageView qrImage;
    private View closeQrView;
    private View pointView, orderView;
    private TextView pointText, orderText;

    ListView listView;

    /**
     * These three stay null when the launch intent has no such extras or when the class name
     * cannot be resolved.
     */
    Class<?> afterLoginClass;
    String afterLoginLayoutName;
    String afterLoginLayoutCode;

    private CallbackManager callbackManager;

    /**
     * Holds the most recent cropped image; onDestroy deletes it if it still exists.
     */
    private File tempPhotoFile;
    /**
     * A fixed path handed to camera apps as their output target, and read back when the picker
     * returns without data.
     */
    private String photoPath = MyApplication.getInstance().storageRoot + "/member.jpg";
    /**
     * Set by handleTab before the permission request, so makeCall can still reach the number after
     * the permission dialog returns.
     */
    private String callUri;

    /**
     * Total number of menu rows: the theme's member tabs followed by the optional extra rows
     * assigned in initViews.
     */
    int menuCount = 0;

    @Override
    protected void initViews() {
        super.initViews();

        loginView = findViewById(R.id.viewLogin);
        memberView = findViewById(R.id.viewMember);
        myQrCodeView = findViewById(R.id.viewMyQRCode);
        emailInput = (EditText) findViewById(R.id.txtEmail);
        passwordInput = (EditText) findViewById(R.id.txtPassword);
        listView = (ListView) findViewById(R.id.listView);

        // The header is added as non-selectable, so taps on the profile area never reach the
        // menu's item click listener.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerView = inflater.inflate(R.layout.view_member_profile, null, false);
        listView.addHeaderView(headerView, null, false);

        headerView.findViewById(R.id.imgOpenQRCode).setOnClickListener(new ShowClickListener(this));
        memberImage = (CircularNetworkImageView) headerView.findViewById(R.id.imgMember);
        memberImage.setOnClickListener(new ChangeProfileClickListener(this));
        myQrCodeMemberImage = (CircularNetworkImageView) findViewById(R.id.imgMyQRCodeMember);
        nameView = (TextView) headerView.findViewById(R.id.lblName);
        lastnameView = (TextView) headerView.findViewById(R.id.lblLastname);
        qrNameView = (TextView) findViewById(R.id.lblMyQRCodeName);
        qrLastnameView = (TextView) findViewById(R.id.lblMyQRCodeLastname);
        qrImage = (NetworkImageView) findViewById(R.id.imgQRCode);
        closeQrView = findViewById(R.id.viewCloseMyQRCode);
        pointView = headerView.findViewById(R.id.viewPoint);
        orderView = headerView.findViewById(R.id.viewOrder);
        pointText = (TextView) headerView.findViewById(R.id.lblPoint);
        orderText = (TextView) headerView.findViewById(R.id.lblOrder);
        closeQrView.setOnClickListener(new HideClickListener(this));
        headerView.findViewById(R.id.btnEditProfile).setOnClickListener(new EditProfileClickListener(this));
        headerView.findViewById(R.id.btnChangePwd).setOnClickListener(new ChangePasswordClickListener(this));

        // The bold font is loaded from assets and applied to the four login-form buttons.
        Typeface font = Typeface.createFromAsset(this.getAssets(), "NotoSansThai-Bold.ttf");
        ((Button) findViewById(R.id.btnLogin)).setTypeface(font);
        ((Button) findViewById(R.id.btnForgotPassword)).setTypeface(font);
        ((Button) findViewById(R.id.btnRegister)).setTypeface(font);
        ((Button) findViewById(R.id.btnFacebook)).setTypeface(font);

        // The Facebook button is shown only when the flag is exactly 1; any other value hides it.
        if (MyApplication.getInstance().shopSettings.enableFacebookLogin == 1) {
            findViewById(R.id.btnFacebook).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btnFacebook).setVisibility(View.GONE);
        }

        // The adapter is attached before the row positions are assigned; the notifyDataSetChanged
        // call at the end of this method makes it pick up the final count.
        menuAdapter = new MenuAdapter(this, this);
        listView.setAdapter(menuAdapter);
        listView.setOnItemClickListener(new MenuItemClickListener(this));

        refreshProfile();

        // Guarantees a non-null list so the size() call below works when the theme defines no
        // member menu.
        if (app.accessChecker.memberMenu == null) {
            app.accessChecker.memberMenu = new ArrayList<>();
        }

        // Extra menu rows are placed after the theme's member menu tabs
        menuCount = app.accessChecker.memberMenu.size();
        // The position fields are static and so shared by every instance, which is why each
        // initViews resets them to -1 (row absent) first. Example: a member menu of 3 tabs with
        // coupon, points and cart all enabled gives positions 3, 4, 5, 6 and 7 and a menuCount of
        // 8. With only the cart enabled, the order rows are 3 and 4, the last row is 5 and
        // menuCount is 6.
        firstExtraMenuPosition = -1;
        secondExtraMenuPosition = -1;
        secondOrderMenuPosition =  -1;
        firstOrderMenuPosition = -1;
        lastMenuPosition = -1;
        if (hasCouponMenu()) {
            firstExtraMenuPosition = menuCount++;
        }
        if (app.shopSettings.pointsEnabled == 1) {
            secondExtraMenuPosition = menuCount++;
        }
        if (app.shopSettings.cartEnabled == 1) {
            firstOrderMenuPosition = menuCount++;
            secondOrderMenuPosition = menuCount++;
        }
        // The last extra row is always assigned, whatever the shop settings are.
        lastMenuPosition = menuCount++;

        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member01);

        // When splashShown is set, views are never bound and callbacks never registered. onResume
        // and onPause return early for the same reason.
        if (splashShown) {
            return;
        }
        // The request tag is set before initViews, because initViews calls refreshProfile.
        requestTag = tag;

        initViews();

        // callbackManager is only created here, so it stays null when Facebook login is off;
        // onActivityResult checks for that.
        if (MyApplication.getInstance().shopSettings.enableFacebookLogin == 1) {
            if (!FacebookSdk.isInitialized()) {
                FacebookSdk.sdkInitialize(getApplicationContext());
            }
            callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
        }

        // A missing extras bundle leaves layoutName and the after-login fields unchanged.
        if (getIntent() != null && getIntent().getExtras() != null) {
            layoutName = getIntent().getExtras().getString("layout_name");
            if (getIntent().getExtras().containsKey("after_login_class")) {
                String afterLoginClassName = getIntent().getExtras().getString("after_login_class");
                try {
                    // An unknown class name only prints a stack trace, and afterLoginClass stays
                    // null.
                    afterLoginClass = Class.forName(afterLoginClassName);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (getIntent().getExtras().containsKey("after_login_layout_code")) {
                afterLoginLayoutCode = getIntent().getExtras().getString("after_login_layout_code");
            }
            if (getIntent().getExtras().containsKey("after_login_layout_name")) {
                afterLoginLayoutName = getIntent().getExtras().getString("after_login_layout_name");
            }
        }

        // A null or empty layout name falls back to the localized member title.
        if (layoutName == null || layoutName.equals("")) {
            setToolbarTitle(getString(R.string.member));
        } else {
            setToolbarTitle(layoutName);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // This mirrors onResume, which only registers the receiver when splashShown is false, so
        // the two stay paired.
        if (!splashShown) {
            unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * Redraws login/member state from the current session. It is called from setup, resume,
     * refresh and a successful registration.
     */
    final void refreshProfile() {
        // The register prompt and button are hidden only when enableRegister is exactly 0.
        if(app.shopSettings.enableRegister == 0) {
            findViewById(R.id.lblRegisterMessage).setVisibility(View.GONE);
            findViewById(R.id.viewRegisterButton).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lblRegisterMessage).setVisibility(View.VISIBLE);
            findViewById(R.id.viewRegisterButton).setVisibility(View.VISIBLE);
        }

        if (ModuleResolver.appConfig != null) {
            loginView.setVisibility(View.GONE);
            memberView.setVisibility(View.VISIBLE);
            nameView.setText(ModuleResolver.appConfig.name);
            lastnameView.setText(ModuleResolver.appConfig.lastname);

            // The QR code URL is apiHostname + "/getUserQRCode/" + apiKey + "/" + sessionToken, so
            // it changes whenever the session token does.
            qrImage.setImageUrl(MyApplication.getInstance().apiHostname + "/getUserQRCode/" + MyApplication.getInstance().apiKey + "/" + ModuleResolver.appConfig.sessionToken, MyApplication.getInstance().getImageLoader());
            qrNameView.setText(ModuleResolver.appConfig.name);
            qrLastnameView.setText(ModuleResolver.appConfig.lastname);

            // The pattern groups digits by thousands using the default locale, so 1234567 is shown
            // as "1,234,567" and 950 as "950".
            DecimalFormat formatter = new DecimalFormat("#,###,###");
            if (app.shopSettings.pointsEnabled == 0) {
                pointView.setVisibility(View.GONE);
            } else {
                pointView.setVisibility(View.VISIBLE);
                pointText.setText(formatter.format(ModuleResolver.appConfig.point));
            }

            if (app.shopSettings.cartEnabled == 0) {
                orderView.setVisibility(View.GONE);
            } else {
                orderView.setVisibility(View.VISIBLE);
                // orderCount is shown as it stands when the profile is redrawn; it starts at 0.
                orderText.setText(formatter.format(orderCount));
            }

            // The bundled avatar is used when the user has no image object or the image has no
            // URL; both the header and the QR overlay get the same picture.
            if (ModuleResolver.appConfig.image == null || ModuleResolver.appConfig.image.url == null) {
                BitmapFactory.decodeResource(getResources(), R.drawable.member_avatar);
                memberImage.setImageResource(R.drawable.member_avatar);
                myQrCodeMemberImage.setImageResource(R.drawable.member_avatar);
            } else {
                memberImage.setImageUrl(ModuleResolver.appConfig.image.url, MyApplication.getInstance().getImageLoader());
                myQrCodeMemberImage.setImageUrl(ModuleResolver.appConfig.image.url, MyApplication.getInstance().getImageLoader());
            }
        } else {
            // Without a session only the login form is shown; the member fields keep whatever they
            // last held.
            loginView.setVisibility(View.VISIBLE);
            memberView.setVisibility(View.GONE);
        }
    }

    /**
     * When permission has to be requested, the result arrives in onRequestPermissionsResult under
     * 9001, which calls makeCall.
     */
    private void requestCallPermission() {
        if (ActivityCompat.checkSelfPermission(Member01Activity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(Member01Activity.this, new String[] {Manifest.permission.CALL_PHONE}, 9001);
        } else {
            makeCall();
        }
    }

    /**
     * makeCall checks the permission again because it is also reached after a denied request. A
     * denial, or any exception while building or starting the call, shows a toast instead.
     */
    private void makeCall() {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(callUri));
            if (ActivityCompat.checkSelfPermission(Member01Activity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "This device doesn't support call phone feature", Toast.LENGTH_LONG).show();
            } else {
                startActivity(intent);
            }
        } catch (Exception e) {
            Toast.makeText(this, "This device doesn't support call phone feature", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The trimmed email is written back into the field, so the value sent is the trimmed one; the
     * password is sent exactly as typed. The email is checked before the password, and the first
     * empty field stops the login with a message.
     */
    public void loginAction(View view) {
        emailInput.setText(emailInput.getText().toString().trim());
        if (TextUtils.isEmpty(emailInput.getText())) {
            showMessage("Please enter your email address.");
            return;
        }

        if (TextUtils.isEmpty(passwordInput.getText())) {
            showMessage("Please enter your password.");
            return;
        }

        co.app.common.util.ActivityPermissionHelper.hideKeyboard(this);
        // The login result is handled by LoginResultCallback, which is given this activity.
        UserAccount.login(this, emailInput.getText().toString(), passwordInput.getText().toString(), tag, new LoginResultCallback(this));
    }

    public void loginWithFacebookAction(View view) {
        // Logging out first makes the SDK start a new login with these read permissions; the
        // result comes back through onActivityResult and callbackManager.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    public void forgotPasswordAction(View view) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(getString(R.string.forgot_password_required_email));

        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not density-scaled.
        layoutParams.setMargins(15, 10, 15, 10);

        final EditText input = new EditText(this);
        input.setHint("yourname@email.com");
        input.setLayoutParams(layoutParams);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        layout.addView(input);
        alert.setView(layout);

        // The listener gets the EditText itself, so it reads whatever is typed when OK is pressed.
        alert.setPositiveButton(R.string.ok, new ForgotPasswordClickListener(this, input));
        alert.setNegativeButton(R.string.cancel, new CancelDialogClickListener(this));
        AlertDialog dialog = alert.create();
        dialog.show();

        // The dialog's message and button views can only be looked up after show(), and the
        // lookups may return null, so each one is styled only if found.
        TextView txtMessage = (TextView)dialog.findViewById(android.R.id.message);
        if (txtMessage != null) {
            Typeface font = Typeface.createFromAsset(this.getAssets(), "NotoSansThai-Regular.ttf");
            txtMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
            txtMessage.setTypeface(font);
        }
        Button positiveButton = (Button) dialog.findViewById(android.R.id.button1);
        Button negativeButton = (Button) dialog.findViewById(android.R.id.button2);
        if (positiveButton != null) {
            Typeface font = Typeface.createFromAsset(this.getAssets(), "NotoSansThai-Bold.ttf");
            positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
            positiveButton.setTypeface(font);
        }
        if (negativeButton != null) {
            Typeface font = Typeface.createFromAsset(this.getAssets(), "NotoSansThai-Bold.ttf");
            negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
            negativeButton.setTypeface(font);
        }
    }

    public void registerAction(View view) {
        Intent intent = new Intent(this, RegisterCustomFieldActivity.class);
        // A RESULT_OK under request code 1000 redraws the profile in onActivityResult.
        startActivityForResult(intent, 1000);
    }

    public void changePwdAction(View view) {
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        startActivity(intent);
    }

    public void editProfileAction(View view) {
        Intent intent = new Intent(this, EditProfileCustomFieldActivity.class);
        startActivityForResult(intent, 1001);
    }

    public void myCouponAction(View view) {
        Intent intent = new Intent(this, Coupon05Activity.class);
        // The coupon screen is opened with a fixed title and the flag that selects the user's own
        // coupons.
        intent.putExtra("layout_name", "Coupon");
        intent.putExtra("default_mycoupon", true);
        startActivity(intent);
    }

    /**
     * These are list positions for the optional menu rows, assigned in initViews; -1 marks a row
     * that is not shown.
     */
    static int firstExtraMenuPosition = -1, secondExtraMenuPosition = -1, firstOrderMenuPosition = -1, secondOrderMenuPosition = -1, lastMenuPosition = -1;

    MenuAdapter menuAdapter;

    /**
     * The "My coupon" row is offered when the shop's theme has a coupon module among its home tabs
     * or its more menu.
     */
    private boolean hasCouponMenu() {
        // Home tabs and the more menu are merged, and either list is skipped when null. Matching
        // is a case-insensitive substring test, so a layout code such as "Coupon05" counts. A tab
        // with a null layoutCode is ignored.
        List<ThemeSpecTab> all = new ArrayList<>();
        if (app.accessChecker.tabs != null) all.addAll(app.accessChecker.tabs);
        if (app.accessChecker.moreMenu != null) all.addAll(app.accessChecker.moreMenu);
        for (ThemeSpecTab tab : all) {
            if (tab.layoutCode != null && tab.layoutCode.toLowerCase().contains("coupon")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shown in the profile header when the cart is enabled.
     */
    int orderCount = 0;

    /**
     * Called with null by reloadData, e.g. after a logout, so the login form comes back.
     */
    @Override
    public void refresh(View v) {
        super.refresh(v);

        refreshProfile();
    }

    /**
     * The receiver is created along with the activity but only registered while the activity is
     * resumed.
     */
    BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

    @Override
    protected void onResume() {
        super.onResume();

        if (splashShown) {
            return;
        }

        // The profile is redrawn from the cached session first; user info is fetched only when
        // signed in, and the result goes to SelectionCallback.
        refreshProfile();

        // Screens opened from a named menu entry are tracked under "Menu - " plus that name;
        // otherwise they are tracked as "Member".
        if (layoutName != null && !layoutName.equals("")) {
            trackScreen("Menu - " + layoutName);
        } else {
            trackScreen("Member");
        }

        if (ModuleResolver.appConfig != null) {
            UserAccount.getUserInfo(this, tag, new SelectionCallback(this));
        }

        // Registered on every resume and unregistered in onPause, so the receiver is only active
        // while the screen is in the foreground. Android 13+ asks whether the receiver takes other
        // apps' broadcasts; this one only takes the app's own.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(refreshReceiver, new IntentFilter("chat_broadcast_receiver"), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(refreshReceiver, new IntentFilter("chat_broadcast_receiver"));
        }

        // menuAdapter is only built by initViews, so the null check covers any path where
        // initViews has not run.
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    public void changeProfileAction(View view) {
        requestPickImagePermission();
    }

    /**
     * When permission has to be requested, the result arrives under 9002, which calls pickImage
     * whether or not it was granted.
     */
    private void requestPickImagePermission() {
        if (ActivityCompat.checkSelfPermission(Member01Activity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(Member01Activity.this, new String[] {Manifest.permission.CAMERA}, 9002);
        } else {
            pickImage();
        }
    }

    /**
     * Camera entries are offered only when CAMERA is granted. Each app that handles
     * ACTION_IMAGE_CAPTURE gets its own explicit intent, each writing to photoPath. The gallery
     * pick is the chooser's main intent and the camera intents are added as extra entries, so
     * without the permission the chooser is titled "Pick image" and offers the gallery only.
     */
    private void pickImage() {
        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        final PackageManager packageManager = this.getPackageManager();
        final List<ResolveInfo> listCam;
        final String alsoTxt;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            alsoTxt = "";
        } else {
            alsoTxt = " or Take a photo";
            listCam = packageManager.queryIntentActivities(captureIntent, 0);
            for (ResolveInfo res : listCam) {
                final String packageName = res.activityInfo.packageName;
                final Intent intent = new Intent(captureIntent);
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(packageName);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file:///" + photoPath));
                cameraIntents.add(intent);
            }
        }

        Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_PICK);

        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Pick image" + alsoTxt);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));

        // The chosen image comes back to onActivityResult under request code 2000.
        startActivityForResult(chooserIntent, 2000);
    }

    Bitmap pickedBitmap = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook callback manager sees every result first; if it handles one, no other
        // branch runs.
        if (callbackManager != null && callbackManager.onActivityResult(requestCode, resultCode, data)) {
            return;
        }

        // A successful registration (request 1000) only triggers a redraw; any other result code
        // is ignored.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                refreshProfile();
            }
        } else if (requestCode == 2000) {
            if (resultCode == RESULT_OK) {
                final Uri imageUri;
                // A camera app that wrote to EXTRA_OUTPUT may return no data, so the fixed camera
                // path is used instead.
                if (data == null || data.getData() == null) {
                    // No data returned: use the camera output file
                    imageUri = Uri.parse("file:///" + photoPath);
                } else {
                    imageUri = data.getData();
                }

                if (imageUri != null) {
                    // The crop is written to a file in the cache directory with a random
                    // 10-character name, capped at 500 by 500 and forced to a square. Its result
                    // comes back to this method.
                    Crop.of(imageUri, Uri.fromFile(new File(getCacheDir(), co.common.util.android.RandomStrings.generate(10))))
                            .withMaxSize(500, 500)
                            .asSquare()
                            .start(this);
                }
            }
        } else if (requestCode == 6709) {
            if (resultCode == RESULT_OK) {
                // If the cropped file cannot be decoded, the bitmap is null and nothing more
                // happens: no preview and no upload.
                tempPhotoFile = new File(Crop.getOutput(data).getPath());
                pickedBitmap = BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath());
                if (pickedBitmap != null) {

                    // Both avatars show the new picture right away, before the upload task runs.
                    memberImage.setImageBitmap(pickedBitmap);
                    myQrCodeMemberImage.setImageBitmap(pickedBitmap);

                    new ProfileUploadTask(this).execute();
                }
            } else if (resultCode == 404) {
                Toast.makeText(this, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both branches run whatever the grant result is. makeCall rechecks the permission itself,
        // and pickImage falls back to a gallery-only chooser without CAMERA.
        switch (requestCode) {
            case 9001:
                makeCall();
                break;

            case 9002:
                pickImage();
                break;
        }
    }

    public void pointHistoryAction(View view) {
        startActivity(new Intent(this, PointHistoryActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Back first closes the QR overlay if it is open, and only leaves the screen when it is
        // already hidden.
        if (myQrCodeView.getVisibility() == View.VISIBLE) {
            myQrCodeView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only the file from the last crop is deleted here.
        if (tempPhotoFile != null && tempPhotoFile.exists()) {
            tempPhotoFile.delete();
        }
    }

    /**
     * The badge is sized from a dimension resource and aligned to the top-right corner of the
     * imgMenu view inside the given layout, then shifted by -4 dp up and -8 dp right. On a density
     * of 2.0, for example, that is a -8 px top margin and a -16 px right margin.
     */
    ImageView addBadgeView(RelativeLayout view) {
        final float scale = getResources().getDisplayMetrics().density;

        final int circleSize = (int) getResources().getDimension(R.dimen.icon_badge_size);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(circleSize, circleSize);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.imgMenu);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.imgMenu);
        layoutParams.setMargins(0, (int) (-4.0F * scale), (int) (scale * -8.0F), 0);

        ImageView badgeView = new ImageView(this);
        badgeView.setLayoutParams(layoutParams);
        view.addView(badgeView);
        return badgeView;
    }

    /**
     * The count comes from the default shared preferences under "badge_notification". A positive
     * count becomes a numbered badge with equal padding on every side; zero or a missing value
     * hides the view.
     */
    void updateBadge(ImageView badgeView) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs.getInt("badge_notification", 0) > 0) {
            Drawable badge = new BadgeDrawable.Builder()
                    .type(BadgeDrawable.TYPE_NUMBER)
                    .number(prefs.getInt("badge_notification", 0))
                    .padding(getResources().getDimensionPixelOffset(R.dimen.little_margin_gap), getResources().getDimensionPixelOffset(R.dimen.little_margin_gap), getResources().getDimensionPixelOffset(R.dimen.little_margin_gap), getResources().getDimensionPixelOffset(R.dimen.little_margin_gap), 0.0F)
                    .build();
            badgeView.setImageDrawable(badge);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    /**
     * Type 29 tabs carry a JSON layoutParam with "type" and "value". Malformed JSON only prints a
     * trace, and an unknown type only records the tracking event; both then return without
     * starting anything. Every other tab is resolved from its comma-separated layoutCode.
     */
    void handleTab(ThemeSpecTab tab) {
        // Type 29 is a direct action (call, dial, e-mail, website, browser, LINE)
        if (tab.type == 29) {
            try {
                JSONObject params = new JSONObject(tab.layoutParam);
                String value = params.optString("value");
                trackEvent("ui_action", params.optString("type"), value);
                if (params.optString("type").equals("calling")) {
                    // The number is stored before the permission request so that makeCall can use
                    // it later.
                    callUri = "tel:" + value;
                    requestCallPermission();
                } else if (params.optString("type").equals("dial")) {
                    try {
                        String dial = "tel:" + value;
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(dial)));
                    } catch (Exception e) {
                        Toast.makeText(this, "This device doesn't support call phone feature", Toast.LENGTH_LONG).show();
                    }
                } else if (params.optString("type").equals("email")) {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", value, null));
                    startActivity(Intent.createChooser(emailIntent, "Send email..."));
                } else if (params.optString("type").equals("website")) {
                    Intent intent = new Intent(this, WebsiteActivity.class);
                    intent.putExtra("website_url", value);
                    intent.putExtra("layout_name", tab.name);
                    startActivity(intent);
                } else if (params.optString("type").equals("browser")) {
                    String url = value;
                    if (!value.startsWith("http")) {
                        url = "http://" + value;
                    }
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else if (params.optString("type").equals("line")) {
                    // The value is inserted as the last path segment of the LINE profile URL.
                    String url = String.format("http://line.me/ti/p/%s", value);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        // The entry at categoryPos names the module; the entries after it are joined back into the
        // sub-path.
        String[] paramArray = tab.layoutCode.split(",");

        // Position of the module name within the tab code
        int categoryPos = 0;
        String code = tab.layoutCode.toLowerCase();
        // Example: for the code "ProductCategory,A,B" with layoutParam {"category":"5"} there is a
        // single non-zero id, so categoryPos becomes 1, the module is "A" and the sub-path is "B".
        // With "0" or "1,2" as the category, categoryPos stays 0, the module is "ProductCategory"
        // and the sub-path is "A,B".
        if (code.contains("productcategory") || code.contains("informationcategory")
                || code.contains("ebookcategory") || code.contains("eventcategory")
                || code.contains("radiocategory") || code.contains("newscategory")
                || code.contains("locationcategory") || code.contains("contactuscategory")
                || code.contains("videocategory") || code.contains("pointcategory")) {
            if (tab.layoutParam != null && !tab.layoutParam.equals("")) {
                try {
                    JSONObject layoutParam = new JSONObject(tab.layoutParam);
                    // A missing "category" key throws here, which is caught and leaves categoryPos
                    // at 0.
                    String categoryIds = layoutParam.getString("category");
                    String[] categories = categoryIds.split(",");
                    // A single category id other than "0" shifts the module name to the second
                    // entry, if there is one.
                    if (categories.length == 1 && !categories[0].equals("0") && paramArray.length > 1) {
                        categoryPos = 1;
                    }
                    if (categories.length <= 0 && paramArray.length > 1) {
                        categoryPos = 1;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        String subPath = "";
        // With categoryPos 0 and the code "News,3,7", the sub-path becomes "3,7"; if the chosen
        // entry is the last one, the sub-path is empty.
        for (int i = categoryPos + 1, pathLen = paramArray.length; i < pathLen; i++) {
            if (!subPath.equals("")) {
                subPath += ",";
            }
            subPath += paramArray[i];
        }

        // A website tab with "outside" set to 1 opens its URL in an external viewer and stops
        // here. An "outside" of 0, or a JSON error, falls through to open the website module like
        // any other tab.
        if (paramArray[categoryPos].toLowerCase().equals("website")) {
            try {
                JSONObject weblayoutParam = new JSONObject(tab.layoutParam);
                int outside = weblayoutParam.optInt("outside", 0);

                if (outside == 1) {
                    String url = weblayoutParam.optString("url");
                    if (!url.startsWith("http")) {
                        url = "http://" + url;
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (paramArray[categoryPos].toLowerCase().equals("getpoint01") && ModuleResolver.appConfig == null) {
            Intent intent = new Intent().setClassName(this, ModuleResolver.findModuleClass(Member01Activity.class.getSimpleName()));
            intent.putExtra("layout_name", "Member");
            startActivity(intent);
            return;
        }
        // The module class is found from the module name plus "Activity"; the sub-path, tab name
        // and raw layoutParam are passed on as extras.
        final Intent activityIntent = new Intent().setClassName(this, ModuleResolver.findModuleClass(paramArray[categoryPos] + "Activity"));
        activityIntent.putExtra("layout_code", subPath);
        activityIntent.putExtra("layout_name", tab.name);
        activityIntent.putExtra("layout_param", tab.layoutParam);
        startActivity(activityIntent);
    }
}
