/*
 * Maps bi_item objects to rows of the SQLite table BI_ITEM through greenDAO's AbstractDao, with
 * the row id as a Long key. createTable and dropTable manage the schema, the two bindValues
 * methods copy an entity's 46 fields into statement parameters 1 to 46, and the readEntity methods
 * rebuild or refill an entity from cursor columns offset+0 to offset+45. Everything depends on one
 * shared order: the Property ordinals, the CREATE TABLE column list, the bind indexes (ordinal +
 * 1) and the cursor offsets (ordinal). After an insert, updateKeyAfterInsert writes the row id
 * that SQLite assigned back into the entity.
 */
package com.lorrelin.sqllibrary.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorrelin.sqllibrary.data.bi.bi_item;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BI_ITEM".
 */
public class bi_itemDao extends AbstractDao<bi_item, Long> {

    /**
     * Table name as a constant. createTable and dropTable write the quoted name "BI_ITEM"
     * themselves rather than using this field, so renaming the table means editing all three
     * places.
     */
    public static final String TABLENAME = "BI_ITEM";

    /**
     * Properties of entity bi_item.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal: it is the cursor offset in readEntity and, plus one,
         * the parameter index in bindValues. For example, Item_barcode has ordinal 4, so it is
         * bound at index 5 and read from offset + 4. The true flag marks _id as the primary key,
         * and the Long type lets it be null before insert.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        /**
         * Softid and Item_id together form the unique index built in createTable. Because they are
         * primitive ints, they can never be null and map to NOT NULL columns.
         */
        public final static Property Softid = new Property(1, int.class, "softid", false, "SOFTID");
        public final static Property Item_id = new Property(2, int.class, "item_id", false, "ITEM_ID");
        /**
         * String properties map to nullable TEXT columns. Both bindValues methods skip them when
         * null, and both readEntity methods give back null for a NULL column.
         */
        public final static Property Item_subno = new Property(3, String.class, "item_subno", false, "ITEM_SUBNO");
        public final static Property Item_barcode = new Property(4, String.class, "item_barcode", false, "ITEM_BARCODE");
        public final static Property Item_name = new Property(5, String.class, "item_name", false, "ITEM_NAME");
        public final static Property Item_jc = new Property(6, String.class, "item_jc", false, "ITEM_JC");
        public final static Property Item_py = new Property(7, String.class, "item_py", false, "ITEM_PY");
        public final static Property Cls_id = new Property(8, int.class, "cls_id", false, "CLS_ID");
        public final static Property Brand_id = new Property(9, int.class, "brand_id", false, "BRAND_ID");
        public final static Property Unit_id = new Property(10, int.class, "unit_id", false, "UNIT_ID");
        public final static Property Item_size = new Property(11, String.class, "item_size", false, "ITEM_SIZE");
        public final static Property Sup_id = new Property(12, int.class, "sup_id", false, "SUP_ID");
        public final static Property Item_place = new Property(13, String.class, "item_place", false, "ITEM_PLACE");
        /**
         * double properties map to REAL NOT NULL columns and are bound with bindDouble and read
         * with getDouble.
         */
        public final static Property In_tax = new Property(14, double.class, "in_tax", false, "IN_TAX");
        public final static Property Out_tax = new Property(15, double.class, "out_tax", false, "OUT_TAX");
        public final static Property Sn_flag = new Property(16, String.class, "sn_flag", false, "SN_FLAG");
        public final static Property Valid_flag = new Property(17, String.class, "valid_flag", false, "VALID_FLAG");
        public final static Property Valid_days = new Property(18, int.class, "valid_days", false, "VALID_DAYS");
        public final static Property Tip_days = new Property(19, int.class, "tip_days", false, "TIP_DAYS");
        public final static Property Item_flag = new Property(20, int.class, "item_flag", false, "ITEM_FLAG");
        public final static Property Cs_flag = new Property(21, int.class, "cs_flag", false, "CS_FLAG");
        public final static Property Size_flag = new Property(22, int.class, "size_flag", false, "SIZE_FLAG");
        public final static Property Stock_flag = new Property(23, String.class, "stock_flag", false, "STOCK_FLAG");
        public final static Property Zk_flag = new Property(24, String.class, "zk_flag", false, "ZK_FLAG");
        public final static Property Chgprc_flag = new Property(25, String.class, "chgprc_flag", false, "CHGPRC_FLAG");
        public final static Property Integral_type = new Property(26, int.class, "integral_type", false, "INTEGRAL_TYPE");
        public final static Property Integral_rate = new Property(27, double.class, "integral_rate", false, "INTEGRAL_RATE");
        public final static Property Bulk = new Property(28, double.class, "bulk", false, "BULK");
        public final static Property Weight = new Property(29, double.class, "weight", false, "WEIGHT");
        public final static Property Prcgrant_flag = new Property(30, String.class, "prcgrant_flag", false, "PRCGRANT_FLAG");
        public final static Property Item_no = new Property(31, String.class, "item_no", false, "ITEM_NO");
        public final static Property Ps_type = new Property(32, int.class, "ps_type", false, "PS_TYPE");
        public final static Property Tj_flag = new Property(33, String.class, "tj_flag", false, "TJ_FLAG");
        public final static Property Oto_flag = new Property(34, String.class, "oto_flag", false, "OTO_FLAG");
        public final static Property Freight_id = new Property(35, int.class, "freight_id", false, "FREIGHT_ID");
        public final static Property Otoout_type = new Property(36, int.class, "otoout_type", false, "OTOOUT_TYPE");
        public final static Property Display_flag = new Property(37, int.class, "display_flag", false, "DISPLAY_FLAG");
        /**
         * Update_time is the one long field after the key. It maps to an INTEGER column and is
         * read with getLong, whereas the int fields are read with getInt.
         */
        public final static Property Update_time = new Property(38, long.class, "update_time", false, "UPDATE_TIME");
        public final static Property Last_chg = new Property(39, int.class, "last_chg", false, "LAST_CHG");
        public final static Property Maxorder_qty = new Property(40, double.class, "maxorder_qty", false, "MAXORDER_QTY");
        public final static Property Stocksafe_days = new Property(41, int.class, "stocksafe_days", false, "STOCKSAFE_DAYS");
        public final static Property Stockmax_days = new Property(42, int.class, "stockmax_days", false, "STOCKMAX_DAYS");
        public final static Property Create_branch = new Property(43, String.class, "create_branch", false, "CREATE_BRANCH");
        public final static Property Pic_url = new Property(44, String.class, "pic_url", false, "PIC_URL");
        /**
         * Loss_rate is the last ordinal, 45, which gives 46 columns in all. Its bind index is 46
         * in both bindValues methods.
         */
        public final static Property Loss_rate = new Property(45, double.class, "loss_rate", false, "LOSS_RATE");
    }


    /**
     * Builds the DAO from a DaoConfig alone, without a session.
     */
    public bi_itemDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds the DAO with its owning DaoSession passed through to AbstractDao.
     */
    public bi_itemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both statements, so calling with ifNotExists set is harmless
        // when the table and its index already exist. Calling with it false on an existing table
        // makes the first execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here follows the Property ordinals, and readEntity reads purely by
        // position from offset. Inserting a column in the middle means shifting every later
        // ordinal, bind index and cursor offset together. Primitive fields become NOT NULL
        // columns, and _id is INTEGER PRIMARY KEY, so it is SQLite's rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"BI_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: ID
                "\"SOFTID\" INTEGER NOT NULL ," + // 1: softid
                "\"ITEM_ID\" INTEGER NOT NULL ," + // 2: item_id
                "\"ITEM_SUBNO\" TEXT," + // 3: item_subno
                "\"ITEM_BARCODE\" TEXT," + // 4: item_barcode
                "\"ITEM_NAME\" TEXT," + // 5: item_name
                "\"ITEM_JC\" TEXT," + // 6: item_jc
                "\"ITEM_PY\" TEXT," + // 7: item_py
                "\"CLS_ID\" INTEGER NOT NULL ," + // 8: cls_id
                "\"BRAND_ID\" INTEGER NOT NULL ," + // 9: brand_id
                "\"UNIT_ID\" INTEGER NOT NULL ," + // 10: unit_id
                "\"ITEM_SIZE\" TEXT," + // 11: item_size
                "\"SUP_ID\" INTEGER NOT NULL ," + // 12: sup_id
                "\"ITEM_PLACE\" TEXT," + // 13: item_place
                "\"IN_TAX\" REAL NOT NULL ," + // 14: in_tax
                "\"OUT_TAX\" REAL NOT NULL ," + // 15: out_tax
                "\"SN_FLAG\" TEXT," + // 16: sn_flag
                "\"VALID_FLAG\" TEXT," + // 17: valid_flag
                "\"VALID_DAYS\" INTEGER NOT NULL ," + // 18: valid_days
                "\"TIP_DAYS\" INTEGER NOT NULL ," + // 19: tip_days
                "\"ITEM_FLAG\" INTEGER NOT NULL ," + // 20: item_flag
                "\"CS_FLAG\" INTEGER NOT NULL ," + // 21: cs_flag
                "\"SIZE_FLAG\" INTEGER NOT NULL ," + // 22: size_flag
                "\"STOCK_FLAG\" TEXT," + // 23: stock_flag
                "\"ZK_FLAG\" TEXT," + // 24: zk_flag
                "\"CHGPRC_FLAG\" TEXT," + // 25: chgprc_flag
                "\"INTEGRAL_TYPE\" INTEGER NOT NULL ," + // 26: integral_type
                "\"INTEGRAL_RATE\" REAL NOT NULL ," + // 27: integral_rate
                "\"BULK\" REAL NOT NULL ," + // 28: bulk
                "\"WEIGHT\" REAL NOT NULL ," + // 29: weight
                "\"PRCGRANT_FLAG\" TEXT," + // 30: prcgrant_flag
                "\"ITEM_NO\" TEXT," + // 31: item_no
                "\"PS_TYPE\" INTEGER NOT NULL ," + // 32: ps_type
                "\"TJ_FLAG\" TEXT," + // 33: tj_flag
                "\"OTO_FLAG\" TEXT," + // 34: oto_flag
                "\"FREIGHT_ID\" INTEGER NOT NULL ," + // 35: freight_id
                "\"OTOOUT_TYPE\" INTEGER NOT NULL ," + // 36: otoout_type
                "\"DISPLAY_FLAG\" INTEGER NOT NULL ," + // 37: display_flag
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 38: update_time
                "\"LAST_CHG\" INTEGER NOT NULL ," + // 39: last_chg
                "\"MAXORDER_QTY\" REAL NOT NULL ," + // 40: maxorder_qty
                "\"STOCKSAFE_DAYS\" INTEGER NOT NULL ," + // 41: stocksafe_days
                "\"STOCKMAX_DAYS\" INTEGER NOT NULL ," + // 42: stockmax_days
                "\"CREATE_BRANCH\" TEXT," + // 43: create_branch
                "\"PIC_URL\" TEXT," + // 44: pic_url
                "\"LOSS_RATE\" REAL NOT NULL );"); // 45: loss_rate
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_BI_ITEM_SOFTID_DESC_ITEM_ID_DESC ON \"BI_ITEM\"" +
                " (\"SOFTID\" DESC,\"ITEM_ID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw. SQLite
        // removes the unique index on SOFTID and ITEM_ID along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BI_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, bi_item entity) {
        // The statement can be reused for many entities, and null strings are skipped rather than
        // bound. Clearing first makes skipped parameters NULL. Without it, if the previous entity
        // had item_name "A" and this one has null, "A" would be written again.
        stmt.clearBindings();

        // When ID is null, parameter 1 stays NULL after clearBindings. On insert, SQLite then
        // assigns a new rowid, which updateKeyAfterInsert copies back.
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        // Primitive int fields are bound with no null check because they cannot be null. An unset
        // field is stored as its Java default, 0, which also satisfies the NOT NULL constraint.
        stmt.bindLong(2, entity.getSoftid());
        stmt.bindLong(3, entity.getItem_id());
 
        // Every String field follows this pattern: bind only when non-null, otherwise leave the
        // cleared parameter as NULL. Index 4 is ordinal 3 (item_subno) plus one.
        String item_subno = entity.getItem_subno();
        if (item_subno != null) {
            stmt.bindString(4, item_subno);
        }
 
        String item_barcode = entity.getItem_barcode();
        if (item_barcode != null) {
            stmt.bindString(5, item_barcode);
        }
 
        String item_name = entity.getItem_name();
        if (item_name != null) {
            stmt.bindString(6, item_name);
        }
 
        String item_jc = entity.getItem_jc();
        if (item_jc != null) {
            stmt.bindString(7, item_jc);
        }
 
        String item_py = entity.getItem_py();
        if (item_py != null) {
            stmt.bindString(8, item_py);
        }
        stmt.bindLong(9, entity.getCls_id());
        stmt.bindLong(10, entity.getBrand_id());
        stmt.bindLong(11, entity.getUnit_id());
 
        String item_size = entity.getItem_size();
        if (item_size != null) {
            stmt.bindString(12, item_size);
        }
        stmt.bindLong(13, entity.getSup_id());
 
        String item_place = entity.getItem_place();
        if (item_place != null) {
            stmt.bindString(14, item_place);
        }
        // The tax fields are doubles, bound unconditionally into REAL NOT NULL columns.
        stmt.bindDouble(15, entity.getIn_tax());
        stmt.bindDouble(16, entity.getOut_tax());
 
        String sn_flag = entity.getSn_flag();
        if (sn_flag != null) {
            stmt.bindString(17, sn_flag);
        }
 
        String valid_flag = entity.getValid_flag();
        if (valid_flag != null) {
            stmt.bindString(18, valid_flag);
        }
        stmt.bindLong(19, entity.getValid_days());
        stmt.bindLong(20, entity.getTip_days());
        stmt.bindLong(21, entity.getItem_flag());
        stmt.bindLong(22, entity.getCs_flag());
        stmt.bindLong(23, entity.getSize_flag());
 
        String stock_flag = entity.getStock_flag();
        if (stock_flag != null) {
            stmt.bindString(24, stock_flag);
        }
 
        String zk_flag = entity.getZk_flag();
        if (zk_flag != null) {
            stmt.bindString(25, zk_flag);
        }
 
        String chgprc_flag = entity.getChgprc_flag();
        if (chgprc_flag != null) {
            stmt.bindString(26, chgprc_flag);
        }
        stmt.bindLong(27, entity.getIntegral_type());
        stmt.bindDouble(28, entity.getIntegral_rate());
        stmt.bindDouble(29, entity.getBulk());
        stmt.bindDouble(30, entity.getWeight());
 
        String prcgrant_flag = entity.getPrcgrant_flag();
        if (prcgrant_flag != null) {
            stmt.bindString(31, prcgrant_flag);
        }
 
        String item_no = entity.getItem_no();
        if (item_no != null) {
            stmt.bindString(32, item_no);
        }
        stmt.bindLong(33, entity.getPs_type());
 
        String tj_flag = entity.getTj_flag();
        if (tj_flag != null) {
            stmt.bindString(34, tj_flag);
        }
 
        String oto_flag = entity.getOto_flag();
        if (oto_flag != null) {
            stmt.bindString(35, oto_flag);
        }
        stmt.bindLong(36, entity.getFreight_id());
        stmt.bindLong(37, entity.getOtoout_type());
        stmt.bindLong(38, entity.getDisplay_flag());
        // update_time is bound as the full long value, so it is not limited to the int range.
        stmt.bindLong(39, entity.getUpdate_time());
        stmt.bindLong(40, entity.getLast_chg());
        stmt.bindDouble(41, entity.getMaxorder_qty());
        stmt.bindLong(42, entity.getStocksafe_days());
        stmt.bindLong(43, entity.getStockmax_days());
 
        String create_branch = entity.getCreate_branch();
        if (create_branch != null) {
            stmt.bindString(44, create_branch);
        }
 
        String pic_url = entity.getPic_url();
        if (pic_url != null) {
            stmt.bindString(45, pic_url);
        }
        // Index 46 is the last parameter, which matches the 46 columns in createTable. A statement
        // with fewer placeholders than this would fail when binding.
        stmt.bindDouble(46, entity.getLoss_rate());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, bi_item entity) {
        // Same mapping as the DatabaseStatement overload, but for the platform SQLiteStatement.
        // Both overloads must stay identical index by index, or rows written through the two paths
        // will differ.
        stmt.clearBindings();

        // A null key leaves parameter 1 NULL, the same as in the other overload.
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        // Primitive fields are bound unconditionally here as well.
        stmt.bindLong(2, entity.getSoftid());
        stmt.bindLong(3, entity.getItem_id());
 
        String item_subno = entity.getItem_subno();
        if (item_subno != null) {
            stmt.bindString(4, item_subno);
        }
 
        String item_barcode = entity.getItem_barcode();
        if (item_barcode != null) {
            stmt.bindString(5, item_barcode);
        }
 
        String item_name = entity.getItem_name();
        if (item_name != null) {
            stmt.bindString(6, item_name);
        }
 
        String item_jc = entity.getItem_jc();
        if (item_jc != null) {
            stmt.bindString(7, item_jc);
        }
 
        String item_py = entity.getItem_py();
        if (item_py != null) {
            stmt.bindString(8, item_py);
        }
        stmt.bindLong(9, entity.getCls_id());
        stmt.bindLong(10, entity.getBrand_id());
        stmt.bindLong(11, entity.getUnit_id());
 
        String item_size = entity.getItem_size();
        if (item_size != null) {
            stmt.bindString(12, item_size);
        }
        stmt.bindLong(13, entity.getSup_id());
 
        String item_place = entity.getItem_place();
        if (item_place != null) {
            stmt.bindString(14, item_place);
        }
        // Doubles are bound at indexes 15 and 16, matching ordinals 14 and 15.
        stmt.bindDouble(15, entity.getIn_tax());
        stmt.bindDouble(16, entity.getOut_tax());
 
        String sn_flag = entity.getSn_flag();
        if (sn_flag != null) {
            stmt.bindString(17, sn_flag);
        }
 
        String valid_flag = entity.getValid_flag();
        if (valid_flag != null) {
            stmt.bindString(18, valid_flag);
        }
        stmt.bindLong(19, entity.getValid_days());
        stmt.bindLong(20, entity.getTip_days());
        stmt.bindLong(21, entity.getItem_flag());
        stmt.bindLong(22, entity.getCs_flag());
        stmt.bindLong(23, entity.getSize_flag());
 
        String stock_flag = entity.getStock_flag();
        if (stock_flag != null) {
            stmt.bindString(24, stock_flag);
        }
 
        String zk_flag = entity.getZk_flag();
        if (zk_flag != null) {
            stmt.bindString(25, zk_flag);
        }
 
        String chgprc_flag = entity.getChgprc_flag();
        if (chgprc_flag != null) {
            stmt.bindString(26, chgprc_flag);
        }
        stmt.bindLong(27, entity.getIntegral_type());
        stmt.bindDouble(28, entity.getIntegral_rate());
        stmt.bindDouble(29, entity.getBulk());
        stmt.bindDouble(30, entity.getWeight());
 
        String prcgrant_flag = entity.getPrcgrant_flag();
        if (prcgrant_flag != null) {
            stmt.bindString(31, prcgrant_flag);
        }
 
        String item_no = entity.getItem_no();
        if (item_no != null) {
            stmt.bindString(32, item_no);
        }
        stmt.bindLong(33, entity.getPs_type());
 
        String tj_flag = entity.getTj_flag();
        if (tj_flag != null) {
            stmt.bindString(34, tj_flag);
        }
 
        String oto_flag = entity.getOto_flag();
        if (oto_flag != null) {
            stmt.bindString(35, oto_flag);
        }
        stmt.bindLong(36, entity.getFreight_id());
        stmt.bindLong(37, entity.getOtoout_type());
        stmt.bindLong(38, entity.getDisplay_flag());
        // update_time goes through bindLong with its full 64-bit value, the same as in the other
        // overload.
        stmt.bindLong(39, entity.getUpdate_time());
        stmt.bindLong(40, entity.getLast_chg());
        stmt.bindDouble(41, entity.getMaxorder_qty());
        stmt.bindLong(42, entity.getStocksafe_days());
        stmt.bindLong(43, entity.getStockmax_days());
 
        String create_branch = entity.getCreate_branch();
        if (create_branch != null) {
            stmt.bindString(44, create_branch);
        }
 
        String pic_url = entity.getPic_url();
        if (pic_url != null) {
            stmt.bindString(45, pic_url);
        }
        // The final index is 46 here too.
        stmt.bindDouble(46, entity.getLoss_rate());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0 (_id). A NULL there gives null rather than 0, so a missing
        // key can be told apart from a row id of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public bi_item readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-fields constructor, so the argument order must match
        // that constructor's parameter order exactly. The offset lets the entity's columns start
        // anywhere in the row. String and key columns are checked with isNull, while the NOT NULL
        // numeric columns are read directly.
        bi_item entity = new bi_item( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.getInt(offset + 1), // softid
            cursor.getInt(offset + 2), // item_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // item_subno
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // item_barcode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // item_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // item_jc
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // item_py
            cursor.getInt(offset + 8), // cls_id
            cursor.getInt(offset + 9), // brand_id
            cursor.getInt(offset + 10), // unit_id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // item_size
            cursor.getInt(offset + 12), // sup_id
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // item_place
            cursor.getDouble(offset + 14), // in_tax
            cursor.getDouble(offset + 15), // out_tax
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // sn_flag
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // valid_flag
            cursor.getInt(offset + 18), // valid_days
            cursor.getInt(offset + 19), // tip_days
            cursor.getInt(offset + 20), // item_flag
            cursor.getInt(offset + 21), // cs_flag
            cursor.getInt(offset + 22), // size_flag
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // stock_flag
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // zk_flag
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // chgprc_flag
            cursor.getInt(offset + 26), // integral_type
            cursor.getDouble(offset + 27), // integral_rate
            cursor.getDouble(offset + 28), // bulk
            cursor.getDouble(offset + 29), // weight
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // prcgrant_flag
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // item_no
            cursor.getInt(offset + 32), // ps_type
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // tj_flag
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // oto_flag
            cursor.getInt(offset + 35), // freight_id
            cursor.getInt(offset + 36), // otoout_type
            cursor.getInt(offset + 37), // display_flag
            cursor.getLong(offset + 38), // update_time
            cursor.getInt(offset + 39), // last_chg
            cursor.getDouble(offset + 40), // maxorder_qty
            cursor.getInt(offset + 41), // stocksafe_days
            cursor.getInt(offset + 42), // stockmax_days
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // create_branch
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // pic_url
            cursor.getDouble(offset + 45) // loss_rate
        );
        // The entity is freshly built and takes nothing from any earlier object.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, bi_item entity, int offset) {
        // Refills an existing entity in place instead of allocating a new one. The column-to-field
        // mapping and null handling are the same as in the constructor-based overload, so both
        // must change together.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSoftid(cursor.getInt(offset + 1));
        entity.setItem_id(cursor.getInt(offset + 2));
        // As in the other overload, a NULL text column sets the field to null instead of an empty
        // string.
        entity.setItem_subno(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setItem_barcode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setItem_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setItem_jc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setItem_py(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCls_id(cursor.getInt(offset + 8));
        entity.setBrand_id(cursor.getInt(offset + 9));
        entity.setUnit_id(cursor.getInt(offset + 10));
        entity.setItem_size(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSup_id(cursor.getInt(offset + 12));
        entity.setItem_place(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // REAL columns are read with getDouble into the double setters.
        entity.setIn_tax(cursor.getDouble(offset + 14));
        entity.setOut_tax(cursor.getDouble(offset + 15));
        entity.setSn_flag(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setValid_flag(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setValid_days(cursor.getInt(offset + 18));
        entity.setTip_days(cursor.getInt(offset + 19));
        entity.setItem_flag(cursor.getInt(offset + 20));
        entity.setCs_flag(cursor.getInt(offset + 21));
        entity.setSize_flag(cursor.getInt(offset + 22));
        entity.setStock_flag(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setZk_flag(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setChgprc_flag(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setIntegral_type(cursor.getInt(offset + 26));
        entity.setIntegral_rate(cursor.getDouble(offset + 27));
        entity.setBulk(cursor.getDouble(offset + 28));
        entity.setWeight(cursor.getDouble(offset + 29));
        entity.setPrcgrant_flag(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setItem_no(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setPs_type(cursor.getInt(offset + 32));
        entity.setTj_flag(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setOto_flag(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setFreight_id(cursor.getInt(offset + 35));
        entity.setOtoout_type(cursor.getInt(offset + 36));
        entity.setDisplay_flag(cursor.getInt(offset + 37));
        // getLong keeps the full stored value. getInt would drop the upper 32 bits of anything
        // outside the int range.
        entity.setUpdate_time(cursor.getLong(offset + 38));
        entity.setLast_chg(cursor.getInt(offset + 39));
        entity.setMaxorder_qty(cursor.getDouble(offset + 40));
        entity.setStocksafe_days(cursor.getInt(offset + 41));
        entity.setStockmax_days(cursor.getInt(offset + 42));
        entity.setCreate_branch(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setPic_url(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        // Offset + 45 is the last column, loss_rate, which completes the 46 reads.
        entity.setLoss_rate(cursor.getDouble(offset + 45));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(bi_item entity, long rowId) {
        // rowId is the rowid SQLite produced for the insert. Since _id is INTEGER PRIMARY KEY and
        // therefore the rowid, rowId equals the row's _id. For an entity inserted with a null ID,
        // this is the point where it first gets its key.
        entity.setID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(bi_item entity) {
        // A null entity returns a null key instead of throwing.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(bi_item entity) {
        // Unlike getKey, this has no null guard, so a null entity throws a NullPointerException. A
        // non-null entity counts as having a key only when ID was set, either by hand or by
        // updateKeyAfterInsert.
        return entity.getID() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update statements on bi_item rows by key, not just
        // inserts and deletes.
        return true;
    }
    
}
