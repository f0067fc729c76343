/*
 * Declares the server's endpoints as a Retrofit interface in which each method is a POST to
 * api.php. The route query parameter chooses the endpoint, and the call's arguments become the
 * request body. Most methods send form-encoded fields. Three send a file as a multipart part
 * alongside a map of text parts, and one posts with no body fields at all. Every method returns an
 * RxJava Observable of ResponseForIGP, typed with the expected data where one is given, which the
 * Gson converter and RxJava adapter configured in RestApiClient produce.
 */
package com.misabex.express.network.service;

import com.misabex.express.model.bean.net.ResponseForIGP;
import com.misabex.express.ui.entity.Account;
import com.misabex.express.ui.igpexpress.index.cart.ChangeQuantityData;
import com.misabex.express.ui.igpexpress.index.cart.checkout.BankImg;
import com.misabex.express.ui.igpexpress.index.cart.checkout.CheckOutCheckOutData;
import com.misabex.express.ui.igpexpress.index.cart.checkout.CheckOutConfirmData;
import com.misabex.express.ui.igpexpress.index.cart.checkout.CheckoutPaymentData;
import com.misabex.express.ui.igpexpress.index.category.child.Category;
import com.misabex.express.ui.igpexpress.index.category.child.ProductCategoryListData;
import com.misabex.express.ui.igpexpress.index.home.child.bean.IndexHomeData;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

public interface IGPExService {



    /**
     * home
     */
    @FormUrlEncoded
    @POST("api.php?route=index/home")
    Observable<ResponseForIGP<IndexHomeData>> indexHome(@Field("language_id") String language_id,
                                                        @Field("token") String token);

    /**
     * Set currency
     */
    @FormUrlEncoded
    @POST("api.php?route=index/home/set_currency")
    Observable<ResponseForIGP> indexHomeSetCurrency(@Field("language_id") String language_id,
                                                    @Field("token") String token,
                                                    @Field("default_currency") String default_currency);

    /**
     * Login
     */
    @FormUrlEncoded
    @POST("api.php?route=account/login")
    Observable<ResponseForIGP<Account>> accountLogin(@Field("language_id") String language_id,
                                                     @Field("email") String email,
                                                     @Field("mobile") String mobile,
                                                     @Field("area_code") String area_code,
                                                     @Field("password") String password,
                                                     @Field("platform") String platform,
                                                     @Field("registration_id") String registration_id);


    /**
     * FACEBOOK Login
     */
    @FormUrlEncoded
    @POST("api.php?route=account/login/facebook")
    Observable<ResponseForIGP<Account>> accountLoginFacebook(@Field("language_id") String language_id,
                                                     @Field("email") String email,
                                                     @Field("id") String id,
                                                     @Field("first_name") String first_name,
                                                     @Field("last_name") String last_name,
                                                     @Field("platform") String platform,
                                                     @Field("registration_id") String registration_id);

    /**
     * Checklogin
     */
    @FormUrlEncoded
    @POST("api.php?route=account/login/checklogin")
    Observable<ResponseForIGP<IndexHomeData>> accountLoginChecklogin(@Field("language_id") String language_id,
                                                                              @Field("token") String token);


    /**
     * Enquiry / Contact
     */
    @FormUrlEncoded
    @POST("api.php?route=information/contact")
    Observable<ResponseForIGP<IndexHomeData>> informationContact(@Field("language_id") String language_id,
                                                                              @Field("name") String name,
                                                                              @Field("email") String email,
                                                                              @Field("company") String company,
                                                                              @Field("htk") String htk,
                                                                              @Field("enquiry") String enquiry);



    /**
     * Product Categories
     */
    @FormUrlEncoded
    @POST("api.php?route=create/category")
    Observable<ResponseForIGP<ArrayList<Category>>> createCategory(@Field("language_id") String language_id);



    /**
     * register
     */
    @FormUrlEncoded
    @POST("api.php?route=account/register")
    Observable<ResponseForIGP<Account>> accountRegister(@Field("language_id") String language_id,
                                                        @Field("email") String email,
                                                        @Field("mobile") String mobile,
                                                        @Field("area_code") String area_code,
                                                        @Field("password") String password,
                                                        @Field("firstname") String firstname,
                                                        @Field("lastname") String lastname,
                                                        @Field("equ_type") String equ_type);


    /**
     * Get Registration Survey Data
     */
    @FormUrlEncoded
    @POST("api.php?route=account/register/survey_info")
    Observable<ResponseForIGP<IndexHomeData>> accountRegisterSurveyInfo(@Field("language_id") String language_id);


    /**
     * Add Registration Survey
     */
    @FormUrlEncoded
    @POST("api.php?route=account/register/survey")
    Observable<ResponseForIGP<IndexHomeData>> accountRegisterSurvey(@Field("language_id") String language_id,
                                                                    @Field("buyfor") String buyfor,
                                                                    @Field("customer_type") String customer_type,
                                                                    @Field("industries") String industries);


