/*
 * Provides one shared access object for the login-data table, which it obtains from TvBoxControl's
 * database manager and uses through ORMLite query, update and delete builders. Each method catches
 * SQLException and logs it. It then reports failure as a null or false result instead of throwing,
 * so callers must check the return values.
 */
package com.db.dao;

import android.content.Context;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.TvBoxControl;
import com.db.bean.BeanLoginData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;

public class DaoLoginData {
	public static final String tag = "DaoLoginData";

	private Context mContext = null;
	/**
	 * Volatile so the double-checked creation in getInstance hands other threads a fully
	 * constructed object.
	 */
	private static volatile DaoLoginData instance = null;

	//登录信息表
	private Dao<BeanLoginData, Integer> mLoginDataDao = null;

	/**
	 * 构造函数
	 * @param context
	 */
	private DaoLoginData(Context context)
	{
		this.mContext = context;

		try {
			// 登录信息表
			this.mLoginDataDao = TvBoxControl.getInstance().getDbManager().getLoginDataDao();
		} catch (SQLException e) {
			e.printStackTrace();

			CLogCatAdapter.e(tag, CLogCatAdapter.getExceptionString(e).toString());
		}
	}

	/**
	 * 获取实例
	 * @param context
	 * @return
	 */
	public static DaoLoginData getInstance(Context context)
	{
		// The unlocked check skips locking once the instance exists. The check inside the lock
		// stops two threads from both constructing it. Only the context from the first call is
		// ever used.
		if(null == instance)
		{
			synchronized (DaoContactLocal.class)
			{
				if(null == instance)
				{
					instance = new DaoLoginData(context.getApplicationContext());
				}
			}
		}

		return instance;
	}

	public void addLoginData(BeanLoginData loginData) {
		try {
			// Deleting all rows for this userId first leaves one row per user after
			// createOrUpdate. If the delete throws, the insert is skipped.
			DeleteBuilder<BeanLoginData, Integer> deleteBuilder = mLoginDataDao.deleteBuilder();
			deleteBuilder.where().eq("userId", loginData.getUserId());
			deleteBuilder.delete();

			mLoginDataDao.createOrUpdate(loginData);
		}catch (SQLException e)
		{
			e.printStackTrace();

			CLogCatAdapter.e(tag, CLogCatAdapter.getExceptionString(e).toString());
		}
	}

	public BeanLoginData getLoginDataByUserId(int userid)
	{
		BeanLoginData res = null;

		try
		{
			QueryBuilder<BeanLoginData, Integer> query = mLoginDataDao.queryBuilder();
			query.where().eq("userId", userid);

			// queryForFirst yields null when no row matches, so a null result means either no data
			// or a logged SQL error.
			res = query.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();

			CLogCatAdapter.e(tag, CLogCatAdapter.getExceptionString(e).toString());
		}
		return res;
	}

	public BeanLoginData getLoginDataByUserName(String userName)
	{
		BeanLoginData res = null;

		try
		{
			QueryBuilder<BeanLoginData, Integer> query = mLoginDataDao.queryBuilder();
			query.where().eq("userName", userName);

			res = query.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();

			CLogCatAdapter.e(tag, CLogCatAdapter.getExceptionString(e).toString());
		}
		return res;
	}

	public boolean updateHeadImageByUserId(int userid, String imgUrl)
	{
		boolean res = true;

		try
		{
			UpdateBuilder<BeanLoginData, Integer> updateBuilder = mLoginDataDao.updateBuilder();

			updateBuilder.where().eq("userId", userid);
			updateBuilder.updateColumnValue("icon_url", imgUrl);
			// update returns the number of rows changed. Zero means no row had this userId, and
			// that is reported as false, the same as an SQL error.
			int bak = updateBuilder.update();

			if(bak < 1)
			{
				res = false;
			}
		} catch (SQLException e) {
			e.printStackTrace();

			CLogCatAdapter.e(tag, CLogCatAdapter.getExceptionString(e).toString());

			res = false;
		}
		return res;
	}

	public boolean updateUserNameByUserId(int userid, String userName)
	{
		boolean res = true;

		try
		{
			UpdateBuilder<BeanLoginData, Integer> updateBuilder = mLoginDataDao.updateBuilder();

			updateBuilder.where().eq("userId", userid);
			//userName
			updateBuilder.updateColumnValue("userName", userName);
			// The same rule applies here: the result is true only when at least one row was
			// updated.
			int bak = updateBuilder.update();

			if(bak < 1)
			{
				res = false;
			}
		} catch (SQLException e) {
			e.printStackTrace();

			CLogCatAdapter.e(tag, CLogCatAdapter.getExceptionString(e).toString());

			res = false;
		}
		return res;
	}

}
