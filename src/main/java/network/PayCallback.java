/*
 * Receives the outcome of one PayManager payment: success, pending, failure or a failed order
 * request.
 */
package network;

public interface PayCallback {

    void onSuccess(String resultInfo);
    void onPending(String resultInfo);
    void onFailure(String resultInfo);
    void onNetworkError(String resultInfo);
}
