/*
 * Interface whose implementers return directory path strings, one no-argument getter per location.
 */
package com.core.path;

/**
 * @Desc 路径地址接口
 */
public interface IPath {

    /**
     * app根目录，一般带有包名
     */
    String getRootPath();

    /**
     * 数据存储卡根目录
     */
    String getSDRootPath();

    /**
     * 缓存根目录
     */
    String getCachePath();

    String getDownPath();

    String getLogPath();

    String getSystemPath();
}
