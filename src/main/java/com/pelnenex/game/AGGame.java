/*
 * Declares an empty abstract base class with no members.
 */
package com.pelnenex.game;

public abstract class AGGame {
}
