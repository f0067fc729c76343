/*
 * Shows a form for creating or editing one Address, set up from arguments that carry a mode string
 * and an optional parcelled Address. A RecyclerView with a DelegateAdapter holds two sections:
 * eight label-and-input rows whose watchers write into the Address, and one switch for the default
 * flag. The country and region rows only respond to taps, which ask the callbacks to load data;
 * the results come back through onLoadCountry and onLoadLocation as wheel pickers that write the
 * country and zone. The title bar's right button calls done, which posts an add or an edit, while
 * getAddress and getPickCountry expose the form state.
 */
package com.misabex.express.ui.igpexpress.index.me.child.account;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.misabex.express.R;
import com.misabex.express.base.BaseController;
import com.misabex.express.base.BaseFragment;
import com.misabex.express.config.CustomApplication;
import com.misabex.express.controller.IGPController;
import com.misabex.express.ui.entity.Address;
import com.misabex.express.ui.entity.Branch;
import com.misabex.express.ui.igpexpress.index.home.child.adapter.SubAdapter;
import com.misabex.express.ui.igpexpress.index.home.child.viewholder.MainViewHolder;
import com.misabex.express.utils.ContentView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The layout supplies the rv and loading views that the binder assigns to mRv and loading.
 */
@ContentView(R.layout.fm_igpexpress_list)
public class AccountAddressCreateUpdateFm extends BaseFragment<IGPController.IGPUiCallbacks> implements IGPController.AccountAddressCreateUpdateUI {

    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.loading)
    AVLoadingIndicatorView loading;

    /**
     * Only TYPE_EDIT is ever compared against, so any other mode, including the empty default of
     * type, behaves as create.
     */
    public static String TYPE_CREATE = "type_create";
    public static String TYPE_EDIT = "type_edit";

    /**
     * Keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String REQ_ARG_TYPE = "arg_type";
    private static final String REQ_ARG_ADDRESS = "arg_address";
    private static final boolean ITEM_LAYOUT = true;

    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;
    /**
     * Each picker is built on its first load and then reused, with only its list replaced.
     */
    private OptionsPickerView<Country> pvOptionsCountry;
    private OptionsPickerView<Location> pvOptionsLocation;

    /**
     * These tag values must equal the string literals in the switch statements of
     * onBindViewHolder; a tag that matches no case gets no field mapping and no text.
     */
    private String cell_name = "CELL_NAME";
    private String cell_phone = "CELL_PHONE";
    private String cell_company = "CELL_COMPANY";
    private String cell_address = "CELL_ADDRESS";
    private String cell_city = "CELL_CITY";
    private String cell_postcode = "CELL_POSTCODE";
    private String cell_country = "CELL_COUNTRY";
    private String cell_region = "CELL_REGION";

    private String cell_default_address = "CELL_DEFAULT_ADDRESS";
    /**
     * The country and region picked last. When set, their names take the place of the stored
     * Address text in the country and region rows. mLocation is reset to null whenever the country
     * changes.
     */
    private Country mCountry;
    private Location mLocation;
    /**
     * The form's model, taken from the arguments or created in updateUI. Row watchers, the switch
     * and the pickers all write into this one instance, so in edit mode the parcelled Address
     * itself is changed.
     */
    private Address mAddress;

    private String type = "";

    /**
     * Static, so it is shared by every instance of this fragment, and each call to updateUI
     * replaces it.
     */
    public static List<Branch> branchList = new ArrayList<>();

    private SubAdapter fieldAdapter;
    private SubAdapter defaultAddressAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString(REQ_ARG_TYPE))) {
                type = bundle.getString(REQ_ARG_TYPE);
                mAddress = bundle.getParcelable(REQ_ARG_ADDRESS);
            }
        }
    }

    /**
     * The address may be null for create; onCreate then leaves mAddress null.
     */
    public static AccountAddressCreateUpdateFm newInstance(String type, Address address) {
        AccountAddressCreateUpdateFm addressCreateUpdate = new AccountAddressCreateUpdateFm();
        Bundle bundle = new Bundle();
        bundle.putString(REQ_ARG_TYPE, type);
        bundle.putParcelable(REQ_ARG_ADDRESS, address);
        addressCreateUpdate.setArguments(bundle);
        return addressCreateUpdate;
    }


    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        super.initializeViews(savedInstanceState);
        getView().setBackgroundColor(getResources().getColor(R.color.md_grey_100));
        updateUI();
    }

    /**
     * The form data is not passed to the callbacks; it is reached through getAddress and
     * getPickCountry. mAddress is non-null here because updateUI creates it when it is missing.
     */
    private void done() {
        KeyboardUtils.hideSoftInput(getActivity());
        if(!TextUtils.isEmpty(mAddress.getCountry_id()) && !TextUtils.isEmpty(mAddress.getZone_id())){
            Log.i("print",mAddress.toString());
        }
        // Any mode other than TYPE_EDIT posts an add.
        if (type.equals(TYPE_EDIT)) {
            getCallbacks().postAccountAddressEdit();
        } else {
            getCallbacks().postAccountAddressAdd();
        }
    }

    /**
     * Rebuilds the whole list on each call: a new layout manager, recycled view pool,
     * DelegateAdapter and both section adapters. Because of this, a second call rereads every
     * label, hint and title string.
     */
    private void updateUI() {

        if (mTitlebar != null) {
            mTitlebar.setTitleText(type.equals(TYPE_EDIT) ? R.string.label_address_edit : R.string.label_address_create);
            mTitlebar.setRightText(getString(R.string.label_done));
            mTitlebar.setDelegate(new BGATitleBar.Delegate() {
                @Override
                public void onClickLeftCtv() {
                    // The keyboard is hidden before popping, so it does not stay open over the
                    // previous screen.
                    if (KeyboardUtils.isSoftInputVisible(getActivity())) {
                        KeyboardUtils.hideSoftInput(getActivity());
                    }
                    getFragmentManager().popBackStack();
                }

                @Override
                public void onClickTitleCtv() {

                }

                @Override
                public void onClickRightCtv() {
                    done();
                }

                @Override
                public void onClickRightSecondaryCtv() {

                }
            });
        }

        // Guarantees a non-null model before the section adapters are bound, since their watchers
        // and switch write into it.
        if (mAddress == null) {
            mAddress = new Address();
        }

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        mRv.setLayoutManager(layoutManager);

        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRv.setRecycledViewPool(viewPool);
        // Keeps up to 100 recycled views of view type 0 in the pool.
        viewPool.setMaxRecycledViews(0, 100);

        delegateAdapter = new DelegateAdapter(layoutManager, false);
        mRv.setAdapter(delegateAdapter);

        RecyclerView.OnScrollListener onScroll = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        };

        mRv.addOnScrollListener(onScroll);

        // Adapters are added in display order: fields first, then the default switch.
        adapters = new LinkedList<>();

        /**********   Item 一   **********/

        branchList = getBranches();

        // A white background and a 20-pixel top margin set each section apart.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setBgColor(Color.WHITE);
        layoutHelper.setMargin(0, 20, 0, 0);

        // The count passed here is the eight rows from getBranches, but getItemCount below reads
        // the static list directly.
        fieldAdapter = new SubAdapter(getActivity(), layoutHelper, branchList.size()) {

            @Override
            public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_item_tv_et, parent, false));
            }

            @Override
            public int getItemCount() {
                return branchList.size();
            }

            @Override
            public void onBindViewHolder(MainViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // The row's tag decides which Address field it shows and writes.
                Branch branch = branchList.get(position);

                TextView tvName = holder.itemView.findViewById(R.id.tv_name);
                final EditText etInput = holder.itemView.findViewById(R.id.et_input);
                tvName.setText(branch.getName());
                // The watcher of the row this view showed before is removed before any text is set.
                if (etInput.getTag() != null) etInput.removeTextChangedListener((TextWatcher) etInput.getTag());

                // Writes the trimmed text into the field picked by the tag. For example, typing "
                // Bob " in the name row sets firstname to "Bob", while the EditText keeps the
                // spaces.
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        switch (branch.getTag()) {
                            case "CELL_NAME":
                                mAddress.setFirstname(charSequence.toString().trim());
                                break;
                            case "CELL_PHONE":
                                mAddress.setPhone(charSequence.toString().trim());
                                break;
                            case "CELL_COMPANY":
                                mAddress.setCompany(charSequence.toString().trim());
                                break;
                            case "CELL_ADDRESS":
                                mAddress.setAddress_1(charSequence.toString().trim());
                                break;
                            case "CELL_CITY":
                                mAddress.setCity(charSequence.toString().trim());
                                break;
                            case "CELL_POSTCODE":
                                mAddress.setPostcode(charSequence.toString().trim());
                                break;
                            case "CELL_COUNTRY":
                                mAddress.setCountry(charSequence.toString().trim());
                                break;
                            case "CELL_REGION":
                                mAddress.setZone(charSequence.toString().trim());
                                break;
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                };
                // Stored on the view so that the next bind of this recycled view can find and
                // remove it.
                etInput.setTag(textWatcher);

                if(mAddress != null) {
                    // Maps each tag to an index from 0 to 7, matching the row order of
                    // getBranches. An unknown tag leaves -1, so no text is set and no watcher is
                    // added.
                    int select = -1;
                    switch (branch.getTag()) {
                        case "CELL_NAME":
                            select = 0;
                            break;
                        case "CELL_PHONE":
                            select = 1;
                            break;
                        case "CELL_COMPANY":
                            select = 2;
                            break;
                        case "CELL_ADDRESS":
                            select = 3;
                            break;
                        case "CELL_CITY":
                            select = 4;
                            break;
                        case "CELL_POSTCODE":
                            select = 5;
                            break;
                        case "CELL_COUNTRY":
                            select = 6;
                            break;
                        case "CELL_REGION":
                            select = 7;
                            break;
                    }

                    // Text is set before the watcher is added, so loading the stored value does
                    // not write back into the Address. Cases 6 and 7 add no watcher at all, so the
                    // country and region fields change only through the pickers.
                    switch (select) {
                        case 0:
                            etInput.setText(mAddress.getFirstname());
                            etInput.addTextChangedListener(textWatcher);
                            break;
                        case 1:
                            etInput.setText(mAddress.getPhone());
                            etInput.addTextChangedListener(textWatcher);
                            break;
                        case 2:
                            etInput.setText(mAddress.getCompany());
                            etInput.addTextChangedListener(textWatcher);
                            break;
                        case 3:
                            etInput.setText(mAddress.getAddress_1());
                            etInput.addTextChangedListener(textWatcher);
                            break;
                        case 4:
                            etInput.setText(mAddress.getCity());
                            etInput.addTextChangedListener(textWatcher);
                            break;
                        case 5:
                            etInput.setText(mAddress.getPostcode());
                            etInput.addTextChangedListener(textWatcher);
                            break;
                        case 6:
                            // A picked country or region name takes precedence over the stored
                            // text. With nothing picked yet in edit mode, the stored country and
                            // zone are shown.
                            etInput.setText(mCountry != null ? mCountry.getName() : mAddress.getCountry());
                            break;
                        case 7:
                            etInput.setText(mLocation != null ? mLocation.getName() : mAddress.getZone());
                            break;
                    }
                }else{
                    switch (branch.getTag()){
                        case "CELL_COUNTRY":
                            if(mCountry != null) {
                                etInput.setText(mCountry.getName());
                            }
                            break;
                        case "CELL_REGION":
                            if(mLocation != null) {
                                etInput.setText(mLocation.getName());
                            }
                            break;
                    }
                }
                // The country and region rows get the pick hint; the other rows repeat their label
                // as the hint.
                etInput.setHint(branch.getHint());
                // Country and region cannot take focus, so no keyboard opens and a tap reaches the
                // click listener below.
                etInput.setFocusable(branch.getTag().equals(cell_country) || branch.getTag().equals(cell_region) ? false : true);
                // Taps on the text rows fall through both branches and do nothing. For the region
                // row, a tap before any country has been picked loads countries first; after a
                // pick, it loads locations, presumably for the country that getPickCountry
                // returns.
                etInput.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (branch.getTag().equals(cell_country)) {
                            getCallbacks().postCommonCountry();
                        } else if (branch.getTag().equals(cell_region)) {
                            if (mCountry == null) {
                                getCallbacks().postCommonCountry();
                            } else {
                                getCallbacks().postCommonCountryLocation();
                            }
                        }
                    }
                });
            }
        };
        adapters.add(fieldAdapter);

        /**********   Item 二   **********/

        LinearLayoutHelper defaultLayoutHelper = new LinearLayoutHelper();
        defaultLayoutHelper.setBgColor(Color.WHITE);
        defaultLayoutHelper.setMargin(0, 20, 0, 0);
        final List<Branch> defaultBranchList = getDefaultAddressBranches();

        defaultAddressAdapter = new SubAdapter(getActivity(), defaultLayoutHelper, defaultBranchList.size()) {
            @Override
            public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_item_tv_rd, parent, false));
            }

            @Override
            public int getItemCount() {
                return defaultBranchList.size();
            }

            @Override
            public void onBindViewHolder(MainViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                Branch row = defaultBranchList.get(position);
                TextView tvName = holder.itemView.findViewById(R.id.tv_name);
                Switch sw = holder.itemView.findViewById(R.id.sw);
                tvName.setText(row.getName());
                // Checked only when is_default is exactly 1; any other value shows the switch off.
                sw.setChecked(mAddress == null ? false : (mAddress.getIs_default() == 1 ? true : false));
                // Toggling writes 1 for on and 0 for off into the model.
                sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if(mAddress != null){
                            mAddress.setIs_default(isChecked ? 1 : 0);
                        }
                    }
                });
            }
        };
        adapters.add(defaultAddressAdapter);

        // Installs both sections in the order they were added to adapters.
        delegateAdapter.setAdapters(adapters);
    }

    @Override
    protected BaseController getController() {
        return CustomApplication.getInstance().getMainController().getIGPController();
    }

    @Override
    public void onAppLanguageUpdate() {
        updateUI();
        // updateUI has just replaced fieldAdapter and defaultAddressAdapter, so these calls
        // refresh the new adapters.
        fieldAdapter.notifyDataSetChanged();
        defaultAddressAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAppAccountUpdate() {

    }

    @Override
    public void onLoadCountry(final List<Country> countryList) {
        KeyboardUtils.hideSoftInput(getActivity());
        if (countryList.size() < 1) {
            return;
        }
        if (pvOptionsCountry == null) {
            //条件选择器初始化
            pvOptionsCountry = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Confirming records the country. The Address fields are written by the change
                    // listener below, or here when the country first shown is confirmed unmoved.
                    mCountry = countryList.get(options1);
                    // When the picked id matches the stored one, the region and zone are kept.
                    // When it differs, the region is cleared because it belonged to the previous
                    // country.
                    if (mAddress != null && !mCountry.getCountry_id().equals(mAddress.getCountry_id())) {
                        mAddress.setCountry(mCountry.getName());
                        mAddress.setCountry_id(mCountry.getCountry_id());

                        // With mLocation null and the zone cleared, the region row shows empty
                        // text after the refresh below.
                        mLocation = null;
                        mAddress.setZone(null);
                        mAddress.setZone_id(null);
                        mAddress.setZone_code(null);
                        fieldAdapter.notifyDataSetChanged();
                    }
                }
            })
                    .setCancelText(getString(R.string.label_cancel))//取消按钮文字
                    .setSubmitText(getString(R.string.label_sure))//确认按钮文字
                    .setContentTextSize(18)//滚轮文字大小
                    .setSubCalSize(12)//确定和取消文字大小
                    .setTitleSize(12)//标题文字大小
                    .setTitleText(getString(R.string.label_country))//标题文字
                    .setDividerColor(getResources().getColor(R.color.md_orange_500))//设置分割线的颜色
                    .setSelectOptions(0, 1)//设置选择的三级单位
                    .setBgColor(0xffffffff)//滚轮背景颜色
                    .setTitleBgColor(0xffffffff)//标题背景颜色
                    .setTitleColor(getResources().getColor(R.color.md_grey_500))//标题文字颜色
                    .setCancelColor(getResources().getColor(R.color.md_orange_500))//取消按钮文字颜色
                    .setSubmitColor(getResources().getColor(R.color.md_orange_500))//确定按钮文字颜色
                    .setTextColorCenter(getResources().getColor(R.color.md_grey_500))
                    .setBackgroundId(0x00000000) //设置外部遮罩颜色
                    .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                        @Override
                        public void onOptionsSelectChanged(int options1, int options2, int options3) {
                            // Every wheel move writes the country and clears the region right
                            // away, before any confirm.
                            mCountry = countryList.get(options1);
                            if (mAddress != null) {
                                mAddress.setCountry(mCountry.getName());
                                mAddress.setCountry_id(mCountry.getCountry_id());

                                mLocation = null;
                                mAddress.setZone(null);
                                mAddress.setZone_id(null);
                                mAddress.setZone_code(null);
                            }
                            // Refreshes the field rows so the country row shows the new name and
                            // the region row is emptied.
                            fieldAdapter.notifyDataSetChanged();
                        }
                    })
                    .build();
        }
        // The current list is loaded on every call, and the picker is shown only if it is not
        // already open.
        pvOptionsCountry.setPicker(countryList);
        if (!pvOptionsCountry.isShowing()) {
            pvOptionsCountry.show();
        }
    }

    private List<Location> mLocationList;

    @Override
    public void onLoadLocation(final List<Location> locationList) {
        KeyboardUtils.hideSoftInput(getActivity());
        if (locationList.size() < 1) {
            ToastUtils.showShort(getString(R.string.label_no_loacation));
            return;
        }
        // The picker is built once; its listeners read the list of the country loaded last.
        mLocationList = locationList;
        if (pvOptionsLocation == null) {
            //条件选择器初始化
            pvOptionsLocation = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Also written here, for the region first shown when it is confirmed unmoved.
                    mLocation = mLocationList.get(options1);
                    if (mLocation != null) {
                        // Copies the zone name, id and code from the picked location.
                        mAddress.setZone(mLocation.getName());
                        mAddress.setZone_id(mLocation.getZone_id());
                        mAddress.setZone_code(mLocation.getCode());
                    }
                    fieldAdapter.notifyDataSetChanged();
                }
            })
                    .setCancelText(getString(R.string.label_cancel))//取消按钮文字
                    .setSubmitText(getString(R.string.label_sure))//确认按钮文字
                    .setContentTextSize(18)//滚轮文字大小
                    .setSubCalSize(12)//确定和取消文字大小
                    .setTitleSize(12)//标题文字大小
                    .setTitleText(getString(R.string.label_address_region))//标题文字
                    .setDividerColor(getResources().getColor(R.color.md_orange_500))//设置分割线的颜色
                    .setSelectOptions(0, 1)//设置选择的三级单位
                    .setBgColor(0xffffffff)//滚轮背景颜色
                    .setTitleBgColor(0xffffffff)//标题背景颜色
                    .setTitleColor(getResources().getColor(R.color.md_grey_500))//标题文字颜色
                    .setCancelColor(getResources().getColor(R.color.md_orange_500))//取消按钮文字颜色
                    .setSubmitColor(getResources().getColor(R.color.md_orange_500))//确定按钮文字颜色
                    .setTextColorCenter(getResources().getColor(R.color.md_grey_500))
                    .setBackgroundId(0x00000000) //设置外部遮罩颜色
                    .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                        @Override
                        public void onOptionsSelectChanged(int options1, int option2, int options3) {
                            // Like the country wheel, each move writes the zone at once, before
                            // any confirm.
                            mLocation = mLocationList.get(options1);
                            if (mLocation != null) {
                                mAddress.setZone(mLocation.getName());
                                mAddress.setZone_id(mLocation.getZone_id());
                                mAddress.setZone_code(mLocation.getCode());
                            }
                            fieldAdapter.notifyDataSetChanged();
                        }
                    })
                    .build();
        }
        // Replaces the wheel contents with this call's list, the same list that mLocationList now
        // holds.
        pvOptionsLocation.setPicker(locationList);
        if (!pvOptionsLocation.isShowing()) {
            pvOptionsLocation.show();
        }
    }

    @Override
    public Country getPickCountry() {
        return mCountry;
    }

    @Override
    public Address getAddress() {
        return mAddress;
    }

    @Override
    public void onSuccess() {
        pop();
    }

    @Override
    public void showLoading(boolean loadingVisible) {
        if (loading != null) {
            loading.setVisibility(loadingVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showAlert(String msg) {
        new MaterialDialog.Builder(getContext())
                .content(msg)
                .positiveText(R.string.label_sure)
                .show();
    }

    /**
     * Eight rows in display order, each built from a tag, a label and a hint; their positions fix
     * the adapter positions used in onBindViewHolder. Country and region use the pick hint, and
     * every other row repeats its label as the hint.
     */
    public List<Branch> getBranches() {
        List<Branch> rows = new ArrayList<Branch>();
        rows.add(new Branch(cell_name, getString(R.string.label_address_name), getString(R.string.label_address_name)));
        rows.add(new Branch(cell_phone, getString(R.string.label_address_phone), getString(R.string.label_address_phone)));
        rows.add(new Branch(cell_company, getString(R.string.label_address_company), getString(R.string.label_address_company)));
        rows.add(new Branch(cell_address, getString(R.string.label_address_address), getString(R.string.label_address_address)));
        rows.add(new Branch(cell_city, getString(R.string.label_address_city), getString(R.string.label_address_city)));
        rows.add(new Branch(cell_postcode, getString(R.string.label_address_postcode), getString(R.string.label_address_postcode)));
        rows.add(new Branch(cell_country, getString(R.string.label_address_country), getString(R.string.label_address_pick)));
        rows.add(new Branch(cell_region, getString(R.string.label_address_region), getString(R.string.label_address_pick)));
        return rows;
    }

    /**
     * A single row for the default-address switch, whose label is also its hint.
     */
    public List<Branch> getDefaultAddressBranches() {
        List<Branch> rows = new ArrayList<Branch>();
        rows.add(new Branch(cell_default_address, getString(R.string.label_address_default), getString(R.string.label_address_default)));
        return rows;
    }
}
