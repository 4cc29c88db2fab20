/*
 * Result callback for an HTTP request: the response body on success, or a bare failure.
 */
package com.raltedor.sdk.network;

public interface IHttpListener {

    void onSuccess(String data);

    void onFail();
}
