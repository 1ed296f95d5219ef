/*
 * Opens the local SQLite file zhkt_student.db and defines the schema of its five tables: recently
 * accessed media, exercises, choice answers, fill answers and a resave flag. Table and column
 * names are kept in constants and nested interfaces so subclasses build their queries from them.
 * The public db field is a shared handle that subclasses and deleteDB fill lazily from
 * getWritableDatabase.
 */
package com.dortavo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOtherBaseHelper extends SQLiteOpenHelper {
    // If you change the database schema, you must increment the database
    // version.
    public static final int DB_VERSION = 4;
    /**
     * Passed to the SQLiteOpenHelper constructor, so every subclass opens this same file and its
     * tables.
     */
    public static final String DB_OTHER_NAME = "zhkt_student.db";
    /**
     * url is UNIQUE, so a second row with the same url is rejected; id is assigned automatically.
     */
    private static final String SQL_CREATE_ENTRIES = " CREATE TABLE IF NOT EXISTS " + Entry.TABLE_NAME + " ("
            + Entry.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + Entry.COLUMN_NAME_URL
            + " VARCHAR UNIQUE, " + Entry.COLUMN_NAME_NAME + " VARCHAR, " + Entry.COLUMN_NAME_LAST_ACCESS
            + " INTEGER) ";

    /* Inner class that defines the table contents */
    public static class Entry {
        public static final String TABLE_NAME = "RecentMedia";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_URL = "url";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_LAST_ACCESS = "last_access";
    }

    public static final String TABLE_NAME_EXERCISE = "exercise";
    public static final String TABLE_NAME_CHOICE_ANSWER = "choiceanswer";
    public static final String TABLE_NAME_FILL_ANSWER = "fillanswer";
    public static final String TABLE_NAME_RESAVE = "resave";
    /**
     * exid is the primary key here, allowing only one row per exercise.
     */
    public static final String CREATE_EXERCISE = "create table if not exists " + TABLE_NAME_EXERCISE + "("
            + ExerciseColumns.EXERCISEID + " varchar(200) primary key," + ExerciseColumns.IMGSRC + "  varchar(200),"
            + ExerciseColumns.LIMITTIME + " int," + ExerciseColumns.COUNT + " int," + ExerciseColumns.TYPE + " int,"
            + ExerciseColumns.ZDFS + " int)";
    /**
     * The answer tables have no key, so any number of rows can share one exid.
     */
    public static final String CREATE_CHOICE_ANSWER = "create table if not exists " + TABLE_NAME_CHOICE_ANSWER + "("
            + ChoiceAnswerColumns.EXERCISEID + " varchar(200) ," + ChoiceAnswerColumns.ANSWERLIST
            + "  varchar(200))";
    /**
     * weidu is declared varchar although an int index is put into it, which is why lookups quote
     * the number.
     */
    public static final String CREATE_FILL_ANSWER = "create table if not exists " + TABLE_NAME_FILL_ANSWER + "("
            + FillAnswerColumns.EXERCISEID + " varchar(200) ," + FillAnswerColumns.TKANSWERLIST + "  varchar(200),"
            + FillAnswerColumns.WEIDUNUMBER + "  varchar(200))";
    /**
     * The table and its only column are both named by Resave.RESAVE.
     */
    public static final String CREATE_RESAVE = "create table if not exists " + TABLE_NAME_RESAVE + "(" + Resave.RESAVE
            + " int)";

    public static interface ExerciseColumns {
        /** Type: TEXT */
        String EXERCISEID = "exid";

        /** Type: TEXT */
        String IMGSRC = "imgSrc";

        /** Type: INTEGER */
        String LIMITTIME = "limitTime";

        /** Type: INTEGER */
        String COUNT = "count";

        /** Type: INTEGER */
        String TYPE = "type";

        /** Type: INTEGER */
        String ZDFS = "zdfs";
    }

    public static interface ChoiceAnswerColumns {
        /** Type: TEXT */
        String EXERCISEID = "exid";

        /** Type: TEXT */
        String ANSWERLIST = "answerList";
    }

    public static interface FillAnswerColumns {
        /** Type: TEXT */
        String EXERCISEID = "exid";

        /** Type: TEXT */
        String TKANSWERLIST = "tkanswerList";

        /** Type: TEXT */
        String WEIDUNUMBER = "weidu";
    }

    public static interface Resave {
        String RESAVE = "resave";
    }

    /**
     * Shared open handle; null until a subclass method or deleteDB opens it.
     */
    public SQLiteDatabase db;

    public DBOtherBaseHelper(Context context) {
        super(context, DB_OTHER_NAME, null, DB_VERSION);
    }

    /**
     * Deletes every row, because the where clause is null, but keeps the table. Any exception is
     * caught and dropped, so a missing table makes the call do nothing.
     */
    public void deleteDB(String table_name) {
        if (db == null) {
            db = getWritableDatabase();
        }
        try {
            db.delete(table_name, null, null);
        } catch (Exception e) {
        }
    }

    /**
     * Runs once, when the file is first created, to build all five tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_EXERCISE);
        db.execSQL(CREATE_CHOICE_ANSWER);
        db.execSQL(CREATE_FILL_ANSWER);
        db.execSQL(SQL_CREATE_ENTRIES);
        db.execSQL(CREATE_RESAVE);
    }

    /**
     * Runs when an existing file has a lower version than DB_VERSION; every table is dropped and
     * rebuilt, so all stored rows are lost on upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_EXERCISE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_CHOICE_ANSWER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_FILL_ANSWER);
        db.execSQL("DROP TABLE IF EXISTS " + Entry.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_RESAVE);
        db.execSQL(CREATE_EXERCISE);
        db.execSQL(CREATE_CHOICE_ANSWER);
        db.execSQL(CREATE_FILL_ANSWER);
        db.execSQL(SQL_CREATE_ENTRIES);
        db.execSQL(CREATE_RESAVE);
    }
}
