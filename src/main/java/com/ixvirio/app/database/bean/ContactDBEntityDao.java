/*
 * Maps ContactDBEntity objects to rows of the CONTACT_DBENTITY table for greenDAO, with the
 * nullable _id column as key. Properties gives each field its ordinal and column name, createTable
 * and dropTable manage the table, bindValues writes an entity into statement parameters 1 to 23,
 * and both readEntity methods read a row back from a cursor. Each field's ordinal is its cursor
 * offset and its bind index minus one, and the columns in createTable follow the same order. If
 * one of these orders changes without the others, values land in the wrong columns. Booleans are
 * stored as integers 0 and 1.
 */
package com.ixvirio.app.database.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvirio.app.database.bean.wcchat.ContactDBEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONTACT_DBENTITY".
 */
public class ContactDBEntityDao extends AbstractDao<ContactDBEntity, Long> {

    /**
     * The same quoted name appears literally in createTable and dropTable, so a rename has to
     * change all three.
     */
    public static final String TABLENAME = "CONTACT_DBENTITY";

    /**
     * Properties of entity ContactDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key; its ordinal 0 means bind index 1 and cursor
         * offset + 0. UserId, ordinal 1, binds at 2 and reads at offset + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A primitive type goes with a NOT NULL column, so this field always has a value in the
         * row.
         */
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        /**
         * String properties are nullable: their columns have no NOT NULL, and a null field is left
         * unbound and stored as NULL.
         */
        public final static Property GroupId = new Property(2, String.class, "groupId", false, "GROUP_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Remark = new Property(5, String.class, "remark", false, "REMARK");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        /**
         * Boolean properties are INTEGER columns that hold 1 for true and 0 for false.
         */
        public final static Property Top = new Property(7, boolean.class, "top", false, "TOP");
        public final static Property HasEmpty = new Property(8, boolean.class, "hasEmpty", false, "HAS_EMPTY");
        public final static Property HasLoadAllHistory = new Property(9, boolean.class, "hasLoadAllHistory", false, "HAS_LOAD_ALL_HISTORY");
        public final static Property MId = new Property(10, long.class, "mId", false, "M_ID");
        public final static Property LastSeq = new Property(11, long.class, "lastSeq", false, "LAST_SEQ");
        public final static Property LastTs = new Property(12, long.class, "lastTs", false, "LAST_TS");
        public final static Property Intimate = new Property(13, int.class, "intimate", false, "INTIMATE");
        public final static Property Fresh = new Property(14, boolean.class, "fresh", false, "FRESH");
        public final static Property Chase = new Property(15, boolean.class, "chase", false, "CHASE");
        public final static Property Block = new Property(16, boolean.class, "block", false, "BLOCK");
        public final static Property Adore = new Property(17, boolean.class, "adore", false, "ADORE");
        public final static Property IsTrue = new Property(18, boolean.class, "isTrue", false, "IS_TRUE");
        public final static Property IsLove = new Property(19, boolean.class, "isLove", false, "IS_LOVE");
        public final static Property IsFriend = new Property(20, boolean.class, "isFriend", false, "IS_FRIEND");
        /**
         * The property and its getter keep the underscore; the column is IS_VIP.
         */
        public final static Property Is_vip = new Property(21, boolean.class, "is_vip", false, "IS_VIP");
        public final static Property IsLoveView = new Property(22, boolean.class, "isLoveView", false, "IS_LOVE_VIEW");
    }

