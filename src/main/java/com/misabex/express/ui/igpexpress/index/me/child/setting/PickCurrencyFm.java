/*
 * Shows a list of currencies the user can pick, with a blank fixed-height footer, and puts a tick
 * on the currency stored in AppHelper. updateUI builds a fresh VirtualLayoutManager,
 * DelegateAdapter and two sub-adapters each time it runs: first from initializeViews, then again
 * on every language update, so the subtitles follow the app language. The currencies come from
 * AppHelper's cached list, which is read at the end of updateUI. Tapping a row stores that
 * currency in AppHelper, posts a currency event through the callbacks and redraws the rows so the
 * tick moves. onSuccess leaves the screen through pop(), and showAlert shows messages in a dialog.
 */
package com.misabex.express.ui.igpexpress.index.me.child.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misabex.express.R;
import com.misabex.express.base.BaseController;
import com.misabex.express.base.BaseFragment;
import com.misabex.express.config.CustomApplication;
import com.misabex.express.controller.IGPController;
import com.misabex.express.ui.app.AppConstants;
import com.misabex.express.ui.app.AppHelper;
import com.misabex.express.ui.igpexpress.index.home.child.adapter.SubAdapter;
import com.misabex.express.ui.igpexpress.index.home.child.bean.Currency;
import com.misabex.express.ui.igpexpress.index.home.child.viewholder.MainViewHolder;
import com.misabex.express.utils.ContentView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@ContentView(R.layout.fm_igpexpress_list)
public class PickCurrencyFm extends BaseFragment<IGPController.IGPUiCallbacks> implements IGPController.PickCurrencyUi {
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.loading)
    AVLoadingIndicatorView loading;
    private static final boolean ITEM_LAYOUT = true;
    private static final boolean FOOTER_LAYOUT = true;

    private static final String FM_CLEAN_CACHE = "fm_clean_cache";
    private static final String FM_LANGUAGE = "fm_language";
    private static final String FM_CURRENCY = "fm_currency";

    private List<DelegateAdapter.Adapter> adapters;
    private DelegateAdapter delegateAdapter;

    private SubAdapter mCurrencyAdapter;

    /**
     * Starts empty and is replaced by AppHelper's list when that list is non-empty. The row
     * adapter reads this field in getItemCount and onBindViewHolder, so it sees a replaced list
     * without being rebuilt.
     */
    private List<Currency> mCurrencyList;

    public static PickCurrencyFm newInstance() {
        Bundle args = new Bundle();

        PickCurrencyFm fragment = new PickCurrencyFm();
        fragment.setArguments(args);
        return fragment;
    }

    public PickCurrencyFm() {
        mCurrencyList = new ArrayList<>();
    }


    @Override
    protected BaseController getController() {
        return CustomApplication.getInstance().getMainController().getIGPController();
    }

    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        super.initializeViews(savedInstanceState);
        updateUI();
    }

    private void updateUI() {
        // Needs the fragment's view to exist, so updateUI only works once the views are
        // initialized. The title bar belongs to the base fragment and may be absent, hence the
        // null check.
        getView().setBackgroundColor(getResources().getColor(R.color.md_grey_200));
        if (mTitlebar != null) {
            mTitlebar.setTitleText(R.string.label_currency_pick);
        }
        // A new layout manager, view pool and DelegateAdapter are created on every call, so a
        // language update replaces the whole adapter chain instead of refreshing the existing
        // rows.
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());

        mRv.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRv.setRecycledViewPool(viewPool);
        // Lets this pool keep up to 100 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 100);

        delegateAdapter = new DelegateAdapter(layoutManager, false);

        mRv.setAdapter(delegateAdapter);

        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        };
        mRv.addOnScrollListener(onScrollListener);

        adapters = new LinkedList<>();


        /*****************************************************************
         *1、通过LayoutHelper和DelegateAdapter来绑定所需的业务与适配器
         *****************************************************************/


        /************LinearLayoutHelper****************/
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setDividerHeight(1);
        layoutHelper.setMargin(0, 0, 0, 0);
        // The count passed here is the list size at construction, which is 0 on the first call.
        // getItemCount is overridden to read mCurrencyList directly, so the list adopted later in
        // updateUI still shows up.
        mCurrencyAdapter = new SubAdapter(getActivity(), layoutHelper, mCurrencyList.size()) {
            @Override
            public void onBindViewHolder(MainViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                holder.itemView.setBackgroundColor(Color.WHITE);
                Currency currency = mCurrencyList.get(position);

                TextView tv_title = holder.itemView.findViewById(R.id.tv_title);
                TextView tv_sub_title = holder.itemView.findViewById(R.id.tv_sub_title);
                tv_title.setText(currency.getTitle());
                // The English description is used only when the app language equals EN; any other
                // language, ZH_TW included, gets the Chinese description.
                tv_sub_title.setText(AppHelper.getAppLanguage().equals(AppConstants.Language.EN) ? currency.getDesc_en() : currency.getDesc_cn());

                ImageView iv = holder.itemView.findViewById(R.id.iv);
                ImageView tick_view = holder.itemView.findViewById(R.id.iv_tick);
                // The tick is visible only when a currency is stored and its code equals this
                // row's code. For example, if the stored code matches the third row, only that row
                // is ticked; with no stored currency, every tick is hidden.
                tick_view.setVisibility(AppHelper.getAppCurrency() == null ? View.GONE : AppHelper.getAppCurrency().getCode().equals(mCurrencyList.get(position).getCode()) ? View.VISIBLE : View.GONE);

                // Glide caches both the source and the transformed image on disk, and shows the
                // placeholder until the load finishes.
                Glide.with(getContext()).load(currency.getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().placeholder(R.drawable.ic_placeholder_1000_1000).into(iv);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The currency is stored before the event is posted and the rows are
                        // rebound. Rebinding recomputes every tick against the newly stored code,
                        // which moves the tick to this row.
                        AppHelper.setAppCurrency(mCurrencyList.get(position));
                        getCallbacks().postIndexHomeSetCurrency();
                        mCurrencyAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                //通过LayoutInflater实例化布局
                return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_item_currency, parent, false));
            }

            @Override
            public int getItemCount() {
                //Adapter中的itemCount相加就为整个页面的项数
                return mCurrencyList.size();
            }
        };
        adapters.add(mCurrencyAdapter);

        SingleLayoutHelper footerLayoutHelper = new SingleLayoutHelper();
        footerLayoutHelper.setBgColor(Color.WHITE);
        // The footer is a single item, full width and 100 high, on a white background.
        SubAdapter footerAdapter = new SubAdapter(getActivity(), footerLayoutHelper, 1, new VirtualLayoutManager.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100)) {
            @Override
            public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_footer, parent, false));
            }

            @Override
            public void onBindViewHolder(MainViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                AVLoadingIndicatorView avLoadingIndicatorView = holder.itemView.findViewById(R.id.avi);
                // The footer layout's loading indicator is hidden, which leaves the footer as
                // blank white space. The null check allows for a footer layout that has no
                // indicator.
                if (avLoadingIndicatorView != null)
                    avLoadingIndicatorView.setVisibility(View.GONE);
            }
        };
        adapters.add(footerAdapter);

        /*2、绑定适配器*/
        delegateAdapter.setAdapters(adapters);

        // AppHelper's cached list is adopted only when it is non-empty; otherwise the list already
        // held is kept. With an empty cache on the first call, only the footer is shown.
        if (AppHelper.getCurrencyList().size() > 0) {
            mCurrencyList = AppHelper.getCurrencyList();
            if (mCurrencyAdapter != null)
                mCurrencyAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onAppLanguageUpdate() {
        // Rebuilds the whole screen so the subtitles switch to the new language.
        updateUI();
    }

    @Override
    public void onAppAccountUpdate() {

    }

    @Override
    public void showLoading(boolean isShow) {
        // loading is null after unbind, so calls that arrive after the view is gone are ignored.
        if (loading != null) {
            loading.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSuccess() {
        // Called through the PickCurrencyUi interface; leaves this screen through pop().
        pop();
    }

    @Override
    public void showAlert(String message) {
        // A one-button dialog that shows the message; the positive button only closes it.
        new MaterialDialog.Builder(getContext())
                .content(message)
                .positiveText(R.string.label_sure)
                .show();
    }
}
