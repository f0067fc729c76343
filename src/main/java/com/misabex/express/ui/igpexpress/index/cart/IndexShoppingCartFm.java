/*
 * Shows the logged-in user's cart as a vlayout list of product rows, followed by a sticky footer
 * with the amount to pay and a checkout button. The fragment asks the controller callbacks to load
 * the cart, change a quantity or remove a row, and takes the results through the
 * IgpExpressShoppingCartUi methods. onCartLoad replaces the list and redraws everything, and
 * onCheckoutCartChangeQuantity patches matching rows in place. Before a change or removal is
 * posted, the chosen row and the new quantity are stored in fields, and getKShopProductId and
 * getQuantity read them back. updateUi rebuilds the whole adapter chain and runs again when the
 * account or the cart changes.
 */
package com.misabex.express.ui.igpexpress.index.cart;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.misabex.express.ui.app.AppConstants;
import com.misabex.express.ui.app.AppHelper;
import com.misabex.express.ui.igpexpress.account.login.LoginFm;
import com.misabex.express.ui.igpexpress.index.IndexFm;
import com.misabex.express.ui.igpexpress.index.cart.checkout.CheckoutConfirmFm;
import com.misabex.express.ui.igpexpress.index.home.child.adapter.SubAdapter;
import com.misabex.express.ui.igpexpress.index.home.child.viewholder.MainViewHolder;
import com.misabex.express.ui.igpexpress.index.me.child.samplelist.SampleListData;
import com.misabex.express.ui.igpexpress.product.ProductDetailFm;
import com.misabex.express.utils.ContentView;
import com.misabex.express.widget.springview.KusdomSpringViewHeader;
import com.misabex.express.widget.statefullayout.IGPExStatefulLayout;
import com.itheima.roundedimageview.RoundedImageView;
import com.liaoinstan.springview.widget.SpringView;
import com.wang.avi.AVLoadingIndicatorView;

import ezy.ui.view.NumberStepper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 購物車
 */
