/*
 * Upgrade check outcome: a download URL for a newer version, or cancel otherwise.
 */
package com.raltedor.sdk.upgrade;

public interface ICheckUpgrade {
    void upgrade(String downloadUrl);
    void cancel();
}
