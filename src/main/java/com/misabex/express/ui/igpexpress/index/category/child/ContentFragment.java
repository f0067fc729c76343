/*
 * Shows one category's products as a paged list with a loading footer, asking its callbacks to
 * load pages and taking the results back through the ProductCategoryUi methods. The category id
 * from the arguments becomes the request path, and the getters hand the controller the page
 * number, page size and filter values as strings. initRv builds a DelegateAdapter with a product
 * section over mProductList followed by a one-item footer. The scroll listener asks for the next
 * page near the end of the list, and onLoadProductCategory merges the result and refreshes both
 * sections. The scroll listener, the load callback and the footer binding all share hasmore.
 */
package com.misabex.express.ui.igpexpress.index.category.child;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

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
import com.misabex.express.ui.igpexpress.index.IndexFm;
import com.misabex.express.ui.igpexpress.index.home.child.adapter.SubAdapter;
import com.misabex.express.ui.igpexpress.index.home.child.bean.Price;
import com.misabex.express.ui.igpexpress.index.home.child.bean.Product;
import com.misabex.express.ui.igpexpress.index.home.child.viewholder.MainViewHolder;
import com.misabex.express.ui.igpexpress.inquiry.InquiryFm;
import com.misabex.express.ui.igpexpress.product.ProductDetailFm;
import com.misabex.express.utils.ContentView;
import com.misabex.express.widget.statefullayout.IGPExStatefulLayout;
import com.liaoinstan.springview.widget.SpringView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

@ContentView(R.layout.fragment_content)
public class ContentFragment extends BaseFragment<IGPController.IGPUiCallbacks> implements IGPController.ProductCategoryUi {

    private static final boolean PRINT = true;
    private static final boolean LINEAR_LAYOUT = true;
    private static final boolean FOOTER_LAYOUT = true;
    private static final String ARG_MENU = "arg_menu";
    private static final String ARG_CURRENCY = "arg_currency";
    private static final String ARG_BUDGET = "arg_budget";
    /**
     * Backing list that productAdapter reads directly, both for its count and for binding, so
     * every change to it here is followed by notifyDataSetChanged on that adapter.
     */
    List<Product> mProductList = new ArrayList<>();
    private Category mCategory;
    private TextView mTvContent;
    private DelegateAdapter delegateAdapter;
    private SubAdapter productAdapter;
    private SubAdapter adapter_footer;
    /**
     * Gate for loading more. The scroll listener clears it before each request so that further
     * scroll events send no duplicate request, and onLoadProductCategory sets it again; the footer
     * text and spinner follow its value at bind time.
     */
    private boolean hasmore = true;
    private String mKeyWord = "";
    private String mPath = "";
    /**
     * Page number sent with the next request. It starts at 1 and returns to 1 on a language or
     * account change; mPageSize is also the distance from the end of the list at which the next
     * page is requested.
     */
    private int mPage = 1;
    private int mPageSize = 20;
    /**
     * Filter values sent with each request; they stay empty because nothing in this class assigns
     * them.
     */
    private String mSingleColor = "";
    private String mMoq = "";
    private String mProduce = "";

    @Bind(R.id.rv) RecyclerView mRv;
    @Bind(R.id.stateful) public IGPExStatefulLayout mStatefulLayout;
    @Bind(R.id.refresh_layout)  public SpringView mRefreshLayout;
    /**
     * Builds the fragment with only a category, so the budget and currency keys are absent from
     * its arguments.
     */
    public static ContentFragment newInstance(Category menu) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_MENU, menu);
        ContentFragment fragment = new ContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

/**
 * Adds budget and currency to the arguments next to the category; onCreate reads both back, and
 * getBudget and getCurrency return them.
 */
