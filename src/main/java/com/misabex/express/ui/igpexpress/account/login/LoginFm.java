/*
 * Login screen offering email/password login and Facebook login, plus links to registration, two
 * information pages and password recovery. A tap on submit shows the spinner and calls
 * postAccountLogin, and the controller side reads the credentials back through getEmail and
 * getPassWord. Facebook login runs through LoginManager, and the activity result is routed to
 * callbackManager. On success, a Graph "me" request fills the mFaceBook fields and only then calls
 * postAccountLoginFacebook. Labels and spans are rebuilt on language change, and the screen pops
 * itself once AppHelper reports a logged-in account.
 */
package com.misabex.express.ui.igpexpress.account.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.misabex.express.R;
import com.misabex.express.base.BaseController;
import com.misabex.express.base.BaseFragment;
import com.misabex.express.config.CustomApplication;
import com.misabex.express.controller.IGPController;
import com.misabex.express.ui.app.AppHelper;
import com.misabex.express.ui.igpexpress.account.forgot.ForgotFm;
import com.misabex.express.ui.igpexpress.account.register.RegisterFm;
import com.misabex.express.ui.igpexpress.agentweb.CommonActivity;
import com.misabex.express.utils.ContentView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * 登录
 */
@ContentView(R.layout.fm_form_login)
public class LoginFm extends BaseFragment<IGPController.IGPUiCallbacks> implements IGPController.AccountLoginUI {
	@Bind(R.id.tv_to_registered) TextView tvToRegistered;
	@Bind(R.id.tv_to_policy) TextView tvToPolicy;
	@Bind(R.id.et_email) EditText etEmail;
	@Bind(R.id.et_password) EditText etPassword;
	@Bind(R.id.tv_forgot_password) TextView tvForgotPassword;
	@Bind(R.id.btn_submit) Button btnSubmit;
	@Bind(R.id.btn_facebookd) Button btnFacebook;
	@Bind(R.id.loading) AVLoadingIndicatorView loading;

	/**
	 * Created in initializeViews before any login can start. onActivityResult needs it to be
	 * non-null.
	 */
	private CallbackManager callbackManager;
	/**
	 * These stay null until a Graph "me" response arrives. The getters below return them as they
	 * are.
	 */
	private String mFaceBookEmail;
	private String mFaceBookId;
	private String mFaceBookFirstName;
	private String mFaceBookLastName;
	private String mFaceBookPlatForm;

