/*
 * Builds the account tab as a vlayout RecyclerView of three stacked sections: a sticky top bar
 * whose settings icon opens SettingFm, a header showing the signed-in email and id or a login
 * prompt, and a list of six entries that each open a screen. Screens are started through the
 * parent IndexFm, and the header and every list entry send a signed-out user to LoginFm instead.
 * updateUI builds everything from scratch. It runs from initializeViews and again on language or
 * account updates, so localized labels and login state are reread each time.
 */
package com.misabex.express.ui.igpexpress.index.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.allen.library.SuperTextView;
import com.misabex.express.R;
import com.misabex.express.base.BaseController;
import com.misabex.express.base.BaseFragment;
import com.misabex.express.config.CustomApplication;
import com.misabex.express.controller.IGPController;
import com.misabex.express.ui.app.AppHelper;
import com.misabex.express.ui.entity.Branch;
import com.misabex.express.ui.igpexpress.account.login.LoginFm;
import com.misabex.express.ui.igpexpress.index.IndexFm;
import com.misabex.express.ui.igpexpress.index.home.child.adapter.SubAdapter;
import com.misabex.express.ui.igpexpress.index.home.child.viewholder.MainViewHolder;
import com.misabex.express.ui.igpexpress.index.me.child.account.AccountFm;
import com.misabex.express.ui.igpexpress.index.me.child.mydesign.ListMyDesignFm;
import com.misabex.express.ui.igpexpress.index.me.child.myfavorites.ListMyFavoritesFm;
import com.misabex.express.ui.igpexpress.index.me.child.myimages.ListMyImagesFm;
import com.misabex.express.ui.igpexpress.index.me.child.orderhistory.ListOrderHistoryTabVpFm;
import com.misabex.express.ui.igpexpress.index.me.child.samplelist.ListSampleListFm;
import com.misabex.express.ui.igpexpress.index.me.child.setting.SettingFm;
import com.misabex.express.utils.ContentView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@ContentView(R.layout.fm_index_me)
public class IndexMeFm extends BaseFragment<IGPController.IGPUiCallbacks> implements IGPController.IgpExpressMeUi {