    /**
     * Handed to each entity in attachEntity; it stays null when the DAO is built with the
     * one-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Leaves daoSession null, so entities attached through this DAO receive a null session.
     */
    public ContactDBEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session is kept here as well as passed to the superclass, because attachEntity reads
     * this field.
     */
    public ContactDBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it does
        // nothing when the table already exists; with false, creating an existing table fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on the INTEGER PRIMARY KEY makes SQLite hand out rising row ids and never
        // reuse those of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_DBENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL," + // 1: userId
                "\"GROUP_ID\" TEXT," + // 2: groupId
                "\"NAME\" TEXT," + // 3: name
                "\"AVATAR\" TEXT," + // 4: avatar
                "\"REMARK\" TEXT," + // 5: remark
                "\"STATUS\" INTEGER NOT NULL," + // 6: status
                "\"TOP\" INTEGER NOT NULL," + // 7: top
                "\"HAS_EMPTY\" INTEGER NOT NULL," + // 8: hasEmpty
                "\"HAS_LOAD_ALL_HISTORY\" INTEGER NOT NULL," + // 9: hasLoadAllHistory
                "\"M_ID\" INTEGER NOT NULL," + // 10: mId
                "\"LAST_SEQ\" INTEGER NOT NULL," + // 11: lastSeq
                "\"LAST_TS\" INTEGER NOT NULL," + // 12: lastTs
                "\"INTIMATE\" INTEGER NOT NULL," + // 13: intimate
                "\"FRESH\" INTEGER NOT NULL," + // 14: fresh
                "\"CHASE\" INTEGER NOT NULL," + // 15: chase
                "\"BLOCK\" INTEGER NOT NULL," + // 16: block
                "\"ADORE\" INTEGER NOT NULL," + // 17: adore
                "\"IS_TRUE\" INTEGER NOT NULL," + // 18: isTrue
                "\"IS_LOVE\" INTEGER NOT NULL," + // 19: isLove
                "\"IS_FRIEND\" INTEGER NOT NULL," + // 20: isFriend
                "\"IS_VIP\" INTEGER NOT NULL," + // 21: is_vip
                "\"IS_LOVE_VIEW\" INTEGER NOT NULL);"); // 22: isLoveView
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails in execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_DBENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactDBEntity entity) {
        // The same statement may be bound again for the next entity. Null fields are skipped
        // rather than bound, so without this clear a skipped index would keep the previous
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, which is NULL, and SQLite then gives the new row its own id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());

        String groupId = entity.getGroupId();
        // A null string stays unbound, so the column gets NULL and reads back as null.
        if (groupId != null) {
            stmt.bindString(3, groupId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
        stmt.bindLong(7, entity.getStatus());
        // true is bound as 1 and false as 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(8, entity.getTop() ? 1L : 0L);
        stmt.bindLong(9, entity.getHasEmpty() ? 1L : 0L);
        stmt.bindLong(10, entity.getHasLoadAllHistory() ? 1L : 0L);
        stmt.bindLong(11, entity.getMId());
        stmt.bindLong(12, entity.getLastSeq());
        stmt.bindLong(13, entity.getLastTs());
        stmt.bindLong(14, entity.getIntimate());
        stmt.bindLong(15, entity.getFresh() ? 1L : 0L);
        stmt.bindLong(16, entity.getChase() ? 1L : 0L);
        stmt.bindLong(17, entity.getBlock() ? 1L : 0L);
        stmt.bindLong(18, entity.getAdore() ? 1L : 0L);
        stmt.bindLong(19, entity.getIsTrue() ? 1L : 0L);
        stmt.bindLong(20, entity.getIsLove() ? 1L : 0L);
        stmt.bindLong(21, entity.getIsFriend() ? 1L : 0L);
        stmt.bindLong(22, entity.getIs_vip() ? 1L : 0L);
        stmt.bindLong(23, entity.getIsLoveView() ? 1L : 0L);
    }

    /**
     * Same binding for Android's SQLiteStatement. It must stay in step with the DatabaseStatement
     * version above, index for index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactDBEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(3, groupId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getTop() ? 1L : 0L);
        stmt.bindLong(9, entity.getHasEmpty() ? 1L : 0L);
        stmt.bindLong(10, entity.getHasLoadAllHistory() ? 1L : 0L);
        stmt.bindLong(11, entity.getMId());
        stmt.bindLong(12, entity.getLastSeq());
        stmt.bindLong(13, entity.getLastTs());
        stmt.bindLong(14, entity.getIntimate());
        stmt.bindLong(15, entity.getFresh() ? 1L : 0L);
        stmt.bindLong(16, entity.getChase() ? 1L : 0L);
        stmt.bindLong(17, entity.getBlock() ? 1L : 0L);
        stmt.bindLong(18, entity.getAdore() ? 1L : 0L);
        stmt.bindLong(19, entity.getIsTrue() ? 1L : 0L);
        stmt.bindLong(20, entity.getIsLove() ? 1L : 0L);
        stmt.bindLong(21, entity.getIsFriend() ? 1L : 0L);
        stmt.bindLong(22, entity.getIs_vip() ? 1L : 0L);
        stmt.bindLong(23, entity.getIsLoveView() ? 1L : 0L);
    }

    @Override
    protected final void attachEntity(ContactDBEntity entity) {
        // Runs greenDAO's own attach first, then gives the entity this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this table's columns start anywhere in a cursor row; the key is the
        // first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ContactDBEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order, from offset + 0 for id to offset + 22 for
        // isLoveView. For example, a row with 1 in TOP at offset + 7 gives top true.
        ContactDBEntity entity = new ContactDBEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remark
                cursor.getInt(offset + 6), // status
                cursor.getShort(offset + 7) != 0, // top
                cursor.getShort(offset + 8) != 0, // hasEmpty
                cursor.getShort(offset + 9) != 0, // hasLoadAllHistory
                cursor.getLong(offset + 10), // mId
                cursor.getLong(offset + 11), // lastSeq
                cursor.getLong(offset + 12), // lastTs
                cursor.getInt(offset + 13), // intimate
                cursor.getShort(offset + 14) != 0, // fresh
                cursor.getShort(offset + 15) != 0, // chase
                cursor.getShort(offset + 16) != 0, // block
                cursor.getShort(offset + 17) != 0, // adore
                cursor.getShort(offset + 18) != 0, // isTrue
                cursor.getShort(offset + 19) != 0, // isLove
                cursor.getShort(offset + 20) != 0, // isFriend
                cursor.getShort(offset + 21) != 0, // is_vip
                cursor.getShort(offset + 22) != 0 // isLoveView
        );
        // A new object is built on every call; the superclass decides what it caches.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ContactDBEntity entity, int offset) {
        // Fills an existing object instead of building one, in the same column order as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setGroupId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        // getShort(...) != 0 turns the stored 0 or 1 back into a boolean.
        entity.setTop(cursor.getShort(offset + 7) != 0);
        entity.setHasEmpty(cursor.getShort(offset + 8) != 0);
        entity.setHasLoadAllHistory(cursor.getShort(offset + 9) != 0);
        entity.setMId(cursor.getLong(offset + 10));
        entity.setLastSeq(cursor.getLong(offset + 11));
        entity.setLastTs(cursor.getLong(offset + 12));
        entity.setIntimate(cursor.getInt(offset + 13));
        entity.setFresh(cursor.getShort(offset + 14) != 0);
        entity.setChase(cursor.getShort(offset + 15) != 0);
        entity.setBlock(cursor.getShort(offset + 16) != 0);
        entity.setAdore(cursor.getShort(offset + 17) != 0);
        entity.setIsTrue(cursor.getShort(offset + 18) != 0);
        entity.setIsLove(cursor.getShort(offset + 19) != 0);
        entity.setIsFriend(cursor.getShort(offset + 20) != 0);
        entity.setIs_vip(cursor.getShort(offset + 21) != 0);
        entity.setIsLoveView(cursor.getShort(offset + 22) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(ContactDBEntity entity, long rowId) {
        // The row id that SQLite chose goes back into the entity, so later updates and deletes by
        // key find the row. For example, an entity inserted with a null id that gets row 42
        // returns 42 from getId() afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ContactDBEntity entity) {
        // A null entity gives a null key instead of failing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContactDBEntity entity) {
        // An entity whose id is still null counts as not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the superclass update rows in place by their _id key.
        return true;
    }

}