    /**
     * Set Order To Transfer
     */
    @FormUrlEncoded
    @POST("api.php?route=account/order/set_transfer")
    Observable<ResponseForIGP<IndexHomeData>> accountOrderSetTransfer(@Field("language_id") String language_id,
                                                                      @Field("token") String token,
                                                                      @Field("order_id") String order_id);



    /**
     * Logout
     */
    @FormUrlEncoded
    @POST("api.php?route=account/logout")
    Observable<ResponseForIGP> accountLogout(@Field("language_id") String language_id,
                                             @Field("token") String token);

    /**
     * My Orders
     */
    @FormUrlEncoded
    @POST("api.php?route=account/order")
    Observable<ResponseForIGP<OrderListData>> accountOrder(@Field("language_id") String language_id,
                                                                    @Field("token") String token,
                                                                    @Field("pagesize") String pagesize,
                                                                    @Field("page") String page,
                                                                    @Field("order_no") String order_no,
                                                                    @Field("status") String status);

    /**
     * My Samples
     */
    @FormUrlEncoded
    @POST("api.php?route=checkout/cart")
    Observable<ResponseForIGP<SampleListData>> checkoutCart(@Field("language_id") String language_id,
                                                                    @Field("token") String token,
                                                                    @Field("sample") String sample);
    /**
     * My Favorites
     */
    @FormUrlEncoded
    @POST("api.php?route=account/wishlist")
    Observable<ResponseForIGP<WishListData>> accountWishlist(@Field("language_id") String language_id,
                                                             @Field("token") String token,
                                                             @Field("pagesize") String pagesize,
                                                             @Field("page") String page);


    /**
     * My Favorites Delete
     */
    @FormUrlEncoded
    @POST("api.php?route=account/wishlist/delete")
    Observable<ResponseForIGP<IndexHomeData>> accountWishlistDelete(@Field("language_id") String language_id,
                                             @Field("token") String token,
                                             @Field("wish_id") String wish_id);






    /**
     * Cancel Order
     */
    @FormUrlEncoded
    @POST("api.php?route=account/order/cancel")
      Observable<ResponseForIGP> accountOrderCancel(@Field("language_id") String language_id,
                                             @Field("token") String token,
                                             @Field("order_id") String order_id);

    /**
     * Order Detail
     */
    @FormUrlEncoded
    @POST("api.php?route=account/order/info")
    Observable<ResponseForIGP<OrderDetailData>> accountOrderInfo(@Field("language_id") String language_id,
                                                                 @Field("token") String token,
                                                                 @Field("order_id") String order_id);

    /**
     * Order Status List
     */
    @FormUrlEncoded
    @POST("api.php?route=account/order/status_list")
    Observable<ResponseForIGP<OrderStatusData>> accountOrderStatusList(@Field("language_id") String language_id,
                                                                       @Field("token") String token);




    /**
     * My Images
     */
    @FormUrlEncoded
    @POST("api.php?route=account/album")
      Observable<ResponseForIGP<AccountAlbumData>> accountAlbum(@Field("language_id") String language_id,
                                                                @Field("token") String token,
                                                                @Field("pagesize") String pagesize,
                                                                @Field("page") String page);






    /**
     * Upload Image
     */
    @Multipart
    @POST("api.php?route=account/album/upload")
      Observable<ResponseForIGP<AccountAlbumData.Result>> accountAlbumUpload(@PartMap Map<String, RequestBody> params,
                                                                   @Part MultipartBody.Part pic);

  /**
     * Delete Images
     */
    @FormUrlEncoded
    @POST("api.php?route=account/album/delete")
    Observable<ResponseForIGP<IndexHomeData>> accountAlbumDelete(@Field("language_id") String language_id,
                                                                 @Field("token") String token,
                                                                 @Field("album_id") String album_id);

    /**
     * Edit Images
     */
    @FormUrlEncoded
    @POST("api.php?route=account/album/edit")
    Observable<ResponseForIGP<IndexHomeData>> accountAlbumEdit(@Field("language_id") String language_id,
                                                               @Field("token") String token,
                                                               @Field("album_id") String album_id,
                                                               @Field("topic") String topic,
                                                               @Field("status") String status);






    /**
     * Forgot Password
     */
    @FormUrlEncoded
    @POST("api.php?route=account/forgotten")
      Observable<ResponseForIGP> accountForgotten(@Field("language_id") String language_id,
                                           @Field("email") String email);



    /**
     * Reset Password
     */
    @FormUrlEncoded
    @POST("api.php?route=account/password")
    Observable<ResponseForIGP> accountPassword(@Field("language_id") String language_id,
                                                @Field("token") String token,
                                                @Field("passwordbefore") String passwordbefore,
                                                @Field("password") String password);






