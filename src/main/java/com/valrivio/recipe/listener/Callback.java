/*
 * Generic single-method callback that hands one value of type T to the implementer.
 */
package com.valrivio.recipe.listener;

public interface Callback<T> {
    void onCallback(T t);
}
