/*
 * Lists the account settings as rows built by getBranches, each tagged with an FM_ constant and
 * labelled from string resources. When the user is logged in, bound rows also show the current
 * username, email, first name or last name from AppHelper's account on the right. Tapping a row
 * opens AccountEditFm with the matching type string, or the address list for FM_ADDRESSLIST. The
 * whole list is rebuilt on language or account updates, so labels and values are read again.
 */
package com.misabex.express.ui.igpexpress.index.me.child.account;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.allen.library.SuperTextView;
import com.misabex.express.R;
import com.misabex.express.base.BaseController;
import com.misabex.express.base.BaseFragment;
import com.misabex.express.config.CustomApplication;
import com.misabex.express.controller.IGPController;
import com.misabex.express.ui.app.AppHelper;
import com.misabex.express.ui.entity.Branch;
import com.misabex.express.ui.igpexpress.index.home.child.adapter.SubAdapter;
import com.misabex.express.ui.igpexpress.index.home.child.viewholder.MainViewHolder;
import com.misabex.express.utils.ContentView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@ContentView(R.layout.fm_igpexpress_list)
public class AccountFm extends BaseFragment<IGPController.IGPUiCallbacks> implements IGPController.AccountInfoUI {


    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;

    private static final boolean ITEM_LAYOUT = true;

    @Bind(R.id.rv)
    RecyclerView mRv;

    /**
     * The FM_ tags identify rows built in getBranches and matched in the switches below. They are
     * distinct from the type_ strings AccountEditFm expects.
     */
    private static final String FM_USERNAME = "fm_username";

    private static final String FM_EMAIL = "fm_email";

    private static final String FM_FIRSTNAME = "fm_firstname";

    private static final String FM_LASTNAME = "fm_lastname";

    private static final String FM_PASSWORD = "fm_password";
    private static final String FM_ADDRESSLIST = "fm_addresslist";


    /**
     * Takes no options; the empty bundle only gives the fragment an arguments object.
     */
    public static AccountFm newInstance() {
        Bundle bundle = new Bundle();
        AccountFm fm = new AccountFm();
        fm.setArguments(bundle);
        return fm;
    }

    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        super.initializeViews(savedInstanceState);
        // The title is set once here, outside updateUI, so later rebuilds leave it as it is.
        mTitlebar.setTitleText(R.string.label_my_account);
        updateUI();
    }

    /**
     * Each call installs a fresh layout manager, view pool and DelegateAdapter and re-reads the
     * branch list, so labels and account values follow the current locale and account.
     */
    private void updateUI() {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        mRv.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRv.setRecycledViewPool(viewPool);
        // Keeps up to 100 spare row views of view type 0 in this list's own pool.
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

        // The list is captured once per rebuild, and both the row count and the position lookups
        // come from it, so positions 0 to 5 map to username through address list.
        final List<Branch> branchList = getBranches();
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setBgColor(Color.WHITE);
        helper.setMargin(0, 0, 0, 0);
        // The row count equals branchList.size(), six here, so position stays inside branchList in
        // onBindViewHolder.
        adapters.add(new SubAdapter(getActivity(), helper, branchList.size()) {
            @Override
            public void onBindViewHolder(MainViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);

                final Branch branch = branchList.get(position);
                SuperTextView tv_title = holder.itemView.findViewById(R.id.stv_title);
                tv_title.setLeftString(branch.getName());
                // When logged out, no right-hand value is set; the password and address rows never
                // show one.
                if (AppHelper.isLoggedIn()) {
                    switch (branch.getTag()) {
                        case FM_USERNAME:
                            tv_title.setRightString(AppHelper.getAccount().getUsername());
                            break;
                        case FM_EMAIL:
                            tv_title.setRightString(AppHelper.getAccount().getEmail());
                            break;
                        case FM_FIRSTNAME:
                            tv_title.setRightString(AppHelper.getAccount().getFirstname());
                            break;
                        case FM_LASTNAME:
                            tv_title.setRightString(AppHelper.getAccount().getLastname());
                            break;
                        case FM_PASSWORD:
                            break;
                        case FM_ADDRESSLIST:
                            break;

                    }
                }
                tv_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // These literals are the values AccountEditFm's switches match. For
                        // example, tapping position 4, FM_PASSWORD, opens it with type_password
                        // and the three-field password form.
                        switch (branch.getTag()) {
                            case FM_USERNAME:
                                start(AccountEditFm.newInstance("type_username"));
                                break;
                            case FM_EMAIL:
                                start(AccountEditFm.newInstance("type_email"));
                                break;
                            case FM_FIRSTNAME:
                                start(AccountEditFm.newInstance("type_firstname"));
                                break;
                            case FM_LASTNAME:
                                start(AccountEditFm.newInstance("type_lastname"));
                                break;
                            case FM_PASSWORD:
                                start(AccountEditFm.newInstance("type_password"));
                                break;
                            case FM_ADDRESSLIST:
                                // Addresses open in AccountAddressFm in its TYPE_CLICK mode rather
                                // than in the edit screen.
                                start(AccountAddressFm.newInstance(AccountAddressFm.TYPE_CLICK));
                                break;
                        }
                    }
                });
            }

            @Override
            public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Every row uses the same item layout, which must contain R.id.stv_title.
                return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_me_fm_item, parent, false));
            }
        });
        delegateAdapter.setAdapters(adapters);
    }


    /**
     * The order here sets the display order, and getString resolves the labels in the current
     * language at call time.
     */
    public List<Branch> getBranches() {
        List<Branch> list = new ArrayList<>();
        list.add(new Branch(FM_USERNAME, getString(R.string.label_account_edit_username)));
        list.add(new Branch(FM_EMAIL, getString(R.string.label_account_edit_email)));
        list.add(new Branch(FM_FIRSTNAME, getString(R.string.label_account_edit_firstname)));
        list.add(new Branch(FM_LASTNAME, getString(R.string.label_account_edit_lastName)));
        list.add(new Branch(FM_PASSWORD, getString(R.string.label_account_edit_password)));
        list.add(new Branch(FM_ADDRESSLIST, getString(R.string.label_account_edit_addressList)));

        return list;
    }


    @Override
    protected BaseController getController() {
        // Shares the IGP controller with AccountEditFm.
        return CustomApplication.getInstance().getMainController().getIGPController();
    }

    @Override
    public void onAppLanguageUpdate() {
        // A language change rebuilds the rows with labels from getBranches in the new locale.
        updateUI();
    }

    @Override
    public void onAppAccountUpdate() {
        // An account change rebuilds the list so the right-hand values are read again from
        // AppHelper.
        updateUI();
    }
}
