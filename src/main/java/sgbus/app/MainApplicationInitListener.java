/*
 * One shared instance serves every caller, because the listener keeps no state and ignores the
 * initialized flag it receives.
 */
package sgbus.app;

import j2.InitializationListener;

/**
 * The listener that MainApplication queues for the end of Mobile Ads initialisation; nothing follows
 * that event here.
 */
public final class MainApplicationInitListener implements InitializationListener {

    public static final MainApplicationInitListener instance = new MainApplicationInitListener();

    @Override
    public final void onInitializationComplete(boolean initialized) {}
}
