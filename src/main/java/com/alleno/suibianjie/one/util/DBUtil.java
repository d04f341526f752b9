/*
 * Keeps one process-wide greenDAO session on "jizhang.db" and offers inserts and lookups of
 * JiZhang entries by day or month string. Lookups match the stored strings exactly, so callers
 * must pass the same formats the entries were saved with.
 */
package com.alleno.suibianjie.one.util;

import android.content.Context;

import com.alleno.suibianjie.one.model.guise.DaoMaster;
import com.alleno.suibianjie.one.model.guise.JiZhang;
import com.alleno.suibianjie.one.model.guise.JiZhangDao;

import java.util.List;

/**
 * The bookkeeping database: one JiZhang table through greenDAO.
 */
public class DBUtil {
    private static final String DB_NAME = "jizhang.db";
    private static DBUtil sInstance;
    private final JiZhangDao mDao;

    private DBUtil(Context context) {
        // Keeps the application context, so the singleton holds no activity; the contexts of later
        // calls are ignored once it is built.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME);
        // Opens the database, or creates it, on first use.
        mDao = new DaoMaster(helper.getWritableDb()).newSession().getJiZhangDao();
    }

    public static synchronized DBUtil getInstance(Context context) {
        // synchronized, so two threads cannot each build an instance.
        if (sInstance == null) {
            sInstance = new DBUtil(context);
        }
        return sInstance;
    }

    /** The entries of a day ("yyyy/MM/dd"), in the order they were added. */
    public List<JiZhang> query(String date) {
        return mDao.queryBuilder().where(JiZhangDao.Properties.Date.eq(date))
                .orderAsc(JiZhangDao.Properties.Id).list();
    }

    /** The entries of a month ("yyyy/MM"). */
    public List<JiZhang> queryMonth(String month) {
        return mDao.queryBuilder().where(JiZhangDao.Properties.Month.eq(month))
                .orderAsc(JiZhangDao.Properties.Id).list();
    }

    public long insert(JiZhang jiZhang) {
        // Returns the new row id that greenDAO assigns.
        return mDao.insert(jiZhang);
    }
}
