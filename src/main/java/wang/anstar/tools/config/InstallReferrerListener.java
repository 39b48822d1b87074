/*
 * Handles the result of connecting to the install-referrer client and writes what it learns into
 * the Configs owner. On success it reads the referrer string, picks a channel from the first
 * keyword it contains, and stores the referrer, cut to 48 characters, before disconnecting. Two
 * failure codes store a fixed marker instead.
 */
package wang.anstar.tools.config;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import wang.anstar.studio.libs.ReferrerClient;
import wang.anstar.studio.libs.ReferrerStateListener;

public final class InstallReferrerListener implements ReferrerStateListener {
    public final ReferrerClient client;
    public final Configs owner;

    public InstallReferrerListener(ReferrerClient client, Configs configs) {
        this.client = client;
        this.owner = configs;
    }

    @Override
    public void onSetupFinished(int responseCode) {
        String storedReferrer = "UN_STRING";
        // Only FEATURE_NOT_SUPPORTED and SERVICE_UNAVAILABLE store a marker; any other non-OK code
        // returns with nothing stored and no disconnect.
        if (responseCode != ReferrerClient.OK) {
            if (responseCode != ReferrerClient.SERVICE_UNAVAILABLE) {
                if (responseCode == ReferrerClient.FEATURE_NOT_SUPPORTED) {
                    Configs.setReferrer(this.owner, "NOT_SUPPORTED");
                    return;
                }
                return;
            }
            Configs.setReferrer(this.owner, "SERVICE_UNAVAILABLE");
            return;
        }
        String referrer = this.client.getDetails().getReferrer();
        if (!TextUtils.isEmpty(referrer)) {
            Intrinsics.checkNotNull(referrer);
            // Order matters because tests are substring matches and the first hit wins: "fb4a"
            // also contains "fb" but is caught first, and "business.facebook.com" is tested before
            // "facebook".
            if (referrer.contains("business.facebook.com")) {
                Configs.setChannel(this.owner, "fb4b");
            } else if (referrer.contains("fb4a")) {
                Configs.setChannel(this.owner, "fb4a");
            } else if (referrer.contains("facebook")) {
                Configs.setChannel(this.owner, "facebook");
            } else if (referrer.contains("fb")) {
                Configs.setChannel(this.owner, "fb");
            } else if (referrer.contains("gclid")) {
                Configs.setChannel(this.owner, "gclid");
            } else if (referrer.contains("youtubeads")) {
                Configs.setChannel(this.owner, "youtubeads");
            } else if (referrer.contains("adsplayload")) {
                Configs.setChannel(this.owner, "adsplayload");
            } else if (referrer.contains("organic") || referrer.contains("google-play") || referrer.contains("com.android.chrome")) {
                // organic and store installs set no channel
            } else {
                // Any other non-empty referrer falls through to the catch-all channel "admit".
                Configs.setChannel(this.owner, "admit");
            }
        }
        try {
            // A null referrer throws here and the catch leaves storedReferrer as "UN_STRING".
            Intrinsics.checkNotNull(referrer);
            if (!referrer.trim().isEmpty()) {
                // For example, a 60-character referrer keeps only its first 48 characters, and a
                // blank one is stored as "UN_STRING".
                if (referrer.length() > 48) {
                    referrer = referrer.substring(0, 48);
                    Intrinsics.checkNotNullExpressionValue(referrer, "substring(...)");
                }
                storedReferrer = referrer;
            } else {
                storedReferrer = "UN_STRING";
            }
        } catch (Exception unused) {
        }
        Configs.setReferrer(this.owner, storedReferrer);
        this.client.disconnect();
    }

    @Override
    public void onServiceDisconnected() {
    }
}
