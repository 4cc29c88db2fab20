/*
 * Success-or-failure callback pair for a merged initialisation, with the failure carrying a
 * MergeError.
 */
package com.raltedor.sdk.merge.listener;

import com.raltedor.sdk.merge.MergeError;

public interface IMergeInitListener {

    void mergeInitSuccess();

    void mergeInitFail(MergeError error);

}
