/*
 * Stores choices[which], the tapped item of the list dialog, as the application language and then
 * has the activity apply it.
 */
package com.garronia.single_theme;

import android.content.DialogInterface;

import com.garronia.application.MyApplication;

class ThemeChoiceListener implements DialogInterface.OnClickListener {
    final AbstractActivity activity;
    final String[] choices;

    ThemeChoiceListener(AbstractActivity abstractActivity, String[] strings) {
        activity = abstractActivity;
        choices = strings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MyApplication.getInstance().setLanguage(choices[which]);
        activity.applyLanguage();
    }
}
