/*
 * Two no-argument callbacks, onSure and onCancel, for an implementer to supply.
 */
package com.mivorix.mechanism.entity;

/**
 * @Description :  OnDialogClick
 */

public interface OnDialogClick {

    void onSure();
    void onCancel();
}
