/*
 * Declares the operations of the update model: state queries, setting the device type, silent or
 * normal update checks, download, removal of the download task, install, and the stored new
 * version. Its listener type is IAutoUpdateModelListener.
 */
package com.FenteFen.AutoUpdate;

import com.FenteFen.QSShareDefinition.CommonBase.IBaseImplement;

public interface IAutoUpdateModel extends IBaseImplement<IAutoUpdateModelListener> {

    int getUpdateState();

    void setDeviceType(String szTypeString);

    boolean startCheckUpdateSilence(String szApkName, String szDeviceType);

    boolean startCheckUpdate(String szApkName, String szDeviceType);

    boolean startDownloadFile();

    void removeDownloadTask();

    boolean installPackage();

    String getStoredNewVersion();

    boolean isSoftwareUpdateNeeded();

    int getUpdateModelState();

}
