/*
 * Shows one account order as a stack of vlayout sections and lets the user upload bank transfer
 * proofs, cancel an unpaid order or pay it again. initializeViews asks the controller for the
 * order; onLoadOrderDetail keeps it, decides which optional sections to show and rebuilds the
 * whole list through updateUI. A proof upload runs from selectPhotoSource through TakePhoto and a
 * UCrop crop to onActivityResult, which stores mFile and posts the upload, whose reply appends the
 * image to the bank info. Repayment starts from the payment method sheet and branches by tag to
 * PayPal, Stripe or a Paydollar web form; PayPal reports back in onActivityResult and Stripe
 * through onPayChangeListener.
 */
package com.misabex.express.ui.igpexpress.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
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
import com.blankj.utilcode.util.SDCardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misabex.express.R;
import com.misabex.express.base.BaseController;
import com.misabex.express.base.BaseFragment;
import com.misabex.express.config.CustomApplication;
import com.misabex.express.controller.IGPController;
import com.misabex.express.ui.entity.BankInfo;
import com.misabex.express.ui.igpexpress.index.MainActivity;
import com.misabex.express.ui.igpexpress.index.cart.PayMethod;
import com.misabex.express.ui.igpexpress.index.cart.checkout.BankImg;
import com.misabex.express.ui.igpexpress.index.cart.checkout.CheckoutPaymentData;
import com.misabex.express.ui.igpexpress.index.cart.checkout.OnPayChangeListener;
import com.misabex.express.ui.igpexpress.index.cart.checkout.StripeBottomSheetDialog;
import com.misabex.express.ui.igpexpress.index.home.child.adapter.SubAdapter;
import com.misabex.express.ui.igpexpress.index.home.child.viewholder.MainViewHolder;
import com.misabex.express.ui.igpexpress.index.me.child.orderhistory.ListOrderHistoryTabVpFm;
import com.misabex.express.utils.ContentView;
import com.misabex.express.utils.FileUtil;
import com.misabex.express.utils.PayPalHelper;
import com.itheima.roundedimageview.RoundedImageView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.stripe.android.model.Token;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.thekhaeng.recyclerviewmargin.LayoutMarginDecoration;
import com.wang.avi.AVLoadingIndicatorView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 订单详情页面
 */
