/*
 * Ties a splash view to this presenter at construction by calling the view's setPresenter. Its
 * start step does nothing here, so only the linking takes effect.
 */
package com.ralsaren.control.splash;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralsaren.control.util.CommonUtil;
import com.core.base.BasePresenter;

/**
 * 启动页的presenter
 */

public class SplashPresenter extends BasePresenter implements SplashContract.Presenter {
    private final SplashContract.View mView;
    private Context mContext = null;

    public SplashPresenter(@NonNull SplashContract.View view, Context context) {
        // The null check comes before setPresenter, so a null view fails here and not inside the
        // call.
        mView = CommonUtil.checkNotNull(view, "mView cannot be null!");
        mView.setPresenter(this);
        mContext = context;
    }

    @Override
    public void startUpdateVerson() {
    }
}
