/*
 * Rotates one ad format across providers by weighted quotas. setOrder fixes which providers take
 * part and in what order, and setTimes gives each a per-round quota copied into mProgress. show
 * serves the first ordered provider with quota left and a ready ad, spending one unit, and
 * tryResetProgress refills the round once no ready provider has quota. setMediumAdListener wires
 * adapters back here, and their events are relayed to the IMergeAdListener with mAdType attached.
 */
package com.raltedor.sdk.merge.manager;

import com.raltedor.sdk.merge.IProviderApi;
import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.base.BaseAd;
import com.raltedor.sdk.merge.enumm.AdType;
import com.raltedor.sdk.merge.enumm.ProviderType;
import com.raltedor.sdk.merge.listener.IMediumAdListener;
import com.raltedor.sdk.merge.listener.IMergeAdListener;
import com.raltedor.sdk.util.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class MergeManager implements IMediumAdListener {

    protected ArrayList<ProviderType> mOrder = new ArrayList<>();
    protected Map<ProviderType, Integer> mTimes = new HashMap<>();
    /**
     * Remaining quota this round; zeroing a provider here excludes it until the next refill.
     */
    protected Map<ProviderType, Integer> mProgress = new HashMap<>();
    protected AdType mAdType;
    protected IMergeAdListener mMergeAdListener;

    public void setOrder(Map<String, Integer> order) {
        mOrder.clear();

        // MapUtils reorders entries by their integer values, with the false flag choosing the
        // direction.
        order = MapUtils.sortMapByIntegerValue(order, false);

//        将开启的providerType加入到集合中
        for (Map.Entry<String, Integer> entry : order.entrySet()) {
            String k = entry.getKey();
            Integer v = entry.getValue();
            // Only positive values enable a provider. An unrecognized name becomes UNKNOWN, so two
            // unknown names add UNKNOWN twice.
            if (v > 0) {
                mOrder.add(ProviderType.getProviderType(k));
            }
        }
    }

    /**
     * Replaces quotas and restarts the round: {gdt:2, tt:1} leaves both maps as {GDT:2, TT:1}.
     * Unknown names collapse onto UNKNOWN, with a later entry overwriting an earlier one.
     */
    public void setTimes(Map<String, Integer> times) {
        mTimes.clear();
        mProgress.clear();
//         将providerType次数，放入map中
        for (Map.Entry<String, Integer> entry : times.entrySet()) {
            String k = entry.getKey();
            Integer v = entry.getValue();
            mTimes.put(ProviderType.getProviderType(k), v);
        }
        mProgress.putAll(mTimes);
    }

    /**
     * What is left of this round for the provider; one with no times entry has no quota.
     */
    protected int progress(ProviderType providerType) {
        Integer times = mProgress.get(providerType);
        return times == null ? 0 : times;
    }

    /**
     * Zeroes providers that cannot serve, and refills only if no ready provider has progress above
     * 0. With quotas {gdt:2, tt:1} and progress {gdt:0, tt:1}, a ready tt blocks the refill. An
     * unready tt is zeroed and progress returns to {gdt:2, tt:1}. An empty mOrder always refills.
     */
    public void tryResetProgress() {
        boolean canReset = true;

        //遍历所有提供商
        for (int i = 0; i < mOrder.size(); i++) {
            ProviderType providerType = mOrder.get(i);
            int times = progress(providerType);
            IProviderApi providerObj = ProviderManager.instance().getProviderObjByType(providerType);
            //提供商可用的情况下才需要判断其他
            if (providerObj == null) {
                mProgress.put(providerType, 0);
            } else {
                BaseAd adapter = providerObj.getAdapter(mAdType);
                //适配器可用的情况下才需要判断其他
                if (adapter == null) {
                    mProgress.put(providerType, 0);
                } else {
                    //适配器没有广告的时候，判断
                    if (!adapter.hasAd()) {//若当次一没有广告，减少库存，并且进行下一个
                        mProgress.put(providerType, 0);
                    } else if (times > 0) {
                        canReset = false;
                    }
                }
            }
        }
        //有广告的提供商次数都已用完时，重置次数
        if (canReset) {
            mProgress.putAll(mTimes);
        }
    }

    public void setMergeAdListener(IMergeAdListener mergeAdListener) {
        this.mMergeAdListener = mergeAdListener;
    }

    @Override
    public void onMediumAdClicked() {
        if (mMergeAdListener != null) {
            mMergeAdListener.onMergeAdClicked(mAdType);
        }
    }

    @Override
    public void onMediumAdLeftApplication() {
        if (mMergeAdListener != null) {
            mMergeAdListener.onMergeAdLeftApplication(mAdType);
        }
    }

    @Override
    public void onMediumAdDismissed() {
        if (mMergeAdListener != null) {
            mMergeAdListener.onMergeAdDismissed(mAdType);
        }
    }

    @Override
    public void onMediumAdReward() {
        if (mMergeAdListener != null) {
            mMergeAdListener.onMergeAdReward(mAdType);
        }
    }

    @Override
    public void onMediumAdPresented() {
        if (mMergeAdListener != null) {
            mMergeAdListener.onMergeAdPresented(mAdType);
        }
    }

    @Override
    public void onMediumAdPresentedFail(String msg) {
        if (mMergeAdListener != null) {
            mMergeAdListener.onMergeAdPresentedFail(mAdType, msg);
        }
    }

    @Override
    public void onMediumAdLoaded() {
        if (mMergeAdListener != null) {
            mMergeAdListener.onMergeAdLoaded(mAdType);
        }
    }

    /**
     * One provider's failure is reported as a load while another ordered provider still has a
     * ready ad, so the app hears of failure only when none can serve.
     */
    @Override
    public void onMediumAdLoadFailed(MergeError mergeError) {
        if (mMergeAdListener == null) {
            return;
        }
        if (hasAd()) {
            mMergeAdListener.onMergeAdLoaded(mAdType);
        } else {
            mMergeAdListener.onMergeAdLoadFailed(mAdType, mergeError);
        }
    }

    /**
     * Call after setOrder and after providers exist in ProviderManager, since only adapters
     * reachable through mOrder at this moment get this manager as listener.
     */
    public void setMediumAdListener() {
        //遍历所有提供商
        for (int i = 0; i < mOrder.size(); i++) {
            ProviderType providerType = mOrder.get(i);
            IProviderApi providerObj = ProviderManager.instance().getProviderObjByType(providerType);
            //提供商可用的情况下才需要判断其他
            if (providerObj != null) {
                BaseAd adapter = providerObj.getAdapter(mAdType);
                //适配器可用的情况下才需要判断其他
                if (adapter != null) {
                    adapter.setMediumAdListener(this);
                }
            }
        }

    }

    /**
     * With order [gdt, tt], quotas {gdt:2, tt:1} and both ready, successive calls show gdt, gdt
     * and tt. The fourth call refills the round and shows gdt again.
     */
    public void show() {
        tryResetProgress();
        //遍历所有提供商
        for (int i = 0; i < mOrder.size(); i++) {
            ProviderType providerType = mOrder.get(i);
            int times = progress(providerType);
            //若有次数，处理，若无，进行下一个
            if (times != 0) {
                IProviderApi providerObj = ProviderManager.instance().getProviderObjByType(providerType);
                //空判断
                if (providerObj == null) {
                    mProgress.put(providerType, 0);
                } else {
                    BaseAd adapter = providerObj.getAdapter(mAdType);
                    //空判断
                    if (adapter == null) {
                        mProgress.put(providerType, 0);
                    } else {
                        //加载完毕，直接显示广告
                        if (adapter.hasAd()) {
                            adapter.show();
                            // Only the provider actually shown spends quota, and return limits
                            // each call to one ad.
                            mProgress.put(providerType, --times);
                            return;
                            //若当次一没有广告，减少库存，并且进行下一个
                        } else {
                            mProgress.put(providerType, 0);
                        }
                    }
                }
            }
        }
        if (mMergeAdListener != null) {
            mMergeAdListener.onMergeAdPresentedFail(mAdType, "暂无广告");
        }
    }


    /**
     * 获取广告状态
     */
    public boolean hasAd() {
        //遍历所有提供商
        for (int i = 0; i < mOrder.size(); i++) {
            ProviderType providerType = mOrder.get(i);
            IProviderApi providerObj = ProviderManager.instance().getProviderObjByType(providerType);
            //提供商可用的情况下才需要判断其他
            if (providerObj != null) {
                BaseAd adapter = providerObj.getAdapter(mAdType);
                //适配器可用的情况下才需要判断其他
                if (adapter != null) {
                    // Checks readiness only, ignoring quotas: a ready provider with no times entry
                    // makes this true although show would skip it.
                    if (adapter.hasAd()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