	/**
	 * Takes no arguments, so an empty bundle is attached.
	 */
	public static LoginFm newInstance() {
		Bundle bundle = new Bundle();
		LoginFm fragment = new LoginFm();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override protected void initializeViews(Bundle savedInstanceState) {
		super.initializeViews(savedInstanceState);
		initToRegister();
		initToPolicy();
		callbackManager = CallbackManager.Factory.create();
		// Registers the callback once per view creation. Only a successful login goes on to the
		// Graph request, while cancel and error just show a toast.
		LoginManager.getInstance().registerCallback(callbackManager,
				new FacebookCallback<LoginResult>() {
					@Override public void onSuccess(LoginResult loginResult) {
						//获取第三方登录返回的信息
						getLoginInfo(loginResult.getAccessToken());
					}

					@Override public void onCancel() {
						ToastUtils.showLong(getString(R.string.label_fb_cancel));
					}

					@Override public void onError(FacebookException exception) {
						ToastUtils.showLong(exception.getMessage());
					}
				});
	}

	/**
	 * 前往注册
	 */
	private void initToRegister() {
		// Two segments are appended. SpanUtils applies setClickSpan to the most recently appended
		// text, so only the second segment is tappable and opens RegisterFm.
		final String regShowText01 = getString(R.string.label_tvRegister_01);
		final String regShowText02 = getString(R.string.label_tvRegister_02);
		SpanUtils span = new SpanUtils();
		span.append(regShowText01);
		span.append(regShowText02);
		span.setClickSpan(new ClickableSpan() {
			@Override public void onClick(View view) {
				start(RegisterFm.newInstance());
			}

			@Override public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				// Draws the link in the primary color with no underline, replacing the default
				// link look.
				ds.setColor(getResources().getColor(R.color.colorPrimary));
				ds.setUnderlineText(false);
			}
		});
		tvToRegistered.setText(span.create());
		// Without LinkMovementMethod the TextView would not deliver touches to the ClickableSpan.
		tvToRegistered.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 前往协议介绍
	 */
	private void initToPolicy() {
		// Five segments are joined into one sentence. Segments 02 and 04 each get their own click
		// span, and segments 01, 03 and 05 stay plain text.
		final String policyText01 = getString(R.string.label_tvtopolicy_01);
		final String policyText02 = getString(R.string.label_tvtopolicy_02);
		final String policyText03 = getString(R.string.label_tvtopolicy_03);
		final String policyText04 = getString(R.string.label_tvtopolicy_04);
		final String policyText05 = getString(R.string.label_tvtopolicy_05);
		SpanUtils span = new SpanUtils();
		span.append(policyText01);
		span.append(policyText02);
		span.setClickSpan(new ClickableSpan() {
			@Override public void onClick(View view) {
				// Opens an information page in CommonActivity, passing the current app language as
				// language_id. The other span differs only in information_id.
				toUrl(String.format("https://express.example/api.php?route=information/information&information_id=7&language_id=%s", AppHelper.getAppLanguage()));
			}

			@Override public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.colorPrimary));
				ds.setUnderlineText(false);
			}
		});
		span.append(policyText03);
		span.append(policyText04);
		span.setClickSpan(new ClickableSpan() {
			@Override public void onClick(View view) {
				toUrl(String.format("https://express.example/api.php?route=information/information&information_id=3&language_id=%s", AppHelper.getAppLanguage()));
			}

			@Override public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.colorPrimary));
				ds.setUnderlineText(false);
			}
		});
		span.append(policyText05);
		tvToPolicy.setText(span.create());
		tvToPolicy.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override protected BaseController getController() {
		return CustomApplication.getInstance().getMainController().getIGPController();
	}

	/**
	 * Trimmed, so a blank field yields "".
	 */
	@Override public String getEmail() {
		return etEmail.getText().toString().trim();
	}

	/**
	 * The password is trimmed as well, so leading and trailing spaces are not sent.
	 */
	@Override public String getPassWord() {
		return etPassword.getText().toString().trim();
	}

	@Override public void showLoading(boolean isLoading) {
		// The field is null after unbind, and the call is then ignored.
		if (loading != null) loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
	}

	@Override public void showAlert(String tips) {
		new MaterialDialog.Builder(getContext())
				.content(tips)
				.positiveText(R.string.label_sure)
				.show();
	}

	@Override public String getFaceBookEmail() {
		return mFaceBookEmail;
	}

	@Override public String getFaceBookId() {
		return mFaceBookId;
	}

	@Override public String getFaceBookFirstName() {
		return mFaceBookFirstName;
	}

	@Override public String getFaceBookLastName() {
		return mFaceBookLastName;
	}

	@Override public String getFaceBookPlatForm() {
		return mFaceBookPlatForm;
	}

	/**
	 * The binder routes all three listeners here, so the view id selects the action.
	 */
	@OnClick({R.id.btn_facebookd, R.id.btn_submit, R.id.tv_forgot_password})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_facebookd:
				facebookSubmit();
				break;
			case R.id.btn_submit:
				emailSubmit();
				break;
			case R.id.tv_forgot_password:
				// Passes the current trimmed email so that ForgotFm opens prefilled.
				start(ForgotFm.newInstance(getEmail()));
				break;
		}
	}


	private void facebookSubmit() {
		// Requests only the public_profile permission. The result comes back through
		// onActivityResult to the callback registered in initializeViews.
		LoginManager.getInstance().logInWithReadPermissions(
				this, Arrays.asList("public_profile"));
	}

	private void emailSubmit() {
		// The spinner is shown directly, before the keyboard is hidden and the request is posted.
		loading.setVisibility(View.VISIBLE);
		hideSoftInput();
		getCallbacks().postAccountLogin();
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound fields once the view is destroyed.
		ButterKnife.unbind(this);
	}

	/**
	 * Resets every language-dependent text and rebuilds both span texts, because they were built
	 * from string resources in the old language.
	 */
	@Override public void onAppLanguageUpdate() {
		etEmail.setHint(R.string.label_email);
		etPassword.setHint(R.string.label_pwd);
		btnSubmit.setText(R.string.label_login);
		btnFacebook.setText(R.string.label_login_with_facebook);
		tvForgotPassword.setText(R.string.label_forgot_password);
		initToRegister();
		initToPolicy();
	}

	@Override public void onAppAccountUpdate() {
		if (AppHelper.isLoggedIn()) {
			pop();
		}
	}

	/**
	 * 设置 onActivityResult
	 */
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarding the result to callbackManager first is what makes the registered
		// FacebookCallback fire.
		callbackManager.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void getLoginInfo(AccessToken accessToken) {
		GraphRequest request = GraphRequest.newMeRequest(
				accessToken,
				new GraphRequest.GraphJSONObjectCallback() {
					@Override
					public void onCompleted(
							JSONObject object,
							GraphResponse response) {
						// A null object, for example from a failed request, posts nothing and
						// leaves the fields as they were.
						if (object != null) {
							String id = object.optString("id");
							String name = object.optString("name");
							String gender = object.optString("gender");
							String email = object.optString("email");
							String firstName = object.optString("first_name");
							String lastName = object.optString("last_name");
							String link = object.optString("link");
							// Several values are read here, but only the id, email and first and
							// last names are stored below.
							String picture = object.optJSONObject("picture").optJSONObject("data").optString("url");
							String locale = object.optString("locale");

							mFaceBookEmail = email;
							mFaceBookId = id;
							mFaceBookFirstName = firstName;
							mFaceBookLastName = lastName;
							// The platform value is always "android" for this login path.
							mFaceBookPlatForm = "android";
							// Posted after all fields are assigned, so the controller side sees
							// this response's values through the getters.
							getCallbacks().postAccountLoginFacebook();
						}
					}
				});
		Bundle parameters = new Bundle();
		// The fields parameter selects which profile attributes the Graph response includes.
		parameters.putString("fields", "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name");
		request.setParameters(parameters);
		// Runs asynchronously, and onCompleted handles the response when it arrives.
		request.executeAsync();
	}

	public void toUrl(String url) {
		Intent intent = new Intent(getActivity(), CommonActivity.class);
		intent.putExtra(CommonActivity.URL_KEY, url);
		// Passes false under CommonActivity.TYPE_IS_DESIGN together with the URL.
		intent.putExtra(CommonActivity.TYPE_IS_DESIGN, false);
		startActivity(intent);
	}

	/**
	 * Span that delegates taps to a wrapped View.OnClickListener and draws in the paint's link
	 * color without an underline.
	 */
	class Clickable extends ClickableSpan implements View.OnClickListener {
		private final View.OnClickListener mListener;

		public Clickable(View.OnClickListener mListener) {
			this.mListener = mListener;
		}

		@Override public void onClick(View v) {
			mListener.onClick(v);
		}

		@Override public void updateDrawState(TextPaint ds) {
			ds.setColor(ds.linkColor);
			ds.setUnderlineText(false);
		}
	}
}
