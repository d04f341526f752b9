/*
 * Maps JiZhang objects to and from the JI_ZHANG SQLite table for greenDAO. Each ordinal in
 * Properties is the cursor column offset that readEntity uses, and the same ordinal plus one is
 * the bind index in bindValues. So the column order in createTable, the Properties ordinals, the
 * bind indices and the constructor arguments must all change together. On insert, greenDAO binds
 * the values, runs the statement and then calls updateKeyAfterInsert to copy the new row id into
 * the entity.
 */
package com.alleno.suibianjie.one.model.guise;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class JiZhangDao extends AbstractDao<JiZhang, Long> {

    /**
     * createTable and dropTable repeat this name as a literal, so a rename must touch all three
     * places.
     */
    public static final String TABLENAME = "JI_ZHANG";

    /**
     * Ordinals 0 to 7 match the column positions; the id column is named _id, unlike the
     * upper-case names of the other columns.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Detail = new Property(1, String.class, "detail", false, "DETAIL");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property IncomeMoney = new Property(3, float.class, "incomeMoney", false, "INCOME_MONEY");
        public final static Property ExpendMoney = new Property(4, float.class, "expendMoney", false, "EXPEND_MONEY");
        public final static Property Classify = new Property(5, String.class, "classify", false, "CLASSIFY");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property Month = new Property(7, String.class, "month", false, "MONTH");
    }


    public JiZhangDao(DaoConfig config) {
        super(config);
    }
    
    public JiZhangDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "JI_ZHANG" (...),
        // so running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"JI_ZHANG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DETAIL\" TEXT," + // 1: detail
                "\"DATE\" TEXT," + // 2: date
                "\"INCOME_MONEY\" REAL NOT NULL ," + // 3: incomeMoney
                "\"EXPEND_MONEY\" REAL NOT NULL ," + // 4: expendMoney
                "\"CLASSIFY\" TEXT," + // 5: classify
                "\"TYPE\" INTEGER NOT NULL ," + // 6: type
                "\"MONTH\" TEXT);"); // 7: month
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this reads DROP TABLE IF EXISTS "JI_ZHANG", which does not fail when
        // the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JI_ZHANG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JiZhang entity) {
        // Bindings are cleared first because greenDAO reuses its cached statements; any slot left
        // unbound stays NULL, and that is how null fields reach the database.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Index 1 is the id; when it is null nothing is bound, and the AUTOINCREMENT primary
            // key then gets a value from SQLite.
            stmt.bindLong(1, id);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(2, detail);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
        // The floats are widened to double for the REAL columns; for example, 12.5f binds as 12.5.
        stmt.bindDouble(4, entity.getIncomeMoney());
        stmt.bindDouble(5, entity.getExpendMoney());
 
        String classify = entity.getClassify();
        if (classify != null) {
            stmt.bindString(6, classify);
        }
        stmt.bindLong(7, entity.getType());
 
        String month = entity.getMonth();
        if (month != null) {
            stmt.bindString(8, month);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JiZhang entity) {
        // Does the same binding as the DatabaseStatement overload, for the plain Android statement
        // type; the two overloads must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(2, detail);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
        stmt.bindDouble(4, entity.getIncomeMoney());
        stmt.bindDouble(5, entity.getExpendMoney());
 
        String classify = entity.getClassify();
        if (classify != null) {
            stmt.bindString(6, classify);
        }
        stmt.bindLong(7, entity.getType());
 
        String month = entity.getMonth();
        if (month != null) {
            stmt.bindString(8, month);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset + 0; the offset lets this entity's columns start after other
        // columns in a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public JiZhang readEntity(Cursor cursor, int offset) {
        // String and id columns go through isNull checks so NULL becomes null; the float and int
        // columns are read directly, since the table declares them NOT NULL.
        JiZhang entity = new JiZhang( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // detail
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.getFloat(offset + 3), // incomeMoney
            cursor.getFloat(offset + 4), // expendMoney
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // classify
            cursor.getInt(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // month
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, JiZhang entity, int offset) {
        // Overwrites every field of an existing entity in place, in the same column order as the
        // constructor.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDetail(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIncomeMoney(cursor.getFloat(offset + 3));
        entity.setExpendMoney(cursor.getFloat(offset + 4));
        entity.setClassify(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setMonth(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(JiZhang entity, long rowId) {
        // Writing the generated row id back makes hasKey true, so later updates and deletes on
        // this object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(JiZhang entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(JiZhang entity) {
        // Unlike getKey, this throws NullPointerException when the entity is null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO's update operations on this entity.
        return true;
    }
    
}
