/*
 * Generic view contract that receives its non-null presenter through setPresenter.
 */
package com.alleno.suibianjie.one;

import android.support.annotation.NonNull;

public interface BaseView<T> {
    void setPresenter(@NonNull T presenter);
}
