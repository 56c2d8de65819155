/*
 * Runs the edit-profile form. onCreate calls initViews, which binds the views, shows or hides the
 * telephone, birthday and gender parts according to app.shopSettings, and then calls
 * loadProfileFields. That method fills the fields from ModuleResolver.appConfig and builds one
 * CustomFieldView per entry of customFieldsJson, adding each to the container and to
 * customFieldViews at the same index. The birthday lives in birthYear, birthMonth and birthDay,
 * with a 1-based month; these are set from the stored dob, from the date picker through
 * EditProfileDateSetListener, or from saved instance state. submitAction gathers missing required
 * fields and bad email values into one message, or else builds a UserAccount and a params map and
 * sends them with UserAccount.editCustomFields.
 */
package com.garronia.module.member;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import co.app.common.util.ActivityPermissionHelper;
import co.app.common.util.EmailValidator;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.component.CustomFieldView;
import com.garronia.fragment.DatePickerFragment;
import com.garronia.model.UserAccount;
import com.garronia.single_theme.AbstractFragmentActivity;
import com.garronia.util.ModuleResolver;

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
 * Profile form for name, last name, optional telephone, gender and birthday, plus custom fields
 * built from the shop settings' customFieldsJson.
 */
public class EditProfileCustomFieldActivity extends AbstractFragmentActivity {

	/**
	 * Used as requestTag and as the tag of the editCustomFields request.
	 */
	protected String tag = EditProfileCustomFieldActivity.class.getSimpleName();

	/**
	 * Shows the chosen birthday as "MMM dd, yyyy"; initViews starts it hidden.
	 */
	Button dobButton;
	/**
	 * All three stay zero until a birthday is loaded, picked or restored; showDatePickerDialog
	 * treats any zero as no date and opens on today.
	 */
	int birthYear;
	int birthMonth;
	int birthDay;

	private EditText firstNameField;
	private EditText lastNameField;
	private EditText telephoneField;
	
	private CheckBox birthdayCheckBox;
	private RadioGroup genderGroup;

	private View birthdayView;
	private View genderView;
	private View telephoneView;
	
	private TextView telephoneLabel;
	private TextView firstNameLabel;
	private TextView lastNameLabel;
	/**
	 * Slot i matches entry i of customFieldsJson; an entry with an unknown type leaves its slot
	 * null, which is why both loops in submitAction skip nulls. If the JSON text itself fails to
	 * parse, the array is never created and stays null.
	 */
	private CustomFieldView[] customFieldViews;
	private LinearLayout customFieldContainer;


	/**
	 * Rebuilt from the form on each valid submit.
	 */
	private UserAccount profile = null;

