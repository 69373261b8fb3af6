/*
 * Dialog row handler that passes the account at the tapped row's index to the bind fragment's
 * fillAccount.
 */
package com.lormebex.sdk.account;

import android.accounts.Account;
import android.content.DialogInterface;

import java.util.List;

class BindAccountChoiceListener implements DialogInterface.OnClickListener {
	final BindFragment fragment;
	private final List<Account> accounts;
	
	BindAccountChoiceListener(BindFragment fragment, List<Account> accounts) {
		this.fragment = fragment;
		this.accounts = accounts;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The list must be in the same order as the dialog's rows, or the wrong account is picked.
		fragment.fillAccount(accounts.get(which));
	}
}
