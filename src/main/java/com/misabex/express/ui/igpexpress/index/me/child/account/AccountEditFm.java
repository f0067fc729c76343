/*
 * Edits one account field, or the password, in a one-row form chosen by a type string passed
 * through newInstance. updateUI loads the account from AppHelper, sets the title and builds a list
 * whose single row is inflated by getMainViewHolder and wired up in onBindViewHolder. Text
 * watchers copy typed text into mAccount or the three password fields. The submit button hands off
 * to the controller callbacks, which can read the values back through getAccount, getPassword and
 * getPasswordBefore. The controller answers through showLoading, showAlert and onSuccess.
 */
package com.misabex.express.ui.igpexpress.index.me.child.account;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.KeyboardUtils;
import com.misabex.express.R;
import com.misabex.express.base.BaseController;
import com.misabex.express.base.BaseFragment;
import com.misabex.express.config.CustomApplication;
import com.misabex.express.controller.IGPController;
import com.misabex.express.ui.app.AppHelper;
import com.misabex.express.ui.entity.Account;
import com.misabex.express.ui.igpexpress.index.home.child.adapter.SubAdapter;
import com.misabex.express.ui.igpexpress.index.home.child.viewholder.MainViewHolder;
import com.misabex.express.utils.ContentView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.LinkedList;
import java.util.List;

@ContentView(R.layout.fm_igpexpress_list)
public class AccountEditFm extends BaseFragment<IGPController.IGPUiCallbacks> implements IGPController.AccountEditUI {


    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;
    private static final String ARG_TYPE = "arg_type";
    /**
     * These are instance fields, but they are final with constant initializers, so Java treats
     * them as constants and allows them as switch case labels. AccountFm passes these same literal
     * strings to newInstance.
     */
    private final String TYPE_USERNAME = "type_username";
    private final String TYPE_EMAIL = "type_email";
    private final String TYPE_FIRSTNAME = "type_firstname";
    private final String TYPE_LASTNAME = "type_lastname";
    private final String TYPE_PASSWORD = "type_password";
    private static final boolean ITEM_LAYOUT = true;

    private SubAdapter subAdapter;

    @Bind(R.id.loading)
    AVLoadingIndicatorView loading;
    @Bind(R.id.rv)
    RecyclerView mRv;


    /**
     * Defaults to the empty string so every switch on it has a non-null value. An empty or unknown
     * type matches no case, which gives the generic title and a submit button that does nothing.
     */
    private String type = "";

    /**
     * The account being edited. It is re-read from AppHelper on each updateUI, changed in place by
     * the input watcher, and handed out by getAccount.
     */
    private Account mAccount;
    /**
     * mPassword holds the retyped new password, mPasswordBefore the current one and mPasswordNew
     * the new one. Each stores the raw, untrimmed field text and stays null until its field is
     * typed in.
     */
    private String mPassword;
    private String mPasswordBefore;
    private String mPasswordNew;

