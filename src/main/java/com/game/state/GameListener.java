/*
 * Declares game event callbacks; only isOverRate returns a value.
 */
package com.game.state;

public interface GameListener{
    void gameback();
    void gameRate2();
    void gameOver();
    boolean isOverRate();
}
