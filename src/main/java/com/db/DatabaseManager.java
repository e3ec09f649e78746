/*
 * Opens the SQLite database named in DBConstant through the OrmLite helper and creates the four
 * bean tables on first open. It migrates version 1 to 2 by adding two login columns. DAOs are
 * fetched lazily and cached per instance until close clears them.
 */
package com.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.db.bean.BeanContact;
import com.db.bean.BeanContactLocal;
import com.db.bean.BeanContactServer;
import com.db.bean.BeanLoginData;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseManager extends OrmLiteSqliteOpenHelper {
	
	private static final String TAG = DatabaseManager.class.getSimpleName();
	
	/**
	 * External storage directory joined with DB_NAME; the constructor opens the database by name
	 * only, so this string does not set where the file is opened.
	 */
	public static final String DATABASE_PATH = Environment
		.getExternalStorageDirectory() + "/" + DBConstant.DB_NAME;
	
	/**
	 * Cached DAOs, each filled on first request by its getter and reset to null in close.
	 */
	private Dao<BeanContact, Integer> mContactDao = null;
	private Dao<BeanContactServer, Integer> mCServerDao = null;
	private Dao<BeanContactLocal, Integer> mCLocalDao = null;
	private Dao<BeanLoginData, Integer> mLoginDataDao = null;

	public DatabaseManager(Context context) {
		super(context, DBConstant.DB_NAME, null, DBConstant.DB_VERSION);
	}

	/**
	 * Clearing the cached DAOs after the superclass closes makes the next getter call ask getDao
	 * again instead of returning an instance from the closed helper.
	 */
	@Override
	public void close() {
		super.close();
		this.mContactDao = null;
		this.mCServerDao = null;
		this.mCLocalDao = null;
		this.mLoginDataDao = null;
	}

	public Dao<BeanContact, Integer> getContractDao() throws SQLException {
		if (mContactDao == null) {
			mContactDao = getDao(BeanContact.class);
		}
		return mContactDao;
	}

	public Dao<BeanContactServer, Integer> getContractServerDao()
		throws SQLException {
		if (mCServerDao == null) {
			mCServerDao = getDao(BeanContactServer.class);
		}
		return mCServerDao;
	}

	public Dao<BeanContactLocal, Integer> getContractLocalDao()
		throws SQLException {
		if (mCLocalDao == null) {
			mCLocalDao = getDao(BeanContactLocal.class);
		}
		return mCLocalDao;
	}

	public Dao<BeanLoginData, Integer> getLoginDataDao() throws SQLException {
		if (mLoginDataDao == null) {
			mLoginDataDao = getDao(BeanLoginData.class);
		}
		return mLoginDataDao;
	}

	/**
	 * Runs when the database is first created; a SQLException becomes a RuntimeException, so a
	 * failed table creation stops the open instead of being ignored.
	 */
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTableIfNotExists(connectionSource, BeanContact.class);
            TableUtils.createTableIfNotExists(connectionSource, BeanContactServer.class);
            TableUtils.createTableIfNotExists(connectionSource, BeanContactLocal.class);
            TableUtils.createTableIfNotExists(connectionSource, BeanLoginData.class);
        
            onCreateData();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Empty hook run once, after the four tables are created in onCreate.
	 */
	public void onCreateData() {

	}
	
	/**
	 * Only the exact pair 1 to 2 does any work; any other version change only logs, leaving the
	 * schema as it was.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
		CLogCatAdapter.i(TAG, "oldVersion=" + oldVersion + ",newVersion=" + newVersion);
		if (oldVersion == 1 && newVersion == 2) {
			fixLoginDataTable();
		}
	}
	
	/**
	 * Each ALTER runs in its own try block, so if adding countryCode fails, for example because
	 * the column already exists, loginType is still added; failures are logged, not rethrown.
	 */
	private void fixLoginDataTable() {
		String sqlCountryCode = "ALTER TABLE '" + DBConstant.TABLE_LOGIN_DATA.TABLE_NAME
				+ "' ADD COLUMN " + DBConstant.TABLE_LOGIN_DATA.COLUMN_COUNTRYCODE
				+ " VARCHAR(50);";
		String sqlLoginType = "ALTER TABLE '" + DBConstant.TABLE_LOGIN_DATA.TABLE_NAME
				+ "' ADD COLUMN " + DBConstant.TABLE_LOGIN_DATA.COLUMN_LOGINTYPE
				+ " INTEGER DEFAULT 0;";
		
		try {
			getDao(BeanLoginData.class).executeRaw(sqlCountryCode);
			CLogCatAdapter.e(TAG, "sqlCountryCode=" + sqlCountryCode);
		} catch (SQLException e) {
			CLogCatAdapter.e(TAG, e.toString());
			e.printStackTrace();
		}
		
		try {
			getDao(BeanLoginData.class).executeRaw(sqlLoginType);
			CLogCatAdapter.e(TAG, "sqlLoginType=" + sqlLoginType);
		} catch (SQLException e) {
			CLogCatAdapter.e(TAG, e.toString());
			e.printStackTrace();
		}
	}
}
