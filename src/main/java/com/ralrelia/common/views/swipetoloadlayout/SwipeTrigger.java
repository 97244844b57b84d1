package com.ralrelia.common.views.swipetoloadlayout;

/**
 * Implemented by a header or footer that follows the swipe: onPrepare when a swipe starts,
 * onMove with the pulled distance, onRelease when the finger lifts, onComplete when loading ends
 * and onReset once it is back in place.
 */
public interface SwipeTrigger {
    void onPrepare();

    void onMove(int yScrolled, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
