/*
 * Activity that fans its create, start, stop and destroy callbacks out to registered listeners,
 * each after the framework's own handling. EmptyListener lets a listener override only the
 * callbacks it needs. Listeners are held in registration order.
 */
package com.cysalio.module.base;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

public class MonitoredActivity extends Activity {
    private final ArrayList<Listener> listeners = new ArrayList<Listener>();

    public static interface Listener {
        // Called in onCreate.
        public void onCreate2(MonitoredActivity activity);

        // Called in onDestroy.
        public void onDestroy2(MonitoredActivity activity);

        // Called in onStart.
        public void onStart2(MonitoredActivity activity);

        // Called in onStop.
        public void onStop2(MonitoredActivity activity);
    }

    public static class EmptyListener implements Listener {

        @Override
        public void onCreate2(MonitoredActivity activity) {
        }

        @Override
        public void onDestroy2(MonitoredActivity activity) {
        }

        @Override
        public void onStart2(MonitoredActivity activity) {
        }

        @Override
        public void onStop2(MonitoredActivity activity) {
        }
    }

    public void addListener(Listener listener) {
        // Registering the same listener again, by equals, is ignored, so each listener is called
        // once per event.
        if(listeners.contains(listener))
            return;

        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only listeners added before this runs, for example by a subclass before it calls
        // super.onCreate, receive onCreate2.
        for (Listener listener : listeners) {
            listener.onCreate2(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners must not add or remove listeners inside these callbacks, since the for-each
        // iterator would throw ConcurrentModificationException.
        for (Listener listener : listeners) {
            listener.onDestroy2(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (Listener listener : listeners) {
            listener.onStart2(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (Listener listener : listeners) {
            listener.onStop2(this);
        }
    }
}
