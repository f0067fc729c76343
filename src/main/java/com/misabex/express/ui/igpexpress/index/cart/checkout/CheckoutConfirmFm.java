/*
 * Drives the checkout confirmation screen. It lays out the address, products, fee breakdown,
 * payment method choice, buyer note and a sticky checkout bar in one RecyclerView, fills them from
 * the data the IGP controller returns, and runs the chosen payment flow. Requests go out through
 * getCallbacks() posts and come back through the CheckoutConfirmUI callbacks: postCheckoutConfirm
 * leads to onLoadCheckOutConfirmData, and the checkout button's postCheckoutCheckout leads to
 * onCheckoutCheckout, which dispatches on the selected method's tag. Card and bank-transfer sheets
 * report back through onPayChangeListener, while PayPal reports back through onActivityResult and
 * then onCheckoutPayment. Fields such as mAddress, mCheckOutConfirmData, mCheckOutCheckOutData and
 * mPayPalID carry state between these steps and are handed out by the interface getters.
 */
package com.misabex.express.ui.igpexpress.index.cart.checkout;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misabex.express.R;
import com.misabex.express.base.BaseController;
import com.misabex.express.base.BaseFragment;
import com.misabex.express.config.CustomApplication;
import com.misabex.express.controller.IGPController;
import com.misabex.express.ui.entity.Address;
import com.misabex.express.ui.igpexpress.index.cart.PayMethod;
import com.misabex.express.ui.igpexpress.index.home.child.adapter.SubAdapter;
import com.misabex.express.ui.igpexpress.index.home.child.viewholder.MainViewHolder;
import com.misabex.express.ui.igpexpress.index.me.child.account.AccountAddressFm;
import com.misabex.express.ui.igpexpress.order.OrderDetailFm;
import com.misabex.express.utils.ContentView;
import com.misabex.express.utils.PayPalHelper;
import com.itheima.roundedimageview.RoundedImageView;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.stripe.android.model.Token;
import com.wang.avi.AVLoadingIndicatorView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@ContentView(R.layout.fm_igpexpress_list)
public class CheckoutConfirmFm extends BaseFragment<IGPController.IGPUiCallbacks> implements IGPController.CheckoutConfirmUI {

	/**
	 * Argument key for the sample flag; newInstance writes it and onCreate reads it back.
	 */
	private static final String ARG_IS_SAMPLE = "arg_is_sample";
	private boolean mIsSample = false;

	/**
	 * Passes the sample flag through the arguments Bundle, so it is restored along with the
	 * fragment instead of living only in a field.
	 */
	public static CheckoutConfirmFm newInstance(boolean isSample) {
		Bundle args = new Bundle();
		args.putBoolean(ARG_IS_SAMPLE, isSample);
		CheckoutConfirmFm fragment = new CheckoutConfirmFm();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts the PayPal service here so that a PayPal payment launched later from
		// onCheckoutCheckout has it running.
		PayPalHelper.getInstance().startPayPalService(getActivity());
		Bundle b = getArguments();
		if (b != null) {
			mIsSample = b.getBoolean(ARG_IS_SAMPLE);
			// mSample becomes "1" for a sample checkout and null otherwise, and getSample returns
			// it unchanged. With no arguments, both fields keep their defaults of false and null.
			mSample = mIsSample ? "1" : null;
		}
	}

	@Override
	protected BaseController getController() {
		return CustomApplication.getInstance().getMainController().getIGPController();
	}

	/**
	 * Each flag gates one section in updateUI. Sections are added in the order of these checks,
	 * and that order is their top-to-bottom order on screen. All six are true, so every section is
	 * built.
	 */
	private static final boolean ADDRESS_LAYOUT = true;
	private static final boolean PRODUCT_LAYOUT = true;
	private static final boolean PAYINFO_LAYOUT = true;
	private static final boolean PAYMETHOD_LAYOUT = true;
	private static final boolean BUYMESSAGE_LAYOUT = true;
	private static final boolean CHECKOUT_TOOLS_LAYOUT = true;

