/*
 * A generic source of successive values, each obtained through next().
 */
package com.braratro.app.util;

public interface IdGenerator<T> {
    T next();
}
