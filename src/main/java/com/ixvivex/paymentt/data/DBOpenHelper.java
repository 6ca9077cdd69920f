/*
 * Creates and opens a local SQLite database file named by name, with one MEMBER table holding
 * per-user profile and login columns. SQLiteOpenHelper calls onCreate the first time the database
 * is opened, and calls onUpgrade when the stored version is lower than version.
 */
package com.ixvivex.paymentt.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

    static String name = "user.db";//数据库名称
    static int version = 1;//数据库版本

    public DBOpenHelper(Context context){
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // The table is created only when version equals 1. Since onCreate runs just for a database
        // that does not yet exist, installs that already have the file never reach this statement
        // again.
        if(version == 1){
            database.execSQL("CREATE TABLE MEMBER(_id integer primary key autoincrement,userid integer,mobile varchar(20),wechatid varchar(20),qqid varchar(20),nickname varchar(20),gender varchar(2),user_token varchar(128),avatar varchar(128),province varchar(20),city varchar(20),isLogin integer,level varchar(30),im_token varchar(128),invite_code varchar(30),state integer)");
        }

    }
    /**
     * Empty body: no schema change is applied. If version is raised, existing databases pass
     * through here and keep their current MEMBER table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

    }

}
