/*
 * Holds a result and a duration; CUmengAnalyticsModel logs it under its simple class name.
 */
package com.FenteFen.QSShareDefinition.ShareAnalytics.UMengEvent;

public class UMengControlerDownloadEvent extends CUMengEventBase {
    public UMengControlerDownloadEvent(String clResult, long lDuration) {
        super(clResult, lDuration);
    }
}
