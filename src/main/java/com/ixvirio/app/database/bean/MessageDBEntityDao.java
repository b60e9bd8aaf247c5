/*
 * Maps MessageDBEntity objects to rows of the MESSAGE_DBENTITY table for greenDAO. Properties
 * gives each column its index, Java type and column name. createTable and dropTable issue the DDL,
 * the two bindValues methods write an entity into a statement, and the readKey and readEntity
 * methods rebuild entities from a cursor. Column positions must agree across the property list,
 * the CREATE statement, the bind indexes (position plus one) and the cursor offsets, so adding a
 * column means changing all four together.
 */
package com.ixvirio.app.database.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvirio.app.database.bean.wcchat.MessageDBEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE_DBENTITY".
 */
public class MessageDBEntityDao extends AbstractDao<MessageDBEntity, Long> {

    public static final String TABLENAME = "MESSAGE_DBENTITY";

    /**
     * Properties of entity MessageDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only the primary key is a boxed Long. An unsaved message can therefore carry null, and
         * SQLite assigns the id when the row is inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Seq = new Property(1, long.class, "seq", false, "SEQ");
        public final static Property GroupId = new Property(2, String.class, "groupId", false, "GROUP_ID");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property MsgType = new Property(4, int.class, "msgType", false, "MSG_TYPE");
        public final static Property SendUid = new Property(5, long.class, "sendUid", false, "SEND_UID");
        public final static Property SendState = new Property(6, int.class, "sendState", false, "SEND_STATE");
        public final static Property ReadState = new Property(7, int.class, "readState", false, "READ_STATE");
        public final static Property Date = new Property(8, long.class, "date", false, "DATE");
        public final static Property SrcPath = new Property(9, String.class, "srcPath", false, "SRC_PATH");
        /**
         * A boolean stored as INTEGER 0 or 1. Every column name is quoted in the SQL, and that
         * quoting is what lets DELETE, an SQL keyword, be used as a name.
         */
        public final static Property Delete = new Property(10, boolean.class, "delete", false, "DELETE");
    }

    /**
     * Kept so that attachEntity can hand this session to each loaded message.
     */
    private DaoSession daoSession;

    public MessageDBEntityDao(DaoConfig config) {
        super(config);
    }

    public MessageDBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix means that creating over an existing table fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_DBENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"SEQ\" INTEGER NOT NULL," + // 1: seq
                "\"GROUP_ID\" TEXT," + // 2: groupId
                "\"CONTENT\" TEXT," + // 3: content
                "\"MSG_TYPE\" INTEGER NOT NULL," + // 4: msgType
                "\"SEND_UID\" INTEGER NOT NULL," + // 5: sendUid
                "\"SEND_STATE\" INTEGER NOT NULL," + // 6: sendState
                "\"READ_STATE\" INTEGER NOT NULL," + // 7: readState
                "\"DATE\" INTEGER NOT NULL," + // 8: date
                "\"SRC_PATH\" TEXT," + // 9: srcPath
                "\"DELETE\" INTEGER NOT NULL);"); // 10: delete
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_DBENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageDBEntity entity) {
        // The statement is reused, so clearing it first matters. A null groupId, content or
        // srcPath is simply not bound, and only the clearing stops it from keeping the previous
        // entity's value instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so AUTOINCREMENT chooses the key.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSeq());

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(3, groupId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getMsgType());
        stmt.bindLong(6, entity.getSendUid());
        stmt.bindLong(7, entity.getSendState());
        stmt.bindLong(8, entity.getReadState());
        stmt.bindLong(9, entity.getDate());

        String srcPath = entity.getSrcPath();
        if (srcPath != null) {
            stmt.bindString(10, srcPath);
        }
        // true is bound as 1 and false as 0. readEntity turns any non-zero value back into true.
        stmt.bindLong(11, entity.getDelete() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageDBEntity entity) {
        // Binds exactly as the DatabaseStatement version above, but for the platform
        // SQLiteStatement. Any change to one must be made to the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSeq());

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(3, groupId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getMsgType());
        stmt.bindLong(6, entity.getSendUid());
        stmt.bindLong(7, entity.getSendState());
        stmt.bindLong(8, entity.getReadState());
        stmt.bindLong(9, entity.getDate());

        String srcPath = entity.getSrcPath();
        if (srcPath != null) {
            stmt.bindString(10, srcPath);
        }
        stmt.bindLong(11, entity.getDelete() ? 1L : 0L);
    }

    @Override
    protected final void attachEntity(MessageDBEntity entity) {
        super.attachEntity(entity);
        // After the base class has handled the entity, linking it to this session makes its
        // delete, refresh and update methods work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor, and the first of them is
        // _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessageDBEntity readEntity(Cursor cursor, int offset) {
        // The id and the TEXT columns are checked with isNull first, while NOT NULL columns are
        // read directly. For example, a row whose SRC_PATH is NULL yields a null srcPath, not an
        // empty string.
        MessageDBEntity entity = new MessageDBEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // seq
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
                cursor.getInt(offset + 4), // msgType
                cursor.getLong(offset + 5), // sendUid
                cursor.getInt(offset + 6), // sendState
                cursor.getInt(offset + 7), // readState
                cursor.getLong(offset + 8), // date
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // srcPath
                cursor.getShort(offset + 10) != 0 // delete
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageDBEntity entity, int offset) {
        // Fills an existing object in place instead of creating one, reading the columns in the
        // same order as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeq(cursor.getLong(offset + 1));
        entity.setGroupId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgType(cursor.getInt(offset + 4));
        entity.setSendUid(cursor.getLong(offset + 5));
        entity.setSendState(cursor.getInt(offset + 6));
        entity.setReadState(cursor.getInt(offset + 7));
        entity.setDate(cursor.getLong(offset + 8));
        entity.setSrcPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDelete(cursor.getShort(offset + 10) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(MessageDBEntity entity, long rowId) {
        // Stores the row id SQLite returns in the entity, so a message inserted with a null id
        // holds its key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageDBEntity entity) {
        // A null entity gives a null key instead of an exception. hasKey has no such check and
        // throws on null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageDBEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update statements for this entity.
        return true;
    }

}
