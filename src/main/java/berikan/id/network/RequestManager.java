/*
 * Starts the all-products request asynchronously through ApiClient and returns the Call so a
 * caller can cancel it; ApiRequestList then only logs the cancellation.
 */
package berikan.id.network;

import berikan.id.model.base.Base;

import retrofit2.Call;

public class RequestManager {

    public static Call<Base> getProductlist(CallbackInterface callback, int requestId){
        ApiInterface apiInterface = ApiClient.createRequest();
        Call<Base> call = apiInterface.getProductAll();
        call.enqueue(new ApiRequestList("200", callback, requestId));
        return call;
    }

    public enum RequestFailureType  {
        SERVICE_FAILURE,
        HTTP_FAILURE,
        NETWORK_FAILURE
    }
}
