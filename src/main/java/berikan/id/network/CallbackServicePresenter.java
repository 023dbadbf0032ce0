/*
 * Receives a request's JSON body, or its failure code and message, from CallbackService.
 */
package berikan.id.network;

public interface CallbackServicePresenter {
    void onGetDataSuccess(int requestId, String body);
    void onGetDataFailure(int requestId, String code, String message);
}
