/*
 * Runs the first login screen, which offers username login, registration, Facebook login and
 * skipping. Each of these is wired to a small listener class that calls back into one of the
 * screen's action methods. onCreate sets up Facebook when the shop settings enable it and then
 * runs initViews, which shows or hides buttons by those settings and paints the stored background
 * image. Successful login, Facebook sign-in and registration all end in skipAction, which opens
 * the menu activity chosen by the app's layout type and finishes this screen.
 */
package com.garronia.module.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.lib.image.util.BitmapColorUtil;
import co.lib.image.util.BitmapLoader;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.dialog.LoginDialog;
import com.garronia.menulayout.BGBottomColumnScrollActivity;
import com.garronia.menulayout.DashboardMenuLayoutActivity;
import com.garronia.menulayout.DashboardPortalMenuLayoutActivity;
import com.garronia.menulayout.DashboardSingleLineMenuLayoutActivity;
import com.garronia.menulayout.LineMenuLayoutActivity;
import com.garronia.menulayout.LineRightMenuLayoutActivity;
import com.garronia.menulayout.MainTabActivity;
import com.garronia.menulayout.MultipleColumnListMenuActivity;
import com.garronia.menulayout.SmartListCenterMenuActivity;
import com.garronia.menulayout.SmartListMenuActivity;
import com.garronia.menulayout.SmartListRightMenuActivity;
import com.garronia.menulayout.SportListMenuActivity;
import com.garronia.menulayout.TextListMenuLayoutActivity;
import com.garronia.module.member.RegisterCustomFieldActivity;
import com.garronia.single_theme.AbstractActivity;

import java.util.Arrays;

public class LoginFirstPageActivity extends AbstractActivity {
	/**
	 * Tag of this screen's requests (login, Facebook login, forgot password), so leaving the
	 * screen cancels only them.
	 */
	final String tag = LoginFirstPageActivity.class.getSimpleName();

	/**
	 * Last username submitted in the login dialog; LoginDialogCallback sets it and loginAction
	 * passes it to the next LoginDialog. It is null before the first attempt.
	 */
	String email;
	
	private Button loginButton;
	private Button registerButton;
	private Button facebookButton;
	private ImageView screenImage;
	/**
	 * Created only when Facebook login is enabled and null otherwise, which is why
	 * onActivityResult checks it for null.
	 */
	private CallbackManager callbackManager;
	/**
	 * Package-private so SkipLayoutListener can measure the label and set its rounded background.
	 */
	TextView skipLabel;

