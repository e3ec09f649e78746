/*
 * Pairs an area-code view with a presenter that receives the chosen nation code and number.
 */
package com.sellelor.sdk.control.main.audio;

import com.sellelor.sdk.control.core.base.IPresenter;
import com.core.base.IView;

/**
 *
 * 选择国家区号 contract
 */
public interface AreaCodeContract {
    interface View extends IView<Presenter> {}
    interface Presenter extends IPresenter {
        void selectedAreaCode(String nationCode, String number);
    }
}
