/*
 * Listener contract that ApiRequest and ApiRequestList report to, echoing the requestId each was
 * given.
 */
package berikan.id.network;

import androidx.annotation.Nullable;

public interface CallbackInterface {
    void onRequestSuccess(int requestId,@Nullable String body);
    void onRequestFailure(int requestId,RequestManager.RequestFailureType failureType, String code, String message);
}