@ContentView(R.layout.fm_igpexpress_list)
public class OrderDetailFm extends BaseFragment<IGPController.IGPUiCallbacks> implements IGPController.OrderDetailUI, OnPaymentMethodListener {
  /**
   * Bundle key written by newInstance and read back in onCreate.
   */
  private static final String ARG_ORDER_ID = "arg_order_id";
  private static final String TAG_BANK_TRANSFER = "tag_brank_transfer";
  /**
   * This and the next two tags are what the String switches in onPaymentMethodSelected and
   * onPayFinish match PayMethod.getTag() against; a String switch compares with equals, so values
   * must agree exactly, case included.
   */
  private static final String TAG_CREDIT_CARD = "tag_credit_card";
  private static final String TAG_PAYPAL = "tag_paypal";
  private static final String TAG_VISA_MASTERCARD = "tag_visa_mastercard";
  /**
   * Bound by the ViewBinder and nulled on unbind; each updateUI call gives it a fresh layout
   * manager, view pool and adapter.
   */
  @Bind(R.id.rv) RecyclerView                              mRv;
  @Bind(R.id.loading) AVLoadingIndicatorView               loading;
  private                 DelegateAdapter                  delegateAdapter;
  private                 List<DelegateAdapter.Adapter>    adapters;
  /**
   * Section switches read by updateUI. ORDER, PRODUCT, SHIPPING_ADDRESS, TOTALS and HISTORIES are
   * never changed here; COMMENT, BANK and IS_CAN_PAID are recomputed from each order in
   * onLoadOrderDetail.
   */
  private                 boolean                          ORDER_LAYOUT        = true;
  private                 boolean                          PRODUCT_LAYOUT      = true;
  private                 boolean                          SHIPPING_ADDRESS_LAYOUT = true;
  private                 boolean                          TOTALS_LAYOUT       = true;
  private                 boolean                          HISTORIES_LAYOUT    = true;
  private                 boolean                          COMMENT_LAYOUT      = true;
  /**
   * Starting true means a language update before any order arrives still builds the bank section,
   * whose bind then hides its row because mOrderDetailData is null.
   */
  private                 boolean                          BANK_LAYOUT         = true;    //是否有银行订单信息
  private                 boolean                          IS_CAN_PAID_LAYOUT  = false;    //未支付订单显示取消或者重新支付
  /**
   * Reassigned on every updateUI call; isCanPaidAdapter stays null until a payable order is shown,
   * and bankInfoAdapter is the one onAccountOrderUploadTransfer refreshes.
   */
  private                 SubAdapter                       orderInfoAdapter;
  private                 SubAdapter                       productAdapter;
  private                 SubAdapter                       shippingAddressAdapter;
  private                 SubAdapter                       totalAdapter;
  private                 SubAdapter                       historyAdapter;
  private                 SubAdapter                       isCanPaidAdapter;
  private                 SubAdapter                       bankInfoAdapter;
  private                 SubAdapter mCommentAdapter;
  /**
   * These start empty so the product, totals and history sections have zero rows before loading;
   * onLoadOrderDetail then points these fields at the loaded order's own lists.
   */
  private List<OrderDetailData.ProductsBean>         productsBeanList    = new ArrayList<>();
  private                 List<OrderDetailData.HistoriesBean> historiesBeanList = new ArrayList<>();
  private List<OrderDetailData.TotalsBean> totalsBeanArrayList = new ArrayList<>();
  private OrderDetailData mOrderDetailData;
  /**
   * Null when the fragment was created without a non-empty order id argument.
   */
  private                 String                             mOrderId;
  /**
   * Set in onPayFinish for the Stripe tag just before the Stripe callback is posted, then read
   * through getStripeToken.
   */
  private Token            mStripeToken;   //stripe生成的token
  /**
   * Set by the PayPal confirmSuccess callback before the checkout is posted; getPayPalID returns
   * it.
   */
  private String           mPayPalID;
  /**
   * Last method picked on the repay sheet; handed to StripeBottomSheetDialog.
   */
  private PayMethod        mPayment;
  private RxPermissions    rxPermission;
  /**
   * Cropped transfer proof, set in onActivityResult and handed out by getInputFileinfo; null until
   * the first crop succeeds.
   */
  private File             mFile;
  /**
   * Created once by getTakePhoto and reused, so the result fed to it in onActivityResult reaches
   * the same instance that started the capture or pick.
   */
  private TakePhoto        mTakePhoto;
  /**
   * Endpoint that dealPayMethodWithCreditCard opens with its form data.
   */
  private String url_paydollar = "https://www.paydollar.com/b2c2/eng/payment/payForm.jsp"; //paydollar请求链接

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    // An absent or empty argument leaves mOrderId null.
    if (args != null && !TextUtils.isEmpty(args.getString(ARG_ORDER_ID))) {
      mOrderId = args.getString(ARG_ORDER_ID);
    }
  }

  public static OrderDetailFm newInstance(String orderId) {
    // The id travels in the fragment arguments, which Android restores when it recreates the
    // fragment, and onCreate reads it back.
    Bundle args = new Bundle();
    OrderDetailFm fragment = new OrderDetailFm();
    args.putString(ARG_ORDER_ID, orderId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected BaseController getController() {
    return CustomApplication.getInstance().getMainController().getIGPController();
  }

  @Override protected void initializeViews(Bundle savedInstanceState) {
    // Created first because selectPhotoSource requests camera and storage permissions through it.
    rxPermission = new RxPermissions(getActivity());
    updateToolbar();
    // Only the toolbar is set up here; the list is first built when a loaded order reaches
    // onLoadOrderDetail.
    getCallbacks().postAccountOrderInfo();
  }

  private void updateToolbar() {
    if (mTitlebar != null) {
      mTitlebar.setTitleText(getString(R.string.label_order_detail));
    }
  }

  /**
   * Builds the list from scratch on each call: new layout manager, view pool and DelegateAdapter,
   * then one SubAdapter per enabled section, in display order. It runs after each order load and
   * on a language change; the latter can happen before any order has arrived, which is why the
   * single-row sections check mOrderDetailData for null.
   */
  private void updateUI() {
    updateToolbar();
    // The grey background shows through the margins between the white sections.
    getView().setBackgroundColor(getResources().getColor(R.color.md_grey_200));

    final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
    mRv.setLayoutManager(layoutManager);

    //设置recycledViewPool
    RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    mRv.setRecycledViewPool(viewPool);
    // Lets up to 100 recycled views of view type 0 be kept for reuse.
    viewPool.setMaxRecycledViews(0, 100);

    //设置适配器
    delegateAdapter = new DelegateAdapter(layoutManager, false);
    mRv.setAdapter(delegateAdapter);
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

      }

      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      }
    };
    mRv.addOnScrollListener(onScrollListener);

    // Order of insertion is the order on screen, top to bottom: info, address, bank, products,
    // totals, comment, histories, then the cancel and repay row.
    adapters = new LinkedList<>();

    if (ORDER_LAYOUT) {

      LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
      linearLayoutHelper.setBgColor(Color.WHITE);
      // Only this first section has a top margin of 20; the others use 10.
      linearLayoutHelper.setMargin(0, 20, 0, 0);
      orderInfoAdapter = new SubAdapter(getActivity(), linearLayoutHelper, 1) {
        @Override public void onBindViewHolder(MainViewHolder holder, int position) {
          super.onBindViewHolder(holder, position);
          // Until data has loaded, the inflated layout stays unfilled.
          if (mOrderDetailData == null) {
            return;
          }
          TextView tv_order_id = holder.itemView.findViewById(R.id.tv_order_id);
          TextView tv_date_added = holder.itemView.findViewById(R.id.tv_date_added);
          TextView tv_shipping_method = holder.itemView.findViewById(R.id.tv_shipping_method);
          TextView tv_payment_method = holder.itemView.findViewById(R.id.tv_payment_method);
          // Shows the id from the fragment arguments, not a field of the loaded order.
          tv_order_id.setText(mOrderId);
          tv_date_added.setText(mOrderDetailData.getDate_added());
          tv_shipping_method.setText(mOrderDetailData.getShipping_method());
          tv_payment_method.setText(mOrderDetailData.getPayment_method());
        }

        @Override public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_orderdetail_info, parent, false));
        }

      };
    }
    adapters.add(orderInfoAdapter);

    //收货地址
    if (SHIPPING_ADDRESS_LAYOUT) {
      LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
      linearLayoutHelper.setBgColor(Color.WHITE);
      linearLayoutHelper.setMargin(0, 10, 0, 0);

      shippingAddressAdapter = new SubAdapter(getActivity(), linearLayoutHelper, 1) {
        @Override public void onBindViewHolder(MainViewHolder holder, int position) {
          super.onBindViewHolder(holder, position);
          // A missing address leaves the inflated layout unfilled but visible.
          if (mOrderDetailData == null || mOrderDetailData.getShipping_address() == null) {
            return;
          }
          TextView tv_firstname = holder.itemView.findViewById(R.id.tv_firstname);
          TextView tv_address_1 = holder.itemView.findViewById(R.id.tv_address_1);
          TextView tv_city = holder.itemView.findViewById(R.id.tv_city);
          TextView tv_postcode = holder.itemView.findViewById(R.id.tv_postcode);
          TextView tv_zone = holder.itemView.findViewById(R.id.tv_zone);
          TextView tv_country = holder.itemView.findViewById(R.id.tv_country);
          tv_firstname.setText(mOrderDetailData.getShipping_address().getFirstname());
          tv_address_1.setText(mOrderDetailData.getShipping_address().getAddress_1());
          tv_city.setText(mOrderDetailData.getShipping_address().getCity());
          tv_postcode.setText(mOrderDetailData.getShipping_address().getPostcode());
          tv_zone.setText(mOrderDetailData.getShipping_address().getZone());
          tv_country.setText(mOrderDetailData.getShipping_address().getCountry());
        }

        @Override public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_orderdetail_shippingaddress, parent, false));
        }

      };
    }
    adapters.add(shippingAddressAdapter);

    //银行公司信息
    if (BANK_LAYOUT) {
      LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
      linearLayoutHelper.setBgColor(Color.WHITE);
      linearLayoutHelper.setMargin(0, 10, 0, 0);

      bankInfoAdapter = new SubAdapter(getActivity(), linearLayoutHelper, 1) {
        @Override public void onBindViewHolder(MainViewHolder holder, int position) {
          super.onBindViewHolder(holder, position);
          // Unlike the other single-row sections, missing data hides this row with GONE instead of
          // leaving it blank.
          if (mOrderDetailData == null || mOrderDetailData.getBank_info() == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
          }
          BankInfo info = mOrderDetailData.getBank_info();
          TextView tv_bankname = holder.itemView.findViewById(R.id.tv_bankname);
          TextView tv_account_number = holder.itemView.findViewById(R.id.tv_account_number);
          TextView tv_payee = holder.itemView.findViewById(R.id.tv_payee);
          TextView tv_amount = holder.itemView.findViewById(R.id.tv_amount);
          Button btn_submit = holder.itemView.findViewById(R.id.btn_submit) ;
          // Each bind replaces the listener; the tap starts the proof flow that ends in
          // onAccountOrderUploadTransfer.
          btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
              /**
               * 选择拍照或相册
               */
              selectPhotoSource();
            }
          });
          // A new BankTransferAdapter is built over the stored image list on each bind, so after
          // onAccountOrderUploadTransfer appends an image and notifies bankInfoAdapter, the grid
          // shows the new entry.
          if (info.getBank_transfer() != null) {
            RecyclerView rv = holder.itemView.findViewById(R.id.rv);
            BankTransferAdapter adapter = new BankTransferAdapter(rv, R.layout.adapter_item_img);
            // The count check stops each rebind of a reused row from stacking one more margin
            // decoration.
            if (rv.getItemDecorationCount() == 0) rv.addItemDecoration(new LayoutMarginDecoration(4, 4));
            // Four columns: six images fill one row of four and a second row of two.
            rv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            rv.setAdapter(adapter);
            adapter.setData(info.getBank_transfer());
          }
          tv_bankname.setText(info.getBank_name());
          tv_account_number.setText(info.getBank_account());
          tv_payee.setText(info.getAccount_name());
          tv_amount.setText(info.getTotal());
        }

        @Override public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_orderdetail_bank_info, parent, false));
        }

        // Always one row; when there is no bank info that row is hidden rather than removed.
        @Override public int getItemCount() {
          return 1;
        }
      };
      adapters.add(bankInfoAdapter);
    }

    //产品列表
    if (PRODUCT_LAYOUT) {
      LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
      linearLayoutHelper.setDividerHeight(1);
      linearLayoutHelper.setMargin(0, 10, 0, 0);

      // The count passed here is the size at build time; getItemCount below reads the live list
      // size instead.
      productAdapter = new SubAdapter(getActivity(), linearLayoutHelper, productsBeanList.size()) {
        @Override public void onBindViewHolder(MainViewHolder holder, final int position) {
          super.onBindViewHolder(holder, position);
          OrderDetailData.ProductsBean productsBean = productsBeanList.get(position);
          ImageView iv_image_cover = holder.itemView.findViewById(R.id.iv_image_cover);
          TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
          TextView tv_quantity = holder.itemView.findViewById(R.id.tv_quantity);
          TextView tv_price = holder.itemView.findViewById(R.id.tv_price);
          TextView tv_price_total = holder.itemView.findViewById(R.id.tv_price_total);
          TextView tv_option_name = holder.itemView.findViewById(R.id.tv_option_name);
          TextView tv_option_value = holder.itemView.findViewById(R.id.tv_option_value);
          RoundedImageView iv_round = holder.itemView.findViewById(R.id.iv_round) ;
          Button   btn_refund_status = holder.itemView.findViewById(R.id.btn_refund_status) ;
          // refund_status belongs to the order, not the product, so every product row shows or
          // hides the button together; a value of 1 shows it on all rows.
          btn_refund_status.setVisibility(mOrderDetailData.getRefund_status() == 1 ? View.VISIBLE :View.GONE);
          btn_refund_status.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
              // The final position is the row's index in productsBeanList and goes to
              // OrderReturnFm with the whole order; nothing opens unless the host is MainActivity.
              if (getActivity() instanceof MainActivity){
                ((MainActivity)getActivity()).start(OrderReturnFm.newInstance(mOrderDetailData,position));
              }
            }
          });
          // thumbnail(0.3f) first shows a version at 30% of the full size while the full image
          // loads; ALL caches both the source and the resized result on disk.
          Glide.with(OrderDetailFm.this.getContext()).load(productsBean.getImage_cover())
              .diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().thumbnail(0.3f).into(iv_image_cover);
          tv_name.setText(productsBean.getName());
          tv_quantity.setText(productsBean.getQuantity());
          tv_price.setText(productsBean.getUnit_price());
          tv_price_total.setText(productsBean.getTotal_price());
          tv_option_name.setText(productsBean.getOption_name());
          tv_option_value.setText(productsBean.getOption_value());
          // TextUtils.isEmpty treats null as empty, so a null or blank option hides its view.
          tv_option_name.setVisibility(TextUtils.isEmpty(productsBean.getOption_name()) ? View.GONE : View.VISIBLE);
          tv_option_value.setVisibility(TextUtils.isEmpty(productsBean.getOption_value()) ? View.GONE : View.VISIBLE);
          iv_round.setVisibility(TextUtils.isEmpty(productsBean.getOption_color()) ? View.GONE : View.VISIBLE);
          // Color.parseColor throws IllegalArgumentException on text it cannot read; the catch
          // prints it, so only the swatch image is skipped and the rest of the row stays bound.
          try {
            if (!TextUtils.isEmpty(productsBean.getOption_color())) {
              // The value "#transparent" is handled apart and maps to a drawable; anything else
              // goes to parseColor, where for example "#FF0000" gives opaque red and "#80FF0000"
              // the same red at about half alpha.
              if (productsBean.getOption_color().equals("#transparent")) {
                iv_round.setImageDrawable(getResources().getDrawable(R.drawable.transparentbg));  //透明色
              } else {
                iv_round.setImageDrawable(new ColorDrawable(Color.parseColor(productsBean.getOption_color())));
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }

        }

        @Override public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_orderdetail_product, parent, false));
        }

        // Read live so the row count follows the list onLoadOrderDetail assigned.
        @Override public int getItemCount() {
          return productsBeanList.size();
        }
      };
      adapters.add(productAdapter);

    }

    if (TOTALS_LAYOUT) {
      LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
      linearLayoutHelper.setMargin(0, 10, 0, 0);
      // One row per totals entry, each showing its title and text; the count comes from
      // getItemCount below, not from this build-time size.
      totalAdapter = new SubAdapter(getActivity(), linearLayoutHelper, totalsBeanArrayList.size()) {
        @Override public void onBindViewHolder(MainViewHolder holder, int position) {
          super.onBindViewHolder(holder, position);
          OrderDetailData.TotalsBean totalsBean = totalsBeanArrayList.get(position);
          TextView tv_title = holder.itemView.findViewById(R.id.tv_title);
          TextView tv_text = holder.itemView.findViewById(R.id.tv_text);
          tv_title.setText(totalsBean.getTitle());
          tv_text.setText(totalsBean.getText());
        }

        @Override public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_orderdeail_total, parent, false));
        }

        @Override public int getItemCount() {
          return totalsBeanArrayList.size();
        }
      };
      adapters.add(totalAdapter);
    }

    //评价还可能为空
    if (COMMENT_LAYOUT) {
      LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
      linearLayoutHelper.setBgColor(Color.WHITE);
      linearLayoutHelper.setMargin(0, 10, 0, 0);

      mCommentAdapter = new SubAdapter(getActivity(), linearLayoutHelper, 1) {
        @Override public void onBindViewHolder(MainViewHolder holder, int position) {
          super.onBindViewHolder(holder, position);
          if (mOrderDetailData == null || mOrderDetailData.getComment() == null) {
            return;
          }
          TextView tv_comment = holder.itemView.findViewById(R.id.tv_comment);
          tv_comment.setText(TextUtils.isEmpty(mOrderDetailData.getComment()) ? "" : mOrderDetailData.getComment());
        }

        @Override public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_orderdetail_comment, parent, false));
        }
      };
      adapters.add(mCommentAdapter);
    }

    if (HISTORIES_LAYOUT) {
      LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
      linearLayoutHelper.setDividerHeight(1);
      // History is the only always-on section with a bottom margin as well.
      linearLayoutHelper.setMargin(0, 10, 0, 10);

      historyAdapter = new SubAdapter(getActivity(), linearLayoutHelper, historiesBeanList.size()) {
        @Override public void onBindViewHolder(MainViewHolder holder, int position) {
          super.onBindViewHolder(holder, position);
          OrderDetailData.HistoriesBean historiesBean = historiesBeanList.get(position);
          TextView tv_date_added = holder.itemView.findViewById(R.id.tv_date_added);
          TextView tv_status = holder.itemView.findViewById(R.id.tv_status);
          TextView tv_comment = holder.itemView.findViewById(R.id.tv_comment);
          tv_date_added.setText(historiesBean.getDate_added());
          tv_status.setText(historiesBean.getStatus());
          tv_comment.setText(historiesBean.getComment());
        }

        @Override public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_orderdetail_history, parent, false));
        }

        @Override public int getItemCount() {
          return historiesBeanList.size();
        }
      };
      adapters.add(historyAdapter);
    }

    // The bottom margin of 50 leaves space under the last section, which this row always is when
    // present.
    if (IS_CAN_PAID_LAYOUT) {
      LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
      linearLayoutHelper.setDividerHeight(1);
      linearLayoutHelper.setMargin(0, 10, 0, 50);

      isCanPaidAdapter = new SubAdapter(getActivity(), linearLayoutHelper, 1) {
        @Override public void onBindViewHolder(MainViewHolder holder, int position) {
          super.onBindViewHolder(holder, position);
          Button btn_order_cancel = holder.itemView.findViewById(R.id.btn_order_cancel);
          Button btn_order_repay = holder.itemView.findViewById(R.id.btn_order_repay);

          btn_order_cancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              // Confirming posts the cancel; its reply, onAccountOrderCancel, closes this screen.
              new MaterialDialog.Builder(OrderDetailFm.this.getContext()).content(R.string.label_ask_del_order)
                  .positiveText(R.string.label_sure).negativeText(R.string.label_cancel)
                  .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                      getCallbacks().postAccountOrderCancel();
                    }
                  }).onNeutral(new MaterialDialog.SingleButtonCallback() {
                @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                  dialog.dismiss();
                }
              }).show();
            }
          });
          btn_order_repay.setOnClickListener(new View.OnClickListener() {
            // The method picked on the sheet then starts PayPal, Stripe or Paydollar for
            // mOrderDetailData.
            @Override public void onClick(View v) {
              //pop重新支付
              PayMethodBottomSheetDialog dialog = new PayMethodBottomSheetDialog(getActivity());
              // The chosen method comes back to this fragment through onPaymentMethodSelected.
              dialog.setOnPaymentMethodListener(OrderDetailFm.this);
              dialog.show();
            }
          });
        }

        @Override public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_orderdetail_is_can_paid, parent, false));
        }
      };
      adapters.add(isCanPaidAdapter);

    }

    // Hands all sections to the DelegateAdapter in one call, replacing whatever it held.
    delegateAdapter.setAdapters(adapters);

  }

  @Override public void onAppAccountUpdate() {
  }

  /**
   * Rebuilding re-inflates every section, so the layouts pick up resources for the new language;
   * this can run before any order has loaded.
   */
  @Override public void onAppLanguageUpdate() {
    updateUI();
  }

  /**
   * 获取订单ID
   */
  @Override public String getOrderId() {
    return mOrderId;
  }

  /**
   * 显示LoadingView
   */
  @Override public void showLoading(boolean isLoading) {
    // loading is null once the views are unbound, for example when onPayLoading fires after the
    // view has gone.
    if (loading != null) {
      loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * 显示提示框
   */
  @Override public void showAlert(String message) {
    new MaterialDialog.Builder(this.getContext()).content(message).positiveText(R.string.label_sure).show();
  }

  /**
   * Keeps the order, points the product, totals and history lists at its data, derives the three
   * optional sections and rebuilds. Example: bank info present, comment "" and is_can_paid 0 give
   * a bank section, no comment section and no cancel or repay row.
   */
  @Override public void onLoadOrderDetail(OrderDetailData orderDetailData) {
    this.mOrderDetailData = orderDetailData;
    productsBeanList = mOrderDetailData.getProducts();
    totalsBeanArrayList = mOrderDetailData.getTotals();
    historiesBeanList = mOrderDetailData.getHistories();
    // Both sides of & are evaluated, which is harmless because TextUtils.isEmpty accepts null; the
    // result is false for both null and "".
    COMMENT_LAYOUT = mOrderDetailData.getComment() != null & !TextUtils.isEmpty(mOrderDetailData.getComment());
    BANK_LAYOUT = mOrderDetailData.getBank_info() != null;
    IS_CAN_PAID_LAYOUT = mOrderDetailData.getIs_can_paid() == 1;
    updateUI();
  }

  /**
   * Lists the entries of R.array.update_avatar: index 0 captures a photo into a new file, any
   * other index picks from the gallery. The crop result then arrives in onActivityResult.
   */
  private void selectPhotoSource() {
    new MaterialDialog.Builder(this.getContext()).items(R.array.update_avatar)
    .itemsCallback(new MaterialDialog.ListCallback() {
      @Override public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        final Uri uri = getOriginUri();
        // Without an enabled SD card no file can be made, so the choice does nothing, gallery
        // included.
        if (uri == null) {
          return;
        }
        if (position == 0) {/* camera */
            // requestEach emits one Permission; a denial that can still show a rationale gets a
            // message, while a denial with rationale off shows nothing.
            rxPermission.requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
              @Override public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                  getTakePhoto().onPickFromCapture(uri) ;
                } else if (permission.shouldShowRequestPermissionRationale) {
                  mSVProgressHUD.showInfoWithStatus(getString(R.string.label_no_camera_permission));
                }
              }
            });
        } else { //gallery
            // request folds all four answers into one Boolean, true only when every permission is
            // granted; the gallery pick does not use the uri built above.
            rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE)
                .subscribe(new Consumer<Boolean>() {
                  @Override public void accept(@NonNull Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                      getTakePhoto().onPickFromGallery();
                    }
                  }
                });
        }
      }
    }).show();
  }

  /**
   * 获取Uri
   */
  private Uri getOriginUri() {
    // The name is lazy_crop_ plus a fourteen-digit yyyyMMddHHmmss stamp plus .jpg; the result is
    // null when the SD card is not enabled.
    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    String filename = "lazy_crop_" + sDateFormat.format(new Date()) + ".jpg";
    return SDCardUtils.isSDCardEnable() ? Uri.fromFile(FileUtil.createImageFile(this.getActivity(), filename)) : null;
  }

  /**
   * On success the captured or picked image is cropped with UCrop into a second new file; failures
   * show a message and a cancel does nothing.
   */
  private TakePhoto getTakePhoto() {
    if (mTakePhoto == null) {
      mTakePhoto=new TakePhotoImpl(this, new TakePhoto.TakeResultListener() {
        @Override
        public void takeSuccess(String imagePath) {
          // The crop output keeps the source's image type, passed to getCropOutputUri as the file
          // extension.
          Uri source = getUriByPath(imagePath);
          Uri dest = getCropOutputUri(FileUtil.getImageType(new File(imagePath).getPath()));

          UCrop uCrop = UCrop.of(source, dest);
          //使用原始图片比例
          uCrop = uCrop.useSourceImageAspectRatio();

          UCrop.Options options = new UCrop.Options();
          //设置裁剪手势
          options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.SCALE);
          //设置状态栏颜色
          options.setStatusBarColor(getResources().getColor(R.color.md_black));
          //设置工具条颜色 标题
          options.setToolbarColor(getResources().getColor(R.color.md_black));
          options.setToolbarTitle(getString(R.string.label_crop));

          //给uCrop配置参数
          options.setCompressionQuality(80);          //照片质量
          uCrop = uCrop.withOptions(options);

          // Started from the host activity; the finished crop is handled by the REQUEST_CROP
          // branch of onActivityResult.
          uCrop.start(OrderDetailFm.this.getActivity());
        }

        @Override
        public void takeFail( String msg) {
          mSVProgressHUD.showErrorWithStatus(msg);

        }
        @Override
        public void takeCancel() {
        }
      }) ;
    }
    return mTakePhoto ;
  }


  /**
   * 通过路径获取Uri
   */
  private Uri getUriByPath(String path) {
    return Uri.fromFile(new File(path));
  }

  /**
   * 获取要保存照片的Uri
   */
  @SuppressLint("SimpleDateFormat") private Uri getCropOutputUri(String imgType) {
    // For imgType "png" the name is camera_photo_kusdom_ plus the fourteen-digit stamp plus .png;
    // the result is null when the SD card is not enabled.
    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    String filename = "camera_photo_kusdom_" + sDateFormat.format(new Date()) + "." + imgType;
    return SDCardUtils.isSDCardEnable() ? Uri.fromFile(FileUtil.createImageFile(this.getActivity(), filename)) : null;
  }

  @Override public File getInputFileinfo() {
    // Null until a crop has succeeded; set just before the upload is posted.
    return mFile;
  }

  /**
   * Adds the uploaded image to the order's transfer list, creating the list when absent, then
   * refreshes the bank section so its grid rebinds. A null img adds nothing but still refreshes.
   * This relies on the order having bank info, which holds because the upload button lives only in
   * the bank section.
   */
  @Override public void onAccountOrderUploadTransfer(BankImg img) {
    List<String> bank_transfer_list ;
    if (mOrderDetailData.getBank_info().getBank_transfer() != null){
      bank_transfer_list = mOrderDetailData.getBank_info().getBank_transfer() ;
    }else{
      bank_transfer_list = new ArrayList<>() ;
    }
    if (img != null) {
      bank_transfer_list.add(img.getImage()) ;
    }
    // Writing the list back matters when a new one was created above; otherwise the next bind
    // would not see it.
    mOrderDetailData.getBank_info().setBank_transfer(bank_transfer_list);
    bankInfoAdapter.notifyDataSetChanged();
  }

  /**
   * 取消订单回调
   */
  @Override public void onAccountOrderCancel() {
    showAlert(getString(R.string.label_order_del_success));
    // When the order history list sits directly below, it is popped too, so both screens close.
    if (getPreFragment() instanceof ListOrderHistoryTabVpFm) {
      getPreFragment().pop();
    }
    pop();
  }

  /**
   * Returns to the order history screen; false keeps that screen itself on the stack.
   */
  @Override public void popOrderDetailUI() {
    // 返回到订单历史界面
    popTo(ListOrderHistoryTabVpFm.class, false);
  }

  @Override public String getStripeToken() {
    // Holds a value only after onPayFinish has stored a token for the Stripe tag.
    return mStripeToken.getId();
  }

  @Override public String getPayPalID() {
    return mPayPalID;
  }

  @Override public String getPayPalType() {
    // A fixed platform label, the same for every payment.
    return "android";
  }

  /**
   * A repay the backend has confirmed ends as the other methods' results do.
   */
  @Override public void onCheckoutCheckoutStripeCallback() {
    getCallbacks().postAccountEvent();
    pop();
  }

  @Override public void onCheckoutPayment(CheckoutPaymentData data) {
    // End of the PayPal path after confirmSuccess: posts an account event and closes the detail.
    getCallbacks().postAccountEvent();
    pop();
  }

  /**
   * paymethod 返回
   */
  @Override
  public void onPaymentMethodSelected(PayMethod payMethod, int position) {
    //切换支付方式
    mPayment = payMethod;

    //依据支付方式执行相应的支付
    switch (payMethod.getTag()) {
      // Tags with no case here, TAG_BANK_TRANSFER among them, start nothing, though mPayment has
      // already changed. PayPal reports back through onActivityResult, Stripe through
      // onPayChangeListener.
      case TAG_PAYPAL:
        dealPayMethodWithPayPal(mOrderDetailData);
        break;
      case TAG_CREDIT_CARD:
        dealPayMethodWithStripe(mOrderDetailData);
        break;
      case TAG_VISA_MASTERCARD:
        dealPayMethodWithCreditCard(mOrderDetailData);
        break;
    }

  }

  /**
   * Shown only when the PayPal user cancels; setCancelable(false) forces a button choice, and Pay
   * reruns the same PayPal payment for the loaded order.
   */
  private void dialogRetryPay() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle("Pay for results").setMessage("Payment failed").setCancelable(false)
        .setNegativeButton("Do not pay", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .setPositiveButton("Pay", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            dealPayMethodWithPayPal( mOrderDetailData);
          }
        })
        .create().show();
  }

  /**
   * 执行Paypal支付
   */
  private void dealPayMethodWithPayPal(OrderDetailData data) {
    if (data != null) {
      // The amount comes from the order's PayPal pay value in USD, labelled Total; the sale intent
      // asks PayPal to capture the payment at once. The order id becomes the invoice number.
      PayPalPayment thingToBuy = new PayPalPayment(new BigDecimal(data.getPaypal().getPay()), "USD", "Total",
          PayPalPayment.PAYMENT_INTENT_SALE);
      thingToBuy.invoiceNumber(data.getOrder_id());
      PayPalHelper.getInstance().doPayPalPay(getActivity(), thingToBuy);
    }
  }

  /**
   * 执行Paydollar支付
   */
  private void dealPayMethodWithCreditCard(OrderDetailData data) {
    if (data != null) {
      // Form data for the web payment: amount from the Paydollar pay value, order id as orderRef,
      // and the currency code field set to the fixed 840.
      String postData =
          String.format("merchantId=YOUR_MERCHANT_ID&amount=%s&orderRef=%s&currCode=%s&successUrl=success&failUrl=fail&cancelUrl=cancel&payType=N&lang=E&mpsMode=NIL&payMethod=ALL&secureHash=YOUR_SECURE_HASH",
              String.valueOf(data.getPaydollar().getPay()), data.getOrder_id(), "840");
      // Opens the payment page with this data; no result listener is attached here.
      getDisplay().showWebActivity(url_paydollar, postData);
    }
  }

  /**
   * 执行Stripe支付
   */
  private void dealPayMethodWithStripe(OrderDetailData data) {
    if (data != null) {
      // The dialog gets the picked method, the order id and the Stripe pay value as text, and
      // reports back through onPayChangeListener.
      StripeBottomSheetDialog dialog =
          new StripeBottomSheetDialog(this.getContext(), mPayment, data.getOrder_id(), String.valueOf(data.getStripe().getPay()));
      dialog.setOnPayChangeListener(onPayChangeListener);
      dialog.show();
    }
  }

  private OnPayChangeListener onPayChangeListener = new OnPayChangeListener() {
    @Override public void onPayFinish(boolean isSuccess, PayMethod payMethod, Token stripeToken) {
      // Branches on the tag: PayPal and Paydollar post an account event and close the screen
      // directly, while Stripe first posts its callback with the token.
      switch (payMethod.getTag()) {
        case TAG_PAYPAL: //Paypal支付返回
          getCallbacks().postAccountEvent(); //支付成功
          pop(); //返回退出
          break;
        case TAG_CREDIT_CARD:     //Stripe
          // Stored before the post so getStripeToken can return its id.
          mStripeToken = stripeToken;
          getCallbacks().postCheckoutCheckoutStripeCallback();
          break;
        case TAG_VISA_MASTERCARD: //Paydollar
          getCallbacks().postAccountEvent(); //支付成功
          pop(); //返回退出
          break;
      }
    }

    @Override public void onPayLoading(boolean isLoading) {
      // Mirrors the dialog's busy state on the loading indicator.
      showLoading(isLoading);
    }
  };

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data) ;
    // Feeding TakePhoto first lets a capture or gallery result reach takeSuccess and start the
    // crop.
    getTakePhoto().onActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
    // A successful crop stores the file before posting, so getInputFileinfo already returns it
    // when the upload runs.
    if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
      final Uri resultUri = UCrop.getOutput(data);
      mFile = new File(resultUri.getPath()) ;
      getCallbacks().postAccountOrderUploadTransfer();
    } else if (resultCode == UCrop.RESULT_ERROR) {
      final Throwable cropError = UCrop.getError(data);
      mSVProgressHUD.showErrorWithStatus(cropError.getMessage());
    }

    //监听paypal 反馈
    PayPalHelper.getInstance().confirmPayResult(this.getActivity(), requestCode, resultCode, data, new PayPalHelper.DoResult() {
      @Override
      public void confirmSuccess(String paypalId) {
        // Stored first so getPayPalID already holds it when the checkout is posted.
        mPayPalID = paypalId;
        getCallbacks().postCheckoutPayment();
      }

      @Override
      public void confirmFuturePayment() {
        mSVProgressHUD.showErrorWithStatus("Confirm Future Payment");
      }

      @Override
      public void confirmNetWorkError() {
        mSVProgressHUD.showErrorWithStatus("Confirm NetWork Error");
      }

      @Override
      public void customerCanceled() {
        // A cancelled PayPal payment offers a retry.
        dialogRetryPay();
      }

      @Override
      public void invalidPaymentConfiguration() {
        mSVProgressHUD.showErrorWithStatus("Invalid Payment Configuration");
      }

    });
  }

}
