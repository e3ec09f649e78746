/*
 * Wraps the ORMLite Dao for contact_local rows in a singleton built the same way as the other
 * contact DAOs. Failures here are also logged through CLogCatAdapter. isNeedSyncData tells callers
 * whether the local table is empty, getAllContact and searchKeyWord read it, and
 * localToBeanContact converts results into the BeanContact type.
 */
package com.db.dao;

import android.content.Context;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.TvBoxControl;
import com.db.bean.BeanContact;
import com.db.bean.BeanContactLocal;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DaoContactLocal {

	public static final String tag = "DaoContactLocal";

	private static volatile DaoContactLocal instance = null;
	private Context mContext = null;
	private Dao<BeanContactLocal, Integer> mContactLoaclDao = null;

	private DaoContactLocal(Context context) {
		mContext = context;
		try {
			// On failure the error is logged and mContactLoaclDao stays null.
			mContactLoaclDao = TvBoxControl.getInstance().getDbManager().getContractLocalDao();
		} catch (SQLException e) {
			e.printStackTrace();
			CLogCatAdapter.e(tag, CLogCatAdapter.getExceptionString(e).toString());
		}
	}

	/**
	 * Only the first caller's context is used, as its application context.
	 */
	public static DaoContactLocal getInstance(Context context) {
		if (instance == null) {
			synchronized (DaoContactLocal.class) {
				if (instance == null) {
					instance = new DaoContactLocal(context.getApplicationContext());
				}
			}
		}
		return instance;
	}



	public void addContactLocal(BeanContactLocal localContact) {
		try {
			// createOrUpdate decides between insert and update by the bean's id.
			mContactLoaclDao.createOrUpdate(localContact);
		} catch (SQLException e) {
			e.printStackTrace();
			CLogCatAdapter.e(tag, CLogCatAdapter.getExceptionString(e).toString());
		}
	}



	/**
	 * Returns true when the table has no rows. A failed countOf also leaves count at 0, so errors
	 * report true as well.
	 */
	public boolean isNeedSyncData() {
		long count = 0;
		try {
			count = mContactLoaclDao.countOf();
		} catch (SQLException e) {
			e.printStackTrace();
			CLogCatAdapter.e(tag, CLogCatAdapter.getExceptionString(e).toString());
		}

		return count == 0;
	}

	public void clearContactLocal() {
		try {
			TableUtils.clearTable(mContactLoaclDao.getConnectionSource(), BeanContactLocal.class);
		} catch (SQLException e) {
			e.printStackTrace();
			CLogCatAdapter.e(tag, CLogCatAdapter.getExceptionString(e).toString());
		}
	}



	public List<BeanContactLocal> getAllContact() {
		List<BeanContactLocal> res = new ArrayList<BeanContactLocal>();
		try {
			QueryBuilder<BeanContactLocal, Integer> query = mContactLoaclDao.queryBuilder();
			// Sorted by szm and then letters, both ascending, the same order
			// DaoContactServer.getContactServers uses.
			query.orderBy("szm", true);
			query.orderBy("letters", true);
			res = query.query();
		} catch (SQLException e) {
			e.printStackTrace();
			CLogCatAdapter.e(tag, CLogCatAdapter.getExceptionString(e).toString());
		}
		return res;
	}


	public List<BeanContactLocal> searchKeyWord(String keyword) {
		List<BeanContactLocal> res = new ArrayList<BeanContactLocal>();
		try {
			QueryBuilder<BeanContactLocal, Integer> query = mContactLoaclDao.queryBuilder();
			// Substring match on any of three columns, capped at 10 rows: the keyword "an" matches
			// a name such as "Dan" as well as one starting with "an".
			query.where().like("name", "%" + keyword + "%").or().like("phone", "%" + keyword + "%").or().like("letters", "%" + keyword + "%");
			query.limit((long) 10);
			res = query.query();
		} catch (SQLException e) {
			e.printStackTrace();
			CLogCatAdapter.e(tag, CLogCatAdapter.getExceptionString(e).toString());
		}
		return res;
	}

	/**
	 * list must not be null. Each element is converted by its own toBeanContact, and the output
	 * keeps the input order.
	 */
	public List<BeanContact> localToBeanContact(List<BeanContactLocal> list) {
		List<BeanContact> contacts = new LinkedList<BeanContact>();
		for (BeanContactLocal local : list) {
			contacts.add(local.toBeanContact());
		}
		return contacts;
	}

}