	/**
	 * FUNCTION CALL AFTER CLICK FORGOT PASSWORD BUTTON
	 */
	final void forgotPasswordAction() {

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(getString(R.string.forgot_password_required_email));

		// The input is wrapped in a LinearLayout so the margins on its LinearLayout.LayoutParams
		// take effect inside the dialog.
		LinearLayout ll = new LinearLayout(this);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are raw pixels: 15 left and right, 10 top and bottom.
		llp.setMargins(15, 10, 15, 10);
		final EditText emailET = new EditText(this);
		emailET.setHint("yourname@email.com");
		emailET.setLayoutParams(llp);
		emailET.setInputType(InputType.TYPE_CLASS_TEXT);
		ll.addView(emailET);
		alert.setView(ll);

		// The OK listener keeps the EditText so it can read the address when clicked, and keeps
		// this activity so it can show messages and send the request.
		alert.setPositiveButton(R.string.ok, new ForgotPasswordClickListener(this, emailET));
		alert.setNegativeButton(R.string.cancel, new ForgotPasswordCancelListener(this));

		final AlertDialog alertDialog = alert.create();
		// The message and button views are only looked up after show(), so the styling below must
		// stay after this call.
		alertDialog.show();

		// Each view is styled only when found, so a missing view is skipped rather than failing.
		TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
		if (messageText != null) {
			Typeface typeAcme = Typeface.createFromAsset(getAssets(), "NotoSansThai-Regular.ttf");
			// The size is set in pixels because getDimension already converts the dimen resource
			// to pixels.
			messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_medium));
			messageText.setTypeface(typeAcme);
		}

		// button1 and button2 are the platform ids of the positive and negative dialog buttons.
		Button positive = (Button) alertDialog.findViewById(android.R.id.button1);
		Button negative = (Button) alertDialog.findViewById(android.R.id.button2);
		if (positive != null) {
			Typeface typeAcme = Typeface.createFromAsset(getAssets(),"NotoSansThai-Bold.ttf");
			positive.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
			positive.setTypeface(typeAcme);
		}
		if (negative != null) {
			Typeface typeAcme = Typeface.createFromAsset(getAssets(),"NotoSansThai-Bold.ttf");
			negative.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
			negative.setTypeface(typeAcme);

		}

	}

	// INIT FACEBOOK LOGIN PROCESS
	private void initFacebookLogin() {

		// INIT FACEBOOK CALLBACK
		if (MyApplication.getInstance().shopSettings.enableFacebookLogin == 1) {

			// The SDK is initialised only once per process; later visits to this screen reuse it.
			if (!FacebookSdk.isInitialized()) {
				FacebookSdk.sdkInitialize(getApplicationContext());
			}
			callbackManager = CallbackManager.Factory.create();
			// The callback is registered on the shared LoginManager; results reach it through
			// callbackManager in onActivityResult.
			LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
		}
	}

	/**
	 * Called from onCreate after setContentView, so findViewById can find the layout's views.
	 */
	@Override
	protected void initViews() {
		loginButton = (Button) findViewById(R.id.btnLogin);
		registerButton = (Button) findViewById(R.id.btnRegister);
		facebookButton = (Button) findViewById(R.id.btnFacebook);
		skipLabel = (TextView) findViewById(R.id.lblSkip);
		screenImage = (ImageView) findViewById(R.id.screenImageView);
		
		//BUTTON LISTENER
		loginButton.setOnClickListener(new LoginClickListener(this));
		registerButton.setOnClickListener(new RegisterClickListener(this));
		facebookButton.setOnClickListener(new FacebookClickListener(this));
		skipLabel.setOnClickListener(new SkipClickListener(this));
		
		//SET BACKGROUND
		skipLabel.getViewTreeObserver().addOnGlobalLayoutListener(new SkipLayoutListener(this));

		// Set BG image
		app.backgroundBitmap = BitmapLoader.load(app.storageRoot + "/" + app.accessChecker.appInfo.backgroundImage);
		// The status bar colour is set only from Lollipop on and only when the background image
		// loaded. It is the image's average colour passed through shade with 0.3.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			if(app.backgroundBitmap!=null) {
				int statusBarColor = BitmapColorUtil.averageColor(app.backgroundBitmap);
				getWindow().setStatusBarColor(
						BitmapColorUtil.shade(statusBarColor, 0.3f));
			}
		}
		// This runs even when the bitmap failed to load and is null.
		screenImage.setImageBitmap(app.backgroundBitmap);

		//DISPLAY SKIP BUTTON
		if (MyApplication.getInstance().shopSettings.enableSkipLogin == 1) skipLabel.setVisibility(View.VISIBLE);
		else skipLabel.setVisibility(View.GONE);
		
		//REGISTER / FACEBOOK BUTTON DISPLAY CONFIG
		LinearLayout.LayoutParams layoutParams;
		// The Facebook button can only appear when registration is also on. With registration off,
		// both buttons are hidden and the login button takes the full width, with weight 1 and no
		// margins.
		if(MyApplication.getInstance().shopSettings.enableRegister==1) {
			
			registerButton.setVisibility(View.VISIBLE);
			
			if (MyApplication.getInstance().shopSettings.enableFacebookLogin == 1) {
				facebookButton.setVisibility(View.VISIBLE);
			} else {
				facebookButton.setVisibility(View.GONE);
			}
			
		} else {
			
			registerButton.setVisibility(View.GONE);
			facebookButton.setVisibility(View.GONE);
			
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.weight = 1;
			layoutParams.setMargins(0,0,0,0);
			loginButton.setLayoutParams(layoutParams);
		}
		
	}
	
	//LOGIN WITH USERNAME AND PASSWORD
	public void loginAction(View v) {
		// Passes the last username, which is null on the first attempt, and a callback that sends
		// the login request.
		LoginDialog loginDialog = new LoginDialog(this,email,new LoginDialogCallback(this));
		loginDialog.show();
	}

	//LOGIN WITH FACEBOOK
	public void loginWithFacebookAction(View v) {
		// Logging out first drops any current Facebook session, so each press starts a fresh login
		// asking for the profile and email permissions.
		LoginManager.getInstance().logOut();
		LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
	}

	//REGISTER
	public void registerAction(View v) {
		// Request code 1000 is also used by the Facebook sign-up in FacebookUserCallback, so
		// onActivityResult treats both results the same way.
		Intent intent = new Intent(this, RegisterCustomFieldActivity.class);
		startActivityForResult(intent,1000);
	}
	
	//HANDLE RESULT FOR FACEBOOK LOGIN AND REGISTER
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// callbackManager is only created when facebook login is enabled
		if(callbackManager == null || !callbackManager.onActivityResult(requestCode, resultCode, data)) {
			
			// Reached only when the Facebook callback manager did not consume the result. A
			// registration page returning RESULT_OK with code 1000 counts as signed in and moves
			// on.
			if(requestCode == 1000 && resultCode == Activity.RESULT_OK) {
				//REGISTER SUCCESSFULLY
				skipAction(null);
			}
		}
	}
	
	//SKIP
	public void skipAction(View v) {
		
		//ACTION BASED ON LAYOUT CONFIG
		Intent intent = null;
		
		// Each supported layoutType picks one menu activity; for example, "TAB" opens
		// MainTabActivity. An unknown value leaves intent null, and the user stays on this screen.
		if(app.accessChecker.appInfo.layoutType.equals("TAB")) {
			intent = new Intent(this,MainTabActivity.class);
		} else if(app.accessChecker.appInfo.layoutType.equals("DASHBOARD")) {
			intent = new Intent(this, DashboardMenuLayoutActivity.class);
		} else if(app.accessChecker.appInfo.layoutType.equals("LINE")) {
			intent = new Intent(this, LineMenuLayoutActivity.class);
		} else if(app.accessChecker.appInfo.layoutType.equals("RIGHT_LINE")) {
			intent = new Intent(this, LineRightMenuLayoutActivity.class);
		} else if(app.accessChecker.appInfo.layoutType.equals("MENU_LIST")) {
			intent = new Intent(this, TextListMenuLayoutActivity.class);
		} else if(app.accessChecker.appInfo.layoutType.equals("DASHBOARD_PORTAL")) {
			intent = new Intent(this,DashboardPortalMenuLayoutActivity.class);
		}else if(app.accessChecker.appInfo.layoutType.equals("SMART_LIST")) {
			intent = new Intent(this, SmartListMenuActivity.class);
		}else if(app.accessChecker.appInfo.layoutType.equals("SMART_LIST_RIGHT")) {
			intent = new Intent(this, SmartListRightMenuActivity.class);
		}else if(app.accessChecker.appInfo.layoutType.equals("SMART_LIST_CENTER")) {
			intent = new Intent(this, SmartListCenterMenuActivity.class);
		}else if(app.accessChecker.appInfo.layoutType.equals("SPORT_LIST")) {
			intent = new Intent(this, SportListMenuActivity.class);
		}else if(app.accessChecker.appInfo.layoutType.equals("DASHBOARD_SINGLE_LINE")) {
			intent = new Intent(this, DashboardSingleLineMenuLayoutActivity.class);
		}else if(app.accessChecker.appInfo.layoutType.equals("MULTI_COLUMN_LIST")) {
			intent = new Intent(this, MultipleColumnListMenuActivity.class);
		}else if(app.accessChecker.appInfo.layoutType.equals("BG_BOTTOM_COLUMN_SCROLL")) {
			intent = new Intent(this, BGBottomColumnScrollActivity.class);
		}

		if(intent!=null) {
			startActivity(intent);
			// Finishing removes the login screen from the back stack, so Back from the menu does
			// not return here.
			finish();
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_firstpage);

		// Facebook setup and views are initialised only when splashShown is false.
		if (!splashShown) {
			// Sets the inherited requestTag to this screen's tag before Facebook setup and the
			// views are made.
			requestTag = tag;

			if (MyApplication.getInstance().shopSettings.enableFacebookLogin == 1) {
				initFacebookLogin();
			}
			initViews();
		}
	}
}