    /**
     * My Designs
     */
    @FormUrlEncoded
       @POST("api.php?route=account/mydesign")
      Observable<ResponseForIGP<ListMyDesignData>> accountMydesign(@Field("language_id") String language_id,
                                                                @Field("token") String token,
                                                                @Field("pagesize") String pagesize,
                                                                @Field("page") String page);






    /**
     * Delete My Design
     */
    @FormUrlEncoded
    @POST("api.php?route=account/mydesign/delete")
       Observable<ResponseForIGP<IndexHomeData>> accountMydesignDelete(@Field("language_id") String language_id,
                                                                     @Field("token") String token,
                                                                     @Field("long_id") String long_id);




    /**
     * Account Edit
     */

    @FormUrlEncoded
    @POST("api.php?route=account/edit")
       Observable<ResponseForIGP<Account>> accountEdit(@Field("language_id") String language_id,
                                                   @Field("token") String token,
                                                   @Field("username") String username,
                                                   @Field("firstname") String firstname,
                                                   @Field("lastname") String lastname,
                                                   @Field("default_language") String default_language,
                                                   @Field("default_currency") String default_currency,
                                                   @Field("telephone") String telephone);




    /**
     * Bankinfo
     */
    @FormUrlEncoded
    @POST("api.php?route=common/currency/bank_info")
    Observable<ResponseForIGP<IndexHomeData>> commonCurrencyBankInfo(@Field("language_id") String language_id);



    /**
     * Upload The Payment Voucher
     */
    @Multipart
    @POST("api.php?route=account/order/upload_transfer")
      Observable<ResponseForIGP<BankImg>> accountOrderUploadTransfer(@PartMap Map<String, RequestBody> params,
                                                                     @Part MultipartBody.Part pic);



    /**
     * Like Product
     */
    @FormUrlEncoded
    @POST("api.php?route=product/like")
    Observable<ResponseForIGP> productLike(@Field("language_id") String language_id,
                                           @Field("token") String token,
                                           @Field("long_id") String long_id,
                                           @Field("product_id") String product_id);


    /**
     * common/datas
     */
    @POST("api.php?route=common/datas")
    Observable<ResponseForIGP<IndexHomeData>> commonDatas();
    /**
     * categories
     */
    @FormUrlEncoded
    @POST("api.php?route=product/category")
    Observable<ResponseForIGP<ProductCategoryListData>> productCategory(@Field("language_id") String language_id,
                                                                        @Field("token") String token,
                                                                        @Field("keyword") String keyword,
                                                                        @Field("path") String path,
                                                                        @Field("page") String page,
                                                                        @Field("pageSize") String pageSize,
                                                                        @Field("single_color") String single_color,
                                                                        @Field("moq") String moq,
                                                                        @Field("produce") String produce,
                                                                        @Field("budget") String budget,
                                                                        @Field("currency") String currency,
                                                                        @Field("sort") String sort
                                                                          );


    /**
     * goods detail
     */
    @FormUrlEncoded
    @POST("api.php?route=create/product")
    Observable<ResponseForIGP<ProductDetailData>> createProduct(@Field("language_id") String language_id,
                                                                @Field("token") String token,
                                                                @Field("sku") String
                                                                          sku);

    /**
     * Checkout
     */
    @FormUrlEncoded
    @POST("api.php?route=checkout/checkout")
      Observable<ResponseForIGP<CheckOutCheckOutData>> checkoutCheckout(@Field("language_id") String language_id,
                                                                      @Field("token") String token,
                                                                      @Field("payment_method") String payment_method,
                                                                      @Field("comment") String comment,
                                                                      @Field("equ_type") String equ_type,
                                                                    @Field("version") String version,
                                                                    @Field("sample") String sample
                                                                        );




    /**
     * Stripe Card Payment
     */
    @FormUrlEncoded
    @POST("api.php?route=checkout/checkout/stripe_callback")
    Observable<ResponseForIGP> checkoutCheckoutStripeCallback(@Field("language_id") String language_id,
                                                                @Field("token") String token,
                                                                @Field("source") String source,
                                                                @Field("order_id") String order_id
    );




    /**
     * Country Code
     */
    @FormUrlEncoded
    @POST("api.php?route=common/country")
     Observable<ResponseForIGP<List<Country>>> commonCountry(@Field("language_id") String language_id);




    /**
     * My Shipping Address
     */
    @FormUrlEncoded
    @POST("api.php?route=account/address")
       Observable<ResponseForIGP<AddressData>> accountAddress(@Field("language_id") String language_id,
                                                          @Field("token") String token);

