/*
 * Callback that receives a SwipeMenu to fill in through create.
 */
package com.quavevo.mykaliBusiness.swipe;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
