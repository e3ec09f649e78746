package com.ralsaren.control.register.areacode;

import com.core.base.IPresenter;
import com.core.base.IView;

/**
 * Pairs the area-code view with its presenter; the view gets its presenter through setPresenter,
 * which IView declares.
 */
public interface AreaCodeContract {
    /**
     * <p>
     * Title: View
     * </p>
     * <p>
     * Description: 显示接口
     * </p>
     */
    interface View extends IView<Presenter> {
    }

    /**
     * <p>
     * Title: Presenter
     * </p>
     * <p>
     * Description: Presenter接口
     * </p>
     */
    interface Presenter extends IPresenter {
        /**
         * 选中地区码
         * @param areaName1
         */
        void selectedAreaCode(String areaCode, String areaName1);
    }
}
