/*
 * Hosts the SDK's account screens. onCreate reads the action_type extra and does one of three
 * things: adds the bind-mail fragment, starts an automatic login from the stored guest
 * credentials, or adds the login fragment. Fragments go into the "container" view that initViews
 * sets up, and that layout's back and cancel buttons are wired to the two listener classes.
 * LoginTask calls back into showLoginFragment and sets this activity's result once the server
 * answers.
 */
package com.lormebex.sdk;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.lormebex.sdk.account.BindFragment;
import com.lormebex.sdk.account.LoginFragment;
import com.lormebex.sdk.util.ResourceUtil;

/**
 * 程序触发的容器Activity
 */
public class ContainerActivity extends FragmentActivity {
	private ImageView backButton;
	private ImageView cancelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The codes follow GumpPreference: 0 means binding, and 1 or 4 trigger auto login.
		// Anything else, including the -1 default and 5, shows the login form.
		switch (getIntent().getIntExtra("action_type", -1)) {
		case 0:
			showBoundMailFragment();
			break;
		case GumpPreference.ACCOUNT_TYPE_REG:
		case GumpPreference.ACCOUNT_TYPE_QUICK_REG:
			autoLogin();
			break;
		default:
			showLoginFragment();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first unwinds fragments pushed on the back stack; with none left, the default
			// handling finishes the activity.
			if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
				getSupportFragmentManager().popBackStack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 设置是否显示返回按钮
	 *
	 * @param visibility
	 */
	public void setBackVisibility(int visibility) {
		// The buttons are assigned only in initViews, so these setters need one of the show
		// methods to have run first.
		backButton.setVisibility(visibility);
	}

	/**
	 * 设置是否显示取消按钮
	 *
	 * @param visibility
	 */
	public void setCancelVisibility(int visibility) {
		cancelButton.setVisibility(visibility);
	}

	/**
	 * 显示绑定邮箱界面
	 */
	private void showBoundMailFragment() {
		initViews();
		getSupportFragmentManager().beginTransaction().add(ResourceUtil.getIdResId(this, "container"), new BindFragment()).commit();
	}

	/**
	 * 显示登录界面
	 */
	final void showLoginFragment() {
		initViews();
		getSupportFragmentManager().beginTransaction().add(ResourceUtil.getIdResId(this, "container"), new LoginFragment()).commit();
	}

	/**
	 *初始化布局
	 */
	private void initViews()
	{
		// The layout is set here rather than in onCreate, so the auto-login path shows no views
		// until LoginTask responds.
		setContentView(ResourceUtil.getLayoutResId(this, "container"));
		backButton = (ImageView) findViewById(ResourceUtil.getIdResId(this, "btn_back"));
		cancelButton = (ImageView) findViewById(ResourceUtil.getIdResId(this, "btn_cancel"));
		backButton.setOnClickListener(new ContainerBackClickListener(this));
		cancelButton.setOnClickListener(new ContainerCloseClickListener(this));
	}

	/**
	 * 自动登录
	 */
	private void autoLogin() {
		int type = GumpPreference.getInstance(this).getLoginType();
		String uname = GumpPreference.getInstance(this).getQuickUname();
		String pwd = GumpPreference.getInstance(this).getQuickPwd();
		// GumpPreference returns empty defaults when no guest account is saved, so the user is
		// sent to the login form instead.
		if (TextUtils.isEmpty(uname) || TextUtils.isEmpty(pwd)) {
			showLoginFragment();
		} else {
			LoginTask task = new LoginTask(this, this, uname, pwd, type);
			task.execute();
		}
	}

}
