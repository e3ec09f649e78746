/*
 * Declares the dialing screen's presenter, which adds nothing to IPresenter, and a view that can
 * show and cancel a waiting dialog.
 */
package com.sellelor.sdk.control.main.audio.dialing;

import com.sellelor.sdk.control.core.base.BaseView;
import com.sellelor.sdk.control.core.base.IPresenter;

/**
 * @Description dialing interface
 */
public interface DialingContract {

    interface Presenter extends IPresenter {


    }

    interface View extends BaseView<Presenter> {
        void showQsDialog();

        void cancelQsDialog();
    }
}
