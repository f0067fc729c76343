/*
 * Shows the account's sample list in a RecyclerView that stacks two sections, a linear list of
 * sample products and a checkout bar stuck to the bottom, inside a pull-to-refresh layout.
 * initializeViews builds the adapters through updateUI and then asks the controller callbacks for
 * the list. The controller answers through onLoadSampleList, which replaces the backing list and
 * switches the stateful layout between content and empty. A confirmed long press stores the chosen
 * product in mArrCartProduct before requesting removal, and the controller reads that product back
 * through getKShopProductId or getArrCartProduct. Errors with status 700 show an offline view
 * whose retry button reloads the list only when the user is logged in.
 */
package com.misabex.express.ui.igpexpress.index.me.child.samplelist;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misabex.express.R;
import com.misabex.express.base.BaseController;
import com.misabex.express.base.BaseFragment;
import com.misabex.express.config.CustomApplication;
import com.misabex.express.controller.IGPController;
import com.misabex.express.model.bean.net.ResponseError;
import com.misabex.express.ui.app.AppHelper;
import com.misabex.express.ui.igpexpress.index.MainActivity;
import com.misabex.express.ui.igpexpress.index.cart.checkout.CheckoutConfirmFm;
import com.misabex.express.ui.igpexpress.index.home.child.adapter.SubAdapter;
import com.misabex.express.ui.igpexpress.index.home.child.viewholder.MainViewHolder;
import com.misabex.express.ui.igpexpress.product.ProductDetailFm;
import com.misabex.express.utils.ContentView;
import com.misabex.express.widget.springview.KusdomSpringViewHeader;
import com.misabex.express.widget.statefullayout.IGPExStatefulLayout;
import com.liaoinstan.springview.widget.SpringView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@ContentView(R.layout.fm_igpexpress_list)
public class ListSampleListFm extends BaseFragment<IGPController.IGPUiCallbacks> implements IGPController.AccountSampleListUI {

