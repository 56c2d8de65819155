/*
 * Member registration form. initViews binds the fixed fields, puts a red asterisk on the required
 * labels, hides sections according to the shop settings and builds extra input views from the JSON
 * list of custom field definitions. registerAction trims and checks every input and collects
 * missing required fields and other problems into two lists. It builds a UserAccount and a map of
 * custom values and submits them only when both lists are empty. The birthday is held in year_x,
 * month_x and day_x: RegisterDateSetListener sets them, they are saved and restored across
 * recreation, and they seed the date picker.
 */
package com.garronia.module.member;

import android.app.DatePickerDialog;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import co.app.common.util.ActivityPermissionHelper;
import co.app.common.util.EmailValidator;
import co.common.util.android.RandomStrings;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.component.CustomFieldView;
import com.garronia.fragment.DatePickerFragment;
import com.garronia.model.UserAccount;
import com.garronia.single_theme.AbstractFragmentActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration form. The fixed fields are shown or hidden by the shop settings' member flags, and
 * extra fields are built from the customFieldsJson settings. Validation gathers every problem into one message
 * before anything is submitted.
 */
public class RegisterCustomFieldActivity extends AbstractFragmentActivity {
	/**
	 * Serves both as the request tag for this screen and as the tag passed with the registration
	 * request.
	 */
	protected String tag = RegisterCustomFieldActivity.class.getSimpleName();
	
	private LinearLayout customFieldContainer;
	
	/**
	 * These section containers are hidden as a whole in initViews, depending on the shop setting
	 * flags.
	 */
	private View codeView;
	private View birthdayView;
	private View genderView;
	private View telephoneView;
	
	private TextView lblTelephone;
	private TextView lblEmail;
	private TextView lblPassword;
	private TextView lblConfPassword;
	
	private TextView lblCode;
	private TextView lblFirstname;
	private TextView lblLastname;
	
	private EditText txtCode;
	private EditText txtName;
	private EditText txtLastname;
	private EditText txtTelephone;
	private EditText txtEmail;
	private EditText txtPassword;
	private EditText txtConfPassword;
	
	private CheckBox chkSpecifyBirthday;
	private RadioGroup rdoGender;
	/**
	 * Package-visible so that RegisterDateSetListener can write the formatted birthday onto it.
	 */
	Button btnDOB;
	
	private UserAccount data = null;
	
	/**
	 * The picked birthday, with a 1-based month. A value of 0 in any part means no date has been
	 * picked, and then no birthday is submitted.
	 */
	int year_x, month_x, day_x;
	
	/**
	 * One slot for each entry in customFieldsJson. An entry whose type is not handled leaves its
	 * slot null, and both loops in registerAction skip null slots.
	 */
	private CustomFieldView[] customFieldViews;
	
	/**
	 * Filled from the fb_id extra. It can become null when that extra is absent, and
	 * registerAction then sends an empty string.
	 */
	private String facebookId = "";
	
	/**
	 * Hides the keyboard before finishing so it does not stay open after the screen closes.
	 * Nothing on the form is kept.
	 */
	public void cancelAction(View v) {
		ActivityPermissionHelper.hideKeyboard(RegisterCustomFieldActivity.this);
		finish();
	}

