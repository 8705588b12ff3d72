/*
 * Enum with one constant, ON_CROP, usable as a CallbackManager tag.
 */
package com.me.commlib.view.camera.callback;

public enum CallbackType {
    ON_CROP
}
