/*
 * Shows the account's own designs as a two-column grid of square cover images with titles, and
 * supports pull-to-refresh. initializeViews sets up the refresh header, builds the RecyclerView
 * pipeline in updateUI, and then asks the controller callbacks for the design list. The controller
 * answers through onLoadAccountDesign, which swaps in the new list and switches between content
 * and empty states. When a delete is confirmed, the chosen item is first stored in mProductsBean
 * and the delete request is sent afterwards. The controller reads that item back through
 * getProductsBean.
 */
package com.misabex.express.ui.igpexpress.index.me.child.mydesign;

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
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misabex.express.R;
import com.misabex.express.base.BaseController;
import com.misabex.express.base.BaseFragment;
import com.misabex.express.config.CustomApplication;
import com.misabex.express.controller.IGPController;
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
public class ListMyDesignFm extends BaseFragment<IGPController.IGPUiCallbacks> implements IGPController.AccountDesignUI {

    /**
     * Always true, so updateUI always builds the grid adapter. If it were false, adapters would
     * stay empty and productAdapter would stay null, and onLoadAccountDesign dereferences
     * productAdapter.
     */
    private static final boolean DESIGN_LAYOUT = true;
    /**
     * Computed once, when the field is initialised, and used as both width and height to make each
     * cover square. For example, a 1080 px wide screen gives 540 px cells. The 5 px grid gap is
     * not subtracted from this value.
     */
    private int mImageWidth = ScreenUtils.getScreenWidth() / 2;
    /**
     * Starts empty so the adapter reports 0 items before the first response arrives.
     * onLoadAccountDesign replaces the reference, and the adapter reads this field on every call,
     * so it always sees the latest list.
     */
    private List<ListMyDesignData.ProductsBean> mProducts = new ArrayList<>();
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
    public static ListMyDesignFm newInstance() {
        Bundle args = new Bundle();
        ListMyDesignFm fragment = new ListMyDesignFm();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseController getController() {
        // Returns the IGP controller held by the application's main controller.
        return CustomApplication.getInstance().getMainController().getIGPController();
    }

    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        super.initializeViews(savedInstanceState);
        mRefreshLayout.setType(SpringView.Type.FOLLOW);
        // A refresh re-sends the same full-list request. onLoadmore does nothing, so there is no
        // paging.
        mRefreshLayout.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getCallbacks().postAccountMydesign();
            }

            @Override
            public void onLoadmore() {

            }
        });
        mRefreshLayout.setHeader(new KusdomSpringViewHeader(getActivity()));
        // updateUI must run before the request, because the response handler calls
        // notifyDataSetChanged on productAdapter, which only exists once updateUI has run.
        updateUI();
        getCallbacks().postAccountMydesign();
    }

    private void updateUI() {
        getView().setBackgroundColor(getResources().getColor(R.color.md_grey_100));
        mTitlebar.setTitleText(R.string.label_my_design);
        // 初始化
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        mRv.setLayoutManager(layoutManager);
        // setAdapter
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRv.setRecycledViewPool(viewPool);
        // Allows up to 100 recycled holders of view type 0 in this pool. A new pool is created
        // each time updateUI runs.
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
        // Rebuilt on every updateUI call, so a repeat call replaces the whole adapter set instead
        // of appending a second grid.
        adapters = new LinkedList<>();

        if (DESIGN_LAYOUT) {
            // Two columns with a 5 px gap between cells and no outer margin.
            GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
            gridLayoutHelper.setMargin(0, 0, 0, 0);
            gridLayoutHelper.setGap(5);
            // The count passed here is the size at build time, but getItemCount below is
            // overridden to read the live list size.
            productAdapter = new SubAdapter(getActivity(), gridLayoutHelper, mProducts.size()) {
                @Override
                public void onBindViewHolder(MainViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    // The position is used directly as an index into mProducts. This relies on it
                    // being in range of the list that was current at the last notify.
                    final ListMyDesignData.ProductsBean productsBean = mProducts.get(position);
                    ImageView img = holder.itemView.findViewById(R.id.iv);
                    Glide.with(getContext())
                            .load(productsBean.getImage_cover())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.ic_placeholder_1000_1000)
                            .into(img);
                    // The layout params are changed in place to the square size, before the view
                    // is laid out for this bind.
                    ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
                    layoutParams.width = mImageWidth;
                    layoutParams.height = mImageWidth;
                    ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(productsBean.getName());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the product detail screen keyed by the design's long id.
                            ListMyDesignFm.this.start(ProductDetailFm.newInstance(productsBean.getLong_id()));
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
                                            // The delete request carries no argument, so the
                                            // controller finds its target through getProductsBean.
                                            // That means the field must be assigned before the
                                            // call on the next line.
                                            ListMyDesignFm.this.mProductsBean = productsBean;
                                            getCallbacks().postAccountMyDesignDelete();
                                        }
                                    })
                                    .negativeText(R.string.label_cancel)
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                            // Returning true consumes the long press, so the click listener does
                            // not also open the detail screen.
                            return true;
                        }
                    });
                }


                @Override
                public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    // Inflated against the parent with attachToRoot set to false, so the
                    // RecyclerView does the attaching.
                    return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_my_design_item, parent, false));
                }

                @Override
                public int getItemCount() {
                    return mProducts.size();
                }
            };
            adapters.add(productAdapter);
        }
        delegateAdapter.setAdapters(adapters);
    }

    @Override
    public void onAppLanguageUpdate() {
        // Rebuilds the title and the whole adapter stack. mProducts is kept, so the new adapter
        // shows the already-loaded items without a new request.
        updateUI();
    }

    @Override
    public void onAppAccountUpdate() {

    }

    @Override
    public void onLoadAccountDesign(ListMyDesignData data) {
        // The refresh animation is stopped first, whether or not the response holds data.
        if (mRefreshLayout != null) {
            mRefreshLayout.onFinishFreshAndLoad();
        }
        // Null data, or a view already unbound (mStatefulLayout is null), leaves the screen
        // unchanged.
        if (data != null && mStatefulLayout != null) {
            // A null product list keeps the previous items, while the state below still follows
            // the total.
            if (null != data.getProducts()) {
                mProducts = data.getProducts();
                productAdapter.notifyDataSetChanged();
            }
            // The state is chosen from the server's total, not the list size. For example, a total
            // of 0 shows the empty view with the label_nothing text, even if items are still held.
            if (data.getTotal() > 0) {
                mStatefulLayout.showContent();
            } else {
                mStatefulLayout.setEmptyText(getString(R.string.label_nothing));
                mStatefulLayout.showEmpty();
            }
        }
    }

    /**
     * The item from the most recently confirmed delete dialog. It is null until the first
     * confirmation and is not cleared after the request.
     */
    private ListMyDesignData.ProductsBean mProductsBean;

    @Override
    public void showLoading(boolean isLoading) {
        // loading is null after unbind, so late calls are ignored.
        if (null != loading) {
            loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showAlert(String msg) {
        // getContext is null once the fragment is detached, and in that case the alert is dropped.
        if (getContext() != null) {
            new MaterialDialog.Builder(getContext())
                    .content(msg)
                    .positiveText(R.string.label_sure)
                    .show();
        }
    }

    @Override
    public ListMyDesignData.ProductsBean getProductsBean() {
        // The controller reads this during the delete request started from the long-press dialog.
        return mProductsBean;
    }

    @Override
    public String page() {
        // No paging values are supplied, and both this method and pagesize return null.
        return null;
    }

    @Override
    public String pagesize() {
        return null;
    }
}
