package com.app.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings tables to the schema of their DAOs while keeping their rows.
 */
public class DbMigrator {

    /**
     * For each DAO: the table is renamed to a temp table, created anew by the DAO, the columns
     * both have are copied back, and the temp table is dropped. A column new in the schema gets
     * its default, or 0 / "" when it is NOT NULL without one. A table not there yet is just
     * created.
     */
    @SafeVarargs
    public static void migrate(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database database = new StandardDatabase(db);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(database, daoClass).tablename;
            String temp = table + "_TEMP";
            List<String[]> oldColumns = columns(db, table);
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            if (!oldColumns.isEmpty()) {
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
            }
            try {
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, database, false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No createTable in " + daoClass.getName(), e);
            }
            if (oldColumns.isEmpty()) {
                continue;
            }
            List<String> oldNames = new ArrayList<>();
            for (String[] column : oldColumns) {
                oldNames.add(column[0]);
            }
            StringBuilder into = new StringBuilder();
            StringBuilder select = new StringBuilder();
            for (String[] column : columns(db, table)) {
                String value;
                if (oldNames.contains(column[0])) {
                    value = "\"" + column[0] + "\"";
                } else if ("1".equals(column[2]) && column[3] == null) {
                    value = column[1].toUpperCase().contains("TEXT") ? "''" : "0";
                } else {
                    continue;
                }
                into.append(into.length() == 0 ? "" : ",").append('"').append(column[0]).append('"');
                select.append(select.length() == 0 ? "" : ",").append(value);
            }
            db.execSQL("INSERT INTO \"" + table + "\" (" + into + ") SELECT " + select + " FROM \"" + temp + "\"");
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    /** name, type, notnull ("0"/"1") and default of each column; empty when there is no such table. */
    private static List<String[]> columns(SQLiteDatabase db, String table) {
        List<String[]> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(new String[]{cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)});
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

}
