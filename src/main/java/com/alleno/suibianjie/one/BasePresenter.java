/*
 * Contract for presenters, which expose a single start entry point.
 */
package com.alleno.suibianjie.one;

public interface BasePresenter {
    void start();
}
