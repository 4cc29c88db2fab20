package com.raltedor.sdk.network;

public interface IHttpListener {

    void onSuccess(String s);

    void onFail();
}