    /**
     * My Shipping Address Add
     */
    @FormUrlEncoded
    @POST("api.php?route=account/address/add")
       Observable<ResponseForIGP> accountAddressAdd(@Field("language_id") String language_id,
                                                @Field("token") String token,
                                                @Field("firstname") String firstname,
                                                @Field("phone") String phone,
                                                @Field("company") String company,
                                                @Field("city") String city,
                                                @Field("address_1") String address_1,
                                                @Field("address_2") String address_2,
                                                @Field("postcode") String postcode,
                                                @Field("country_id") String country_id,
                                                @Field("zone_id") String zone_id,
                                                @Field("is_default") String is_default);


    /**
     * My Shipping Address Edit
     */
    @FormUrlEncoded
    @POST("api.php?route=account/address/edit")
       Observable<ResponseForIGP> accountAddressEdit(@Field("language_id") String language_id,
                                                 @Field("token") String token,
                                                 @Field("address_id") String address_id,
                                                 @Field("firstname") String firstname,
                                                 @Field("phone") String phone,
                                                 @Field("company") String company,
                                                 @Field("city") String city,
                                                 @Field("address_1") String address_1,
                                                 @Field("postcode") String postcode,
                                                 @Field("country_id") String country_id,
                                                 @Field("zone_id") String zone_id,
                                                 @Field("is_default") String is_default);


    /**
     * My Shipping Address Delete
     */
    @FormUrlEncoded
    @POST("api.php?route=account/address/delete")
       Observable<ResponseForIGP> accountAddressDelete(@Field("language_id") String language_id,
                                                   @Field("token") String token,
                                                   @Field("address_id") String address_id);


    /**
     * Country Location
     */
    @FormUrlEncoded
    @POST("api.php?route=common/country/location")
    Observable<ResponseForIGP<List<Location>>> commonCountryLocation(@Field("country_id") String country_id);



    /**
     * Select Shipping Address
     */
    @FormUrlEncoded
    @POST("api.php?route=checkout/confirm")
    Observable<ResponseForIGP<CheckOutConfirmData>> checkoutConfirm(@Field("language_id") String language_id,
                                                                    @Field("token") String token,
                                                                    @Field("address_id") String address_id,
                                                                    @Field("sample") String sample
                                                                    );




    /**
     * add_to_cart
     */
    @FormUrlEncoded
    @POST("api.php?route=checkout/cart/addcart")
      Observable<ResponseForIGP> checkoutCartAddcart(@Field("language_id") String language_id,
                                                  @Field("token") String token,
                                                  @Field("product_id") String product_id,
                                                  @Field("from_product_id") String from_product_id,
                                                  @Field("color") String color,
                                                  @Field("size") String size,
                                                  @Field("quantity") String quantity,
                                                  @Field("sample") String sample
                                                  );





    /**
     * total
     */
    @FormUrlEncoded
    @POST("api.php?route=checkout/cart/total")
      Observable<ResponseForIGP<IndexHomeData>> checkoutCartTotal(@Field("language_id") String language_id,
                                                                  @Field("token") String token,
                                                                  @Field("sample") String sample
                                                                  );
    /**
     * remove cart
     */
    @FormUrlEncoded
    @POST("api.php?route=checkout/cart/remove")
      Observable<ResponseForIGP<IndexHomeData>> checkoutCartRemove(@Field("language_id") String language_id,
                                                                   @Field("token") String token,
                                                                   @Field("kshop_product_id") String kshop_product_id,
                                                                   @Field("sample") String sample
                                                                   );
    /**
     * change shop cart number
     */
    @FormUrlEncoded
    @POST("api.php?route=checkout/cart/changeQuantity")
      Observable<ResponseForIGP<ChangeQuantityData>> checkoutCartChangeQuantity(@Field("language_id") String language_id,
                                                                                @Field("token") String token,
                                                                                @Field("kshop_product_id") String kshop_product_id,
                                                                                @Field("quantity") String quantity
    );
    /**
     * payment method
     */
    @FormUrlEncoded
    @POST("api.php?route=checkout/payment")
      Observable<ResponseForIGP<CheckoutPaymentData>> checkoutPayment(@Field("language_id") String language_id,
                                                                      @Field("token") String token,
                                                                      @Field("pay_id") String pay_id,
                                                                      @Field("type") String type
    );


    /**
     * Return Request
     */
    @Multipart
    @POST("api.php?route=account/order/return_good")
      Observable<ResponseForIGP> accountOrderReturnGood(@PartMap Map<String, RequestBody> params,
                                                    @Part MultipartBody.Part pic);




    /**
     * bindphone check sms
     */
    @FormUrlEncoded
    @POST("api.php?route=account/bindphone")
    Observable<ResponseForIGP<IndexHomeData>> accountBindphone(@Field("language_id") String language_id,
                                                     @Field("token") String token,
                                                     @Field("phone") String phone,
                                                     @Field("zone") String zone,
                                                     @Field("code") String code);


}
