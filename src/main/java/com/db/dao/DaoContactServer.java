/*
 * Wraps the ORMLite Dao for contact_server in a singleton, in the same way as the other contact
 * DAOs. addContractLocal merges local contacts that are missing here, deleteContactLocal removes
 * the rows whose status is LOCAL, and getContactServers reads the table sorted.
 * DaoContact.addContractServer then copies this table into contact.
 */
package com.db.dao;

import android.content.Context;

import com.ralsaren.control.TvBoxControl;
import com.db.bean.BeanContactServer;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DaoContactServer {

	private static volatile DaoContactServer instance = null;
	private Context mContext = null;
	private Dao<BeanContactServer, Integer> mContactServerDao = null;

	private DaoContactServer(Context context) {
		mContext = context;

		try {
			// If this throws, mContactServerDao stays null and the error is only printed.
			mContactServerDao = TvBoxControl.getInstance().getDbManager().getContractServerDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the first caller's context is used, as its application context.
	 */
	public static DaoContactServer getInstance(Context context) {
		if (instance == null) {
			synchronized (DaoContactServer.class) {
				if (instance == null) {
					instance = new DaoContactServer(context.getApplicationContext());
				}
			}
		}
		return instance;
	}


	public void addContactServer(BeanContactServer serverContact) {
		try {
			mContactServerDao.createOrUpdate(serverContact);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties the contact_server table while keeping its schema.
	 */
	public void clearContactLocal() {
		try {
			TableUtils.clearTable(mContactServerDao.getConnectionSource(), BeanContactServer.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<BeanContactServer> getContactServers() {
		List<BeanContactServer> res = new ArrayList<BeanContactServer>();
		try {
			QueryBuilder<BeanContactServer, Integer> query = mContactServerDao.queryBuilder();
			// Sorted by szm and then letters, ascending.
			query.orderBy("szm", true);
			query.orderBy("letters", true);
			res = query.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Removes only rows whose status is LOCAL; SERVER rows stay.
	 */
	public void deleteContactLocal() {
		try {
			DeleteBuilder<BeanContactServer, Integer> query = mContactServerDao.deleteBuilder();
			query.where().eq("status", "LOCAL");
			query.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// Copies local contacts that have no matching name/phone/email/company row in contact_server
	public void  addContractLocal() {
		// ifnull puts the same placeholder in place of null on both sides, so two nulls in a
		// column count as equal. A local row with no partner on all four columns leaves s.id null
		// after the left join and is inserted with its own id and status.
		try {
			String sql = "insert into contact_server(id,cId,name,nameAbb,phone,email,letters,company,szm,userId,avatar,rawDataId,status) select l.id,l.cId,l.name,l.nameAbb,l.phone,l.email,l.letters,l.company,l.szm,l.userId,l.avatar,l.rawDataId,l.status from contact_local l left join contact_server s on ifnull(s.name,\"\")=ifnull(l.name,\"\") and ifnull(s.phone,\"\")=ifnull(l.phone,\"\") and ifnull(s.email,\"\")=ifnull(l.email,\"\") and ifnull(s.company,\"\")=ifnull(l.company,\"\") where s.id is null";
			mContactServerDao.executeRawNoArgs(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

}
