/*
 * Keeps two local tables in braratro.db. Messages are written one row per call. Search terms are
 * stored once each, and the history is trimmed after every insert. Each call opens the database
 * through the helper, and synchronized only serializes calls made on the same helper instance.
 */
package com.braratro.app.DBTool;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.braratro.app.vo.model.InfoModel;
import com.braratro.app.vo.model.OnlineServiceModel;

import java.util.ArrayList;

/**
 * 本地库：收到的聊天/推送消息（message），门店搜索历史（search_history）。
 */
public class sqlliteHelp extends SQLiteOpenHelper {

    private static final String DB_NAME = "braratro.db";
    /**
     * Raising this version runs onUpgrade, which drops both tables and so discards every stored
     * message and search term.
     */
    private static final int DB_VERSION = 1;

    /** 搜索历史最多保留的条数 */
    private static final int MAX_HISTORY = 10;

    public sqlliteHelp(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE message ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "direction INTEGER, "   // 0 收到的消息
                + "type INTEGER, "        // 0 文字，1 图片缩略图路径，2 语音文件路径
                + "content TEXT, "
                + "path TEXT, "
                + "time TEXT)");
        // info is UNIQUE, which addInfo relies on to replace a repeated term instead of adding a
        // second row.
        db.execSQL("CREATE TABLE search_history ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "info TEXT UNIQUE, "
                + "time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS message");
        db.execSQL("DROP TABLE IF EXISTS search_history");
        onCreate(db);
    }

    /**
     * 保存一条消息
     *
     * @param direction 0 收到的消息
     * @param type      0 文字，1 图片，2 语音
     * @param content   文字内容或文件路径
     * @param path      文件路径（文字消息同 content，可空）
     * @param time      创建时间（毫秒，字符串，可空）
     */
    public synchronized void addData(int direction, int type, String content, String path, String time) {
        ContentValues values = new ContentValues();
        values.put("direction", direction);
        values.put("type", type);
        values.put("content", content);
        values.put("path", path);
        values.put("time", time);
        getWritableDatabase().insert("message", null, values);
    }

    /**
     * 保存一条收到的消息：xiaoxiRen 为方向，Msgtype 为类型，str 为文字或文件路径，
     * 图片另有原图路径 yuantuSrc；时间记为保存时刻。
     */
    public void addData(OnlineServiceModel model) {
        // Text messages have no yuantuSrc, so path falls back to str and both columns hold the
        // same value.
        String path = model.yuantuSrc != null ? model.yuantuSrc : model.str;
        addData(model.xiaoxiRen, model.Msgtype, model.str, path, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 记一条搜索词：已有的移到最前，空串不记，只留最近 MAX_HISTORY 条。
     */
    public synchronized void addInfo(String info) {
        // Null and whitespace-only terms are skipped, but a kept term is stored untrimmed, so
        // "tea" and " tea" become two entries.
        if (info == null || info.trim().length() == 0) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("info", info);
        values.put("time", System.currentTimeMillis());
        // CONFLICT_REPLACE deletes the old row with the same info and inserts a new one with a
        // fresh _id and the current time, which moves the term to the front.
        db.insertWithOnConflict("search_history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // Keeps the newest MAX_HISTORY rows by time, with _id ordering terms saved in the same
        // millisecond; for example, saving an 11th distinct term deletes the oldest.
        db.execSQL("DELETE FROM search_history WHERE _id NOT IN "
                + "(SELECT _id FROM search_history ORDER BY time DESC, _id DESC LIMIT " + MAX_HISTORY + ")");
    }

    /**
     * 搜索历史，最近的在前。
     */
    public synchronized ArrayList<InfoModel> getInfo() {
        ArrayList<InfoModel> list = new ArrayList<InfoModel>();
        Cursor cursor = getReadableDatabase().query("search_history", new String[]{"info"},
                null, null, null, null, "time DESC, _id DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(new InfoModel(cursor.getString(0)));
            }
        } finally {
            // The cursor is closed in finally even if reading fails; an empty table gives an empty
            // list.
            cursor.close();
        }
        return list;
    }
}
