/*
 * Expands downloaded promotion results into per-day schedule rows. rebuild clears the item,
 * category and brand schedule tables, then for each of DAYS days starting today inserts a row for
 * every result whose date range, and weekly pattern when it has one, covers that day. The on check
 * decides coverage, and a string-key set keeps out duplicate promotion, target and date rows.
 * Sales code then finds a day's promotions by date alone.
 */
package com.lorrelin.sqllibrary.manager.spec;

import com.lorrelin.corelibrary.util.Constant;
import com.lorrelin.sqllibrary.base.DaoManager;
import com.lorrelin.sqllibrary.dao.db.DaoSession;
import com.lorrelin.sqllibrary.data.spec.local_spec_brand;
import com.lorrelin.sqllibrary.data.spec.local_spec_cls;
import com.lorrelin.sqllibrary.data.spec.local_spec_item;
import com.lorrelin.sqllibrary.data.spec.spec_result_brand;
import com.lorrelin.sqllibrary.data.spec.spec_result_cls;
import com.lorrelin.sqllibrary.data.spec.spec_result_item;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 促销日程 local_spec_item/cls/brand：按下载的促销结果的起止日期和周期，排出今天起 DAYS 天里每天生效的促销，
 * 销售按当天日期查它（BaseSpecManager、SpecPriceManager）
 */
public class LocalSpecSchedule {
    /**
     * Covers today plus the six following days; a date beyond that has no rows until rebuild runs
     * again.
     */
    private static final int DAYS = 7;

    public static void rebuild() {
        DaoSession s = DaoManager.getInstance().getDaoSession();
        // Clearing first drops rows for past days and for promotions no longer downloaded.
        s.getLocal_spec_itemDao().deleteAll();
        s.getLocal_spec_clsDao().deleteAll();
        s.getLocal_spec_brandDao().deleteAll();
        // Keys carry an i, c or b prefix so equal ids across item, category and brand never
        // collide; e.g. spec 12 and item 305 give i12_305 followed by the date.
        Set<String> done = new HashSet<>();
        Calendar day = Calendar.getInstance();
        // day moves one calendar day after each pass; its time of day is carried along, and on
        // ignores it.
        for (int i = 0; i < DAYS; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day.getTime());
            // All result rows are reloaded from the database on every one of the DAYS passes.
            for (spec_result_item r : s.getSpec_result_itemDao().loadAll())
                if (on(r.getStart_date(), r.getEnd_date(), r.getCyc_flag(), r.getWeek_str(), day) && done.add("i" + r.getSpec_id() + "_" + r.getItem_id() + date))
                    s.insert(new local_spec_item(r.getSpec_id(), r.getItem_id(), date, r.getSpec_type()));
            for (spec_result_cls r : s.getSpec_result_clsDao().loadAll())
                if (on(r.getStart_date(), r.getEnd_date(), r.getCyc_flag(), r.getWeek_str(), day) && done.add("c" + r.getSpec_id() + "_" + r.getCls_id() + date))
                    s.insert(new local_spec_cls(r.getSpec_id(), r.getCls_id(), date, r.getSpec_type()));
            for (spec_result_brand r : s.getSpec_result_brandDao().loadAll())
                if (on(r.getStart_date(), r.getEnd_date(), r.getCyc_flag(), r.getWeek_str(), day) && done.add("b" + r.getSpec_id() + "_" + r.getBrand_id() + date))
                    s.insert(new local_spec_brand(r.getSpec_id(), r.getBrand_id(), date, r.getSpec_type()));
        }
    }

    /** 当天在起止日期内；每周(cyc_flag 2)的还要 week_str 里当天那位（周一为第0位）是 1 */
    static boolean on(Long start, Long end, int cycFlag, String weekStr, Calendar day) {
        Calendar from = (Calendar) day.clone();
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        // Day bounds in epoch millis run from midnight to one millisecond before the next
        // midnight; a promotion overlapping any part of the day counts.
        long dayStart = from.getTimeInMillis(), dayEnd = dayStart + 24L * 3600 * 1000 - 1;
        // A null start or end leaves that side open.
        if (start != null && start > dayEnd || end != null && end < dayStart) return false;
        // Any cycle flag other than weekly applies on every day within the range.
        if (cycFlag != Constant.SPEC_CYC_FLAG_WEEKLY) return true;
        // Maps Calendar's Sunday=1 through Saturday=7 to Monday=0 through Sunday=6: Monday (2)
        // gives 0, and Sunday (1) gives (1+5)%7 = 6.
        int index = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // A null weekStr, or one too short to reach the index, leaves the day off.
        return weekStr != null && weekStr.length() > index && weekStr.charAt(index) == '1';
    }
}
