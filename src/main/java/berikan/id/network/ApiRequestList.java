/*
 * Retrofit callback for Base envelopes that turns each reply into a success or failure on a
 * CallbackInterface, tagged with requestId. A reply succeeds only with HTTP 200 and a code other
 * than failed; its payload is listValue when present, else value, re-encoded as JSON. A Duplicate
 * message becomes an email-already-registered failure. Other failures report the envelope's code
 * and message when a body exists, else the HTTP status and reason phrase. Cancelled calls are
 * logged, not reported.
 */
package berikan.id.network;

import android.content.Context;
import android.util.Log;

import util.log.DebugLogger;

import berikan.id.MainApplication;
import berikan.id.R;
import berikan.id.model.base.Base;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiRequestList implements Callback<Base> {

    public int requestId;
    public CallbackInterface callback;
    public String successStatusCode;
    public String secretKey;

    public ApiRequestList(String successStatusCode, CallbackInterface callback, int requestId){
        this.successStatusCode = successStatusCode;
        this.callback = callback;
        this.requestId = requestId;
    }

    private void onRequestCanceled(){
        DebugLogger.log("request is canceled.") ;
    }

    private void onRequestFailure(RequestManager.RequestFailureType type, Call<Base> call, String code, String message){
        if (call.isCanceled()){
            onRequestCanceled();
        }else{
            callback.onRequestFailure(requestId,type, code, message);
        }
    }

    @Override
    public void onFailure(Call<Base> call, Throwable t) {
        // The throwable is only logged under the FAILURE tag; the listener gets the fixed code 999
        // and the localized no-connection text.
        Log.e("FAILURE", t.getMessage()+ " 1");
        Log.e("FAILURE", t.getCause()+ " 1");
        Log.e("FAILURE", t.getLocalizedMessage()+ " 1");
        Context context = MainApplication.Companion.getInstance();
        String response = context.getString(R.string.no_connection);
        onRequestFailure(RequestManager.RequestFailureType.NETWORK_FAILURE, call, "999", response);
    }

    @Override
    public void onResponse(Call<Base> call, Response<Base> response) {
        if (response!= null){
            Gson gson = new Gson();
            // Every reply body, successful ones included, is logged at error level under the
            // FAILURE tag.
            Log.e("FAILURE", gson.toJson(response.body()) + " 1");
            // Comparing from the literal tolerates a null code, so a body without a code still
            // counts as success.
            if (response.code() == 200 && !"failed".equals(response.body().getCode())) {
                if ("Duplicate".equals(response.body().getMessage())){
                    // A Duplicate message on an otherwise successful reply is reported as a
                    // failure with code 999 and a fixed Indonesian text saying the email is
                    // already registered.
                    onRequestFailure(RequestManager.RequestFailureType.NETWORK_FAILURE, call, "999", "Email sudah terdaftar!");
                }else {
                    if (response.body().getListValue() != null) {
                        callback.onRequestSuccess(requestId, gson.toJson(response.body().getListValue()));
                    } else {
                        callback.onRequestSuccess(requestId, gson.toJson(response.body().getValue()));
                    }
                }
            } else {
                String code="";
                String message="";
                // Retrofit leaves body() null for non-2xx statuses, so this branch is reached by a
                // 2xx reply rejected above, such as 200 with code failed; concatenation turns a
                // null code or message into the text null.
                if (response.body()!=null){
                    code = "" + response.body().getCode();
                    message = response.body().getMessage() +"";
                }else {
                    // Without a body, e.g. a 500, code becomes "500" and the message is the HTTP
                    // reason phrase.
                    code = "" + response.code();
                    message = response.message() +"";
                }
                onRequestFailure(RequestManager.RequestFailureType.NETWORK_FAILURE, call, code, message);
            }
        }else{
            onRequestFailure(RequestManager.RequestFailureType.NETWORK_FAILURE, call, "999", "There's something wrong");
        }
    }


}
