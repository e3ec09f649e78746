/*
 * Pairs the view and presenter contracts for the camera position screen: the view only receives
 * refreshed lists through updateView, while the presenter reads the list and sends add, delete and
 * recall commands by slot ID.
 */
package com.sellelor.sdk.control.ptz.positionMemory;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CPtzPositionInfo;
import com.sellelor.sdk.control.core.base.BaseView;
import com.sellelor.sdk.control.core.base.IPresenter;

import java.util.List;

public interface PtzPositionContact {
    interface View extends BaseView<Presenter> {
        /**
         * 更新界面数据
         */
        void updateView(List<CPtzPositionInfo> positionInfos);
    }

    interface Presenter extends IPresenter {
        List<CPtzPositionInfo> getPtzPositionList();

        void addPtzPosition(int id, String name);

        void delPtzPosition(int id);

        void callPtzPosition(int id);

        @Override
        boolean isBindedToBox();
    }
}
