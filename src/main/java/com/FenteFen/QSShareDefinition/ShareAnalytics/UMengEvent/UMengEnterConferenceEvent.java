/*
 * An event with a result and a duration, logged under its simple class name.
 */
package com.FenteFen.QSShareDefinition.ShareAnalytics.UMengEvent;

public class UMengEnterConferenceEvent extends CUMengEventBase {
    public UMengEnterConferenceEvent(String clResult, long lDuration) {
        super(clResult, lDuration);
    }
}
