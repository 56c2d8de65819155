/*
 * Applies the language picked in a list dialog. which is the index of the tapped item in choices;
 * that string is stored through MyApplication, and then the fragment activity re-applies its
 * language.
 */
package com.garronia.single_theme;

import android.content.DialogInterface;

import com.garronia.application.MyApplication;

class ThemeChoiceFragmentListener implements DialogInterface.OnClickListener {
    final AbstractFragmentActivity activity;
    final String[] choices;

    ThemeChoiceFragmentListener(AbstractFragmentActivity abstractFragmentActivity, String[] strings) {
        activity = abstractFragmentActivity;
        choices = strings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MyApplication.getInstance().setLanguage(choices[which]);
        activity.applyLanguage();
    }
}
