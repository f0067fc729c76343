/*
 * Shows the account's saved addresses as a list, with an add-address row below it, and loads them
 * through the IGP controller's callbacks. initializeViews builds the adapters first and then
 * requests the list; the controller answers through onLoadAddress, which swaps in the new list and
 * redraws the rows. The type argument decides what tapping a row does: in pick mode the address
 * goes back to the caller and the screen closes, otherwise the edit screen opens. A long press
 * asks for confirmation, stores the row in mAddress and asks the controller to delete it, and the
 * controller can read that row back through getAddress.
 */
package com.misabex.express.ui.igpexpress.index.me.child.account;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.allen.library.SuperTextView;
import com.misabex.express.R;
import com.misabex.express.base.BaseController;
import com.misabex.express.base.BaseFragment;
import com.misabex.express.config.CustomApplication;
import com.misabex.express.controller.IGPController;
import com.misabex.express.ui.entity.Address;
import com.misabex.express.ui.igpexpress.index.home.child.adapter.SubAdapter;
import com.misabex.express.ui.igpexpress.index.home.child.viewholder.MainViewHolder;
import com.misabex.express.utils.ContentView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@ContentView(R.layout.fm_igpexpress_list)
public class AccountAddressFm extends BaseFragment<IGPController.IGPUiCallbacks> implements
        IGPController.AccountAddressListUI {

    /**
     * Both flags are constant true, so updateUI always adds the address rows and then the
     * add-address footer; each flag gates one of those two sections.
     */
    private static final boolean ITEM_LAYOUT = true;
    private static final boolean FOOTER_LAYOUT = true;

    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;
    private SubAdapter subAdapter;
    /**
     * Starts empty, so the list adapter reports zero rows until onLoadAddress replaces it.
     */
    private List<Address> mAddressList = new ArrayList<>();
    /**
     * Row chosen for deletion. It stays null until a delete is confirmed and is exposed through
     * getAddress.
     */
    private Address mAddress;
    /**
     * Defaults to the empty string rather than null, so the equals check in the row click handler
     * works when no type was passed.
     */
    private String type = "";
    private static final String REQ_ARG_TYPE = "req_arg_type";
    /**
     * Pass this to newInstance to make a row tap return the address to the caller; any other value
     * makes a tap open the edit screen.
     */
    public static String TYPE_PICK = "type_pick";
    public static String TYPE_CLICK = "type_click";
    public static final String KEY_RESULT_ADDRESS = "key_result_addrss";
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.loading)
    AVLoadingIndicatorView loading;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A null or empty argument leaves type as the empty string. For example, newInstance(null)
        // stores null, isEmpty(null) is true, and rows then open the edit screen.
        if (args != null && !TextUtils.isEmpty(args.getString(REQ_ARG_TYPE))) {
            this.type = args.getString(REQ_ARG_TYPE);
        }
    }


    public static AccountAddressFm newInstance(String type) {
        AccountAddressFm fragment = new AccountAddressFm();
        Bundle args = new Bundle();
        args.putString(REQ_ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseController getController() {
        return CustomApplication.getInstance().getMainController().getIGPController();
    }


    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        super.initializeViews(savedInstanceState);
        mTitlebar.setTitleText(R.string.label_account_edit_addressList);
        getView().setBackgroundColor(getResources().getColor(R.color.md_grey_100));
        // The adapters must exist before the request below, because onLoadAddress calls
        // notifyDataSetChanged on subAdapter.
        updateUI();
        getCallbacks().postAccountAddress();
    }

    @Override
    public void onAppLanguageUpdate() {
        // Rebuilds the list and all its adapters, so every row is bound again.
        updateUI();
    }

    @Override
    public void onAppAccountUpdate() {
        // Requests the list again, and the result arrives once more through onLoadAddress.
        getCallbacks().postAccountAddress();
    }

    @Override
    public void onLoadAddress(List<Address> result) {
        // The list adapter's count and binding read this field directly, so replacing the
        // reference is enough, and the notify below redraws the rows.
        mAddressList = result;
        subAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading(boolean isShow) {
        if (loading != null) {
            loading.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showAlert(String alert) {
        new MaterialDialog.Builder(getContext())
                .content(alert)
                .positiveText(R.string.label_sure)
                .show();
    }

    @Override
    public Address getAddress() {
        return mAddress;
    }


    /**
     * Creates a new layout manager, view pool and delegate adapter on every call and installs them
     * on mRv, so a repeat call replaces the previous adapters.
     */
    private void updateUI() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        mRv.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRv.setRecycledViewPool(viewPool);
        // Lets this pool keep up to 100 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 100);

        // Passing false keeps the sub-adapters' view types apart inside the delegate.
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
        mRv.addOnScrollListener(onScrollListener);

        adapters = new LinkedList<>();

        if (ITEM_LAYOUT) {
            LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
            linearLayoutHelper.setBgColor(Color.WHITE);
            linearLayoutHelper.setMargin(0, 20, 0, 0);
            // getItemCount below is overridden to return the current list size, so the count given
            // here does not limit the rows after the list is replaced.
            subAdapter = new SubAdapter(getActivity(), linearLayoutHelper, mAddressList.size()) {
                @Override
                public void onBindViewHolder(MainViewHolder holder, final int position) {
                    super.onBindViewHolder(holder, position);
                    // Captured for the click handler, which returns this same object in pick mode.
                    final Address address = mAddressList.get(position);
                    SuperTextView stvItem = holder.itemView.findViewById(R.id.stv_item);
                    // The first and last names are joined with no separator, and so are the two
                    // address lines below.
                    stvItem.setLeftTopString(mAddressList.get(position).getFirstname() + mAddressList.get(position).getLastname());
                    stvItem.setLeftString(mAddressList.get(position).getCountry());
                    stvItem.setLeftBottomString(mAddressList.get(position).getAddress_1() + mAddressList.get(position).getAddress_2());
                    stvItem.setRightTopString(mAddressList.get(position).getPhone());
                    stvItem.setCenterString(mAddressList.get(position).getCountry());
                    stvItem.setCenterBottomString(mAddressList.get(position).getZone());
                    stvItem.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            new MaterialDialog.Builder(getContext())
                                    .content(R.string.label_ask_delete)
                                    .positiveText(R.string.label_sure)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            dialog.dismiss();
                                            // Stored before the delete request, so getAddress
                                            // already returns this row while the controller
                                            // handles it.
                                            mAddress = mAddressList.get(position);
                                            getCallbacks().postAccountAddressDelete();
                                        }
                                    })
                                    .negativeText(R.string.label_cancel)
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                            // consume the long press so the click action does not also run
                            return true;
                        }
                    });
                    stvItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // type is never null here, because onCreate only writes non-empty
                            // strings over the empty default.
                            if (type.equals(TYPE_PICK)) {
                                Bundle bundle = new Bundle();
                                // The bundle carries the parcelled address under
                                // KEY_RESULT_ADDRESS back to the screen that opened this list, and
                                // pop then closes the list.
                                bundle.putParcelable(KEY_RESULT_ADDRESS, address);
                                setFragmentResult(Activity.RESULT_OK, bundle);
                                pop();
                            } else {
                                // Opens the edit form for this row's address.
                                start(AccountAddressCreateUpdateFm.newInstance(AccountAddressCreateUpdateFm.TYPE_EDIT, mAddressList.get(position)));
                            }
                        }
                    });
                }

                @Override
                public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    // Each address row inflates lay_item_address, which holds the stv_item view
                    // filled in onBindViewHolder.
                    return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_item_address, parent, false));
                }

                @Override
                public int getItemCount() {
                    return mAddressList.size();
                }
            };
            adapters.add(subAdapter);
        }


        if (FOOTER_LAYOUT) {
            SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
            singleLayoutHelper.setMargin(0, 20, 0, 0);
            // The footer holds exactly one row, the add-address button, placed after all address
            // rows.
            SubAdapter adapter = new SubAdapter(getActivity(), singleLayoutHelper, 1) {
                @Override
                public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_address_add, parent, false));
                }

                @Override
                public void onBindViewHolder(MainViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Create mode gets no address, since there is nothing to edit yet.
                            start(AccountAddressCreateUpdateFm.newInstance(AccountAddressCreateUpdateFm.TYPE_CREATE, null));
                        }
                    });
                }
            };
            adapters.add(adapter);
        }
        // The order of this list sets the display order: address rows first, footer last.
        delegateAdapter.setAdapters(adapters);
    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Hides the keyboard whenever this screen stops being visible.
        hideSoftInput();
    }
}
