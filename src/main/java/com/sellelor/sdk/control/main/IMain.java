package com.sellelor.sdk.control.main;

/**
 * Callbacks the main screen offers to its child views and presenters, such as
 * AudioChoosePresenter, for showing or hiding overlays and handling button clicks.
 */
public interface IMain {

    /**
     * 有其他邀请时，显示邀请窗口
     */
    void showInviteView();

    /**
     * 隐藏邀请窗口
     */
    void hideInviteView();

    /**
     * 显示会议人员
     */
    void showConferList();

    /**
     * 隐藏会议人员
     */
    void hideConferList();

    /**
     * 显示service-provider界面
     */
    void showAudioChoose();

    /**
     * 隐藏service-provider界面
     */
    void hideAudioChoose();

    /**
     * 设置首界面音频类型
     *
     * @param audioType 音频类型
     */
    void setAudioType(int audioType);
    /**
     * 点击Main界面-终端通话按钮-- 接听终端电话<br>
     */
    void onMultCall();
    /**
     * 点击Main界面-免费电话簿按钮-- 联系人列表<br>
     */
    void onAddressBook();
}
