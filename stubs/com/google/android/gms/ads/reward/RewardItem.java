// Stand-in for Google Mobile Ads' reward of a watched video; the app reads nothing from it.
package com.google.android.gms.ads.reward;

/**
 * Empty, unlike the SDK's RewardItem, which offers getType and getAmount.
 */
public interface RewardItem {
}
