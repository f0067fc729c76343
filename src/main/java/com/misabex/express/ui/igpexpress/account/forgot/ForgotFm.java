/*
 * Password-recovery screen that optionally prefills the email it was opened with and sends a
 * forgot-password request through the shared IGP controller callbacks. A tap on submit hides the
 * keyboard and calls postForgotten. The screen exposes the trimmed input through getEmail and
 * reacts through showLoading, showAlert and onForgotUISuccess, which pops this screen. Its labels
 * come from string resources and are reset whenever the app language changes.
 */
package com.misabex.express.ui.igpexpress.account.forgot;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.misabex.express.R;
import com.misabex.express.base.BaseController;
import com.misabex.express.base.BaseFragment;
import com.misabex.express.config.CustomApplication;
import com.misabex.express.controller.IGPController;
import com.misabex.express.utils.ContentView;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * 忘记密码
 */
@ContentView(R.layout.fm_form_forgot)
public class ForgotFm extends BaseFragment<IGPController.IGPUiCallbacks> implements IGPController.ForgotUI {
	/**
	 * Bundle key that newInstance writes and initializeViews reads.
	 */
	private static final String ARG_EMAIL = "arg_email";

	@Bind(R.id.et_email) EditText etEmail;
	@Bind(R.id.btn_submit) Button btnSubmit;
	@Bind(R.id.tv_forgot_tips) TextView tvForgotTips;
	@Bind(R.id.loading) AVLoadingIndicatorView loading;

	private String email;

	/**
	 * The email may be null or empty, and the field then stays blank. LoginFm passes whatever is
	 * typed in its own email box.
	 */
	public static ForgotFm newInstance(String email) {
		ForgotFm fm = new ForgotFm();
		Bundle bundle = new Bundle();
		bundle.putString(ARG_EMAIL, email);
		fm.setArguments(bundle);
		return fm;
	}

	/**
	 * Returns the same IGP controller that LoginFm uses, taken from the application's main
	 * controller.
	 */
	@Override protected BaseController getController() {
		return CustomApplication.getInstance().getMainController().getIGPController();
	}

	@Override protected void initializeViews(Bundle savedInstanceState) {
		super.initializeViews(savedInstanceState);
		final Bundle bundle = getArguments();
		// Only a non-empty string is prefilled, so a null bundle or "" leaves the hint showing.
		if (bundle != null && !TextUtils.isEmpty(bundle.getString(ARG_EMAIL)))
			etEmail.setText(bundle.getString(ARG_EMAIL));
		updateUI();
	}

	/**
	 * Every label on this screen is set here from resources, so the same method serves both first
	 * setup and a language change.
	 */
	private void updateUI() {
		mTitlebar.setTitleText(R.string.label_forgot_retrieve);
		tvForgotTips.setText(R.string.label_forgot_tips);
		etEmail.setHint(R.string.label_email);
		btnSubmit.setText(R.string.label_continue);
	}

	@Override public void onAppLanguageUpdate() {
		// Invalidates the whole window so it is redrawn before the labels are replaced in the new
		// language.
		getActivity().getWindow().getDecorView().invalidate();
		updateUI();
	}

	@Override public void onAppAccountUpdate() {}

	@Override public String getEmail() {
		return etEmail.getText().toString().trim();
	}

	/**
	 * Popping removes this fragment from the stack and returns to the screen that opened it.
	 */
	@Override public void onForgotUISuccess() {
		pop();
	}

	@Override public void showLoading(boolean loading) {
		// The binder nulls this field on unbind, so a call after the view is gone does nothing.
		if (this.loading != null)
			this.loading.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	@Override public void showAlert(String tips) {
		new MaterialDialog.Builder(getContext())
				.content(tips)
				.positiveText(R.string.label_sure)
				.show();
	}

	@OnClick({R.id.btn_submit})
	public void onViewClicked(View view) {
		// Only btn_submit is bound to this handler, so the switch has a single case.
		switch (view.getId()) {
			case R.id.btn_submit:
				hideSoftInput();
				getCallbacks().postForgotten();
				break;
		}
	}
}
