/*
 * Minimal view contract that only accepts its presenter of type T.
 */
package com.core.base;

public interface IView<T> {
    void setPresenter(T presenter);

}
