/*
 * Result and duration; its simple class name labels CUmengAnalyticsModel's log line.
 */
package com.FenteFen.QSShareDefinition.ShareAnalytics.UMengEvent;

public class UMengConnectBoxEvent extends CUMengEventBase {
    public UMengConnectBoxEvent(String clResult, long lDuration) {
        super(clResult, lDuration);
    }
}
