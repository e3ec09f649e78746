/*
 * Callbacks the update model raises for the check result, download progress, download completion
 * and install completion.
 */
package com.FenteFen.AutoUpdate;

public interface IAutoUpdateModelListener {
    void onCheckUpdate(int nIsNewPackageExist);

    void onDownloadPackageComplete(boolean bSuccess);

    void onDownloadPackageProcess(int dlBytes, int totalBytes);

    void onInstallPackageComplete(int nWhichPackage);
}