    /**
     * The type goes into the arguments bundle rather than a field, so it is still there when
     * Android recreates the fragment; onCreate reads it back.
     */
    public static AccountEditFm newInstance(String type) {
        AccountEditFm fm = new AccountEditFm();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TYPE, type);
        fm.setArguments(bundle);
        return fm;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A missing or empty argument leaves type as the empty string.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString(ARG_TYPE))) {
            type = bundle.getString(ARG_TYPE);
        }
    }

    @Override
    public void onAppAccountUpdate() {

    }

    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        super.initializeViews(savedInstanceState);
        updateUI();
    }

    /**
     * Runs at view setup and again on a language change. Each run re-reads mAccount from AppHelper
     * and builds a new adapter, so the row is bound again against the freshly read account.
     */
    private void updateUI() {
        mAccount = AppHelper.getAccount();

        // If mTitlebar is null, only the title step is skipped; the list is still built.
        if (mTitlebar != null) {
            switch (type) {
                case TYPE_USERNAME:
                    mTitlebar.setTitleText(R.string.label_account_edit_username);
                    break;
                case TYPE_EMAIL:
                    mTitlebar.setTitleText(R.string.label_account_edit_email);
                    break;
                case TYPE_FIRSTNAME:
                    mTitlebar.setTitleText(R.string.label_account_edit_firstname);
                    break;
                case TYPE_LASTNAME:
                    mTitlebar.setTitleText(R.string.label_account_edit_lastName);
                    break;
                case TYPE_PASSWORD:
                    mTitlebar.setTitleText(R.string.label_account_edit_password);
                    break;
                default:
                    mTitlebar.setTitleText(R.string.label_my_account_edit);
                    break;

            }
        }


        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        mRv.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRv.setRecycledViewPool(viewPool);
        // Keeps up to 100 spare views of view type 0 in this list's own pool.
        viewPool.setMaxRecycledViews(0, 100);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        mRv.setAdapter(delegateAdapter);


        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                VirtualLayoutManager layoutManager = ((VirtualLayoutManager) recyclerView.getLayoutManager());

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        };

        mRv.addOnScrollListener(onScrollListener);

        adapters = new LinkedList<>();

        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setBgColor(Color.WHITE);
        helper.setMargin(0, 0, 0, 0);
        // The 1 is the row count, as branchList.size() is in AccountFm, so the list holds one form
        // row.
        subAdapter = new SubAdapter(getActivity(), helper, 1) {
            @Override
            public void onBindViewHolder(MainViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);


                Button btn = holder.itemView.findViewById(R.id.btn_submit);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Username, first name and last name all submit the same way: hide the
                        // keyboard, then call postAccountEdit. That call takes nothing, because
                        // the edited values already sit in mAccount.
                        switch (type) {
                            case TYPE_USERNAME:
                                KeyboardUtils.hideSoftInput(getActivity());
                                getCallbacks().postAccountEdit();
                                break;
                            case TYPE_EMAIL:
                                KeyboardUtils.hideSoftInput(getActivity());
                                getCallbacks().postAccountEdit();
                                break;
                            case TYPE_FIRSTNAME:
                                KeyboardUtils.hideSoftInput(getActivity());
                                getCallbacks().postAccountEdit();
                                break;
                            case TYPE_LASTNAME:
                                KeyboardUtils.hideSoftInput(getActivity());
                                getCallbacks().postAccountEdit();
                                break;
                            case TYPE_PASSWORD:
                                KeyboardUtils.hideSoftInput(getActivity());
                                // TextUtils.isEmpty treats null and "" alike, so a field never
                                // typed in and one cleared after typing both give the fill-in
                                // toast. The current password is only checked for presence. Only
                                // the new and retyped values are compared; for example, new abc
                                // with retype abd gives the mismatch toast.
                                if (!TextUtils.isEmpty(mPassword) && !TextUtils.isEmpty(mPasswordBefore) && !TextUtils.isEmpty(mPasswordNew)) {
                                    if (mPassword.equals(mPasswordNew)) {
                                        // Takes no arguments; the values are read through
                                        // getPassword() and getPasswordBefore().
                                        getCallbacks().postAccountPassword();
                                    } else {
                                        Toast.makeText(_mActivity, getString(R.string.label_password_inconsistent), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(_mActivity, getString(R.string.label_fill), Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                    }
                });


                // onTextChanged receives the whole current text, so each password field holds what
                // is on screen, not just the last keystroke.
                if (TYPE_PASSWORD.equals(type)) {
                    EditText et_current_password = holder.itemView.findViewById(R.id.et_current_password);
                    EditText et_new_password = holder.itemView.findViewById(R.id.et_new_password);
                    EditText et_retype_new_password = holder.itemView.findViewById(R.id.et_retype_new_password);

                    et_current_password.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            mPasswordBefore = s.toString();
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    et_new_password.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            mPasswordNew = s.toString();
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    et_retype_new_password.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            mPassword = s.toString();
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });


                }
                // A null result means the row layout has no single input field, and this block is
                // then skipped.
                final EditText et_input = holder.itemView.findViewById(R.id.id_et_input);
                if (et_input != null) {
                    // The prefill happens before the watcher is attached, so setting the text here
                    // does not write back into mAccount.
                    switch (type) {
                        case TYPE_USERNAME:
                            et_input.setText(mAccount.getUsername());
                            break;
                        case TYPE_EMAIL:
                            // Email is shown read-only: both the field and the submit button are
                            // disabled, and the watcher below has no email case.
                            et_input.setText(mAccount.getEmail());
                            et_input.setEnabled(false);
                            btn.setEnabled(false);
                            break;
                        case TYPE_FIRSTNAME:
                            et_input.setText(mAccount.getFirstname());
                            et_input.setHint(mAccount.getFirstname());
                            break;
                        case TYPE_LASTNAME:
                            et_input.setText(mAccount.getLastname());
                            et_input.setHint(mAccount.getLastname());
                            break;
                    }
                    // Each change writes the whole text straight into mAccount, so getAccount
                    // already reflects the edit when submit is tapped.
                    et_input.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            switch (type) {
                                case TYPE_USERNAME:
                                    mAccount.setUsername(s.toString());
                                    break;
                                case TYPE_FIRSTNAME:
                                    mAccount.setFirstname(s.toString());
                                    break;
                                case TYPE_LASTNAME:
                                    mAccount.setLastname(s.toString());
                                    break;
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                }

            }

            @Override
            public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


                return getMainViewHolder(parent);
            }
        };
        adapters.add(subAdapter);
        delegateAdapter.setAdapters(adapters);
    }


    /**
     * Reads the type from the arguments again rather than from the type field. The four
     * single-field types share lay_account_edit, and the password type inflates
     * lay_account_edit_password.
     */
    private MainViewHolder getMainViewHolder(ViewGroup parent) {

        Bundle bundle = getArguments();
        if (bundle != null && !TextUtils.isEmpty(bundle.getString(ARG_TYPE))) {
            switch (bundle.getString(ARG_TYPE)) {
                case TYPE_USERNAME:
                case TYPE_EMAIL:
                case TYPE_FIRSTNAME:
                case TYPE_LASTNAME:
                    return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_account_edit, parent, false));
                case TYPE_PASSWORD:
                    return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_account_edit_password, parent, false));

            }
        }
        return null;
    }

    @Override
    protected BaseController getController() {
        // Both account screens use the same IGP controller from the application's main controller.
        return CustomApplication.getInstance().getMainController().getIGPController();
    }

    @Override
    public void onAppLanguageUpdate() {
        // Rebuilding through updateUI reloads the title and the list text for the new language.
        updateUI();
    }

    @Override
    public Account getAccount() {
        return mAccount;
    }

    @Override
    public String getPassword() {
        // Returns the retyped new password, which the submit handler checked against the new
        // password before calling postAccountPassword.
        return mPassword;
    }

    @Override
    public String getPasswordBefore() {
        // Returns the current password as typed, or null if that field was never edited.
        return mPasswordBefore;
    }

    @Override
    public void onSuccess() {
        // On success this edit screen closes through pop(), returning to the screen that started
        // it.
        pop();
    }

    @Override
    public void showLoading(boolean isLoading) {
        // loading is null once the view binder has unbound, so late calls are ignored.
        if (loading != null) {
            loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showAlert(String message) {
        // Shows the message with a single confirm button and no other action.
        new MaterialDialog.Builder(getContext())
                .content(message)
                .positiveText(R.string.label_sure)
                .show();
    }


}
