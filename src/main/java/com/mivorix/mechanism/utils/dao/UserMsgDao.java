/*
 * Persists UserMsg records through the OrmLite DAO from AppUserMsgOpenHelper and finds rows by
 * their photo column, with one instance serving the process. Inserts and updates also store a user
 * type in AuthPreferences: "teacher" is 1, "agency" is 2 and anything else is 0. SQL errors are
 * printed and swallowed, so callers get defaults such as null, -1, 0 or an empty string instead of
 * exceptions.
 */
package com.mivorix.mechanism.utils.dao;

import android.content.Context;

import com.mivorix.mechanism.entity.UserMsg;
import com.mivorix.mechanism.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.netease.nim.musiceducation.AuthPreferences;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UserMsgDao implements DaoImpl<UserMsg> {

    private Context mContext;
    private AppUserMsgOpenHelper mHelper;
    /**
     * Raw Dao type; it stays null if getNFDao throws in the constructor.
     */
    private Dao dao;

    private static UserMsgDao instance;

    private UserMsgDao(Context context) {

        mContext = context;
        try {
            mHelper = AppUserMsgOpenHelper.getHelper(mContext);
            dao = mHelper.getNFDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static UserMsgDao getInstance(Context context) {
        if (instance == null) {
            // Locks on UserMsg.class rather than on this class; the first context passed is kept
            // for the process.
            synchronized (UserMsg.class) {
                if (instance == null) {
                    instance = new UserMsgDao(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void delete(String photo) {
        try {
            // Deletes each row whose photo matches, one at a time; the queryAll afterwards only
            // logs the rows that remain.
            ArrayList<UserMsg> list = (ArrayList<UserMsg>) dao.queryForEq("photo", photo);
            if (list != null) {
                for (UserMsg mUserMsg : list) {
                    dao.delete(mUserMsg);
                }
                queryAll();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int deleteAll() {
        int result = -1;
        try {
            // Returns the number of rows removed, or -1 if the delete fails.
            result = dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将UserMsg中所有内容取出并转换为List<UserMsg>类型，将list拿出并打印所有UserMsg
     */
    @Override
    public ArrayList<UserMsg> queryAll() {
        ArrayList<UserMsg> list = null;
        try {
            // The cast relies on the DAO returning an ArrayList; a failed query returns null
            // rather than an empty list.
            list = (ArrayList<UserMsg>) dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list != null) {
            LogUtil.tag("缓存数据", list.toString());
        }
        return list;
    }

    @Override
    public long queryCount() {
        long result = 0;
        try {
            // Counts rows in SQL without loading them; 0 is also returned when the count fails.
            result = dao.queryBuilder().countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String queryPhone(String photo) {
        List<UserMsg> list = null;
        try {
            list = dao.queryForEq("photo", photo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        String result = "";
        if (list != null && list.size() > 0) {
            for (UserMsg mUserMsg : list) {
                if (photo.equals(mUserMsg.getPhoto())) {
                    result = mUserMsg.getIdentity();
                }
            }
        }
        return result;
    }

    @Override
    public UserMsg queryUser(String photo) {
        UserMsg userMsg = null;
        List<UserMsg> list = null;
        try {
            list = dao.queryForEq("photo", photo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list != null && list.size() > 0) {
            for (UserMsg mUserMsg : list) {
                if (photo.equals(mUserMsg.getPhoto())) {
                    userMsg = mUserMsg;
                }
            }
        }
        return userMsg;
    }


    @Override
    public void insert(ArrayList<UserMsg> list) {
        try {
            // Creates every row of the list in one DAO call.
            dao.create(list);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(UserMsg mUserMsg) {
        List<UserMsg> list = queryAll();
        if (list == null) {
            return;
        }
        for (UserMsg msg : list) {
            if (mUserMsg.getPhoto().equals(msg.getPhoto())) {
                try {
                    dao.delete(msg);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            dao.create(mUserMsg);
            // Maps the identity to a user type, e.g. "agency" saves 2; insert and update(photo,
            // identity) use the same mapping.
            if (mUserMsg.getIdentity().equals("teacher")) {
                AuthPreferences.saveUserType(1);
            } else if (mUserMsg.getIdentity().equals("agency")) {
                AuthPreferences.saveUserType(2);
            } else {
                AuthPreferences.saveUserType(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void insert(UserMsg mUserMsg) {
        try {
            // Creates a row without looking for one with the same photo, so repeated inserts keep
            // duplicates, and queryPhone resolves them to the last match.
            dao.create(mUserMsg);
            if (mUserMsg.getIdentity().equals("teacher")) {
                AuthPreferences.saveUserType(1);
            } else if (mUserMsg.getIdentity().equals("agency")) {
                AuthPreferences.saveUserType(2);
            } else {
                AuthPreferences.saveUserType(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Always returns null; no query by id is made.
     */
    public ArrayList<UserMsg> queryId(int id) {

        return null;
    }

    /**
     * 更新指定 photo 的用户身份，并保存用户类型
     */
    @Override
    public void update(String photo, String identity) {
        // Unlike update(UserMsg), this edits matching rows in place, so their other fields
        // survive.
        List<UserMsg> list = queryAll();
        if (list == null) {
            return;
        }
        boolean found = false;
        for (UserMsg msg : list) {
            if (photo.equals(msg.getPhoto())) {
                msg.setIdentity(identity);
                found = true;
                try {
                    dao.update(msg);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

        // When no row exists for that photo, a new row is built from only photo and identity.
        if (!found) {
            try {
                UserMsg msg = new UserMsg();
                msg.setPhoto(photo);
                msg.setIdentity(identity);
                dao.create(msg);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // The user type is saved whether a row was updated or created.
        if (identity.equals("teacher")) {
            AuthPreferences.saveUserType(1);
        } else if (identity.equals("agency")) {
            AuthPreferences.saveUserType(2);
        } else {
            AuthPreferences.saveUserType(0);
        }
    }
}
