/*
 * Shows a list of orders as cards and opens an order's detail page when one is tapped. A page is
 * created through newInstance with a status and the full status list, and onCreate reads both
 * back. initializeViews sets up pull-to-refresh, builds the RecyclerView's adapter chain in
 * updateUI and then asks the controller callbacks for orders. The reply comes back through
 * onLoadOrderHistory, which swaps in the new list and switches the stateful layout between content
 * and empty. The row adapter reads the mOrders field on every call, so replacing that reference
 * and calling notifyDataSetChanged is enough for new data to show.
 */
package com.misabex.express.ui.igpexpress.index.me.child.orderhistory;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.misabex.express.R;
import com.misabex.express.base.BaseController;
import com.misabex.express.base.BaseFragment;
import com.misabex.express.config.CustomApplication;
import com.misabex.express.controller.IGPController;
import com.misabex.express.ui.igpexpress.index.IndexFm;
import com.misabex.express.ui.igpexpress.index.home.child.adapter.SubAdapter;
import com.misabex.express.ui.igpexpress.index.home.child.viewholder.MainViewHolder;
import com.misabex.express.ui.igpexpress.order.OrderDetailFm;
import com.misabex.express.utils.ContentView;
import com.misabex.express.widget.springview.KusdomSpringViewHeader;
import com.misabex.express.widget.statefullayout.IGPExStatefulLayout;
import com.liaoinstan.springview.widget.SpringView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import zhan.transparent.widget.TransparentFrameLayout;

@ContentView(R.layout.fm_igpexpress_list)
public class ListOrderHistoryFm extends BaseFragment<IGPController.IGPUiCallbacks> implements IGPController.AccountOrderHistoryUI{

    /**
     * Bundle keys shared by newInstance and onCreate; changing one side alone loses the argument.
     */
    private static final String ARG_STATUS = "arg_status";
    private static final String ARG_STATUS_LIST = "arg_status_list";

    /**
     * Always true, so updateUI always builds orderAdapter with the divider and margins below.
     */
    private static final boolean PRODUCT_LAYOUT = true;

    @Bind(R.id.rv) RecyclerView mRv;


    @Bind(R.id.loading) AVLoadingIndicatorView loading;
    @Bind(R.id.transparent_frame_layout) TransparentFrameLayout transparentFrameLayout;

    @Bind(R.id.stateful) IGPExStatefulLayout mStatefulLayout;
    @Bind(R.id.refresh_layout) SpringView mRefreshLayout;

    private DelegateAdapter delegateAdapter;

    /**
     * Replaced as a whole, not changed in place, by onLoadOrderHistory; the row adapter reads it
     * through the field each time, so it sees the latest list.
     */
    private  List<OrderListData.Order> mOrders = new ArrayList<>();
    /**
     * Stays this empty list when the arguments carry no non-empty status; otherwise it is replaced
     * by the list from the arguments.
     */
    List<OrderStatusData.Status> mStatusList = new ArrayList<>();
    private List<DelegateAdapter.Adapter> adapters;
    private SubAdapter orderAdapter;

    /**
     * Null unless newInstance was given a non-empty status; exposed through getStatus.
     */
    private String mStatus;

