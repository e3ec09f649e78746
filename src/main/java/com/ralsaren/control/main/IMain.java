/*
 * Callbacks for the main screen to show or hide its panels and start address-book or multi-call
 * actions.
 */
package com.ralsaren.control.main;

public interface IMain {
    void showInviteView();

    void hideInviteView();

    void showAudioChoose();

    void hideAudioChoose();

    void showConferList();

    void hideConferList();

    void onAddressBook();

    void onMultCall();

    void setAudioType(int type);
}
