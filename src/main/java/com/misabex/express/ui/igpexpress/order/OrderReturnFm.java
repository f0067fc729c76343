/*
 * A fragment that shows a return form for one product of an order and passes its values to the IGP
 * controller on submit. onCreate reads the order detail and product index from the arguments, and
 * updateUI builds two sections of rows from lists of Branch cells prefilled from that order. Row
 * widgets write edits back into those same cells. The OrderReturnUI getters read the form by
 * looking cells up by tag. A photo from the camera or gallery is cropped and kept in mFile, which
 * the image row then shows.
 */
package com.misabex.express.ui.igpexpress.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;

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
import com.misabex.express.ui.app.AppHelper;
import com.misabex.express.ui.entity.Branch;
import com.misabex.express.ui.igpexpress.index.home.child.adapter.SubAdapter;
import com.misabex.express.ui.igpexpress.index.home.child.viewholder.MainViewHolder;
import com.misabex.express.utils.ContentView;
import com.misabex.express.utils.FileUtil;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.CropOptions;
import com.wang.avi.AVLoadingIndicatorView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

@ContentView(R.layout.fm_igpexpress_list)
public class OrderReturnFm extends BaseFragment<IGPController.IGPUiCallbacks> implements IGPController.OrderReturnUI {

    /**
     * Bundle keys under which the two-argument newInstance stores the order detail and the index
     * of the product being returned; onCreate reads them back.
     */
    private static final String ARG_ORDERDETAIL = "arg_orderdetail";
    private static final String ARG_PRODUCTPOSITION = "arg_productposition";
    private static final boolean ITEM_LAYOUT = true;

