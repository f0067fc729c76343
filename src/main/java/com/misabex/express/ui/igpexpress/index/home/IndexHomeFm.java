/*
 * Shows the app's home screen. On view setup the fragment asks the IGP controller to load home
 * data. The controller answers through onLoadIndexHome, which stores the data, publishes the
 * currency list and then calls updateUI. updateUI rebuilds the whole RecyclerView as four stacked
 * sections: a budget inquiry header, a horizontal strip of hot products, the list of recommended
 * products and a footer. The fields mCurrency and mBudget outlive these rebuilds and are read when
 * an inquiry is started. Language and account changes reload the data the same way.
 */
package com.misabex.express.ui.igpexpress.index.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.afollestad.materialdialogs.DialogAction;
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
import com.misabex.express.model.bean.net.ResponseError;
import com.misabex.express.ui.app.AppConstants;
import com.misabex.express.ui.app.AppHelper;
import com.misabex.express.ui.igpexpress.index.IndexFm;
import com.misabex.express.ui.igpexpress.index.MainActivity;
import com.misabex.express.ui.igpexpress.index.home.child.adapter.BannerAdapter;
import com.misabex.express.ui.igpexpress.index.home.child.adapter.SubAdapter;
import com.misabex.express.ui.igpexpress.index.home.child.bean.Currency;
import com.misabex.express.ui.igpexpress.index.home.child.bean.IndexHomeData;
import com.misabex.express.ui.igpexpress.index.home.child.bean.Price;
import com.misabex.express.ui.igpexpress.index.home.child.bean.Product;
import com.misabex.express.ui.igpexpress.index.home.child.viewholder.MainViewHolder;
import com.misabex.express.ui.igpexpress.inquiry.InquiryFm;
import com.misabex.express.ui.igpexpress.product.ProductDetailFm;
import com.misabex.express.utils.ContentView;
import com.liaoinstan.springview.widget.SpringView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Implementing IndexUi lets the IGP controller deliver home data and update events to this
 * fragment. The layout named in ContentView must contain the three bound views, since the binder
 * requires each one.
 */
