/*
 * Three states: open to the left, open to the right, or closed.
 */
package com.mivorix.mechanism.entity;

public enum State {
    LEFTOPEN,

    RIGHTOPEN,

    CLOSE;
}
