/*
 * Sign-up screen. onCreateView inflates the form and wires the button. onActivityCreated switches
 * the host's buttons to show back and hide cancel, then prefills the username from the device
 * accounts, directly for one account or through a choice dialog for several. A click runs
 * performSignup, which validates the input and starts SignupTask. On success that task calls
 * login, which starts SignupLoginTask.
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

public class SignupFragment extends Fragment{

	private EditText usernameInput;
	private EditText passwordInput;
	private Button signupButton;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				ResourceUtil.getLayoutResId(getActivity(), "fragment_signup"),
				container, false);
		usernameInput = (EditText)view.findViewById(
				ResourceUtil.getIdResId(getActivity(), "username"));
		passwordInput = (EditText)view.findViewById(
				ResourceUtil.getIdResId(getActivity(), "pwd"));
		signupButton = (Button)view.findViewById(
				ResourceUtil.getIdResId(getActivity(), "signup"));
		signupButton.setOnClickListener(new SignupClickListener(this));
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The hosting activity must be a ContainerActivity, or this cast throws.
		ContainerActivity container = (ContainerActivity)getActivity();
		container.setBackVisibility(View.VISIBLE);
		container.setCancelVisibility(View.INVISIBLE);
		// This runs before super.onActivityCreated; the views it fills already exist from
		// onCreateView.
		loadAccounts();
		super.onActivityCreated(savedInstanceState);
	}
	
	
	private void loadAccounts() {
		List<Account> accounts = DeviceUtil.getAccounts(getActivity());
		// With no accounts, the form stays empty and no dialog opens.
		if (accounts == null || accounts.isEmpty()) {
			return;
		}
		// A single account is filled in directly, without asking.
		if (accounts.size() == 1) {
			fillAccount(accounts.get(0));
			return;
		}
		// Row names keep the list's order, so the row index that AccountChoiceListener receives
		// selects the matching account.
		String[] items = new String[accounts.size()];
		for (int i = 0; i < accounts.size(); i++) {
			items[i] = accounts.get(i).name;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setItems(items, new AccountChoiceListener(this, accounts));
		AlertDialog dialog = builder.create();
		// Touches outside the dialog do not close it, so the user must pick a row or use the back
		// key.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	
	final void fillAccount(Account account) {
		usernameInput.setText(account.name);
		// Moves focus to the password field, since the username is now filled.
		passwordInput.requestFocus();
	}
	
	
	final void performSignup() {
		String email = usernameInput.getText().toString();
		String pwd = passwordInput.getText().toString();
		 
		if (TextUtils.isEmpty(email) || email.length()<4) {
			Toast.makeText(getActivity(),
					ResourceUtil.getString(getActivity(), "illegal_uname_tip"),
					Toast.LENGTH_SHORT).show();
		} else if (!DeviceUtil.isEmailValid(email)){
			Toast.makeText(getActivity(),
					ResourceUtil.getString(getActivity(), "invalid_email"),
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(pwd)|| pwd.length()<6 || pwd.length() > 20) {
			Toast.makeText(getActivity(),
					ResourceUtil.getString(getActivity(), "illegal_pwd_tip"),
					Toast.LENGTH_SHORT).show();
		} else {
			SignupTask task = new SignupTask(this, getActivity(), email, pwd);
			task.execute();
		}
	}
	
	
	/**
	 * SignupTask calls this after registration succeeds, to log in with the same credentials.
	 */
	final void login(String email, String pwd) {
		SignupLoginTask task = new SignupLoginTask(this, getActivity(), email, pwd);
		task.execute();
	}
	
	
	
}
