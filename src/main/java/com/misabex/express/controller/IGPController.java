/*
 * Connects the app's screens to the remote shop service. Each screen registers as an AppUI, gets
 * an IGPUiCallbacks object from createUiCallbacks, and calls one of its methods to start a
 * request. A typical callback looks the calling screen up again by id and checks that it
 * implements the sub-interface it needs. It then reads the request values from that screen, sends
 * the call through RestApiClient on an IO thread and routes the reply back to the same screen on
 * the main thread. A reply whose isSuccess is false becomes a ResponseError passed to onFailure,
 * so server rejections end in the same screen methods as other failures. Shared state is the
 * cartNum field plus broadcasts over getUis(), and bus handling lasts from onInited until
 * onSuspended.
 */
package com.misabex.express.controller;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.common.base.Preconditions;
import com.misabex.express.R;
import com.misabex.express.base.BaseController;
import com.misabex.express.config.CustomApplication;
import com.misabex.express.model.bean.net.ResponseError;
import com.misabex.express.model.bean.net.ResponseForIGP;
import com.misabex.express.model.event.LanguageEvent;
import com.misabex.express.model.event.ShoppingCartChangeEvent;
import com.misabex.express.network.RequestCallback;
import com.misabex.express.network.RestApiClient;
import com.misabex.express.ui.app.AppHelper;
import com.misabex.express.ui.entity.Account;
import com.misabex.express.ui.entity.Address;
import com.misabex.express.ui.igpexpress.index.cart.ChangeQuantityData;
import com.misabex.express.ui.igpexpress.index.cart.checkout.BankImg;
import com.misabex.express.ui.igpexpress.index.cart.checkout.CheckOutCheckOutData;
import com.misabex.express.ui.igpexpress.index.cart.checkout.CheckOutConfirmData;
import com.misabex.express.ui.igpexpress.index.cart.checkout.CheckoutPaymentData;
import com.misabex.express.ui.igpexpress.index.category.child.Category;
import com.misabex.express.ui.igpexpress.index.category.child.ProductCategoryListData;
import com.misabex.express.ui.igpexpress.index.home.child.bean.IndexHomeData;
import com.misabex.express.ui.igpexpress.index.home.child.bean.Product;
import com.misabex.express.ui.igpexpress.index.me.child.account.AddressData;
import com.misabex.express.ui.igpexpress.index.me.child.account.Country;
import com.misabex.express.ui.igpexpress.index.me.child.account.Location;
import com.misabex.express.ui.igpexpress.index.me.child.mydesign.ListMyDesignData;
import com.misabex.express.ui.igpexpress.index.me.child.myfavorites.WishListData;
import com.misabex.express.ui.igpexpress.index.me.child.myimages.AccountAlbumData;
import com.misabex.express.ui.igpexpress.index.me.child.orderhistory.OrderListData;
import com.misabex.express.ui.igpexpress.index.me.child.orderhistory.OrderStatusData;
import com.misabex.express.ui.igpexpress.index.me.child.samplelist.SampleListData;
import com.misabex.express.ui.igpexpress.order.OrderDetailData;
import com.misabex.express.ui.igpexpress.product.ProductDetailData;
import com.misabex.express.utils.EventUtil;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Singleton
public class IGPController extends BaseController<IGPController.AppUI, IGPController.IGPUiCallbacks> {

    /**
     * Set once in the constructor and never reassigned. Every request goes through its
     * IGPService(). Each service method returns an Rx stream that the callbacks chain with
     * subscribeOn, observeOn and subscribe.
     */
    private final RestApiClient mRestApiClient;

    /**
     * Cart quantity from the last successful postCheckoutCart, and the only place it is written.
     * postCreateProduct and postCheckoutCart read it to call ProductDetailUI.onCart. It starts at
     * 0, so a product page loaded before any cart load gets onCart("0", false).
     */
    private int cartNum = 0;

    @Inject
    public IGPController(RestApiClient restApiClient) {
        // Guava's checkNotNull throws a NullPointerException carrying this message if the injector
        // passes null. The failure therefore happens at construction rather than at the first
        // request.
        mRestApiClient = Preconditions.checkNotNull(restApiClient, "restApiClient cannot be null");
    }

    @Override
    protected void populateUi(AppUI ui) {
        // Adds nothing to the base behaviour. Screens get data only when they call one of the
        // callbacks, not when they are populated.
        super.populateUi(ui);
    }

    @Override
    protected void onInited() {
        super.onInited();
        // Registering with EventUtil is what lets the @Subscribe handlers onLanguageChangeEvent
        // and onShoppingCartChange receive events, including the ShoppingCartChangeEvent that
        // postShoppingEvent sends. It pairs with the unregister in onSuspended.
        EventUtil.register(this);
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        // Undoes the registration made in onInited. Until the controller is inited again, its bus
        // handlers are not reached.
        EventUtil.unregister(this);
    }

