/*
 * Four callbacks for the possible outcomes of an update prompt.
 */
package com.valrivio.recipe.listener;

public interface OnCallBackUpdate {
    void onConfirm();

    void onCancle();

    void onExit();

    void onNoUpdate();
}
