/*
 * Queries the product table by id, number, sub-number, barcode, name and mnemonic codes, and maps
 * matched products to rows of the separate barcode table. Exact lookups return results directly,
 * while fuzzy searches either page by PAGE_SIZE or return a QueryBuilder that callers narrow with
 * category, supplier, weighing or stock filters, then count with queryBySize and page with
 * queryByOffset. The barcode helpers collect product ids first and look their barcodes up in
 * batches.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.base.DaoManager;
import com.lorrelin.sqllibrary.dao.db.bi_barcodeDao;
import com.lorrelin.sqllibrary.dao.db.bi_itemDao.Properties;
import com.lorrelin.sqllibrary.data.bi.bi_barcode;
import com.lorrelin.sqllibrary.data.bi.bi_item;
import com.lorrelin.sqllibrary.manager.BaseManager;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 商品信息 bi_item
 */
public class BiTItemInfoManger extends BaseManager<bi_item> {
    /**
     * Rows per page; page index n skips n*PAGE_SIZE rows, so page 2 starts at row 100.
     */
    public static final int PAGE_SIZE = 50;//分页条数

    public BiTItemInfoManger(Context context) {
        super(context, bi_item.class);
    }

    public bi_item queryByItemId(int itemId) {
        return first(Properties.Item_id.eq(itemId));
    }

    public bi_item queryByItemNo(int itemId) {
        return queryByItemId(itemId);
    }

    /** 按商品编号 */
    public bi_item queryByItemNo(String itemNo) {
        return first(Properties.Item_no.eq(itemNo));
    }

    public bi_item queryByItemSubno(String subno) {
        return first(Properties.Item_subno.eq(subno));
    }

    /** 条码后六位精确匹配 */
    public bi_item queryByItemEndSix(String code) {
        // Matches barcodes ending with the last six characters of code; a shorter code is used
        // whole, so "12" gives the pattern %12.
        return first(Properties.Item_barcode.like("%" + code.substring(Math.max(0, code.length() - 6))));
    }

    /** 条码/货号/编号精确查询 */
    public List<bi_item> queryByItemAccurateSearch(String key) {
        return qb().whereOr(Properties.Item_barcode.eq(key), Properties.Item_subno.eq(key), Properties.Item_no.eq(key)).list();
    }

    public List<bi_item> ItemAccurateSearch(String key) {
        return queryByItemAccurateSearch(key);
    }

    /** 按编号、助记码精确查询 */
    public List<bi_item> queryByItemSearchType(String key) {
        // Number is compared as given, but both mnemonic columns are compared with the key
        // upper-cased, so "abc" looks for a stored "ABC".
        return qb().whereOr(Properties.Item_no.eq(key), Properties.Item_jc.eq(key.toUpperCase()), Properties.Item_py.eq(key.toUpperCase())).list();
    }

    public List<bi_item> queryNoGroupByNo(String itemNo) {
        return list(Properties.Item_no.eq(itemNo));
    }

    public List<bi_item> queryAllByName(String name) {
        return list(Properties.Item_name.like("%" + name + "%"));
    }

    /** 按所选字段模糊查询：条码、名称、货号 */
    public List<bi_item> bitItemInfoByValueIblur(String value, boolean barcode, boolean name, boolean subno) {
        List<WhereCondition> conds = new ArrayList<>();
        String like = "%" + value + "%";
        if (barcode) conds.add(Properties.Item_barcode.like(like));
        if (name) conds.add(Properties.Item_name.like(like));
        if (subno) conds.add(Properties.Item_subno.like(like));
        // With no field chosen there is nothing to OR together, so an empty list comes back
        // instead of an unfiltered query.
        if (conds.isEmpty()) return new ArrayList<>();
        return orAll(qb(), conds).list();
    }

    /** 名称、助记码模糊查询，clsId为-1时不限类别 */
    public List<bi_item> fuzzyQuery(String value, int clsId, int offset) {
        // A null value becomes %%, which lets any non-null name or mnemonic match.
        String like = "%" + (value == null ? "" : value) + "%";
        QueryBuilder<bi_item> qb = qb();
        qb.whereOr(Properties.Item_name.like(like), Properties.Item_jc.like(like), Properties.Item_py.like(like));
        // The OR group above and this category test are both top-level conditions, so they combine
        // with AND: (name or jc or py) and Cls_id.
        if (clsId != -1) qb.where(Properties.Cls_id.eq(clsId));
        return qb.offset(offset * PAGE_SIZE).limit(PAGE_SIZE).list();
    }

    /** 条码模糊查询（含辅助条码） */
    public List<bi_barcode> fuzzyQuery1(String value, int offset) {
        // Searches the barcode table rather than products, so a product can appear once per
        // matching barcode; paging works as in fuzzyQuery.
        return DaoManager.getInstance().getDaoSession().getBi_barcodeDao().queryBuilder().where(bi_barcodeDao.Properties.Item_barcode.like("%" + value + "%"))
                .offset(offset * PAGE_SIZE).limit(PAGE_SIZE).list();
    }

    public QueryBuilder<bi_item> getAllItem() {
        return qb();
    }

    public List<bi_item> queryAll(QueryBuilder<bi_item> builder) {
        return builder.list();
    }

    /** 称重商品 */
    public List<bi_item> loadAllWeightGoods() {
        return list(Properties.Item_flag.in(1, 2));
    }

