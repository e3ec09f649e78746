/*
 * Pairs the audio-choice view with a presenter that is handed an IMain listener and passes hide
 * requests on to it.
 */
package com.sellelor.sdk.control.main.audio;

import com.sellelor.sdk.control.core.base.BaseView;
import com.sellelor.sdk.control.core.base.IPresenter;
import com.sellelor.sdk.control.main.IMain;

/**
 *
 * service-provider contract
 */
public class AudioChooseContract {
    public interface View extends BaseView<Presenter> {
    }

    interface Presenter extends IPresenter {
        void setListener(IMain mainListener);
        void hideAudioChoose();
    }
}
