/*
 * Event classes posted through EventBus; each carries at most one value, fixed in its constructor.
 */
package com.ralsaren.control.util;

/**
 * 应用核心事件（EventBus）
 */
public class CoreEvents {

    /**
     * 切换语言事件
     */
    public static class SwitchLanguageEvent {
        private final String mLanguage;

        public SwitchLanguageEvent(String language) {
            mLanguage = language;
        }

        public String getLanguage() {
            return mLanguage;
        }
    }

    /**
     * 有新版本事件
     */
    public static class VersionUpdateEvent {
    }

    /**
     * 其他方式登录界面打开（true）或关闭（false）事件
     */
    public static class OtherLoginEvent {
        private final boolean mIsStart;

        public OtherLoginEvent(boolean isStart) {
            mIsStart = isStart;
        }

        public boolean IsStart() {
            return mIsStart;
        }
    }
}
