/*
 * Callbacks for the three taps the audio chooser reports: VoIP, PSTN and mask.
 */
package com.sellelor.sdk.control.main.audio;

public interface AudioChooseActionListener {
    void onVoipClicked();

    void onPstnClicked();

    void onMaskViewClicked();
}
