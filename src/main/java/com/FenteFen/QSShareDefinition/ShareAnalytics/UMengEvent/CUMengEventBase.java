package com.FenteFen.QSShareDefinition.ShareAnalytics.UMengEvent;

/**
 * An analytics event (its class names it): its result and how long the measured step took in milliseconds.
 */
public abstract class CUMengEventBase {
    protected String m_clResult = null;
    protected long m_lDuration = 0;

    protected CUMengEventBase(String clResult, long lDuration) {
        m_clResult = clResult;
        m_lDuration = lDuration;
    }

    public String getResult() {
        return m_clResult;
    }

    public long getDuration() {
        return m_lDuration;
    }
}