	/**
	 * Needs every view bound first; initViews calls it last, after genderGroup is found.
	 */
	private void loadProfileFields(){

		firstNameField.setText(ModuleResolver.appConfig.name);
		lastNameField.setText(ModuleResolver.appConfig.lastname);

		// When the telephone is hidden, the field stays empty and is later sent as "".
		if(app.shopSettings.showTelephone == 1){
			telephoneField.setText(ModuleResolver.appConfig.telephone);
		}

		if(app.shopSettings.showGender == 1){
			
			// Stored values 0, 1 and 2 select N/A, male and female; any other value leaves the
			// group unchecked.
			switch(ModuleResolver.appConfig.sex){
				case 0:
					genderGroup.check(R.id.rdoGenderNA);
					break;
				case 1:
					genderGroup.check(R.id.rdoGenderMale);
					break;
				case 2:
					genderGroup.check(R.id.rdoGenderFemale);
					break;
			}
		}

		if(app.shopSettings.showBirthday == 1){
			// Null, "" and "0000-00-00" all count as no birthday, so the checkbox is cleared.
			if(ModuleResolver.appConfig.dob != null && !ModuleResolver.appConfig.dob.equals("") && !ModuleResolver.appConfig.dob.equals("0000-00-00")){
				birthdayCheckBox.setChecked(true);

				Calendar c = Calendar.getInstance(); 
				// Locale.US fixes the month names and digits; for example, "1990-03-07" gives
				// birthYear 1990, birthMonth 3 and birthDay 7, and the button shows "Mar 07,
				// 1990".
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				SimpleDateFormat simpleDateFormatDisplay = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
				try {
					Date dobObj = simpleDateFormat.parse(ModuleResolver.appConfig.dob);
					c.setTime(dobObj);

					birthYear = c.get(Calendar.YEAR);
					// birthMonth is kept 1-based
					birthMonth = c.get(Calendar.MONTH) + 1;
					birthDay = c.get(Calendar.DAY_OF_MONTH); 

					dobButton.setText(simpleDateFormatDisplay.format(dobObj));
				} catch (Exception ex){
					// The parse runs before any field is assigned, so on failure the birth values
					// keep what they held before.
					birthdayCheckBox.setChecked(false);						
				}

			}
			else{
				birthdayCheckBox.setChecked(false);
			}
		}

		try{

			// Each entry is an object with type, key, label and is_required, plus an optional
			// values array for the choice types. A JSONException stops the loop at that entry, but
			// fields already added stay on screen.
			JSONArray j = new JSONArray(app.shopSettings.customFieldsJson);
			customFieldViews = new CustomFieldView[j.length()];
			for(int i=0;i<j.length();i++){
				JSONObject json = j.optJSONObject(i);

				if(json.getString("type").equals("text")){

					CustomFieldView cfv = new CustomFieldView(this);

					// A stored value is prefilled only if the key exists, is not JSON null and is
					// not the literal string "null"; otherwise the field starts empty.
					if(ModuleResolver.appConfig.fields.has(json.getString("key"))  && !ModuleResolver.appConfig.fields.isNull(json.getString("key")) && !ModuleResolver.appConfig.fields.getString(json.getString("key")).equals("null")){
						cfv.setupTextField(json.getString("key"), json.getString("label"), json.getInt("is_required") == 1, ModuleResolver.appConfig.fields.getString(json.getString("key")));
					}else {
						cfv.setupTextField(json.getString("key"), json.getString("label"), json.getInt("is_required") == 1);	
					}
					customFieldViews[i] = cfv;
					customFieldContainer.addView(cfv);
				}
				else if(json.getString("type").equals("email")){

					CustomFieldView cfv = new CustomFieldView(this);

					if(ModuleResolver.appConfig.fields.has(json.getString("key"))  && !ModuleResolver.appConfig.fields.isNull(json.getString("key")) && !ModuleResolver.appConfig.fields.getString(json.getString("key")).equals("null")){
						cfv.setupEmailField(json.getString("key"), json.getString("label"), json.getInt("is_required") == 1, ModuleResolver.appConfig.fields.getString(json.getString("key")));
					}else {
						cfv.setupEmailField(json.getString("key"), json.getString("label"), json.getInt("is_required") == 1);	
					}
					customFieldViews[i] = cfv;
					customFieldContainer.addView(cfv);
				}
				else if(json.getString("type").equals("textarea")){

					CustomFieldView cfv = new CustomFieldView(this);

					if(ModuleResolver.appConfig.fields.has(json.getString("key"))  && !ModuleResolver.appConfig.fields.isNull(json.getString("key")) && !ModuleResolver.appConfig.fields.getString(json.getString("key")).equals("null")){
						cfv.setupTextAreaField(json.getString("key"), json.getString("label"), json.getInt("is_required") == 1, ModuleResolver.appConfig.fields.getString(json.getString("key")));
					}else {
						cfv.setupTextAreaField(json.getString("key"), json.getString("label"), json.getInt("is_required") == 1);	
					}
					customFieldViews[i] = cfv;
					customFieldContainer.addView(cfv);
				}
				else if(json.getString("type").equals("single_choose")){

					CustomFieldView cfv = new CustomFieldView(this);

					// The choice options come from "values"; when it is absent, the field gets an
					// empty option list.
					String [] labels = new String[]{};

					if(json.has("values"))
					{
						JSONArray ar = json.getJSONArray("values");
						labels = new String[ar.length()];
						for(int ix=0;ix<ar.length();ix++) {
							labels[ix] = ar.getString(ix);
						}
					}

					if(ModuleResolver.appConfig.fields.has(json.getString("key"))  && !ModuleResolver.appConfig.fields.isNull(json.getString("key")) && !ModuleResolver.appConfig.fields.getString(json.getString("key")).equals("null"))
					{
						cfv.setupSingleChoiceField(json.getString("key"), json.getString("label"), json.getInt("is_required") == 1, labels,  ModuleResolver.appConfig.fields.getString(json.getString("key")));
					}
					else {
						cfv.setupSingleChoiceField(json.getString("key"), json.getString("label"), json.getInt("is_required") == 1, labels);	
					}
					customFieldViews[i] =  cfv;
					customFieldContainer.addView(cfv);
				}
				else if(json.getString("type").equals("multiple_choose")){

					CustomFieldView cfv = new CustomFieldView(this);

					String [] labels = new String[]{};

					if(json.has("values"))
					{
						JSONArray ar = json.getJSONArray("values");
						labels = new String[ar.length()];
						for(int ix=0;ix<ar.length();ix++) {
							labels[ix] = ar.getString(ix);
						}
					}

					// A stored value for this type is a JSON array held as a string, and an empty
					// string also counts as nothing stored. For example, "[\"A\",\"B\"]" gives
					// defaultLabels {"A","B"}. Text that does not parse as an array throws a
					// JSONException, which ends the loop.
					if(ModuleResolver.appConfig.fields.has(json.getString("key"))  && !ModuleResolver.appConfig.fields.get(json.getString("key")).equals("")  &&  !ModuleResolver.appConfig.fields.isNull(json.getString("key")) && !ModuleResolver.appConfig.fields.getString(json.getString("key")).equals("null"))
					{
						JSONArray jx = new JSONArray(ModuleResolver.appConfig.fields.getString(json.getString("key")));

						String [] defaultLabels = new String[jx.length()];
						for(int ix=0;ix<defaultLabels.length;ix++) {
							defaultLabels[ix] = jx.getString(ix);
						}
						cfv.setupMultipleChoiceField(json.getString("key"), json.getString("label"), json.getInt("is_required") == 1, labels,  defaultLabels);	
					}
					else {
						cfv.setupMultipleChoiceField(json.getString("key"), json.getString("label"), json.getInt("is_required") == 1, labels);	
					}
					customFieldViews[i] =  cfv;
					customFieldContainer.addView(cfv);
				}
				else if(json.getString("type").equals("date")){

					CustomFieldView cfv = new CustomFieldView(this);
					if(ModuleResolver.appConfig.fields.has(json.getString("key")) && !ModuleResolver.appConfig.fields.isNull(json.getString("key")) && !ModuleResolver.appConfig.fields.getString(json.getString("key")).equals("null")){
						// A value that does not parse with this pattern falls back to an empty
						// date field instead of failing the whole form.
						SimpleDateFormat sdf = new SimpleDateFormat("y-MM-d");
						try {
							cfv.setupDateField(json.getString("key"), json.getString("label"), json.getInt("is_required") == 1, sdf.parse(ModuleResolver.appConfig.fields.getString(json.getString("key"))));
						} catch (ParseException e) {
							cfv.setupDateField(json.getString("key"), json.getString("label"), json.getInt("is_required") == 1);	
						}
					}else {
						cfv.setupDateField(json.getString("key"), json.getString("label"), json.getInt("is_required") == 1);	
					}
					customFieldViews[i] = cfv;
					customFieldContainer.addView(cfv);
				}
			}
		}
		catch(JSONException je){
			// Errors are only logged; the form stays usable with whatever fields were built.
			je.printStackTrace();
		}

	}

