/*
 * Adapts CallbackInterface to CallbackServicePresenter by forwarding each success and failure
 * unchanged, except that the failure type is dropped, so a presenter sees only requestId, code and
 * message.
 */
package berikan.id.network;

public class CallbackService implements CallbackInterface {

    public CallbackServicePresenter callback;

    public CallbackService(CallbackServicePresenter callback){
        this.callback = callback;
    }

    @Override
    public void onRequestFailure(int requestId, RequestManager.RequestFailureType failureType, String code, String message) {
        callback.onGetDataFailure(requestId, code, message);
    }

    @Override
    public void onRequestSuccess(int requestId, String body) {
        callback.onGetDataSuccess(requestId, body);
    }


}
