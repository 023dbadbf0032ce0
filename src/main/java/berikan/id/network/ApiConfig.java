/*
 * Holds the server root URL and the relative endpoint paths that ApiInterface's Retrofit
 * annotations use; the paths have no leading slash, so they resolve under the root rather than
 * replacing its path.
 */
package berikan.id.network;

public class ApiConfig{
    // The JVM system property "berikan.api.url" points the API and its images at another server.
    public static final String BASE_URL = System.getProperty("berikan.api.url", "http://api.shop.example/");
    /**
     * Image roots are joined to BASE_URL once at class load; the default root ends in a slash, and
     * a value given through the property needs one too or these joins lose the separator.
     */
    public static final String BASE_URL_IMAGE_PRODUCT = BASE_URL + "media/product/";
    public static final String BASE_URL_IMAGE_SLIDE = BASE_URL + "media/slide/";

    public static final String DO_LOGIN = "users/api/login";
    public static final String DO_REGIST = "users/api/register";
    public static final String GET_PROFILE = "users/api/profile/{user_id}";
    public static final String UPDATE_PROFILE = "users/api/update";

    public static final String GET_BANNER = "slide/api/get";
    public static final String GET_PRODUCT_ALL = "product/api/get";
    /**
     * Segment order differs between the two listing paths: category puts count and page first,
     * while search puts the term first.
     */
    public static final String GET_PRODUCT_BY_CATEGORY = "product/api/get/{count}/{page}/{category_name}";
    public static final String GET_PRODUCT_BY_SEARCH = "product/api/search/{search}/{count}/{page}";
    public static final String GET_PRODUCT_TOPSALE = "product/api/topsale";
    public static final String GET_PRODUCT_DETAIL = "product/api/detail/{product_id}";

    public static final String GET_SHIPPING_RATE = "shipping/api/rate";
    public static final String DO_CREATE_ORDER = "api/so/create";
    public static final String ORDER_PENDING = "api/so/customer/{id_user}";
    public static final String ORDER_COMPLETE = "order/api/customer/{id_user}";

}