	@Bind(R.id.rv)
	RecyclerView mRv;
	@Bind(R.id.loading)
	AVLoadingIndicatorView loading;
	/**
	 * Hosts the section adapters; created in updateUI.
	 */
	private DelegateAdapter delegateAdapter;
	private List<DelegateAdapter.Adapter> adapters;

	/**
	 * Request code that links the address picker, opened from the address row, to
	 * onFragmentResult.
	 */
	private final static int REQ_PICK_ADDRESS = 100;

	private SubAdapter addressAdapter;
	private SubAdapter productAdapter;
	private SubAdapter paymethodAdapter;
	private SubAdapter mBuyMessageAdapter;
	private SubAdapter layShoppingcartStickyBottomAdapter;
	/**
	 * Current delivery address. It is first taken from the confirm data and later replaced by a
	 * picked address; null makes the address row show the add-address prompt.
	 */
	private Address mAddress;
	/**
	 * Set only by the card sheet's finish callback; getStripeToken returns its id, or an empty
	 * string while it is null.
	 */
	private Token mStripeToken;
	/**
	 * Latest confirm response. It is null until onLoadCheckOutConfirmData runs, and the rows that
	 * read it leave their views untouched while it is null.
	 */
	private CheckOutConfirmData mCheckOutConfirmData;
	private String mSample;
	/**
	 * Order created by onCheckoutCheckout. getOrderId and the PayPal retry dialog read it, so both
	 * need that call to have happened first.
	 */
	private CheckOutCheckOutData mCheckOutCheckOutData;
	/**
	 * Set when PayPal confirms a payment, just before postCheckoutPayment.
	 */
	private String mPayPalID;
	/**
	 * Buyer note copied from the message field on every text change; it stays null until the user
	 * types.
	 */
	private String mBuyMessage;
	/**
	 * Product rows. Each confirm response replaces the whole list, and the product adapter reads
	 * its size live.
	 */
	private List<CheckOutConfirmData.ProductsBean> mProductsBeanList = new ArrayList<>();
	/**
	 * Payment choices built once in initializeViews; each PayMethod's isSelected flag is the only
	 * record of the user's choice.
	 */
	private List<PayMethod> payMethodList = new ArrayList<>();