@ContentView(R.layout.fm_igpexpress_list)
public class IndexShoppingCartFm extends BaseFragment<IGPController.IGPUiCallbacks> implements IGPController.IgpExpressShoppingCartUi {
    /**
     * When true, rows are separated by 1-pixel dividers.
     */
    private static final boolean ITEM_LAYOUT = true;
    /**
     * When true, the sticky checkout footer is added after the product rows.
     */
    private static final boolean STICKY_LAYOUT = true;
    /**
     * Sub-adapters in display order, product rows first and then the footer, handed to
     * delegateAdapter.
     */
    private List<DelegateAdapter.Adapter> adapters;
    private DelegateAdapter delegateAdapter;
    private SubAdapter productAdapter, layShoppingcartStickyBottomAdapter;
    /**
     * Row that the last quantity change or removal was requested for. getKShopProductId() reads it
     * when the request is built.
     */
    private SampleListData.ArrCartProduct mArrCartProduct;
    /**
     * Starts empty, so the row count and the empty-cart check in onCartLoad work before any load.
     * onCartLoad later points it at the list held by the response object.
     */
    private List<SampleListData.ArrCartProduct> mArrCartProductList = new ArrayList<>();
    /**
     * Last non-null cart response. The footer reads the amount to pay and the item count from it,
     * and leaves its texts untouched while it is null.
     */
    private SampleListData mSampleListData;
    /**
     * Stepper value from the most recent quantity change. It stays 0 until the user first changes
     * a stepper.
     */
    private int mQuantity;

    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.loading)
    AVLoadingIndicatorView loading;
    @Bind(R.id.stateful)
    IGPExStatefulLayout mStatefulLayout;
    @Bind(R.id.refresh_layout)
    SpringView mRefreshLayout;

    /**
     * Passes an empty argument bundle, so the fragment needs no arguments.
     */
    public static IndexShoppingCartFm newInstance() {
        Bundle bundle = new Bundle();
        IndexShoppingCartFm fm = new IndexShoppingCartFm();
        fm.setArguments(bundle);
        return fm;
    }

    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        super.initializeViews(savedInstanceState);
        mRefreshLayout.setType(SpringView.Type.FOLLOW);
        mRefreshLayout.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A pull reposts the cart request only when logged in.
                if (AppHelper.isLoggedIn())
                    getCallbacks().postCheckoutCart();

            }

            @Override
            public void onLoadmore() {

            }
        });
        mRefreshLayout.setHeader(new KusdomSpringViewHeader(getActivity()));
        // Runs after the refresh header and listener are in place, so a logged-in user's cart is
        // requested as soon as the views exist.
        updateUi();
    }


    private View getView(int lay) {
        return ((LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE))
                .inflate(lay, null, true);
    }

    /**
     * Picks the login state or a cart request, sets up the title bar, then builds a new layout
     * manager, view pool and adapter chain on every call. productAdapter and the footer adapter
     * are replaced each time, and later notifies go to the newest pair.
     */
    private void updateUi() {

        if (AppHelper.isLoggedIn()) {
            getCallbacks().postCheckoutCart();
        } else {
            mStatefulLayout.showLogin();

            // The login button starts LoginFm only when the parent is IndexFm; under any other
            // parent a tap does nothing.
            mStatefulLayout.setLoginOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getParentFragment() instanceof IndexFm) {
                        ((IndexFm) getParentFragment()).start(LoginFm.newInstance());
                    }
                }
            });
        }
        // mTitlebar is a field from the base class and may be null, hence the check.
        if (mTitlebar != null) {
            mTitlebar.setLeftDrawable(null);
            mTitlebar.setTitleDrawable(R.drawable.ic_nav_logo);
            mTitlebar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The left title-bar button opens the drawer only while the left menu is
                    // enabled in AppConstants.
                    if (AppConstants.App.INDEX_LEFT_MENU_ENABLE) {
                        getCallbacks().showAppDrawerLayout();
                    }
                }
            });
        }
        // getView() with no arguments is the fragment's root view, not the private getView(int)
        // inflater above.
        getView().setBackgroundColor(getResources().getColor(R.color.md_grey_200));
        //create VirtualLayoutManager
        //使用VirtualLayoutManager
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());

        mRv.setLayoutManager(layoutManager);

        //设置page里面的RecyclerView，公用一个ViewPool
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Each call gets a new pool. setMaxRecycledViews keeps up to 20 spare holders of view type
        // 0.
        mRv.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
        //设置最大数量的ViewHolder
        //setting Maximum number of ViewHolders

        delegateAdapter = new DelegateAdapter(layoutManager, false);
        //set the adapter to the main control adapter
        //把下层适配器交给代理适配器去管理
        mRv.setAdapter(delegateAdapter);

        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

        adapters = new LinkedList<>();

        LinearLayoutHelper linearLayoutHelper;
        if (!ITEM_LAYOUT) {
            linearLayoutHelper = new LinearLayoutHelper();

        } else {
            linearLayoutHelper = new LinearLayoutHelper();
            linearLayoutHelper.setDividerHeight(1);

        }

        linearLayoutHelper.setMargin(0, 0, 0, 0);
        // The size passed here is only the size at build time. getItemCount below reads the live
        // list, so a list swapped in by onCartLoad shows up after a notify.
        productAdapter = new SubAdapter(getActivity(), linearLayoutHelper, mArrCartProductList.size()) {
            @Override
            public void onBindViewHolder(MainViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // position indexes mArrCartProductList directly, which holds because getItemCount
                // returns that list's size.
                final SampleListData.ArrCartProduct arrCartProduct = mArrCartProductList.get(position);
                ImageView iv = holder.itemView.findViewById(R.id.iv);
                final NumberStepper ns = holder.itemView.findViewById(R.id.ns);

                SuperTextView tv_sample_title = holder.itemView.findViewById(R.id.tv_sample_title);
                SuperTextView tv_sample_model = holder.itemView.findViewById(R.id.tv_sample_model);
                SuperTextView tv_sample_unit_price = holder.itemView.findViewById(R.id.tv_sample_unit_price);
                SuperTextView tv_sample_total = holder.itemView.findViewById(R.id.tv_sample_total);
                SuperTextView tv_pantone_price = holder.itemView.findViewById(R.id.tv_pantone_price);


                SuperTextView tv_sample_quantity = holder.itemView.findViewById(R.id.tv_sample_quantity);
                TextView tv_color = holder.itemView.findViewById(R.id.tv_color);


                // The Pantone price row is hidden when the product has no Pantone price.
                tv_pantone_price.setVisibility(TextUtils.isEmpty(arrCartProduct.getPantone_price()) ? View.GONE : View.VISIBLE);


                RoundedImageView iv_round = holder.itemView.findViewById(R.id.iv_round);
                iv_round.setVisibility(TextUtils.isEmpty(arrCartProduct.getOption_color()) ? View.GONE : View.VISIBLE);

                // "#transparent" selects a checkerboard-style drawable. Any other value goes to
                // Color.parseColor, so "#FF0000" gives a solid red swatch. A string parseColor
                // rejects throws, and the catch logs it so the rest of the row still binds.
                try {
                    if (!TextUtils.isEmpty(arrCartProduct.getOption_color()))

                        if (arrCartProduct.getOption_color().equals("#transparent")) {
                            iv_round.setImageDrawable(getResources().getDrawable(R.drawable.transparentbg));
                        } else {
                            iv_round.setImageDrawable(new ColorDrawable(Color.parseColor(arrCartProduct.getOption_color())));
                        }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (arrCartProduct != null) {
                    // The quantity arrives as a string and is parsed with Integer.parseInt; a
                    // non-numeric value throws here.
                    ns.setValue(Integer.parseInt(arrCartProduct.getQuantity()), false);
                    ns.setOnValueChangedListener(new NumberStepper.OnValueChangedListener() {
                        @Override
                        public void onValueChanged(NumberStepper v, int value) {
                            // Stepper changes made while the fragment is not visible to the user
                            // post no request.
                            if (getUserVisibleHint()) {
                                // Both fields are set before posting because the request reads
                                // them back through getQuantity and getKShopProductId. For
                                // example, moving a stepper from 2 to 3 stores 3, and getQuantity
                                // then returns "3".
                                mQuantity = value;
                                mArrCartProduct = arrCartProduct;

                                getCallbacks().postCheckoutCartChangeQuantity();
                            }
                        }
                    });

                    tv_sample_title.setLeftString(getString(R.string.label_sample_product_name));
                    tv_sample_model.setLeftString(getString(R.string.label_sample_model));
                    tv_sample_unit_price.setLeftString(getString(R.string.label_sample_unit_price));
                    tv_pantone_price.setLeftString(getString(R.string.label_pantone_price));
                    tv_sample_total.setLeftString(getString(R.string.label_sample_total));
                    tv_sample_quantity.setLeftString(getString(R.string.label_sample_quantity));
                    tv_color.setText(getString(R.string.label_color));

                    tv_sample_title.setRightString(arrCartProduct.getName());
                    tv_sample_model.setRightString(arrCartProduct.getModel());
                    tv_sample_unit_price.setRightString(arrCartProduct.getUnit_price());
                    tv_pantone_price.setRightString(arrCartProduct.getPantone_price());
                    tv_sample_total.setRightString(arrCartProduct.getTotal_price());
                    tv_sample_quantity.setRightString(arrCartProduct.getQuantity());
                }
                Glide.with(getContext())
                        .load(arrCartProduct.getImage_cover())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .crossFade()
                        .placeholder(R.drawable.ic_placeholder_1000_1000)
                        .into(iv);

                // A tap opens the product's detail page by its long id on the parent IndexFm.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((IndexFm) getParentFragment()).start(ProductDetailFm.newInstance(arrCartProduct.getLong_id()));

                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Asks for confirmation first. Confirming stores the row and posts a
                        // removal, and cancelling only closes the dialog.
                        new MaterialDialog.Builder(getContext())
                                .content(R.string.label_ask_delete)
                                .positiveText(R.string.label_sure)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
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


                        // consume the long press so the item click does not also open the product
                        return true;
                    }
                });
            }

            @Override
            public MainViewHolder onCreateViewHolder(ViewGroup parent, int position) {
                // Inflates with the parent for layout params but without attaching, since
                // RecyclerView attaches the row itself.
                return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_item_cart, parent, false));
            }

            @Override
            public int getItemCount() {
                return mArrCartProductList.size();
            }
        };

        adapters.add(productAdapter);
        if (STICKY_LAYOUT) {

            // sticky footer with the amount to pay and the checkout button
            StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
            // false makes the footer stick to the bottom edge instead of the top.
            stickyLayoutHelper.setStickyStart(false);

            // One item: the single footer row.
            layShoppingcartStickyBottomAdapter = new SubAdapter(getActivity(), stickyLayoutHelper, 1) {
                @Override
                public void onBindViewHolder(MainViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    TextView tv_price_pay = holder.itemView.findViewById(R.id.tv_price_pay);
                    Button btn_next = holder.itemView.findViewById(R.id.btn_next);
                    btn_next.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checkout is started only when the parent is IndexFm, like the login
                            // button.
                            if (getParentFragment() instanceof IndexFm) {
                                ((IndexFm) getParentFragment()).start(CheckoutConfirmFm.newInstance(false));

                            }
                        }
                    });

                    if (mSampleListData != null) {
                        tv_price_pay.setText(mSampleListData.getPrice_pay());
                        // The cart's item count fills the checkout label's placeholder, so a
                        // quantity of 3 is inserted as "3".
                        btn_next.setText(String.format(getString(R.string.label_fm_checkout), String.valueOf(mSampleListData.getQuantity())));
                    }

                }

                @Override
                public MainViewHolder onCreateViewHolder(ViewGroup parent, int position) {
                    return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_shoppingcart_sticky_bottom, parent, false));
                }
            };
            adapters.add(layShoppingcartStickyBottomAdapter);

        }
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
    }


    @Override
    protected BaseController getController() {
        // The controller comes from the application-wide main controller.
        return CustomApplication.getInstance().getMainController().getIGPController();
    }

    @Override
    public void onAppLanguageUpdate() {
        // Reposts the cart request so the cart is loaded again after a language change.
        getCallbacks().postCheckoutCart();
    }

    @Override
    public void onAppAccountUpdate() {
        // A login or logout reruns updateUi, which switches between the login state and loading
        // the cart.
        updateUi();
    }

    @Override
    public void showLoading(boolean isLoading) {
        // loading is null after unbind, so a late call is ignored.
        if (loading != null)
            loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCartLoad(SampleListData sampleListData) {
        // Ends the pull-to-refresh animation whether or not data came back. mRefreshLayout is null
        // after the binder's unbind.
        if (mRefreshLayout != null)
            mRefreshLayout.onFinishFreshAndLoad();

        // A null response keeps the previous data. The refresh still ends, and the empty check
        // below runs on the old list.
        if (sampleListData != null) {
            this.mSampleListData = sampleListData;
            this.mArrCartProductList = this.mSampleListData.getArrCartProduct();
        }


        // An empty cart shows the empty-cart state, whose button opens the category tab;
        // otherwise the list content is shown.
        if (this.mArrCartProductList.size() == 0) {
            if (mStatefulLayout != null) {
                mStatefulLayout.showEmptyCart();
                mStatefulLayout.setEmptyCartOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCallbacks().actionShowHomeTab(IndexFm.SECOND);
                    }
                });
            }
        } else {
            if (mStatefulLayout != null)
                mStatefulLayout.showContent();
        }

        // The footer notify redraws the amount to pay and the checkout count from the new
        // response.
        productAdapter.notifyDataSetChanged();
        delegateAdapter.notifyDataSetChanged();
        layShoppingcartStickyBottomAdapter.notifyDataSetChanged();
    }

    @Override
    public String getQuantity() {
        // Returns "0" if no stepper has been changed yet.
        return String.valueOf(mQuantity);
    }

    @Override
    public void onCheckoutCartChangeQuantity(String kShopProductId, String quantity, ChangeQuantityData changeQuantityData) {
        // Updates the row object that the request was for in mArrCartProductList in place, so one
        // notify redraws it with the returned price, subtotal and quantity.
        for (SampleListData.ArrCartProduct arrCartProduct : mArrCartProductList) {
            // Each row whose kshop product id matches is updated. The unit price and subtotal come
            // from the response, while the quantity is the one passed in.
            if (kShopProductId.equals(arrCartProduct.getKshop_product_id())) {
                arrCartProduct.setUnit_price(changeQuantityData.getPrice());
                arrCartProduct.setTotal_price(changeQuantityData.getSub_total());
                arrCartProduct.setQuantity(quantity);
            }
        }
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShoppingChange() {
        updateUi();
    }

    @Override
    public String getIsSample() {
        // The cart screen supplies no sample flag.
        return null;
    }

    @Override
    public void showAlert(String message) {
        new MaterialDialog.Builder(getContext())
                .content(message)
                .positiveText(R.string.label_sure)
                .show();
    }

    @Override
    public String getKShopProductId() {
        // mArrCartProduct is set only by a stepper change or a confirmed removal. Called before
        // either of those, it is null and this line throws.
        return mArrCartProduct.getKshop_product_id();
    }
}