	public void cancelAction(View v)
	{
		// Hides the keyboard before finishing so it does not stay open over the previous screen.
		ActivityPermissionHelper.hideKeyboard(this);
		finish();
	}

	@Override
	protected void initViews() {
		super.initViews();
		setToolbarTitle(this.getString(R.string.edit_profile));


		firstNameField = (EditText)findViewById(R.id.txtName);
		lastNameField = (EditText)findViewById(R.id.txtLastname);
		telephoneField = (EditText)findViewById(R.id.txtTelephone);
		// These wrapper views are shown or hidden further down according to the shop settings.
		birthdayView = (View)findViewById(R.id.viewBirthday);
		telephoneView = (View)findViewById(R.id.viewTelephone);
		genderView = (View)findViewById(R.id.viewGender);
		customFieldContainer = (LinearLayout)findViewById(R.id.viewCustomField);

		telephoneLabel = (TextView)findViewById(R.id.lblTelephone);
		firstNameLabel = (TextView)findViewById(R.id.lblFirstname);
		lastNameLabel = (TextView)findViewById(R.id.lblLastname);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			firstNameLabel.setText(Html.fromHtml(getString(R.string.firstname) + " <span style='color: red;'>*</span>", Html.FROM_HTML_MODE_COMPACT));
		} else {
			firstNameLabel.setText(Html.fromHtml(getString(R.string.firstname) + " <span style='color: red;'>*</span>"));
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			lastNameLabel.setText(Html.fromHtml(getString(R.string.lastname) + " <span style='color: red;'>*</span>", Html.FROM_HTML_MODE_COMPACT));
		} else {
			lastNameLabel.setText(Html.fromHtml(getString(R.string.lastname) + " <span style='color: red;'>*</span>"));
		}
		birthdayCheckBox = (CheckBox)findViewById(R.id.chkSpecifyBirthday);
		dobButton = (Button)findViewById(R.id.btnDOB);
		dobButton.setVisibility(View.GONE);

