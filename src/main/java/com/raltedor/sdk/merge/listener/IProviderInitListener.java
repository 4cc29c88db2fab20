/*
 * Success-or-failure callback pair for one provider's initialisation, with the failure carrying a
 * MergeError.
 */
package com.raltedor.sdk.merge.listener;

import com.raltedor.sdk.merge.MergeError;

public interface IProviderInitListener {

    void providerInitSuccess();

    void providerInitFail(MergeError error);

}
