/*
 * Outcome of a third-party login, carrying error details or the authorisation code.
 */
package com.raltedor.sdk.opensdk.model;

public class LoginResponse {

    //是否成功
    public boolean success = false;

    //错误code
    public int errorCode = 0;

    //错误信息
    public String errorMessage = "";

    //授权 code（重要） 用于调用登录认证接口
    public String code = "";

}
