/*
 * Callback that receives one result of type T, which may be null.
 */
package com.me.commlib.view.camera.callback;

import android.support.annotation.Nullable;

public interface IGlobalCallback<T> {
    void executeCallback(@Nullable T args);
}
