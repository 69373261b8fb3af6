/*
 * Shows the account login screen with three ways in: email and password, device-based quick
 * registration, and Facebook. Email login validates the fields and starts a LoginTask; quick
 * registration starts a QuickRegTask, which later calls back into startLogin; Facebook status
 * changes arrive through FacebookSessionCallback and, once a session is open, start
 * FacebookLoginTask with its access token. A parsed Facebook reply puts userId, accountType and
 * sessionKey into the activity result and finishes the activity. Lifecycle calls are forwarded to
 * a UiLifecycleHelper for the Facebook flow.
 */
package com.lormebex.sdk.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LoginButton;
import com.lormebex.sdk.ContainerActivity;
import com.lormebex.sdk.GumpPreference;
import com.lormebex.sdk.GumpSDK;
import com.lormebex.sdk.json.ApiJson;
import com.lormebex.sdk.bean.SessionInfo;
import com.lormebex.sdk.parser.ResponseParser;
import com.lormebex.sdk.util.DeviceUtil;
import com.lormebex.sdk.util.ResourceUtil;
import com.lormebex.sdk.http.ApiClient;
import com.lormebex.sdk.http.HttpResult;

public class LoginFragment extends Fragment {
    /**
     * Exchanges a Facebook access token for a server session; onSessionStateChanged keeps at most
     * one instance running at a time.
     */
    class FacebookLoginTask extends AsyncTask<Void, Void, HttpResult> {
        ProgressDialog progressDialog;
        private String token;

        @Override
        protected HttpResult doInBackground(Void... params) {
            return requestFacebookLogin(params);
        }

        @Override
        protected void onPostExecute(HttpResult result) {
            handleFacebookResult(result);
        }

        public FacebookLoginTask(String token) {
            super();
            this.token = token;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(getActivity(), "", ResourceUtil.getString(getActivity(), "loading"));
        }

        /**
         * On a parsed account it also sets GumpSDK.userId before finishing; on a null response or
         * a body that does not parse, it closes and clears the active Facebook session, so a new
         * Facebook login is needed to try again.
         */
        protected void handleFacebookResult(HttpResult httpresult) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            if (httpresult != null) {
                // The body carries the session key, so it is not logged.
                Log.d("LoginFragment", "response received");
                SessionInfo sessioninfo = ResponseParser.parseAccount((ApiJson)httpresult.getBody());
                if (sessioninfo != null) {
                    GumpSDK.userId = sessioninfo.userId;
                    Intent intent = new Intent();
                    intent.putExtra("userId", sessioninfo.userId);
                    intent.putExtra("accountType", sessioninfo.accountType);
                    intent.putExtra("sessionKey", sessioninfo.sessionKey);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                    return;
                }
            }
            Session session = Session.getActiveSession();
            if (session != null && !session.isClosed()) {
                session.closeAndClearTokenInformation();
            }
            super.onPostExecute(httpresult);
        }