public static ContentFragment newInstance(Category menu,String budget, String currency) {
    Bundle args = new Bundle();
    args.putParcelable(ARG_MENU, menu);
    ContentFragment fragment = new ContentFragment();
    args.putString(ARG_CURRENCY, currency);
    args.putString(ARG_BUDGET, budget);

    fragment.setArguments(args);
    return fragment;
}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The category must be present in the arguments, because its id is read at once to
            // become the request path.
            mCategory = bundle.getParcelable(ARG_MENU);
            mPath = mCategory.getCategory_id();
            // Bundle.getString returns null for a missing key, so after the one-argument factory
            // mBudget and mCurrency become null instead of keeping their empty defaults.
            mBudget = bundle.getString(ARG_BUDGET);
            mCurrency = bundle.getString(ARG_CURRENCY);
        }
    }
    @Override
    protected BaseController getController() {
        return CustomApplication.getInstance().getMainController().getIGPController();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        super.initializeViews(savedInstanceState);

        // The adapters must exist before the first request, because onLoadProductCategory calls
        // notifyDataSetChanged on productAdapter and adapter_footer.
        initRv();
        if (mStatefulLayout != null) {
            // The progress state stays until onLoadProductCategory switches the wrapper to its
            // content.
            mStatefulLayout.showProgress();
        }
        getCallbacks().loadIGPExProductCategory();
    }

    @Override
    public String getKeyWord() {
        return mKeyWord;
    }

    @Override
    public String getPath() {
        return mPath;
    }

    @Override
    public String getPage() {
        // Page number and size go to the controller as strings, for example "1" and "20" for the
        // first request.
        return String.valueOf(mPage);
    }

    @Override
    public String getPageSize() {
        return String.valueOf(mPageSize);
    }

    @Override
    public String getSingleColor() {
        return mSingleColor;
    }

    @Override
    public String getMoq() {
        return mMoq;
    }

    @Override
    public String getProduce() {
        return mProduce;
    }
    private String mBudget= "";
    @Override
    public String getBudget() {
        return mBudget;
    }
    private String mCurrency= "";
    @Override
    public String getCurrency() {
        return mCurrency;
    }
    private String mSort= "";
    @Override
    public String getSort() {
        return mSort;
    }

    @Override
    public void onLoadProductCategory(List<Product> list, ProductCategoryListData data) {
        if (mStatefulLayout != null) {
            mStatefulLayout.showContent();
        }
        // When the current page does not exceed the total divided by the page size, rounded up,
        // more pages are assumed: hasmore is set again, the footer is redrawn to show loading, and
        // the page counter moves on for the next request.
        if (mPage <= Math.ceil(data.getTotal()/data.getPageSize())) {
            hasmore = true;
            adapter_footer.notifyDataSetChanged();
            mPage++;
        }
        if (mPage == 1) {
            mProductList.clear();
            mProductList.addAll(list);
        } else {
            mProductList.addAll(list);
        }
        productAdapter.notifyDataSetChanged();
    }


    public void initRv() {
        // VirtualLayoutManager lays out each sub-adapter with its own layout helper: here a linear
        // block for the products and a single-item block for the footer.
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        mRv.setLayoutManager(layoutManager);
        //设置回收复用池大小，（如果一屏内相同类型的 View 个数比较多，需要设置一个合适的大小，防止来回滚动重新创建 View）
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRv.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 100);

        delegateAdapter = new DelegateAdapter(layoutManager, false);
        mRv.setAdapter(delegateAdapter);

        // do load more
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                VirtualLayoutManager layoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                int itemCount = recyclerView.getAdapter().getItemCount();
                // The threshold counts the footer as well. With 40 products plus the footer,
                // itemCount is 41, so the next page is requested once the last visible position
                // reaches 41 - 20 = 21. lastPosition > 0 rules out the case where no item is
                // visible (-1) or only the first one is.
                if (lastPosition > 0 && lastPosition >= itemCount - mPageSize && hasmore) {
                    // Clearing the flag before the request stops later scroll events from sending
                    // the same request again, and redrawing the footer makes it reflect the
                    // cleared flag.
                    hasmore = false;
                    adapter_footer.notifyDataSetChanged();
                    getCallbacks().loadIGPExProductCategory();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });

        // The order of sections in this list is the order on screen: products first, footer last.
        adapters = new LinkedList<>();

        {
            LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
            layoutHelper.setBgColor(Color.WHITE);
            layoutHelper.setMargin(5, 5, 5, 5);
            // The count passed in is the list size at construction; getItemCount below overrides
            // it, so the section follows mProductList's current size.
            productAdapter = new SubAdapter(getActivity(), layoutHelper, mProductList.size()) {

                @Override
                public void onBindViewHolder(MainViewHolder holder, final int position) {
                    super.onBindViewHolder(holder, position);
                    // DelegateAdapter passes a position relative to this section, so it indexes
                    // mProductList directly.
                    final Product product = mProductList.get(position);
                    ImageView imageView = holder.itemView.findViewById(R.id.iv);
                    TextView tv_product_name = holder.itemView.findViewById(R.id.tv_product_name);
                    TextView tv_product_single_color = holder.itemView.findViewById(R.id.tv_product_single_color);
                    tv_product_name.setText(TextUtils.isEmpty(product.getName()) ? "" : product.getName());
                    tv_product_single_color.setText(TextUtils.isEmpty(product.getSingle_color()) ? "" :product.getSingle_color());

                    LinearLayout ly_price_array = holder.itemView.findViewById(R.id.ly_price_array);
                    // Rows left from an earlier bind beyond this product's prices are hidden.
                    for (int i = 0; i < ly_price_array.getChildCount(); i++) {
                        ly_price_array.getChildAt(i).setVisibility(i < product.getPrice_array().size() ? View.VISIBLE : View.GONE);
                    }
                    for (Price price : product.getPrice_array()) {
                        RelativeLayout relativeLayout;
                        // A price row is inflated only when the container has no child at the
                        // price's index yet; otherwise the existing child at that index is reused.
                        if (ly_price_array.getChildCount() <= product.getPrice_array().indexOf(price)) {
                            relativeLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.lay_product_price2, null);
                            ly_price_array.addView(relativeLayout);
                        } else {
                            relativeLayout = (RelativeLayout) ly_price_array.getChildAt(product.getPrice_array().indexOf(price));
                        }
                        TextView tv_product_quantity = relativeLayout.findViewById(R.id.tv_product_quantity);
                        TextView tv_product_price_format = relativeLayout.findViewById(R.id.tv_product_price_format);
                        // Highlighted prices (is_highlight not 0) use the primary color and the
                        // others use black. A valid product font color then overrides both; for
                        // example "#333333" replaces the highlight color, while an unparseable
                        // value is caught and the highlight color stays.
                        tv_product_quantity.setTextColor(price.getIs_highlight() == 0 ? getContext().getResources().getColor(R.color.md_black) : getContext().getResources().getColor(R.color.colorPrimary));
                        tv_product_price_format.setTextColor(price.getIs_highlight() == 0 ? getContext().getResources().getColor(R.color.md_black) : getContext().getResources().getColor(R.color.colorPrimary));
                        // The quantity line joins the quantity and the product unit with a space;
                        // for example, quantity 100 and unit "pcs" give "100 pcs".
                        tv_product_quantity.setText(String.format("%s %s", String.valueOf(price.getQuantity()), product.getUnit()));
                        tv_product_price_format.setText(price.getPrice_format());
                        if (!TextUtils.isEmpty(product.getFont_color())) {
                            try {
                                tv_product_quantity.setTextColor(Color.parseColor(product.getFont_color()));
                                tv_product_price_format.setTextColor(Color.parseColor(product.getFont_color()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (mProductList != null && imageView != null) {
                        // Glide caches both the original and the resized image on disk, shows the
                        // placeholder while loading, first shows a copy at 30% of full size, and
                        // fades the final image in.
                        Glide.with(getContext())
                                .load(product.getThumb())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.ic_placeholder_1000_1000)
                                .crossFade()
                                .thumbnail(0.3f)
                                .into(imageView);
                    }
                    // The background and name colors come from the product as color strings.
                    // Color.parseColor throws on a bad value; the exception is caught, and the
                    // view keeps the color it already had.
                    if (!TextUtils.isEmpty(product.getBg_color())) {
                        try {
                            holder.itemView.setBackgroundColor(Color.parseColor(product.getBg_color()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(product.getFont_color())) {
                        try {
                            tv_product_name.setTextColor(Color.parseColor(product.getFont_color()));
                            tv_product_single_color.setTextColor(Color.parseColor(product.getFont_color()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The detail screen is opened through whichever ancestor can start it:
                            // the grandparent when this pane sits under IndexFm, otherwise the
                            // parent when it is InquiryFm. Under any other parent, the tap does
                            // nothing.
                            if (getParentFragment().getParentFragment() instanceof IndexFm) {
                                ((IndexFm) getParentFragment().getParentFragment()).start(ProductDetailFm.newInstance(product.getProduct_id()));
                            } else if (getParentFragment() instanceof InquiryFm) {
                                ((InquiryFm) getParentFragment()).start(ProductDetailFm.newInstance(product.getProduct_id()));
                            }

                        }
                    });
                }

                @Override
                public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_home_recommend_products2, parent, false));
                }

                @Override
                public int getItemCount() {
                    return mProductList.size();
                }
            };
            adapters.add(productAdapter);
        }

        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        // The footer is one item, full width and 100 pixels high, laid out by a single-item helper
        // below the products.
        adapter_footer = new SubAdapter(getActivity(), singleLayoutHelper, 1, new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)) {
            @Override
            public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_footer, parent, false));
            }

            @Override
            public void onBindViewHolder(MainViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                TextView textview = holder.itemView.findViewById(R.id.textview);
                AVLoadingIndicatorView loading = holder.itemView.findViewById(R.id.loading);
                // The text and spinner are chosen from hasmore when the footer binds, which is why
                // each change of hasmore is followed by notifyDataSetChanged on this adapter; the
                // avi indicator, if the layout has one, is hidden.
                textview.setText(hasmore ? getString(R.string.loading) : getString(R.string.label_nomore));
                loading.setVisibility(hasmore ? View.VISIBLE : View.GONE);
                AVLoadingIndicatorView avi = holder.itemView.findViewById(R.id.avi);
                if (avi != null) {
                    avi.setVisibility(View.GONE);
                }
            }
        };
        adapters.add(adapter_footer);
        delegateAdapter.setAdapters(adapters);

    }

    private List<DelegateAdapter.Adapter> adapters;

    @Override
    public void onAppLanguageUpdate() {
        // A language change discards the loaded products and starts again from page 1, keeping the
        // same category and filters.
        mProductList.clear();
        productAdapter.notifyDataSetChanged();
        mPage =1;
        getCallbacks().loadIGPExProductCategory();
    }

    @Override
    public void onAppAccountUpdate() {
        // Resets and reloads in the same way as a language change.
        mProductList.clear();
        productAdapter.notifyDataSetChanged();
        mPage =1;
        getCallbacks().loadIGPExProductCategory();
    }

    public void updateUI() {
    }
}
