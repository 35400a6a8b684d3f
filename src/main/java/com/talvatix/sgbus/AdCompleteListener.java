/*
 * Supplies an ad-completion callback whose onAdComplete does nothing.
 */
package com.talvatix.sgbus;

public final class AdCompleteListener implements MainApplication.AdCompleteCallback {

    @Override
    public final void onAdComplete() {}
}
