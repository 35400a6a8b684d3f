// Stand-in for AndroidX's ProcessLifecycleOwner: ON_START when the first activity of the process's
// Application starts and ON_STOP when its last stops, to every observer added to t.
package androidx.lifecycle;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class r_2 implements LifecycleOwner, Application.ActivityLifecycleCallbacks {
    public static r_2 w = new r_2();
    public final Registry t = new Registry();
    private Application application;
    private int started;

    @Override
    public Lifecycle getLifecycle() { return t; }

    @Override
    public void onActivityStarted(Activity activity) { if (started++ == 0) t.send(Lifecycle.Event.ON_START); }

    /**
     * ON_STOP goes out as soon as the count reaches zero. ProcessLifecycleOwner waits 700 ms after
     * the last pause, so a configuration change sends none.
     */
    @Override
    public void onActivityStopped(Activity activity) { if (--started == 0) t.send(Lifecycle.Event.ON_STOP); }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    public final class Registry extends Lifecycle {
        private final Map<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();
        private State state = State.CREATED;

        public void a(LifecycleObserver observer) { addObserver(observer); }

        @Override
        public void addObserver(LifecycleObserver observer) {
            Application current = ActivityThread.currentApplication();
            if (application != current) {
                // A process has one Application; a new one (as under a test host) starts afresh.
                application = current;
                started = 0;
                state = State.CREATED;
                observers.clear();
                current.registerActivityLifecycleCallbacks(r_2.this);
            }
            // A new observer gets no catch-up events, unlike LifecycleRegistry, which moves it up
            // to the current state.
            observers.put(observer, Lifecycling.lifecycleEventObserver(observer));
        }

        @Override
        public void removeObserver(LifecycleObserver observer) { observers.remove(observer); }

        @Override
        public State getCurrentState() { return state; }

        void send(Event event) {
            state = event.getTargetState();
            for (LifecycleEventObserver observer : observers.values()) observer.onStateChanged(r_2.this, event);
        }
    }
}
