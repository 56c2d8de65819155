/*
 * Runs the change-password screen. onCreate inflates the layout and, unless splashShown is set,
 * initViews binds the labels, fields and their TextInputLayouts. submitAction first clears old
 * errors and then checks the form. If all three fields are filled and the new and confirm values
 * match, it hashes each one with app.saltKey and passes them to UserAccount.changePassword under
 * this screen's tag, with a ChangePasswordResultListener that receives the outcome. cancelAction
 * only closes the screen.
 */
package com.garronia.module.member;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import co.common.util.android.RandomStrings;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.UserAccount;
import com.garronia.single_theme.AbstractActivity;

public class ChangePasswordActivity extends AbstractActivity{
	
	/**
	 * Holds the simple class name, "ChangePasswordActivity"; it serves both as requestTag and as
	 * the tag given to changePassword, so submit requests fall under the group this screen
	 * cancels.
	 */
	protected String tag = ChangePasswordActivity.class.getSimpleName();
	
	private TextView oldPasswordLabel;
	private TextView newPasswordLabel;
	private TextView confirmPasswordLabel;
	
	/**
	 * Read again on every submit; their text is used as typed, with no trimming.
	 */
	EditText oldPasswordField;
	EditText newPasswordField;
	EditText confirmPasswordField;

	/**
	 * Each layout carries the error text for its field, so validation messages appear under the
	 * field that failed.
	 */
	private TextInputLayout oldPasswordLayout;
	private TextInputLayout newPasswordLayout;
	private TextInputLayout confirmPasswordLayout;
	
	/**
	 * Takes a View, as a click handler does; it finishes the activity without sending anything.
	 */
	public void cancelAction(View v){
		finish();
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		setToolbarTitle(this.getString(R.string.change_password));
		
		oldPasswordLayout = (TextInputLayout)findViewById(R.id.inputLayoutOldPwd);
		newPasswordLayout = (TextInputLayout)findViewById(R.id.inputLayoutNewPwd);
		confirmPasswordLayout = (TextInputLayout)findViewById(R.id.inputLayoutConfPwd);
		
		oldPasswordLabel = (TextView)findViewById(R.id.lblOldPassword);
		newPasswordLabel = (TextView)findViewById(R.id.lblNewPassword);
		confirmPasswordLabel = (TextView)findViewById(R.id.lblConfPassword);
		
		oldPasswordField = (EditText)findViewById(R.id.txtOldPassword);
		newPasswordField = (EditText)findViewById(R.id.txtNewPassword);
		confirmPasswordField = (EditText)findViewById(R.id.txtConfPassword);

		// The two-argument Html.fromHtml exists only from API 24 (N); older devices take the
		// one-argument form. Both branches add a red asterisk after each label to mark the field
		// as required.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			oldPasswordLabel.setText(Html.fromHtml(getString(R.string.old_password) + " <span style='color: red;'>*</span>", Html.FROM_HTML_MODE_COMPACT));
			newPasswordLabel.setText(Html.fromHtml(getString(R.string.new_password) + " <span style='color: red;'>*</span>", Html.FROM_HTML_MODE_COMPACT));
			confirmPasswordLabel.setText(Html.fromHtml(getString(R.string.confirm_password) + " <span style='color: red;'>*</span>", Html.FROM_HTML_MODE_COMPACT));
		} else {
			oldPasswordLabel.setText(Html.fromHtml(getString(R.string.old_password) + " <span style='color: red;'>*</span>"));
			newPasswordLabel.setText(Html.fromHtml(getString(R.string.new_password) + " <span style='color: red;'>*</span>"));
			confirmPasswordLabel.setText(Html.fromHtml(getString(R.string.confirm_password) + " <span style='color: red;'>*</span>"));
		}
		
		// Loaded from assets on each initViews call; the regular face goes to both buttons and the
		// bold face to the three input layouts.
		Typeface robotoLight = Typeface.createFromAsset(getAssets(), "NotoSansThai-Regular.ttf");
		Typeface cacheDefault = Typeface.createFromAsset(getAssets(), "NotoSansThai-Bold.ttf");
		Button submitButton = (Button)findViewById(R.id.btnSubmit);
		submitButton.setTypeface(robotoLight);
		
		Button cancelButton = (Button)findViewById(R.id.btnCancel);
		cancelButton.setTypeface(robotoLight);

		oldPasswordLayout.setTypeface(cacheDefault);
		newPasswordLayout.setTypeface(cacheDefault);
		confirmPasswordLayout.setTypeface(cacheDefault);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		// When the inherited splashShown flag is set, no view is bound and the handlers below have
		// nothing to work on.
		if (!splashShown) {
			// Leaving this screen cancels only its own requests.
			requestTag = tag;
			initViews();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		trackScreen("Member Change Password");
	}
	
	public void submitAction(View v) {

		// Clearing all three first keeps an error from an earlier submit from staying on a field
		// the user has since filled.
		oldPasswordLayout.setErrorEnabled(false);
		newPasswordLayout.setErrorEnabled(false);
		confirmPasswordLayout.setErrorEnabled(false);
		
		// If any field is empty, each empty one gets its own message, so the user sees every gap
		// at once; the mismatch check waits until all three are filled.
		if(TextUtils.isEmpty(oldPasswordField.getText().toString()) || TextUtils.isEmpty(newPasswordField.getText().toString()) || TextUtils.isEmpty(confirmPasswordField.getText().toString())){
			if(TextUtils.isEmpty(oldPasswordField.getText().toString())){
				oldPasswordLayout.setErrorEnabled(true);
				oldPasswordLayout.setError(this.getString(R.string.form_field_fillin_required));
			}
			if(TextUtils.isEmpty(newPasswordField.getText().toString())){
				newPasswordLayout.setErrorEnabled(true);
				newPasswordLayout.setError(this.getString(R.string.form_field_fillin_required));
			}
			if(TextUtils.isEmpty(confirmPasswordField.getText().toString())){
				confirmPasswordLayout.setErrorEnabled(true);
				confirmPasswordLayout.setError(this.getString(R.string.form_field_fillin_required));
			}
		} else {
			// Plain text is compared before hashing, so the match is exact and case-sensitive:
			// "abc" and "abc " differ. On a match, the confirm value is hashed and sent along with
			// the other two.
			if(!newPasswordField.getText().toString().equals(confirmPasswordField.getText().toString())){
				confirmPasswordLayout.setErrorEnabled(true);
				confirmPasswordLayout.setError(this.getString(R.string.error_password_mismatch_confirm_password));

			} else {
				// Each password is salted and hashed before it is sent, as at login
				UserAccount.changePassword(this, RandomStrings.hash(oldPasswordField.getText().toString().concat(app.saltKey)), RandomStrings.hash(newPasswordField.getText().toString().concat(app.saltKey)), RandomStrings.hash(confirmPasswordField.getText().toString().concat(app.saltKey)), tag, new ChangePasswordResultListener(this));
			}
		}
		
	}
}
