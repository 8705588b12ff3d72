/*
 * Process-wide registry that maps any tag object to one IGlobalCallback. Registering a tag again
 * replaces its callback.
 */
package com.me.commlib.view.camera.callback;

import java.util.HashMap;
import java.util.Map;

/** Callbacks registered under a tag, for results that arrive in another place. */
public class CallbackManager {
    private static final CallbackManager INSTANCE = new CallbackManager();
    private final Map<Object, IGlobalCallback> callbacks = new HashMap<>();

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public CallbackManager addCallback(Object tag, IGlobalCallback callback) {
        callbacks.put(tag, callback);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> IGlobalCallback<T> getCallback(Object tag) {
        // Returns null for an unknown tag. The cast is unchecked, so T must match what was
        // registered.
        return callbacks.get(tag);
    }
}
