/*
 * Shows the settings menu: a white list of rows built by getBranches and, only when a user is
 * logged in, a logout row beneath it. updateUI regenerates the rows and the whole adapter chain.
 * It runs when the views are initialized, on a language update and on an account update, so the
 * row labels, the page addresses and the logout row follow the current language and login state. A
 * tap on a row is dispatched by its tag: language opens a picker dialog, currency pushes
 * PickCurrencyFm, and the information rows open their address in CommonActivity through toUrl.
 * Logout asks for confirmation and posts the request through the callbacks; onLogout(true) then
 * resets the cart count and closes the screen.
 */
package com.misabex.express.ui.igpexpress.index.me.child.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.allen.library.SuperTextView;
import com.misabex.express.R;
import com.misabex.express.base.BaseController;
import com.misabex.express.base.BaseFragment;
import com.misabex.express.config.CustomApplication;
import com.misabex.express.controller.IGPController;
import com.misabex.express.ui.app.AppConstants;
import com.misabex.express.ui.app.AppHelper;
import com.misabex.express.ui.entity.Branch;
import com.misabex.express.ui.igpexpress.agentweb.CommonActivity;
import com.misabex.express.ui.igpexpress.index.home.child.adapter.SubAdapter;
import com.misabex.express.ui.igpexpress.index.home.child.viewholder.MainViewHolder;
import com.misabex.express.utils.ContentView;
import com.wang.avi.AVLoadingIndicatorView;
import com.yasin.library.LanguageManage;
import com.yasin.library.LanguageSubject;
import com.yasin.library.util.LANGUAGE;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@ContentView(R.layout.fm_igpexpress_list)
public class SettingFm extends BaseFragment<IGPController.IGPUiCallbacks> implements IGPController.SettingUI {
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.loading)
    AVLoadingIndicatorView loading;
    private static final boolean ITEM_LAYOUT = true;
    private static final boolean FOOTER_LAYOUT = true;

    private static final String FM_CLEAN_CACHE = "fm_clean_cache";
    private static final String FM_LANGUAGE = "fm_language";
    private static final String FM_CURRENCY = "fm_currency";
    private static final String FM_PRIVACY_POLICY = "fm_privacy_policy";
    private static final String FM_TERMS_OF_USE = "fm_terms_of_use";
    private static final String FM_ABOUT_US = "fm_about_us";
    private static final String FM_CONTACT_US = "fm_contact_us";
    private static final String FM_DELIVERY_METHOD = "fm_delivery_method";
    private static final String FM_HELP_TOPICS = "fm_help_topics";


    private List<DelegateAdapter.Adapter> adapters;
    private DelegateAdapter delegateAdapter;

    private SubAdapter itemAdapter;
    private SubAdapter footerAdapter;

    /**
     * The rows of the menu, rebuilt by updateUI from getBranches; the row adapter looks them up by
     * position.
     */
    private List<Branch> branchList;

    public static SettingFm newInstance() {
        Bundle args = new Bundle();

        SettingFm fragment = new SettingFm();
        fragment.setArguments(args);
        return fragment;
    }

    public SettingFm() {
        branchList = new ArrayList<>();
    }

    /**
     * Returns a new list of eight rows in display order: language, currency, then six information
     * pages. Each page address embeds the current app language id through String.format, so the
     * list must be rebuilt after a language change to point at pages in the new language. The
     * labels come from getString, so the fragment must be attached. The local list shadows the
     * field of the same name and leaves the field untouched.
     */
    public List<Branch> getBranches() {
        List<Branch> branchList = new ArrayList<>();
        branchList.add(new Branch(FM_LANGUAGE, getString(R.string.label_language)));
        branchList.add(new Branch(FM_CURRENCY, getString(R.string.label_currency)));
        branchList.add(new Branch(FM_PRIVACY_POLICY, getString(R.string.label_privacy_policy), "", String.format("https://express-shop.example/api.php?route=information/information&information_id=3&language_id=%s", AppHelper.getAppLanguage())));
        branchList.add(new Branch(FM_TERMS_OF_USE, getString(R.string.label_terms_of_use), "", String.format("https://express-shop.example/api.php?route=information/information&information_id=7&language_id=%s", AppHelper.getAppLanguage())));
        branchList.add(new Branch(FM_ABOUT_US, getString(R.string.label_about_us), "", String.format("https://express-shop.example/api.php?route=information/information&information_id=4&language_id=%s", AppHelper.getAppLanguage())));
        branchList.add(new Branch(FM_CONTACT_US, getString(R.string.label_contact_us), "", String.format("https://express-shop.example/api.php?route=information/contact&language_id=%s", AppHelper.getAppLanguage())));
        branchList.add(new Branch(FM_DELIVERY_METHOD, getString(R.string.label_delivery_method), "", String.format("https://express-shop.example/api.php?route=information/shipping&language_id=%s", AppHelper.getAppLanguage())));
        branchList.add(new Branch(FM_HELP_TOPICS, getString(R.string.label_help_topics), "", String.format("https://express-shop.example/api.php?route=information/help&language_id=%s", AppHelper.getAppLanguage())));
        return branchList;
    }


    @Override
    protected BaseController getController() {
        return CustomApplication.getInstance().getMainController().getIGPController();
    }

    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        super.initializeViews(savedInstanceState);
        updateUI();
    }

    private void updateUI() {
        // The rows are rebuilt before the adapters are created, so labels and addresses already
        // use the current language.
        branchList = getBranches();
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());

        mRv.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRv.setRecycledViewPool(viewPool);
        // Lets this pool keep up to 100 recycled views of view type 0.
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


        /*****************************************************************
         *1、通过LayoutHelper和DelegateAdapter来绑定所需的业务与适配器
         *****************************************************************/

        /************LinearLayoutHelper****************/
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setBgColor(Color.WHITE);
        layoutHelper.setMargin(0, 0, 0, 0);
        // The row count is passed in once. This stays in step with the list because branchList is
        // replaced only in updateUI, just before a new adapter is built.
        itemAdapter = new SubAdapter(getActivity(), layoutHelper, branchList.size()) {
            @Override
            public void onBindViewHolder(MainViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                final Branch branch = branchList.get(position);

                SuperTextView stv_title = holder.itemView.findViewById(R.id.stv_title);
                stv_title.setLeftString(branch.getName());

                stv_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dispatch goes by the row's tag, not its position, so reordering
                        // getBranches does not change what each row does.
                        switch (branch.getTag()) {
                            case FM_LANGUAGE:
                                showLanguageSwitchDialog();
                                break;
                            case FM_CURRENCY:
                                start(PickCurrencyFm.newInstance());
                                break;
                            case FM_CLEAN_CACHE:
                                Toast.makeText(_mActivity, getString(R.string.label_clean_cache), Toast.LENGTH_SHORT).show();
                                break;
                            case FM_PRIVACY_POLICY:
                            case FM_TERMS_OF_USE:
                            case FM_ABOUT_US:
                            case FM_CONTACT_US:
                            case FM_DELIVERY_METHOD:
                            case FM_HELP_TOPICS:
                                // An information row with an empty value does nothing; otherwise
                                // the value is opened as a page address.
                                if (!branch.getValue().isEmpty()) {
                                    toUrl(branch.getValue());
                                }
                                break;
                        }
                    }
                });
            }

            @Override
            public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                //通过LayoutInflater实例化布局
                return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_me_fm_item, parent, false));
            }
        };
        adapters.add(itemAdapter);

        /**********LogoutLayoutHelper*************/

        if (AppHelper.isLoggedIn()) {
            LinearLayoutHelper footerLayoutHelper = new LinearLayoutHelper();

            footerAdapter = new SubAdapter(getActivity(), footerLayoutHelper, 1) {
                @Override
                public void onBindViewHolder(MainViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    SuperTextView stv_title = holder.itemView.findViewById(R.id.stv_title);
                    stv_title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A confirmation dialog. The positive button posts the logout request,
                            // whose result arrives later through onLogout; the negative button
                            // only dismisses the dialog.
                            new MaterialDialog.Builder(getContext())
                                    .content(R.string.label_ask_logout)
                                    .negativeText(R.string.label_cancel)
                                    .positiveText(R.string.label_sure)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            getCallbacks().postAccountLogout();
                                        }
                                    })
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    });
                }

                @Override
                public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new MainViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lay_logout, parent, false));
                }
            };

            adapters.add(footerAdapter);
        }


        /*2、绑定适配器*/
        delegateAdapter.setAdapters(adapters);
    }

    /*显示语言切换dialog*/
    private void showLanguageSwitchDialog() {
        new MaterialDialog.Builder(getActivity())
                .items(R.array.language_items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, final int which, CharSequence text) {
                        // The index-to-language mapping assumes R.array.language_items lists
                        // English first and Chinese second. For the same choice, the library
                        // switch uses ZH while the app setting stores ZH_TW.
                        LANGUAGE language = null;
                        switch (which) {
                            case 0:
                                language = LANGUAGE.EN;
                                break;
                            case 1:
                                language = LANGUAGE.ZH;
                                break;
                        }
                        // The app language setting and the language event are updated only after
                        // the library reports success; on error this code does nothing.
                        LanguageManage.getInstance(getActivity()).change(language, new LanguageSubject.IChangeSuccessCallBack() {
                            @Override
                            public void success() {
                                switch (which) {
                                    case 0:
                                        AppHelper.setAppLanguage(AppConstants.Language.EN);
                                        break;
                                    case 1:
                                        AppHelper.setAppLanguage(AppConstants.Language.ZH_TW);
                                        break;
                                }
                                getCallbacks().postLanguageEvent();
                            }

                            @Override
                            public void erro() {
                            }
                        });

                    }
                })
                .show();
    }


    @Override
    public void onAppLanguageUpdate() {
        // The rebuild relabels the rows and regenerates the page addresses with the new language
        // id.
        updateUI();
    }

    @Override
    public void onAppAccountUpdate() {
        // The rebuild adds or removes the logout row to match the new login state.
        updateUI();
    }

    @Override
    public void showLoading(boolean isShow) {
        // loading is null after unbind, so calls that arrive after the view is gone are ignored.
        if (loading != null) {
            loading.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onLogout(boolean isSuccess) {
        // A failed logout leaves the screen open. On success, the cart count shown is reset to 0
        // and the settings screen closes.
        if (isSuccess) {
            getCallbacks().showCartNum(0);
            pop();
        }
    }

    @Override
    public void showAlert(String message) {
        // A one-button dialog that shows the message; the positive button only closes it.
        new MaterialDialog.Builder(getContext())
                .content(message)
                .positiveText(R.string.label_sure)
                .show();
    }

    /**
     * Opens the URL in CommonActivity, as a plain page and not the designer.
     */
    public void toUrl(String url) {
        // The address is passed unchanged as the URL_KEY extra; it already carries the language id
        // chosen in getBranches.
        Intent i = new Intent(getActivity(), CommonActivity.class);
        i.putExtra(CommonActivity.URL_KEY, url);
        i.putExtra(CommonActivity.TYPE_IS_DESIGN, false);
        startActivity(i);
    }
}