    /**
     * Both flags are true, so updateUI always adds the list section first and the sticky bar after
     * it.
     */
    private static final boolean ITEM_LAYOUT = true;
    private static final boolean STICKY_LAYOUT = true;

    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.loading)
    AVLoadingIndicatorView loading;
    @Bind(R.id.stateful)
    IGPExStatefulLayout mStatefulLayout;

    @Bind(R.id.refresh_layout)
    SpringView mRefreshLayout;

    /**
     * view layout
     */
    private DelegateAdapter delegateAdapter;
    /**
     * The order of this list is the order in which the sections appear in the RecyclerView.
     */
    private List<DelegateAdapter.Adapter> adapters;
    private SubAdapter sampleListAdapter;
    private SubAdapter layShoppingcartStickyBottomAdapter;

    /**
     * This field holds the last non-null response, and the sticky bar reads its price and
     * quantity. It is null until the first load, and until then the bar keeps the text from its
     * layout.
     */
    private SampleListData mSampleListData;
    /**
     * The list adapter reads this field on every call, so when onLoadSampleList assigns a new list
     * object, the adapter sees it after the next notifyDataSetChanged.
     */
    private List<SampleListData.ArrCartProduct> mArrCartProductList = new ArrayList<>();
    /**
     * This field is set only when a delete is confirmed, and getKShopProductId dereferences it, so
     * a confirmed delete must come before any call to that getter.
     */
    private SampleListData.ArrCartProduct mArrCartProduct;

    public static ListSampleListFm newInstance() {
        Bundle args = new Bundle();
        ListSampleListFm fragment = new ListSampleListFm();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        super.initializeViews(savedInstanceState);
        // Pulling down triggers a fresh sample-list request; load-more is left empty, so only
        // refresh is handled.
        mRefreshLayout.setType(SpringView.Type.FOLLOW);
        mRefreshLayout.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getCallbacks().postAccountSampleList();
            }

            @Override
            public void onLoadmore() {
            }
        });
        mRefreshLayout.setHeader(new KusdomSpringViewHeader(getActivity()));
        // The adapters must exist before the request goes out, because onLoadSampleList calls
        // notifyDataSetChanged on sampleListAdapter.
        updateUI();
        getCallbacks().postAccountSampleList();
    }

    @Override
    protected BaseController getController() {
        // The callbacks returned by getCallbacks come from this controller.
        return CustomApplication.getInstance().getMainController().getIGPController();
    }

    /**
     * Each call builds a new layout manager, view pool, DelegateAdapter and set of sections and
     * re-reads the title and strings. The data fields are kept, so a rebuild shows the data that
     * is already loaded.
     */
    private void updateUI() {
        getView().setBackgroundColor(getResources().getColor(R.color.md_grey_200));

        mTitlebar.setTitleText(R.string.label_my_sample_list);

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        mRv.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRv.setRecycledViewPool(viewPool);
        // This raises the pool limit for view type 0 to 100 recycled views.
        viewPool.setMaxRecycledViews(0, 100);

        delegateAdapter = new DelegateAdapter(layoutManager, false);
        mRv.setAdapter(delegateAdapter);

        //add onScrollListener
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

        if (ITEM_LAYOUT) {
            // LinearLayoutHelper
            LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
            linearLayoutHelper.setDividerHeight(1);
            linearLayoutHelper.setMargin(0, 0, 0, 0);
            // The count passed here is the list size at build time, which is 0 on the first call.
            // getItemCount is overridden to return the live size, so the row count follows the
            // list.
            sampleListAdapter = new SubAdapter(getActivity(), linearLayoutHelper, mArrCartProductList.size()) {
                @Override
                public void onBindViewHolder(MainViewHolder holder, final int position) {
                    super.onBindViewHolder(holder, position);
                    // The position indexes straight into the backing list, which stays in range
                    // because getItemCount returns the size of that same list.
                    final SampleListData.ArrCartProduct arrCartProduct = mArrCartProductList.get(position);
                    ImageView imageView = holder.itemView.findViewById(R.id.iv);
                    SuperTextView sampleTitle = holder.itemView.findViewById(R.id.tv_sample_title);
                    SuperTextView sampleModel = holder.itemView.findViewById(R.id.tv_sample_model);
                    SuperTextView sampleUnitPrice = holder.itemView.findViewById(R.id.tv_sample_unit_price);
                    SuperTextView sampleTotal = holder.itemView.findViewById(R.id.tv_sample_total);
                    SuperTextView sampleQuantity = holder.itemView.findViewById(R.id.tv_sample_quantity);

                    // Because the rows are not clickable, taps on them fall through to the item
                    // view's click and long-click listeners below.
                    sampleTitle.setClickable(false);
                    sampleModel.setClickable(false);
                    sampleUnitPrice.setClickable(false);
                    sampleTotal.setClickable(false);
                    sampleQuantity.setClickable(false);

                    sampleTitle.setRightString(arrCartProduct.getName());
                    sampleModel.setRightString(arrCartProduct.getModel());
                    sampleUnitPrice.setRightString(arrCartProduct.getUnit_price());
                    sampleTotal.setRightString(arrCartProduct.getTotal_price());
                    sampleQuantity.setRightString(arrCartProduct.getQuantity());

                    // Loads the cover image into the row, caches it on disk and shows the
                    // placeholder until the image arrives.
                    Glide.with(getContext())
                            .load(arrCartProduct.getImage_cover())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .crossFade()
                            .placeholder(R.drawable.ic_placeholder_1000_1000)
                            .into(imageView);

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            start(ProductDetailFm.newInstance(arrCartProduct.getLong_id()));
                        }
                    });

                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            new MaterialDialog.Builder(getContext())
                                    .content(R.string.label_ask_delete)
                                    .positiveText(R.string.label_sure)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            dialog.dismiss();
                                            // The product is stored before the request is sent, so
                                            // the controller can read its kshop product id through
                                            // the getters while it handles the removal.
                                            mArrCartProduct = arrCartProduct;
                                            getCallbacks().postCheckoutCartRemove();
                                        }
                                    })
                                    .negativeText(R.string.label_cancel)
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                            // Returning true consumes the long press, so the tap listener does not
                            // also open the product detail.
                            return true;
                        }
                    });
                }

                @Override
                public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_item_sample, parent, false));
                }

                @Override
                public int getItemCount() {
                    return mArrCartProductList.size();
                }
            };
            adapters.add(sampleListAdapter);
        }

        if (STICKY_LAYOUT) {
            final StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
            // With setStickyStart(false), the bar sticks to the bottom edge instead of the top.
            stickyLayoutHelper.setStickyStart(false);

            // The fixed count of 1 gives a single checkout bar.
            layShoppingcartStickyBottomAdapter = new SubAdapter(getActivity(), stickyLayoutHelper, 1) {
                @Override
                public void onBindViewHolder(MainViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);

                    TextView tvPay = holder.itemView.findViewById(R.id.tv_price_pay);
                    Button btnNext = holder.itemView.findViewById(R.id.btn_next);
                    btnNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Checkout opens only when the host is MainActivity; under any other
                            // host the button does nothing.
                            if (getActivity() instanceof MainActivity)
                                ((MainActivity) (getActivity())).start(CheckoutConfirmFm.newInstance(true));
                        }
                    });

                    if (mSampleListData != null) {
                        tvPay.setText(mSampleListData.getPrice_pay());
                        // The response's quantity fills the placeholder in the checkout label. For
                        // example, a quantity of 3 makes the button show the label with 3 in it.
                        btnNext.setText(String.format(getString(R.string.label_fm_checkout), String.valueOf(mSampleListData.getQuantity())));
                    }
                }

                @Override
                public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_shoppingcart_sticky_bottom, parent, false));
                }
            };
            adapters.add(layShoppingcartStickyBottomAdapter);
        }

        // Sets the sections in the order of the adapters list and then redraws them all.
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAppLanguageUpdate() {
        updateUI();
    }

    @Override
    public void onAppAccountUpdate() {

    }

    @Override
    public void showLoading(boolean visible) {
        // The null check skips the update when the views are not bound at the time the controller
        // calls back.
        if (loading != null)
            loading.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAlert(String message) {
        // The alert is skipped while the fragment has no context, for example when it is detached.
        if (getContext() != null) {
            new MaterialDialog.Builder(getContext())
                    .content(message)
                    .positiveText(R.string.label_sure)
                    .show();
        }
    }

    @Override
    public String getKShopProductId() {
        return mArrCartProduct.getKshop_product_id();
    }

    @Override
    public void onLoadSampleList(SampleListData sampleListData) {
        // The refresh animation stops on every response, including a null one.
        if (mRefreshLayout != null)
            mRefreshLayout.onFinishFreshAndLoad();

        // When the views are unbound, nothing is updated, including the stored data.
        if (mStatefulLayout != null) {
            // A null response keeps the previous data, and the state below is then decided from
            // the old list. For example, if the old list had 2 items and a null response arrives,
            // the content stays shown.
            if (sampleListData != null) {
                mSampleListData = sampleListData;
                mArrCartProductList = sampleListData.getArrCartProduct();
                sampleListAdapter.notifyDataSetChanged();
            }

            // An empty list shows the empty view with the "nothing" label, and a non-empty list
            // shows the content.
            if (mArrCartProductList.size() > 0) {
                mStatefulLayout.showContent();
            } else {
                mStatefulLayout.setEmptyText(getString(R.string.label_nothing));
                mStatefulLayout.showEmpty();
            }
        }
    }

    @Override
    public String getIsSample() {
        return "1";
    }

    @Override
    public SampleListData.ArrCartProduct getArrCartProduct() {
        return mArrCartProduct;
    }

    @Override
    public void onResponseError(ResponseError error) {
        super.onResponseError(error);

        // Only status 700 switches to the offline view; every other status is left to the base
        // class handling.
        if (error.getStatus() == 700 && mStatefulLayout != null) {
            mStatefulLayout.showOffline();
            mStatefulLayout.setOfflineRetryOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the user is logged out, the retry tap does nothing and the offline view
                    // stays on screen.
                    if (AppHelper.isLoggedIn()) {
                        getCallbacks().postAccountSampleList();
                    }
                }
            });
        }
    }
}