		Typeface robotoCondensedRegular = Typeface.createFromAsset(getAssets(), "NotoSansThai-Regular.ttf");
		Typeface cacheDefault = Typeface.createFromAsset(getAssets(), "NotoSansThai-Bold.ttf");
		dobButton.setTypeface(cacheDefault);

		Button submitButton = (Button)findViewById(R.id.btnSubmit);
		submitButton.setTypeface(robotoCondensedRegular);
		Button cancelButton = (Button)findViewById(R.id.btnCancel);
		cancelButton.setTypeface(robotoCondensedRegular);
		// Registered before loadProfileFields, so the setChecked calls made there reach this
		// listener whenever the checked state changes.
		birthdayCheckBox.setOnCheckedChangeListener(new EditProfileCheckedChangeListener(this));

		// There are three cases: a showTelephone of 0 hides the whole row, any nonzero
		// requireTelephone adds the red asterisk, and otherwise the label marks the field as
		// optional.
		if(app.shopSettings.showTelephone == 0){
			telephoneView.setVisibility(View.GONE);
		}
		else if(app.shopSettings.requireTelephone != 0)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				telephoneLabel.setText(Html.fromHtml(getString(R.string.telephone_number_field) + " <span style='color: red;'>*</span>", Html.FROM_HTML_MODE_COMPACT));
			} else {
				telephoneLabel.setText(Html.fromHtml(getString(R.string.telephone_number_field) + " <span style='color: red;'>*</span>"));
			}
		}
		else
		{
			telephoneLabel.setText(R.string.telephone_number_with_option);
		}

		if(app.shopSettings.showBirthday == 0){
			birthdayView.setVisibility(View.GONE);
		}else{
			birthdayView.setVisibility(View.VISIBLE);
		}

		if(app.shopSettings.showGender == 0){
			genderView.setVisibility(View.GONE);
		}else{
			genderView.setVisibility(View.VISIBLE);
		}

		// Bound here because loadProfileFields, called next, checks a button in this group.
		genderGroup = (RadioGroup)findViewById(R.id.rdoGender);

		loadProfileFields();


	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{	
		// Only passes the call to the parent class; this screen adds no result handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_profile_custom_field);
		if (!splashShown) {
			// Leaving this screen cancels only its own requests.
			requestTag = tag;
			initViews();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The keys "year", "month" and "day" must match those written in onSaveInstanceState. The
		// month stays 1-based, so 1990, 3, 7 formats as "1990-03-07" and then shows as "Mar 07,
		// 1990".
		birthYear = savedInstanceState.getInt("year");
		birthMonth = savedInstanceState.getInt("month");
		birthDay = savedInstanceState.getInt("day");


		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		SimpleDateFormat simpleDateFormatDisplay = new SimpleDateFormat("MMM dd, yyyy", Locale.US);

		try {
			Date dobObj = simpleDateFormat.parse(String.format(Locale.getDefault(), "%04d-%02d-%02d", birthYear, birthMonth, birthDay));

			dobButton.setText(simpleDateFormatDisplay.format(dobObj));

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		trackScreen("Member Edit Profile");
	}

	/**
	 * Saves the selected birthday.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// The values are stored exactly as held, with a 1-based month, for onRestoreInstanceState
		// to read back.
		savedInstanceState.putInt("year", birthYear);
		savedInstanceState.putInt("month", birthMonth);
		savedInstanceState.putInt("day", birthDay);
	}
	

    /**
     * The same listener instance, built around this activity, is handed to each new picker
     * fragment.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new EditProfileDateSetListener(this);
    
	/**
	 * Passes the starting date to DatePickerFragment through arguments. The fragment is shown
	 * under the tag "datePicker".
	 */
	public void showDatePickerDialog(View v) {
		DatePickerFragment newFragment = new DatePickerFragment();

		Bundle args = new Bundle();
		// A date is reused only if all three parts are positive; for example, 1990/3/7 opens the
		// picker on month index 2.
		if(birthYear >0 && birthMonth > 0 && birthDay > 0)
		{
			// The picker takes a 0-based month
			args.putInt("year", birthYear);
			args.putInt("month", birthMonth - 1);
			args.putInt("day", birthDay);
		}
		else
		{
			final Calendar c = Calendar.getInstance(); 
			args.putInt("year", c.get(Calendar.YEAR));
			// Calendar.MONTH is already 0-based, so unlike the branch above it needs no shift.
			args.putInt("month", c.get(Calendar.MONTH));
			args.putInt("day", c.get(Calendar.DAY_OF_MONTH));
		}

		newFragment.setArguments(args);
		
		newFragment.setOnDateSetListener(dateSetListener);
		newFragment.show(getSupportFragmentManager(), "datePicker");

	}

	public void submitAction(View v)
	{
		ActivityPermissionHelper.hideKeyboard(this);
		boolean error = false;
		String text = "";

		// The trimmed text is written back, so the checks and the values sent both use it; "  Ann
		// " becomes "Ann".
		firstNameField.setText(firstNameField.getText().toString().trim());
		lastNameField.setText(lastNameField.getText().toString().trim());
		telephoneField.setText(telephoneField.getText().toString().trim());

		// text gathers one "- label" line per missing field, with lines joined by newlines.
		if(TextUtils.isEmpty(firstNameField.getText().toString())){

			if(!text.equals(""))
				text += "\n";

			text += "- " + this.getString(R.string.firstname);

		}

		if(TextUtils.isEmpty(lastNameField.getText().toString()))
		{
			if(!text.equals(""))
				text += "\n";

			text += "- " + this.getString(R.string.lastname);
		}

		// The telephone is required only when showTelephone and requireTelephone both equal 1.
		if(TextUtils.isEmpty(telephoneField.getText().toString()) && app.shopSettings.showTelephone == 1 && app.shopSettings.requireTelephone == 1)
		{
			if(!text.equals(""))
				text += "\n";

			text += "- " + this.getString(R.string.telephone_number_hint);

		}

		String invalidText = "";
		boolean invalidEmailError = false;
		if(customFieldViews != null)
		{
			// Each field first gets a required check suited to its type. Every non-empty email
			// field, required or not, is then checked for format.
			for(int i=0;i<customFieldViews.length;i++)
			{
				CustomFieldView cfv = customFieldViews[i];
				if(cfv == null)
					continue;
				if(cfv.isRequired())
				{
					if(cfv.getType().equals("text") || cfv.getType().equals("textarea") || cfv.getType().equals("email") || cfv.getType().equals("single_choose"))
					{
						if(cfv.getValue() == null || cfv.getValue().equals(""))
						{
							if(!text.equals(""))
								text += "\n";
							text += "- " + cfv.getLabel();
						}
					}
					else if(cfv.getType().equals("multiple_choose"))
					{
						if(cfv.getValues() == null || cfv.getValues().length == 0)
						{
							if(!text.equals(""))
								text += "\n";
							text += "- " + cfv.getLabel();
						}
					}
					else if(cfv.getType().equals("date"))
					{
						if(cfv.getValueDate() == null)
						{
							if(!text.equals(""))
								text += "\n";
							text += "- " + cfv.getLabel();
						}
					}
				}

				if(cfv.getType().equals("email") )
				{	
					if(cfv.getValue() != null && !cfv.getValue().equals(""))
					{
						// The value is trimmed only for this check.
						if(!EmailValidator.isValid(cfv.getValue().trim()))
						{
							if(!invalidText.equals(""))
								invalidText += "\n";
							invalidText += "- " + String.format(this.getString(R.string.error_invalid_email_address_for_field),  cfv.getLabel());
							invalidEmailError = true;
						}
					}
				}
			}
		}

		if(!text.equals("")) 
		{
			error = true;
		}

		// For example, a missing first name together with a bad email gives the required header,
		// "- " and the first-name label, a blank line, the "and review" header, and then the email
		// line. With only email errors, the shorter review header starts the message.
		if(error || invalidEmailError){
			String message = "";
			if(error)
			{
				message = this.getString(R.string.error_enter_all_required_field) + "\n";
				message += text;
			}

			if(invalidEmailError)
			{
				if(error) {
					message += "\n\n";
					message += this.getString(R.string.error_and_review_some_information_below) + "\n";
				}
				else
				{
					message += this.getString(R.string.error_review_some_information_below) + "\n";
				}
				message += invalidText;
			}

			showSimpleMessage(message);
		} else {

			profile = new UserAccount();
			profile.name = firstNameField.getText().toString();
			profile.lastname = lastNameField.getText().toString();
			profile.telephone = telephoneField.getText().toString();

			// Hidden gender is sent as 0. If no radio button is checked, none of the branches
			// assigns sex.
			if(app.shopSettings.showGender != 1)
				profile.sex = 0;
			else
			{
				if(genderGroup.getCheckedRadioButtonId() == R.id.rdoGenderNA ){
					profile.sex = 0;
				}else if(genderGroup.getCheckedRadioButtonId() == R.id.rdoGenderMale ){
					profile.sex = 1;
				}else if(genderGroup.getCheckedRadioButtonId() == R.id.rdoGenderFemale){
					profile.sex = 2;
				}
			}

			if(app.shopSettings.showBirthday != 1)
				profile.dob = null;
			else {
				if (birthdayCheckBox.isChecked()) {
					// Built from the 1-based month, so 1990, 3, 7 becomes "1990-03-07"; an
					// unchecked box or a hidden birthday sends null.
					profile.dob = String.format(Locale.US, "%04d-%02d-%02d", birthYear, birthMonth, birthDay);
				} else {
					profile.dob = null;
				}
			}

			// Maps each field key to its getValue() for text-like types, to getValues() for
			// multiple choice, and to "" or the getValueDate() result for date fields.
			Map<String, Object> params = new HashMap<String, Object>();

			if(customFieldViews != null) {

				for (int i = 0; i < customFieldViews.length; i++) {
					CustomFieldView cfv = customFieldViews[i];
					if(cfv == null)
						continue;


					if(cfv.getType().equals("text") || cfv.getType().equals("textarea") || cfv.getType().equals("email") || cfv.getType().equals("single_choose"))
					{
						params.put(cfv.getKey(), cfv.getValue());
					}
					else if(cfv.getType().equals("multiple_choose"))
					{
						params.put(cfv.getKey(), cfv.getValues());
					}
					else if(cfv.getType().equals("date"))
					{
						if(cfv.getValueDate() == null)
							params.put(cfv.getKey(), "");
						else
							params.put(cfv.getKey(), cfv.getValueDate());
					}
				}

			}

			// Tagged with this screen's tag; UpdateProfileListener receives the outcome.
			UserAccount.editCustomFields(EditProfileCustomFieldActivity.this, profile, params, tag, new  UpdateProfileListener(EditProfileCustomFieldActivity.this));
		}
	}




}
