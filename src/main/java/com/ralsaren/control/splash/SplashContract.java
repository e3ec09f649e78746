/*
 * Declares the splash view, which can show and cancel a dialog, and its presenter's one start
 * step.
 */
package com.ralsaren.control.splash;

import com.core.base.IPresenter;
import com.core.base.IView;

public interface SplashContract {
    interface View extends IView<Presenter> {
        void showQsDialog();
        void cancelQsDialog();
    }

    interface Presenter extends IPresenter {
        void startUpdateVerson();
    }
}