    /**
     * Attaches an empty argument bundle; nothing here reads arguments.
     */
    public static IndexMeFm newInstance() {
        Bundle args = new Bundle();
        IndexMeFm fragment = new IndexMeFm();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Filled by IndexMeFm$$ViewBinder; updateUI dereferences it, so it must be bound before
     * initializeViews calls updateUI.
     */
    @Bind(R.id.rv)
    RecyclerView mRv;
    /**
     * Rebuilt as a new list on every updateUI and handed to delegateAdapter in display order.
     */
    private List<DelegateAdapter.Adapter> adapters;
    private DelegateAdapter delegateAdapter;

    private static final boolean STICKY_LAYOUT = true;
    /**
     * ITEM_LAYOUT gates the whole set, and HEADER_LAYOUT, nested inside it, gates the header and
     * the list; with both true, updateUI adds the bar, the header and the list.
     */
    private static final boolean HEADER_LAYOUT = true;
    private static final boolean ITEM_LAYOUT = true;



    @Override
    protected BaseController getController() {
        return CustomApplication.getInstance().getMainController().getIGPController();
    }

    @Override
    protected void initializeViews(Bundle bundle) {
        super.initializeViews(bundle);


        updateUI();

    }

    /**
     * These tags link each entry in getBranches to its case in the click switch, so the two must
     * keep matching values.
     */
    private static final String FM_MY_ORDER_HISTORY = "fm_my_order_history";
    private static final String FM_MY_IMG = "fm_my_img";
    private static final String FM_MY_DESIGN = "fm_my_design";
    private static final String FM_MY_SAMPLE_LIST = "fm_my_sample_list";
    private static final String FM_MY_FAVORITES = "fm_my_favorites";
    private static final String FM_ACCOUNT = "fm_account";

    /**
     * Each call replaces the layout manager, view pool, delegate adapter, scroll listener and
     * section list. Repeated calls after language or account changes therefore rebuild the
     * sections instead of adding more of them.
     */
    private void updateUI() {


        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        mRv.setLayoutManager(layoutManager);
        // A fresh pool on each call, capped at 100 recycled views for view type 0, holds no views
        // from an earlier build.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRv.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 100);
        // Passing false makes the delegate give each sub adapter its own view types. All three
        // sections keep the default item type yet inflate different layouts, so shared types could
        // hand a row the wrong holder.
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        mRv.setAdapter(delegateAdapter);
        RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        };

        // The listener of an earlier updateUI is dropped first.
        mRv.clearOnScrollListeners();
        mRv.addOnScrollListener(listener);

        adapters = new LinkedList<>();

        StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
        // Sticks the bar to the top edge while the sections below it scroll.
        stickyLayoutHelper.setStickyStart(true);
        // A single-item section inflating lay_me_fm_bar; it has no layout params, so the base bind
        // changes nothing.
        SubAdapter barAdapter = new SubAdapter(getActivity(), stickyLayoutHelper, 1) {

            @Override
            public void onBindViewHolder(MainViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                ImageView ivSetting = holder.itemView.findViewById(R.id.iv_setting);
                // The cast assumes the parent fragment is an IndexFm, which then starts SettingFm.
                ivSetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((IndexFm) getParentFragment()).start(SettingFm.newInstance());
                    }
                });

            }

            @Override
            public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MainViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.lay_me_fm_bar, parent, false));
            }
        };
        SingleLayoutHelper headerLayoutHelper = new SingleLayoutHelper();
        headerLayoutHelper.setBgColor(Color.WHITE);
        // One full-width, wrap-height header item on a white background; the base bind copies
        // these params onto the header view.
        SubAdapter headerAdapter = new SubAdapter(getActivity(), headerLayoutHelper, 1, new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)) {

            @Override
            public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_me_fm_header, parent, false));
            }

            // The header is filled in this hook rather than in onBindViewHolder, and login state
            // is read at bind time. Fresh header text after an account change comes from
            // onAppAccountUpdate rebuilding the list.
            @Override
            protected void onBindViewHolderWithOffset(MainViewHolder holder, int position, int offsetTotal) {
                super.onBindViewHolderWithOffset(holder, position, offsetTotal);
                SuperTextView stv = holder.itemView.findViewById(R.id.stv_title);
                stv.setLeftIcon(R.drawable.ic_me_account);
                // Icon size is set in raw pixels: 48 by 48 here, against 32 by 32 for the list
                // rows.
                stv.getLeftIconIV().getLayoutParams().width = 48;
                stv.getLeftIconIV().getLayoutParams().height = 48;


                // When signed in, the top line shows the account email and the main line shows the
                // label_fm_id text formatted with the long id. When signed out, only the top line
                // changes, to the login prompt.
                if(AppHelper.isLoggedIn()){
                    stv.setLeftTopString(AppHelper.getAccount().getEmail());
                    stv.setLeftString(String.format(getString(R.string.label_fm_id),AppHelper.getAccount().getLong_id()));
                }else {
                    stv.setLeftTopString(getString(R.string.label_login_please));
                }
                // Login state is checked again at tap time, so the choice between LoginFm and
                // AccountFm follows the state at the moment of the tap.
                stv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!AppHelper.isLoggedIn()){
                            ((IndexFm) getParentFragment()).start(LoginFm.newInstance());
                            return;
                        }
                        ((IndexFm) getParentFragment()).start(AccountFm.newInstance());

                    }
                });
            }
        };
        // The list section's count is fixed at the size of this list when built, which is five
        // entries from getBranches.
        final List<Branch> branchList = getBranches();
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setBgColor(Color.WHITE);
        linearLayoutHelper.setMargin(0,0,0,0);
        // Its item count is branchList.size(), six from getBranches, so each position i from the
        // delegate indexes branchList directly. The count cannot change until updateUI builds a
        // new adapter.
        SubAdapter subAdapter = new SubAdapter(getActivity(), linearLayoutHelper, branchList.size()) {


            @Override
            public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_me_fm_item, parent, false));
            }

            @Override
            public void onBindViewHolder(MainViewHolder holder, int i) {
                super.onBindViewHolder(holder, i);

                final Branch branch = branchList.get(i);
                SuperTextView stv = holder.itemView.findViewById(R.id.stv_title);
                stv.setLeftIcon(branch.getIcon());
                stv.getLeftIconIV().getLayoutParams().width = 32;
                stv.getLeftIconIV().getLayoutParams().height = 32;
                stv.setLeftString(branch.getName());

                stv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps are ignored when the parent is not an IndexFm, which the casts
                        // below require.
                        if(!(getParentFragment() instanceof IndexFm)) return;

                        // Every case requires sign-in: when signed out, it opens LoginFm and
                        // breaks before reaching its own screen. For example, tapping the entry
                        // tagged FM_MY_FAVORITES while signed out opens LoginFm, not
                        // ListMyFavoritesFm. A tag with no matching case does nothing, since there
                        // is no default.
                        switch (branch.getTag()){
                            case FM_ACCOUNT:
                                if(!AppHelper.isLoggedIn()){
                                    ((IndexFm) getParentFragment()).start(LoginFm.newInstance());
                                    break;
                                }
                                ((IndexFm) getParentFragment()).start(AccountFm.newInstance());
                                break;
                            case FM_MY_FAVORITES:
                                if(!AppHelper.isLoggedIn()){
                                    ((IndexFm) getParentFragment()).start(LoginFm.newInstance());
                                    break;
                                }
                                ((IndexFm) getParentFragment()).start(ListMyFavoritesFm.newInstance());
                                break;
                            case FM_MY_SAMPLE_LIST:
                                if(!AppHelper.isLoggedIn()){
                                    ((IndexFm) getParentFragment()).start(LoginFm.newInstance());
                                    break;
                                }
                                ((IndexFm) getParentFragment()).start(ListSampleListFm.newInstance());
                                break;
                            case FM_MY_DESIGN:
                                if(!AppHelper.isLoggedIn()){
                                    ((IndexFm) getParentFragment()).start(LoginFm.newInstance());
                                    break;
                                }
                                ((IndexFm) getParentFragment()).start(ListMyDesignFm.newInstance());
                                break;
                            case FM_MY_IMG:
                                if(!AppHelper.isLoggedIn()){
                                    ((IndexFm) getParentFragment()).start(LoginFm.newInstance());
                                    break;
                                }
                                ((IndexFm) getParentFragment()).start(ListMyImagesFm.newInstance());
                                break;
                            case FM_MY_ORDER_HISTORY:
                                if(!AppHelper.isLoggedIn()){
                                    ((IndexFm) getParentFragment()).start(LoginFm.newInstance());
                                    break;
                                }
                                ((IndexFm) getParentFragment()).start(ListOrderHistoryTabVpFm.newInstance());
                                break;
                        }

                    }
                });



            }

        };
        // Order matters: the delegate lays sections out in list order, so the sticky bar comes
        // first, then the header, then the list.
        if (ITEM_LAYOUT) {

            adapters.add(barAdapter);

            if (HEADER_LAYOUT) {
                adapters.add(headerAdapter);

                adapters.add(subAdapter);
            }

        }


        // Hands the three sections over as one list; overall positions run 0 for the bar, 1 for
        // the header and 2 to 7 for the six list rows.
        delegateAdapter.setAdapters(adapters);

    }


    /**
     * Returns a new list of six entries in a fixed order: account, order history, images, design,
     * favorites, sample list. Names come from getString at call time, so a rebuild after a
     * language change picks up the new text. The list section's size and row order follow this
     * list.
     */
    public List<Branch> getBranches() {
        List<Branch> branches = new ArrayList<>();

        branches.add(new Branch(R.drawable.ic_me_account, FM_ACCOUNT, getString(R.string.label_my_account)));
        branches.add(new Branch(R.drawable.ic_me_orderhistory, FM_MY_ORDER_HISTORY, getString(R.string.label_my_order_history)));
        branches.add(new Branch(R.drawable.ic_me_myimage, FM_MY_IMG, getString(R.string.label_my_img)));
        branches.add(new Branch(R.drawable.ic_me_mydesign, FM_MY_DESIGN, getString(R.string.label_my_design)));
        branches.add(new Branch(R.drawable.ic_me_favorites, FM_MY_FAVORITES, getString(R.string.label_my_favorites)));
        branches.add(new Branch(R.drawable.ic_me_samplelist, FM_MY_SAMPLE_LIST, getString(R.string.label_my_sample_list)));

        return branches;
    }

    @Override
    public void onAppLanguageUpdate() {
        updateUI();
    }

    @Override
    public void onAppAccountUpdate() {
        updateUI();
    }
}