    /**
     * Creates the fragment with an empty bundle, so onCreate leaves the order detail null. The
     * rows are built from that detail, so the return form needs the two-argument overload.
     */
    public static OrderReturnFm newInstance() {
        Bundle args = new Bundle();
        OrderReturnFm fragment = new OrderReturnFm();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * productPosition indexes the order's product list. getProductInformationBranch reads name,
     * model and quantity at that index, so it must lie within the list.
     */
    public static OrderReturnFm newInstance(OrderDetailData orderDetailData, int productPosition) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_ORDERDETAIL, orderDetailData);
        args.putInt(ARG_PRODUCTPOSITION, productPosition);
        OrderReturnFm fragment = new OrderReturnFm();
        fragment.setArguments(args);
        return fragment;
    }

    private OrderDetailData mOrderDetailData;
    private int mProductPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments are read only when an order detail is present; otherwise both fields keep
        // their defaults, null and 0.
        if (bundle != null && bundle.getParcelable(ARG_ORDERDETAIL) != null) {
            mOrderDetailData = bundle.getParcelable(ARG_ORDERDETAIL);
            mProductPosition = bundle.getInt(ARG_PRODUCTPOSITION);
        }
    }

    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        super.initializeViews(savedInstanceState);
        // Builds the whole form each time the views are set up. The cell lists are rebuilt from
        // the order detail every time, so values held in earlier lists are not carried over.
        updateUI();
    }

    /**
     * Holds the two section adapters and is the single adapter set on mRv.
     */
    private DelegateAdapter delegateAdapter;
    @Bind(R.id.rv)
    RecyclerView mRv;
    /**
     * Section adapters in display order: order information first, then product information.
     */
    private List<DelegateAdapter.Adapter> adapters;
    @Bind(R.id.loading)
    AVLoadingIndicatorView loading;

    /**
     * Uses the toolbar's right text as the submit button. A click posts the return through the
     * controller callbacks, and the getters below expose the form's current values through
     * OrderReturnUI.
     */
    private void updateToolbar() {
        if (mTitlebar != null) {
            mTitlebar.setTitleText(getString(R.string.label_return));
            mTitlebar.setRightText(R.string.label_submit);
            mTitlebar.getRightCtv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCallbacks().postReturnGood();
                }
            });
        }
    }

    public void updateUI() {
        updateToolbar();
        getView().setBackgroundColor(getResources().getColor(R.color.md_grey_200));

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        mRv.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRv.setRecycledViewPool(viewPool);
        // Lets the shared pool keep up to 100 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 100);

        delegateAdapter = new DelegateAdapter(layoutManager, false);
        mRv.setAdapter(delegateAdapter);

        final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        };
        mRv.addOnScrollListener(onScrollListener);

        adapters = new LinkedList<>();

        // Kept in a field because the row binding and getCellByTag read these same Branch objects,
        // which hold the live values.
        mOrderInfoBranchList = getOrderInformationBranch();
        LinearLayoutHelper orderInfoHelper = new LinearLayoutHelper();
        orderInfoHelper.setBgColor(Color.WHITE);
        // setMargin takes left, top, right and bottom, so this section only gets a top gap of 20.
        orderInfoHelper.setMargin(0, 20, 0, 0);
        // getItemCount is overridden below to return the list size, so the adapter reports the
        // list's current length.
        mOrderInfoAdapter = new SubAdapter(getActivity(), orderInfoHelper, mOrderInfoBranchList.size()) {
            @Override
            public void onBindViewHolder(MainViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);

                // Each row edits one Branch. The watcher captures that cell, so typing writes
                // straight into its value.
                final Branch branch = mOrderInfoBranchList.get(position);
                TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
                EditText et_input = holder.itemView.findViewById(R.id.et_input);

                tv_name.setText(branch.getName());
                // A reused row drops the watcher of the row it showed before, so each field keeps
                // only its own text.
                if (et_input.getTag() != null) et_input.removeTextChangedListener((TextWatcher) et_input.getTag());
                // The text is set after the old watcher is removed and before the new one is
                // added, so this setText writes into no cell.
                et_input.setText(branch.getValue());

                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Every tag in this section stores the trimmed text, so typing " 42 "
                        // stores "42". A tag not listed here would leave its value unchanged.
                        switch (branch.getTag()) {
                            case CELL_FIRSTNAME:
                                branch.setValue(s.toString().trim());
                                break;
                            case CELL_EMAIL:
                                branch.setValue(s.toString().trim());
                                break;
                            case CELL_TELEPHONE:
                                branch.setValue(s.toString().trim());
                                break;
                            case CELL_ORDERID:
                                branch.setValue(s.toString().trim());
                                break;
                            case CELL_ORDERDATE:
                                branch.setValue(s.toString().trim());
                                break;
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }
                };
                et_input.addTextChangedListener(watcher);
                // Keeps the watcher in the view's tag so the next bind of this recycled row can
                // find and remove it.
                et_input.setTag(watcher);
                et_input.setHint(branch.getHint());
            }

            @Override
            public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_item_tv_et, parent, false));
            }

            @Override
            public int getItemCount() {
                return mOrderInfoBranchList.size();
            }
        };
        adapters.add(mOrderInfoAdapter);


        mProductInformationBranchList = getProductInformationBranch();
        LinearLayoutHelper productInfoHelper = new LinearLayoutHelper();
        productInfoHelper.setBgColor(Color.WHITE);
        // This section gets a top gap of 20 and a bottom gap of 100.
        productInfoHelper.setMargin(0, 20, 0, 100);
        mProductInfoAdapter = new SubAdapter(getActivity(), productInfoHelper, mProductInformationBranchList.size()) {
            @Override
            public void onBindViewHolder(MainViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);

                final Branch branch = mProductInformationBranchList.get(position);
                TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
                EditText et_input = holder.itemView.findViewById(R.id.et_input);

                // Not every row layout contains tv_name or et_input, so both are null-checked
                // before use.
                if (tv_name != null) {
                    tv_name.setText(branch.getName());
                }
                // The old watcher is removed for every row type, but a new one is attached only
                // for types 1 and 5.
                if (et_input != null && et_input.getTag() != null) et_input.removeTextChangedListener((TextWatcher) et_input.getTag());

                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        switch (branch.getTag()) {
                            case CELL_PRODUCT_NAME:
                                branch.setValue(s.toString().trim());
                                break;
                            case CELL_PRODUCT_CODE:
                                branch.setValue(s.toString().trim());
                                break;
                            case CELL_QUANTITY:
                                branch.setValue(s.toString().trim());
                                break;
                            case CELL_FAULTY_OR_OTHER_DETAILS:
                                branch.setValue(s.toString().trim());
                                break;
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }
                };

                // Item types: 1 text input, 2 reason list, 3 image, 4 switch, 5 multi-line input
                switch (mProductInformationBranchList.get(position).getType()) {
                    // A text row shows the cell's stored value. As in the order section, the text
                    // is set before the watcher is attached.
                    case 1:
                        if (et_input != null) {
                            et_input.setText(branch.getValue());
                            et_input.addTextChangedListener(watcher);
                            et_input.setTag(watcher);
                        }
                        break;
                    case 4:
                        // The switch starts from the cell's open flag, and each toggle is written
                        // back with setOpen, which getOpened reads.
                        Switch aSwitch = holder.itemView.findViewById(R.id.sw);
                        aSwitch.setChecked(branch.isOpen);

                        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                branch.setOpen(isChecked);
                            }
                        });
                        break;
                    case 2:
                        // The nested list shows the four return reasons. The chosen position is
                        // stored as a string in the cell's value, which getReturnReasonId returns.
                        RecyclerView rv = holder.itemView.findViewById(R.id.rv);
                        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                        ReturnAdapter adapter = new ReturnAdapter(rv, R.layout.adapter_item_return);
                        rv.setAdapter(adapter);

                        adapter.setOnReturnPickListener(new OnReturnPickListener() {
                            @Override
                            public void onReturnSelected(final ReturnBean returnBean, int position) {
                                // The position matches the reason's id in getReturnBeanList, so
                                // picking the second reason, received wrong item, stores "1".
                                branch.setValue(String.valueOf(position));
                            }
                        });
                        adapter.setData(getReturnBeanList());
                        // Restores the earlier choice when the row is bound again. The value
                        // starts as "0" and is otherwise set only by the listener above, so
                        // parseInt receives a digit string.
                        adapter.setSelected(Integer.parseInt(branch.getValue()));
                        break;
                    case 3:
                        ImageView iv_add_image = holder.itemView.findViewById(R.id.iv_add_image);

                        // mFile is set only after a crop finishes. Glide loads it from its path
                        // and shows a thumbnail at 0.3 of full size first.
                        if (mFile != null) {
                            Glide.with(getContext())
                                    .load(mFile.getPath())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .crossFade()
                                    .thumbnail(0.3f)
                                    .into(iv_add_image);
                        }

                        if (iv_add_image != null) {
                            iv_add_image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the image opens the choice between taking a photo
                                    // and picking from the gallery.
                                    selectPhotoSource();
                                }
                            });
                        }
                        break;
                    // The multi-line comment row gets its hint and a watcher that stores the text,
                    // but it is not filled from the cell's value.
                    case 5:
                        if (et_input != null) {
                            et_input.setHint(branch.getHint());
                            et_input.addTextChangedListener(watcher);
                            et_input.setTag(watcher);
                        }
                        break;
                }
            }

            @Override
            public int getItemViewType(int position) {
                // The view type is the Branch type number, 1 to 5, so onCreateViewHolder can
                // choose a layout for each row.
                return mProductInformationBranchList.get(position).getType();
            }

            @Override
            public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Maps each row type to its layout; any unknown type falls back to the single-line
                // text layout.
                int layoutId = -1;
                switch (viewType) {
                    case 1:
                        layoutId = R.layout.lay_item_tv_et;
                        break;
                    case 4:
                        layoutId = R.layout.lay_item_tv_rd;
                        break;
                    case 2:
                        layoutId = R.layout.lay_item_tv_recy;
                        break;
                    case 3:
                        layoutId = R.layout.lay_item_tv_img;
                        break;
                    case 5:
                        layoutId = R.layout.lay_item_tv_multi_et;
                        break;
                    default:
                        layoutId = R.layout.lay_item_tv_et;
                        break;
                }
                return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(layoutId, parent, false));
            }

            @Override
            public int getItemCount() {
                return mProductInformationBranchList.size();
            }
        };
        adapters.add(mProductInfoAdapter);

        // Installs both sections at once; their order in the list is their order on screen.
        delegateAdapter.setAdapters(adapters);
    }

    /**
     * Reason options in display order. Their ids "0" to "3" equal their positions, which lets a
     * picked position stand for the reason id. Only the first is created with the true flag, and
     * the reason cell also starts at "0".
     */
    private List<ReturnBean> getReturnBeanList() {
        List<ReturnBean> data = new ArrayList<>();
        data.add(new ReturnBean(getString(R.string.label_damaged_or_defective_product), "0", true));
        data.add(new ReturnBean(getString(R.string.label_received_wrong_item), "1", false));
        data.add(new ReturnBean(getString(R.string.label_dissatisfied_with_my_product), "2", false));
        data.add(new ReturnBean(getString(R.string.label_other_please_provide_details), "3", false));
        return data;
    }

    @Override
    protected BaseController getController() {
        // The IGP controller from the application's main controller drives this screen through the
        // callbacks.
        return CustomApplication.getInstance().getMainController().getIGPController();
    }

    public void refresh() {

    }

    @Override
    public void showLoading(boolean show) {
        // loading is null after unbind, so calls that arrive then are ignored.
        if (loading != null) {
            loading.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onAppLanguageUpdate() {

    }

    @Override
    public void onAppAccountUpdate() {

    }

    @Override
    public void onAccountOrderReturnGood() {
        // Closes this screen when told the return has been sent.
        pop();
    }

    /**
     * Searches the order section first, then the product section, and returns the first cell whose
     * tag equals the one given, or null if none matches. Every getter below passes a tag placed in
     * one of the two lists, so once updateUI has built them the lookup finds a cell.
     */
    public Branch getCellByTag(String tag) {
        for (Branch branch : mOrderInfoBranchList) {
            if (branch.getTag().equals(tag)) {
                return branch;
            }
        }

        for (Branch branch : mProductInformationBranchList) {
            if (branch.getTag().equals(tag)) {
                return branch;
            }
        }
        return null;
    }

    /**
     * Each of these getters returns the cell's current value. It starts from the order data and
     * follows later edits through the row watchers.
     */
    @Override
    public String getOrderDate() {
        return getCellByTag(CELL_ORDERDATE).getValue();
    }

    @Override
    public String getOrderId() {
        return getCellByTag(CELL_ORDERID).getValue();
    }

    @Override
    public String getOrderProductId() {
        return getCellByTag(CELL_PRODUCT_CODE).getValue();
    }

    @Override
    public String getFirstname() {
        return getCellByTag(CELL_FIRSTNAME).getValue();
    }

    @Override
    public String getEmail() {
        return getCellByTag(CELL_EMAIL).getValue();
    }

    @Override
    public String getTelephone() {
        return getCellByTag(CELL_TELEPHONE).getValue();
    }

    @Override
    public String getReturnReasonId() {
        // Returns the picked position as a string, from "0" to "3", which equals the chosen
        // reason's id.
        return getCellByTag(CELL_REASON_FOR_RETURN).getValue();
    }

    @Override
    public File getInputFileinfo() {
        // Null until a crop has finished in onActivityResult.
        return mFile;
    }

    @Override
    public String getComment() {
        return getCellByTag(CELL_FAULTY_OR_OTHER_DETAILS).getValue();
    }

    @Override
    public String getOrderProductName() {
        return getCellByTag(CELL_PRODUCT_NAME).getValue();
    }

    @Override
    public String getQuantity() {
        return getCellByTag(CELL_QUANTITY).getValue();
    }

    @Override
    public boolean getOpened() {
        // Reads the switch state rather than the value, which stays the empty string.
        return getCellByTag(CELL_PRODUCT_IS_OPENED).isOpen();
    }

    /**
     * Cell tags are the keys for the watcher switches and for getCellByTag, so each must be unique
     * across both lists.
     */
    private static final String CELL_ORDERDATE = "cell_orderdate";
    private static final String CELL_ORDERID = "cell_orderid  ";
    private static final String CELL_PRODUCT_CODE = "cell_product_code";
    private static final String CELL_FIRSTNAME = "cell_firstname";
    private static final String CELL_LASTNAME = "cell_lastname ";
    private static final String CELL_EMAIL = "cell_email    ";
    private static final String CELL_TELEPHONE = "cell_telephone";
    private static final String CELL_REASON_FOR_RETURN = "cell_reason_for_return";
    private static final String CELL_FILE_ATT = "cell_file_att";
    private static final String CELL_PRODUCT_NAME = "cell_product_name";
    private static final String CELL_QUANTITY = "cell_quantity";
    private static final String CELL_PRODUCT_IS_OPENED = "cell_product_is_opened";
    private static final String CELL_FAULTY_OR_OTHER_DETAILS = "cell_faulty_or_other_details";

    @Override
    public void showAlert(String alert) {
        new MaterialDialog.Builder(getContext())
                .content(alert)
                .positiveText(R.string.label_sure).show();
    }

    /**
     * Cells of the order section, replaced by updateUI. They stay empty until the form is built.
     */
    private List<Branch> mOrderInfoBranchList = new ArrayList<>();
    private SubAdapter mOrderInfoAdapter;
    /**
     * Kept so onActivityResult can redraw the product section after a crop.
     */
    private SubAdapter mProductInfoAdapter;
    private List<Branch> mProductInformationBranchList = new ArrayList<>();
    private static final boolean PRODUCT_INFORMATION_LAYOUT = true;

    /**
     * Builds the order section. First name, telephone, order id and date come from the order
     * detail, and the email comes from the account AppHelper returns. Each cell gets the same
     * label string twice along with its starting value.
     */
    public List<Branch> getOrderInformationBranch() {
        List<Branch> data = new ArrayList<>();
        data.add(new Branch(CELL_FIRSTNAME, getString(R.string.label_firstname), getString(R.string.label_firstname), mOrderDetailData.getShipping_address().getFirstname()));
        data.add(new Branch(CELL_EMAIL, getString(R.string.label_email), getString(R.string.label_email), AppHelper.getAccount().getEmail()));
        data.add(new Branch(CELL_TELEPHONE, getString(R.string.label_telphone), getString(R.string.label_telphone), mOrderDetailData.getShipping_address().getTelephone()));
        data.add(new Branch(CELL_ORDERID, getString(R.string.label_orderid), getString(R.string.label_orderid), mOrderDetailData.getOrder_id()));
        data.add(new Branch(CELL_ORDERDATE, getString(R.string.label_orderdate), getString(R.string.label_orderdate), mOrderDetailData.getDate_added()));
        return data;
    }

    /**
     * Builds the product section. The trailing number is the row type that getItemViewType
     * returns. The three text cells are prefilled from the product at mProductPosition, the reason
     * cell starts at "0" and the switch cell starts off.
     */
    public List<Branch> getProductInformationBranch() {
        List<Branch> data = new ArrayList<>();
        data.add(new Branch(CELL_PRODUCT_NAME, getString(R.string.label_product_name), getString(R.string.label_product_name), mOrderDetailData.getProducts().get(mProductPosition).getName(), 1));
        data.add(new Branch(CELL_PRODUCT_CODE, getString(R.string.label_product_code), getString(R.string.label_product_code), mOrderDetailData.getProducts().get(mProductPosition).getModel(), 1));
        data.add(new Branch(CELL_QUANTITY, getString(R.string.label_quantity), getString(R.string.label_quantity), mOrderDetailData.getProducts().get(mProductPosition).getQuantity(), 1));
        data.add(new Branch(CELL_REASON_FOR_RETURN, getString(R.string.label_reason_for_return), getString(R.string.label_reason_for_return), "0", 2));
        data.add(new Branch(CELL_FILE_ATT, getString(R.string.label_file_att), getString(R.string.label_file_att), "", 3));
        data.add(new Branch(CELL_PRODUCT_IS_OPENED, getString(R.string.label_product_is_opened), getString(R.string.label_product_is_opened), "", 4, false));
        data.add(new Branch(CELL_FAULTY_OR_OTHER_DETAILS, getString(R.string.label_faulty_or_other_details), getString(R.string.label_faulty_or_other_details), "", 5));
        return data;
    }

    /**
     * The cropped photo to attach; getInputFileinfo returns it and the image row displays it.
     */
    private File mFile;

    /**
     * Position 0 in the dialog list captures a new photo into a fresh file, and any other position
     * picks from the gallery. Nothing happens when external storage is unavailable, because the
     * uri is then null.
     */
    private void selectPhotoSource() {
        new MaterialDialog.Builder(getContext()).items(R.array.update_avatar).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                /**
                 * 获取原始图片的路径
                 */
                Uri uri = getOriginUri();
                if (uri != null) {
                    if (position == 0) {//拍照
                        getTakePhoto().onPickFromCapture(uri);
                    } else {//相册
                        getTakePhoto().onPickFromGallery();
                    }
                }
            }
        }).show();
    }

    private Uri getOriginUri() {
        // The timestamp to the second gives each capture file a distinct name. The method returns
        // null when external storage is not enabled.
        String fileName = "lazy_crop_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        //原图
        return SDCardUtils.isSDCardEnable() ? Uri.fromFile(FileUtil.createImageFile(getActivity(), fileName)) : null;
    }

    /**
     * Created once by getTakePhoto and reused, so onActivityResult reaches the same instance that
     * started the pick.
     */
    private TakePhoto mTakePhoto;
    private CropOptions mCropOptions;
    private Compressor mCompressor;

    private TakePhoto getTakePhoto() {
        if (mTakePhoto == null) {
            mTakePhoto = new TakePhotoImpl(OrderReturnFm.this, new TakePhoto.TakeResultListener() {

                @Override
                public void takeSuccess(String imagePath) {
                    // A successful capture or pick goes straight to cropping. The output file
                    // takes the source image's type and a timestamped name.
                    UCrop uCrop = UCrop.of(getUriByPath(imagePath), getCropOutputUri(FileUtil.getImageType(new File(imagePath).getPath())));
                    uCrop.useSourceImageAspectRatio();

                    UCrop.Options options = new UCrop.Options();

                    // The crop screen allows scaling and rotating, keeps the source aspect ratio
                    // and saves at quality 80. Its result returns as UCrop.REQUEST_CROP.
                    options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.SCALE);
                    options.setStatusBarColor(getResources().getColor(R.color.md_black));
                    options.setToolbarColor(getResources().getColor(R.color.md_black));
                    options.setToolbarTitle(getString(R.string.label_crop));
                    options.setCompressionQuality(80);

                    uCrop.withOptions(options);
                    uCrop.start(getActivity());
                }

                @Override
                public void takeFail(String msg) {
                    // Shows the failure message through the progress HUD; a cancel does nothing.
                    mSVProgressHUD.showErrorWithStatus(msg);
                }

                @Override
                public void takeCancel() {

                }
            });
        }
        return mTakePhoto;
    }

    private Uri getUriByPath(String path) {
        return Uri.fromFile(new File(path));
    }

    @SuppressLint("SimpleDateFormat")
    private Uri getCropOutputUri(String imageType) {
        // Cropped output gets its own timestamped name with the source's extension, for example a
        // .png source gives a .png file.
        String fileName = "camera_photo_kusdom_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "." + imageType;
        return SDCardUtils.isSDCardEnable() ? Uri.fromFile(FileUtil.createImageFile(getActivity(), fileName)) : null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to TakePhoto first, so capture and gallery results continue into
        // takeSuccess; the crop result is handled below.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {
                Uri uri = UCrop.getOutput(data);
                // The cropped file becomes the attachment. Refreshing the product section rebinds
                // the image row so it shows the new file.
                mFile = new File(uri.getPath());
                mProductInfoAdapter.notifyDataSetChanged();
            }
        }
    }
}
