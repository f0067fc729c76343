/*
 * Shows one product's detail screen in a single RecyclerView made of delegated sub-adapters, and
 * turns the shopper's picks into cart, sample-list, like and design requests on the controller
 * callbacks. The product id comes from the arguments set by newInstance. initializeViews asks the
 * callbacks to create the product and builds a list that has no product yet. onLoadProduct stores
 * the product, switches on the bottom action bar and rebuilds the adapter chain through updateUI.
 * The header row binds the banner, price tiers, color and option grids and a WebView. Every pick
 * lands in fragment fields that the getters hand back to the controller, and replies arrive
 * through onCheckoutCartAddcart, onProductLike and onCart.
 */
package com.misabex.express.ui.igpexpress.product;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.badgeview.BGABadgeImageView;
import cn.bingoogolapple.badgeview.BGABadgeViewHelper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.misabex.express.R;
import com.misabex.express.base.BaseController;
import com.misabex.express.base.BaseFragment;
import com.misabex.express.config.CustomApplication;
import com.misabex.express.controller.IGPController;
import com.misabex.express.ui.app.AppConstants;
import com.misabex.express.ui.app.AppHelper;
import com.misabex.express.ui.igpexpress.account.login.LoginFm;
import com.misabex.express.ui.igpexpress.agentweb.AgentWebFragment;
import com.misabex.express.ui.igpexpress.agentweb.CommonActivity;
import com.misabex.express.ui.igpexpress.index.IndexFm;
import com.misabex.express.ui.igpexpress.index.home.child.adapter.SubAdapter;
import com.misabex.express.ui.igpexpress.index.home.child.viewholder.MainViewHolder;
import com.misabex.express.ui.igpexpress.product.adapter.ProductColorAdapter;
import com.misabex.express.ui.igpexpress.product.adapter.ProductSizeAdapter;
import com.misabex.express.ui.igpexpress.product.bean.ProductColor;
import com.misabex.express.ui.igpexpress.product.bean.ProductOption;
import com.misabex.express.ui.igpexpress.product.bean.ProductQuantity;
import com.misabex.express.ui.igpexpress.product.bottomsheetdialog.OnQuantityListener;
import com.misabex.express.ui.igpexpress.product.bottomsheetdialog.QuantityBottomSheetDialog;
import com.misabex.express.ui.igpexpress.product.interfaces.ProductPickListener;
import com.misabex.express.utils.ContentView;
import com.misabex.express.utils.GlideImageLoader;
import com.thekhaeng.recyclerviewmargin.LayoutMarginDecoration;
import com.wang.avi.AVLoadingIndicatorView;
import com.youth.banner.Banner;

import java.util.LinkedList;
import java.util.List;

/**
 * The content layout comes from this annotation and supplies the rv, loading and biv_main_normal
 * views bound below.
 */
@ContentView(R.layout.fm_igpexpress_list)
public class ProductDetailFm extends BaseFragment<IGPController.IGPUiCallbacks> implements IGPController.ProductDetailUI {

