/*
 * Maps the integer codes 0, 1 and 2 to the TOP, BOTTOM and BOTH directions; getFromInt scans the
 * constants and returns BOTH for any other code.
 */
package com.quavevo.mykaliBusiness.util.swipy_layout;

public enum SwipyRefreshLayoutDirection {
    TOP(0),
    BOTTOM(1),
    BOTH(2);

    private int mValue;

    private SwipyRefreshLayoutDirection(int value) {
        mValue = value;
    }

    public static SwipyRefreshLayoutDirection getFromInt(int value) {
        for (SwipyRefreshLayoutDirection direction : SwipyRefreshLayoutDirection.values()) {
            if (direction.mValue == value) {
                return direction;
            }
        }
        return BOTH;
    }
}
