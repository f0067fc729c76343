/*
 * Lists the account's wishlist products in a single column, each row with a cover, name and model
 * id, and supports pull-to-refresh. initializeViews configures the refresh header, builds the
 * RecyclerView pipeline in updateUI, and then requests the wishlist through the controller
 * callbacks. The controller answers through onLoadProducts, which swaps in the new list and
 * chooses the content or empty state. To remove a row, the long-press dialog stores the product in
 * mProduct before sending the delete request. The controller then fetches that product through
 * getProduct.
 */
package com.misabex.express.ui.igpexpress.index.me.child.myfavorites;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misabex.express.R;
import com.misabex.express.base.BaseController;
import com.misabex.express.base.BaseFragment;
import com.misabex.express.config.CustomApplication;
import com.misabex.express.controller.IGPController;
import com.misabex.express.ui.igpexpress.index.home.child.adapter.SubAdapter;
import com.misabex.express.ui.igpexpress.index.home.child.viewholder.MainViewHolder;
import com.misabex.express.ui.igpexpress.index.me.child.myfavorites.page.IPage;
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
public class ListMyFavoritesFm extends BaseFragment<IGPController.IGPUiCallbacks> implements IGPController.AccountFavoritesUI {

    /**
     * Always true, so updateUI always builds the list adapter. If it were false, productAdapter
     * would stay null while onLoadProducts still calls it.
     */
    private static final boolean PRODUCT_LAYOUT = true;
    /**
     * Empty until the first response. onLoadProducts replaces the reference, and the adapter reads
     * this field on each call, so it sees the current list.
     */
    private List<WishListData.Product> mProductList = new ArrayList<>();
    private List<DelegateAdapter.Adapter> adapters;
    private SubAdapter productAdapter;
    private DelegateAdapter delegateAdapter;
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.loading)
    AVLoadingIndicatorView loading;
    @Bind(R.id.stateful)
    IGPExStatefulLayout mStatefulLayout;
    @Bind(R.id.refresh_layout)
    SpringView mRefreshLayout;

    /**
     * Takes no parameters and attaches an empty argument Bundle.
     */
    public static ListMyFavoritesFm newInstance() {
        Bundle args = new Bundle();
        ListMyFavoritesFm fragment = new ListMyFavoritesFm();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        super.initializeViews(savedInstanceState);
        mRefreshLayout.setType(SpringView.Type.FOLLOW);
        // A refresh re-sends the same wishlist request. onLoadmore is empty, so nothing pages in
        // more items.
        mRefreshLayout.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getCallbacks().postAccountWishlist();
            }

            @Override
            public void onLoadmore() {

            }
        });
        mRefreshLayout.setHeader(new KusdomSpringViewHeader(getActivity()));
        // The adapter has to exist before the request, because onLoadProducts notifies
        // productAdapter.
        updateUI();
        getCallbacks().postAccountWishlist();
    }

    private void updateUI() {
        mTitlebar.setTitleText(R.string.label_my_favorites);
        getView().setBackgroundColor(getResources().getColor(R.color.md_grey_200));
        // 初始化
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        mRv.setLayoutManager(layoutManager);
        // setAdapter
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRv.setRecycledViewPool(viewPool);
        // Allows up to 100 recycled holders of view type 0. A fresh pool is created each time
        // updateUI runs.
        viewPool.setMaxRecycledViews(0, 100);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        mRv.setAdapter(delegateAdapter);
        // addOnScrollListener
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        };
        mRv.addOnScrollListener(scrollListener);
        // Recreated on every updateUI call, so a language refresh replaces the adapter set rather
        // than appending a second list.
        adapters = new LinkedList<>();

        if (PRODUCT_LAYOUT) {
            LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
            // Rows are separated by 1 px dividers with no outer margin.
            linearLayoutHelper.setDividerHeight(1);
            linearLayoutHelper.setMargin(0, 0, 0, 0);
            // The count passed here is only the size at build time. getItemCount below reads the
            // live list.
            productAdapter = new SubAdapter(getActivity(), linearLayoutHelper, mProductList.size()) {
                @Override
                public void onBindViewHolder(MainViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    // The position indexes mProductList directly.
                    final WishListData.Product productsBean = mProductList.get(position);
                    ImageView img = holder.itemView.findViewById(R.id.iv);
                    TextView name = holder.itemView.findViewById(R.id.tv_name);
                    TextView productId = holder.itemView.findViewById(R.id.tv_product_id);
                    // thumbnail(0.3f) first shows a copy at 30% of the full size, and crossFade
                    // then blends into the full image.
                    Glide.with(getContext()).load(productsBean.getImage_cover())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .crossFade()
                            .placeholder(R.drawable.ic_placeholder_1000_1000)
                            .thumbnail(0.3f)
                            .into(img);
                    name.setText(productsBean.getName());
                    // The model label resource is prepended to the raw product id. For example, an
                    // id of 12 shows the label's text followed by 12.
                    productId.setText(getString(R.string.label_model_colon) + productsBean.getProduct_id());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the design list, the detail screen here is keyed by
                            // product_id.
                            ListMyFavoritesFm.this.start(ProductDetailFm.newInstance(productsBean.getProduct_id()));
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
                                            // The delete call takes no argument, so mProduct must
                                            // hold the chosen row before the controller reads it
                                            // through getProduct.
                                            ListMyFavoritesFm.this.mProduct = productsBean;
                                            getCallbacks().postAccountWishlistDelete();
                                        }
                                    })
                                    .negativeText(R.string.label_cancel)
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                            // Consuming the long press stops the click listener from also opening
                            // the detail screen.
                            return true;
                        }
                    });
                }


                @Override
                public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    // Inflated with attachToRoot set to false, leaving attachment to the
                    // RecyclerView.
                    return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_item_wishlist_product, parent, false));
                }

                @Override
                public int getItemCount() {
                    return mProductList.size();
                }
            };
            adapters.add(productAdapter);
        }

        delegateAdapter.setAdapters(adapters);
    }


    @Override
    protected BaseController getController() {
        return CustomApplication.getInstance().getMainController().getIGPController();
    }

    @Override
    public void onAppLanguageUpdate() {
        // Rebuilds the title and adapter stack, and re-renders from the products already held in
        // mProductList.
        updateUI();
    }

    @Override
    public void onAppAccountUpdate() {

    }

    @Override
    public void onLoadProducts(WishListData data) {
        // The refresh indicator is stopped before anything else, even when the data is null.
        if (mRefreshLayout != null) {
            mRefreshLayout.onFinishFreshAndLoad();
        }
        // Skips the update when there is no data or the views are already unbound.
        if (data != null && mStatefulLayout != null) {
            // A null product list keeps the previous rows, and the empty or content state still
            // follows the total.
            if (null != data.getProducts()) {
                mProductList = data.getProducts();
                productAdapter.notifyDataSetChanged();
            }
            // The server total decides the state. For example, a total of 0 shows label_nothing in
            // the empty view.
            if (data.getTotal() > 0) {
                mStatefulLayout.showContent();
            } else {
                mStatefulLayout.setEmptyText(getString(R.string.label_nothing));
                mStatefulLayout.showEmpty();
            }
        }
    }

    @Override
    public void showLoading(boolean isLoading) {
        // Guards against calls that arrive after unbind has nulled the indicator.
        if (null != loading) {
            loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showAlert(String msg) {
        // When the fragment is detached, getContext is null and no alert is shown.
        if (getContext() != null) {
            new MaterialDialog.Builder(getContext())
                    .content(msg)
                    .positiveText(R.string.label_sure)
                    .show();
        }
    }

    /**
     * The product chosen in the most recently confirmed delete dialog. It stays null until then
     * and is not reset afterwards.
     */
    private WishListData.Product mProduct;
    IPage iPage;
    @Override
    public WishListData.Product getProduct() {
        return mProduct;
    }
}
