/*
 * Result and duration, reported by CUmengAnalyticsModel under this class's simple name.
 */
package com.FenteFen.QSShareDefinition.ShareAnalytics.UMengEvent;

public class UMengLoginResultEvent extends CUMengEventBase {
    public UMengLoginResultEvent(String clResult, long lDuration) {
        super(clResult, lDuration);
    }
}
