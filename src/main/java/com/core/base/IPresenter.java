package com.core.base;

/**
 * Implementations pair start with stop; BasePresenter uses them to add and remove itself as an
 * HTTP callback sink.
 */
public interface IPresenter {
    /**
     * Method that control the lifecycle of the view.
     */
    void start();

    /**
     * Method that control the lifecycle of the view.
     */
    void stop();

    /**
     * return true when modle has started
     * @return boolean
     */
    boolean isStartModel();

    //UnBind Box
    void unBindFromBox();

    /**
     * return isBindedToBox true when Bind success
     */
    boolean isBindedToBox();

    /**
     * return true while reconnecting to box
     */
    boolean isReconnectingToBox();
}