    public QueryBuilder<bi_item> queryByItemBlurrySearch(String value) {
        String like = "%" + value + "%";
        // Barcode, sub-number and name use the pattern as typed; the mnemonic columns use it
        // upper-cased. The builder is returned unexecuted so callers can add conditions, count or
        // page it.
        return qb().whereOr(Properties.Item_barcode.like(like), Properties.Item_subno.like(like), Properties.Item_name.like(like),
                Properties.Item_jc.like(like.toUpperCase()), Properties.Item_py.like(like.toUpperCase()));
    }

    public QueryBuilder<bi_item> queryByItemBlurrySearchWeighing(String value) {
        // Adds Item_flag 1 or 2, the same set loadAllWeightGoods uses, as an AND condition on the
        // fuzzy search.
        return queryByItemBlurrySearch(value).where(Properties.Item_flag.in(1, 2));
    }

    public QueryBuilder<bi_item> queryByItemSearch(String value) {
        return queryByItemBlurrySearch(value);
    }

    /** 类别id(文本)集合 */
    public QueryBuilder<bi_item> queryByItemClsId(List<String> clsIds) {
        return qb().where(Properties.Cls_id.in(clsIds));
    }

    /** 类别id集合，null为全部 */
    public QueryBuilder<bi_item> queryByItemClsId1(List<Integer> clsIds) {
        return clsIds == null ? qb() : qb().where(Properties.Cls_id.in(clsIds));
    }

    public QueryBuilder<bi_item> queryByItemSupId(String supId) {
        return qb().where(Properties.Sup_id.eq(supId));
    }

    /** 隐藏不管库存的商品 */
    public QueryBuilder<bi_item> hidNotStockBuilder(QueryBuilder<bi_item> builder) {
        // Adds the condition to the given builder itself, so the caller's builder is changed; with
        // null a fresh builder is used.
        return (builder == null ? qb() : builder).where(Properties.Stock_flag.eq("1"));
    }

    public int queryBySize(QueryBuilder<bi_item> builder) {
        // A null builder counts as zero; the long count is cast to int.
        return builder == null ? 0 : (int) builder.buildCount().count();
    }

    /** 第offset页 */
    public List<bi_item> queryByOffset(QueryBuilder<bi_item> builder, int offset) {
        if (builder == null) return Collections.emptyList();
        // offset is a page index: offset 3 skips 150 rows and returns at most 50. Each call
        // overwrites the builder's offset and limit, so one builder can be paged repeatedly.
        return builder.offset(offset * PAGE_SIZE).limit(PAGE_SIZE).list();
    }

    /** searchType为true时精确查询，否则模糊；isWeight只查称重商品 */
    public List<bi_item> querySearch(boolean searchType, String value, Boolean isWeight) {
        if (searchType) {
            List<bi_item> list = queryByItemAccurateSearch(value);
            // Exact results are filtered in memory to flags 1 and 2; a null isWeight counts as
            // false here and below.
            if (Boolean.TRUE.equals(isWeight)) list.removeIf(i -> i.getItem_flag() != 1 && i.getItem_flag() != 2);
            return list;
        }
        return (Boolean.TRUE.equals(isWeight) ? queryByItemBlurrySearchWeighing(value) : queryByItemBlurrySearch(value)).list();
    }

    public List<bi_item> queryByBarcode(String barcode) {
        return list(Properties.Item_barcode.eq(barcode));
    }

    /** 条码、货号、名称模糊查询 */
    public List<bi_item> queryByField(String value) {
        return queryByItemBlurrySearch(value).list();
    }

    /** 名称、助记码模糊查到的商品的条码 */
    public List<bi_barcode> byItemSerachIblur(String value) {
        return barcodesOf(qb().whereOr(Properties.Item_name.like("%" + value + "%"), Properties.Item_jc.like("%" + value + "%")).list());
    }

    /** 商品编号、货号对应商品的条码 */
    public List<bi_barcode> byItemInfoNo(String no) {
        return barcodesOf(qb().whereOr(Properties.Item_no.eq(no), Properties.Item_subno.eq(no)).list());
    }

    /** 名称模糊查到的商品的条码 */
    public List<bi_barcode> byItemInfo(String name) {
        return barcodesOf(queryAllByName(name));
    }

    private static List<bi_barcode> barcodesOf(List<bi_item> items) {
        List<Integer> ids = new ArrayList<>();
        for (bi_item item : items) ids.add(item.getItem_id());
        if (ids.isEmpty()) return new ArrayList<>();
        List<bi_barcode> result = new ArrayList<>();
        // Ids go into the IN clause in chunks of at most 999, SQLite's long-standing default cap
        // on bound parameters; 2100 ids give three queries of 999, 999 and 102.
        for (int i = 0; i < ids.size(); i += 999) {
            result.addAll(DaoManager.getInstance().getDaoSession().getBi_barcodeDao().queryBuilder()
                    .where(bi_barcodeDao.Properties.Item_id.in(ids.subList(i, Math.min(i + 999, ids.size())))).list());
        }
        return result;
    }

    private static QueryBuilder<bi_item> orAll(QueryBuilder<bi_item> qb, List<WhereCondition> conds) {
        // whereOr needs at least two conditions, so a single one is applied with where; with
        // exactly two, the vararg part is an empty array.
        if (conds.size() == 1) return qb.where(conds.get(0));
        return qb.whereOr(conds.get(0), conds.get(1), conds.subList(2, conds.size()).toArray(new WhereCondition[0]));
    }
}