        protected HttpResult requestFacebookLogin(Void... params) {
            // As a plain AsyncTask it has no checkNetwork step, so the request is attempted
            // whatever the network state.
            return ApiClient.create(getActivity()).url("/v1/user/facebook.do").addParam("deviceId", DeviceUtil.getDeviceId(getActivity())).addParam("appId", GumpSDK.appId).addParam("appkey", GumpSDK.appKey).addParam("token", token).execute();
        }
    }


    private Button loginButton;
    private Button quickButton;
    private LoginButton fbLoginButton;
    private EditText passwordField;
    private UiLifecycleHelper fbHelper;
    private EditText usernameField;
    private Session.StatusCallback statusCallback;
    /**
     * Kept so onSessionStateChanged can tell whether a Facebook server request is already running;
     * null until the first open session.
     */
    FacebookLoginTask facebookTask;

    public LoginFragment() {
        statusCallback = new FacebookSessionCallback(this);
        facebookTask = null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A new Session is built and made active on every onCreate, with GumpSDK.appSecret as its
        // application id, the same value given to the login button in onCreateView.
        Session session = new Session.Builder(getActivity()).setApplicationId(GumpSDK.appSecret).build();
        Session.setActiveSession(session);
        // The helper reports session changes to statusCallback and must receive each lifecycle
        // call below, including onActivityResult, for the Facebook login to complete.
        fbHelper = new UiLifecycleHelper(getActivity(), statusCallback);
        fbHelper.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view = layoutinflater.inflate(ResourceUtil.getLayoutResId(getActivity(), "fragment_login"), viewgroup, false);
        quickButton = (Button)view.findViewById(ResourceUtil.getIdResId(getActivity(), "quick"));
        loginButton = (Button)view.findViewById(ResourceUtil.getIdResId(getActivity(), "login"));
        usernameField = (EditText)view.findViewById(ResourceUtil.getIdResId(getActivity(), "username"));
        passwordField = (EditText)view.findViewById(ResourceUtil.getIdResId(getActivity(), "password"));
        fbLoginButton = (LoginButton)view.findViewById(ResourceUtil.getIdResId(getActivity(), "fb_login"));
        fbLoginButton.setApplicationId(GumpSDK.appSecret);
        // Setting the fragment lets the button start the Facebook login from this fragment, so its
        // result comes back through onActivityResult below.
        fbLoginButton.setFragment(this);
        view.findViewById(ResourceUtil.getIdResId(getActivity(), "sign_up")).setOnClickListener(new SignUpClickListener(this));
        // An optional username argument pre-fills the field; a missing bundle or an empty value
        // leaves it blank.
        Bundle args = getArguments();
        if (args != null) {
            String username = args.getString("username");
            if (!TextUtils.isEmpty(username)) {
                usernameField.setText(username);
            }
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        ((ContainerActivity)getActivity()).setBackVisibility(View.INVISIBLE);
        ((ContainerActivity)getActivity()).setCancelVisibility(View.VISIBLE);
        // Both listeners only delegate back into quickRegister and login, so they can be attached
        // once the views exist.
        quickButton.setOnClickListener(new QuickRegClickListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
        super.onActivityCreated(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        Session session = Session.getActiveSession();
        // Replays the state of a session that is already opened or closed through
        // onSessionStateChanged, so an open session found on resume still starts the server login;
        // the running-task check there stops a second request.
        if (session != null && (session.isOpened() || session.isClosed())) {
            onSessionStateChanged(session, session.getState(), null);
        }
        fbHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        fbHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fbHelper.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        fbHelper.onSaveInstanceState(bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fbHelper.onActivityResult(requestCode, resultCode, data);
    }

    final void quickRegister() {
        new QuickRegTask(this, getActivity()).execute();
    }

    /**
     * Checks run in order and stop at the first failure with a toast: username of at least 4
     * characters, then the email check, then a password of 6 to 20 characters. For example, a
     * valid email with password "secret" (6) reaches startLogin, while a 21-character password is
     * rejected.
     */
    final void login() {
        String username = usernameField.getText().toString();
        String password = passwordField.getText().toString();
        if (TextUtils.isEmpty(username) || username.length() < 4) {
            Toast.makeText(getActivity(), ResourceUtil.getString(getActivity(), "illegal_uname_tip"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!DeviceUtil.isEmailValid(username)) {
            Toast.makeText(getActivity(), ResourceUtil.getString(getActivity(), "invalid_email"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 20) {
            Toast.makeText(getActivity(), ResourceUtil.getString(getActivity(), "illegal_pwd_tip"), Toast.LENGTH_SHORT).show();
            return;
        } else {
            startLogin(GumpPreference.ACCOUNT_TYPE_REG, username, password);
            return;
        }
    }

    /**
     * Shared by the email login and by QuickRegTask after registration; platformId is passed to
     * LoginTask with the credentials.
     */
    void startLogin(int platformId, String email, String password) {
        new LoginTask(this, getActivity(), email, password, platformId).execute();
    }

    /**
     * Starts a FacebookLoginTask with the session's access token when the session is open and no
     * earlier task is RUNNING; a finished task is simply replaced. A closed session only logs.
     * Both the status callback and onResume call this, which is why the running check is needed.
     */
    void onSessionStateChanged(Session session, SessionState sessionstate, Exception exception) {
        if (session.isOpened()) {
            if (facebookTask == null || facebookTask.getStatus() != AsyncTask.Status.RUNNING) {
                facebookTask = new FacebookLoginTask(session.getAccessToken());
                facebookTask.execute();
                return;
            } else {
                Log.d("LoginFragment", "reg task is  running");
                return;
            }
        }
        if (session.isClosed()) {
            Log.d("LoginFragment", "facebook session is closed");
        }
    }

}