    /**
     * Request code for the design screen; onActivityResult reads a returned product only under
     * this code.
     */
    private static final int REQ_PRODUCT_DESIGN = 10000;
    /**
     * Bundle key shared by newInstance, which writes it, and onCreate, which reads it.
     */
    private static final String ARG_PRODUCT_ID = "arg_product_id";
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.loading)
    AVLoadingIndicatorView loading;
    @Bind(R.id.biv_main_normal)
    BGABadgeImageView bivMainNormal;
    private String mProductId;
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;
    private ProductDetailData mProductDetail;
    private boolean STICKY_LAYOUT = true;
    private boolean HEADER_LAYOUT = true;
    private boolean WEB_LAYOUT = true;
    /**
     * Stays false until onLoadProduct sets it, so the action bar row is only built once a product
     * exists to act on.
     */
    private boolean TOOLBAR_LAYOUT = false;
    private SubAdapter toolbarAdapter;
    private SubAdapter productHeadAdapter;
    private LayoutMarginDecoration mColorlayoutMargin;
    /**
     * Records the shopper's picks from the color and option grids. The color index is kept
     * separately because the design URL takes the index, not the color object.
     */
    private ProductPickListener mProductPickListener = new ProductPickListener() {
        @Override
        public void onColorSelected(ProductColor bean, int selected) {
            mPickProductColor = bean;
            mSelectedColor = selected;
        }

        @Override
        public void onOptionSelected(ProductOption bean, int selected) {
            mPickProductOption = bean;
        }
    };
    private LayoutMarginDecoration mlayoutMargin;
    private LayoutMarginDecoration mOptionlayoutMargin;
    /**
     * Grid index of the last picked color; it stays 0 until the color listener fires and is
     * formatted into the design URL.
     */
    private int mSelectedColor;
    private ProductColor mPickProductColor;
    private ProductOption mPickProductOption;
    /**
     * Current quantity tier. It is set to the first tier on each header bind, then replaced by a
     * dialog pick or a typed quantity.
     */
    private ProductQuantity mProductQuantity;
    /**
     * "1" while the last add request was for the sample list, null for a normal cart add;
     * onCheckoutCartAddcart reads it to choose its toast.
     */
    private String mSample = null;

    /**
     * Rebuilds the whole adapter chain from scratch each time it runs. It runs once with no
     * product, then again after a load or a returned design, so the header and toolbar adapters
     * are always new instances that read the current fields.
     */
    private void updateUI() {
        getView().setBackgroundColor(getResources().getColor(R.color.md_grey_200));
        if (mTitlebar != null) {
            mTitlebar
                    .setTitleDrawable(R.drawable.ic_nav_logo);
        }
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        mRv.setLayoutManager(layoutManager);
        // set recycler view pool, so multi layout views can reuse itemViews between each other
        // here you may need to understand how RecycledViewPool caches views. check out reference for details.
        final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        mRv.setRecycledViewPool(recycledViewPool);
        // View type 0 may keep up to 100 scrapped item views in the shared pool.
        recycledViewPool.setMaxRecycledViews(0, 100);
        // set DelegateAdapter to iterate all adapters, which will handle view type conflicts of different adapters
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        mRv.setAdapter(delegateAdapter);

        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        };

        mRv.addOnScrollListener(
                onScrollListener);
        // A fresh list is used each time; setAdapters at the end replaces whatever chain the
        // delegate adapter held before.
        adapters = new LinkedList<>();

        if (HEADER_LAYOUT) {
            final LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
            linearLayoutHelper.setBgColor(Color.WHITE);
            linearLayoutHelper.setMargin(0, 0, 0, 0);
            // The header is a single item. Its bind does nothing while mProductDetail is null,
            // which is the case on the first updateUI from initializeViews.
            productHeadAdapter = new SubAdapter(getActivity(), linearLayoutHelper, 1) {
                @Override
                public void onBindViewHolder(MainViewHolder holder, int position) {

                    if (mProductDetail != null) {
                        Banner banner = holder.itemView.findViewById(R.id.banner);
                        // Setting the height to the screen width makes the banner square on a
                        // full-width row.
                        banner.getLayoutParams().height = ScreenUtils.getScreenWidth();
                        //设置图片加载器
                        banner.setImageLoader(new GlideImageLoader());
                        //设置图片集合
                        banner.setImages(mProductDetail.getImage_cover());
                        //banner设置方法全部调用完毕时最后调用
                        banner.start();

                        ((TextView) holder.itemView.findViewById(R.id.tv_product_name)).setText(mProductDetail.getName() + "");

                        ((TextView) holder.itemView.findViewById(R.id.tv_product_price)).setText(mProductDetail.getPrice() + "");
                        ((SuperTextView) holder.itemView.findViewById(R.id.stv_product_time)).setRightString(String.valueOf(mProductDetail.getProduct_time()));
                        ((SuperTextView) holder.itemView.findViewById(R.id.stv_product_unit_minimum)).setRightString(String.valueOf(mProductDetail.getMinimum()));
                        ((SuperTextView) holder.itemView.findViewById(R.id.stv_product_single_color)).setRightString(String.valueOf(mProductDetail.getSingle_color()));

                        // The availability block is shown only when the product has at least one
                        // option; a null list counts as none.
                        holder.itemView.findViewById(R.id.ly_available).setVisibility(mProductDetail.getOptions() != null && mProductDetail.getOptions().size() > 0 ? View.VISIBLE : View.GONE);

                        // The first entry of the price array is the default tier, and every rebind
                        // resets the pick back to it.
                        mProductQuantity = mProductDetail.getPrice_array().get(0);
                        // The label reads as quantity label, tier quantity, formatted unit price,
                        // then the total in parentheses; the dialog callbacks below rebuild the
                        // same format.
                        String priceInfo = String.format("%s %s ,  %s ( %s )", getString(R.string.label_quantity), mProductQuantity.getQuantity(), mProductQuantity.getPrice_format(), mProductQuantity.getPrice_ys());

                        final SuperTextView stvProductQuantity = holder.itemView.findViewById(R.id.stv_product_quantity);
                        stvProductQuantity.setRightString(priceInfo);
                        stvProductQuantity
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The dialog is given the live price array, so tiers added
                                        // by a typed quantity appear the next time it opens.
                                        QuantityBottomSheetDialog quantityBottomSheetDialog =
                                                new QuantityBottomSheetDialog(getActivity(), mProductDetail.getPrice_array());
                                        quantityBottomSheetDialog.setOnQuantityListener(
                                                new OnQuantityListener() {
                                                    @Override
                                                    public void onQuantitySelected(ProductQuantity bean, int pos) {
                                                        // A picked tier replaces the current one directly;
                                                        // no minimum check applies because it came from the
                                                        // list.
                                                        mProductQuantity = bean;
                                                        String priceInfo = String.format("%s %s ,  %s ( %s )", getString(R.string.label_quantity), bean.getQuantity(), bean.getPrice_format(), bean.getPrice_ys());
                                                        stvProductQuantity.setRightString(priceInfo);
                                                    }

                                                    @Override
                                                    public void onInput(int quantity) {
                                                        // A typed quantity below the minimum only shows an
                                                        // alert and leaves the dialog open for another
                                                        // entry.
                                                        if (quantity < mProductDetail.getMinimum()) {
                                                            showAlert(String.format(getString(R.string.label_moq_fm), String.valueOf(mProductDetail.getMinimum())));
                                                        } else {
                                                            quantityBottomSheetDialog.dismiss();
                                                            boolean isMatch = false;
                                                            int pos = 0;
                                                            ProductQuantity bean = new ProductQuantity();
                                                            // Walks the tiers in list order and keeps
                                                            // overwriting the bean, so the last tier whose
                                                            // quantity is not above the input sets the price.
                                                            // For example, with tiers 100 and 500 and an input
                                                            // of 300, only tier 100 qualifies: the bean gets
                                                            // quantity 300, tier 100's unit price, a total of
                                                            // 300 times that price, and pos 0.
                                                            for (ProductQuantity tier : mProductDetail.getPrice_array()) {
                                                                // The tier quantities are strings and are parsed
                                                                // here, so each one must hold a plain integer.
                                                                if (quantity == Integer.parseInt(tier.getQuantity())) {
                                                                    isMatch = true;
                                                                }

                                                                if (quantity >= Integer.parseInt(tier.getQuantity())) {
                                                                    bean.setQuantity(quantity + "");
                                                                    bean.setPrice(tier.getPrice());
                                                                    // The total keeps the first three characters of the
                                                                    // tier's price_ys text and appends quantity times
                                                                    // the unit price.
                                                                    String pricePrefix = tier.getPrice_ys().substring(0, 3);
                                                                    bean.setPrice_ys(String.format("%s %s", pricePrefix, String.valueOf(quantity * tier.getPrice())));
                                                                    bean.setPrice_format(tier.getPrice_format());
                                                                    pos = mProductDetail.getPrice_array().indexOf(tier);
                                                                }
                                                            }
                                                            // A typed quantity that exactly equals a tier adds
                                                            // nothing. Otherwise the new tier is inserted just
                                                            // after the tier it was priced from, at index 1 in
                                                            // the 300 example. Entering 300 again then matches
                                                            // that inserted entry, so it is not added twice.
                                                            if (!isMatch) {
                                                                mProductDetail.getPrice_array().add(pos + 1, bean);
                                                            }

                                                            mProductQuantity = bean;
                                                            String priceInfo = String.format("%s %s ,  %s ( %s )", getString(R.string.label_quantity), bean.getQuantity(), bean.getPrice_format(), bean.getPrice_ys());
                                                            stvProductQuantity.setRightString(priceInfo);
                                                        }

                                                    }

                                                });
                                        quantityBottomSheetDialog.show();
                                    }
                                });

                        if (mProductDetail.getColors() != null && mProductDetail.getColors().size() > 0) {


                            /**
                             * 颜色
                             */
                            final RecyclerView colorRv = holder.itemView.findViewById(R.id.rv_color);
                            final ProductColorAdapter colorAdapter = new ProductColorAdapter(colorRv, R.layout.adapter_item_product_color);

                            // Removing before adding keeps repeated binds of the same row from
                            // stacking the 8 by 8 margin decoration on the grid.
                            colorRv.removeItemDecoration(mlayoutMargin);

                            colorRv.addItemDecoration(mlayoutMargin);
                            // Colors are laid out eight per row.
                            colorRv.setLayoutManager(new GridLayoutManager(getActivity(), 8));
                            colorRv.setAdapter(colorAdapter);
                            colorAdapter.setProductPickListener(mProductPickListener);
                            colorAdapter.setData(mProductDetail.getColors());
                            // Preselects the first color whose status is "1", or index 0 if none
                            // has that status.
                            colorAdapter.setSelected(getFirstColorIndex());//默认第一个可用颜色
                        }

                        if (mProductDetail.getOptions() != null && mProductDetail.getOptions().size() > 0) {

                            /**
                             * 尺寸
                             */
                            final RecyclerView sizeRv = holder.itemView.findViewById(R.id.rv_size);
                            final ProductSizeAdapter sizeAdapter = new ProductSizeAdapter(sizeRv, R.layout.adapter_item_product_option);

                            // The option grid shares the same decoration instance as the color
                            // grid, and is also removed first for the same rebind reason.
                            sizeRv.removeItemDecoration(mlayoutMargin);

                            sizeRv.addItemDecoration(mlayoutMargin);
                            sizeRv.setLayoutManager(new GridLayoutManager(getActivity(), 8));
                            sizeRv.setAdapter(sizeAdapter);
                            sizeAdapter.setProductPickListener(mProductPickListener);
                            sizeAdapter.setData(mProductDetail.getOptions());
                            // The first option is always preselected.
                            sizeAdapter.setSelected(0);


                        }

                        WebView webView = holder.itemView.findViewById(R.id.webview);
                        // Loads the server's product detail page for this product id in the app's
                        // current language inside the header row.
                        webView.loadUrl(String.format("https://shop.example/api.php?route=product/productdetail&product_id=%s&language_id=%s", mProductDetail.getProduct_id(), AppHelper.getAppLanguage()));
                        webView.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                            }

                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                super.onPageStarted(view, url, favicon);
                            }
                        });

                    }
                }

                @Override
                public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_productdetail_head, parent, false));
                }
            };
            adapters.add(productHeadAdapter);

            // Only built once TOOLBAR_LAYOUT is true, which happens on the first product load.
            if (TOOLBAR_LAYOUT) {

                final StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
                // With sticky start off, the helper pins the bar to the end edge of the list, so
                // the action buttons stay at the bottom while the header scrolls.
                stickyLayoutHelper.setStickyStart(false);
                toolbarAdapter = new SubAdapter(getActivity(), stickyLayoutHelper, 1) {
                    @Override
                    public void onBindViewHolder(MainViewHolder holder, int position) {
                        super.onBindViewHolder(holder, position);

                        Button btn_like = holder.itemView.findViewById(R.id.btn_like);
                        Button btn_addsamplelist = holder.itemView.findViewById(R.id.btn_addsamplelist);
                        Button btn_designnow = holder.itemView.findViewById(R.id.btn_designnow);
                        Button btn_addtocart = holder.itemView.findViewById(R.id.btn_addtocart);//加入购物车

                        btn_like.setText(getString(R.string.label_wish_list));
                        btn_addsamplelist.setText(getString(R.string.label_add_sample_list));
                        // A positive from_product_id marks a product made from another one, so the
                        // design button offers editing instead of starting a new design.
                        if (mProductDetail != null && mProductDetail.getFrom_product_id() > 0) {
                            btn_designnow.setText(getString(R.string.label_edit_design));
                        } else {
                            btn_designnow.setText(getString(R.string.label_design_now));
                        }
                        btn_addtocart.setText(getString(R.string.add_to_cart));
                        if (mProductDetail != null) {
                            // An is_like value of "0" shows the normal heart; any other value
                            // shows the selected one.
                            boolean isNormal = mProductDetail.getIs_like().equals("0");
                            Drawable drawable = getResources().getDrawable(isNormal ? R.drawable.ic_like_normal : R.drawable.ic_like_selected);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            btn_like.setCompoundDrawables(null, drawable, null, null);
                            btn_like.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A like request goes straight to the callbacks, and
                                    // onProductLike then reloads the product so the heart icon
                                    // updates.
                                    ProductDetailFm.this.getCallbacks().postProductLike();
                                }
                            });
                        }
                        btn_addsamplelist.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                addShoppingCart(true);
                            }
                        });

                        btn_designnow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A shopper who is not logged in is sent to the login screen
                                // before any design URL is built, because the URL carries the
                                // account token.
                                if (!AppHelper.isLoggedIn()) {
                                    ProductDetailFm.this.start(LoginFm.newInstance());
                                } else {
                                    if (mProductDetail != null) {

                                        // With a positive from_product_id, URL2 is formatted with
                                        // that id; otherwise URL is formatted with the product's
                                        // own id. Both get "1", the account token and the picked
                                        // color index.
                                        String url = String.format(mProductDetail.getFrom_product_id() > 0 ? AppConstants.KusdomKit.URL2 : AppConstants.KusdomKit.URL, mProductDetail.getFrom_product_id() > 0 ? mProductDetail.getFrom_product_id() : mProductDetail.getProduct_id(), "1", AppHelper.getAccountToken(), mSelectedColor);
                                        Intent intent = new Intent(getActivity(), CommonActivity.class);
                                        intent.putExtra(CommonActivity.URL_KEY, url);
                                        intent.putExtra(CommonActivity.TYPE_IS_DESIGN, true);
                                        intent.putExtra(CommonActivity.PRODUCT, mProductDetail);
                                        getActivity().startActivityForResult(intent, REQ_PRODUCT_DESIGN);
                                    }
                                }
                            }
                        });

                        btn_addtocart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                addShoppingCart(false);
                            }
                        });
                    }

                    @Override
                    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_productdetail_toolbar, parent, false));
                    }

                    @Override
                    public int getItemCount() {
                        return 1;
                    }
                };
                adapters.add(toolbarAdapter);
            }


        }

        delegateAdapter.setAdapters(adapters);
    }

    /**
     * Returns the index of the first color whose status equals "1". For example, statuses "0",
     * "1", "1" give 1, and an empty color list or one with no match gives 0. It reads
     * mProductDetail directly, so it only runs once a product is bound.
     */
    private int getFirstColorIndex() {

        if (mProductDetail.getColors() != null && mProductDetail.getColors().size() > 0) {
            List<ProductColor> colors = mProductDetail.getColors();

            for (ProductColor color : colors) {

                if ("1".equals(color.getStatus())) {
                    return colors.indexOf(color);
                }
            }
        }

        return 0;
    }

    /**
     * The sku is stored under ARG_PRODUCT_ID and later returned by getSku for the controller.
     */
    public static ProductDetailFm newInstance(String sku) {

        final Bundle args = new Bundle();
        ProductDetailFm fragment = new ProductDetailFm();
        args.putString(ARG_PRODUCT_ID, sku);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle extras = getArguments();
        if (null != extras) {
            // An empty or missing id leaves mProductId null instead of storing an empty string.
            if (!TextUtils.isEmpty(extras.getString(ARG_PRODUCT_ID)))
                mProductId = extras.getString(ARG_PRODUCT_ID);

        }
    }

    @Override
    protected BaseController getController() {
        return CustomApplication.getInstance().getMainController().getIGPController();
    }

    @Override
    protected void initializeViews(Bundle savedInstanceState) {

        // Both decorations must exist before any header bind, because that bind removes and adds
        // mlayoutMargin on the grids.
        mColorlayoutMargin = new LayoutMarginDecoration(8, 8);
        mlayoutMargin = new LayoutMarginDecoration(8, 8);
        bivMainNormal.setVisibility(View.VISIBLE);
        // Asks the callbacks to create the product before the list is built; the first updateUI
        // therefore shows an empty header and no action bar.
        getCallbacks().postCreateProduct();


        updateUI();

    }

    @Override
    public void showLoading(boolean show) {
        // The indicator can be null after the view is unbound, and the call is then skipped.
        if (loading != null) {
            loading.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showAlert(String message) {
        new MaterialDialog.Builder(getContext()).content(message).positiveText(R.string.label_sure).show();
    }

    @Override
    public String getSku() {
        return mProductId;
    }

    @Override
    public String getLongId() {

        // Returns null until a product has been loaded.
        return mProductDetail != null ? mProductDetail.getLong_id() : null;
    }

    @Override
    public void onLoadProduct(ProductDetailData productDetail) {
        mProductDetail = productDetail;
        // The flag must be set before updateUI so that toolbarAdapter is created; the notify call
        // on it two lines down depends on this.
        TOOLBAR_LAYOUT = true;
        updateUI();
        productHeadAdapter.notifyDataSetChanged();
        toolbarAdapter.notifyDataSetChanged();
        delegateAdapter.notifyDataSetChanged();

        AppHelper.initAppLanguage(getActivity());

    }

    @Override
    public String getProductId() {
        // Like getFromProductId, this dereferences the loaded product and is only valid after
        // onLoadProduct.
        return mProductDetail.getProduct_id();
    }

    @Override
    public String getFromProductId() {
        return String.valueOf(mProductDetail.getFrom_product_id());
    }

    @Override
    public String getColor() {
        // Returns null both when no color is picked and when the picked color has an empty hex,
        // which addShoppingCart treats as no color.
        return mPickProductColor != null && !TextUtils.isEmpty(mPickProductColor.getHex()) ? mPickProductColor.getHex() : null;
    }

    @Override
    public String getSize() {
        return mPickProductOption != null && !TextUtils.isEmpty(mPickProductOption.getName()) ? mPickProductOption.getName() : null;
    }

    @Override
    public String getQuantity() {
        // Null until a tier exists, although the header bind sets the first tier as soon as a
        // product is shown.
        return mProductQuantity != null && !TextUtils.isEmpty(mProductQuantity.getQuantity()) ? mProductQuantity.getQuantity() : null;
    }

    @Override
    public String getSample() {
        return mSample;
    }

    @Override
    public void onCheckoutCartAddcart(boolean success) {
        // A failed add shows nothing here. A successful sample add only shows a toast, while a
        // cart add also posts the shopping event.
        if (success) {
            if (getSample() != null) {
                ToastUtils.showShort(getString(R.string.label_added_to_sample_list));
            } else {
                ToastUtils.showShort(getString(R.string.label_added_to_cart));
                getCallbacks().postShoppingEvent();
            }
        }

    }

    @Override
    public void onProductLike(boolean success) {
        if (success) {
            ToastUtils.showShort(getString(R.string.label_added_to_favorite));
            // Reloading the product after a successful like refreshes is_like, and with it the
            // toolbar heart.
            getCallbacks().postCreateProduct();
        }
    }

    @Override
    public void onCart(String total, boolean visible) {
        // The badge text is shown only when visible is true; otherwise the badge is hidden. The
        // style below is reapplied on every call either way.
        if (visible) {
            bivMainNormal.showTextBadge(total);
        } else {
            bivMainNormal.hiddenBadge();
        }
        bivMainNormal.getBadgeViewHelper().setBadgeTextSizeSp(8);
        bivMainNormal.getBadgeViewHelper().setBadgeTextColorInt(Color.WHITE);
        bivMainNormal.getBadgeViewHelper().setBadgeBgColorInt(Color.RED);
        bivMainNormal.getBadgeViewHelper().setDragable(true);
        bivMainNormal.getBadgeViewHelper().setBadgeBorderWidthDp(1);
        bivMainNormal.getBadgeViewHelper().setBadgeBorderColorInt(Color.WHITE);
        bivMainNormal.getBadgeViewHelper().setBadgeGravity(BGABadgeViewHelper.BadgeGravity.RightTop);
        bivMainNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the cart icon closes this screen and asks the home screen to switch to
                // its third tab.
                pop();
                getCallbacks().actionShowHomeTab(IndexFm.THIRD);
            }
        });
    }

    public void addShoppingCart(boolean sample) {
        // The sample flag is set before validation, so it reflects this attempt even when a check
        // below stops the request.
        mSample = sample ? "1" : null;
        // Checks run in order: color, size, quantity, then login. A color is required only when
        // the product has colors.
        if (TextUtils.isEmpty(getColor()) && mProductDetail.getColors() != null && mProductDetail.getColors().size() > 0) {
            ToastUtils.showLong(getString(R.string.label_pick_color_pls));
            return;
        }

        // A size is required only when options exist; a null options list counts as none.
        if (TextUtils.isEmpty(getSize()) && mProductDetail.getOptions() != null && mProductDetail.getOptions().size() > 0) {
            ToastUtils.showLong(getString(R.string.label_pick_option_pls));
            return;
        }

        // A quantity is always required, whatever colors or options the product has.
        if (TextUtils.isEmpty(getQuantity())) {
            ToastUtils.showLong(getString(R.string.label_pick_quantity_pls));
            return;
        }
        // Validation runs before the login check, so a shopper who is not logged in is sent to
        // login only after picking everything required.
        if (!AppHelper.isLoggedIn()) {
            start(LoginFm.newInstance());
        } else {
            getCallbacks().postCheckoutCartAddcart();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are read; a cancelled design keeps the current product.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQ_PRODUCT_DESIGN:
                    // A product returned by the design screen replaces the current one and
                    // rebuilds the list with it.
                    if (data.getParcelableExtra(AgentWebFragment.PRODUCT) != null) {
                        mProductDetail = data.getParcelableExtra(AgentWebFragment.PRODUCT);
                        updateUI();
                    }
                    break;
                default:

                    break;
            }
        }

    }

    @Override
    public void onAppAccountUpdate() {

    }

    @Override
    public void onAppLanguageUpdate() {

    }
}
