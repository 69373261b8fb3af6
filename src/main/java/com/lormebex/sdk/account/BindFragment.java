/*
 * Screen for binding a user name and password, prefilled from an account on the device.
 * onActivityCreated loads the device accounts. A single account is filled in directly, while
 * several are offered in a list dialog that outside touches do not close. The bind button's
 * listener calls attemptBind, which checks the input locally and starts a BindTask. bindAccount
 * starts a BindLoginTask with credentials given by its caller.
 */
package com.lormebex.sdk.account;

import android.accounts.Account;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lormebex.sdk.ContainerActivity;
import com.lormebex.sdk.util.DeviceUtil;
import com.lormebex.sdk.util.ResourceUtil;

import java.util.List;

public class BindFragment extends Fragment {

	private EditText usernameField;
	private EditText passwordField;
	private Button bindButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(
				ResourceUtil.getLayoutResId(getActivity(), "fragment_bind"),
				container, false);
		usernameField = (EditText) root.findViewById(ResourceUtil.getIdResId(
				getActivity(), "username"));
		passwordField = (EditText) root.findViewById(ResourceUtil.getIdResId(
				getActivity(), "pwd"));
		bindButton = (Button) root.findViewById(ResourceUtil.getIdResId(
				getActivity(), "bind"));
		bindButton.setOnClickListener(new BindClickListener(this));
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The cast requires the host to be a ContainerActivity; in that activity, back is hidden
		// and cancel is shown.
		ContainerActivity activity = (ContainerActivity) getActivity();
		activity.setBackVisibility(View.INVISIBLE);
		activity.setCancelVisibility(View.VISIBLE);
		loadAccounts();
		super.onActivityCreated(savedInstanceState);
	}

	private void loadAccounts() {
		List<Account> accounts = DeviceUtil.getAccounts(getActivity());
		// With a null or empty account list, both fields stay blank.
		if (accounts != null && !accounts.isEmpty()) {
			if (accounts.size() == 1) {
				Account account = accounts.get(0);
				fillAccount(account);
			} else {
				// Items follow the order of accounts, so a chosen index maps back to the same
				// Account in the list given to the listener.
				String[] items = new String[accounts.size()];
				for (int i = 0; i < accounts.size(); i++) {
					items[i] = accounts.get(i).name;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setItems(items, new BindAccountChoiceListener(this,
						accounts));
				AlertDialog dlg = builder.create();
				dlg.setCanceledOnTouchOutside(false);
				dlg.show();
			}
		}
	}

	final void fillAccount(Account account) {
		usernameField.setText(account.name);
		// Focus moves to the password because the user name is already filled in.
		passwordField.requestFocus();
	}

	final void attemptBind() {
		String username = usernameField.getText().toString();
		String password = passwordField.getText().toString();
		// Checks run in order and only the first failure is shown: a user name under 4 characters,
		// then a name that fails the email check, then a password outside 6 to 20 characters. For
		// example, a valid name with a 5-character password shows only illegal_pwd_tip.
		if (TextUtils.isEmpty(username) || username.length() < 4) {
			Toast.makeText(
					getActivity(),
					ResourceUtil.getString(getActivity(),
							"illegal_uname_tip"), Toast.LENGTH_SHORT)
					.show();
		} else if (!DeviceUtil.isEmailValid(username)) {
			Toast.makeText(getActivity(),
					ResourceUtil.getString(getActivity(), "invalid_email"),
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(password) || password.length() < 6
				|| password.length() > 20) {
			Toast.makeText(
					getActivity(),
					ResourceUtil.getString(getActivity(),
							"illegal_pwd_tip"), Toast.LENGTH_SHORT)
					.show();
		} else {
			new BindTask(this, getActivity(), username, password)
					.execute();
		}
	}

	/**
	 * Starts the bind login directly with the given credentials, without the checks in
	 * attemptBind.
	 */
	final void bindAccount(String username, String password) {
		new BindLoginTask(this, getActivity(), username, password)
				.execute();
	}

}