	@Override
	protected void initViews() {
		super.initViews();
		
		// Container that receives one CustomFieldView for each handled custom field, in settings
		// order.
		customFieldContainer = (LinearLayout) findViewById(R.id.viewCustomField);
		
		codeView = (View) findViewById(R.id.viewCode);
		birthdayView = (View) findViewById(R.id.viewBirthday);
		genderView = (View) findViewById(R.id.viewGender);
		telephoneView = (View) findViewById(R.id.viewTelephone);
		
		lblTelephone = (TextView) findViewById(R.id.lblTelephone);
		lblEmail = (TextView) findViewById(R.id.lblEmail);
		lblPassword = (TextView) findViewById(R.id.lblPassword);
		lblConfPassword = (TextView) findViewById(R.id.lblConfPassword);
		
		lblCode = (TextView) findViewById(R.id.lblCode);
		lblFirstname = (TextView) findViewById(R.id.lblFirstname);
		lblLastname = (TextView) findViewById(R.id.lblLastname);
		
		txtCode = (EditText) findViewById(R.id.txtCode);
		txtName = (EditText) findViewById(R.id.txtName);
		txtLastname = (EditText) findViewById(R.id.txtLastname);
		txtTelephone = (EditText) findViewById(R.id.txtTelephone);
		txtEmail = (EditText) findViewById(R.id.txtEmail);
		txtPassword = (EditText) findViewById(R.id.txtPassword);
		txtConfPassword = (EditText) findViewById(R.id.txtConfPassword);
		
		
		// The Html.fromHtml form that takes flags exists only from Android N, so older versions
		// use the one-argument form. Both branches add a red asterisk to mark the field as
		// required.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			lblEmail.setText(Html.fromHtml(getString(R.string.email) + " <span style='color: red;'>*</span>", Html.FROM_HTML_MODE_COMPACT));
			lblPassword.setText(Html.fromHtml(getString(R.string.password) + " <span style='color: red;'>*</span>", Html.FROM_HTML_MODE_COMPACT));
			lblConfPassword.setText(Html.fromHtml(getString(R.string.confirm_password) + " <span style='color: red;'>*</span>", Html.FROM_HTML_MODE_COMPACT));
			lblFirstname.setText(Html.fromHtml(getString(R.string.firstname) + " <span style='color: red;'>*</span>", Html.FROM_HTML_MODE_COMPACT));
			lblLastname.setText(Html.fromHtml(getString(R.string.lastname) + " <span style='color: red;'>*</span>", Html.FROM_HTML_MODE_COMPACT));
		} else {
			lblEmail.setText(Html.fromHtml(getString(R.string.email) + " <span style='color: red;'>*</span>"));
			lblPassword.setText(Html.fromHtml(getString(R.string.password) + " <span style='color: red;'>*</span>"));
			lblConfPassword.setText(Html.fromHtml(getString(R.string.confirm_password) + " <span style='color: red;'>*</span>"));
			lblFirstname.setText(Html.fromHtml(getString(R.string.firstname) + " <span style='color: red;'>*</span>"));
			lblLastname.setText(Html.fromHtml(getString(R.string.lastname) + " <span style='color: red;'>*</span>"));
		}
		
		
		// The date button starts hidden and appears only while chkSpecifyBirthday is checked.
		chkSpecifyBirthday		= (CheckBox) findViewById(R.id.chkSpecifyBirthday);
		btnDOB = (Button) findViewById(R.id.btnDOB);
		btnDOB.setVisibility(View.GONE);	
		
		// The same bold asset font is applied to the date button and to both action buttons.
		Typeface tf = Typeface.createFromAsset(getAssets(),"NotoSansThai-Bold.ttf");		
		btnDOB.setTypeface(tf);
		
		Button btnCancel				= (Button) findViewById(R.id.btnCancel);
		Button btnRegister				= (Button) findViewById(R.id.btnRegister);
		btnCancel.setTypeface(tf);
		btnRegister.setTypeface(tf);
		
