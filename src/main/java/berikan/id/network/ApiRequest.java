/*
 * Retrofit callback for Basev2 replies that forwards each outcome to a CallbackInterface, tagged
 * with the requestId it was built with. On HTTP 200 it re-encodes the envelope's result as JSON
 * with Gson; any other status, or a transport failure, is reported as NETWORK_FAILURE, and a
 * cancelled call is only logged.
 */
package berikan.id.network;

import android.content.Context;

import util.log.DebugLogger;

import berikan.id.MainApplication;
import berikan.id.R;
import berikan.id.model.base.Basev2;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiRequest implements Callback<Basev2>{

    public int requestId;
    public CallbackInterface callback;
    public String successStatusCode;
    public String secretKey;

    public ApiRequest (String successStatusCode, CallbackInterface callback, int requestId){
        this.successStatusCode = successStatusCode;
        this.callback = callback;
        this.requestId = requestId;
    }

    private void onRequestCanceled(){
        DebugLogger.log("request is canceled.") ;
    }

    private void onRequestFailure(RequestManager.RequestFailureType type, Call<Basev2> call, String code, String message){
        // Cancellation is checked first so a call that was cancelled never reaches the listener.
        if (call.isCanceled()){
            onRequestCanceled();
        }else{
            callback.onRequestFailure(requestId,type, code, message);
        }
    }

    @Override
    public void onFailure(Call<Basev2> call, Throwable t) {
        // Whatever the throwable was, the listener gets the fixed code 999 and the app's localized
        // no-connection text.
        Context  context = MainApplication.Companion.getInstance();
        String response = context.getString(R.string.no_connection);
        onRequestFailure(RequestManager.RequestFailureType.NETWORK_FAILURE, call, "999", response);
    }

    @Override
    public void onResponse(Call<Basev2> call, Response<Basev2> response) {
        if(response.code() == 200 ){
            Gson gson = new Gson();
            // A null result is passed on as the text null, since Gson encodes null that way.
            callback.onRequestSuccess(requestId, gson.toJson(response.body().getResult()));
        }else{
            // Non-200 statuses pass the numeric status as text and the HTTP reason phrase as the
            // message, e.g. a 404 gives code "404".
            onRequestFailure(RequestManager.RequestFailureType.NETWORK_FAILURE, call, ""+response.code(), ""+response.message());
        }
    }


}
