/*
 * Registration form screen with email and password fields, a submit button, a loading indicator
 * and a policy sentence with two tappable links. Submit hides the keyboard and calls
 * postAccountRegister on the controller callbacks. getEmail and getPassWord give out the trimmed
 * input through the AccountRegisterUI interface. showLoading and showAlert are that interface's
 * hooks for progress and messages. A language update resets the hints, the button label and the
 * policy sentence. An account update pops the screen once AppHelper reports the user as logged in.
 */
package com.misabex.express.ui.igpexpress.account.register;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SpanUtils;
import com.misabex.express.R;
import com.misabex.express.base.BaseController;
import com.misabex.express.base.BaseFragment;
import com.misabex.express.config.CustomApplication;
import com.misabex.express.controller.IGPController;
import com.misabex.express.ui.app.AppHelper;
import com.misabex.express.ui.igpexpress.agentweb.CommonActivity;
import com.misabex.express.utils.ContentView;
import com.wang.avi.AVLoadingIndicatorView;

@ContentView(R.layout.fm_form_register)
public class RegisterFm extends BaseFragment<IGPController.IGPUiCallbacks> implements IGPController.AccountRegisterUI {

    @Bind(R.id.tv_to_registered)
    TextView tvToRegistered;
    @Bind(R.id.tv_to_policy)
    TextView tvToPolicy;
    @Bind(R.id.et_email)
    EditText etEmail;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.loading)
    AVLoadingIndicatorView loading;

    public static RegisterFm newInstance() {
        Bundle args = new Bundle();
        RegisterFm fragment = new RegisterFm();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        super.initializeViews(savedInstanceState);
        // initToPolicy writes to tvToPolicy, so it has to run after the base setup.
        initToPolicy();
    }

    /**
     * Joins five string pieces in order, and pieces 02 and 04 are the only links.
     * onAppLanguageUpdate calls it again, and the sentence is rebuilt from the string resources
     * each time.
     */
    private void initToPolicy() {
        String policyText01 = getString(R.string.label_tvtopolicy_01);
        String policyText02 = getString(R.string.label_tvtopolicy_02);
        String policyText03 = getString(R.string.label_tvtopolicy_03);
        String policyText04 = getString(R.string.label_tvtopolicy_04);
        String policyText05 = getString(R.string.label_tvtopolicy_05);

        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append(policyText01);
        spanUtils.append(policyText02);
        // setClickSpan styles only the piece appended just before it, so policyText02 alone becomes the
        // first link. Keep each append ahead of its span.
        spanUtils.setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String url = "https://portal.example/api.php?route=information/information&information_id=7&language_id=%s";
                // The app language from AppHelper fills the %s slot, so each link URL carries the
                // current language.
                url = String.format(url, AppHelper.getAppLanguage());
                toUrl(url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The base drawing state is applied first, then the colour and underline are
                // overridden so the link shows as coloured text with no underline.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4aa1ea"));
                ds.setUnderlineText(false);
            }
        });
        spanUtils.append(policyText03);
        spanUtils.append(policyText04);
        // This link covers policyText04 only; policyText03 stays plain text.
        spanUtils.setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String url = "https://portal.example/api.php?route=information/information&information_id=3&language_id=%s";
                url = String.format(url, AppHelper.getAppLanguage());
                toUrl(url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4aa1ea"));
                ds.setUnderlineText(false);
            }
        });
        spanUtils.append(policyText05);


        tvToPolicy.setText(spanUtils.create());
        // Without LinkMovementMethod the TextView does not send taps to its ClickableSpans, and
        // the links would not respond.
        tvToPolicy.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    protected BaseController getController() {
        return CustomApplication.getInstance().getMainController().getIGPController();
    }

    @Override
    public void onAppLanguageUpdate() {
        // Hints and the button label are set again from their string ids so they match the newly
        // chosen language.
        etEmail.setHint(R.string.label_email);
        etPassword.setHint(R.string.label_pwd);
        btnSubmit.setText(R.string.label_register);
        initToPolicy();

    }

    @Override
    public void onAppAccountUpdate() {
        // Account updates that leave the user logged out keep this screen open.
        if (AppHelper.isLoggedIn()) {
            pop();
        }
    }

    @Override
    public String getEmail() {
        // The text is trimmed, so an empty or blank field gives an empty string.
        return etEmail.getText().toString().trim();
    }

    @Override
    public String getPassWord() {
        return etPassword.getText().toString().trim();
    }

    @Override
    public void showLoading(boolean isShow) {
        // unbind clears loading, so this check skips the call when the view is already gone.
        if (loading != null) {
            loading.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showAlert(String message) {
        new MaterialDialog.Builder(getContext()).content(message).positiveText(R.string.label_sure).show();
    }

    @OnClick({R.id.btn_submit})
    public void onViewClicked(View view) {
        // The id check keeps any other view that is routed here from starting a registration.
        if (view.getId() == R.id.btn_submit) {
            submit();
        }
    }

    private void submit() {
        hideSoftInput();
        getCallbacks().postAccountRegister();
    }


    public void toUrl(String url) {
        Intent intent = new Intent(getActivity(), CommonActivity.class);
        intent.putExtra(CommonActivity.URL_KEY, url);
        // Opens the URL in CommonActivity with its TYPE_IS_DESIGN extra set to false.
        intent.putExtra(CommonActivity.TYPE_IS_DESIGN, false);
        startActivity(intent);
    }

}
