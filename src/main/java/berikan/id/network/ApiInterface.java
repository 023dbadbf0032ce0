/*
 * Declares the Retrofit HTTP calls for login, registration, profile, banners, products, shipping
 * rates and orders, each path taken from ApiConfig. Form posts send their arguments as url-encoded
 * fields, and GET paths fill their braced segments from @Path arguments. Reply types vary: some
 * calls parse straight into lists of models, others into the Base envelope or BaseDelivery.
 * RequestManager issues getProductAll and hands its Base reply to ApiRequestList.
 */
package berikan.id.network;

import berikan.id.model.BaseDelivery;
import berikan.id.model.OrderData;
import berikan.id.model.Product;
import berikan.id.model.SliderData;
import berikan.id.model.User;
import berikan.id.model.base.Base;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiInterface{

    @FormUrlEncoded
    @POST(ApiConfig.DO_LOGIN)
    Call<List<User>> doLogin(@Field("email") String email,
                   @Field("pass") String pass);

    @FormUrlEncoded
    @POST(ApiConfig.DO_REGIST)
    Call<Base> doRegist(
                   @Field("email") String email,
                   @Field("fullname") String fullName,
                   @Field("address") String address,
                   @Field("pass") String pass,
                   @Field("mobile") String mobile);

    @GET(ApiConfig.GET_PROFILE)
    Call<List<User>> getProfile(@Path("user_id") String userId);

    @FormUrlEncoded
    @POST(ApiConfig.UPDATE_PROFILE)
    Call<Base> doUpdateProfile(
                   @Field("id") String id,
                   @Field("fullname") String name,
                   @Field("mobile") String mobile,
                   @Field("address") String address);

    @GET(ApiConfig.GET_BANNER)
    Call<List<SliderData>> getBanner();

    @GET(ApiConfig.GET_PRODUCT_ALL)
    Call<Base> getProductAll();

    @GET(ApiConfig.GET_PRODUCT_BY_CATEGORY)
    Call<List<Product>> getProductByCategory(@Path("count") String count,
                                  @Path("page") String page,
                                  @Path("category_name") String category_name);

    @GET(ApiConfig.GET_PRODUCT_BY_SEARCH)
    Call<List<Product>> getProductBySearch(@Path("count") String count,
                                @Path("page") String page,
                                @Path("search") String search);

    @GET(ApiConfig.GET_PRODUCT_TOPSALE)
    Call<List<Product>> getProductTopSale();

    @GET(ApiConfig.GET_PRODUCT_DETAIL)
    Call<List<Product>> getProductDetail(@Path("product_id") String product_id);

    @FormUrlEncoded
    @POST(ApiConfig.DO_CREATE_ORDER)
    Call<Base> doCreateOrder(
                   @Field("uid") String uid,
                   @Field("shipping_provider") String shipping_provider,
                   @Field("shipping_price") String shipping_price,
                   @Field("latitude") String latitude,
                   @Field("longitude") String longitude,
                   @Field("items") List<Product> productList);

    @POST(ApiConfig.DO_CREATE_ORDER)
    Call<Base> doCreateOrderJson(
                                 @Body Map<String, Object> params
    );

    @FormUrlEncoded
    @POST(ApiConfig.GET_SHIPPING_RATE)
    Call<BaseDelivery> doShipping(@Field("latitude") String latitude,
                                  @Field("longitude") String longitude);

    /**
     * Pending and completed orders come from different path prefixes, both keyed by the user id
     * segment.
     */
    @GET(ApiConfig.ORDER_PENDING)
    Call<List<OrderData>> doOrderPending(@Path("id_user") String id_user);

    @GET(ApiConfig.ORDER_COMPLETE)
    Call<List<OrderData>> doOrderComplete(@Path("id_user") String id_user);


}
