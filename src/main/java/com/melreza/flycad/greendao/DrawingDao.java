/*
 * Maps Drawing objects to rows of the DRAWING table for greenDAO. Writes bind the ten fields to
 * statement slots 1 to 10 in column order, and reads pull them back by cursor offset in that same
 * order. The id column doubles as the key, which greenDAO fills in after an insert. Nullable
 * fields become SQL NULL, dates are stored as epoch milliseconds, and the boolean is stored as 0
 * or 1.
 */
package com.melreza.flycad.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melreza.flycad.pojo.Drawing;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

/**
 * 表 "DRAWING" 的 DAO（与 greenDAO 生成器产出的形式相同）
 */
public class DrawingDao extends AbstractDao<Drawing, Long> {

    public static final String TABLENAME = "DRAWING";

    /**
     * 实体 Drawing 的属性，供查询条件与排序使用
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and must match both the column order in
         * createTable and the cursor offsets used in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property OpenTime = new Property(4, Date.class, "openTime", false, "OPEN_TIME");
        public final static Property CreateTime = new Property(5, Date.class, "createTime", false, "CREATE_TIME");
        public final static Property Collect = new Property(6, boolean.class, "collect", false, "COLLECT");
        public final static Property CollectTime = new Property(7, Date.class, "collectTime", false, "COLLECT_TIME");
        public final static Property Length = new Property(8, Long.class, "length", false, "LENGTH");
        public final static Property Pid = new Property(9, long.class, "pid", false, "PID");
    }


    public DrawingDao(DaoConfig config) {
        super(config);
    }

    public DrawingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "DRAWING", so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id makes SQLite hand out ids that are never reused, even after rows
        // are deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"DRAWING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PATH\" TEXT," + // 1: path
                "\"NAME\" TEXT," + // 2: name
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"OPEN_TIME\" INTEGER," + // 4: openTime
                "\"CREATE_TIME\" INTEGER," + // 5: createTime
                "\"COLLECT\" INTEGER NOT NULL ," + // 6: collect
                "\"COLLECT_TIME\" INTEGER," + // 7: collectTime
                "\"LENGTH\" INTEGER," + // 8: length
                "\"PID\" INTEGER NOT NULL );"); // 9: pid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRAWING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Drawing entity) {
        // Clearing first matters because greenDAO reuses the statement: a null field skips its
        // bind, and without this the previous entity's value would stay in that slot.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, so SQLite assigns the next autoincrement value on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // type, collect and pid are primitives and their columns are NOT NULL, so they are bound
        // unconditionally.
        stmt.bindLong(4, entity.getType());

        Date openTime = entity.getOpenTime();
        if (openTime != null) {
            // Stored as epoch milliseconds: a Date whose getTime() is 1500 is written as 1500 and
            // read back as new Date(1500).
            stmt.bindLong(5, openTime.getTime());
        }

        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(6, createTime.getTime());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0, and readEntity treats
        // any nonzero value as true.
        stmt.bindLong(7, entity.getCollect() ? 1L : 0L);

        Date collectTime = entity.getCollectTime();
        if (collectTime != null) {
            stmt.bindLong(8, collectTime.getTime());
        }

        Long length = entity.getLength();
        if (length != null) {
            stmt.bindLong(9, length);
        }
        stmt.bindLong(10, entity.getPid());
    }

    /**
     * Performs the same binding as the DatabaseStatement overload above, but for the raw Android
     * statement; a change to one must be mirrored in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Drawing entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getType());

        Date openTime = entity.getOpenTime();
        if (openTime != null) {
            stmt.bindLong(5, openTime.getTime());
        }

        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(6, createTime.getTime());
        }
        stmt.bindLong(7, entity.getCollect() ? 1L : 0L);

        Date collectTime = entity.getCollectTime();
        if (collectTime != null) {
            stmt.bindLong(8, collectTime.getTime());
        }

        Long length = entity.getLength();
        if (length != null) {
            stmt.bindLong(9, length);
        }
        stmt.bindLong(10, entity.getPid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, which lets them sit after
        // other columns in the same row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Drawing readEntity(Cursor cursor, int offset) {
        // Builds through the ten-argument constructor, whose parameter order must match the column
        // order.
        Drawing entity = new Drawing( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.getInt(offset + 3), // type
                cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)), // openTime
                cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)), // createTime
                cursor.getShort(offset + 6) != 0, // collect
                cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)), // collectTime
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // length
                cursor.getLong(offset + 9) // pid
        );
        return entity;
    }

    /**
     * Fills an existing object instead of creating a new one, as greenDAO does when refreshing an
     * entity it already holds.
     */
    @Override
    public void readEntity(Cursor cursor, Drawing entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setOpenTime(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
        entity.setCollect(cursor.getShort(offset + 6) != 0);
        entity.setCollectTime(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
        entity.setLength(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setPid(cursor.getLong(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(Drawing entity, long rowId) {
        // The returned row id is the _id value, because an INTEGER PRIMARY KEY column is SQLite's
        // row id. Storing it on the entity lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Drawing entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Drawing entity) {
        // An entity without an id counts as not yet stored; unlike getKey, this assumes a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update() on Drawing rows.
        return true;
    }

}
