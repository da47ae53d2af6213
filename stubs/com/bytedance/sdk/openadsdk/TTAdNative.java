// Stand-in for the ad SDK (an ad service, not served): an ad network that always has an ad.
// A load answers with a new ad, or with an error when the slot's code id is empty, "0" or no number.
package com.bytedance.sdk.openadsdk;

public class TTAdNative {
    static final int ERROR_CODE_ID = -1;

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoCached();

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        TTAdSdk.post(() -> {
            if (hasCodeId(slot)) listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            else listener.onError(ERROR_CODE_ID, "bad code id: " + slot.getCodeId());
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        TTAdSdk.post(() -> {
            if (hasCodeId(slot)) listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            else listener.onError(ERROR_CODE_ID, "bad code id: " + slot.getCodeId());
        });
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        TTAdSdk.post(() -> {
            if (hasCodeId(slot)) listener.onInteractionAdLoad(new TTInteractionAd());
            else listener.onError(ERROR_CODE_ID, "bad code id: " + slot.getCodeId());
        });
    }

    private static boolean hasCodeId(AdSlot slot) {
        try {
            return Long.parseLong(slot.getCodeId()) != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
