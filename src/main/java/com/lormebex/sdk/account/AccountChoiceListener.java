/*
 * Dialog row handler that passes the account at the tapped row's index to the signup fragment's
 * fillAccount.
 */
package com.lormebex.sdk.account;

import android.accounts.Account;
import android.content.DialogInterface;

import java.util.List;

class AccountChoiceListener implements DialogInterface.OnClickListener {
	final SignupFragment fragment;
	private final List<Account> accounts;
	
	AccountChoiceListener(SignupFragment fragment, List<Account> accounts) {
		this.fragment = fragment;
		this.accounts = accounts;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The row index is used directly on the list, so the list must be in the same order as the
		// dialog's rows.
		fragment.fillAccount(accounts.get(which));
	}
}