	@Override
	protected void initializeViews(Bundle savedInstanceState) {
		super.initializeViews(savedInstanceState);
		// The method list must exist before updateUI, and updateUI must create the adapters before
		// refresh, because the confirm callback notifies those adapters directly.
		payMethodList = getPayMethod();
		updateUI();
		refresh();
		// Resizes the window for the soft keyboard so the buyer-note field stays visible, and
		// keeps the keyboard hidden on entry.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	/**
	 * Requests the confirm data; the response is handled by onLoadCheckOutConfirmData.
	 */
	public void refresh() {
		getCallbacks().postCheckoutConfirm();
	}

	/**
	 * Builds the VirtualLayout stack once: each section gets its own layout helper and SubAdapter,
	 * and all of them are joined in one DelegateAdapter. Rows read the fields at bind time, so
	 * later data changes only need notifyDataSetChanged on the matching adapter.
	 */
	public void updateUI() {
		if (mTitlebar != null) {
			mTitlebar.setTitleText(R.string.label_checkout);
		}
		getView().setBackgroundColor(getResources().getColor(R.color.md_grey_200));
		final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
		mRv.setLayoutManager(layoutManager);
		RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
		mRv.setRecycledViewPool(viewPool);
		// Keeps up to 20 recycled views of view type 0 in the shared pool.
		viewPool.setMaxRecycledViews(0, 20);
		// false keeps each sub-adapter's view types apart, so rows from different sections are not
		// recycled into one another.
		delegateAdapter = new DelegateAdapter(layoutManager, false);
		mRv.setAdapter(delegateAdapter);
		RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			}
		};
		mRv.addOnScrollListener(listener);
		adapters = new LinkedList<>();
		if (ADDRESS_LAYOUT) {
			SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
			// A top margin of 20 separates this section from the one above it.
			singleLayoutHelper.setMargin(0, 20, 0, 0);
			// Single-row address section, rebound from mAddress each time.
			addressAdapter = new SubAdapter(getActivity(), singleLayoutHelper, 1, new VirtualLayoutManager.LayoutParams
					(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)) {
				@Override
				public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
					return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout
							.lay_checkoutconfirm_address, parent, false));
				}

				@Override
				protected void onBindViewHolderWithOffset(MainViewHolder holder, int position, int offsetTotal) {
					super.onBindViewHolderWithOffset(holder, position, offsetTotal);
					SuperTextView stv_address = holder.itemView.findViewById(R.id.stv_address);
					// Before the confirm data arrives, the row keeps its layout defaults. After
					// that, a null address shows the add-address prompt instead of the name,
					// street and phone.
					if (mCheckOutConfirmData != null) {
						if (mAddress == null) {
							stv_address.setLeftString(getString(R.string.label_to_add_new_address));
						} else {
							stv_address.setLeftString(mAddress.getFirstname());
							stv_address.setLeftBottomString(mAddress.getAddress_1());
							stv_address.setRightString(mAddress.getPhone());
						}
					}
					// Tapping opens the address list in pick mode; the chosen address comes back
					// in onFragmentResult under REQ_PICK_ADDRESS.
					stv_address.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startForResult(AccountAddressFm.newInstance(AccountAddressFm.TYPE_PICK),
									REQ_PICK_ADDRESS);
						}
					});
				}
			};
			adapters.add(addressAdapter);
		}
		if (PRODUCT_LAYOUT) {
			LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
			linearLayoutHelper.setDividerHeight(1);
			linearLayoutHelper.setMargin(0, 20, 0, 0);
			// Product section, one row per entry in mProductsBeanList.
			productAdapter = new SubAdapter(getActivity(), linearLayoutHelper, mProductsBeanList.size(), new VirtualLayoutManager
					.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)) {
				@Override
				public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
					return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout
							.lay_checkoutconfirm_product, parent, false));
				}

				// Counts the live list rather than the size passed to the constructor. That size
				// was taken while the list was still empty, so without this override a new
				// response would show no products.
				@Override
				public int getItemCount() {
					return mProductsBeanList.size();
				}

				@Override
				protected void onBindViewHolderWithOffset(MainViewHolder holder, int position, int offsetTotal) {
					super.onBindViewHolderWithOffset(holder, position, offsetTotal);
					final CheckOutConfirmData.ProductsBean productsBean = mProductsBeanList.get(position);
					ImageView productImage = holder.itemView.findViewById(R.id.iv_image_cover);
					TextView product_name = holder.itemView.findViewById(R.id.tv_name);
					TextView product_quantity = holder.itemView.findViewById(R.id.tv_quantity);
					TextView product_price = holder.itemView.findViewById(R.id.tv_price);
					TextView product_price_total = holder.itemView.findViewById(R.id.tv_price_total);
					TextView product_option_name = holder.itemView.findViewById(R.id.tv_option_name);
					TextView product_option_value = holder.itemView.findViewById(R.id.tv_option_value);
					RoundedImageView product_option_color = holder.itemView.findViewById(R.id.iv_round);
					// Glide caches images on disk under DiskCacheStrategy.ALL and shows a
					// thumbnail at 30% size before the full image.
					Glide.with(getContext())
							.load(productsBean.getImage_cover())
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.crossFade()
							.thumbnail(0.3f)
							.into(productImage);
					product_name.setText(productsBean.getName());
					product_quantity.setText(productsBean.getQuantity());
					product_price.setText(productsBean.getUnit_price());
					product_price_total.setText(productsBean.getTotal_price());
					product_option_name.setText(productsBean.getOption_name());
					product_option_value.setText(productsBean.getOption_value());
					// TextUtils.isEmpty treats null like an empty string, so missing option fields
					// hide their views.
					product_option_name.setVisibility(TextUtils.isEmpty(productsBean.getOption_name()) ? View.GONE : View.VISIBLE);
					product_option_value.setVisibility(TextUtils.isEmpty(productsBean.getOption_value()) ? View.GONE :
							View.VISIBLE);
					product_option_color.setVisibility(TextUtils.isEmpty(productsBean.getOption_color()) ? View.GONE :
							View.VISIBLE);
					// Color.parseColor throws IllegalArgumentException on strings it cannot read,
					// such as "#transparent", so that value gets a drawable instead. Any other
					// non-empty value must be a color parseColor accepts, for example "#FF0000".
					if (!TextUtils.isEmpty(productsBean.getOption_color())) {
						if (productsBean.getOption_color().equals("#transparent")) {
							product_option_color.setImageDrawable(getResources().getDrawable(R.drawable
									.transparentbg));
						} else {
							product_option_color.setImageDrawable(new ColorDrawable(Color.parseColor(productsBean
									.getOption_color())));
						}
					}
				}
			};
			adapters.add(productAdapter);
		}
		if (PAYINFO_LAYOUT) {
			SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
			singleLayoutHelper.setMargin(0, 20, 0, 0);
			// Fee breakdown row. The subtotal and shipping come straight from the confirm data,
			// while the handling fee and total depend on the selected payment method.
			adapters.add(new SubAdapter(getActivity(), singleLayoutHelper, 1, new VirtualLayoutManager.LayoutParams
					(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)) {
				@Override
				public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
					return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout
							.lay_checkoutconfirm_payinfo, parent, false));
				}

				@Override
				protected void onBindViewHolderWithOffset(MainViewHolder holder, int position, int offsetTotal) {
					super.onBindViewHolderWithOffset(holder, position, offsetTotal);
					TextView tv_sub_total = holder.itemView.findViewById(R.id.tv_sub_total);
					TextView tv_flat_shipping_rate = holder.itemView.findViewById(R.id.tv_flat_shipping_rate);
					TextView tv_handing_fee = holder.itemView.findViewById(R.id.tv_handing_fee);
					TextView tv_total = holder.itemView.findViewById(R.id.tv_total);
					if (mCheckOutConfirmData != null) {
						tv_sub_total.setText(mCheckOutConfirmData.getSub_total());
						tv_flat_shipping_rate.setText(mCheckOutConfirmData.getShipping_cost());
						// Each tag has its own fee and total pair in the response; for example,
						// with TAG_CREDIT_CARD selected the row shows getStripe_fee and
						// getStripe_total. With no selection, or a tag that matches no case, those
						// two fields keep their previous text.
						if (getSelectPayMethod() != null) {
							switch (getSelectPayMethod().getTag()) {
								case TAG_PAYPAL:
									tv_handing_fee.setText(mCheckOutConfirmData.getPaypal_fee());
									tv_total.setText(mCheckOutConfirmData.getPaypal_total());
									break;
								case TAG_VISA_MASTERCARD:
									tv_handing_fee.setText(mCheckOutConfirmData.getPaydollar_fee());
									tv_total.setText(mCheckOutConfirmData.getPaydollar_total());
									break;
								case TAG_CREDIT_CARD:
									tv_handing_fee.setText(mCheckOutConfirmData.getStripe_fee());
									tv_total.setText(mCheckOutConfirmData.getStripe_total());
									break;
								case TAG_BANK_TRANSFER:
									tv_handing_fee.setText(mCheckOutConfirmData.getBank_fee());
									tv_total.setText(mCheckOutConfirmData.getBank_total());
									break;
							}
						}
					}
				}
			});
		}
		if (PAYMETHOD_LAYOUT) {
			LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
			linearLayoutHelper.setDividerHeight(1);
			linearLayoutHelper.setMargin(0, 20, 0, 0);
			// Payment method rows; like the product section, getItemCount reads the list live.
			paymethodAdapter = new SubAdapter(getActivity(), linearLayoutHelper, payMethodList.size(), new
					VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
					.WRAP_CONTENT)) {
				@Override
				public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
					return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout
							.adapter_item_checkoutconfirm_paymethod, parent, false));
				}

				@Override
				public int getItemCount() {
					return payMethodList.size();
				}

				@Override
				protected void onBindViewHolderWithOffset(MainViewHolder holder, final int position, int offsetTotal) {
					super.onBindViewHolderWithOffset(holder, position, offsetTotal);
					PayMethod payMethod = payMethodList.get(position);
					ImageView paymethodImage = holder.itemView.findViewById(R.id.iv_cover);
					Glide.with(getContext())
							.load(payMethod.getIcon())
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.crossFade()
							.thumbnail(0.3f)
							.into(paymethodImage);
					TextView tv_name = holder.itemView.findViewById(R.id.tv_payment_name);
					RadioButton rd_def = holder.itemView.findViewById(R.id.rd_def);
					// The radio button mirrors isSelected and is redrawn when selectPayMethod
					// triggers a rebind.
					rd_def.setChecked((payMethod.isSelected));
					tv_name.setText(payMethod.getName());
					holder.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							selectPayMethod(position);
						}
					});
				}
			};
			adapters.add(paymethodAdapter);
		}
		if (BUYMESSAGE_LAYOUT) {
			SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
			singleLayoutHelper.setMargin(0, 20, 0, 100);
			// Single-row buyer-note section; etInput holds the field from the most recent bind.
			mBuyMessageAdapter = new SubAdapter(getActivity(), singleLayoutHelper, 1, new VirtualLayoutManager
					.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)) {
				EditText etInput;

				@Override
				public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
					return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout
							.lay_checkoutconfirm_buyer_message, parent, false));
				}

				@Override
				protected void onBindViewHolderWithOffset(MainViewHolder holder, int position, int offsetTotal) {
					super.onBindViewHolderWithOffset(holder, position, offsetTotal);
					etInput = holder.itemView.findViewById(R.id.et_input);
					// The watcher copies each change into mBuyMessage, which getComment returns.
					etInput.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							mBuyMessage = s.toString();
						}

						@Override
						public void afterTextChanged(Editable s) {

						}
					});
				}

				public String getBuyMessage() {
					return etInput.getText().toString().trim();
				}
			};
			adapters.add(mBuyMessageAdapter);
		}
		if (CHECKOUT_TOOLS_LAYOUT) {
			StickyLayoutHelper layoutHelper = new StickyLayoutHelper();
			// Pins the checkout bar to the bottom edge instead of the top.
			layoutHelper.setStickyStart(false);
			// Checkout bar. Until the confirm data arrives the button gets no click listener, so a
			// checkout cannot be posted before there is data.
			layShoppingcartStickyBottomAdapter = new SubAdapter(getActivity(), layoutHelper, 1) {

				@Override
				public void onBindViewHolder(MainViewHolder holder, int position) {
					super.onBindViewHolder(holder, position);
					TextView tv_price_pay = holder.itemView.findViewById(R.id.tv_price_pay);
					Button button = holder.itemView.findViewById(R.id.btn_next);
					if (mCheckOutConfirmData != null) {
						// The overall total is written first and then replaced by the selected
						// method's total; for example, with bank transfer selected, getBank_total
						// is shown.
						tv_price_pay.setText(mCheckOutConfirmData.getPrice_total());
						button.setText(getString(R.string.label_checkout));
						button.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Posts the checkout request; its result is handled in
								// onCheckoutCheckout.
								getCallbacks().postCheckoutCheckout();
							}
						});
						if (getSelectPayMethod() != null) {
							switch (getSelectPayMethod().getTag()) {
								case TAG_PAYPAL:
									tv_price_pay.setText(mCheckOutConfirmData.getPaypal_total());
									break;
								case TAG_VISA_MASTERCARD:
									tv_price_pay.setText(mCheckOutConfirmData.getPaydollar_total());
									break;
								case TAG_CREDIT_CARD:
									tv_price_pay.setText(mCheckOutConfirmData.getStripe_total());
									break;
								case TAG_BANK_TRANSFER:
									tv_price_pay.setText(mCheckOutConfirmData.getBank_total());
									break;
							}
						}
					}
				}

				@Override
				public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
					return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout
							.lay_checkoutconfirm_tool, parent, false));
				}
			};
			adapters.add(layShoppingcartStickyBottomAdapter);
		}
		// The list order here is the on-screen order of the sections.
		delegateAdapter.setAdapters(adapters);
		delegateAdapter.notifyDataSetChanged();
	}

	/**
	 * Marks only the entry at position as selected and redraws the method list. indexOf gives each
	 * entry's first matching index, so with the two built-in entries, position 1 clears the card
	 * entry and selects bank transfer.
	 */
	private void selectPayMethod(int position) {
		if (payMethodList != null) {
			for (PayMethod payMethod : payMethodList) {
				payMethod.setSelected(payMethodList.indexOf(payMethod) == position);
			}
			paymethodAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns the first entry with isSelected set, or null when none is set.
	 */
	private PayMethod getSelectPayMethod() {
		if (payMethodList != null) {
			for (PayMethod payMethod : payMethodList) {
				if (payMethod.isSelected) {
					return payMethod;
				}
			}
		}
		return null;
	}

	@Override
	public String getAddressId() {
		return mAddress != null ? mAddress.getAddress_id() : "";
	}

	@Override
	public String getSample() {
		return mSample;
	}

	@Override
	public void showLoading(boolean isShow) {
		if (loading != null) {
			loading.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void showAlert(String msg) {
		new MaterialDialog.Builder(getContext())
				.content(msg)
				.positiveText(R.string.label_sure)
				.show();
	}

	@Override
	public void onLoadCheckOutConfirmData(CheckOutConfirmData checkOutConfirmData) {
		mCheckOutConfirmData = checkOutConfirmData;
		mProductsBeanList = mCheckOutConfirmData.getProducts();
		mAddress = mCheckOutConfirmData.getAddress();
		addressAdapter.notifyDataSetChanged();
		productAdapter.notifyDataSetChanged();
		layShoppingcartStickyBottomAdapter.notifyDataSetChanged();
		paymethodAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCheckoutCheckoutStripeCallback() {
		// Reached once the card token has been posted with postCheckoutCheckoutStripeCallback; it
		// leaves the screen the same way a bank transfer does.
		refreshCart();
	}

	/**
	 * Closes this screen and posts an account event.
	 */
	private void refreshCart() {
		pop();
		getCallbacks().postAccountEvent();
	}

	@Override
	public String getPaymentMethod() {
		return getSelectPayMethod().getPayment_method();
	}

	@Override
	public String getComment() {
		return mBuyMessage;
	}

	@Override
	public String getStripeToken() {
		return mStripeToken != null ? mStripeToken.getId() : "";
	}

	@Override
	public String getOrderId() {
		return mCheckOutCheckOutData.getOrder_id();
	}

	@Override
	public String getPayPalID() {
		return mPayPalID;
	}

	@Override
	public void onCheckoutPayment(CheckoutPaymentData checkoutPaymentData) {
		if (checkoutPaymentData != null) {
			pop();
			start(OrderDetailFm.newInstance(checkoutPaymentData.getOrder_id()));
			getCallbacks().postAccountEvent();
		}
	}

	/**
	 * Address of the hosted card payment form that dealPayMethodWithCreditCard opens.
	 */
	private String url_paydollar = "https://www.paydollar.com/b2c2/eng/payment/payForm.jsp";

	@Override
	public void onCheckoutCheckout(CheckOutCheckOutData checkOutCheckOutData) {
		mCheckOutCheckOutData = checkOutCheckOutData;
		switch (getSelectPayMethod().getTag()) {
			case TAG_PAYPAL:
				dealPayMethodWithPayPal(checkOutCheckOutData);
				break;
			case TAG_VISA_MASTERCARD:
				dealPayMethodWithCreditCard(checkOutCheckOutData);
				break;
			case TAG_CREDIT_CARD:
				dealPayMethodWithStripe(checkOutCheckOutData);
				break;
			case TAG_BANK_TRANSFER:
				dealPayMethodWithBankTransfer(checkOutCheckOutData);
				break;
		}
	}

	/**
	 * The tags tie a PayMethod to its fee fields, its checkout flow and its finish handling; each
	 * of those switches uses these same constants.
	 */
	private static final String TAG_PAYPAL = "tag_paypal";
	private static final String TAG_VISA_MASTERCARD = "tag_visa_mastercard";
	private static final String TAG_CREDIT_CARD = "tag_credit_card";
	private static final String TAG_BANK_TRANSFER = "tag_brank_transfer";

	/**
	 * Builds two entries, card first and bank transfer second; these list positions are the
	 * positions selectPayMethod receives, and the trailing boolean is true only for the card
	 * entry.
	 */
	public List<PayMethod> getPayMethod() {
		List<PayMethod> payMethods = new ArrayList<>();
		payMethods.add(new PayMethod(TAG_CREDIT_CARD, R.drawable.ic_checkout_visa, "Credit Card", "stripe", true));
		payMethods.add(new PayMethod(TAG_BANK_TRANSFER, R.drawable.ic_checkout_bankcard, "Brank Transfer", "bank_transfer"
				, false));
		return payMethods;
	}

	@Override
	public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
		super.onFragmentResult(requestCode, resultCode, data);
		if (requestCode == REQ_PICK_ADDRESS && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				mAddress = data.getParcelable(AccountAddressFm.KEY_RESULT_ADDRESS);
				if (mCheckOutConfirmData != null) {
					mCheckOutConfirmData.setAddress(mAddress);
					getCallbacks().postCheckoutConfirm();
				}
				addressAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Shared result handler for the card and bank-transfer sheets. A card result stores the token
	 * and posts the Stripe callback request, which leads to onCheckoutCheckoutStripeCallback,
	 * while a bank transfer leaves the screen straight away.
	 */
	private OnPayChangeListener onPayChangeListener = new OnPayChangeListener() {
		@Override
		public void onPayFinish(boolean result, PayMethod payMethod, Token stripeToken) {
			switch (payMethod.getTag()) {
				case TAG_PAYPAL:
					getCallbacks().postAccountEvent();
					pop();
					break;
				case TAG_VISA_MASTERCARD:
					getCallbacks().postAccountEvent();
					pop();
					break;
				case TAG_CREDIT_CARD:
					mStripeToken = stripeToken;
					getCallbacks().postCheckoutCheckoutStripeCallback();
					break;
				case TAG_BANK_TRANSFER:
					refreshCart();
					break;
			}
		}

		@Override
		public void onPayLoading(boolean isLoading) {
			showLoading(isLoading);
		}
	};

	/**
	 * Shown when the PayPal customer cancels. Back and outside taps cannot dismiss it, and Pay
	 * restarts PayPal with the stored order.
	 */
	private void dialogRetryPay() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
		dialogBuilder.setTitle("Pay for results")
				.setMessage("Payment failed")
				.setCancelable(false)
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
						dealPayMethodWithPayPal(mCheckOutCheckOutData);
					}
				}).create().show();
	}

	/**
	 * Builds a USD sale for the order total, with the order id as invoice number. new BigDecimal
	 * throws NumberFormatException unless the total is a plain number: "12.50" parses, "$12.50"
	 * does not.
	 */
	private void dealPayMethodWithPayPal(CheckOutCheckOutData checkOutCheckOutData) {
		if (checkOutCheckOutData != null) {
			PayPalPayment thingToBuy = new PayPalPayment(new BigDecimal(checkOutCheckOutData
					.getPrice_total()), "USD", "Total", PayPalPayment.PAYMENT_INTENT_SALE);
			thingToBuy.invoiceNumber(checkOutCheckOutData.getOrder_id());
			PayPalHelper.getInstance().doPayPalPay(getActivity(), thingToBuy);
		}
	}

	/**
	 * Sends the order total, order id and currency code as form parameters to the hosted card
	 * page, which opens in the display's web activity.
	 */
	private void dealPayMethodWithCreditCard(CheckOutCheckOutData checkOutCheckOutData) {
		if (checkOutCheckOutData != null) {
			String currencyCode = "840";
			String params = String.format("merchantId=YOUR_MERCHANT_ID&" +
					"amount=%s&" +
					"orderRef=%s&" +
					"currCode=%s&" +
					"successUrl=success&" +
					"failUrl=fail&" +
					"cancelUrl=cancel&" +
					"payType=N&" +
					"lang=E&" +
					"mpsMode=NIL&" +
					"payMethod=ALL&" +
					"secureHash=YOUR_SECURE_HASH", checkOutCheckOutData.getPrice_total(),
					checkOutCheckOutData.getOrder_id(), currencyCode);
			getDisplay().showWebActivity(url_paydollar, params);
		}
	}

	/**
	 * Opens the card sheet with the selected method, the order id and the total; its result comes
	 * back through onPayChangeListener.
	 */
	private void dealPayMethodWithStripe(CheckOutCheckOutData checkOutCheckOutData) {
		if (checkOutCheckOutData != null) {
			StripeBottomSheetDialog stripeBottomSheetDialog = new StripeBottomSheetDialog(getContext(),
					getSelectPayMethod(), checkOutCheckOutData.getOrder_id(), checkOutCheckOutData.getPrice_total());
			stripeBottomSheetDialog.setOnPayChangeListener(onPayChangeListener);
			stripeBottomSheetDialog.show();
		}
	}

	private void dealPayMethodWithBankTransfer(CheckOutCheckOutData checkOutCheckOutData) {
		// Needs bank details from the confirm data as well as the created order; if either is
		// missing, no sheet is shown.
		if (checkOutCheckOutData != null && mCheckOutConfirmData.getBank_info() != null) {
			BankTransferBottomSheetDialog bankTransferBottomSheetDialog = new BankTransferBottomSheetDialog
					(getContext(), getSelectPayMethod(), checkOutCheckOutData.getOrder_id(), checkOutCheckOutData
							.getPrice_total(), mCheckOutConfirmData.getBank_info());
			bankTransferBottomSheetDialog.setOnPayChangeListener(onPayChangeListener);
			bankTransferBottomSheetDialog.show();
		}
	}

	@Override
	public void onAppAccountUpdate() {

	}

	@Override
	public void onAppLanguageUpdate() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PayPalHelper.getInstance().confirmPayResult(getActivity(), requestCode, resultCode, data, new
				PayPalHelper.DoResult() {
					@Override
					public void confirmSuccess(String paypalID) {
						mPayPalID = paypalID;
						getCallbacks().postCheckoutPayment();
					}

					@Override
					public void confirmNetWorkError() {
						mSVProgressHUD.showErrorWithStatus("Confirm NetWork Error");
					}

					@Override
					public void customerCanceled() {
						dialogRetryPay();
					}

					@Override
					public void confirmFuturePayment() {
						mSVProgressHUD.showErrorWithStatus("Confirm Future Payment");
					}

					@Override
					public void invalidPaymentConfiguration() {
						mSVProgressHUD.showErrorWithStatus("Invalid Payment Configuration");
					}
				});
	}

	@Override
	public String getEquType() {
		return "3";
	}

	@Override
	public String getPayPalType() {
		return "android";
	}
}