    public static ListOrderHistoryFm newInstance(String orderStatus, List<OrderStatusData.Status> statusList) {
        Bundle args = new Bundle();
        args.putString(ARG_STATUS, orderStatus);
        // statusList must be an ArrayList or this cast throws ClassCastException; its elements are
        // stored in the bundle as Parcelables.
        args.putParcelableArrayList(ARG_STATUS_LIST, (ArrayList<? extends Parcelable>) statusList);

        ListOrderHistoryFm listOrderHistoryFm = new ListOrderHistoryFm();
        listOrderHistoryFm.setArguments(args);
        return listOrderHistoryFm;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Both values are read only when the status is non-empty, so a page made with an empty
        // status keeps mStatus null and an empty mStatusList.
        if(args != null && !TextUtils.isEmpty(args.getString(ARG_STATUS))) {
            mStatus = args.getString(ARG_STATUS);
            mStatusList = args.getParcelableArrayList(ARG_STATUS_LIST);
        }
    }

    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        super.initializeViews(savedInstanceState);
        mRefreshLayout.setType(SpringView.Type.FOLLOW);
        // Pull-to-refresh reruns the same order request, and onLoadOrderHistory closes the refresh
        // header when the reply arrives. Load-more is empty, so the list is never fetched page by
        // page.
        mRefreshLayout.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getCallbacks().postAccountOrder();
            }

            @Override
            public void onLoadmore() {

            }
        });
        mRefreshLayout.setHeader(new KusdomSpringViewHeader(getActivity()));

        // updateUI must run before the request is posted. onLoadOrderHistory calls
        // orderAdapter.notifyDataSetChanged, so the adapter has to exist by then.
        updateUI();

        getCallbacks().postAccountOrder();

    }

    /**
     * Builds the whole RecyclerView stack from scratch: the layout manager, a view pool, the
     * DelegateAdapter and one SubAdapter for order rows. onAppLanguageUpdate runs it again, which
     * reloads the title string while the new adapter keeps showing the current mOrders.
     */
    private void updateUI() {
        mTitlebar.setTitleText(R.string.label_my_order_history);

        transparentFrameLayout.setVisibility(View.GONE);

        getView().setBackgroundColor(getResources().getColor(R.color.md_grey_200));
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        mRv.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

        mRv.setRecycledViewPool(viewPool);
        // Lets the pool keep up to 100 recycled holders of view type 0 instead of the small
        // default, so scrolling a long list reuses rows rather than inflating new ones.
        viewPool.setMaxRecycledViews(0, 100);

        delegateAdapter = new DelegateAdapter(layoutManager, false);
        mRv.setAdapter(delegateAdapter);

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
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        if(PRODUCT_LAYOUT) {
            linearLayoutHelper.setDividerHeight(10);
            linearLayoutHelper.setMargin(10, 10, 10, 10);
            // The count passed in is 0 while the list is empty, but getItemCount is overridden
            // below, so the real size always comes from mOrders.
            orderAdapter = new SubAdapter(getActivity(), linearLayoutHelper, mOrders.size()) {
                @Override
                public void onBindViewHolder(MainViewHolder holder, final int position) {
                    super.onBindViewHolder(holder, position);

                    // position indexes mOrders directly; this holds because getItemCount returns
                    // mOrders.size() and the list is swapped only together with
                    // notifyDataSetChanged.
                    final OrderListData.Order order = mOrders.get(position);

                    TextView tv_date_added = holder.itemView.findViewById(R.id.tv_date_added);
                    TextView tv_order_id = holder.itemView.findViewById(R.id.tv_order_id);
                    TextView tv_order_status = holder.itemView.findViewById(R.id.tv_order_status);

                    TextView tv_order_name = holder.itemView.findViewById(R.id.tv_order_name);
                    TextView tv_order_total = holder.itemView.findViewById(R.id.tv_order_total);
                    TextView tv_order_products = holder.itemView.findViewById(R.id.tv_order_products);

                    tv_order_status.setText(order.getStatus());
                    tv_date_added.setText(order.getDate_added());
                    tv_order_id.setText(order.getOrder_id());
                    tv_order_name.setText(order.getName());
                    tv_order_total.setText(order.getTotal());
                    // Converted with String.valueOf so the value is shown as text; if it is an
                    // int, setText would otherwise read it as a string resource id.
                    tv_order_products.setText(String.valueOf(order.getProducts()));

                    holder.itemView.setClickable(true);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The detail page opens in IndexFm's stack when that fragment is
                            // found, otherwise in the parent tab pager when this page is one of
                            // its tabs. If neither applies the tap does nothing. Each row's order
                            // id is captured through the final local order.
                            if(findFragment(IndexFm.class) != null) {
                                findFragment(IndexFm.class).start(OrderDetailFm.newInstance(order.getOrder_id()));
                            }else if(getParentFragment() instanceof ListOrderHistoryTabVpFm) {
                                ((ListOrderHistoryTabVpFm)getParentFragment()).start(OrderDetailFm.newInstance(order.getOrder_id()));
                            }
                        }
                    });


                }

                @Override
                public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    // Rows are inflated with attachToRoot false because RecyclerView attaches them
                    // itself.
                    return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_item_order, parent, false));
                }

                @Override
                public int getItemCount() {
                    return mOrders.size();
                }
            };
        }
        // The chain holds just this one sub-adapter, handed to the DelegateAdapter as a list.
        adapters.add(orderAdapter);
        delegateAdapter.setAdapters(adapters);
    }

    /**
     * Linear search of mStatusList for the first entry whose status equals the argument. It
     * returns that entry's title, or an empty string when nothing matches. For example, with
     * entries A and B, passing B's status returns B's title. The argument must not be null, since
     * equals is called on it.
     */
    public String getStateName(String status) {
        String orderStatus = "";
        for(OrderStatusData.Status orderSta : mStatusList) {
            if(status.equals(orderSta.getStatus())) {
                orderStatus = orderSta.getTitle();
                break;
            }
        }
        return orderStatus;
    }


    @Override
    protected BaseController getController() {
        // This fragment and the tab pager both take the same IGPController from the application's
        // main controller.
        return CustomApplication.getInstance().getMainController().getIGPController();
    }

    @Override
    public void showLoading(boolean show) {
        // loading is null once the view binder has unbound, so a late call after the view is gone
        // is ignored.
        if(loading != null) {
            loading.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onAppAccountUpdate() {

    }

    @Override
    public void onAppLanguageUpdate() {
        updateUI();
    }

    @Override
    public void showAlert(String msg) {
        // getContext is null when the fragment is detached, and the dialog is then skipped.
        if(getContext() != null) {
            new MaterialDialog.Builder(getContext()).content(msg)
                    .positiveText(R.string.label_sure)
                    .show();
        }
    }

    @Override
    public void onLoadOrderHistory(OrderListData data) {
        // The refresh header is closed first, even when data is null, so a pull-to-refresh without
        // a usable reply does not keep spinning.
        if(mRefreshLayout != null) {
            mRefreshLayout.onFinishFreshAndLoad();
        }
        // mStatefulLayout is null after unbind, so a reply arriving after the view is destroyed
        // changes nothing.
        if(data != null && mStatefulLayout != null) {
            if(data.getOrders() != null) {
                // A null order list keeps the previous rows; otherwise the reference is replaced,
                // not copied into, which works because the adapter reads the field.
                mOrders = data.getOrders();
                orderAdapter.notifyDataSetChanged();
            }
            // The choice between content and empty depends on getTotal, not the list size. A reply
            // with total 0 shows the empty text even if it carries orders, and a total of 3 shows
            // content.
            if(data.getTotal() > 0) {
                mStatefulLayout.showContent();
            }else {
                mStatefulLayout.setEmptyText(getString(R.string.label_nothing));
                mStatefulLayout.showEmpty();
            }
        }
    }

    @Override
    public String getStatus() {
        // Returns the status this page was created with, or null when none was given.
        return mStatus;
    }
}