@ContentView(R.layout.fm_index_home)
public class IndexHomeFm extends BaseFragment<IGPController.IGPUiCallbacks> implements IGPController.IndexUi {
    /**
     * The generated binder assigns these fields, and unbind resets them to null.
     */
    @Bind(R.id.refresh_layout)
    public SpringView mRefreshLayout;
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.biv_main_normal)
    BGABadgeImageView bivMainNormal;
    /**
     * A new one is built on every updateUI call and replaces the RecyclerView's previous adapter.
     */
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;
    /**
     * Holds the trimmed inquiry text captured when Done is pressed. It is only passed on to
     * InquiryFm.
     */
    private String mBudget = "";
    /**
     * Holds a currency code. It stays empty until the budget section is first bound or a currency
     * is picked in the dialog.
     */
    private String mCurrency = "";
    /**
     * Stays null until the first load. While it is null, updateUI does nothing.
     */
    private IndexHomeData mIndexHomeData;
    /**
     * Each flag switches one section on. The order of the if blocks in updateUI fixes the order of
     * the sections on screen.
     */
    private static final boolean LINEAR_LAYOUT = true;
    private static final boolean SINGLE_LAYOUT = true;
    private static final boolean BANNER_LAYOUT = true;
    private static final boolean FOOTER_LAYOUT = true;

    /**
     * The arguments bundle is empty because the fragment takes no parameters.
     */
    public static IndexHomeFm newInstance() {
        Bundle args = new Bundle();
        IndexHomeFm fragment = new IndexHomeFm();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        super.initializeViews(savedInstanceState);
        mTitlebar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer opens only while the app-level flag is on; otherwise the left
                // title-bar button does nothing.
                if (AppConstants.App.INDEX_LEFT_MENU_ENABLE) {
                    getCallbacks().showAppDrawerLayout();
                }
            }
        });

        // Builds no list itself; the list appears once onLoadIndexHome receives the data.
        getCallbacks().loadIndexHome();
    }

    @Override
    protected BaseController getController() {
        return CustomApplication.getInstance().getMainController().getIGPController();
    }

    @Override
    public void onResponseError(ResponseError responseError) {
        super.onResponseError(responseError);
    }

    @Override
    public void onLoadIndexHome(IndexHomeData indexHomeData) {
        // The data is stored even when it is null. updateUI then returns at once, so the list from
        // any earlier load stays on screen.
        mIndexHomeData = indexHomeData;
        if (indexHomeData != null) {
            // The app currency list is replaced on each non-null load. A default is picked only if
            // no app currency exists yet: the first entry whose code is "HKD". For codes USD, HKD,
            // HKD, the first HKD entry is taken. If none matches, the app currency stays null.
            AppHelper.setCurrencyList(indexHomeData.getCurrency());
            if (AppHelper.getAppCurrency() == null) {
                for (com.misabex.express.ui.igpexpress.index.home.child.bean.Currency currency : AppHelper.getCurrencyList()) {
                    if ("HKD".equals(currency.getCode())) {
                        AppHelper.setAppCurrency(currency);
                        break;
                    }
                }
            }
        }
        updateUI();
    }

    /**
     * Builds a new layout manager, view pool and delegate adapter on every call, so nothing from
     * the previous list carries over except the fields of this fragment.
     */
    public void updateUI() {
        if (mIndexHomeData == null) return;
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());

        mRv.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRv.setRecycledViewPool(viewPool);
        // The new pool keeps up to 100 recycled holders of view type 0.
        viewPool.setMaxRecycledViews(0, 100);

        // With false, the delegate adapter does not assume a shared item type across sub-adapters,
        // so holders of different sections are kept apart.
        delegateAdapter = new DelegateAdapter(layoutManager, false);

        mRv.setAdapter(delegateAdapter);

        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        };

        // The listener of an earlier updateUI is dropped first.
        mRv.clearOnScrollListeners();
        mRv.addOnScrollListener(onScrollListener);

        // The sections are appended in the order they should appear; the list is handed to the
        // delegate adapter at the end.
        adapters = new LinkedList<>();

        if (SINGLE_LAYOUT) {
            SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
            singleLayoutHelper.setBgColor(Color.WHITE);
            // Has exactly one item, spanning the full width and as tall as its content.
            adapters.add(new SubAdapter(getActivity(), singleLayoutHelper, 1, new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)) {
                @Override
                public MainViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
                    return new MainViewHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.lay_home_budget, parent, false));
                }

                @Override
                protected void onBindViewHolderWithOffset(MainViewHolder holder, final int position, int offset) {
                    // Unlike the other sections, this one overrides the offset-taking bind, which
                    // also receives the item's offset within the whole list.
                    super.onBindViewHolderWithOffset(holder, position, offset);

                    final TextView tvCurrency = holder.itemView.findViewById(R.id.tv_currency);
                    // This runs on every bind. Until the dialog picks a currency, the label shows the
                    // first currency's title and mCurrency holds its code; a rebind keeps a pick.
                    if (TextUtils.isEmpty(mCurrency) && AppHelper.getCurrencyList() != null && AppHelper.getCurrencyList().size() > 0) {
                        // The label shows the currency's title while mCurrency stores its code.
                        // After a later pick, both the label and mCurrency hold the code.
                        tvCurrency.setText(AppHelper.getCurrencyList().get(0).getTitle());
                        mCurrency = AppHelper.getCurrencyList().get(0).getCode();
                    } else {
                        tvCurrency.setText(mCurrency);
                    }

                    final TextView etInquiry = holder.itemView.findViewById(R.id.et_inquiry);
                    etInquiry.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                            // Only the Done action is handled and consumed. The inquiry screen is
                            // started from the hosting activity, which must be a MainActivity,
                            // with the current currency code and budget text.
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                hideSoftInput();
                                mBudget = etInquiry.getText().toString().trim();
                                ((MainActivity) getActivity()).start(InquiryFm.newInstance(mCurrency, mBudget));
                                return true;
                            }
                            return false;
                        }
                    });

                    // Items are built in list order, so "which" indexes the same currency list. A
                    // pick shows and stores the currency code.
                    // The positive button, labelled cancel, only dismisses the dialog.
                    tvCurrency.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With no currency list yet, tapping the label does nothing.
                            if (AppHelper.getCurrencyList() != null) {
                                List<String> items = new ArrayList<>();
                                for (com.misabex.express.ui.igpexpress.index.home.child.bean.Currency currency : AppHelper.getCurrencyList()) {
                                    items.add(currency.getCode());
                                }
                                String[] aItems = items.toArray(new String[items.size()]);

                                new MaterialDialog.Builder(getContext())
                                        .positiveText(R.string.label_cancel)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .items(aItems)
                                        .itemsCallback(new MaterialDialog.ListCallback() {
                                            @Override
                                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                                tvCurrency.setText(AppHelper.getCurrencyList().get(which).getCode());
                                                mCurrency = AppHelper.getCurrencyList().get(which).getCode();
                                            }
                                        })
                                        .show();
                            }
                        }
                    });

                    ImageView ivHomeBg = holder.itemView.findViewById(R.id.iv);
                    if (ivHomeBg != null) {
                        // Every asset Glide derives is cached on disk. The placeholder shows until
                        // loading ends, and a version at 30 percent of full size is shown first.
                        // The load runs only if the inflated layout has a view with this id.
                        Glide.with(getContext())
                                .load("https://cdn.example/image/catalog/logo/new/app_home_bg.jpg")
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.ic_placeholder_1000_1000)
                                .crossFade()
                                .thumbnail(0.3f)
                                .into(ivHomeBg);
                    }
                }
            });
        }

        if (BANNER_LAYOUT) {
            SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
            singleLayoutHelper.setMargin(0, 0, 0, 0);
            // One item that hosts a horizontal RecyclerView of the hot products.
            adapters.add(new SubAdapter(getActivity(), singleLayoutHelper, 1) {
                @Override
                public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new MainViewHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_skill, parent, false));
                }

                @Override
                public void onBindViewHolder(MainViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    RecyclerView skillRv = holder.itemView.findViewById(R.id.banner);

                    // Each bind gives the inner list a new layout manager and adapter filled from
                    // the data stored at that moment, so a rebind starts the strip from its first
                    // product again.
                    skillRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                    BannerAdapter skillAdapter = new BannerAdapter(getActivity());
                    skillRv.setAdapter(skillAdapter);
                    skillAdapter.setProducts(mIndexHomeData.getHot_products());
                    skillAdapter.setOnProductClickListener(new BannerAdapter.OnProductClickListener() {
                        @Override
                        public void onProductClick(Product product, int position) {
                            ((IndexFm) getParentFragment()).start(ProductDetailFm.newInstance(product.getProduct_id()));
                        }
                    });

                    // Clearing first keeps listeners from piling up when the same holder is bound
                    // again.
                    skillRv.clearOnScrollListeners();
                    skillRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                        }
                    });
                }
            });
        }

        if (LINEAR_LAYOUT) {
            // The list is captured when the section is built. Its size then fixes the item count,
            // so a later change to the data shows only after updateUI runs again.
            final List<Product> recommendProducts = mIndexHomeData.getRecommend_products();
            LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
            linearLayoutHelper.setBgColor(Color.WHITE);
            // A margin of 15 on each side, with the white background painted by the helper.
            linearLayoutHelper.setMargin(15, 15, 15, 15);
            adapters.add(new SubAdapter(getActivity(), linearLayoutHelper, recommendProducts.size()) {
                @Override
                public void onBindViewHolder(MainViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    // The position counts from 0 within this section, so it indexes
                    // recommendProducts directly.
                    final Product product = recommendProducts.get(position);
                    ImageView ivThumb = holder.itemView.findViewById(R.id.iv);
                    TextView tvProductName = holder.itemView.findViewById(R.id.tv_product_name);
                    TextView tvSingleColor = holder.itemView.findViewById(R.id.tv_product_single_color);
                    // A null or empty name or colour text is shown as an empty string.
                    tvProductName.setText(TextUtils.isEmpty(product.getName()) ? "" : product.getName());
                    tvSingleColor.setText(TextUtils.isEmpty(product.getSingle_color()) ? "" : product.getSingle_color());

                    // One price row per entry; rows of a recycled holder are reused and surplus ones dropped
                    LinearLayout lyPriceArray = holder.itemView.findViewById(R.id.ly_price_array);
                    List<Price> priceArray = product.getPrice_array();
                    // Example: a recycled holder with 3 price rows bound to a product with 1 price
                    // loses its last 2 rows and reuses the first. With 1 row and 3 prices, it
                    // reuses that row and inflates 2 more.
                    while (lyPriceArray.getChildCount() > priceArray.size()) {
                        lyPriceArray.removeViewAt(lyPriceArray.getChildCount() - 1);
                    }
                    for (int index = 0; index < priceArray.size(); index++) {
                        Price price = priceArray.get(index);
                        RelativeLayout layPrice;
                        if (lyPriceArray.getChildCount() <= index) {
                            layPrice = (RelativeLayout) LayoutInflater.from(getContext())
                                    .inflate(R.layout.lay_product_price, null);
                            lyPriceArray.addView(layPrice);
                        } else {
                            layPrice = (RelativeLayout) lyPriceArray.getChildAt(index);
                        }
                        TextView tvQuantity = layPrice.findViewById(R.id.tv_product_quantity);
                        TextView tvPriceFormat = layPrice.findViewById(R.id.tv_product_price_format);
                        // Quantity and unit are joined by a space, for example quantity 10 and
                        // unit "pcs" give "10 pcs".
                        tvQuantity.setText(String.format("%s %s", price.getQuantity(), product.getUnit()));
                        tvPriceFormat.setText(price.getPrice_format());
                        // Color.parseColor throws on text it cannot read. That case is caught and
                        // printed, and the row keeps its current text colour.
                        if (!TextUtils.isEmpty(product.getFont_color())) {
                            try {
                                tvQuantity.setTextColor(Color.parseColor(product.getFont_color()));
                                tvPriceFormat.setTextColor(Color.parseColor(product.getFont_color()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The thumbnail is loaded with the same cache, placeholder and 30 percent
                    // preview settings as the header background.
                    if (mIndexHomeData != null && ivThumb != null) {
                        Glide.with(getContext())
                                .load(product.getThumb())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.ic_placeholder_1000_1000)
                                .crossFade()
                                .thumbnail(0.3f)
                                .into(ivThumb);
                    }

                    // An unreadable background colour is caught the same way, and the item keeps
                    // its current background.
                    if (!TextUtils.isEmpty(product.getBg_color())) {
                        try {
                            holder.itemView.setBackgroundColor(Color.parseColor(product.getBg_color()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (!TextUtils.isEmpty(product.getFont_color())) {
                        try {
                            tvProductName.setTextColor(Color.parseColor(product.getFont_color()));
                            tvSingleColor.setTextColor(Color.parseColor(product.getFont_color()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A tap anywhere on the item opens the same detail screen as a tap in the hot
                    // products strip, through the parent IndexFm.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((IndexFm) getParentFragment()).start(ProductDetailFm.newInstance(product.getProduct_id()));
                        }
                    });
                }

                @Override
                public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new MainViewHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.lay_home_recommend_products, parent, false));
                }
            });
        }

        if (FOOTER_LAYOUT) {
            SingleLayoutHelper footerLayoutHelper = new SingleLayoutHelper();
            // A single item 100 pixels tall at full width.
            SubAdapter footerAdapter = new SubAdapter(getActivity(), footerLayoutHelper, 1, new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)) {
                @Override
                public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new MainViewHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_footer, parent, false));
                }

                @Override
                public void onBindViewHolder(MainViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);

                    AVLoadingIndicatorView avLoadingIndicatorView = holder.itemView.findViewById(R.id.avi);
                    if (avLoadingIndicatorView != null) {
                        // The footer's loading indicator is always hidden here, so the footer only
                        // adds space at the end of the list.
                        avLoadingIndicatorView.setVisibility(View.GONE);
                    }
                }
            };
            adapters.add(footerAdapter);
        }

        // Installs the sections in list order. Until this call the new delegate adapter shows
        // nothing.
        delegateAdapter.setAdapters(adapters);
    }

    @Override
    public void onAppLanguageUpdate() {
        // Reloads the home data so the list is rebuilt through onLoadIndexHome. An account change
        // does the same.
        getCallbacks().loadIndexHome();
    }

    @Override
    public void onAppAccountUpdate() {
        getCallbacks().loadIndexHome();
    }

    /**
     * Both getters return null. The budget and currency reach the inquiry screen directly, as
     * arguments of InquiryFm.newInstance.
     */
    @Override
    public String getBudget() {
        return null;
    }

    @Override
    public String getCurrency() {
        return null;
    }

    /**
     * The binder registers this handler on the badge image with a debounced listener. It switches
     * the home container to its third tab.
     */
    @OnClick(R.id.biv_main_normal)
    public void onViewClicked() {
        getCallbacks().actionShowHomeTab(IndexFm.THIRD);
    }
}
