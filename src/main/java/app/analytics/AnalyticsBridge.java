/*
 * Wraps an AppMeasurementSdk so that events reach it only after validation. Each of the two known
 * origins, "fiam" and "clx", gets at most one measurement listener. Registered listener states
 * live in a concurrent map keyed by origin, and a stored non-null entry makes later registrations
 * for that origin return null.
 */
package app.analytics;

import app.measurement.ClxListener;
import app.measurement.ClxListenerState;
import app.measurement.EventValidator;
import app.measurement.FiamListener;
import app.measurement.FiamListenerState;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import app.media2.MediaHelper;
import app.util.misc.ContactItemBinding;

/**
 * Обёртка над AppMeasurement SDK: фильтрует события и регистрирует слушателей по источнику.
 */
public final class AnalyticsBridge implements MeasurementConnector {

    /**
     * Shared instance; volatile makes a write from one thread visible to readers on other threads.
     */
    public static volatile AnalyticsBridge instance;

    public final AppMeasurementSdk sdk;

    /**
     * Maps an origin string to its FiamListenerState or ClxListenerState.
     */
    public final ConcurrentHashMap listeners;

    public AnalyticsBridge(AppMeasurementSdk sdk) {
        Preconditions.checkNotNull(sdk);
        this.sdk = sdk;
        this.listeners = new ConcurrentHashMap<>();
    }

    public final void logFilteredEvent(String origin, String name, Bundle bundle) {

        // The three checks run in this order, and the first one that fails drops the event without
        // logging or reporting anything.
        if (!EventValidator.isValidOrigin(origin)) {
            return;
        }

        if (!EventValidator.isValidParams(bundle, name)) {
            return;
        }

        if (!EventValidator.isValidEvent(origin, name, bundle)) {
            return;
        }

        // Only the clx origin's "_ae" event is tagged with "_r" set to 1, and the tag is written
        // into the caller's own bundle before it is logged.
        if ("clx".equals(origin) && "_ae".equals(name)) {
            bundle.putLong("_r", 1);
        }

        sdk.logEvent(origin, name, bundle);
    }

    public final MediaHelper registerListener(String origin, ContactItemBinding listener) {

        Preconditions.checkNotNull(listener);

        if (!EventValidator.isValidOrigin(origin)) {
            return null;
        }

        // An empty origin enters this branch but matches neither known name, so it still ends with
        // null.
        if (origin.isEmpty() || !listeners.containsKey(origin) || listeners.get(origin) == null) {
            Object listenerState = null;

            if ("fiam".equals(origin)) {
                FiamListenerState fiamListenerState = new FiamListenerState();
                listenerState = fiamListenerState;
                fiamListenerState.listener = listener;
                sdk.registerOnMeasurementEventListener(new FiamListener(fiamListenerState));
                fiamListenerState.events = new HashSet<>();

            } else if ("clx".equals(origin)) {
                ClxListenerState clxListenerState = new ClxListenerState();
                listenerState = clxListenerState;
                clxListenerState.listener = listener;
                sdk.registerOnMeasurementEventListener(new ClxListener(clxListenerState));
            }

            if (listenerState != null) {
                listeners.put(origin, listenerState);
                return new MediaHelper(18);
            }
        }

        return null;
    }
}
