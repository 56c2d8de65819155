/*
 * Builds a title-less login dialog with email and password fields, a close icon and a
 * forgot-password link, each wired to its own listener in this package. Those listeners read the
 * package-private fields to check the input and call LoginDialogListener.
 */
package com.garronia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

public class LoginDialog extends Dialog {
    Context context;
    LoginDialogListener listener;
    EditText emailInput;
    EditText passwordInput;
    private ImageView closeButton;
    private Button loginButton;
    private TextView forgotPasswordLabel;
    private String email;

    public LoginDialog(Context context, String email, LoginDialogListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        // Kept until bindViews, which prefills the email field with it.
        this.email = email;
    }

    private void bindViews() {
        closeButton = (ImageView) findViewById(R.id.imgClose);
        emailInput = (EditText) findViewById(R.id.txtEmail);
        passwordInput = (EditText) findViewById(R.id.txtPassword);
        loginButton = (Button) findViewById(R.id.btnLogin);
        forgotPasswordLabel = (TextView) findViewById(R.id.lblForgotPassword);

        emailInput.setText(email);
        closeButton.setOnClickListener(new LoginCloseListener(this));
        loginButton.setOnClickListener(new LoginSubmitListener(this));
        forgotPasswordLabel.setOnClickListener(new ForgotPasswordListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_login);
        // Runs after setContentView because findViewById only finds views in the inflated content.
        bindViews();
    }
}
