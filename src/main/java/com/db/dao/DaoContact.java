/*
 * Wraps the ORMLite Dao for the contact table in a process-wide singleton whose Dao comes from
 * TvBoxControl's database manager. Every method that touches the database catches SQLException
 * itself and returns an empty or default result instead of throwing. Rows carry a status column.
 * getContactsByPage reads LOCAL rows with cId 0, setStatus2Server and doBatch turn rows into
 * SERVER, and addContractServer fills the table from contact_server.
 */
package com.db.dao;

import android.content.Context;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.TvBoxControl;
import com.db.bean.BeanContact;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DaoContact {
	private static final String TAG = DaoContact.class.getSimpleName();
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully constructed instance
	 * to other threads.
	 */
	private static volatile DaoContact instance = null;
	private Context mContext = null;
	private Dao<BeanContact, Integer> mContactDao = null;

	/**
	 * If getContractDao throws, the error is only printed and mContactDao stays null. Later calls
	 * would then end in a NullPointerException, which their SQLException handlers do not catch.
	 */
	private DaoContact(Context context) {
		mContext = context;
		try {
			 mContactDao = TvBoxControl.getInstance().getDbManager().getContractDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Only the first caller's context is used, converted to the application context; later
	 * arguments are ignored.
	 */
	public static DaoContact getInstance(Context context) {
		if (instance == null) {
			synchronized (DaoContact.class) {
				if (instance == null) {
					instance = new DaoContact(context.getApplicationContext());
				}
			}
		}
		return instance;
	}
	
	public void addContact(BeanContact contact){
		try {
			// createOrUpdate inserts when the bean's id is not yet in the table and updates the
			// existing row otherwise.
			mContactDao.createOrUpdate(contact);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void clearContact() {
		try {
			// Deletes every row but keeps the table itself.
			TableUtils.clearTable(mContactDao.getConnectionSource(), BeanContact.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void addContractServer() {
		try {
			  // Copies every contact_server row, including its id and status, into contact. The
			  // select orders them by szm and then letters.
			  String sql="insert into contact(id,cId,name,nameAbb,phone,email,letters,company,szm,userId,avatar,rawDataId,status) select id,cId,name,nameAbb,phone,email,letters,company,szm,userId,avatar,rawDataId,status from contact_server order by szm,letters";
			  mContactDao.executeRawNoArgs(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public long getDiffCount(int cid,String status) {
		long count=0;
		try {
			QueryBuilder<BeanContact, Integer> query = mContactDao.queryBuilder();
			// Counts by loading every matching row and taking the list size; 0 is also returned on
			// error.
			query.where().eq("cId", cid).and().eq("status",status);
			count = query.query().size();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}
	
	public List<BeanContact> getContactsByPage(long start,long row){
			List<BeanContact> res=new ArrayList<BeanContact>();
			try {
				QueryBuilder<BeanContact, Integer> query= mContactDao.queryBuilder();
				// No orderBy is set, so pages follow the database's own row order. With start 20
				// and row 10, the call returns matches 21 to 30.
				query.where().eq("cId", 0).and().eq("status","LOCAL");
				query.offset(start);
				query.limit(row);
				res= query.query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		return res;
	}
	
	public void setStatus2Server(BeanContact contact) {
		try {
		    if(contact!=null) {
			   UpdateBuilder<BeanContact, Integer>  update= mContactDao.updateBuilder();
			   update.updateColumnValue("status","SERVER");
			   // extractId reads the bean's id, so only that one row changes; a null contact does
			   // nothing.
			   update.where().idEq(mContactDao.extractId(contact));
			   update.update();
		   }
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void setStatus2Server() {
		try {
			   // This update has no where clause, so every row in contact becomes SERVER.
			   UpdateBuilder<BeanContact, Integer>  update= mContactDao.updateBuilder();
			   update.updateColumnValue("status","SERVER");
			   update.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The list is checked only for null and for its size; its elements are not written. res takes
	 * list.size() only after the commit returns. So the result is true when the update and commit
	 * finish without SQLException, and also for an empty list, where 0 equals 0.
	 */
	public boolean doBatch(List<BeanContact> list) {
		boolean isOk = false;
		int res = 0;
		if (list != null) {
			ConnectionSource connectionSource =  TvBoxControl.getInstance().getDbManager().getConnectionSource();
			DatabaseConnection savePoint = null;
			try {
				savePoint = connectionSource.getReadWriteConnection();
				savePoint.setAutoCommit(false);
				setStatus2Server();
				savePoint.commit(null);
				res = list.size();
				savePoint.setAutoCommit(true);
			} catch (SQLException e) {
				CLogCatAdapter.e(TAG, e.toString());
			} finally {
				if (savePoint != null) {
					try {
						connectionSource.releaseConnection(savePoint);
					} catch (SQLException e) {
						CLogCatAdapter.e(TAG, e.toString());
					}

				}
			}
			isOk = res != list.size() ? false : true;
		}

		return isOk;
	}
	
	
	public List<BeanContact> searchKeyWorkd(String keyword){
		List<BeanContact> res = new ArrayList<BeanContact>();
		try {
			QueryBuilder<BeanContact, Integer> query = mContactDao.queryBuilder();
			// Prefix match capped at 10 rows: the keyword "li" matches rows whose name, phone or
			// letters start with "li".
			query.where().like("name",keyword+"%").or().like("phone",keyword+"%").or().like("letters",keyword+"%");
			query.limit((long)10);
			res = query.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return res;
	}
	
}
