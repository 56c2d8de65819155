/*
 * One custom member field of the register and edit-profile forms, built in code from the shop's
 * custom-field settings ({type, key, label, is_required, values}). Types: "text", "email",
 * "textarea", "single_choose" (radio buttons), "multiple_choose" (check boxes) and "date" (a button
 * that opens a date picker). A label with a red asterisk marks a required field.
 */
package com.garronia.component;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each setup method records type, key, label and required through setupLabel, adds the label, then
 * adds its own controls; only that type's controls are created, the others stay null, and the
 * getters choose by which is set. One setup call per view is expected, since another call appends
 * a second label and set of controls.
 */
public class CustomFieldView extends LinearLayout {

    private String key = "";
    private String label = "";
    private String type = "";
    private boolean required;

    private TextView labelView;
    private EditText editText;
    private RadioGroup radioGroup;
    /**
     * Filled only by multiple-choice setup; it stays empty for other types, so getValues returns
     * an empty array for them.
     */
    private final List<CheckBox> checkBoxes = new ArrayList<>();
    private Button dateButton;
    /**
     * Set only through setDate, which also refreshes the button text.
     */
    private Date valueDate;

    public CustomFieldView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 8 dp of top padding in pixels, truncated: density 1.5 gives 12, density 2.625 gives 21.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, 0);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    public boolean isRequired() {
        return required;
    }

    /**
     * The text of a text/email/textarea field, or the chosen label of a single choice ("" when none).
     */
    public String getValue() {
        // An EditText exists only for text, email and textarea fields, so it is tested first.
        if (editText != null) {
            return editText.getText().toString();
        }
        if (radioGroup != null) {
            int checked = radioGroup.getCheckedRadioButtonId();
            if (checked != -1) {
                // Looking the button up by id within the group gives its label, which is the value
                // returned rather than an index.
                RadioButton button = (RadioButton) radioGroup.findViewById(checked);
                if (button != null) return button.getText().toString();
            }
            return "";
        }
        // Multiple-choice and date fields, and a view never set up, get null here; their values
        // come from getValues and getValueDate.
        return null;
    }

    /**
     * The checked labels of a multiple choice, in display order (empty when none).
     */
    public String[] getValues() {
        List<String> values = new ArrayList<>();
        for (CheckBox box : checkBoxes) {
            if (box.isChecked()) values.add(box.getText().toString());
        }
        return values.toArray(new String[values.size()]);
    }

    /**
     * The picked date of a date field, null until one is picked.
     */
    public Date getValueDate() {
        return valueDate;
    }

    public void setError(String error) {
        // Text fields show the error on the input; choice and date fields show it on the label,
        // and a view never set up ignores it.
        if (editText != null) {
            editText.setError(error);
        } else if (labelView != null) {
            labelView.setError(error);
        }
    }

    public void setupTextField(String key, String label, boolean required) {
        setupTextField(key, label, required, null);
    }

    public void setupTextField(String key, String label, boolean required, String value) {
        setupInput("text", key, label, required, InputType.TYPE_CLASS_TEXT, value);
    }

    public void setupEmailField(String key, String label, boolean required) {
        setupEmailField(key, label, required, null);
    }

    public void setupEmailField(String key, String label, boolean required, String value) {
        setupInput("email", key, label, required,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, value);
    }

    public void setupTextAreaField(String key, String label, boolean required) {
        setupTextAreaField(key, label, required, null);
    }

    public void setupTextAreaField(String key, String label, boolean required, String value) {
        setupInput("textarea", key, label, required,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, value);
        // Applied after setupInput has created editText; at least three lines show.
        editText.setMinLines(3);
        editText.setSingleLine(false);
    }

    public void setupSingleChoiceField(String key, String label, boolean required, String[] choices) {
        setupSingleChoiceField(key, label, required, choices, null);
    }

    /**
     * value, when it equals one of the choices, is checked.
     */
    public void setupSingleChoiceField(String key, String label, boolean required, String[] choices, String value) {
        setupLabel("single_choose", key, label, required);
        radioGroup = new RadioGroup(getContext());
        radioGroup.setOrientation(RadioGroup.VERTICAL);
        for (String choice : choices) {
            RadioButton button = new RadioButton(getContext());
            // Each button needs its own id: RadioGroup tracks the checked button by id, and both
            // check and getCheckedRadioButtonId depend on it.
            button.setId(View.generateViewId());
            button.setText(choice);
            radioGroup.addView(button);
            // The value is compared with each choice exactly; a null value or one matching no
            // choice leaves all unchecked, and if choices repeat, the last match stays checked.
            if (choice.equals(value)) {
                radioGroup.check(button.getId());
            }
        }
        addView(radioGroup);
    }

    public void setupMultipleChoiceField(String key, String label, boolean required, String[] choices) {
        setupMultipleChoiceField(key, label, required, choices, null);
    }

    /**
     * The choices listed in values are checked.
     */
    public void setupMultipleChoiceField(String key, String label, boolean required, String[] choices, String[] values) {
        setupLabel("multiple_choose", key, label, required);
        // Checked labels are matched exactly by contains; listed values absent from choices are
        // ignored.
        List<String> checked = values == null ? new ArrayList<String>() : Arrays.asList(values);
        for (String choice : choices) {
            CheckBox box = new CheckBox(getContext());
            box.setText(choice);
            box.setChecked(checked.contains(choice));
            checkBoxes.add(box);
            addView(box);
        }
    }

    public void setupDateField(String key, String label, boolean required) {
        setupDateField(key, label, required, null);
    }

    /**
     * The button shows the picked date ("MMM dd, yyyy"); tapping it opens a picker preset to that
     * date, or to today when none is picked.
     */
    public void setupDateField(String key, String label, boolean required, Date value) {
        setupLabel("date", key, label, required);
        dateButton = new Button(getContext());
        dateButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(dateButton);
        // dateButton is assigned and added first because setDate writes its text; the button shows
        // the given date, or "-" for null, before any tap.
        setDate(value);
        dateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // The picker opens on the stored date if one was picked, otherwise on the current
                // date from Calendar.getInstance.
                if (valueDate != null) c.setTime(valueDate);
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        Calendar picked = Calendar.getInstance();
                        // clear() wipes the time of day so the stored date is local midnight of
                        // the picked day; month is zero-based in both picker and Calendar, so
                        // month 2 with day 5 shows as "Mar 05, " followed by the year.
                        picked.clear();
                        picked.set(year, month, day);
                        setDate(picked.getTime());
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    private void setDate(Date date) {
        valueDate = date;
        if (date == null) {
            dateButton.setText("-");
        } else {
            // Locale.US keeps the month abbreviation in English whatever the device language.
            dateButton.setText(new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(date));
        }
    }

    private void setupInput(String type, String key, String label, boolean required, int inputType, String value) {
        setupLabel(type, key, label, required);
        // The EditText fills the width below the label; a null value leaves it empty.
        editText = new EditText(getContext());
        editText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.setInputType(inputType);
        if (value != null) {
            editText.setText(value);
        }
        addView(editText);
    }

    private void setupLabel(String type, String key, String label, boolean required) {
        this.type = type;
        this.key = key;
        this.label = label;
        this.required = required;
        labelView = new TextView(getContext());
        // A required field gets a red asterisk as an HTML span after the label, so the label text
        // itself is also parsed as HTML.
        String text = required ? label + " <span style='color: red;'>*</span>" : label;
        // From Android N the two-argument fromHtml is used; earlier versions only have the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            labelView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        } else {
            labelView.setText(Html.fromHtml(text));
        }
        addView(labelView);
    }
}