		// Toggling the box changes only visibility. A picked date stays in year_x, month_x and
		// day_x, but registerAction ignores it while the box is unchecked.
		chkSpecifyBirthday.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) btnDOB.setVisibility(View.VISIBLE);
				else           btnDOB.setVisibility(View.GONE);
			}
		});
		
		rdoGender				= (RadioGroup) findViewById(R.id.rdoGender);
		
		// The member code is hidden if either flag is 0, and registerAction sends txtCode only
		// when both flags are 1.
		if (app.shopSettings.useMemberCode == 0 || app.shopSettings.showMemberCode == 0) 
			codeView.setVisibility(View.GONE);
		
		// Hidden sections are also left out at submit: with showBirthday 0 the dob is null, and
		// with showGender 0 the sex is 0.
		if (app.shopSettings.showBirthday == 0) 
			birthdayView.setVisibility(View.GONE);
		
		if (app.shopSettings.showGender == 0) 
			genderView.setVisibility(View.GONE);
		
		/*
		showTelephone = 0 hide
		requireTelephone = 0 optional
		requireTelephone = 1 required
		*/
		if (app.shopSettings.showTelephone == 0) {
			telephoneView.setVisibility(View.GONE);
		} else {
			// An optional telephone gets a label with an option marker. A required one gets the
			// red asterisk, and registerAction then reports it when empty.
			if (app.shopSettings.requireTelephone == 0) {
				lblTelephone.setText(R.string.telephone_number_with_option);
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					lblTelephone.setText(Html.fromHtml(
							getString(R.string.telephone_number_field) + " <span style='color: red;'>*</span>",
							Html.FROM_HTML_MODE_COMPACT));
				} else {
					lblTelephone.setText(Html.fromHtml(
							getString(R.string.telephone_number_field) + " <span style='color: red;'>*</span>"));
				}
			}
		}
		
		
		
		try {
			// customFieldsJson must parse as a JSON array. A JSONException from bad JSON, or from
			// an entry missing type, key, label or is_required, stops the loop at that entry.
			// Views added before it stay, and later slots stay null. If the array itself fails to
			// parse, customFieldViews stays null.
			JSONArray customFields = new JSONArray(app.shopSettings.customFieldsJson);
			
			// Sized by the number of entries, so index i in the views matches entry i in the
			// settings.
			customFieldViews = new CustomFieldView[customFields.length()];
			
			
			for (int i = 0; i < customFields.length(); i++) {
				JSONObject field = customFields.optJSONObject(i);
				
				// Each entry needs type, key, label and is_required, where 1 means required. Only
				// six type strings are recognised; any other type gets no view.
				if (field.getString("type").equals("text")) {
					CustomFieldView c = new CustomFieldView(this);
					c.setupTextField(field.getString("key"), field.getString("label"), field.getInt("is_required") == 1);
					customFieldViews[i] = c;
					customFieldContainer.addView(c);
				} else if (field.getString("type").equals("email")) {
					CustomFieldView c = new CustomFieldView(this);
					c.setupEmailField(field.getString("key"), field.getString("label"), field.getInt("is_required") == 1);
					customFieldViews[i] = c;
					customFieldContainer.addView(c);
				} else if (field.getString("type").equals("textarea")) {
					CustomFieldView c = new CustomFieldView(this);
					c.setupTextAreaField(field.getString("key"), field.getString("label"), field.getInt("is_required") == 1);
					customFieldViews[i] = c;
					customFieldContainer.addView(c);
				} else if (field.getString("type").equals("single_choose")) {
					CustomFieldView c = new CustomFieldView(this);
					// Choice fields take their options from the optional values array. Without it
					// the field gets an empty option list.
					String values[] = new String[0];
					
					if (field.has("values")) {
						JSONArray jArray = field.getJSONArray("values");
						values = new String[jArray.length()];
						for (int j = 0; j < jArray.length(); j++) {
							values[j] = jArray.getString(j);
						}
					}
					
					c.setupSingleChoiceField(field.getString("key"), field.getString("label"), field.getInt("is_required") == 1, values);
					customFieldViews[i] = c;
					customFieldContainer.addView(c);
				} else if (field.getString("type").equals("multiple_choose")) {
					CustomFieldView c = new CustomFieldView(this);
					String values[] = new String[0];
					
					if (field.has("values")) {
						JSONArray jArray = field.getJSONArray("values");
						values = new String[jArray.length()];
						for (int j = 0; j < jArray.length(); j++) {
							values[j] = jArray.getString(j);
						}
					}
					
					c.setupMultipleChoiceField(field.getString("key"), field.getString("label"), field.getInt("is_required") == 1, values);
					customFieldViews[i] = c;
					customFieldContainer.addView(c);
				} else if (field.getString("type").equals("date")) {
					CustomFieldView c = new CustomFieldView(this);
					c.setupDateField(field.getString("key"), field.getString("label"), field.getInt("is_required") == 1);
					customFieldViews[i] = c;
					customFieldContainer.addView(c);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Created once for each activity instance and reused by every picker that showDatePickerDialog
	 * opens.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new RegisterDateSetListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before the splash check, so the screen has content even when the rest
		// of onCreate is skipped.
		setContentView(R.layout.activity_register_customfield);
		
		// When splashShown is set, views are never bound and everything below is skipped.
		if (splashShown) return;
		// Leaving this screen cancels only its own requests.
		requestTag = tag;
		
		initViews();
		setToolbarTitle(getString(R.string.register));
		
		// Without extras the form starts empty. With extras, as after a Facebook sign-in, first
		// name, last name and email are prefilled.
		if (getIntent() == null || getIntent().getExtras() == null) 
			return;
		
		facebookId = getIntent().getStringExtra("fb_id");
		txtName.setText(getIntent().getStringExtra("name"));
		txtLastname.setText(getIntent().getStringExtra("lastname"));
		txtEmail.setText(getIntent().getStringExtra("email"));
		
		// The email is locked and greyed only when via_facebook is true and an email was actually
		// supplied. A Facebook user with no email can still type one.
		if (getIntent().getBooleanExtra("via_facebook", false) && !TextUtils.isEmpty(txtEmail.getText())) {
			txtEmail.setEnabled(false);
			txtEmail.setBackgroundResource(R.drawable.bg_lightgrey_container_drop_shadow);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// A missing key reads as 0. When no date was picked, the strict, non-lenient parse rejects
		// month 00, so the button keeps its text.
		year_x = savedInstanceState.getInt("year");
		month_x = savedInstanceState.getInt("month");
		day_x = savedInstanceState.getInt("day");
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		sdf.setLenient(false);
		SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
		try {
			String date = "";
			date = String.format(Locale.getDefault(), "%04d-%02d-%02d", year_x, month_x, day_x);
			Date d = sdf.parse(date);
			btnDOB.setText(sdf2.format(d));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		trackScreen("Member Register");
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Only the birthday parts are saved here so that onRestoreInstanceState can rebuild the
		// button label.
		savedInstanceState.putInt("year", year_x);
		savedInstanceState.putInt("month", month_x);
		savedInstanceState.putInt("day", day_x);
	}
	
	/**
	 * Every check runs before anything is decided, so one tap reports all problems. "Basic" errors
	 * are empty required fields; "advanced" errors are bad email formats and a password mismatch.
	 * For example, an empty last name plus mismatched passwords gives the required-field header
	 * with "- " and the last-name label, then a blank line, then the "and review" header with the
	 * mismatch line.
	 */
	public void registerAction(View v) {
		int errBasicCount = 0;
		String errBasicList = "";
		int errAdvCount = 0;
		String errAdvList = "";
		boolean showBasicError = false;
		boolean showAdvError = false;
		
		ActivityPermissionHelper.hideKeyboard(RegisterCustomFieldActivity.this);
		
		// Trimmed values are written back into the fields, so validation and the submitted data
		// both use them. The two password fields are not trimmed.
		txtName.setText(txtName.getText().toString().trim());
		txtLastname.setText(txtLastname.getText().toString().trim());
		txtEmail.setText(txtEmail.getText().toString().trim());
		txtTelephone.setText(txtTelephone.getText().toString().trim());
		
		if (TextUtils.isEmpty(txtName.getText().toString())) {
			showBasicError = true;
			++errBasicCount;
			// A newline goes before every entry except the first, so the list has no leading or
			// trailing break.
			if (errBasicCount > 1) errBasicList += "\n";
			errBasicList += "- " + getString(R.string.firstname);
			txtName.setError(getString(R.string.form_field_fillin_required));
		}
		
		if (TextUtils.isEmpty(txtLastname.getText().toString())) {
			showBasicError = true;
			++errBasicCount;
			if (errBasicCount > 1) errBasicList += "\n";
			errBasicList += "- " + getString(R.string.lastname);
			txtLastname.setError(getString(R.string.form_field_fillin_required));
		}
		
		if (TextUtils.isEmpty(txtEmail.getText().toString())) {
			showBasicError = true;
			++errBasicCount;
			if (errBasicCount > 1) errBasicList += "\n";
			errBasicList += "- " + getString(R.string.email);
			txtEmail.setError(getString(R.string.form_field_fillin_required));
		} else {
			// The format is checked only when the email is non-empty, so an empty email is
			// reported once, as missing.
			if (!EmailValidator.isValid(txtEmail.getText().toString())) {
				showAdvError = true;
				++errAdvCount;
				if (errAdvCount > 1) errAdvList += "\n";
				errAdvList += "- " + getString(R.string.error_invalid_email_address);
				txtEmail.setError(getString(R.string.error_invalid_email_address));
			}
		}
		
		if (TextUtils.isEmpty(txtPassword.getText().toString())) {
			showBasicError = true;
			++errBasicCount;
			if (errBasicCount > 1) errBasicList += "\n";
			errBasicList += "- " + getString(R.string.password);
			txtPassword.setError(getString(R.string.form_field_fillin_required));
		}
		
		if (TextUtils.isEmpty(txtConfPassword.getText().toString())) {
			showBasicError = true;
			++errBasicCount;
			if (errBasicCount > 1) errBasicList += "\n";
			errBasicList += "- " + getString(R.string.confirm_password);
			txtConfPassword.setError(getString(R.string.form_field_fillin_required));
		}
		
		if (TextUtils.isEmpty(txtTelephone.getText().toString())) {
			// An empty telephone is an error only when the field is both shown and required.
			if (app.shopSettings.showTelephone == 1 && app.shopSettings.requireTelephone == 1) {
				showBasicError = true;
				++errBasicCount;
				if (errBasicCount > 1) errBasicList += "\n";
				errBasicList += "- " + getString(R.string.telephone_number_hint);
				txtTelephone.setError(getString(R.string.form_field_fillin_required));
			}
		}
		
		// Two empty passwords count as matching here, although each is already reported as
		// missing. A mismatch puts its inline error on the password field, not on the
		// confirmation.
		if (!txtPassword.getText().toString().equals(txtConfPassword.getText().toString())) {
			showAdvError = true;
			++errAdvCount;
			if (errAdvCount > 1) errAdvList += "\n";
			errAdvList += "- " + getString(R.string.error_password_mismatch_confirm_password);
			txtPassword.setError(getString(R.string.error_password_mismatch_confirm_password));
		}
		
		if (customFieldViews != null)
			for (int i = 0; i < customFieldViews.length; i++) {
				CustomFieldView cField = customFieldViews[i];
				// Slots for unhandled or unbuilt entries are null.
				if (cField == null) continue;
				
				if (cField.isRequired()) {
					// text, textarea, email and single_choose hold one string, and null or ""
					// counts as missing. multiple_choose needs at least one selection, and date
					// needs a non-null date. These last two add only a list entry, with no inline
					// error.
					if (cField.getType().equals("text")
							|| cField.getType().equals("textarea")
							|| cField.getType().equals("email")
							|| cField.getType().equals("single_choose")) {
						if (cField.getValue() == null || cField.getValue().equals("")) {
							showBasicError = true;
							++errBasicCount;
							if (errBasicCount > 1) errBasicList += "\n";
							errBasicList += "- " + cField.getLabel();
							cField.setError(getString(R.string.form_field_fillin_required));
						}
					} else if (cField.getType().equals("multiple_choose")) {
						if (cField.getValues() == null || cField.getValues().length == 0) {
							showBasicError = true;
							++errBasicCount;
							if (errBasicCount > 1) errBasicList += "\n";
							errBasicList += "- " + cField.getLabel();
						}
					} else if (cField.getType().equals("date")) {
						if (cField.getValueDate() == null) {
							showBasicError = true;
							++errBasicCount;
							if (errBasicCount > 1) errBasicList += "\n";
							errBasicList += "- " + cField.getLabel();
						}
					}
				}
				
				// A custom email field is format-checked even when it is optional, but only if it
				// is filled. The check uses the trimmed value, while customData later stores the
				// untrimmed value.
				if (cField.getType().equals("email") && cField.getValue() != null && !cField.getValue().equals("")) {
					if (!EmailValidator.isValid(cField.getValue().trim())) {
						showAdvError = true;
						++errAdvCount;
						if (errAdvCount > 1) errAdvList += "\n";
						errAdvList += "- " + String.format(getString(R.string.error_invalid_email_address_for_field), cField.getLabel());
						cField.setError(getString(R.string.error_invalid_email_address));
					}
				}
			}
		
		String errorMessage = "";
		
		// Basic errors come first. The advanced header wording changes between "and review" and
		// "review" depending on whether basic errors come before it.
		if (showBasicError) {
			errorMessage += getString(R.string.error_enter_all_required_field) + "\n";
			errorMessage += errBasicList; 
		}
		
		if (showAdvError) {
			if (showBasicError) {
				errorMessage += "\n\n";
				errorMessage += getString(R.string.error_and_review_some_information_below) + "\n";
				errorMessage += errAdvList;
			} else {
				errorMessage += getString(R.string.error_review_some_information_below) + "\n";
				errorMessage += errAdvList;
			}
		}
		
		// The request is sent only when neither error kind was found. Otherwise the whole
		// collected message is shown in a single dialog.
		if (!showAdvError && !showBasicError) {
			data = new UserAccount();
			// The code is sent only when the code field was shown, which needs both flags to be 1.
			if (app.shopSettings.useMemberCode == 1 && app.shopSettings.showMemberCode == 1) data.code = txtCode.getText().toString();
			data.name = txtName.getText().toString();
			data.lastname = txtLastname.getText().toString();
			data.telephone = txtTelephone.getText().toString();
			data.email = txtEmail.getText().toString();
			// Only the hash of password plus the app's salt goes into data. Changing the concat
			// order changes every hash.
			data.password = RandomStrings.hash(txtPassword.getText().toString().concat(app.saltKey));
			// The radio buttons map to 0 for N/A, 1 for male and 2 for female. If no button is
			// checked, sex keeps the value that new UserAccount() gave it.
			if (app.shopSettings.showGender == 1) {
				if      (rdoGender.getCheckedRadioButtonId() == R.id.rdoGenderNA)     data.sex = 0;
				else if (rdoGender.getCheckedRadioButtonId() == R.id.rdoGenderMale)   data.sex = 1;
				else if (rdoGender.getCheckedRadioButtonId() == R.id.rdoGenderFemale) data.sex = 2;
			} else
				data.sex = 0;
			
			if (app.shopSettings.showBirthday == 1) {
				// The birthday is sent only when the box is checked and all three parts are
				// non-zero. Locale.US keeps the digits ASCII, so month 3 and day 5 become
				// "-03-05".
				if (chkSpecifyBirthday.isChecked() && year_x > 0 && month_x > 0 && day_x > 0) {
					String birthday = String.format(Locale.US, "%04d-%02d-%02d", year_x, month_x, day_x);
					data.dob = birthday;
				} else {
					data.dob = null;
				}
			} else 
				data.dob = null;
			
			// Keyed by each field's key. Because HashMap.put replaces values, two entries with the
			// same key keep only the later field's value.
			Map<String, Object> customData = new HashMap<>();
			
			if (customFieldViews != null)
				for (int i = 0; i < customFieldViews.length; i++) {
					CustomFieldView cField = customFieldViews[i];
					if (cField == null) continue;
					if (cField.getType().equals("text")
							|| cField.getType().equals("textarea")
							|| cField.getType().equals("email")
							|| cField.getType().equals("single_choose")) {
						customData.put(cField.getKey(), cField.getValue());
					} else if (cField.getType().equals("multiple_choose")) {
							customData.put(cField.getKey(), cField.getValues());
					} else if (cField.getType().equals("date")) {
						// An unset date is sent as an empty string rather than null.
						if (cField.getValueDate() == null)
							customData.put(cField.getKey(), "");
						else
							customData.put(cField.getKey(), cField.getValueDate());
					}
				}
			
			// Not via Facebook (or no fb_id extra): an empty fb_id.
			data.fbId = facebookId == null ? "" : facebookId;
			
			// The tag ties the request to this screen, and RegisterCallback receives the reply for
			// this activity.
			UserAccount.registerCustomFields(
		          this, data, customData, tag, new RegisterCallback(this)
		      );
		} else 
			showSimpleMessage(errorMessage);
	}
	
	/**
	 * Opens the picker at the chosen birthday when all three parts are set, turning the 1-based
	 * month back into the picker's 0-based index (3 becomes 2). Otherwise it opens at today's
	 * date.
	 */
	public void showDatePickerDialog(View v) {	
	    DatePickerFragment newDatePickerFragment = new DatePickerFragment();
	    Bundle args = new Bundle();
	    if (year_x > 0 && month_x > 0 && day_x > 0) {
	    	args.putInt("year", year_x);  
	  		args.putInt("month", month_x - 1);  
	  		args.putInt("day", day_x);
	    } else {
	    	final Calendar c = Calendar.getInstance(); 
	  		args.putInt("year", c.get(Calendar.YEAR));  
	  		args.putInt("month", c.get(Calendar.MONTH));  
	  		args.putInt("day", c.get(Calendar.DAY_OF_MONTH));
	    }
	    newDatePickerFragment.setArguments(args);
	    newDatePickerFragment.setOnDateSetListener(dateSetListener);
	    // The chosen date goes to dateSetListener. "datePicker" is the fragment's tag in the
	    // support fragment manager.
	    newDatePickerFragment.show(getSupportFragmentManager(), "datePicker");
	}
}
