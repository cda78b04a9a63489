/*
 * Login screen that fills the ID and password fields from the shared GlobalSetupValue settings
 * when account saving is on. It checks that both trimmed values are non-empty, writes them back to
 * those settings, asks the application to persist them, and closes.
 */
package com.synorex.chunwoo_mcnex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

public class LoginActivity extends Activity {

	EditText edtID;
	EditText edtPassword;
	CheckBox chkSaveAccount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginview);

		edtID = (EditText) findViewById(R.id.edtID);
		edtPassword = (EditText) findViewById(R.id.edtPassword);
		chkSaveAccount = (CheckBox) findViewById(R.id.chkSaveAccount_LoginView);

		// Set OnClick Listener
		findViewById(R.id.btnLogin_LoginView).setOnClickListener(mOnClick);

		// Saved credentials are shown only when saving was enabled; the checkbox mirrors that flag
		// either way.
		if (GlobalSetupValue.IsSaveAccount) {
			edtID.setText(GlobalSetupValue.ID);
			edtPassword.setText(GlobalSetupValue.Password);
		}
		chkSaveAccount.setChecked(GlobalSetupValue.IsSaveAccount);
	}

	View.OnClickListener mOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnLogin_LoginView:
				// Save states
				String id = edtID.getText().toString();
				String pw = edtPassword.getText().toString();
				boolean bSaveAccount = chkSaveAccount.isChecked();

				// Trimming happens before the empty check, so input made only of spaces is
				// rejected as missing.
				id = id.trim();
				pw = pw.trim();

				if (id.length() == 0) {
					Toast.makeText(LoginActivity.this, "Please type an user id",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (pw.length() == 0) {
					Toast.makeText(LoginActivity.this,
							"Please type an user password",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// The trimmed values go into the shared settings whatever the checkbox says; the
				// flag is stored alongside them, and onCreate reads it to decide whether to refill
				// the fields.
				GlobalSetupValue.ID = id;
				GlobalSetupValue.Password = pw;
				GlobalSetupValue.IsSaveAccount = bSaveAccount;

				SYSnetXApp app = (SYSnetXApp) getApplication();
				if (app != null) {
					app.SaveSetup();

					// The result stays unset when there is no application object, but the screen
					// still closes.
					setResult(RESULT_OK);
				}
				finish();
				break;

			case R.id.chkSaveAccount_LoginView:
				GlobalSetupValue.IsSaveAccount = chkSaveAccount.isChecked();
				break;
			}
		}
	};
}