    @Override
    protected IGPUiCallbacks createUiCallbacks(AppUI ui) {
        // One anonymous callbacks object is built per screen and captures the screen passed in.
        // Most methods resolve that screen again with findUi(getId(ui)) instead of using the
        // captured reference, then check it with instanceof. An instanceof test is false for null,
        // so a lookup that finds nothing leads to the same skip as a screen of the wrong type.
        return new IGPUiCallbacks() {
            @Override
            public void postAccountRegister() {
                // Only an AccountRegisterUI can start registration. Any other screen calling this
                // gets neither a request nor any feedback.
                AppUI appUI = findUi(getId(ui));
                if (appUI instanceof AccountRegisterUI) {
                    AccountRegisterUI accountRegisterUI = (AccountRegisterUI) appUI;
                    // The email and password come from the form. The other string arguments in
                    // this call are sent as empty strings.
                    mRestApiClient.IGPService().accountRegister(
                            AppHelper.getAppLanguage(),
                            accountRegisterUI.getEmail(),
                            "",
                            "",
                            accountRegisterUI.getPassWord(),
                            "",
                            "",
                            "")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RequestCallback<ResponseForIGP<Account>>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    accountRegisterUI.showLoading(true);
                                }

                                @Override
                                public void onResponse(ResponseForIGP<Account> response) {
                                    super.onResponse(response);
                                    if (response.isSuccess()) {
                                        // AppHelper.saveAccount runs before postAccountEvent. So
                                        // every onAppAccountUpdate triggered by this registration
                                        // happens after the new account has been saved.
                                        AppHelper.saveAccount(response.getData());
                                        accountRegisterUI.showAlert(CustomApplication.getContext().getString(R.string.label_register_successful));
                                        postAccountEvent();
                                    } else {
                                        // A rejected registration shows the server's info text
                                        // here, then goes through onFailure as well. So the same
                                        // rejection also reaches onResponseError.
                                        accountRegisterUI.showAlert(response.getInfo());
                                        onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                    }
                                }

                                @Override
                                public void onFailure(ResponseError error) {
                                    super.onFailure(error);
                                    accountRegisterUI.onResponseError(error);
                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    // In this callback onCompleted is the only step that hides the
                                    // spinner. onFailure here hands the error on but does not call
                                    // showLoading(false).
                                    accountRegisterUI.showLoading(false);
                                }
                            });
                }
            }

            @Override
            public void postAccountRegisterSurvey() {

            }

            @Override
            public void postAccountRegisterSurveyInfo() {

            }

            @Override
            public void postAccountLogin() {
                AppUI appUI = findUi(getId(ui));
                if (appUI instanceof AccountLoginUI) {
                    AccountLoginUI accountLoginUI = (AccountLoginUI) appUI;
                    // Same flow as registration, using the email and password fields, with the
                    // other string arguments passed as empty strings. On success there is no
                    // alert: storing the account and the account broadcast are the only visible
                    // results.
                    mRestApiClient.IGPService().accountLogin(AppHelper.getAppLanguage(), accountLoginUI.getEmail(), "", "", accountLoginUI.getPassWord(), "", "")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RequestCallback<ResponseForIGP<Account>>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    accountLoginUI.showLoading(true);
                                }

                                @Override
                                public void onResponse(ResponseForIGP<Account> response) {
                                    super.onResponse(response);
                                    if (response.isSuccess()) {
                                        AppHelper.saveAccount(response.getData());
                                        postAccountEvent();
                                    } else {
                                        accountLoginUI.showAlert(response.getInfo());
                                        onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                    }
                                }

                                @Override
                                public void onFailure(ResponseError error) {
                                    super.onFailure(error);
                                    accountLoginUI.onResponseError(error);
                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    accountLoginUI.showLoading(false);
                                }
                            });
                }

            }

            @Override
            public void postAccountLoginFacebook() {
                AppUI appUI = findUi(getId(ui));
                if (appUI instanceof AccountLoginUI) {
                    final AccountLoginUI accountLoginUI = (AccountLoginUI) appUI;
                    // The identity fields come from the Facebook profile the login screen holds:
                    // email, id, first and last name, and getFaceBookPlatForm. The final argument
                    // is passed as null rather than an empty string.
                    mRestApiClient.IGPService().accountLoginFacebook(AppHelper.getAppLanguage(),
                            accountLoginUI.getFaceBookEmail(),
                            accountLoginUI.getFaceBookId(),
                            accountLoginUI.getFaceBookFirstName(),
                            accountLoginUI.getFaceBookLastName(),
                            accountLoginUI.getFaceBookPlatForm(),
                            null)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RequestCallback<ResponseForIGP<Account>>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    accountLoginUI.showLoading(true);
                                }

                                @Override
                                public void onResponse(ResponseForIGP<Account> response) {
                                    super.onResponse(response);
                                    if (response.isSuccess()) {

                                        // Order on success: store the account, show
                                        // label_login_successful, then broadcast the account
                                        // change to every registered screen.
                                        AppHelper.saveAccount(response.getData());
                                        accountLoginUI.showAlert(CustomApplication.getContext().getString(R.string.label_login_successful));
                                        postAccountEvent();
                                    } else {
                                        accountLoginUI.showAlert(response.getInfo());
                                        onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                    }
                                }

                                @Override
                                public void onFailure(ResponseError error) {
                                    super.onFailure(error);
                                    accountLoginUI.onResponseError(error);
                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    accountLoginUI.showLoading(false);
                                }
                            });
                }
            }

            @Override
            public void refresh() {

            }

            @Override
            public void postAccountLogout() {
                // Sends the current account token. Unlike the other callbacks, every step here
                // calls findUi again. If the settings screen is no longer found at a later step,
                // only that step's screen call is skipped.
                mRestApiClient.IGPService().accountLogout(AppHelper.getAppLanguage(), AppHelper.getAccountToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RequestCallback<ResponseForIGP>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                if (findUi(getId(ui)) instanceof SettingUI) {
                                    ((SettingUI) findUi(getId(ui))).showLoading(true);

                                }
                            }

                            @Override
                            public void onResponse(ResponseForIGP response) {
                                super.onResponse(response);
                                // When isSuccess is false, nothing happens in this method: no
                                // alert, no onFailure, and the local session is not touched.
                                if (response.isSuccess()) {
                                    if (findUi(getId(ui)) instanceof SettingUI) {
                                        ((SettingUI) findUi(getId(ui))).showAlert(response.getInfo());
                                    }

                                    // Log out FB
                                    AccessToken accessToken = AccessToken.getCurrentAccessToken();
                                    // A Facebook session counts only when a current access token
                                    // exists and has not expired. Only then is the Facebook SDK's
                                    // LoginManager asked to log out.
                                    boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
                                    if (isLoggedIn) {
                                        LoginManager.getInstance().logOut();
                                    }

                                    // The settings screen is told onLogout(true) before
                                    // AppHelper.logOut runs. It therefore reacts while the stored
                                    // account has not yet been cleared by that call.
                                    if (findUi(getId(ui)) instanceof SettingUI) {
                                        ((SettingUI) findUi(getId(ui))).onLogout(true);
                                    }

                                    // App logout
                                    AppHelper.logOut();
                                    // Runs after AppHelper.logOut. Every screen's
                                    // onAppAccountUpdate is called once the local logout step has
                                    // finished.
                                    postAccountEvent();
                                }
                            }

                            @Override
                            public void onFailure(ResponseError error) {
                                super.onFailure(error);
                                if (findUi(getId(ui)) instanceof SettingUI) {
                                    ((SettingUI) findUi(getId(ui))).onResponseError(error);
                                }
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                if (findUi(getId(ui)) instanceof SettingUI) {
                                    ((SettingUI) findUi(getId(ui))).showLoading(false);
                                }
                            }
                        });

            }

            @Override
            public void postAccountMydesign() {
                // The screen is resolved once, before the request, and reused in every step. The
                // paging arguments are the fixed strings "40" and "1", not the values of the
                // screen's page() and pagesize().
                AppUI finalUi = findUi(getId(ui));
                mRestApiClient.IGPService().accountMydesign(AppHelper.getAppLanguage(), AppHelper.getAccountToken(), "40", "1")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RequestCallback<ResponseForIGP<ListMyDesignData>>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                if (finalUi instanceof AccountDesignUI) {
                                    ((AccountDesignUI) finalUi).showLoading(true);
                                }
                            }

                            @Override
                            public void onResponse(ResponseForIGP<ListMyDesignData> response) {
                                super.onResponse(response);

                                ((AccountDesignUI) finalUi).showLoading(false);
                                // A reply with no data returns before onLoadAccountDesign, so the
                                // screen gets no new list. isSuccess is not consulted here: any
                                // non-null data is shown.
                                if (response.getData() == null) return;
                                if (finalUi instanceof AccountDesignUI) {
                                    ((AccountDesignUI) finalUi).onLoadAccountDesign(response.getData());
                                }

                            }

                            @Override
                            public void onFailure(ResponseError error) {
                                super.onFailure(error);
                                if (finalUi instanceof AccountDesignUI) {
                                    ((AccountDesignUI) finalUi).showLoading(false);
                                    ((AccountDesignUI) finalUi).onResponseError(error);
                                }
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                if (finalUi instanceof AccountDesignUI) {
                                    ((AccountDesignUI) finalUi).showLoading(false);
                                }
                            }
                        });
            }

            @Override
            public void postProductLike() {
                final AppUI appUI = findUi(getId(ui));
                if (appUI instanceof ProductDetailUI) {
                    final ProductDetailUI productDetailUI = (ProductDetailUI) appUI;
                    // Sends both the long id and the product id from the detail screen. A
                    // successful like only results in onProductLike(true); the product is not
                    // reloaded.
                    mRestApiClient.IGPService().productLike(AppHelper.getAppLanguage(),
                            AppHelper.getAccountToken(),
                            productDetailUI.getLongId(),
                            productDetailUI.getProductId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RequestCallback<ResponseForIGP>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    productDetailUI.showLoading(true);
                                }

                                @Override
                                public void onResponse(ResponseForIGP response) {
                                    super.onResponse(response);
                                    if (response.isSuccess()) {
                                        productDetailUI.onProductLike(true);
                                    } else {
                                        // A rejected like goes through onFailure, which passes the
                                        // error to onResponseError, alerts its message and hides
                                        // the spinner.
                                        onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                    }
                                }

                                @Override
                                public void onFailure(ResponseError error) {
                                    super.onFailure(error);
                                    productDetailUI.onResponseError(error);
                                    productDetailUI.showAlert(error.getMessage());
                                    // Hides the spinner on the failure path itself, so that path
                                    // does not depend on onCompleted to clear it.
                                    productDetailUI.showLoading(false);
                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    productDetailUI.showLoading(false);
                                }
                            });
                }
            }

            @Override
            public void postAccountAlbumUpload() {

                final AppUI appUI = findUi(getId(ui));

                if (appUI instanceof AccountImagesUI) {
                    final AccountImagesUI accountImagesUI = (AccountImagesUI) appUI;
                    // The picked file is sent as a JPEG part named input_image_cover, under the
                    // file's own name. getName is read from it directly, so the screen must have a
                    // file ready before calling.
                    File fileinfo = accountImagesUI.getInputFileinfo();
                    RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpeg"), fileinfo);
                    MultipartBody.Part fileBody = MultipartBody.Part.createFormData("input_image_cover", fileinfo.getName(), imageBody);
                    // Language and token travel as separate text parts. Both are built with the
                    // multipart/form-data media type through OkHttp's RequestBody.create.
                    RequestBody languageBody = RequestBody.create(MediaType.parse("multipart/form-data"), AppHelper.getAppLanguage());
                    RequestBody tokenBody = RequestBody.create(MediaType.parse("multipart/form-data"), AppHelper.getAccountToken());
                    // The keys of this map become the multipart field names. language_id and token
                    // are the names the upload sends alongside the image part.
                    Map<String, RequestBody> body = new HashMap<>();
                    body.put("language_id", languageBody);
                    body.put("token", tokenBody);
                    mRestApiClient.IGPService().accountAlbumUpload(body, fileBody)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RequestCallback<ResponseForIGP<AccountAlbumData.Result>>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    accountImagesUI.showLoading(true);
                                }

                                @Override
                                public void onResponse(ResponseForIGP<AccountAlbumData.Result> response) {
                                    super.onResponse(response);
                                    if (response.isSuccess()) {
                                        // The screen receives only the single uploaded Result
                                        // together with the server's info text. The album list is
                                        // not reloaded.
                                        accountImagesUI.onAccountAlbumUpload(response.getData());
                                        accountImagesUI.showAlert(response.getInfo());
                                    } else {
                                        onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                    }

                                }

                                @Override
                                public void onFailure(ResponseError error) {
                                    super.onFailure(error);
                                    accountImagesUI.onResponseError(error);
                                    accountImagesUI.showAlert(error.getMessage());
                                    accountImagesUI.showLoading(false);

                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    accountImagesUI.showLoading(false);
                                }
                            });

                }


            }

            @Override
            public void postAccountWishlist() {
                final AppUI finalUi = findUi(getId(ui));
                // Reads the wishlist with the fixed paging strings "100" and "1". The screen is
                // resolved once and reused in every step below.
                mRestApiClient.IGPService().accountWishlist(AppHelper.getAppLanguage(), AppHelper.getAccountToken(), "100", "1")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RequestCallback<ResponseForIGP<WishListData>>() {
                            @Override
                            public void onStart() {
                                super.onStart();

                                if (finalUi instanceof AccountFavoritesUI) {
                                    ((AccountFavoritesUI) finalUi).showLoading(true);
                                }

                            }

                            @Override
                            public void onResponse(ResponseForIGP<WishListData> response) {
                                super.onResponse(response);
                                // A reply reaching a screen that is no longer an
                                // AccountFavoritesUI is ignored completely, even a failed one,
                                // because the isSuccess check sits inside this type check.
                                if (finalUi instanceof AccountFavoritesUI) {
                                    // On success the spinner is hidden before onLoadProducts. On a
                                    // rejection onFailure shows the error and message, and
                                    // onCompleted hides the spinner.
                                    if (response.isSuccess()) {
                                        ((AccountFavoritesUI) finalUi).showLoading(false);
                                        ((AccountFavoritesUI) finalUi).onLoadProducts(response.getData());
                                    } else {
                                        onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                    }


                                }
                            }

                            @Override
                            public void onFailure(ResponseError error) {
                                super.onFailure(error);
                                if (finalUi instanceof AccountFavoritesUI) {
                                    ((AccountFavoritesUI) finalUi).onResponseError(error);
                                    ((AccountFavoritesUI) finalUi).showAlert(error.getMessage());
                                }
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                if (finalUi instanceof AccountFavoritesUI) {
                                    ((AccountFavoritesUI) finalUi).showLoading(false);
                                }
                            }
                        });

            }

            @Override
            public void postAccountAlbum() {
                final AppUI finalUi = findUi(getId(ui));
                // Reads the album with the fixed paging strings "100" and "1". Like the wishlist,
                // it resolves the screen once before sending.
                mRestApiClient.IGPService().accountAlbum(AppHelper.getAppLanguage(), AppHelper.getAccountToken(), "100", "1")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RequestCallback<ResponseForIGP<AccountAlbumData>>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                if (finalUi instanceof AccountImagesUI) {
                                    ((AccountImagesUI) finalUi).showLoading(true);
                                }
                            }

                            @Override
                            public void onResponse(ResponseForIGP<AccountAlbumData> response) {
                                super.onResponse(response);
                                // As with the wishlist, the success test only runs while the
                                // screen is still an AccountImagesUI. Any other target ignores the
                                // reply.
                                if (finalUi instanceof AccountImagesUI) {
                                    if (response.isSuccess()) {
                                        ((AccountImagesUI) finalUi).onLoadImages(response.getData());
                                    } else {
                                        onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                    }


                                }
                            }

                            @Override
                            public void onFailure(ResponseError error) {
                                super.onFailure(error);
                                if (finalUi instanceof AccountImagesUI) {
                                    ((AccountImagesUI) finalUi).onResponseError(error);
                                    ((AccountImagesUI) finalUi).showAlert(error.getMessage());

                                }
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                if (finalUi instanceof AccountImagesUI) {
                                    ((AccountImagesUI) finalUi).showLoading(false);
                                }

                            }
                        });


            }

            @Override
            public void postAccountOrder() {
                final AppUI finalUi = findUi(getId(ui));
                if (finalUi instanceof AccountOrderHistoryUI) {

                    final AccountOrderHistoryUI orderHistoryUI = (AccountOrderHistoryUI) finalUi;
                    // Filters by the status string the history screen supplies. The argument just
                    // before it is passed as null, and paging is fixed to "100" and "1".
                    mRestApiClient.IGPService().accountOrder(AppHelper.getAppLanguage(), AppHelper.getAccountToken(), "100", "1",null,orderHistoryUI.getStatus())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RequestCallback<ResponseForIGP<OrderListData>>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    if (finalUi instanceof AccountOrderHistoryUI) {
                                        orderHistoryUI.showLoading(true);
                                    }
                                }

                                @Override
                                public void onResponse(ResponseForIGP<OrderListData> response) {
                                    super.onResponse(response);
                                    if (response.isSuccess()) {
                                        if (finalUi instanceof AccountOrderHistoryUI) {
                                            orderHistoryUI.onLoadOrderHistory(response.getData());
                                        }
                                    } else{
                                        // A rejection is raised through onFailure only when the
                                        // reply's data reports a non-zero total. For example, a
                                        // failed reply with total 0 shows no error at all, while
                                        // one with total 5 reaches onResponseError and an alert.
                                        if (response.getData().getTotal()!=0) {
                                            onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(ResponseError error) {
                                    super.onFailure(error);
                                    if (finalUi instanceof AccountOrderHistoryUI) {
                                        orderHistoryUI.onResponseError(error);
                                        orderHistoryUI.showAlert(error.getMessage());
                                    }
                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    if (finalUi instanceof AccountOrderHistoryUI) {
                                        orderHistoryUI.showLoading(false);
                                    }

                                }
                            });

                }


            }

            @Override
            public void postAccountSampleList() {
                final AppUI finalUi = findUi(getId(ui));
                // Uses the cart endpoint rather than a separate sample endpoint. It passes "1" as
                // the third argument where postCheckoutCart passes an empty string, and both read
                // the reply as SampleListData.
                mRestApiClient.IGPService().checkoutCart(AppHelper.getAppLanguage(), AppHelper.getAccountToken(), "1")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RequestCallback<ResponseForIGP<SampleListData>>() {
                            @Override
                            public void onStart() {
                                super.onStart();

                                if (finalUi instanceof AccountSampleListUI) {
                                    ((AccountSampleListUI) finalUi).showLoading(true);
                                }
                            }

                            @Override
                            public void onResponse(ResponseForIGP<SampleListData> response) {
                                super.onResponse(response);
                                if (response.isSuccess()) {
                                    if (finalUi instanceof AccountSampleListUI) {
                                        ((AccountSampleListUI) finalUi).onLoadSampleList(response.getData());

                                    }
                                } else {
                                    onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                }
                            }

                            @Override
                            public void onFailure(ResponseError error) {
                                super.onFailure(error);
                                if (finalUi instanceof AccountSampleListUI) {
                                    ((AccountSampleListUI) finalUi).showLoading(false);
                                    ((AccountSampleListUI) finalUi).onResponseError(error);
                                    ((AccountSampleListUI) finalUi).showAlert(error.getMessage());
                                }
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                if (finalUi instanceof AccountSampleListUI) {
                                    ((AccountSampleListUI)finalUi).showLoading(false);
                                }
                            }
                        });
            }

            @Override
            public void nextPage() {

            }

            @Override
            public void showAppDrawerLayout() {
                // Broadcast to every registered MainUi, not only the calling screen. So the drawer
                // opens on whichever main screen is attached.
                for (AppUI appUI : getUis()) {
                    if (appUI instanceof MainUi) {
                        ((MainUi) appUI).onShowDrawerLayout();

                    }
                }
            }

            @Override
            public void loadIGPExCreateCategory() {
                final AppUI finalUi = findUi(getId(ui));
                // Category data needs only the app language; no account token is sent.
                mRestApiClient.IGPService().createCategory(AppHelper.getAppLanguage())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RequestCallback<ResponseForIGP<ArrayList<Category>>>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                if (finalUi instanceof MenuListUi) {
                                    ((MenuListUi) finalUi).showLoading(true);

                                }
                            }

                            @Override
                            public void onResponse(ResponseForIGP<ArrayList<Category>> response) {
                                super.onResponse(response);
                                // A successful list goes to a MenuListUi only. Any other calling
                                // screen gets no data, though a rejection still goes through
                                // onFailure.
                                if (response.isSuccess()) {

                                    if (finalUi instanceof MenuListUi) {
                                        ((MenuListUi) finalUi).onLoadCreateCategory(response.getData());

                                    }

                                } else {
                                    onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                }
                            }

                            @Override
                            public void onFailure(ResponseError error) {
                                super.onFailure(error);
                                if (finalUi instanceof MenuListUi) {
                                    ((MenuListUi) finalUi).onResponseError(error);
                                    ((MenuListUi) finalUi).showAlert(error.getMessage());

                                }

                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                if (finalUi instanceof MenuListUi) {
                                    ((MenuListUi) finalUi).showLoading(false);

                                }
                            }
                        });
            }

            @Override
            public void loadIndexHome() {
                final AppUI finalUi = findUi(getId(ui));
                // No onStart or onCompleted override here, so no spinner is driven for the home
                // load. Only data and errors reach the screen.
                mRestApiClient.IGPService().indexHome(AppHelper.getAppLanguage(), AppHelper.getAccountToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RequestCallback<ResponseForIGP<IndexHomeData>>() {

                            @Override
                            public void onResponse(ResponseForIGP<IndexHomeData> response) {
                                super.onResponse(response);

                                // isSuccess is not checked: a reply with null data is dropped
                                // silently, and any non-null data is treated as the home page.
                                if (response.getData() == null) return;

                                if (finalUi instanceof IndexUi) {

                                    // An empty or missing token leaves the stored index token as
                                    // it was. A non-empty one is handed to AppHelper.setIndexToken
                                    // before onLoadIndexHome, so the screen is called after the
                                    // token is set.
                                    if (!TextUtils.isEmpty(response.getData().getToken())) {
                                        AppHelper.setIndexToken(response.getData().getToken());
                                    }

                                    ((IndexUi) finalUi).onLoadIndexHome(response.getData());
                                }
                            }

                            @Override
                            public void onFailure(ResponseError error) {
                                super.onFailure(error);
                                ((IndexUi) finalUi).onResponseError(error);
                            }
                        });
            }

            @Override
            public void loadIGPExProductCategory() {
                final AppUI finalUi = findUi(getId(ui));
                if (finalUi instanceof ProductCategoryUi) {
                    final ProductCategoryUi productCategoryUi = (ProductCategoryUi) finalUi;
                    // All ten filter and paging values are read from the screen when this runs.
                    // The screen must update them, for example the next page string, before
                    // calling.
                    String keyWord = productCategoryUi.getKeyWord();
                    String path = productCategoryUi.getPath();
                    String page = productCategoryUi.getPage();
                    String pagesize = productCategoryUi.getPageSize();
                    String singleColor = productCategoryUi.getSingleColor();
                    String moq = productCategoryUi.getMoq();
                    String produce = productCategoryUi.getProduce();
                    String budget = productCategoryUi.getBudget();
                    String currency = productCategoryUi.getCurrency();
                    String sort = productCategoryUi.getSort();
                    mRestApiClient.IGPService().productCategory(AppHelper.getAppLanguage(), AppHelper.getAccountToken(),
                            keyWord, path, page, pagesize,
                            singleColor, moq, produce, budget, currency, sort)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RequestCallback<ResponseForIGP<ProductCategoryListData>>() {

                                @Override
                                public void onResponse(ResponseForIGP<ProductCategoryListData> response) {
                                    super.onResponse(response);
                                    // isSuccess is not checked. The product list and the whole
                                    // data object are both passed to the screen, so it can also
                                    // read paging information.
                                    List<Product> products = response.getData().getProducts();
                                    productCategoryUi.onLoadProductCategory(products, response.getData());
                                }

                                @Override
                                public void onFailure(ResponseError error) {
                                    super.onFailure(error);
                                    productCategoryUi.onResponseError(error);
                                }
                            });
                }
            }

            @Override
            public void showCartNum(int num) {
                // The loop variable ui hides the ui captured from createUiCallbacks. Inside this
                // loop ui means each registered screen, and every IgpExpressHomeUi gets the count.
                for (AppUI ui : getUis()) {
                    if (ui instanceof IgpExpressHomeUi) {
                        ((IgpExpressHomeUi) ui).showCartNum(num);


                    }
                }


            }

            @Override
            public void actionShowHomeTab(int position) {
                // Sent to every registered IgpExpressHomeUi, not just the caller. Position is
                // passed through unchanged.
                for (AppUI ui : getUis()) {
                    if (ui instanceof IgpExpressHomeUi) {
                        ((IgpExpressHomeUi) ui).showMainTab(position);
                    }
                }
            }

            @Override
            public void postForgotten() {
                AppUI appUI = findUi(getId(ui));
                if (appUI instanceof ForgotUI) {
                    final ForgotUI forgotUI = (ForgotUI) appUI;
                    // Needs only the email from the form and the app language; no account token is
                    // sent.
                    mRestApiClient.IGPService().accountForgotten(AppHelper.getAppLanguage(), forgotUI.getEmail())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RequestCallback<ResponseForIGP>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    forgotUI.showLoading(true);
                                }

                                @Override
                                public void onResponse(ResponseForIGP response) {
                                    super.onResponse(response);
                                    if (response.isSuccess()) {
                                        // On success the screen gets onForgotUISuccess before the
                                        // server's info text is shown as an alert.
                                        forgotUI.onForgotUISuccess();
                                        forgotUI.showAlert(response.getInfo());
                                    } else {
                                        onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                    }
                                }

                                @Override
                                public void onFailure(ResponseError error) {
                                    super.onFailure(error);
                                    forgotUI.showLoading(false);
                                    forgotUI.onResponseError(error);
                                    forgotUI.showAlert(error.getMessage());
                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    forgotUI.showLoading(false);
                                }
                            });
                }
            }

            @Override
            public void postAccountEdit() {
                AppUI appUI = findUi(getId(ui));
                if (appUI instanceof AccountEditUI) {
                    final AccountEditUI accountEditUI = (AccountEditUI) appUI;
                    Account account = accountEditUI.getAccount();

                    // Each profile field is passed through TextUtils.isEmpty, which is true for
                    // both null and "", so an empty field is sent as null. For example, a blank
                    // telephone reaches accountEdit as null while a filled username is passed as
                    // typed.
                    mRestApiClient.IGPService().accountEdit(AppHelper.getAppLanguage(),
                            AppHelper.getAccountToken(),
                            TextUtils.isEmpty(account.getUsername()) ? null : account.getUsername(),
                            TextUtils.isEmpty(account.getFirstname()) ? null : account.getFirstname(),
                            TextUtils.isEmpty(account.getLastname()) ? null : account.getLastname(),
                            TextUtils.isEmpty(account.getDefaultlanguage()) ? null : account.getDefaultlanguage(),
                            TextUtils.isEmpty(account.getDefaultcurrency()) ? null : account.getDefaultcurrency(),
                            TextUtils.isEmpty(account.getTelephone()) ? null : account.getTelephone())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RequestCallback<ResponseForIGP<Account>>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    accountEditUI.showLoading(true);
                                }

                                @Override
                                public void onResponse(ResponseForIGP<Account> response) {
                                    super.onResponse(response);
                                    // The Account returned by the server replaces the stored one
                                    // before the account broadcast. Then the screen gets onSuccess
                                    // and the info text.
                                    if (response.isSuccess()) {
                                        // Update User Info
                                        AppHelper.saveAccount(response.getData());
                                        postAccountEvent();
                                        accountEditUI.onSuccess();
                                        accountEditUI.showAlert(response.getInfo());
                                    } else {
                                        onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                    }
                                }

                                @Override
                                public void onFailure(ResponseError error) {
                                    super.onFailure(error);
                                    accountEditUI.showLoading(false);
                                    accountEditUI.onResponseError(error);
                                    accountEditUI.showAlert(error.getMessage());
                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    accountEditUI.showLoading(false);
                                }
                            });
                }
            }

            @Override
            public void postAccountPassword() {
                AppUI appUI = findUi(getId(ui));
                if (appUI instanceof AccountEditUI) {
                    final AccountEditUI accountEditUI = (AccountEditUI) appUI;
                    // Sends the old and new password read from AccountEditUI. The stored account
                    // is left alone and no account broadcast follows, unlike postAccountEdit.
                    mRestApiClient.IGPService().accountPassword(AppHelper.getAppLanguage(),
                            AppHelper.getAccountToken(),
                            accountEditUI.getPasswordBefore(),
                            accountEditUI.getPassword())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RequestCallback<ResponseForIGP>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    accountEditUI.showLoading(true);
                                }

                                @Override
                                public void onResponse(ResponseForIGP response) {
                                    super.onResponse(response);
                                    if (response.isSuccess()) {
                                        accountEditUI.onSuccess();
                                        accountEditUI.showAlert(response.getInfo());
                                    } else {
                                        onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                    }
                                }

                                @Override
                                public void onFailure(ResponseError error) {
                                    super.onFailure(error);
                                    accountEditUI.showLoading(false);
                                    accountEditUI.onResponseError(error);
                                    accountEditUI.showAlert(error.getMessage());
                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    accountEditUI.showLoading(false);
                                }
                            });
                }
            }

            @Override
            public void postAccountAddress() {
                AppUI appUI = findUi(getId(ui));
                if (appUI instanceof AccountAddressListUI) {
                    final AccountAddressListUI accountAddressListUI = (AccountAddressListUI) appUI;
                    mRestApiClient.IGPService().accountAddress(AppHelper.getAppLanguage(),
                            AppHelper.getAccountToken())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RequestCallback<ResponseForIGP<AddressData>>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    accountAddressListUI.showLoading(true);
                                }

                                @Override
                                public void onResponse(ResponseForIGP<AddressData> response) {
                                    super.onResponse(response);
                                    if (response.isSuccess()) {
                                        // Only the address list inside the reply reaches the
                                        // screen; the rest of AddressData is not passed on.
                                        List<Address> addresses = response.getData().getAddresses();
                                        accountAddressListUI.onLoadAddress(addresses);
                                    } else {
                                        onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                    }
                                }

                                @Override
                                public void onFailure(ResponseError error) {
                                    super.onFailure(error);
                                    accountAddressListUI.showLoading(false);
                                    accountAddressListUI.onResponseError(error);
                                    accountAddressListUI.showAlert(error.getMessage());
                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    accountAddressListUI.showLoading(false);
                                }
                            });
                }
            }

            @Override
            public void postAccountAddressAdd() {
                AppUI appUI = findUi(getId(ui));
                if (appUI instanceof AccountAddressCreateUpdateUI) {
                    final AccountAddressCreateUpdateUI addressUI = (AccountAddressCreateUpdateUI) appUI;
                    Address address = addressUI.getAddress();
                    // A null address from the form means no request and no message.
                    if (address != null) {
                        // Fields are sent in the order the service method takes them. The default
                        // flag goes through String.valueOf, so whatever getIs_default returns is
                        // sent as its string form.
                        mRestApiClient.IGPService().accountAddressAdd(AppHelper.getAppLanguage(),
                                AppHelper.getAccountToken(),
                                address.getFirstname(),
                                address.getPhone(),
                                address.getCompany(),
                                address.getCity(),
                                address.getAddress_1(),
                                address.getAddress_2(),
                                address.getPostcode(),
                                address.getCountry_id(),
                                address.getZone_id(),
                                String.valueOf(address.getIs_default()))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new RequestCallback<ResponseForIGP>() {
                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                        addressUI.showLoading(true);
                                    }

                                    @Override
                                    public void onResponse(ResponseForIGP response) {
                                        super.onResponse(response);
                                        if (response.isSuccess()) {
                                            addressUI.onSuccess();
                                            addressUI.showAlert(response.getInfo());

                                            // The account broadcast runs after the screen's own
                                            // onSuccess and alert. So every screen's
                                            // onAppAccountUpdate is called once the address has
                                            // been added.
                                            postAccountEvent();
                                        } else {
                                            onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                        }
                                    }

                                    @Override
                                    public void onFailure(ResponseError error) {
                                        super.onFailure(error);
                                        addressUI.showLoading(false);
                                        addressUI.onResponseError(error);
                                        addressUI.showAlert(error.getMessage());
                                    }

                                    @Override
                                    public void onCompleted() {
                                        super.onCompleted();
                                        addressUI.showLoading(false);
                                    }
                                });
                    }
                }
            }

            @Override
            public void postAccountAddressEdit() {
                AppUI appUI = findUi(getId(ui));
                if (appUI instanceof AccountAddressCreateUpdateUI) {
                    final AccountAddressCreateUpdateUI addressUI = (AccountAddressCreateUpdateUI) appUI;
                    Address address = addressUI.getAddress();
                    if (address != null) {
                        // The row to change is identified by getAddress_id. The remaining values
                        // come from the same Address object the form returns.
                        mRestApiClient.IGPService().accountAddressEdit(AppHelper.getAppLanguage(),
                                AppHelper.getAccountToken(),
                                address.getAddress_id(),
                                address.getFirstname(),
                                address.getPhone(),
                                address.getCompany(),
                                address.getCity(),
                                address.getAddress_1(),
                                address.getPostcode(),
                                address.getCountry_id(),
                                address.getZone_id(),
                                String.valueOf(address.getIs_default()))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new RequestCallback<ResponseForIGP>() {
                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                        addressUI.showLoading(true);
                                    }

                                    @Override
                                    public void onResponse(ResponseForIGP response) {
                                        super.onResponse(response);
                                        if (response.isSuccess()) {
                                            addressUI.onSuccess();
                                            addressUI.showAlert(response.getInfo());

                                            // As with adding, a successful edit ends with the
                                            // account broadcast to every registered screen.
                                            postAccountEvent();
                                        } else {
                                            onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                        }
                                    }

                                    @Override
                                    public void onFailure(ResponseError error) {
                                        super.onFailure(error);
                                        addressUI.showLoading(false);
                                        addressUI.onResponseError(error);
                                        addressUI.showAlert(error.getMessage());
                                    }

                                    @Override
                                    public void onCompleted() {
                                        super.onCompleted();
                                        addressUI.showLoading(false);
                                    }
                                });
                    }
                }
            }

            @Override
            public void postAccountAddressDelete() {
                AppUI appUI = findUi(getId(ui));
                if (appUI instanceof AccountAddressListUI) {
                    final AccountAddressListUI accountAddressListUI = (AccountAddressListUI) appUI;
                    // The list screen's getAddress supplies the row to delete. A null result sends
                    // nothing.
                    Address address = accountAddressListUI.getAddress();
                    if (address != null) {
                        mRestApiClient.IGPService().accountAddressDelete(AppHelper.getAppLanguage(),
                                AppHelper.getAccountToken(),
                                address.getAddress_id())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new RequestCallback<ResponseForIGP>() {
                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                        accountAddressListUI.showLoading(true);
                                    }

                                    @Override
                                    public void onResponse(ResponseForIGP response) {
                                        super.onResponse(response);
                                        if (response.isSuccess()) {
                                            accountAddressListUI.showAlert(response.getInfo());
                                            // The list is not reloaded from here. After the alert,
                                            // the account broadcast is what reaches the registered
                                            // screens.
                                            postAccountEvent();
                                        } else {
                                            onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                        }
                                    }

                                    @Override
                                    public void onFailure(ResponseError error) {
                                        super.onFailure(error);
                                        accountAddressListUI.showLoading(false);
                                        accountAddressListUI.onResponseError(error);
                                        accountAddressListUI.showAlert(error.getMessage());
                                    }

                                    @Override
                                    public void onCompleted() {
                                        super.onCompleted();
                                        accountAddressListUI.showLoading(false);
                                    }
                                });
                    }
                }
            }

            @Override
            public void postAccountOrderInfo() {
                AppUI appUI = findUi(getId(ui));
                if (appUI instanceof OrderDetailUI) {

                    final OrderDetailUI orderDetailUI = (OrderDetailUI) appUI;
                    // Loads one order by the id the detail screen holds.
                    mRestApiClient.IGPService().accountOrderInfo(AppHelper.getAppLanguage(),
                            AppHelper.getAccountToken(),
                            orderDetailUI.getOrderId()
                    )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RequestCallback<ResponseForIGP<OrderDetailData>>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    orderDetailUI.showLoading(true);

                                }

                                @Override
                                public void onResponse(ResponseForIGP<OrderDetailData> response) {
                                    super.onResponse(response);
                                    if (response.isSuccess()) {
                                        orderDetailUI.onLoadOrderDetail(response.getData());
                                    } else {
                                        onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                    }

                                }

                                @Override
                                public void onFailure(ResponseError error) {
                                    super.onFailure(error);
                                    // On failure the spinner is left for onCompleted to hide; this
                                    // method only reports the error.
                                    orderDetailUI.onResponseError(error);
                                    orderDetailUI.showAlert(error.getMessage());
                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    orderDetailUI.showLoading(false);
                                }
                            });
                }

            }

            @Override
            public void postAccountAlbumDelete() {
                AppUI appUI = findUi(getId(ui));
                if (appUI instanceof AccountImagesUI) {

                    final AccountImagesUI accountImagesUI = (AccountImagesUI) appUI;
                    // Sends the album id of the Result the screen currently holds. getResult must
                    // return one when this callback is made.
                    mRestApiClient.IGPService().accountAlbumDelete(AppHelper.getAppLanguage(),
                            AppHelper.getAccountToken(),
                            accountImagesUI.getResult().getAlbum_id()
                    )

                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RequestCallback<ResponseForIGP<IndexHomeData>>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    accountImagesUI.showLoading(true);
                                }

                                @Override
                                public void onResponse(ResponseForIGP<IndexHomeData> response) {
                                    super.onResponse(response);
                                    if (response.isSuccess()) {
                                        // Reloading goes through postAccountAlbum, which resolves
                                        // the screen from the same captured ui. The refreshed
                                        // images therefore land on this AccountImagesUI before the
                                        // info text is shown.
                                        postAccountAlbum();
                                        accountImagesUI.showAlert(response.getInfo());
                                    } else {
                                        onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                    }
                                }

                                @Override
                                public void onFailure(ResponseError error) {
                                    super.onFailure(error);
                                    accountImagesUI.onResponseError(error);
                                    accountImagesUI.showAlert(error.getMessage());
                                    accountImagesUI.showLoading(false);

                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    accountImagesUI.showLoading(false);
                                }
                            });
                }
            }

            @Override
            public void postAccountMyDesignDelete() {
                AppUI appUI = findUi(getId(ui));
                if (appUI instanceof AccountDesignUI) {

                    final AccountDesignUI accountDesignUI = (AccountDesignUI) appUI;
                    // Sends the long id of the design bean the screen currently holds. The reply
                    // is typed as IndexHomeData, but only its success flag and info text are used.
                    mRestApiClient.IGPService().accountMydesignDelete(AppHelper.getAppLanguage(),
                            AppHelper.getAccountToken(),
                            accountDesignUI.getProductsBean().getLong_id()
                    )

                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RequestCallback<ResponseForIGP<IndexHomeData>>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    accountDesignUI.showLoading(true);
                                }

                                @Override
                                public void onResponse(ResponseForIGP<IndexHomeData> response) {
                                    super.onResponse(response);
                                    if (response.isSuccess()) {
                                        // A successful delete reloads the design list through
                                        // postAccountMydesign, which reaches the same screen
                                        // again.
                                        postAccountMydesign();
                                        accountDesignUI.showAlert(response.getInfo());
                                    } else {
                                        onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                    }
                                }

                                @Override
                                public void onFailure(ResponseError error) {
                                    super.onFailure(error);
                                    accountDesignUI.onResponseError(error);
                                    accountDesignUI.showAlert(error.getMessage());
                                    accountDesignUI.showLoading(false);

                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    accountDesignUI.showLoading(false);
                                }
                            });
                }
            }

            @Override
            public void postAccountWishlistDelete() {
                AppUI appUI = findUi(getId(ui));
                if (appUI instanceof AccountFavoritesUI) {

                    final AccountFavoritesUI accountFavoritesUI = (AccountFavoritesUI) appUI;
                    // Sends the wish id of the product the favorites screen holds.
                    mRestApiClient.IGPService().accountWishlistDelete(AppHelper.getAppLanguage(),
                            AppHelper.getAccountToken(),
                            accountFavoritesUI.getProduct().getWish_id()
                    )

                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RequestCallback<ResponseForIGP<IndexHomeData>>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    accountFavoritesUI.showLoading(true);
                                }

                                @Override
                                public void onResponse(ResponseForIGP<IndexHomeData> response) {
                                    super.onResponse(response);
                                    if (response.isSuccess()) {
                                        // On success the wishlist is reloaded and no alert is
                                        // shown. The refreshed list itself is the only feedback.
                                        postAccountWishlist();
                                    } else {
                                        onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                    }
                                }

                                @Override
                                public void onFailure(ResponseError error) {
                                    super.onFailure(error);
                                    accountFavoritesUI.onResponseError(error);
                                    accountFavoritesUI.showAlert(error.getMessage());
                                    accountFavoritesUI.showLoading(false);

                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    accountFavoritesUI.showLoading(false);
                                }
                            });
                }
            }

            @Override
            public void postAccountOrderStatusList() {
                final AppUI appUI = findUi(getId(ui));
                // The status list needs language and token only. The screen is resolved once and
                // checked at every step.
                mRestApiClient.IGPService().accountOrderStatusList(AppHelper.getAppLanguage(), AppHelper.getAccountToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RequestCallback<ResponseForIGP<OrderStatusData>>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                if (appUI instanceof ListOrderHistoryTabVpFmUI) {
                                    ((ListOrderHistoryTabVpFmUI) appUI).showLoading(true);
                                }
                            }

                            @Override
                            public void onResponse(ResponseForIGP<OrderStatusData> response) {
                                super.onResponse(response);
                                if (response.isSuccess()) {
                                    // Only the statuses inside OrderStatusData are passed to the
                                    // tab screen.
                                    if (appUI instanceof ListOrderHistoryTabVpFmUI) {
                                        ((ListOrderHistoryTabVpFmUI) appUI).onLoadStatus(response.getData().getStatuses());
                                    }
                                } else {
                                    onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                }
                            }

                            @Override
                            public void onFailure(ResponseError error) {
                                super.onFailure(error);
                                if (appUI instanceof ListOrderHistoryTabVpFmUI) {
                                    ((ListOrderHistoryTabVpFmUI) appUI).onResponseError(error);
                                    ((ListOrderHistoryTabVpFmUI) appUI).showLoading(false);
                                }
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                if (appUI instanceof ListOrderHistoryTabVpFmUI) {
                                    ((ListOrderHistoryTabVpFmUI) appUI).showLoading(false);
                                }
                            }
                        });


            }

            @Override
            public void postCreateProduct() {
                AppUI appUI = findUi(getId(ui));
                if (appUI instanceof ProductDetailUI) {
                    final ProductDetailUI productDetailUI = (ProductDetailUI) appUI;
                    // The product is fetched by the SKU the detail screen reports.
                    mRestApiClient.IGPService().createProduct(AppHelper.getAppLanguage(),AppHelper.getAccountToken(),
                            productDetailUI.getSku())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RequestCallback<ResponseForIGP<ProductDetailData>>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    productDetailUI.showLoading(true);
                                }

                                @Override
                                public void onResponse(ResponseForIGP<ProductDetailData> response) {
                                    super.onResponse(response);
                                    if (response.isSuccess()) {
                                        productDetailUI.onLoadProduct(response.getData());

                                       // After the product loads, every registered
                                       // ProductDetailUI, not only this one, is given the cached
                                       // cartNum. For example, a cached value of 3 gives
                                       // onCart("3", true), and 0 gives onCart("0", false).
                                       for (AppUI ui : getUis()){
                                           if (ui instanceof ProductDetailUI){
                                               ((ProductDetailUI) ui).onCart(String.valueOf(cartNum),cartNum != 0);
                                           }
                                       }

                                    } else {
                                        onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                    }
                                }

                                @Override
                                public void onFailure(ResponseError error) {
                                    super.onFailure(error);
                                    productDetailUI.onResponseError(error);
                                    productDetailUI.showAlert(error.getMessage());
                                    productDetailUI.showLoading(false);
                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    productDetailUI.showLoading(false);
                                }
                            });
                }
            }

            @Override
            public void postCheckoutCart() {

                final AppUI appUI = findUi(getId(ui));

                // Full cart load: the third argument is an empty string, where
                // postAccountSampleList sends "1" to the same endpoint.
                mRestApiClient.IGPService().checkoutCart(
                        AppHelper.getAppLanguage(),
                        AppHelper.getAccountToken(), "")
                        .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new RequestCallback<ResponseForIGP<SampleListData>>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                if (appUI instanceof IgpExpressShoppingCartUi) {
                                }
                            }

                            @Override
                            public void onResponse(ResponseForIGP<SampleListData> response) {
                                super.onResponse(response);

                                if (response.isSuccess()) {

                                    // The cart quantity is cached before any screen is updated.
                                    // Later product loads in postCreateProduct then show the same
                                    // number.
                                    cartNum = response.getData().getQuantity();
                                    if (appUI instanceof IgpExpressShoppingCartUi) {
                                        ((IgpExpressShoppingCartUi) appUI).onCartLoad(response.getData());
                                    }
                                    // Every home screen and every product detail screen receives
                                    // the new count, not only the caller. For example, a quantity
                                    // of 2 gives showCartNum(2) and onCart("2", true).
                                    for (AppUI ui : getUis()) {
                                        if (ui instanceof IgpExpressHomeUi) {
                                            ((IgpExpressHomeUi) ui).showCartNum(response.getData().getQuantity());
                                        }
                                        if (ui instanceof ProductDetailUI){
                                            ((ProductDetailUI) ui).onCart(String.valueOf(cartNum),cartNum != 0);
                                        }
                                    }
                                } else {
                                    onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                }
                            }

                            @Override
                            public void onFailure(ResponseError error) {
                                super.onFailure(error);
                                if (appUI instanceof IgpExpressShoppingCartUi) {
                                    ((IgpExpressShoppingCartUi) appUI).showLoading(false);
                                    ((IgpExpressShoppingCartUi) appUI).onResponseError(error);
                                    ((IgpExpressShoppingCartUi) appUI).showAlert(error.getMessage());
                                }
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                if (appUI instanceof IgpExpressShoppingCartUi) {
                                    ((IgpExpressShoppingCartUi) appUI).showLoading(false);
                                }
                            }
                        });
            }

            @Override
            public void postCheckoutCartChangeQuantity() {
                AppUI appUI = findUi(getId(ui));
                if (appUI instanceof IgpExpressShoppingCartUi) {
                    final IgpExpressShoppingCartUi igpExpressShoppingCartUi = (IgpExpressShoppingCartUi) appUI;
                    // The product id and the quantity are both read from the cart screen when the
                    // request is built, and handed back with its reply.
                    final String kShopProductId = igpExpressShoppingCartUi.getKShopProductId();
                    final String quantity = igpExpressShoppingCartUi.getQuantity();
                    mRestApiClient.IGPService().checkoutCartChangeQuantity(AppHelper.getAppLanguage(),
                            AppHelper.getAccountToken(),
                            kShopProductId,
                            quantity)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RequestCallback<ResponseForIGP<ChangeQuantityData>>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    igpExpressShoppingCartUi.showLoading(true);
                                }

                                @Override
                                public void onResponse(ResponseForIGP<ChangeQuantityData> response) {
                                    super.onResponse(response);
                                    if (response.isSuccess()) {
                                        igpExpressShoppingCartUi.onCheckoutCartChangeQuantity(kShopProductId, quantity, response.getData());
                                    } else {
                                        onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                    }
                                }

                                @Override
                                public void onFailure(ResponseError error) {
                                    super.onFailure(error);
                                    // Unlike most callbacks in this controller, this onFailure
                                    // leaves hiding the spinner to onCompleted.
                                    igpExpressShoppingCartUi.onResponseError(error);
                                    igpExpressShoppingCartUi.showAlert(error.getMessage());

                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    igpExpressShoppingCartUi.showLoading(false);

                                }
                            });
                }
            }

            @Override
            public void postCheckoutCheckout() {
                AppUI appUI = findUi(getId(ui));
                if (appUI instanceof CheckoutConfirmUI) {

                    final CheckoutConfirmUI checkoutConfirmUI = (CheckoutConfirmUI) appUI;
                    // Payment method, comment, getEquType and the sample flag come from the
                    // confirm screen. The app's version name from AppUtils is sent along with
                    // them.
                    mRestApiClient.IGPService().checkoutCheckout(
                            AppHelper.getAppLanguage(),
                            AppHelper.getAccountToken(),
                            checkoutConfirmUI.getPaymentMethod(),
                            checkoutConfirmUI.getComment(),
                            checkoutConfirmUI.getEquType(),
                            AppUtils.getAppVersionName(),
                            checkoutConfirmUI.getSample()
                    )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RequestCallback<ResponseForIGP<CheckOutCheckOutData>>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    checkoutConfirmUI.showLoading(true);
                                }

                                @Override
                                public void onResponse(ResponseForIGP<CheckOutCheckOutData> response) {
                                    super.onResponse(response);
                                    if (response.isSuccess()) {
                                        // The created checkout data goes straight to the confirm
                                        // screen. Payment steps such as the Stripe or PayPal
                                        // callbacks are started separately by the screen.
                                        checkoutConfirmUI.onCheckoutCheckout(response.getData());
                                    } else {
                                        onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                    }
                                }

                                @Override
                                public void onFailure(ResponseError error) {
                                    super.onFailure(error);
                                    checkoutConfirmUI.onResponseError(error);
                                    checkoutConfirmUI.showAlert(error.getMessage());
                                    checkoutConfirmUI.showLoading(false);
                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    checkoutConfirmUI.showLoading(false);
                                }
                            });
                }
            }

            @Override
            public void postCheckoutCheckoutStripeCallback() {
                AppUI appUI = findUi(getId(ui));
                if (appUI instanceof PayUI) {
                    final PayUI checkoutConfirmUI = (PayUI) appUI;
                    // Either a CheckoutConfirmUI or an OrderDetailUI can drive this, since both
                    // extend PayUI. The Stripe token and order id are read from that screen.
                    mRestApiClient.IGPService().checkoutCheckoutStripeCallback(AppHelper.getAppLanguage(),
                            AppHelper.getAccountToken(),
                            checkoutConfirmUI.getStripeToken(),
                            checkoutConfirmUI.getOrderId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RequestCallback<ResponseForIGP>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    checkoutConfirmUI.showLoading(true);
                                }

                                @Override
                                public void onResponse(ResponseForIGP response) {
                                    super.onResponse(response);
                                    super.onResponse(response);
                                    if (response.isSuccess()) {
                                        // Success carries no data to the screen;
                                        // onCheckoutCheckoutStripeCallback is only a signal.
                                        checkoutConfirmUI.onCheckoutCheckoutStripeCallback();
                                    } else {
                                        onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                    }
                                }

                                @Override
                                public void onFailure(ResponseError error) {
                                    super.onFailure(error);
                                    checkoutConfirmUI.onResponseError(error);
                                    checkoutConfirmUI.showAlert(error.getMessage());
                                    checkoutConfirmUI.showLoading(false);

                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    checkoutConfirmUI.showLoading(false);
                                }
                            });
                }
            }

            @Override
            public void postCheckoutPayment() {
                AppUI appUI = findUi(getId(ui));
                if (appUI instanceof PayUI) {
                    final PayUI checkoutConfirmUI = (PayUI) appUI;
                    // Like the Stripe callback, this accepts any PayUI. It sends the PayPal id and
                    // type the screen supplies.
                    mRestApiClient.IGPService().checkoutPayment(AppHelper.getAppLanguage(),
                            AppHelper.getAccountToken(),
                            checkoutConfirmUI.getPayPalID(),
                            checkoutConfirmUI.getPayPalType())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RequestCallback<ResponseForIGP<CheckoutPaymentData>>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    checkoutConfirmUI.showLoading(true);
                                }

                                @Override
                                public void onResponse(ResponseForIGP<CheckoutPaymentData> response) {
                                    super.onResponse(response);
                                    if (response.isSuccess()) {
                                        checkoutConfirmUI.onCheckoutPayment(response.getData());

                                    } else {
                                        onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                    }
                                }

                                @Override
                                public void onFailure(ResponseError error) {
                                    super.onFailure(error);
                                    checkoutConfirmUI.onResponseError(error);
                                    checkoutConfirmUI.showAlert(error.getMessage());
                                    checkoutConfirmUI.showLoading(false);

                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    checkoutConfirmUI.showLoading(false);
                                }
                            });
                }
            }

            @Override
            public void postCheckoutCartAddcart() {
                AppUI appUI = findUi(getId(ui));
                if (appUI instanceof ProductDetailUI) {
                    final ProductDetailUI productDetailUI = (ProductDetailUI) appUI;

                    // Every option for the new cart line comes from the detail screen: product id,
                    // getFromProductId, colour, size, quantity and sample flag.
                    mRestApiClient.IGPService().checkoutCartAddcart(AppHelper.getAppLanguage(),
                            AppHelper.getAccountToken(),
                            productDetailUI.getProductId(),
                            productDetailUI.getFromProductId(),
                            productDetailUI.getColor(),
                            productDetailUI.getSize(),
                            productDetailUI.getQuantity(),
                            productDetailUI.getSample())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RequestCallback<ResponseForIGP>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    productDetailUI.showLoading(true);
                                }

                                @Override
                                public void onResponse(ResponseForIGP response) {
                                    super.onResponse(response);
                                    if (response.isSuccess()) {
                                        // The cart count is not refreshed here. The screen only
                                        // receives onCheckoutCartAddcart(true).
                                        productDetailUI.onCheckoutCartAddcart(true);
                                    } else {
                                        onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                    }
                                }

                                @Override
                                public void onFailure(ResponseError error) {
                                    super.onFailure(error);
                                    productDetailUI.onResponseError(error);
                                    productDetailUI.showAlert(error.getMessage());
                                    productDetailUI.showLoading(false);
                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    productDetailUI.showLoading(false);
                                }
                            });
                }
            }

            @Override
            public void postReturnGood() {
                AppUI appUI = findUi(getId(ui));
                if (appUI instanceof OrderReturnUI) {
                    final OrderReturnUI orderReturnUI = (OrderReturnUI) appUI;

                    File fileinfo = orderReturnUI.getInputFileinfo();
                    // A return needs a picture. Without a file the user is asked to pick one and
                    // nothing is sent.
                    if (fileinfo == null) {
                        orderReturnUI.showAlert(CustomApplication.getContext().getResources().getString(R.string.label_pick_img_pls));
                        return;
                    }

                    // All seven strings are required. If any is null or empty, for example a blank
                    // comment, the fill-in alert is shown and no request is built.
                    if (TextUtils.isEmpty(orderReturnUI.getFirstname())
                            || TextUtils.isEmpty(orderReturnUI.getEmail())
                            || TextUtils.isEmpty(orderReturnUI.getTelephone())
                            || TextUtils.isEmpty(orderReturnUI.getOrderId())
                            || TextUtils.isEmpty(orderReturnUI.getOrderProductId())
                            || TextUtils.isEmpty(orderReturnUI.getReturnReasonId())
                            || TextUtils.isEmpty(orderReturnUI.getComment())
                            ) {
                        orderReturnUI.showAlert(CustomApplication.getContext().getResources().getString(R.string.label_fill_pls));
                        return;
                    }

                    // The image is sent as a JPEG part named input_fileinfo, unlike the two
                    // uploads that use input_image_cover.
                    RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpeg"), fileinfo);
                    MultipartBody.Part fileBody = MultipartBody.Part.createFormData("input_fileinfo", fileinfo.getName(), imageBody);
                    RequestBody languageBody = RequestBody.create(MediaType.parse("multipart/form-data"), AppHelper.getAppLanguage());
                    RequestBody tokenBody = RequestBody.create(MediaType.parse("multipart/form-data"), AppHelper.getAccountToken());
                    RequestBody orderIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), orderReturnUI.getOrderId());
                    RequestBody orderProductIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), orderReturnUI.getOrderProductId());
                    RequestBody firstnameBody = RequestBody.create(MediaType.parse("multipart/form-data"), orderReturnUI.getFirstname());
                    RequestBody emailBody = RequestBody.create(MediaType.parse("multipart/form-data"), orderReturnUI.getEmail());
                    RequestBody telephoneBody = RequestBody.create(MediaType.parse("multipart/form-data"), orderReturnUI.getTelephone());
                    RequestBody returnReasonIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), orderReturnUI.getReturnReasonId());
                    // The boolean is encoded as a string part: getOpened() true sends "1", false
                    // sends "0".
                    RequestBody openedBody = RequestBody.create(MediaType.parse("multipart/form-data"), orderReturnUI.getOpened() ? "1" : "0");
                    RequestBody commentBody = RequestBody.create(MediaType.parse("multipart/form-data"), orderReturnUI.getComment());

                    // The map keys become the multipart field names, so each value must sit under
                    // the key the return request sends for it.
                    Map<String, RequestBody> body = new HashMap<>();
                    body.put("language_id", languageBody);
                    body.put("token", tokenBody);
                    body.put("order_id", orderIdBody);
                    body.put("order_product_id", orderProductIdBody);
                    body.put("firstname", firstnameBody);
                    body.put("email", emailBody);
                    body.put("telephone", telephoneBody);
                    body.put("return_reason_id", returnReasonIdBody);
                    body.put("opened", openedBody);
                    body.put("comment", commentBody);
                    mRestApiClient.IGPService().accountOrderReturnGood(body, fileBody)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RequestCallback<ResponseForIGP>() {
                                @Override
                                public void onStart() {
                                    super.onStart();

                                    orderReturnUI.showLoading(true);

                                }

                                @Override
                                public void onResponse(ResponseForIGP response) {
                                    super.onResponse(response);
                                    if (response.isSuccess()) {

                                        orderReturnUI.onAccountOrderReturnGood();
                                        orderReturnUI.showAlert(response.getInfo());
                                    } else {
                                        onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                    }
                                }

                                @Override
                                public void onFailure(ResponseError error) {
                                    super.onFailure(error);
                                    orderReturnUI.onResponseError(error);
                                    orderReturnUI.showAlert(error.getMessage());
                                    orderReturnUI.showLoading(false);
                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    orderReturnUI.showLoading(false);
                                }
                            });

                }
            }

            @Override
            public void postAccountOrderUploadTransfer() {
                AppUI appUI = findUi(getId(ui));
                if (appUI instanceof OrderDetailUI) {
                    final OrderDetailUI orderDetailUI = (OrderDetailUI) appUI;
                    // Same multipart shape as the album upload: the file goes as a JPEG part named
                    // input_image_cover, and the order id is added as order_id. The file must be
                    // non-null, as getName is read from it directly.
                    File fileinfo = orderDetailUI.getInputFileinfo();
                    RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpeg"), fileinfo);
                    MultipartBody.Part fileBody = MultipartBody.Part.createFormData("input_image_cover", fileinfo.getName(), imageBody);
                    RequestBody languageBody = RequestBody.create(MediaType.parse("multipart/form-data"), AppHelper.getAppLanguage());
                    RequestBody tokenBody = RequestBody.create(MediaType.parse("multipart/form-data"), AppHelper.getAccountToken());
                    RequestBody orderIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), orderDetailUI.getOrderId());
                    Map<String, RequestBody> body = new HashMap<>();
                    body.put("language_id", languageBody);
                    body.put("token", tokenBody);
                    body.put("order_id", orderIdBody);
                    mRestApiClient.IGPService().accountOrderUploadTransfer(body, fileBody)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RequestCallback<ResponseForIGP<BankImg>>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    orderDetailUI.showLoading(true);

                                }

                                @Override
                                public void onResponse(ResponseForIGP<BankImg> response) {
                                    super.onResponse(response);
                                    if (response.isSuccess()) {
                                        orderDetailUI.showLoading(false);
                                        // The screen receives the returned BankImg after the
                                        // spinner is hidden, followed by the server's info text.
                                        orderDetailUI.onAccountOrderUploadTransfer(response.getData());
                                        orderDetailUI.showAlert(response.getInfo());
                                    } else {
                                        onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                    }
                                }

                                @Override
                                public void onFailure(ResponseError error) {
                                    super.onFailure(error);
                                    orderDetailUI.onResponseError(error);
                                    orderDetailUI.showAlert(error.getMessage());
                                    orderDetailUI.showLoading(false);
                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    orderDetailUI.showLoading(false);
                                }
                            });
                }
            }

            @Override
            public void postAccountOrderCancel() {
                AppUI appUI = findUi(getId(ui));
                if (appUI instanceof OrderDetailUI) {
                    final OrderDetailUI orderDetailUI = (OrderDetailUI) appUI;
                    // Cancels the order whose id the detail screen holds.
                    mRestApiClient.IGPService().accountOrderCancel(AppHelper.getAppLanguage(),
                            AppHelper.getAccountToken(),
                            orderDetailUI.getOrderId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RequestCallback<ResponseForIGP>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    orderDetailUI.showLoading(true);
                                }

                                @Override
                                public void onResponse(ResponseForIGP response) {
                                    super.onResponse(response);
                                    if (response.isSuccess()) {
                                        // Success only calls onAccountOrderCancel; no alert and no
                                        // reload of the order happen here.
                                        orderDetailUI.onAccountOrderCancel();

                                    } else {
                                        onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                    }
                                }

                                @Override
                                public void onFailure(ResponseError error) {
                                    super.onFailure(error);
                                    orderDetailUI.onResponseError(error);
                                    orderDetailUI.showAlert(error.getMessage());
                                    orderDetailUI.showLoading(false);
                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    orderDetailUI.showLoading(false);
                                }
                            });
                }
            }

            @Override
            public void postCheckoutCartRemove() {
                AppUI appUI = findUi(getId(ui));
                // ShoppingCartUI is the common parent of AccountSampleListUI and
                // IgpExpressShoppingCartUi, so either screen can remove a line through this
                // callback.
                if (appUI instanceof ShoppingCartUI) {

                    final ShoppingCartUI shoppingCartUI = (ShoppingCartUI) appUI;

                    // The line id and the sample flag are both read from the calling screen when
                    // the request is built.
                    mRestApiClient.IGPService().checkoutCartRemove(AppHelper.getAppLanguage(),
                            AppHelper.getAccountToken(),
                            shoppingCartUI.getKShopProductId(),
                            shoppingCartUI.getIsSample())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RequestCallback<ResponseForIGP<IndexHomeData>>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    shoppingCartUI.showLoading(true);

                                }

                                @Override
                                public void onResponse(ResponseForIGP<IndexHomeData> response) {
                                    super.onResponse(response);
                                    if (response.isSuccess()) {
                                        // After removal, the list that made the call is reloaded
                                        // with its own loader. A sample list uses
                                        // postAccountSampleList; a cart uses postCheckoutCart,
                                        // which also updates cartNum and the count badges. Any
                                        // other ShoppingCartUI is not reloaded.
                                        if (appUI instanceof AccountSampleListUI) {
                                            postAccountSampleList();
                                        } else if (appUI instanceof IgpExpressShoppingCartUi) {
                                            postCheckoutCart();
                                        }

                                    } else {
                                        onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                    }
                                }

                                @Override
                                public void onFailure(ResponseError error) {
                                    super.onFailure(error);
                                    shoppingCartUI.onResponseError(error);
                                    shoppingCartUI.showAlert(error.getMessage());
                                    shoppingCartUI.showLoading(false);
                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    shoppingCartUI.showLoading(false);
                                }
                            });
                }
            }

            @Override
            public void postCheckoutConfirm() {

                AppUI appUI = findUi(getId(ui));
                if (appUI instanceof CheckoutConfirmUI) {
                    final CheckoutConfirmUI checkoutConfirmUI = (CheckoutConfirmUI) appUI;
                    // The confirm step sends the chosen address id and the sample flag from the
                    // confirm screen.
                    mRestApiClient.IGPService().checkoutConfirm(AppHelper.getAppLanguage(),
                            AppHelper.getAccountToken(),
                            checkoutConfirmUI.getAddressId(),
                            checkoutConfirmUI.getSample())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RequestCallback<ResponseForIGP<CheckOutConfirmData>>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    if (appUI instanceof CheckoutConfirmUI) {
                                        checkoutConfirmUI.showLoading(true);
                                    }
                                }

                                @Override
                                public void onResponse(ResponseForIGP<CheckOutConfirmData> response) {
                                    super.onResponse(response);
                                    if (appUI instanceof CheckoutConfirmUI) {

                                        if (response.isSuccess()) {
                                            // The confirm data is passed to the screen as
                                            // returned. Checkout itself is a separate call,
                                            // postCheckoutCheckout.
                                            checkoutConfirmUI.onLoadCheckOutConfirmData(response.getData());
                                        } else {
                                            onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(ResponseError error) {
                                    super.onFailure(error);
                                    if (appUI instanceof CheckoutConfirmUI) {
                                        checkoutConfirmUI.onResponseError(error);
                                        checkoutConfirmUI.showAlert(error.getMessage());
                                        checkoutConfirmUI.showLoading(false);
                                    }
                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    if (appUI instanceof CheckoutConfirmUI) {
                                        checkoutConfirmUI.showLoading(false);
                                    }
                                }
                            });
                }
            }

            @Override
            public void popOrderDetailUI() {
                // Sent to every registered OrderDetailUI, not just the caller.
                for (AppUI appUI : getUis()) {
                    if (appUI instanceof OrderDetailUI) {
                        ((OrderDetailUI) appUI).popOrderDetailUI();
                    }
                }
            }

            @Override
            public void postCommonCountry() {
                final AppUI finalUi = findUi(getId(ui));
                // The country list needs only the app language. The screen is resolved once and
                // checked at every step.
                mRestApiClient.IGPService().commonCountry(AppHelper.getAppLanguage())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RequestCallback<ResponseForIGP<List<Country>>>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                if (finalUi instanceof AccountAddressCreateUpdateUI) {
                                    ((AccountAddressCreateUpdateUI) finalUi).showLoading(true);
                                }
                            }

                            @Override
                            public void onResponse(ResponseForIGP<List<Country>> response) {
                                super.onResponse(response);

                                // A successful list reaches only an AccountAddressCreateUpdateUI.
                                // Other callers ignore it, but a rejection still goes through
                                // onFailure.
                                if (response.isSuccess()) {
                                    if (finalUi instanceof AccountAddressCreateUpdateUI) {
                                        List<Country> countries = response.getData();
                                        ((AccountAddressCreateUpdateUI) finalUi).onLoadCountry(countries);
                                    }
                                } else {
                                    onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                }
                            }

                            @Override
                            public void onFailure(ResponseError error) {
                                super.onFailure(error);
                                if (finalUi instanceof AccountAddressCreateUpdateUI) {
                                    ((AccountAddressCreateUpdateUI) finalUi).onResponseError(error);
                                    ((AccountAddressCreateUpdateUI) finalUi).showAlert(error.getMessage());
                                    ((AccountAddressCreateUpdateUI) finalUi).showLoading(false);
                                }
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                if (finalUi instanceof AccountAddressCreateUpdateUI) {
                                    ((AccountAddressCreateUpdateUI) finalUi).showLoading(false);
                                }
                            }
                        });
            }

            @Override
            public void postCommonCountryLocation() {
                final AppUI finalUi = findUi(getId(ui));
                if (finalUi instanceof AccountAddressCreateUpdateUI) {
                    final AccountAddressCreateUpdateUI addressUI = (AccountAddressCreateUpdateUI) finalUi;
                    // With no country picked, no request is made. Only the picked country's id is
                    // sent, without language or token.
                    if (addressUI.getPickCountry() != null) {
                        mRestApiClient.IGPService().commonCountryLocation(addressUI.getPickCountry().getCountry_id())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new RequestCallback<ResponseForIGP<List<Location>>>() {
                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                        if (finalUi instanceof AccountAddressCreateUpdateUI) {
                                            addressUI.showLoading(true);
                                        }
                                    }

                                    @Override
                                    public void onResponse(ResponseForIGP<List<Location>> response) {
                                        super.onResponse(response);

                                        if (response.isSuccess()) {
                                            if (finalUi instanceof AccountAddressCreateUpdateUI) {
                                                List<Location> locationList = response.getData();
                                                // The locations returned for that country are handed
                                                // to the address form as a list.
                                                addressUI.onLoadLocation(locationList);
                                            }
                                        } else {
                                            onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                        }
                                    }

                                    @Override
                                    public void onFailure(ResponseError error) {
                                        super.onFailure(error);
                                        if (finalUi instanceof AccountAddressCreateUpdateUI) {
                                            addressUI.onResponseError(error);
                                            addressUI.showAlert(error.getMessage());
                                            addressUI.showLoading(false);
                                        }
                                    }

                                    @Override
                                    public void onCompleted() {
                                        super.onCompleted();
                                        if (finalUi instanceof AccountAddressCreateUpdateUI) {
                                            addressUI.showLoading(false);
                                        }
                                    }
                                });
                    }
                }
            }

            @Override
            public void postIndexHomeSetCurrency() {

                final AppUI finalUi = findUi(getId(ui));
                // The currency code is read from AppHelper.getAppCurrency() when this runs. So
                // whatever currency is stored there at that moment is what the server receives.
                mRestApiClient.IGPService().indexHomeSetCurrency(AppHelper.getAppLanguage(), AppHelper.getAccountToken(), AppHelper.getAppCurrency().getCode())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RequestCallback<ResponseForIGP>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                if (finalUi instanceof PickCurrencyUi) {
                                    ((PickCurrencyUi) finalUi).showLoading(true);
                                }
                            }

                            @Override
                            public void onResponse(ResponseForIGP response) {
                                super.onResponse(response);
                                // postAccountEvent runs only when the screen is a PickCurrencyUi.
                                if (finalUi instanceof PickCurrencyUi) {
                                    if (response.isSuccess()) {
                                        ((PickCurrencyUi) finalUi).onSuccess();
                                        postAccountEvent();
                                    } else {
                                        onFailure(new ResponseError(response.getCode(), response.getInfo()));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(ResponseError error) {
                                super.onFailure(error);
                                if (finalUi instanceof PickCurrencyUi) {
                                    ((PickCurrencyUi) finalUi).onResponseError(error);
                                    ((PickCurrencyUi) finalUi).showAlert(error.getMessage());

                                }
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                if (finalUi instanceof PickCurrencyUi) {
                                    ((PickCurrencyUi) finalUi).showLoading(false);
                                }
                            }
                        });
            }

            @Override
            public void postLanguageEvent() {
                // Calls onAppLanguageUpdate on every registered screen. This does the same as the
                // bus handler onLanguageChangeEvent, but it is started directly by a screen.
                for (AppUI appUI : getUis()) {
                    appUI.onAppLanguageUpdate();
                }
            }

            @Override
            public void postAccountEvent() {
                // Calls onAppAccountUpdate on every registered screen. The login, registration,
                // profile, address, logout and currency callbacks run this after a successful
                // change.
                for (AppUI appUI : getUis()) {
                    appUI.onAppAccountUpdate();
                }
            }

            @Override
            public void postShoppingEvent() {
                // Sends a ShoppingCartChangeEvent through EventUtil; onShoppingCartChange below
                // subscribes to this event type.
                EventUtil.sendEvent(new ShoppingCartChangeEvent());
            }
        };
    }

    /**
     * Bus counterpart of postLanguageEvent. It runs for a LanguageEvent while the controller is
     * registered between onInited and onSuspended.
     */
    @Subscribe
    public void onLanguageChangeEvent(LanguageEvent event) {
        for (AppUI appUI : getUis()) {
            appUI.onAppLanguageUpdate();
        }
    }


    /**
     * Only cart screens react. Each registered IgpExpressShoppingCartUi gets onShoppingChange, and
     * other screens ignore the event.
     */
    @Subscribe
    public void onShoppingCartChange(ShoppingCartChangeEvent event) {
        for (AppUI appUI : getUis()) {
            if (appUI instanceof IgpExpressShoppingCartUi) {
                ((IgpExpressShoppingCartUi) appUI).onShoppingChange();
            }
        }
    }

    // --------------------------------------------UI
    public interface AppUI extends BaseController.Ui<IGPUiCallbacks> {
        /**
         * Called on every registered screen by postLanguageEvent and onLanguageChangeEvent. Every
         * AppUI must therefore handle it, even a screen with no text to update.
         */
        void onAppLanguageUpdate();

        /**
         * Called on every registered screen by postAccountEvent after login, registration, profile
         * edit, address changes, logout and a successful currency change.
         */
        void onAppAccountUpdate();
    }

    public interface SplashUi extends AppUI {
        void onDataLoad(String response);
    }

    public interface PickLanguageUI extends AppUI {
    }

    /**
     * Target of postIndexHomeSetCurrency. onSuccess is called just before the account broadcast.
     */
    public interface PickCurrencyUi extends AppUI {
        void showLoading(boolean show);

        void showAlert(String message);

        void onSuccess();
    }


    /**
     * Target of loadIndexHome, which calls onLoadIndexHome with the home data after any new index
     * token is stored.
     */
    public interface IndexUi extends AppUI {
        void onLoadIndexHome(IndexHomeData data);

        String getBudget();

        String getCurrency();
    }

    /**
     * Receives onShowDrawerLayout from showAppDrawerLayout. Every registered MainUi gets it.
     */
    public interface MainUi extends AppUI {
        void onShowDrawerLayout();
    }

    /**
     * Receives the cart count both from showCartNum and after every successful postCheckoutCart,
     * and tab changes from actionShowHomeTab. Each of these goes to every registered instance.
     */
    public interface IgpExpressHomeUi extends AppUI {
        void showCartNum(int cartNum);

        void showMainTab(int position);
    }

    /**
     * Parent of the account-related screens. It adds nothing to AppUI, so those screens share only
     * the language and account broadcasts through it.
     */
    public interface AccountUI extends AppUI {
    }

    /**
     * Read by postCheckoutCartRemove. getKShopProductId names the line, and getIsSample is sent
     * alongside it.
     */
    public interface ShoppingCartUI extends AppUI {
        void showLoading(boolean show);

        void showAlert(String message);

        String getIsSample();

        String getKShopProductId();

    }

    /**
     * Read by postReturnGood. The file and seven of these strings must be present before anything
     * is sent, and getOpened is sent as "1" or "0".
     */
    public interface OrderReturnUI extends AppUI {
        String getFirstname();

        String getEmail();

        String getTelephone();

        String getOrderId();

        String getOrderDate();

        String getOrderProductName();

        String getOrderProductId();

        String getQuantity();

        String getReturnReasonId();

        boolean getOpened();

        String getComment();

        void showLoading(boolean show);

        void showAlert(String message);

        File getInputFileinfo();

        void onAccountOrderReturnGood();
    }


    /** 商品信息 */
    public interface ProductCategoryUi extends AppUI {
        /**
         * Receives the product list and the full category data from loadIGPExProductCategory. The
         * getters below are read just before that request.
         */
        void onLoadProductCategory(List<Product> products, ProductCategoryListData listData);

        String getKeyWord();

        String getPath();

        String getPage();

        String getPageSize();

        String getSingleColor();

        String getMoq();

        String getProduce();

        String getBudget();

        String getCurrency();

        String getSort();
    }

    /***************************************Home*******************************************/
    public interface IGPExpressCategoryUi extends AppUI {
    }

    /**
     * Target of loadIGPExCreateCategory, which passes the category list and drives the spinner and
     * alerts.
     */
    public interface MenuListUi extends AppUI {
        void onLoadCreateCategory(ArrayList<Category> categories);

        void showLoading(boolean show);

        void showAlert(String message);
    }


    /**
     * Adds cart loading, quantity change and the bus-driven onShoppingChange on top of
     * ShoppingCartUI.
     */
    public interface IgpExpressShoppingCartUi extends ShoppingCartUI {
        /**
         * Receives the full cart data after a successful postCheckoutCart. The same reply also
         * sets cartNum.
         */
        void onCartLoad(SampleListData sampleListData);

        String getQuantity();

        /**
         * Gets back the product id and quantity read when the request was built, plus the server's
         * ChangeQuantityData.
         */
        void onCheckoutCartChangeQuantity(String kShopProductId, String quantity, ChangeQuantityData data);

        @Override
        void showLoading(boolean show);

        @Override
        void showAlert(String message);

        /**
         * Called by onShoppingCartChange for each registered cart screen whenever a
         * ShoppingCartChangeEvent reaches the controller.
         */
        void onShoppingChange();

    }

    /**
     * Adds nothing to AppUI. Such screens take part only in the language and account broadcasts.
     */
    public interface IgpExpressMeUi extends AppUI {
    }


    /** 产品详情 */
    public interface ProductDetailUI extends AppUI {

        void showLoading(boolean show);

        void showAlert(String message);

        void onLoadProduct(ProductDetailData productDetailData);

        void onProductLike(boolean success);

        /**
         * Sent together with getProductId by postProductLike.
         */
        String getLongId();

        String getProductId();

        String getFromProductId();

        /**
         * The only value postCreateProduct reads from the screen to fetch the product.
         */
        String getSku();

        String getColor();

        String getSize();

        String getQuantity();

        String getSample();

        /**
         * Receives cartNum as a string and whether it is non-zero. For example, a cart of 4 gives
         * ("4", true) and an empty one gives ("0", false).
         */
        void onCart(String cartNum, boolean cartNumShow);

        void onCheckoutCartAddcart(boolean success);
    }

    /***************************************Account*******************************************/
    public interface AccountInfoUI extends AccountUI {
    }

    /** 账户编辑 */
    public interface AccountEditUI extends AccountUI {

        void showLoading(boolean show);

        void showAlert(final String msg);

        /**
         * Called by both postAccountEdit and postAccountPassword on success, so the screen cannot
         * tell from this call alone which request finished.
         */
        void onSuccess();

        Account getAccount();

        String getPasswordBefore();

        String getPassword();
    }


    /** 地址 */
    public interface AccountAddressUI extends AccountUI {
    }

    /**
     * Drives the address list load and deletion. getAddress supplies the row that
     * postAccountAddressDelete removes.
     */
    public interface AccountAddressListUI extends AccountAddressUI {
        void showLoading(boolean show);

        void showAlert(final String msg);

        void onLoadAddress(List<Address> addressList);

        Address getAddress();
    }

    /**
     * Used for adding and editing an address and for loading the country and location lists that
     * feed the form.
     */
    public interface AccountAddressCreateUpdateUI extends AccountAddressUI {
        void showLoading(boolean show);

        void showAlert(final String msg);

        void onSuccess();

        Address getAddress();

        void onLoadCountry(List<Country> countries);

        void onLoadLocation(List<Location> locationList);

        /**
         * postCommonCountryLocation sends no request while this returns null.
         */
        Country getPickCountry();
    }

    /**
     * Target of postAccountOrder. getStatus is sent as the status filter for the request.
     */
    public interface AccountOrderHistoryUI extends AccountUI {
        void showLoading(boolean show);

        void showAlert(final String msg);

        void onLoadOrderHistory(OrderListData listData);

        String getStatus();

    }


    /** 相册 */
    public interface AccountImagesUI extends AccountUI {
        void showLoading(boolean show);

        void showAlert(final String msg);

        void onLoadImages(AccountAlbumData accountAlbumData);

        void onAccountAlbumUpload(AccountAlbumData.Result result);

        /**
         * postAccountAlbumUpload reads getName from this file directly. It must be non-null
         * whenever that callback is made.
         */
        File getInputFileinfo();

        /**
         * Supplies the album id for postAccountAlbumDelete, so it must hold the image to remove
         * when that callback runs.
         */
        AccountAlbumData.Result getResult();
    }

    /** 我创作的*/
    public interface AccountDesignUI extends AccountUI {
        void showLoading(boolean show);

        void showAlert(final String msg);

        void onLoadAccountDesign(ListMyDesignData listMyDesignData);

        /**
         * Supplies the long id for postAccountMyDesignDelete.
         */
        ListMyDesignData.ProductsBean getProductsBean();

        String page();

        String pagesize();
    }

    /** 喜欢(收藏) */
    public interface AccountFavoritesUI extends AccountUI {
        void showLoading(boolean show);

        void showAlert(final String msg);

        void onLoadProducts(WishListData wishListData);

        /**
         * Supplies the wish id for postAccountWishlistDelete.
         */
        WishListData.Product getProduct();
    }

    /**
     * 样品
     */
    public interface AccountSampleListUI extends ShoppingCartUI {
        /**
         * As a ShoppingCartUI it can remove lines. A removal started from this screen reloads it
         * through postAccountSampleList.
         */
        void onLoadSampleList(SampleListData sampleListData);

        SampleListData.ArrCartProduct getArrCartProduct();
    }

    /**
     * Adds nothing to AccountUI, so it receives only the language and account broadcasts.
     */
    public interface WebFmUI extends AccountUI {
    }


    /** 设置*/
    public interface SettingUI extends AppUI {
        void showLoading(boolean show);

        void showAlert(final String msg);

        /**
         * Called with true only after a successful logout reply, before the app-side logout and
         * the account broadcast.
         */
        void onLogout(boolean success);


    }

    /** 登陆 */
    public interface AccountLoginUI extends AccountUI {
        void showLoading(boolean show);

        void showAlert(final String msg);

        String getEmail();

        String getPassWord();

        /**
         * These Facebook getters feed postAccountLoginFacebook; the email and password getters
         * above feed postAccountLogin.
         */
        String getFaceBookEmail();

        String getFaceBookId();

        String getFaceBookFirstName();

        String getFaceBookLastName();

        String getFaceBookPlatForm();

    }

    /**
     * Adds nothing to AccountUI, so it receives only the language and account broadcasts.
     */
    public interface AccountSurveyUI extends AccountUI {
    }

    /** 注册 */
    public interface AccountRegisterUI extends AccountUI {
        void showLoading(boolean show);

        void showAlert(final String msg);

        /**
         * Read together with getPassWord by postAccountRegister.
         */
        String getEmail();

        String getPassWord();
    }




    /** 忘记密码 */
    public interface ForgotUI extends AccountUI {

        void showLoading(boolean show);

        void showAlert(final String msg);

        void onForgotUISuccess();

        /**
         * The only value postForgotten reads from the screen.
         */
        String getEmail();

    }

    /**
     * Target of postAccountOrderStatusList. onLoadStatus receives only the status list from the
     * reply.
     */
    public interface ListOrderHistoryTabVpFmUI extends AccountUI {
        void showLoading(boolean show);

        void showAlert(final String msg);

        void onLoadStatus(List<OrderStatusData.Status> status);
    }

    /**
     * What the Stripe callback and the PayPal payment read: the checkout's pay and the order
     * detail's repay.
     */
    public interface PayUI extends AppUI {
        String getOrderId();

        String getStripeToken();

        String getPayPalID();

        String getPayPalType();

        void onCheckoutCheckoutStripeCallback();

        void onCheckoutPayment(CheckoutPaymentData data);

        void showLoading(boolean show);

        void showAlert(final String msg);
    }

    /**
     * Extends PayUI, so the Stripe and PayPal callbacks can also run from the order detail screen.
     * It additionally drives order info, cancel and the transfer upload, and popOrderDetailUI
     * reaches every instance.
     */
    public interface OrderDetailUI extends PayUI {

        void onLoadOrderDetail(OrderDetailData orderDetailData);

        void showLoading(boolean show);

        void showAlert(final String msg);

        String getOrderId();

        /**
         * postAccountOrderUploadTransfer reads getName from this file directly. It must be
         * non-null when that callback is made.
         */
        File getInputFileinfo();

        void onAccountOrderUploadTransfer(BankImg bankImg);

        void popOrderDetailUI();

        void onAccountOrderCancel();
    }


    /**
     * Extends PayUI and repeats several of its members. One screen can therefore drive confirm,
     * checkout, the Stripe callback and the PayPal payment through the same object.
     */
    public interface CheckoutConfirmUI extends PayUI {
        String getPaymentMethod();

        String getComment();

        String getEquType();

        String getOrderId();

        String getStripeToken();

        String getPayPalID();

        String getPayPalType();

        String getAddressId();

        /**
         * Sent by both postCheckoutConfirm and postCheckoutCheckout, so both steps use the same
         * sample value.
         */
        String getSample();

        void onLoadCheckOutConfirmData(CheckOutConfirmData data);

        void onCheckoutCheckout(CheckOutCheckOutData data);

        void onCheckoutCheckoutStripeCallback();

        void onCheckoutPayment(CheckoutPaymentData data);

        void showLoading(boolean show);

        void showAlert(final String msg);

    }


    public interface WebViewUI extends AppUI {
    }

    /**
     * Adds budget and currency getters to AppUI. None of the callbacks in this controller read
     * them.
     */
    public interface InquiryUI extends AppUI {
        String getBudget();

        String getCurrency();
    }


    // -------------------------------------Callback
    public interface IGPUiCallbacks {
        void refresh();

        void nextPage();

        void showAppDrawerLayout();

        void postLanguageEvent();

        /**
         * Broadcast of onAppAccountUpdate to every registered screen. The account-changing
         * callbacks also call it themselves after success.
         */
        void postAccountEvent();

        /**
         * Sends a bus event instead of calling screens directly. The cart screens are reached only
         * while the controller is registered.
         */
        void postShoppingEvent();

        void loadIGPExCreateCategory();

        void loadIndexHome();

        void loadIGPExProductCategory();

        /**
         * Pushes a count to every home screen without touching cartNum. Only postCheckoutCart
         * updates the cached value.
         */
        void showCartNum(int cartNum);

        void actionShowHomeTab(int position);

        void postAccountRegister();

        void postAccountRegisterSurvey();

        void postAccountRegisterSurveyInfo();

        void postAccountLogin();

        void postAccountLoginFacebook();

        void postForgotten();

        void postIndexHomeSetCurrency();

        void postAccountEdit();

        void postAccountPassword();

        void postCommonCountry();

        void postCommonCountryLocation();

        void postAccountAddress();

        void postAccountAddressAdd();

        void postAccountAddressEdit();

        void postAccountAddressDelete();

        void postAccountOrder();

        void postAccountOrderInfo();

        void postAccountAlbum();

        void postAccountAlbumUpload();

        void postAccountLogout();

        void postAccountAlbumDelete();

        void postAccountMydesign();

        void postAccountMyDesignDelete();

        void postAccountWishlist();

        void postAccountWishlistDelete();

        /**
         * Shares the cart endpoint with postCheckoutCart, but passes "1" instead of an empty
         * string as the third argument.
         */
        void postAccountSampleList();

        void postAccountOrderStatusList();

        void postCreateProduct();

        void postCheckoutCartAddcart();

        void postProductLike();

        void postReturnGood();

        void postAccountOrderUploadTransfer();

        /**
         * Besides loading the cart screen, this refreshes cartNum and the count shown on home and
         * product detail screens.
         */
        void postCheckoutCart();

        void postCheckoutCartChangeQuantity();

        /**
         * Reloads afterwards with postAccountSampleList or postCheckoutCart, depending on the type
         * of the screen that called it.
         */
        void postCheckoutCartRemove();

        void postCheckoutConfirm();

        void postCheckoutCheckout();

        void postCheckoutCheckoutStripeCallback();

        void postCheckoutPayment();

        void postAccountOrderCancel();

        void popOrderDetailUI();
    }
}
