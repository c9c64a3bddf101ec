/*
 * Opens the SQLite file acy_apply.db through OrmLite and hands out the DAO for the UserMsg table.
 * getHelper keeps one helper for the process, and getNFDao caches the DAO until close clears it.
 * onUpgrade drops and recreates the table, so a version bump discards every stored row.
 */
package com.mivorix.mechanism.utils.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mivorix.mechanism.entity.UserMsg;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class AppUserMsgOpenHelper extends OrmLiteSqliteOpenHelper {
    // name of the database file
    private static final String DATABASE_NAME = "acy_apply.db";
    // any time you make changes to your database objects, you may have to increase the database version
    private static final int DATABASE_VERSION = 2;

    // the DAO object we use to access the UserMsg table
    private Dao<UserMsg, Integer> applicationReceiptDao = null;

    private static AppUserMsgOpenHelper instance = null;

    public AppUserMsgOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The first context passed is kept; later calls return that helper and ignore their argument.
     */
    public synchronized static AppUserMsgOpenHelper getHelper(Context context) {
        if (instance == null) {
            synchronized (AppUserMsgOpenHelper.class) {
                if (instance == null)
                    instance = new AppUserMsgOpenHelper(context);
            }
        }
        return instance;
    }

    @Override
    public void close() {
        super.close();
        // Clearing the cached DAO makes the next getNFDao fetch a new one once the helper reopens.
        applicationReceiptDao = null;
    }

    // 数据库访问对象
    public Dao<UserMsg, Integer> getNFDao() throws SQLException {
        if (applicationReceiptDao == null) {
            applicationReceiptDao = getDao(UserMsg.class);
        }
        return applicationReceiptDao;
    }

    /*
     * 数据库首次创建时建表
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // A failure is only printed, so the database can open without the table.
            TableUtils.createTable(connectionSource, UserMsg.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores errors when the table is absent; existing rows are not
            // migrated, only dropped.
            TableUtils.dropTable(connectionSource, UserMsg.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
