/*
 * Builds printable receipt content for a point-of-sale app, as lists of text lines or of
 * AttributeBean entries. It covers sale and return tickets, recharge slips, stock documents,
 * applet and takeaway orders, shift handover sheets, business summaries, scan-order tickets and
 * kitchen tickets. Each public builder reads its sale or order from the DaoUtils managers, or
 * takes it from a passed object, and reads layout settings from SPUtil preferences and numbered
 * sys_system_branch rows; charArithmeticLeft and charArithmeticRight pad the columns. Widths,
 * switches and running totals live in static fields shared by every caller. Loaders such as
 * LoadData and loadNewTicketData fill them and detail passes such as printDetails update them, so
 * a builder must load settings before its detail pass and read the totals right after it.
 */
package com.lorrelin.hardware.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vallaria.yoyobase.App;
import com.lorrelin.corelibrary.data.BusinessSummaryData;
import com.lorrelin.corelibrary.data.scanorderprint.ItemInfo;
import com.lorrelin.corelibrary.data.scanorderprint.ScanOrderSalePrintData;
import com.lorrelin.corelibrary.util.ChannelUtils;
import com.lorrelin.corelibrary.util.CheckUtil;
import com.lorrelin.corelibrary.util.Constant;
import com.lorrelin.corelibrary.util.FileUtil;
import com.lorrelin.corelibrary.util.MyDataConvert;
import com.lorrelin.corelibrary.util.SPUtil;
import com.lorrelin.corelibrary.util.TimeUtil;
import com.lorrelin.printlibrary.bean.AttributeBean;
import com.lorrelin.sqllibrary.base.DaoManager;
import com.lorrelin.sqllibrary.data.AppletsOrder;
import com.lorrelin.sqllibrary.data.CommodityList;
import com.lorrelin.sqllibrary.data.DocumentItem;
import com.lorrelin.sqllibrary.data.DocumentPrintData;
import com.lorrelin.sqllibrary.data.RechargePrint;
import com.lorrelin.sqllibrary.data.TakeOutItem;
import com.lorrelin.sqllibrary.data.TakeOutOrder;
import com.lorrelin.sqllibrary.data.bi.bi_item;
import com.lorrelin.sqllibrary.data.pos.up.pos_detail;
import com.lorrelin.sqllibrary.data.pos.up.pos_master;
import com.lorrelin.sqllibrary.data.pos.up.pos_pay;
import com.lorrelin.sqllibrary.data.sys.sys_deal;
import com.lorrelin.sqllibrary.data.sys.sys_deal_detail;
import com.lorrelin.sqllibrary.data.sys.sys_oper;
import com.lorrelin.sqllibrary.data.sys.sys_system_branch;
import com.lorrelin.sqllibrary.data.vip.vip_info;
import com.lorrelin.sqllibrary.food_data.cy_iteminfo;
import com.lorrelin.sqllibrary.food_data.cy_posdetail;
import com.lorrelin.sqllibrary.food_data.cy_posdetail_kwzf;
import com.lorrelin.sqllibrary.food_data.cy_posmaster;
import com.lorrelin.sqllibrary.util.DaoUtils;
import com.lorrelin.sqllibrary.util.Parameters;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class PrintUtil {
    /**
     * Dashed rules for regular tickets. getPrintSize returns the longer one when ticket_flag is
     * "1" and the shorter one otherwise; printSummaryData picks between them by paper type
     * instead.
     */
    private static final String Str58 = "------------------------------";
    private static final String Str80 = "------------------------------------------------";
    /**
     * Asterisk rules that getTakeOutPrintSize returns under the same ticket_flag choice. Takeaway
     * tickets use them to set the item block apart from the dashed rules.
     */
    private static final String TakeOutStr58 = "********************************";
    private static final String TakeOutStr80 = "************************************************";
    /**
     * Running totals for printDocumentDetails. Each pass resets quantity and amount and rebuilds
     * them, and documentPrint prints them in its footer.
     */
    private static double mDocumentAmount;
    private static double mDocumentNumber;
    /**
     * Running totals for the summary sections. printSummaryDetails resets and rebuilds mAmt and
     * mRealAmt together with mNumber, and getSummary prints them, so each section's totals row
     * must follow its own detail pass.
     */
    private static double mAmt;
    private static double mRealAmt;
    /**
     * Quantity and piece counts shared by printDetails, printScanOrderItems and
     * newTicketPrintDetails. Each pass resets them, and the calling builder must print them right
     * after that pass, before another one overwrites them.
     */
    private static double mNumber;
    private static double mPiecesNumber;
    /**
     * Sum of org_amt minus real_amt over the last newTicketPrintDetails pass. newSaleTicketPrint
     * prints the discount line only when this is above zero.
     */
    private static double ticketReceiptDisCountTotal;
    /**
     * Sale type of the ticket being built. Value 1 makes getAllAmount and getAllOrgAmount subtract
     * add-on amounts, and makes newTicketPrintDetails count weighed lines as minus one piece.
     */
    private static int TransType;
    /**
     * Column widths in display columns, where an ASCII character counts 1 and any other character
     * 2. LoadData reads them from preferences, default 8. The name column is lengthName * 2 wide
     * and a standalone name line is lengthName * 6.
     */
    private static int lengthNumber;
    private static int lengthPrc;
    private static int lengthName;
    private static int lengthSubtotal;
    /**
     * Number of newline characters appended at the end of several text tickets. LoadData and some
     * builders read it from page_length, default 3.
     */
    private static int PrintSize;
    private static int lengthSize;
    /**
     * Summary column widths that printSummaryData sets from the paper type: 8/12/12 on paper type
     * 2, otherwise 6/10/10. The summary name column is twice lengthSummaryNum.
     */
    private static int lengthSummaryNum;
    private static int lengthSummaryPrc;
    private static int lengthSummaryAmt;
    /**
     * Rule placed between summary sections; printSummaryData switches it between the two dashed
     * strings.
     */
    private static String dottedLine = Str58;
    /**
     * True only while printSummaryData emits the class section. It makes printSummaryDetails and
     * getSummary use the class column layout and is reset to false right after that section.
     */
    private static boolean summaryCls;
    /**
     * Column switches loaded by LoadData. getDetailTit and printDetails test the same switches in
     * the same order, which keeps header and rows aligned.
     */
    private static boolean isPrintNumber;
    private static boolean isPrintSize;
    private static boolean isPrintPrc;
    private static boolean isPrintName;
    private static boolean isPrintSubtotal;
    private static boolean isPrintOrgPrc;
    private static int lengthOrgPrc;
    private static boolean isPrintSheetNo;
    private static boolean isPrintBarCode;
    private static boolean isPrintSubNo;
    private static int lengthBarCode;
    private static int lengthSubNo;
    private static final char spaceChar = ' ';
    /**
     * Settings for the attribute-based tickets. loadNewTicketData fills them from preferences and
     * sys_system_branch rows; newSaleTicketPrint, newTicketPrintDetails, newSaleTicketPrintTest
     * and takeOutOrderPrint1 read them.
     */
    private static boolean ticketReceiptCyNo;
    private static boolean ticketReceiptSheetNo;
    private static boolean ticketReceiptYYY;
    private static String ticketReceiptBranchType;
    private static String ticketReceiptBranchName;
    private static boolean ticketReceiptSheetNoCode;
    private static String ticketReceiptBarcodeType;
    private static String ticketReceiptBarcodeTypeRemark;
    /**
     * Paper parameters set from ticket_flag: 1 and 3 for "0", 2 and 4 for "1". Parameter1 picks
     * the narrow or wide column widths, and parameter2 * 8 gives the label width of the money rows
     * (24 or 32).
     */
    private static int ticketReceiptParameter1;
    private static int ticketReceiptParameter2;
    private static int ticketReceiptFontSize;
    private static int ticketReceiptFontAlign;
    private static boolean ticketReceiptDiscountAmtPrint;
    private static boolean ticketReceiptMlAmtPrint;
    private static boolean ticketReceiptRealAmtPrint;
    private static boolean ticketReceiptOrgAmtPrint;
    private static boolean ticketReceiptVipName;
    private static boolean ticketReceiptVipNo;
    private static boolean ticketReceiptVipPhone;
    private static boolean ticketReceiptVipConsumeIntegral;
    private static boolean ticketReceiptVipAmt;
    private static boolean ticketReceiptVipBalanceIntegral;
    private static boolean ticketReceiptUnit;
    private static boolean ticketReceiptOrgPrice;
    private static boolean ticketReceiptSize;
    private static int ticketReceiptDeskNoFontSize;
    private static String ticketReceiptQRCodeAlign;
    private static String ticketReceiptQRCodeRemark;
    /**
     * Number of blank lines at the end of the attribute tickets; takeOutOrderPrint adds the same
     * count as newline characters. Default 2.
     */
    private static int ticketReceiptNullLineNum;
    private static String ticketReceiptRemark1;
    private static String ticketReceiptRemark2;
    private static String ticketReceiptRemark3;
    /**
     * Date format created on first use by the order, document and takeaway builders and reused
     * after that.
     */
    private static SimpleDateFormat sdf;
    /**
     * Catering detail rows of the current sheet, loaded by printText and newSaleTicketPrint.
     * getAllAmount and getAllOrgAmount match them against pos_detail rows by item_id and
     * sheet_sort.
     */
    private static List<cy_posdetail> posDetail;
    /**
     * Width selector that printTwoData uses for kitchen item rows. getCyFontTypography loads it
     * from cy_cook_font_typography.
     */
    private static int CyFontTypography;

    /**
     * Builds a plain-text sale or return ticket for one sheet, reading master, detail and payment
     * rows by sheet number. printDetails adds the item block, rebuilds mNumber and mPiecesNumber,
     * and through LoadData refreshes PrintSize; the totals lines and trailing newlines read these
     * values. transType picks the reprint or self-service caption. vipInfo and saleMan may be
     * null, which only drops or empties their lines.
     */
    public static List<String> printText(String sheetNo, int transType, vip_info vipInfo, sys_oper saleMan) {
        // Stored in the static field so the amount helpers can see the transaction type.
        TransType = transType;
        isPrintSheetNo = SPUtil.getInstance().getBoolean("ticket_sheet_no", true);
        pos_master master = DaoUtils.getmPosMasterManager().queryMasterBySheetNo(sheetNo);
        // Cached in posDetail for the add-on amount lookups, so it must be loaded before any of
        // them run.
        posDetail = DaoUtils.getCyPosDetailManager().queryBySheetNo(sheetNo);
        List<pos_detail> details = DaoUtils.getmPosDetailManager().queryItemBySheetNo(sheetNo);
        List<pos_pay> pays = DaoUtils.getmPosPayManager().queryPayBySheetNo(sheetNo);
        List<String> arrayList = new ArrayList<>();
        filtration(arrayList, getTitle(1));
        cy_posmaster cyMaster = DaoUtils.getCyPosMasterManager().queryBySheetNo(sheetNo);
        // The second title line is dropped only when print_selection is 101 and the sheet has a
        // catering master. Otherwise both titles print, and filtration turns a missing title into
        // an empty line.
        if (SPUtil.getInstance().getInt("print_selection", 0) != 101 || cyMaster == null) {
            filtration(arrayList, getTitle(2));
        }
        if (cyMaster != null) {
            // The desk number prints only when a catering master exists and setting row 40058
            // holds "1".
            sys_system_branch deskNoSetting = DaoUtils.getSystemBranchManager().loadById(40058);
            if (deskNoSetting != null && "1".equals(deskNoSetting.getVar_value())) {
                arrayList.add("桌号 : " + cyMaster.getDesk_no());
            }
        }
        // The sheet number switch is read again from preferences on every ticket, so a change
        // shows on the next print.
        if (isPrintSheetNo) {
            arrayList.add("单号 : " + master.getSheet_no());
        }
        arrayList.add("工号 : " + master.getOper_id());
        // After this call mNumber and mPiecesNumber hold this sheet's totals, which the next two
        // lines print.
        printDetails(details, arrayList);
        arrayList.add("总数：" + MyDataConvert.doubleToString(mNumber, 3));
        arrayList.add("件数：" + MyDataConvert.doubleToString(mPiecesNumber, 3));
        // Both branches print org_amt as the total. The discount line is added only for a positive
        // discount on a sheet whose sale_type is not 1.
        if (master.getDiscount_amt() > 0.0d) {
            arrayList.add("总计：" + MyDataConvert.doubleToString(master.getOrg_amt()));
            if (master.getSale_type() != 1) {
                arrayList.add("优惠金额：" + MyDataConvert.doubleToString(master.getDiscount_amt()));
            }
        } else {
            arrayList.add("总计：" + MyDataConvert.doubleToString(master.getOrg_amt()));
        }
        // Any non-zero rounding amount gets a line, whether it is positive or negative.
        if (master.getMl_amt() - 0.0d != 0.0d) {
            arrayList.add("抹零金额：" + MyDataConvert.doubleToString(master.getMl_amt()));
        }
        if (master.getSale_type() == 0) {
            arrayList.add("付款金额：" + MyDataConvert.doubleToString(master.getTotalReal_amt()));
        } else if (master.getSale_type() == 1) {
            arrayList.add("应退金额：" + MyDataConvert.doubleToString(master.getTotalReal_amt()));
        }
        arrayList.add(getPrintSize());
        // A payment with trade_type 3 is shown as change using its absolute value, so a negative
        // stored amount prints unsigned. Other payments print their name and the amount as stored.
        for (pos_pay pay : pays) {
            if (pay.getTrade_type() == 3) {
                arrayList.add("找零:" + MyDataConvert.doubleToString2(Math.abs(pay.getPay_amt())));
                continue;
            }
            arrayList.add(pay.getPay_name() + ":" + MyDataConvert.doubleToString2(pay.getPay_amt()));
        }
        arrayList.add(getPrintSize());
        if (master.getVip_name() != null) {
            String vipName = master.getVip_name();
            StringBuilder sb = new StringBuilder();
            // Keeps the first character and replaces each remaining one with an asterisk, so a
            // three-character name prints as its first character plus two asterisks.
            for (int j = 0; j < vipName.length() - 1; j++) {
                sb.append("*");
            }
            arrayList.add("会员：" + vipName.substring(0, 1) + sb.toString());
            if (vipInfo != null) {
                arrayList.add("积分：" + vipInfo.getVip_integral());
                arrayList.add("余额：" + MyDataConvert.doubleToString(vipInfo.getSpare_amt() + vipInfo.getGive_amt()));
                // Masks digits four to seven of an 11-digit phone: 12345678901 becomes
                // 123****8901. A null or shorter number throws inside the try, and the phone line
                // is left out while the rest of the ticket still builds.
                try {
                    String phone = vipInfo.getPhone();
                    arrayList.add("手机号：" + phone.substring(0, 3) + "****" + phone.substring(7, 11));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // With no salesperson the label still prints with an empty value, so the line count stays
        // the same.
        if (saleMan != null) {
            arrayList.add("营业员：" + saleMan.getOper_name() + "(" + saleMan.getOper_no() + ")");
        } else {
            arrayList.add("营业员：");
        }
        if (!CheckUtil.INSTANCE.isEmpty(master.getHangup_memo())) {
            arrayList.add("订单备注：" + master.getHangup_memo());
        }
        // Sale type 0 gets the sale date and caption, and 1 gets the return date and caption; any
        // other value prints neither. Sales use timeStamp2Date, while returns use stampToDate with
        // a date-only pattern.
        if (master.getSale_type() == 0) {
            arrayList.add("销售日期：" + TimeUtil.timeStamp2Date(master.getOper_date(), null));
            // For sales, reprint and self-service modes each get their own caption. For returns
            // only the reprint mode changes the caption.
            if (transType == Constant.PRINT_TYPE_REPRINT) {
                arrayList.add("交易小票(补打)");
            } else if (transType == Constant.PRINT_YTYPE_SELF) {
                arrayList.add("自助收银小票");
            } else {
                arrayList.add("交易小票");
            }
        } else if (master.getSale_type() == 1) {
            arrayList.add("退货日期：" + TimeUtil.stampToDate(master.getOper_date(), "yyyy-MM-dd"));
            if (transType == Constant.PRINT_TYPE_REPRINT) {
                arrayList.add("退货小票(补打)");
            } else {
                arrayList.add("退货小票");
            }
        }
        // Footer lines come from setting rows 40017 to 40019. The default thank-you line prints
        // only when none of those rows exists.
        List<String> endInfo = getEndInfo();
        if (endInfo.isEmpty()) {
            filtration(arrayList, "谢谢惠顾,欢迎再次光临");
        } else {
            for (String line : endInfo) {
                filtration(arrayList, line);
            }
        }
        // Ends the ticket with PrintSize newline characters, a value LoadData refreshed during
        // printDetails.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < PrintSize; i++) {
            sb.append("\n");
        }
        arrayList.add(sb.toString());
        return arrayList;
    }

    /**
     * Adds a plate-number line only when setting row 40029 holds "1". A null or empty gradeNo
     * prints a placeholder instead of a number.
     */
    private static void setGradeData(List<String> list, String gradeNo) {
        sys_system_branch loadById = DaoUtils.getSystemBranchManager().loadById(40029);
        if (loadById != null && "1".equals(loadById.getVar_value())) {
            if (CheckUtil.INSTANCE.isEmpty(gradeNo)) {
                list.add("牌号：无");
            } else {
                list.add("牌号：" + gradeNo);
            }
        }
    }

    /**
     * Centres text in a field of i display columns by putting (i - width) / 2 spaces on the left
     * only; nothing is added on the right. A character counts as one column if it encodes to one
     * byte in the default charset, otherwise two. Example: text of width 4 in a field of 10 gets 3
     * leading spaces. Text as wide as the field or wider comes back unchanged, and null becomes a
     * single space.
     */
    private static String headCenter(String str, int i) {
        if (str == null) {
            str = " ";
        }
        StringBuilder sb = new StringBuilder();
        int width = 0;
        for (char c : str.toCharArray()) {
            width += ("" + c).getBytes().length == 1 ? 1 : 2;
        }
        if (i > width) {
            int padding = (i - width) / 2;
            for (int j = 0; j < padding; j++) {
                sb.append(" ");
            }
            sb.append(str);
        } else {
            sb = new StringBuilder(str);
        }
        return sb.toString();
    }

    /**
     * Left-aligns text in exactly i display columns. Characters are copied while they fit; the
     * first one that would overflow stops the copy, and spaces fill the rest. Example: with i = 5
     * and three double-width characters, two fit (width 4), the third is dropped and one space
     * follows. "ab" with i = 6 becomes "ab" plus four spaces. Null is treated as a single space,
     * so the result is still i columns wide.
     */
    public static String charArithmeticLeft(String str, int i) {
        if (str == null) {
            str = " ";
        }
        StringBuilder sb = new StringBuilder();
        int width = 0;
        for (char c : str.toCharArray()) {
            int length = ("" + c).getBytes().length == 1 ? 1 : 2;
            width += length;
            // Takes back the overflowing character's width, so the padding below counts only what
            // was actually kept.
            if (i < width) {
                width -= length;
                break;
            }
            sb.append(c);
        }
        if (i > width) {
            for (int j = 0; j < i - width; j++) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * Uses the same truncation rule as charArithmeticLeft but inserts the padding at the front, so
     * values line up on the right edge of their column. Example: "12.5" with i = 8 becomes four
     * spaces followed by "12.5".
     */
    public static String charArithmeticRight(String str, int i) {
        if (str == null) {
            str = " ";
        }
        StringBuilder sb = new StringBuilder();
        int width = 0;
        for (char c : str.toCharArray()) {
            int length = ("" + c).getBytes().length == 1 ? 1 : 2;
            width += length;
            if (i < width) {
                width -= length;
                break;
            }
            sb.append(c);
        }
        if (i > width) {
            for (int j = 0; j < i - width; j++) {
                sb.insert(0, ' ');
            }
        }
        return sb.toString();
    }

    /**
     * Title 1 comes from setting row 40013 and any other index from row 40014. A missing row or an
     * empty value gives a single space, so the caller still gets a line.
     */
    private static String getTitle(int i) {
        sys_system_branch loadById = DaoUtils.getSystemBranchManager().loadById(i == 1 ? 40013 : 40014);
        return (loadById == null || loadById.getVar_value().isEmpty()) ? " " : loadById.getVar_value();
    }

    /**
     * Collects the values of setting rows 40017, 40018 and 40019 in that order, skipping rows that
     * do not exist. The list is empty only when all three are missing.
     */
    private static List<String> getEndInfo() {
        ArrayList arrayList = new ArrayList();
        int[] iArr = {40017, 40018, 40019};
        for (int i = 0; i < 3; i++) {
            sys_system_branch loadById = DaoUtils.getSystemBranchManager().loadById(iArr[i]);
            if (loadById != null) {
                arrayList.add(loadById.getVar_value());
            }
        }
        return arrayList;
    }

    /**
     * Adds str, or an empty line when str is null or empty. This way the ticket's line count does
     * not depend on whether a setting is filled.
     */
    private static void filtration(List<String> list, String str) {
        if (str != null && !"".equals(str)) {
            list.add(str);
        } else {
            list.add("");
        }
    }

    /**
     * Dashed rule for the paper width: ticket_flag "1" gives the longer rule, while "0" and every
     * other value give the shorter one.
     */
    public static String getPrintSize() {
        String string = SPUtil.getInstance().getString("ticket_flag", "0");
        if ("0".equals(string)) {
            return Str58;
        }
        if ("1".equals(string)) {
            return Str80;
        }
        return Str58;
    }

    /**
     * Asterisk rule for takeaway tickets, chosen from ticket_flag the same way as in getPrintSize.
     */
    public static String getTakeOutPrintSize() {
        String string = SPUtil.getInstance().getString("ticket_flag", "0");
        if ("0".equals(string)) {
            return TakeOutStr58;
        }
        if ("1".equals(string)) {
            return TakeOutStr80;
        }
        return TakeOutStr58;
    }

    /**
     * Appends the item header, a rule, one row per detail and a closing rule to lines, and
     * rebuilds mNumber and mPiecesNumber from these details. LoadData runs first because the
     * switches and widths it loads decide both the header and each row.
     */
    public static void printDetails(List<pos_detail> list, List<String> lines) {
        LoadData();
        lines.add(getDetailTit());
        lines.add(getPrintSize());
        mNumber = 0.0d;
        mPiecesNumber = 0.0d;
        for (int i = 0; i < list.size(); i++) {
            StringBuilder sb = new StringBuilder();
            StringBuilder nameBuilder = new StringBuilder();
            if (isPrintName) {
                // An item of type 5 first gets its own line with the name and its flavours from
                // NewPrint, up to lengthName * 6 columns. Its column row then starts with a blank
                // name column.
                if (list.get(i).getItem_type() == 5) {
                    nameBuilder.append(charArithmeticLeft(NewPrint(list.get(i).getSheet_no(), list.get(i).getItem_id(), list.get(i).getSheet_sort(), list.get(i).getItem_name(), true), lengthName * 6));
                    lines.add(nameBuilder.toString());
                    for (int j = 0; j < nameBuilder.length(); j++) {
                        sb.append("");
                    }
                    // sb is still empty here, so this produces a name column of lengthName * 2
                    // spaces.
                    sb.append(charArithmeticLeft(sb.toString(), lengthName * 2));
                } else {
                    sb.append(charArithmeticLeft(list.get(i).getItem_name(), lengthName * 2));
                }
            }
            if (isPrintNumber) {
                sb.append(charArithmeticRight(MyDataConvert.doubleToString(list.get(i).getSale_qty(), 3), lengthNumber));
            }
            if (isPrintOrgPrc) {
                sb.append(charArithmeticRight(MyDataConvert.doubleToString(list.get(i).getOrg_prc()), lengthOrgPrc));
            }
            if (isPrintPrc) {
                sb.append(charArithmeticRight(MyDataConvert.doubleToString(list.get(i).getReal_prc()), lengthPrc));
            }
            if (isPrintSubtotal) {
                // The subtotal adds add_amt to real_amt through getDetailAllRealAmt.
                sb.append(charArithmeticRight(MyDataConvert.doubleToString(getDetailAllRealAmt(list.get(i)).doubleValue()), lengthSubtotal));
            }
            if (isPrintSize) {
                sb.append(charArithmeticRight(list.get(i).getItem_size(), lengthSize));
            }
            if (isPrintBarCode) {
                sb.append(charArithmeticRight(list.get(i).getItem_barcode(), lengthBarCode));
            }
            if (isPrintSubNo) {
                sb.append(charArithmeticRight(list.get(i).getItem_subno(), lengthSubNo));
            }
            lines.add(sb.toString());
            mNumber += list.get(i).getSale_qty();
            // An item of type 1 counts as one piece per line whatever its quantity; every other
            // line adds its quantity. Example: a type-1 line of 0.5 and a line of 3 give mNumber
            // 3.5 and mPiecesNumber 4.
            if (list.get(i).getItem_type() == 1) {
                mPiecesNumber += 1.0d;
            } else {
                mPiecesNumber += list.get(i).getSale_qty();
            }
        }
        lines.add(getPrintSize());
    }

    /**
     * Adds two lines per document item: the full name in up to lengthName * 6 columns, then a row
     * with barcode, quantity, optional price and amount. It relies on widths already loaded by
     * LoadData and resets, then rebuilds, mDocumentNumber and mDocumentAmount.
     */
    public static void printDocumentDetails(List<DocumentItem> list, List<String> lines) {
        String string = SPUtil.getInstance().getString("ticket_flag", "0");
        mDocumentNumber = 0.0d;
        mDocumentAmount = 0.0d;
        for (int i = 0; i < list.size(); i++) {
            StringBuilder sb = new StringBuilder();
            lines.add(charArithmeticLeft(list.get(i).getItem_name(), lengthName * 6));
            sb.append(charArithmeticLeft(list.get(i).getItem_barcode(), lengthName * 2));
            sb.append(charArithmeticRight(MyDataConvert.doubleToString(list.get(i).getItem_size(), 3), lengthNumber));
            // The price column appears only when ticket_flag is "1", the same test
            // getDocumentDetailTit uses for its header.
            if ("1".equals(string)) {
                sb.append(charArithmeticRight(MyDataConvert.doubleToString(list.get(i).getItem_price()), lengthPrc));
            }
            sb.append(charArithmeticRight(MyDataConvert.doubleToString(list.get(i).getAmount()), lengthSubtotal));
            lines.add(sb.toString());
            mDocumentNumber += list.get(i).getItem_size();
            mDocumentAmount += list.get(i).getAmount();
        }
    }

    /**
     * Builds a recharge slip. Each optional line comes from addPrintData and is keyed by a setting
     * row. The four balance lines pad their values so label plus value end in the same column,
     * counting each of these label characters as two columns. An eight-character label (16
     * columns) plus 13 and a seven-character label (14 columns) plus 15 both reach 29.
     */
    public static List<String> rechargePrint(RechargePrint rechargePrint) {
        PrintSize = SPUtil.getInstance().getInt("page_length", 3);
        ArrayList arrayList = new ArrayList();
        // In exercise mode a marker line is added at the very top.
        if (Parameters.isISExerciseMode()) {
            arrayList.add("此单为练习收银");
        }
        arrayList.add(Parameters.getBranchName());
        arrayList.add("");
        arrayList.add("充值时间：" + TimeUtil.getTime("yyyy-MM-dd HH:mm"));
        addPrintData(arrayList, rechargePrint, 40028);
        arrayList.add(getPrintSize());
        addPrintData(arrayList, rechargePrint, 40023);
        arrayList.add("充值前储值余额：" + charArithmeticRight(rechargePrint.getOlderAmount(), 13));
        arrayList.add("本次充值金额：" + charArithmeticRight("" + rechargePrint.getAmount(), 15));
        arrayList.add("本次赠送金额：" + charArithmeticRight("" + rechargePrint.getGiveAmount(), 15));
        arrayList.add("充值后储值余额：" + charArithmeticRight("" + rechargePrint.getBalance(), 13));
        arrayList.add(getPrintSize());
        addPrintData(arrayList, rechargePrint, 40024);
        addPrintData(arrayList, rechargePrint, 40025);
        addPrintData(arrayList, rechargePrint, 40026);
        addPrintData(arrayList, rechargePrint, 40027);
        arrayList.add(getPrintSize());
        // Footer text from setting row 40022, printed only when that row exists.
        sys_system_branch loadById = DaoUtils.getSystemBranchManager().loadById(40022);
        if (loadById != null) {
            arrayList.add(loadById.getVar_value());
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < PrintSize; i++) {
            sb.append("\n");
        }
        arrayList.add(sb.toString());
        return arrayList;
    }

    /**
     * Adds a line for setting row i only when that row holds "1". Rows 40025 and 40027 print in
     * every case, and their setting only switches masking on or off. A row id not listed adds
     * nothing.
     */
    private static void addPrintData(List<String> list, RechargePrint rechargePrint, int i) {
        int enabled;
        sys_system_branch loadById = DaoUtils.getSystemBranchManager().loadById(i);
        if (loadById != null && "1".equals(loadById.getVar_value())) {
            enabled = 1;
        } else {
            enabled = 0;
        }
        switch (i) {
            case 40023:
                if (enabled != 0) {
                    list.add("充值活动：" + rechargePrint.getActivityName());
                    return;
                }
                return;
            case 40024:
                if (enabled != 0) {
                    list.add("支付方式：" + rechargePrint.getPayType());
                    return;
                }
                return;
            case 40025:
                // The card number is masked only when the setting is on and the number is longer
                // than 4 characters; the last four are replaced, so 12345678 becomes 1234****.
                // Otherwise it prints as stored.
                list.add("会员卡号：" + (!(enabled == 0 || rechargePrint.getVipNo().length() <= 4) ? rechargePrint.getVipNo().substring(0, rechargePrint.getVipNo().length() - 4) + "****" : rechargePrint.getVipNo()));
                return;
            case 40026:
                if (enabled != 0) {
                    list.add("会员姓名：" + rechargePrint.getVipName());
                    return;
                }
                return;
            case 40027:
                // The phone is masked only when the setting is on and it has exactly 11
                // characters, keeping the first three and the last four. Any other case prints it
                // as stored.
                if (enabled == 0 || rechargePrint.getPhone().length() != 11) {
                    list.add("会员电话：" + rechargePrint.getPhone());
                    return;
                } else {
                    list.add("会员电话：" + rechargePrint.getPhone().substring(0, 3) + "****" + rechargePrint.getPhone().substring(7));
                    return;
                }
            case 40028:
                if (enabled != 0) {
                    list.add("操作人员：" + rechargePrint.getOperator());
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Builds a stock-document ticket: header fields from the data object, the item block from
     * printDocumentDetails when an item list exists, and totals from mDocumentNumber and
     * mDocumentAmount. LoadData runs first because printDocumentDetails and getDocumentDetailTit
     * use the widths it loads.
     */
    public static List<String> documentPrint(DocumentPrintData documentPrintData) {
        LoadData();
        PrintSize = SPUtil.getInstance().getInt("page_length", 3);
        if (sdf == null) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(documentPrintData.getDocument_name());
        arrayList.add("");
        arrayList.add("货商：" + documentPrintData.getSup_name());
        arrayList.add("单号：" + documentPrintData.getSheet_no());
        arrayList.add("门店：" + documentPrintData.getBranch_name());
        arrayList.add("操作时间：" + documentPrintData.getCreate_date());
        arrayList.add(getDocumentDetailTit());
        arrayList.add(getPrintSize());
        if (documentPrintData.getItem_list() != null) {
            printDocumentDetails(documentPrintData.getItem_list(), arrayList);
        }
        arrayList.add(getPrintSize());
        arrayList.add("总数量：" + MyDataConvert.doubleToString2(mDocumentNumber));
        arrayList.add("总金额：" + MyDataConvert.doubleToString2(mDocumentAmount));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < PrintSize; i++) {
            sb.append("\n");
        }
        arrayList.add(sb.toString());
        return arrayList;
    }

    /**
     * Builds an applet order ticket. Each commodity prints as one row with name, quantity, price
     * and amount in the LoadData widths. Totals, payment names from getDealPayIdStr and receiver
     * details follow. A null payment time prints empty, but the delivery fee, discount and amount
     * sum are unboxed and must be non-null.
     */
    public static List<String> orderPrint(AppletsOrder appletsOrder) {
        LoadData();
        PrintSize = SPUtil.getInstance().getInt("page_length", 3);
        // sdf is created once and then shared by every builder that formats dates.
        if (sdf == null) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(Parameters.getBranchName());
        arrayList.add("**小程序订单**");
        arrayList.add("订单号：" + appletsOrder.getNumber());
        arrayList.add("下单时间：" + sdf.format(appletsOrder.getOrderTime()));
        arrayList.add("付款时间：" + (appletsOrder.getPayTime() == null ? "" : sdf.format(appletsOrder.getPayTime())));
        arrayList.add("配送方式：" + appletsOrder.getPsType());
        arrayList.add("订单备注：" + appletsOrder.getRemark());
        arrayList.add(getPrintSize());
        arrayList.add(getDetailTit2());
        arrayList.add(getPrintSize());
        if (appletsOrder.getCommodityList() != null) {
            for (CommodityList commodityList : appletsOrder.getCommodityList()) {
                arrayList.add(charArithmeticLeft(commodityList.getName(), lengthName * 2) + charArithmeticRight(MyDataConvert.doubleToString(commodityList.getSize(), 3), lengthNumber) + charArithmeticRight(MyDataConvert.doubleToString2(commodityList.getPrice()), lengthPrc) + charArithmeticRight(MyDataConvert.doubleToString2(commodityList.getAmount()), lengthSubtotal));
            }
        }
        arrayList.add(getPrintSize());
        // The item count is the number of commodity lines, not the sum of their quantities.
        arrayList.add("商品数量：" + charArithmeticRight("" + (appletsOrder.getCommodityList() != null ? appletsOrder.getCommodityList().size() : 0), 20));
        arrayList.add("配送费用：" + charArithmeticRight("" + MyDataConvert.doubleToString2(appletsOrder.getPeisong().doubleValue()), 20));
        // The discount gets a leading minus sign added as text in front of the formatted value.
        arrayList.add("优惠金额：" + charArithmeticRight("-" + MyDataConvert.doubleToString2(appletsOrder.getYouhui().doubleValue()), 20));
        arrayList.add("实付金额：" + charArithmeticRight("" + MyDataConvert.doubleToString2(appletsOrder.getAmountSum().doubleValue()), 20));
        arrayList.add(getPrintSize());
        if (appletsOrder.getPayType() != null) {
            for (Integer num : appletsOrder.getPayType()) {
                arrayList.add("支付方式：" + charArithmeticRight(getDealPayIdStr(num.intValue()), 20));
            }
        }
        arrayList.add(getPrintSize());
        arrayList.add("收货人：" + appletsOrder.getReceiver());
        arrayList.add("会员名称：" + appletsOrder.getVipType());
        arrayList.add("联系电话：" + appletsOrder.getPhone());
        arrayList.add("收货地址：" + appletsOrder.getAddress());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < PrintSize; i++) {
            sb.append("\n");
        }
        arrayList.add(sb.toString());
        return arrayList;
    }

    /**
     * Builds a plain-text takeaway ticket like orderPrint but without a price column. The amount
     * column is lengthSubtotal + lengthPrc wide, so each row keeps the width of a four-column row.
     * Both the order and payment times are formatted directly and must be non-null.
     */
    public static List<String> takeOutOrderPrint(TakeOutOrder takeOutOrder) {
        LoadData();
        PrintSize = SPUtil.getInstance().getInt("page_length", 3);
        if (sdf == null) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(Parameters.getBranchName());
        arrayList.add("**外卖订单**");
        arrayList.add("订单号：" + takeOutOrder.getSheet_no());
        arrayList.add("下单时间：" + sdf.format(takeOutOrder.getOrderConfirmTime()));
        arrayList.add("付款时间：" + sdf.format(takeOutOrder.getPayTime()));
        arrayList.add("订单备注：" + takeOutOrder.getUserNote());
        arrayList.add(getPrintSize());
        arrayList.add(getPrintSize());
        if (takeOutOrder.getTakeOutItemList() != null) {
            for (TakeOutItem takeOutItem : takeOutOrder.getTakeOutItemList()) {
                arrayList.add(charArithmeticLeft(takeOutItem.getName(), lengthName * 2) + charArithmeticRight(MyDataConvert.doubleToString(takeOutItem.getSize().doubleValue(), 3), lengthNumber) + charArithmeticRight(MyDataConvert.doubleToString2(takeOutItem.getAmount().doubleValue()), lengthSubtotal + lengthPrc));
            }
        }
        arrayList.add(getPrintSize());
        arrayList.add("商品数量：" + charArithmeticRight("" + (takeOutOrder.getTakeOutItemList() != null ? takeOutOrder.getTakeOutItemList().size() : 0), 20));
        arrayList.add("配送费用：" + charArithmeticRight("" + MyDataConvert.doubleToString2(takeOutOrder.getDeliveryFee().doubleValue()), 20));
        arrayList.add("优惠金额：" + charArithmeticRight("" + MyDataConvert.doubleToString2(takeOutOrder.getDiscountPrice().doubleValue()), 20));
        arrayList.add("实付金额：" + charArithmeticRight("" + MyDataConvert.doubleToString2(takeOutOrder.getPrice().doubleValue()), 20));
        arrayList.add(getPrintSize());
        arrayList.add("收货人：" + takeOutOrder.getName());
        arrayList.add("联系电话：" + takeOutOrder.getPhone());
        arrayList.add("收货地址：" + takeOutOrder.getAddress());
        // This ticket ends with ticketReceiptNullLineNum newlines, a value set by
        // loadNewTicketData rather than LoadData.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ticketReceiptNullLineNum; i++) {
            sb.append("\n");
        }
        arrayList.add(sb.toString());
        return arrayList;
    }

    /**
     * Builds the attribute-based takeaway ticket, running loadNewTicketData first to set paper
     * parameters and fonts. Item rows are 16 + 8 + 8 = 32 columns on narrow paper and 22 + 9 + 9 =
     * 40 on wide paper. Money rows are parameter2 * 8 columns of label plus 8 of value, also 32 or
     * 40. With countOnly true only the item block and a piece count print. Otherwise fees, total,
     * receiver, sheet number and a sheet barcode follow.
     */
    public static List<AttributeBean> takeOutOrderPrint1(TakeOutOrder takeOutOrder, boolean countOnly) {
        loadNewTicketData();
        ArrayList arrayList = new ArrayList();
        int nameWidth = ticketReceiptParameter1 == 1 ? 16 : 22;
        int qtyWidth = ticketReceiptParameter1 == 1 ? 8 : 9;
        int amtWidth = ticketReceiptParameter1 == 1 ? 8 : 9;
        if (sdf == null) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
        arrayList.add(new AttributeBean(ticketReceiptFontSize, 1, String.format("*#%s%s外卖*", takeOutOrder.getThirdSn(), takeOutOrder.getTypeName())));
        arrayList.add(new AttributeBean(ticketReceiptFontSize, 1, String.format("*%s*", Parameters.getBranchName())));
        arrayList.add(new AttributeBean(getPrintSize()));
        arrayList.add(new AttributeBean(String.format("下单时间：%s", sdf.format(takeOutOrder.getOrderConfirmTime()))));
        arrayList.add(new AttributeBean(getPrintSize()));
        arrayList.add(new AttributeBean(2, 0, String.format("订单备注：%s", takeOutOrder.getUserNote())));
        arrayList.add(new AttributeBean(getTakeOutPrintSize()));
        double d = 0.0d;
        if (takeOutOrder.getTakeOutItemList() != null) {
            for (TakeOutItem takeOutItem : takeOutOrder.getTakeOutItemList()) {
                String name = takeOutItem.getName();
                StringBuilder sb = new StringBuilder();
                // A name longer than the name column, measured in GB2312 bytes, gets its own full
                // line, and the row starts with a blank name column instead of truncating. Example
                // on narrow paper: a ten-character Chinese name is 20 bytes, more than 16, so it
                // moves to its own line.
                if (getBytesLength(name) > nameWidth) {
                    arrayList.add(new AttributeBean(name));
                    sb.append(charArithmeticLeft(" ", nameWidth));
                } else {
                    sb.append(charArithmeticLeft(name, nameWidth));
                }
                sb.append(charArithmeticRight("*" + MyDataConvert.doubleToString(takeOutItem.getSize().doubleValue(), 3), qtyWidth)).append(charArithmeticRight(MyDataConvert.doubleToString(takeOutItem.getAmount().doubleValue(), 2), amtWidth));
                // d sums item sizes for the count line. It is formatted through Double.valueOf, so
                // a count of three prints as 3.0.
                d += takeOutItem.getSize();
                arrayList.add(new AttributeBean(sb.toString()));
            }
        }
        int labelWidth = ticketReceiptParameter2 * 8;
        if (countOnly) {
            arrayList.add(new AttributeBean(getTakeOutPrintSize()));
            arrayList.add(new AttributeBean(1, 2, String.format("件数：%s 件", Double.valueOf(d))));
            arrayList.add(new AttributeBean(getPrintSize()));
        } else {
            arrayList.add(new AttributeBean(charArithmeticLeft("打包费：", labelWidth) + charArithmeticRight(MyDataConvert.doubleToString(takeOutOrder.getMealFee().doubleValue(), 3), 8)));
            arrayList.add(new AttributeBean(charArithmeticLeft("配送费：", labelWidth) + charArithmeticRight(MyDataConvert.doubleToString(takeOutOrder.getDeliveryFee().doubleValue(), 3), 8)));
            arrayList.add(new AttributeBean(charArithmeticLeft("优惠：", labelWidth) + charArithmeticRight(MyDataConvert.doubleToString(takeOutOrder.getDiscountPrice().doubleValue(), 3), 8)));
            arrayList.add(new AttributeBean(getTakeOutPrintSize()));
            arrayList.add(new AttributeBean(charArithmeticLeft("（外卖平台支付）", labelWidth) + charArithmeticRight(MyDataConvert.doubleToString(takeOutOrder.getPrice().doubleValue(), 3), 8)));
            arrayList.add(new AttributeBean(getPrintSize()));
            arrayList.add(new AttributeBean(2, 0, takeOutOrder.getName()));
            arrayList.add(new AttributeBean(2, 0, takeOutOrder.getAddress()));
            arrayList.add(new AttributeBean("订单编号：" + takeOutOrder.getSheet_no()));
            BarCodeUtil barCodeUtil = new BarCodeUtil();
            // Barcode of the sheet number at code width 3, scaled to 0.75 on narrow paper.
            Bitmap createBarcode = barCodeUtil.setCodeWidth(3).createBarcode(takeOutOrder.getSheet_no());
            if (ticketReceiptParameter1 == 1) {
                arrayList.add(new AttributeBean(1, 1, "单号条形码", 1, barCodeUtil.calculateBitmap(createBarcode, 0.75d)));
            } else {
                arrayList.add(new AttributeBean(1, 1, "单号条形码", 1, createBarcode));
            }
        }
        // The closing line repeats the third-party serial shown in the first line.
        arrayList.add(new AttributeBean(ticketReceiptFontSize, 1, String.format("*#%s完*", takeOutOrder.getThirdSn())));
        for (int i = 0; i < ticketReceiptNullLineNum; i++) {
            arrayList.add(new AttributeBean("\n"));
        }
        return arrayList;
    }

    /**
     * Builds the plain-text shift handover sheet for one deal. It prints the deal header fields,
     * one line per detail grouped by up_type, a line for each sale with a non-zero discount, and
     * the rounding amount summed over all the deal's sheets. The cash due and signature lines
     * follow. getSysDealDetailOrder empties the list passed in, and that list must hold at least
     * one detail.
     */
    public static List<String> printDealOffText(sys_deal deal, List<sys_deal_detail> list) {
        List<pos_master> queryByDealAll = DaoUtils.getmPosMasterManager().queryByDealAll(deal.getDeal_no());
        ArrayList arrayList = new ArrayList();
        arrayList.add("交班单");
        arrayList.add("");
        arrayList.add(getPrintSize());
        arrayList.add("当 班 号：" + deal.getDeal_no());
        arrayList.add("当班班次：" + deal.getWork_name());
        arrayList.add("收 银 员：" + deal.getOper_id() + " (" + deal.getOper_name() + ")");
        arrayList.add("机    号：" + deal.getJh_no());
        arrayList.add("当班时间：" + deal.getStart_date());
        arrayList.add("交班时间：" + deal.getEnd_date());
        // The count is the number of masters that queryByDealAll returns for this deal number.
        arrayList.add("结账单数：" + queryByDealAll.size());
        arrayList.add("当班金额：" + MyDataConvert.doubleToString(deal.getDeal_amt()));
        arrayList.add(getPrintSize());
        ArrayList<sys_deal_detail> orderedDetails = new ArrayList<>();
        getSysDealDetailOrder(list, orderedDetails);
        for (int i = 0; i < orderedDetails.size(); i++) {
            arrayList.add(getSysDealDetailStr(orderedDetails.get(i)));
        }
        double d = 0.0d;
        for (int i = 0; i < queryByDealAll.size(); i++) {
            pos_master master = queryByDealAll.get(i);
            d += queryByDealAll.get(i).getMl_amt();
            // Only sheets with sale_type 0 get a discount line, but rounding amounts are summed
            // over every sheet returned.
            if (master.getSale_type() == 0 && master.getDiscount_amt() != 0.0d) {
                arrayList.add("优惠单号:" + master.getSheet_no() + " 优惠金额:" + MyDataConvert.doubleToString2(master.getDiscount_amt()));
            }
        }
        if (d != 0.0d) {
            arrayList.add("抹零金额：" + MyDataConvert.doubleToString2(d));
        }
        arrayList.add("合计现金应交金额：" + MyDataConvert.doubleToString2(deal.getPay_amt()));
        arrayList.add(getPrintSize());
        arrayList.add("");
        arrayList.add("收银员签名：");
        arrayList.add("");
        arrayList.add("财务员签名：");
        arrayList.add("");
        arrayList.add("打印时间：" + TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
        // The trailing newlines use the PrintSize left by whichever loader ran last; this builder
        // does not reload it.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < PrintSize; i++) {
            sb.append("\n");
        }
        arrayList.add(sb.toString());
        return arrayList;
    }

    // Moves the details into the target list grouped by up_type, in order of first appearance.
    private static void getSysDealDetailOrder(List<sys_deal_detail> list, List<sys_deal_detail> target) {
        // Each call takes the up_type of the first remaining detail and moves every detail of that
        // type to target, then recurses on what is left. Removing through the iterator avoids a
        // ConcurrentModificationException. Example: types 1, 2, 1, 3 give 1, 1, 2, 3, and the
        // source list ends empty. An empty list at entry throws on get(0).
        int up_type = list.get(0).getUp_type();
        Iterator<sys_deal_detail> it = list.iterator();
        while (it.hasNext()) {
            sys_deal_detail next = it.next();
            if (next.getUp_type() == up_type) {
                target.add(next);
                it.remove();
            }
        }
        // Recursion depth equals the number of distinct up_type values in the list.
        if (list.size() > 0) {
            getSysDealDetailOrder(list, target);
        }
    }

    /**
     * Puts a fixed label for up_type 0 to 6 in front of the pay name and amount. Any other type
     * gets an empty label, so the line starts with the separator.
     */
    private static String getSysDealDetailStr(sys_deal_detail dealDetail) {
        String str;
        switch (dealDetail.getUp_type()) {
            case 0:
                str = "当班金额";
                break;
            case 1:
                str = "实销金额";
                break;
            case 2:
                str = "退货金额";
                break;
            case 3:
                str = "会员充值金额";
                break;
            case 4:
                str = "抹零";
                break;
            case 5:
                str = "订货金额";
                break;
            case 6:
                str = "积分抵现金额";
                break;
            default:
                str = "";
                break;
        }
        return str + "--" + payId2PayName(dealDetail.getPay_id()) + ":" + MyDataConvert.doubleToString2(dealDetail.getPay_amt());
    }

    /**
     * Looks up the pay name by id and dereferences the result directly, so the id must exist in
     * the pay info table.
     */
    public static String payId2PayName(int i) {
        return DaoUtils.getBiPayInfoManager().queryByPayId(i).getPay_name();
    }

    /**
     * Header for printDetails rows, built from the same switches in the same order and widths. A
     * column added to one must also be added to the other.
     */
    private static String getDetailTit() {
        StringBuilder sb = new StringBuilder();
        if (isPrintName) {
            sb.append(charArithmeticLeft("商品名称", lengthName * 2));
        }
        if (isPrintNumber) {
            sb.append(charArithmeticRight("数量", lengthNumber));
        }
        if (isPrintOrgPrc) {
            sb.append(charArithmeticRight("原价", lengthOrgPrc));
        }
        if (isPrintPrc) {
            sb.append(charArithmeticRight("单价", lengthPrc));
        }
        if (isPrintSubtotal) {
            sb.append(charArithmeticRight("小计", lengthSubtotal));
        }
        if (isPrintSize) {
            sb.append(charArithmeticRight("规格", lengthSize));
        }
        if (isPrintBarCode) {
            sb.append(charArithmeticRight("条码", lengthBarCode));
        }
        if (isPrintSubNo) {
            sb.append(charArithmeticRight("货号", lengthSubNo));
        }
        return sb.toString();
    }

    /**
     * Header for printDocumentDetails; the price column depends on ticket_flag exactly as it does
     * in the rows.
     */
    private static String getDocumentDetailTit() {
        StringBuilder sb = new StringBuilder();
        String string = SPUtil.getInstance().getString("ticket_flag", "0");
        sb.append(charArithmeticLeft("名称/条码", lengthName * 2));
        sb.append(charArithmeticRight("数量", lengthNumber));
        if ("1".equals(string)) {
            sb.append(charArithmeticRight("单价", lengthPrc));
        }
        sb.append(charArithmeticRight("小计", lengthSubtotal));
        return sb.toString();
    }

    /**
     * Header used by orderPrint, limited to the name, quantity, price and subtotal switches.
     */
    private static String getDetailTit2() {
        StringBuilder sb = new StringBuilder();
        if (isPrintName) {
            sb.append(charArithmeticLeft("商品名称", lengthName * 2));
        }
        if (isPrintNumber) {
            sb.append(charArithmeticRight("数量", lengthNumber));
        }
        if (isPrintPrc) {
            sb.append(charArithmeticRight("单价", lengthPrc));
        }
        if (isPrintSubtotal) {
            sb.append(charArithmeticRight("小计", lengthSubtotal));
        }
        return sb.toString();
    }

    /**
     * Reloads every column width and switch from preferences on each call, so a settings change
     * shows on the next ticket. Each width defaults to 8 and page_length to 3. By default only
     * name, quantity, price and amount are switched on.
     */
    private static void LoadData() {
        lengthNumber = SPUtil.getInstance().getInt("number_length", 8);
        lengthPrc = SPUtil.getInstance().getInt("price_length", 8);
        lengthName = SPUtil.getInstance().getInt("good_length", 8);
        lengthSubtotal = SPUtil.getInstance().getInt("amt_length", 8);
        PrintSize = SPUtil.getInstance().getInt("page_length", 3);
        lengthSize = SPUtil.getInstance().getInt("unit_length", 8);
        lengthOrgPrc = SPUtil.getInstance().getInt("org_price_length", 8);
        lengthBarCode = SPUtil.getInstance().getInt("bar_code_length", 8);
        lengthSubNo = SPUtil.getInstance().getInt("subno_length", 8);
        isPrintNumber = SPUtil.getInstance().getBoolean("ticket_num", true);
        isPrintPrc = SPUtil.getInstance().getBoolean("ticket_price", true);
        isPrintSubtotal = SPUtil.getInstance().getBoolean("ticket_amount", true);
        isPrintName = SPUtil.getInstance().getBoolean("ticket_name", true);
        isPrintSize = SPUtil.getInstance().getBoolean("ticket_unit", false);
        isPrintOrgPrc = SPUtil.getInstance().getBoolean("ticket_org_price", false);
        isPrintBarCode = SPUtil.getInstance().getBoolean("ticket_barcode", false);
        isPrintSubNo = SPUtil.getInstance().getBoolean("ticket_subno", false);
    }

    /**
     * Builds a kitchen ticket for a sheet from its normal and catering details. Only details whose
     * catering item has cookprn_flag "1" are listed. Each listed detail shows its number, name,
     * quantity and unit, followed by flavour and method lines from the kwzf rows. The total sums
     * the quantities of listed items, and a missing catering master leaves desk and memo blank.
     */
    public static List<AttributeBean> CYPrint(String str) {
        List<pos_detail> queryItemBySheetNoOfNormalAndCy = DaoUtils.getmPosDetailManager().queryItemBySheetNoOfNormalAndCy(str);
        cy_posmaster queryBySheetNo = DaoUtils.getCyPosMasterManager().queryBySheetNo(str);
        DaoUtils.getCyPosDetailManager().queryBySheetNo(str);
        String tableNo = "";
        String allMemo;
        if (queryBySheetNo != null) {
            tableNo = gettableNo(queryBySheetNo);
            allMemo = queryBySheetNo.getAll_memo();
        } else {
            allMemo = "";
        }
        ArrayList<AttributeBean> arrayList = new ArrayList<>();
        arrayList.add(new AttributeBean(2, 1, "厨打小票"));
        arrayList.add(new AttributeBean(String.format("桌号：%s", tableNo)));
        arrayList.add(new AttributeBean(String.format("单号：%s", str)));
        arrayList.add(new AttributeBean(String.format("时间：%s", TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"))));
        arrayList.add(new AttributeBean(String.format("单注：%s", allMemo)));
        arrayList.add(new AttributeBean(getPrintSize()));
        arrayList.add(new AttributeBean(0, 0, "菜品：", true));
        double money = 0.0d;
        // The printed number is the position in the full detail list, so skipped items leave gaps:
        // if only the first and third details pass the filter they are numbered 1 and 3.
        for (int i = 0; i < (queryItemBySheetNoOfNormalAndCy != null ? queryItemBySheetNoOfNormalAndCy.size() : 0); i++) {
            pos_detail detail = queryItemBySheetNoOfNormalAndCy.get(i);
            if (isPrintCy(detail).booleanValue()) {
                money += detail.getSale_qty();
                arrayList.add(new AttributeBean(1, 0, String.format("%d.%s", Integer.valueOf(i + 1), detail.getItem_name()), true));
                arrayList.add(new AttributeBean(1, 2, String.format("数量：%s %s", MyDataConvert.doubleToString2(detail.getSale_qty()), detail.getUnit_name()), true));
                List<cy_posdetail_kwzf> queryBySheetNoAndID = DaoUtils.getCyPosDetailKwzfManager().queryBySheetNoAndID(str, detail.getSheet_sort(), detail.getItem_id());
                StringBuilder flavorBuilder = new StringBuilder();
                StringBuilder makeBuilder = new StringBuilder();
                for (int j = 0; j < (queryBySheetNoAndID != null ? queryBySheetNoAndID.size() : 0); j++) {
                    cy_posdetail_kwzf flavor = queryBySheetNoAndID.get(j);
                    // Rows with flag "0" go to the flavour list and all other rows to the method
                    // list. Each name is followed by a separator, and the last one is removed
                    // after the loop.
                    if ("0".equals(flavor.getFlavormake_flag())) {
                        flavorBuilder.append(flavor.getFlavormake_name());
                        flavorBuilder.append("、");
                    } else {
                        makeBuilder.append(flavor.getFlavormake_name());
                        makeBuilder.append("、");
                    }
                }
                // With the trailing separator removed, separators appear only between names; a
                // group with no rows adds no lines at all.
                if (flavorBuilder.length() != 0) {
                    flavorBuilder.deleteCharAt(flavorBuilder.length() - 1);
                    arrayList.add(new AttributeBean("    口味："));
                    arrayList.add(new AttributeBean(String.format("         %s", flavorBuilder.toString())));
                }
                if (makeBuilder.length() != 0) {
                    makeBuilder.deleteCharAt(makeBuilder.length() - 1);
                    arrayList.add(new AttributeBean("    做法："));
                    arrayList.add(new AttributeBean(String.format("         %s", makeBuilder.toString())));
                }
            }
        }
        arrayList.add(new AttributeBean(getPrintSize()));
        arrayList.add(new AttributeBean(String.format("总数量：%s", MyDataConvert.doubleToString2(money))));
        // Six blank entries end the ticket.
        for (int i = 0; i < 6; i++) {
            arrayList.add(new AttributeBean(" "));
        }
        return arrayList;
    }

    /**
     * Formats the desk number, guest count and service type. site_type 1 and 2 pick the pack and
     * takeaway labels, and any other value picks the dine-in label. Example: desk A1 with 4 guests
     * and site_type 0 gives "A1", two spaces, "4" with the people suffix, two spaces and the
     * dine-in label.
     */
    private static String gettableNo(cy_posmaster master) {
        int site_type = master.getSite_type();
        String str = site_type != 1 ? site_type != 2 ? "堂食" : "外卖" : "打包";
        return String.format("%s  %d人  %s", master.getDesk_no(), Integer.valueOf(master.getMans()), str);
    }

    /**
     * Returns real_amt adjusted by the add_amt of the first catering row with the same item_id and
     * sheet_sort. The add_amt is subtracted when TransType is 1 and added otherwise. With no
     * posDetail or no match the amount comes back unchanged.
     */
    private static Double getAllAmount(pos_detail detail) {
        double real_amt = detail.getReal_amt();
        if (posDetail != null) {
            for (int i = 0; i < posDetail.size(); i++) {
                if (TransType == 1) {
                    if (posDetail.get(i).getItem_id() == detail.getItem_id() && posDetail.get(i).getSheet_sort() == detail.getSheet_sort()) {
                        real_amt -= posDetail.get(i).getAdd_amt();
                        break;
                    }
                } else if (posDetail.get(i).getItem_id() == detail.getItem_id() && posDetail.get(i).getSheet_sort() == detail.getSheet_sort()) {
                    real_amt += posDetail.get(i).getAdd_amt();
                    break;
                }
            }
        }
        return Double.valueOf(real_amt);
    }

    /**
     * Applies the same matching and sign rule as getAllAmount to org_amt.
     */
    private static Double getAllOrgAmount(pos_detail detail) {
        double org_amt = detail.getOrg_amt();
        if (posDetail != null) {
            for (int i = 0; i < posDetail.size(); i++) {
                if (TransType == 1) {
                    if (posDetail.get(i).getItem_id() == detail.getItem_id() && posDetail.get(i).getSheet_sort() == detail.getSheet_sort()) {
                        org_amt -= posDetail.get(i).getAdd_amt();
                        break;
                    }
                } else if (posDetail.get(i).getItem_id() == detail.getItem_id() && posDetail.get(i).getSheet_sort() == detail.getSheet_sort()) {
                    org_amt += posDetail.get(i).getAdd_amt();
                    break;
                }
            }
        }
        return Double.valueOf(org_amt);
    }

    /**
     * Line amount including add_amt, with no sign change for returns.
     */
    private static Double getDetailAllRealAmt(pos_detail detail) {
        return Double.valueOf(detail.getReal_amt() + detail.getAdd_amt());
    }

    private static Double getDetailAllOrgAmt(pos_detail detail) {
        return Double.valueOf(detail.getOrg_amt() + detail.getAdd_amt());
    }

    /**
     * True only when the item's catering record exists and its cookprn_flag is "1".
     */
    private static Boolean isPrintCy(pos_detail detail) {
        cy_iteminfo queryByItemId = DaoUtils.getCyItemInfoManager().queryByItemId(detail.getItem_id());
        return Boolean.valueOf(queryByItemId != null && "1".equals(queryByItemId.getCookprn_flag()));
    }

    /**
     * Same test as isPrintCy, but on labelprn_flag.
     */
    private static Boolean isPrintLabel(pos_detail detail) {
        cy_iteminfo queryByItemId = DaoUtils.getCyItemInfoManager().queryByItemId(detail.getItem_id());
        return Boolean.valueOf(queryByItemId != null && "1".equals(queryByItemId.getLabelprn_flag()));
    }

    /**
     * Builds the flavour text for the detail matching itemId and sheetSort: "name(f1/f2)" with
     * withName, "f1/f2" without it. Once any text exists, its last character is cut. That is the
     * final slash, or the opening parenthesis when there are no flavours, so a plain name comes
     * back with no brackets. If no detail matches, the result is an empty string.
     */
    public static String NewPrint(String sheetNo, int itemId, int sheetSort, String itemName, Boolean withName) {
        int size;
        List<pos_detail> queryItemBySheetNoOfNormalAndCy = DaoUtils.getmPosDetailManager().queryItemBySheetNoOfNormalAndCy(sheetNo);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < (queryItemBySheetNoOfNormalAndCy != null ? queryItemBySheetNoOfNormalAndCy.size() : 0); i++) {
            pos_detail detail = queryItemBySheetNoOfNormalAndCy.get(i);
            if (itemId == detail.getItem_id() && sheetSort == detail.getSheet_sort()) {
                List<cy_posdetail_kwzf> queryBySheetNoAndID = DaoUtils.getCyPosDetailKwzfManager().queryBySheetNoAndID(sheetNo, detail.getSheet_sort(), detail.getItem_id());
                if (queryBySheetNoAndID != null) {
                    size = queryBySheetNoAndID.size();
                } else {
                    size = 0;
                }
                if (withName.booleanValue()) {
                    sb.append(itemName);
                    sb.append("(");
                }
                for (int j = 0; j < size; j++) {
                    sb.append(queryBySheetNoAndID.get(j).getFlavormake_name());
                    sb.append("/");
                }
                if (sb.length() != 0) {
                    sb.deleteCharAt(sb.length() - 1);
                    // The closing parenthesis is added only when flavours were written, because
                    // otherwise the character just deleted was the opening one.
                    if (withName.booleanValue() && size != 0) {
                        sb.append(")");
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Maps cy_cook_flag "1" to 1 and "2" to 2; any other value gives 0. Each hash match is
     * followed by an equals check, so only the exact strings match.
     */
    private static int getCyFontSize() {
        char c;
        String string = SPUtil.getInstance().getString("cy_cook_flag", "1");
        switch (string.hashCode()) {
            case 49:
                if (string.equals("1")) {
                    c = 0;
                    break;
                }
                c = '\uffff';
                break;
            case 50:
                if (string.equals("2")) {
                    c = 1;
                    break;
                }
                c = '\uffff';
                break;
            default:
                c = '\uffff';
                break;
        }
        switch (c) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Caches the printTwoData width selector in CyFontTypography. Builders must call it before
     * making item rows with that field.
     */
    private static void getCyFontTypography() {
        CyFontTypography = SPUtil.getInstance().getInt("cy_cook_font_typography", 0);
    }

    /**
     * Kitchen ticket variant built with printTwoData: each row has the numbered name on the left
     * and the quantity, after an asterisk, on the right. Flavours come from NewPrint as one line.
     * Desk, item and total lines take their size from getCyFontSize. The column header is fixed at
     * the 48-column selector.
     */
    public static List<AttributeBean> CYPrint11(String str) {
        int cyFontSize = getCyFontSize();
        getCyFontTypography();
        List<pos_detail> queryItemBySheetNoOfNormalAndCy = DaoUtils.getmPosDetailManager().queryItemBySheetNoOfNormalAndCy(str);
        cy_posmaster queryBySheetNo = DaoUtils.getCyPosMasterManager().queryBySheetNo(str);
        String tableNo;
        String allMemo;
        if (queryBySheetNo != null) {
            tableNo = gettableNo(queryBySheetNo);
            allMemo = queryBySheetNo.getAll_memo();
        } else {
            allMemo = "";
            tableNo = "";
        }
        ArrayList<AttributeBean> arrayList = new ArrayList<>();
        arrayList.add(new AttributeBean(2, 1, "厨打小票"));
        arrayList.add(new AttributeBean(cyFontSize, 0, String.format("桌号：%s", tableNo)));
        arrayList.add(new AttributeBean(String.format("单号：%s", str)));
        arrayList.add(new AttributeBean(String.format("时间：%s", TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"))));
        arrayList.add(new AttributeBean(String.format("单注：%s", allMemo)));
        arrayList.add(new AttributeBean(getPrintSize()));
        arrayList.add(new AttributeBean(0, 0, printTwoData("餐品", "数量", 1), true));
        double money = 0.0d;
        // Numbering follows the position in the full detail list, so filtered-out items leave
        // gaps.
        for (int i = 0; i < (queryItemBySheetNoOfNormalAndCy != null ? queryItemBySheetNoOfNormalAndCy.size() : 0); i++) {
            pos_detail detail = queryItemBySheetNoOfNormalAndCy.get(i);
            if (isPrintCy(detail).booleanValue()) {
                money += detail.getSale_qty();
                String flavors = NewPrint(str, detail.getItem_id(), detail.getSheet_sort(), "", false);
                arrayList.add(new AttributeBean(cyFontSize, 0, printTwoData(String.format("%d.%s", Integer.valueOf(i + 1), detail.getItem_name()), "*" + MyDataConvert.doubleToString2(detail.getSale_qty()), CyFontTypography)));
                if (!CheckUtil.INSTANCE.isEmpty(flavors)) {
                    arrayList.add(new AttributeBean(cyFontSize, 0, flavors, true));
                }
            }
        }
        arrayList.add(new AttributeBean(getPrintSize()));
        arrayList.add(new AttributeBean(cyFontSize, 0, String.format("总数量：%s", MyDataConvert.doubleToString2(money)), true));
        for (int i = 0; i < 3; i++) {
            arrayList.add(new AttributeBean(" "));
        }
        return arrayList;
    }

    /**
     * Same layout as CYPrint11, but for a given list of details. The sheet number is taken from
     * the first entry, so the list must not be empty, and item numbers follow positions in this
     * list.
     */
    public static List<AttributeBean> AfreshCYPrint(List<pos_detail> list) {
        String sheetNo = list.get(0).getSheet_no();
        int cyFontSize = getCyFontSize();
        getCyFontTypography();
        cy_posmaster queryBySheetNo = DaoUtils.getCyPosMasterManager().queryBySheetNo(sheetNo);
        String tableNo;
        String allMemo;
        if (queryBySheetNo != null) {
            tableNo = gettableNo(queryBySheetNo);
            allMemo = queryBySheetNo.getAll_memo();
        } else {
            allMemo = "";
            tableNo = "";
        }
        ArrayList<AttributeBean> arrayList = new ArrayList<>();
        arrayList.add(new AttributeBean(2, 1, "厨打小票"));
        arrayList.add(new AttributeBean(cyFontSize, 0, String.format("桌号：%s", tableNo)));
        arrayList.add(new AttributeBean(String.format("单号：%s", sheetNo)));
        arrayList.add(new AttributeBean(String.format("时间：%s", TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"))));
        arrayList.add(new AttributeBean(String.format("单注：%s", allMemo)));
        arrayList.add(new AttributeBean(getPrintSize()));
        arrayList.add(new AttributeBean(0, 0, printTwoData("餐品", "数量", 1), true));
        double d = 0.0d;
        for (int i = 0; i < list.size(); i++) {
            pos_detail detail = list.get(i);
            if (isPrintCy(detail).booleanValue()) {
                d += detail.getSale_qty();
                String flavors = NewPrint(sheetNo, detail.getItem_id(), detail.getSheet_sort(), "", false);
                arrayList.add(new AttributeBean(cyFontSize, 0, printTwoData(String.format("%d.%s", Integer.valueOf(i + 1), detail.getItem_name()), "*" + MyDataConvert.doubleToString2(detail.getSale_qty()), CyFontTypography)));
                if (!CheckUtil.INSTANCE.isEmpty(flavors)) {
                    arrayList.add(new AttributeBean(cyFontSize, 0, flavors, true));
                }
            }
        }
        arrayList.add(new AttributeBean(getPrintSize()));
        arrayList.add(new AttributeBean(cyFontSize, 0, String.format("总数量：%s", MyDataConvert.doubleToString2(d)), true));
        for (int i = 0; i < 3; i++) {
            arrayList.add(new AttributeBean(" "));
        }
        return arrayList;
    }

    /**
     * Length in GB2312 bytes: one per ASCII character and two per Chinese character. The column
     * logic treats this as the printed width.
     */
    private static int getBytesLength(String str) {
        return str.getBytes(Charset.forName("GB2312")).length;
    }

    /**
     * Puts left at the start and right at the end of a line whose width comes from i: 0 gives 32,
     * 1 gives 48, 2 gives 24 and 4 gives 16. Any other value leaves the width at 0, so callers
     * must pass one of these four. If both texts fit, the padding fills the line exactly; left of
     * 4 bytes and right of 5 on 32 columns get 23 spaces.
     */
    public static String printTwoData(String left, String right, int i) {
        StringBuilder sb = new StringBuilder();
        int leftLength = getBytesLength(left);
        int rightLength = getBytesLength(right);
        int lineWidth = 0;
        if (i == 0) {
            lineWidth = 32;
        } else if (i == 1) {
            lineWidth = 48;
        } else if (i == 2) {
            lineWidth = 24;
        } else if (i == 4) {
            lineWidth = 16;
        }
        sb.append(left);
        int totalLength = leftLength + rightLength;
        // If the two texts are wider than the line, the padding brings the total up to the next
        // multiple of the width. Example: 40 bytes on 32 columns get 32 - 8 = 24 spaces and end at
        // 64, so the right text closes the second printed line.
        int padding = totalLength > lineWidth ? lineWidth - (totalLength % lineWidth) : (lineWidth - leftLength) - rightLength;
        for (int j = 0; j < padding; j++) {
            sb.append(" ");
        }
        sb.append(right);
        return sb.toString();
    }

    /**
     * Kitchen ticket for a given list of details, headed by the category name of the first
     * detail's item next to the desk. The list must not be empty, and the first item and its class
     * must both exist, because both lookups are dereferenced directly. Item rows follow the
     * CYPrint11 layout.
     */
    public static List<AttributeBean> CYPrint2(String str, List<pos_detail> list) {
        int cyFontSize = getCyFontSize();
        getCyFontTypography();
        cy_posmaster queryBySheetNo = DaoUtils.getCyPosMasterManager().queryBySheetNo(str);
        bi_item queryByItemId = DaoUtils.getmBiTItemInfoManger().queryByItemId(list.get(0).getItem_id());
        String cls_name = DaoUtils.getmBiTItemClsManager().queryByClsId(queryByItemId.getCls_id()).getCls_name();
        String tableNo;
        String allMemo;
        if (queryBySheetNo != null) {
            tableNo = gettableNo(queryBySheetNo);
            allMemo = queryBySheetNo.getAll_memo();
        } else {
            allMemo = "";
            tableNo = "";
        }
        ArrayList<AttributeBean> arrayList = new ArrayList<>();
        arrayList.add(new AttributeBean(2, 1, "厨打小票"));
        // Desk on the left and category on the right of one line, using the configured typography
        // selector.
        arrayList.add(new AttributeBean(cyFontSize, 0, printTwoData(String.format("桌号：%s", tableNo), "类别：" + cls_name, CyFontTypography), true));
        arrayList.add(new AttributeBean(String.format("单号：%s", str)));
        arrayList.add(new AttributeBean(String.format("时间：%s", TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"))));
        arrayList.add(new AttributeBean(String.format("单注：%s", allMemo)));
        arrayList.add(new AttributeBean(getPrintSize()));
        arrayList.add(new AttributeBean(0, 0, printTwoData("餐品", "数量", 1), true));
        double money = 0.0d;
        for (int i = 0; i < list.size(); i++) {
            pos_detail detail = list.get(i);
            if (isPrintCy(detail).booleanValue()) {
                money += detail.getSale_qty();
                String flavors = NewPrint(str, detail.getItem_id(), detail.getSheet_sort(), "", false);
                arrayList.add(new AttributeBean(cyFontSize, 0, printTwoData(String.format("%d.%s", Integer.valueOf(i + 1), detail.getItem_name()), "*" + MyDataConvert.doubleToString2(detail.getSale_qty()), CyFontTypography)));
                if (!CheckUtil.INSTANCE.isEmpty(flavors)) {
                    arrayList.add(new AttributeBean(cyFontSize, 0, flavors, true));
                }
            }
        }
        arrayList.add(new AttributeBean(getPrintSize()));
        arrayList.add(new AttributeBean(cyFontSize, 0, String.format("总数量：%s", MyDataConvert.doubleToString2(money)), true));
        for (int i = 0; i < 3; i++) {
            arrayList.add(new AttributeBean(" "));
        }
        return arrayList;
    }

    /**
     * Same as CYPrint2 except that the desk line has no category text. The item and class lookups
     * still run, so the first detail's item and class must exist.
     */
    public static List<AttributeBean> CYPrintModeTwo(String str, List<pos_detail> list) {
        int cyFontSize = getCyFontSize();
        getCyFontTypography();
        cy_posmaster queryBySheetNo = DaoUtils.getCyPosMasterManager().queryBySheetNo(str);
        bi_item queryByItemId = DaoUtils.getmBiTItemInfoManger().queryByItemId(list.get(0).getItem_id());
        DaoUtils.getmBiTItemClsManager().queryByClsId(queryByItemId.getCls_id()).getCls_name();
        String tableNo;
        String allMemo;
        if (queryBySheetNo != null) {
            tableNo = gettableNo(queryBySheetNo);
            allMemo = queryBySheetNo.getAll_memo();
        } else {
            allMemo = "";
            tableNo = "";
        }
        ArrayList<AttributeBean> arrayList = new ArrayList<>();
        arrayList.add(new AttributeBean(2, 1, "厨打小票"));
        arrayList.add(new AttributeBean(cyFontSize, 0, printTwoData(String.format("桌号：%s", tableNo), "", CyFontTypography), true));
        arrayList.add(new AttributeBean(String.format("单号：%s", str)));
        arrayList.add(new AttributeBean(String.format("时间：%s", TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"))));
        arrayList.add(new AttributeBean(String.format("单注：%s", allMemo)));
        arrayList.add(new AttributeBean(getPrintSize()));
        arrayList.add(new AttributeBean(0, 0, printTwoData("餐品", "数量", 1), true));
        double money = 0.0d;
        for (int i = 0; i < list.size(); i++) {
            pos_detail detail = list.get(i);
            if (isPrintCy(detail).booleanValue()) {
                money += detail.getSale_qty();
                String flavors = NewPrint(str, detail.getItem_id(), detail.getSheet_sort(), "", false);
                arrayList.add(new AttributeBean(cyFontSize, 0, printTwoData(String.format("%d.%s", Integer.valueOf(i + 1), detail.getItem_name()), "*" + MyDataConvert.doubleToString2(detail.getSale_qty()), CyFontTypography)));
                if (!CheckUtil.INSTANCE.isEmpty(flavors)) {
                    arrayList.add(new AttributeBean(cyFontSize, 0, flavors, true));
                }
            }
        }
        arrayList.add(new AttributeBean(getPrintSize()));
        arrayList.add(new AttributeBean(cyFontSize, 0, String.format("总数量：%s", MyDataConvert.doubleToString2(money)), true));
        for (int i = 0; i < 3; i++) {
            arrayList.add(new AttributeBean(" "));
        }
        return arrayList;
    }

    /**
     * Builds the business summary from an event object. It prints header values, then up to four
     * sections (class, item, return, salesperson), each gated by its own preference and by
     * non-empty data. Paper type 2 selects 8/12/12 columns and the long rule, giving 16 + 8 + 12 +
     * 12 = 48 columns. Otherwise it uses 6/10/10 and the short rule; each row then has only one of
     * the two value columns, so 12 + 6 + 10 = 28.
     */
    public static List<String> printSummaryData(Event.printSummaryDataEventBus bus) {
        if (SPUtil.getInstance().getInt("front_sale_business_summary_ptint_paper_type", 1) == 2) {
            lengthSummaryNum = 8;
            lengthSummaryPrc = 12;
            lengthSummaryAmt = 12;
            dottedLine = Str80;
        } else {
            lengthSummaryNum = 6;
            lengthSummaryPrc = 10;
            lengthSummaryAmt = 10;
            dottedLine = Str58;
        }
        ArrayList arrayList = new ArrayList();
        StringBuilder sb = new StringBuilder();
        sb.append("退款金额").append(" : ").append(bus.getReturnAmt());
        // The rounding part is appended to the refund line only when it parses to a non-zero
        // value.
        if (bus.getMlAmt() != null && MyDataConvert.StringToDouble(bus.getMlAmt()).doubleValue() != 0.0d) {
            sb.append("(").append("含抹零").append(":").append(bus.getMlAmt()).append(")");
        }
        filtration(arrayList, "营业汇总");
        arrayList.add("");
        arrayList.add("机号 : " + bus.getJhNo());
        arrayList.add("收银员 : " + Parameters.getOperName());
        arrayList.add("汇总门店 : " + bus.getJgName());
        arrayList.add("开始时间 : " + bus.getStartTime());
        arrayList.add("结束时间 : " + bus.getEndTime());
        arrayList.add("销售金额 : " + bus.getSaleAmt());
        arrayList.add(sb.toString());
        arrayList.add("实销金额" + " : " + bus.getRealAmt());
        arrayList.add(getSummaryTitle("销售业务"));
        // Each section has its own switch; with default preferences only the class section prints.
        boolean printCls = SPUtil.getInstance().getBoolean("front_sale_business_summary_cls", true);
        boolean printItem = SPUtil.getInstance().getBoolean("front_sale_business_summary_item", false);
        boolean printReturn = SPUtil.getInstance().getBoolean("front_sale_business_summary_return", false);
        boolean printYyy = SPUtil.getInstance().getBoolean("front_sale_business_summary_yyy", false);
        if (bus.getClsData() != null && bus.getClsData().size() != 0 && printCls) {
            arrayList.add("》类别统计");
            arrayList.add(getSummaryDetailTit(0));
            // Set before the detail pass and the totals row and reset afterwards, so only the
            // class section uses the class layout.
            summaryCls = true;
            printSummaryDetails(bus.getClsData(), arrayList);
            arrayList.add(getSummary());
            arrayList.add(dottedLine);
            arrayList.add("");
            summaryCls = false;
        }
        if (bus.getItemData() != null && bus.getItemData().size() != 0 && printItem) {
            arrayList.add("》商品统计");
            arrayList.add(getSummaryDetailTit(1));
            printSummaryDetails(bus.getItemData(), arrayList);
            arrayList.add(getSummary());
            arrayList.add(dottedLine);
            arrayList.add("");
        }
        // Unlike the class and item sections, the return section gets its own dashed title line
        // from getSummaryTitle.
        if (bus.getReturnData() != null && bus.getReturnData().size() != 0 && printReturn) {
            arrayList.add(getSummaryTitle("退货业务"));
            arrayList.add(getSummaryDetailTit(2));
            printSummaryDetails(bus.getReturnData(), arrayList);
            arrayList.add(getSummary());
            arrayList.add(dottedLine);
            arrayList.add("");
        }
        if (bus.getYyyData() != null && bus.getYyyData().size() != 0 && printYyy) {
            arrayList.add(getSummaryTitle("营业员销售"));
            arrayList.add(getSummaryDetailTit(3));
            printSummaryDetails(bus.getYyyData(), arrayList);
            arrayList.add(getSummary());
        }
        // PrintSize here is the value from the last LoadData, which printSummaryDetails triggers
        // whenever a section prints.
        StringBuilder newLines = new StringBuilder();
        for (int i = 0; i < PrintSize; i++) {
            newLines.append("\n");
        }
        arrayList.add(newLines.toString());
        return arrayList;
    }

    /**
     * Adds a rule, one row per summary entry and a closing rule, and rebuilds mAmt, mNumber and
     * mRealAmt for getSummary. The number column shows summaryNum, or summaryAmount when
     * summaryNum is null. The values are strings, and StringToDouble parses them for the totals.
     */
    public static void printSummaryDetails(List<BusinessSummaryData> list, List<String> lines) {
        LoadData();
        lines.add(dottedLine);
        mAmt = 0.0d;
        mNumber = 0.0d;
        mRealAmt = 0.0d;
        for (int i = 0; i < list.size(); i++) {
            StringBuilder sb = new StringBuilder();
            sb.append(charArithmeticLeft(list.get(i).getSummaryName(), lengthSummaryNum * 2));
            if (list.get(i).getSummaryNum() != null) {
                sb.append(charArithmeticRight(list.get(i).getSummaryNum(), lengthSummaryNum));
            } else {
                sb.append(charArithmeticRight(list.get(i).getSummaryAmount(), lengthSummaryNum));
            }
            // In the class layout the price column holds summaryPrc, which is also summed into
            // mRealAmt, and wide paper adds the amount column. Other sections show the price only
            // on wide paper, then the amount.
            if (summaryCls) {
                mRealAmt += MyDataConvert.StringToDouble(list.get(i).getSummaryPrc()).doubleValue();
                sb.append(charArithmeticRight(list.get(i).getSummaryPrc(), lengthSummaryPrc));
                if (SPUtil.getInstance().getInt("front_sale_business_summary_ptint_paper_type", 1) == 2) {
                    sb.append(charArithmeticRight(list.get(i).getSummaryAmt(), lengthSummaryAmt));
                }
            } else {
                if (SPUtil.getInstance().getInt("front_sale_business_summary_ptint_paper_type", 1) == 2) {
                    sb.append(charArithmeticRight(list.get(i).getSummaryPrc(), lengthSummaryPrc));
                }
                sb.append(charArithmeticRight(list.get(i).getSummaryAmt(), lengthSummaryAmt));
            }
            lines.add(sb.toString());
            if (list.get(i).getSummaryNum() != null) {
                mAmt += MyDataConvert.StringToDouble(list.get(i).getSummaryAmt()).doubleValue();
                mNumber += MyDataConvert.StringToDouble(list.get(i).getSummaryNum()).doubleValue();
            } else {
                mAmt += MyDataConvert.StringToDouble(list.get(i).getSummaryAmt()).doubleValue();
                mNumber += MyDataConvert.StringToDouble(list.get(i).getSummaryAmount()).doubleValue();
            }
        }
        lines.add(dottedLine);
    }

    /**
     * Column header for a summary section: i is 0 for class, 2 for returns, 3 for salespeople, and
     * any other value for items. Columns appear under the same paper-type rule as in
     * printSummaryDetails, so each title sits above its values.
     */
    private static String getSummaryDetailTit(int i) {
        StringBuilder sb = new StringBuilder();
        String nameTitle = "品名";
        String numTitle = "数量";
        String prcTitle = "金额";
        String amtTitle;
        if (i == 0) {
            nameTitle = "类别";
            amtTitle = "原价合计";
        } else if (i == 2) {
            numTitle = "退货数量";
            amtTitle = "退货金额";
            prcTitle = "单价";
        } else if (i == 3) {
            nameTitle = "业务员";
            numTitle = "实销数量数量";
            prcTitle = "";
            amtTitle = "实销金额";
        } else {
            amtTitle = "金额";
            prcTitle = "单价";
        }
        sb.append(charArithmeticLeft(nameTitle, lengthSummaryNum * 2));
        sb.append(charArithmeticRight(numTitle, lengthSummaryNum));
        if (i == 0) {
            sb.append(charArithmeticRight(prcTitle, lengthSummaryPrc));
            if (SPUtil.getInstance().getInt("front_sale_business_summary_ptint_paper_type", 1) == 2) {
                sb.append(charArithmeticRight(amtTitle, lengthSummaryAmt));
            }
        } else {
            if (SPUtil.getInstance().getInt("front_sale_business_summary_ptint_paper_type", 1) == 2) {
                sb.append(charArithmeticRight(prcTitle, lengthSummaryPrc));
            }
            sb.append(charArithmeticRight(amtTitle, lengthSummaryAmt));
        }
        return sb.toString();
    }

    /**
     * Totals row for the last printSummaryDetails pass. Outside the class layout, wide paper gets
     * an empty price column so the amount stays under its header.
     */
    private static String getSummary() {
        StringBuilder sb = new StringBuilder();
        sb.append(charArithmeticLeft("合计", lengthSummaryNum * 2));
        sb.append(charArithmeticRight(MyDataConvert.doubleToString2(mNumber), lengthSummaryNum));
        if (summaryCls) {
            sb.append(charArithmeticRight(MyDataConvert.doubleToString2(mRealAmt), lengthSummaryPrc));
            if (SPUtil.getInstance().getInt("front_sale_business_summary_ptint_paper_type", 1) == 2) {
                sb.append(charArithmeticRight(MyDataConvert.doubleToString2(mAmt), lengthSummaryAmt));
            }
        } else {
            if (SPUtil.getInstance().getInt("front_sale_business_summary_ptint_paper_type", 1) == 2) {
                sb.append(charArithmeticRight("", lengthSummaryPrc));
            }
            sb.append(charArithmeticRight(MyDataConvert.doubleToString2(mAmt), lengthSummaryAmt));
        }
        return sb.toString();
    }

    /**
     * Centres a section title between dashes, counting each Chinese character as two columns. On
     * wide paper a four-character title gets 20 dashes on each side (20 + 8 + 20 = 48), and other
     * lengths get 24 minus the length, so five characters give 19 + 10 + 19 = 48. On narrow paper
     * four characters give 11 + 8 + 11 = 30, and 15 minus the length gives 10 + 10 + 10 = 30 for
     * five.
     */
    private static String getSummaryTitle(String str) {
        StringBuilder sb = new StringBuilder();
        if (SPUtil.getInstance().getInt("front_sale_business_summary_ptint_paper_type", 1) == 2) {
            int length = 24 - str.length();
            if (str.length() != 4) {
                for (int i = 0; i < length; i++) {
                    sb.append("-");
                }
                String dashes = sb.toString();
                sb.append(str);
                sb.append(dashes);
            } else {
                sb.append("--------------------");
                sb.append(str);
                sb.append("--------------------");
            }
        } else {
            if (str.length() == 4) {
                sb.append("-----------");
                sb.append(str);
                for (int i = 0; i < 11; i++) {
                    sb.append("-");
                }
            } else {
                for (int i = 0; i < 15 - str.length(); i++) {
                    sb.append("-");
                }
                String dashes = sb.toString();
                sb.append(str);
                sb.append(dashes);
            }
        }
        return sb.toString();
    }

    /**
     * Builds the customer copy of a scan order. A null or false replenish flag gives the normal
     * caption and true gives the reprint caption. printScanOrderItems adds the items and sets
     * mNumber and, through LoadData, PrintSize; the total line and trailing newlines then read
     * them.
     */
    public static List<String> printScanOrderSale(ScanOrderSalePrintData scanOrderSalePrintData) {
        ArrayList arrayList = new ArrayList();
        if (scanOrderSalePrintData.getReplenish_print() == null || !scanOrderSalePrintData.getReplenish_print().booleanValue()) {
            arrayList.add("客用单");
        } else {
            arrayList.add("客用单（补打）");
        }
        arrayList.add("取餐号： " + scanOrderSalePrintData.getPick_no());
        arrayList.add("用餐时间： " + scanOrderSalePrintData.getTakegoods_time());
        arrayList.add("备注： " + scanOrderSalePrintData.getOrder_memo());
        printScanOrderItems(scanOrderSalePrintData.getItemList(), arrayList);
        arrayList.add("总数：" + MyDataConvert.doubleToString(mNumber, 3));
        arrayList.add("支付方式：" + scanOrderSalePrintData.getPay_name());
        arrayList.add("下单时间：" + TimeUtil.timeStamp2Date(scanOrderSalePrintData.getOper_date().toString(), null));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < PrintSize; i++) {
            sb.append("\n");
        }
        arrayList.add(sb.toString());
        return arrayList;
    }

    /**
     * Fixed 16/8/8/8 header, 40 columns, matching the printScanOrderItems rows whatever the
     * LoadData widths are.
     */
    private static String getScanOrderItemTit() {
        return charArithmeticLeft("品名(要求)", 16) + charArithmeticRight("数量", 8) + charArithmeticRight("单价", 8) + charArithmeticRight("小计", 8);
    }

    /**
     * Each item gets a name line cut to 48 columns; when make_name is set, it and its add value
     * follow the name in brackets. A row follows with a blank 16-column name field, then quantity,
     * price and amount. A null quantity prints blank and is left out of mNumber. mPiecesNumber is
     * reset here but not counted.
     */
    public static void printScanOrderItems(List<ItemInfo> list, List<String> lines) {
        LoadData();
        lines.add(getScanOrderItemTit());
        lines.add(getPrintSize());
        mNumber = 0.0d;
        mPiecesNumber = 0.0d;
        for (int i = 0; i < list.size(); i++) {
            StringBuilder sb = new StringBuilder();
            StringBuilder nameBuilder = new StringBuilder();
            nameBuilder.append(list.get(i).getItem_name());
            if (!(list.get(i).getMake_name() == null || "".equals(list.get(i).getMake_name()))) {
                nameBuilder.append("(");
                nameBuilder.append(list.get(i).getMake_name());
                nameBuilder.append("￥");
                nameBuilder.append(MyDataConvert.doubleToString(list.get(i).getAdd_value().doubleValue(), 2));
                nameBuilder.append(")");
            }
            lines.add(charArithmeticLeft(nameBuilder.toString(), 48));
            for (int j = 0; j < nameBuilder.length(); j++) {
                sb.append("");
            }
            // sb is still empty here, so this produces the 16-space name column.
            sb.append(charArithmeticLeft(sb.toString(), 16));
            sb.append(charArithmeticRight(list.get(i).getItem_qty() == null ? "" : MyDataConvert.doubleToString(list.get(i).getItem_qty().doubleValue(), 3), 8));
            sb.append(charArithmeticRight(MyDataConvert.doubleToString(list.get(i).getItem_prc().doubleValue()), 8));
            sb.append(charArithmeticRight(MyDataConvert.doubleToString(list.get(i).getAllAmt().doubleValue()), 8));
            lines.add(sb.toString());
            if (list.get(i).getItem_qty() != null) {
                mNumber += list.get(i).getItem_qty().doubleValue();
            }
        }
        lines.add(getPrintSize());
    }

    /**
     * Kitchen ticket for a scan order. Each item prints its number, name and quantity through
     * printTwoData, then its make_name line and a blank line. Every item is listed, with no
     * cookprn filter. Item quantities are unboxed, so each must be non-null.
     */
    public static List<AttributeBean> printScanOrderDishes(ScanOrderSalePrintData scanOrderSalePrintData) {
        int cyFontSize = getCyFontSize();
        getCyFontTypography();
        ArrayList arrayList = new ArrayList();
        if (scanOrderSalePrintData.getReplenish_print() == null || !scanOrderSalePrintData.getReplenish_print().booleanValue()) {
            arrayList.add(new AttributeBean(cyFontSize, 1, "厨打小票"));
        } else {
            arrayList.add(new AttributeBean(cyFontSize, 1, "厨打小票（补打）"));
        }
        arrayList.add(new AttributeBean(cyFontSize, 0, String.format("取餐号：%s", scanOrderSalePrintData.getPick_no())));
        arrayList.add(new AttributeBean(String.format("时间：%s", scanOrderSalePrintData.getTakegoods_time())));
        arrayList.add(new AttributeBean(String.format("渠道：扫码点餐%s", "(" + scanOrderSalePrintData.getPickType() + ")")));
        arrayList.add(new AttributeBean(String.format("备注：%s", scanOrderSalePrintData.getOrder_memo())));
        arrayList.add(new AttributeBean(getPrintSize()));
        arrayList.add(new AttributeBean(0, 0, printTwoData("品名", "数量", 1), true));
        double d = 0.0d;
        for (int i = 0; i < (scanOrderSalePrintData.getItemList() != null ? scanOrderSalePrintData.getItemList().size() : 0); i++) {
            ItemInfo itemInfo = scanOrderSalePrintData.getItemList().get(i);
            d += itemInfo.getItem_qty();
            arrayList.add(new AttributeBean(cyFontSize, 0, printTwoData(String.format("%d.%s", Integer.valueOf(i + 1), itemInfo.getItem_name()), "*" + MyDataConvert.doubleToString2(itemInfo.getItem_qty()), CyFontTypography)));
            arrayList.add(new AttributeBean(cyFontSize, 0, itemInfo.getMake_name()));
            arrayList.add(new AttributeBean(" "));
        }
        arrayList.add(new AttributeBean(getPrintSize()));
        arrayList.add(new AttributeBean(0, 0, String.format("下单时间：%s", TimeUtil.timeStamp2Date(scanOrderSalePrintData.getOper_date().toString(), null)), true));
        arrayList.add(new AttributeBean(cyFontSize, 0, String.format("总数量：%s", MyDataConvert.doubleToString2(d)), true));
        for (int i = 0; i < 3; i++) {
            arrayList.add(new AttributeBean(" "));
        }
        return arrayList;
    }

    /**
     * Builds the attribute-based handover sheet for one deal by running SQL directly on POS.db. It
     * prints per-payment rows and a subtotal for sales, returns, member recharges and recharge
     * refunds, then net totals, cash due and the deal amount. The type column is 16 wide when
     * ticket_flag is "1" and 12 otherwise. Each row is a 2-space indent plus the type column plus
     * two 8-column values.
     */
    public static List<AttributeBean> printDealNewText(sys_deal deal) {
        int i = "1".equals(SPUtil.getInstance().getString("ticket_flag", "0")) ? 16 : 12;
        // Opens its own helper with the schema version the DaoMaster reports, so the tables it
        // queries match the running schema.
        SQLiteDatabase readableDatabase = new DbOpenHelper(App.INSTANCE.getBaseContext(), "POS.db", null, DaoManager.getInstance().getDaoMaster().getSchemaVersion()).getReadableDatabase();
        ArrayList<AttributeBean> arrayList = new ArrayList<>();
        long currentTimeMillis = System.currentTimeMillis();
        String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(currentTimeMillis));
        if (Parameters.isISExerciseMode()) {
            arrayList.add(new AttributeBean(2, 1, "此单为练习收银"));
        }
        arrayList.add(new AttributeBean(2, 1, "交班单"));
        arrayList.add(new AttributeBean(""));
        arrayList.add(new AttributeBean("单号：" + deal.getDeal_no()));
        arrayList.add(new AttributeBean("收银员：" + deal.getOper_name()));
        arrayList.add(new AttributeBean("收银机：" + deal.getJh_no()));
        arrayList.add(new AttributeBean("销售时间：" + deal.getStart_date()));
        arrayList.add(new AttributeBean("          " + deal.getEnd_date()));
        arrayList.add(new AttributeBean("打印时间：" + TimeUtil.timeStamp2Date(format, null)));
        arrayList.add(new AttributeBean("交易笔数：" + deal.getSheet_num()));
        arrayList.add(new AttributeBean(getPrintSize()));
        arrayList.add(new AttributeBean(charArithmeticLeft("类型", i) + "  " + charArithmeticRight("笔数", 8) + charArithmeticRight("金额", 8)));
        arrayList.add(new AttributeBean(getPrintSize()));
        arrayList.add(new AttributeBean("销售收款"));
        // Sale payments (sale_type 0) grouped by pay_id, leaving out pay types 8 and 9.
        Cursor saleCursor = readableDatabase.rawQuery("select sum(p.pay_amt) as amt,p.pay_name,count(p.pay_id) as count,p.pay_id as payId, p.pay_type as payType from pos_master a,pos_pay p where a.sheet_no = p.sheet_no and a.deal_no = ? and a.sale_type = '0' and p.pay_type != '8' and p.pay_type != '9' group by p.pay_id", new String[]{deal.getDeal_no()});
        while (saleCursor.moveToNext()) {
            StringBuilder sb = new StringBuilder();
            sb.append("  ");
            sb.append(charArithmeticLeft(saleCursor.getString(saleCursor.getColumnIndex("PAY_NAME")), i));
            // For pay_type 0, the value getDutyCashPayCount returns for this deal is subtracted
            // from the count before printing; the amount is not adjusted.
            if (saleCursor.getInt(saleCursor.getColumnIndex("payType")) == 0) {
                sb.append(charArithmeticRight(MyDataConvert.doubleToString2(saleCursor.getDouble(saleCursor.getColumnIndex("count")) - TicketPrintSearchSqlUtil.INSTANCE.getDutyCashPayCount(deal.getDeal_no())), 8));
            } else {
                sb.append(charArithmeticRight(MyDataConvert.doubleToString2(saleCursor.getDouble(saleCursor.getColumnIndex("count"))), 8));
            }
            sb.append(charArithmeticRight(MyDataConvert.doubleToString2(saleCursor.getDouble(saleCursor.getColumnIndex("amt"))), 8));
            arrayList.add(new AttributeBean(sb.toString()));
        }
        saleCursor.close();
        // The subtotal sums the grouped rows in a subquery, so it uses the same filters as the
        // rows above, and it applies the same cash count adjustment.
        Cursor saleSumCursor = readableDatabase.rawQuery("select sum(s.amt) as sub ,sum(s.count) as allCount from (select sum(p.pay_amt) as amt,p.pay_name,count(p.pay_id) as count,p.pay_id as payId, p.pay_type as payType from pos_master a,pos_pay p where a.sheet_no = p.sheet_no and a.deal_no = ? and a.sale_type = '0' and p.pay_type != '8' and p.pay_type != '9' group by p.pay_id) s", new String[]{deal.getDeal_no()});
        double saleAmt = 0.0d;
        while (saleSumCursor.moveToNext()) {
            String label = charArithmeticLeft("小计：", i);
            String count = charArithmeticRight(MyDataConvert.doubleToString2(saleSumCursor.getDouble(saleSumCursor.getColumnIndex("allCount")) - TicketPrintSearchSqlUtil.INSTANCE.getDutyCashPayCount(deal.getDeal_no())), 8);
            String amount = charArithmeticRight(MyDataConvert.doubleToString2(saleSumCursor.getDouble(saleSumCursor.getColumnIndex("sub"))), 8);
            // The rounded sale subtotal is kept for the net total lines below.
            saleAmt = MyDataConvert.DoubleToDouble2(saleSumCursor.getDouble(saleSumCursor.getColumnIndex("sub")));
            arrayList.add(new AttributeBean("  " + label + count + amount));
        }
        saleSumCursor.close();
        arrayList.add(new AttributeBean(getPrintSize()));
        arrayList.add(new AttributeBean("销售退款"));
        // Same query for sale_type 1, with getDutyReturnCashPayCount used for the count adjustment
        // instead of the sale one.
        Cursor returnCursor = readableDatabase.rawQuery("select sum(p.pay_amt) as amt,p.pay_name,count(p.pay_id) as count,p.pay_id as payId, p.pay_type as payType from pos_master a,pos_pay p where a.sheet_no = p.sheet_no and a.deal_no = ? and a.sale_type = '1' and p.pay_type != '8' and p.pay_type != '9' group by p.pay_id", new String[]{deal.getDeal_no()});
        while (returnCursor.moveToNext()) {
            StringBuilder sb = new StringBuilder();
            sb.append("  ");
            sb.append(charArithmeticLeft(returnCursor.getString(returnCursor.getColumnIndex("PAY_NAME")), i));
            if (returnCursor.getInt(returnCursor.getColumnIndex("payType")) == 0) {
                sb.append(charArithmeticRight(MyDataConvert.doubleToString2(returnCursor.getDouble(returnCursor.getColumnIndex("count")) - TicketPrintSearchSqlUtil.INSTANCE.getDutyReturnCashPayCount(deal.getDeal_no())), 8));
            } else {
                sb.append(charArithmeticRight(MyDataConvert.doubleToString2(returnCursor.getDouble(returnCursor.getColumnIndex("count"))), 8));
            }
            sb.append(charArithmeticRight(MyDataConvert.doubleToString2(returnCursor.getDouble(returnCursor.getColumnIndex("amt"))), 8));
            arrayList.add(new AttributeBean(sb.toString()));
        }
        returnCursor.close();
        Cursor returnSumCursor = readableDatabase.rawQuery("select sum(s.amt) as sub ,sum(s.count) as allCount from (select sum(p.pay_amt) as amt,p.pay_name,count(p.pay_id) as count,p.pay_id as payId, p.pay_type as payType from pos_master a,pos_pay p where a.sheet_no = p.sheet_no and a.deal_no = ? and a.sale_type = '1' and p.pay_type != '8' and p.pay_type != '9' group by p.pay_id) s", new String[]{deal.getDeal_no()});
        double returnAmt = 0.0d;
        while (returnSumCursor.moveToNext()) {
            String label = charArithmeticLeft("小计：", i);
            String count = charArithmeticRight(MyDataConvert.doubleToString2(returnSumCursor.getDouble(returnSumCursor.getColumnIndex("allCount")) - TicketPrintSearchSqlUtil.INSTANCE.getDutyReturnCashPayCount(deal.getDeal_no())), 8);
            String amount = charArithmeticRight(MyDataConvert.doubleToString2(returnSumCursor.getDouble(returnSumCursor.getColumnIndex("sub"))), 8);
            returnAmt = returnSumCursor.getDouble(returnSumCursor.getColumnIndex("sub"));
            arrayList.add(new AttributeBean("  " + label + count + amount));
        }
        returnSumCursor.close();
        arrayList.add(new AttributeBean(getPrintSize()));
        arrayList.add(new AttributeBean("会员充值收款"));
        // Recharges are the sys_vip_recharge rows for the deal with a positive amount; the refund
        // block below takes those with a negative amount.
        Cursor rechargeCursor = readableDatabase.rawQuery("select sum(p.recharge_amount) as amt , p.pay_name, count(p.pay_id) as count from sys_vip_recharge p where p.deal_no = ? and p.recharge_amount > '0.0' group by p.pay_id", new String[]{deal.getDeal_no()});
        while (rechargeCursor.moveToNext()) {
            arrayList.add(new AttributeBean("  " + charArithmeticLeft(rechargeCursor.getString(rechargeCursor.getColumnIndex("PAY_NAME")), i) + charArithmeticRight(MyDataConvert.doubleToString2(rechargeCursor.getDouble(rechargeCursor.getColumnIndex("count"))), 8) + charArithmeticRight(MyDataConvert.doubleToString2(rechargeCursor.getDouble(rechargeCursor.getColumnIndex("amt"))), 8)));
        }
        rechargeCursor.close();
        // Aggregates the positive recharges in a single subquery row, and grouping by its count
        // yields at most one row.
        Cursor rechargeSumCursor = readableDatabase.rawQuery("select sum(s.amt) as sub , sum(s.count) as allCount from (select sum(p.recharge_amount) as amt , p.pay_name, count(p.pay_id) as count from sys_vip_recharge p where p.deal_no = ? and p.recharge_amount > '0.0') s group by s.count", new String[]{deal.getDeal_no()});
        double rechargeAmt = 0.0d;
        while (rechargeSumCursor.moveToNext()) {
            String label = charArithmeticLeft("小计：", i);
            String count = charArithmeticRight(MyDataConvert.doubleToString2(rechargeSumCursor.getDouble(rechargeSumCursor.getColumnIndex("allCount"))), 8);
            String amount = charArithmeticRight(MyDataConvert.doubleToString2(rechargeSumCursor.getDouble(rechargeSumCursor.getColumnIndex("sub"))), 8);
            rechargeAmt = rechargeSumCursor.getDouble(rechargeSumCursor.getColumnIndex("sub"));
            arrayList.add(new AttributeBean("  " + label + count + amount));
        }
        rechargeSumCursor.close();
        arrayList.add(new AttributeBean(getPrintSize()));
        arrayList.add(new AttributeBean("会员充值退款"));
        Cursor refundCursor = readableDatabase.rawQuery("select sum(p.recharge_amount) as amt , p.pay_name, count(p.pay_id) as count from sys_vip_recharge p where p.deal_no = ? and p.recharge_amount < '0.0' group by p.pay_id", new String[]{deal.getDeal_no()});
        while (refundCursor.moveToNext()) {
            arrayList.add(new AttributeBean("  " + charArithmeticLeft(refundCursor.getString(refundCursor.getColumnIndex("PAY_NAME")), i) + charArithmeticRight(MyDataConvert.doubleToString2(refundCursor.getDouble(refundCursor.getColumnIndex("count"))), 8) + charArithmeticRight(MyDataConvert.doubleToString2(refundCursor.getDouble(refundCursor.getColumnIndex("amt"))), 8)));
        }
        refundCursor.close();
        // Refund subtotal, built like the recharge subtotal but over negative amounts.
        Cursor refundSumCursor = readableDatabase.rawQuery("select sum(s.amt) as sub , sum(s.count) as allCount from (select sum(p.recharge_amount) as amt , p.pay_name, count(p.pay_id) as count from sys_vip_recharge p where p.deal_no = ? and p.recharge_amount < '0.0') s group by s.count", new String[]{deal.getDeal_no()});
        double refundAmt = 0.0d;
        while (refundSumCursor.moveToNext()) {
            String label = charArithmeticLeft("小计：", i);
            String count = charArithmeticRight(MyDataConvert.doubleToString2(refundSumCursor.getDouble(refundSumCursor.getColumnIndex("allCount"))), 8);
            String amount = charArithmeticRight(MyDataConvert.doubleToString2(refundSumCursor.getDouble(refundSumCursor.getColumnIndex("sub"))), 8);
            refundAmt = refundSumCursor.getDouble(refundSumCursor.getColumnIndex("sub"));
            arrayList.add(new AttributeBean("  " + label + count + amount));
        }
        refundSumCursor.close();
        arrayList.add(new AttributeBean(getPrintSize()));
        // The net sale is the sale subtotal plus the return subtotal as stored, and the total adds
        // the recharge and refund subtotals the same way. A section with no subtotal row
        // contributes 0.
        double saleTotal = saleAmt + returnAmt;
        arrayList.add(new AttributeBean("  " + charArithmeticLeft("销售商品实收", i) + charArithmeticRight("", 8) + charArithmeticRight(MyDataConvert.doubleToString2(saleTotal), 8)));
        arrayList.add(new AttributeBean("  " + charArithmeticLeft("会员充值实收", i) + charArithmeticRight("", 8) + charArithmeticRight(MyDataConvert.doubleToString2(rechargeAmt + refundAmt), 8)));
        arrayList.add(new AttributeBean("  " + charArithmeticLeft("小计：", i) + charArithmeticRight("", 8) + charArithmeticRight(MyDataConvert.doubleToString2(saleTotal + rechargeAmt + refundAmt), 8)));
        arrayList.add(new AttributeBean(getPrintSize()));
        // The cash label gets i + 10 columns, followed by the amount from getCashAmount in 8
        // columns.
        String cashLabel = charArithmeticLeft("应交现金（含当班金额）", i + 10);
        String cashAmount = charArithmeticRight(MyDataConvert.doubleToString2(TicketPrintSearchSqlUtil.INSTANCE.getCashAmount(deal.getDeal_no())), 8);
        arrayList.add(new AttributeBean(cashLabel + cashAmount));
        StringBuilder sb4 = new StringBuilder();
        // The deal amount label takes i + 2 columns, which equals the 2-space indent plus the type
        // column above. An empty count column and the amount follow it.
        sb4.append(charArithmeticLeft("本次当班金额", i + 2));
        sb4.append(charArithmeticRight("", 8));
        sb4.append(charArithmeticRight(MyDataConvert.doubleToString2(deal.getDeal_amt()), 8));
        arrayList.add(new AttributeBean(sb4.toString()));
        arrayList.add(new AttributeBean(""));
        arrayList.add(new AttributeBean(""));
        arrayList.add(new AttributeBean(""));
        arrayList.add(new AttributeBean(""));
        return arrayList;
    }

    /**
     * Builds the attribute-based sale or return ticket. loadNewTicketData runs first; then the
     * master, details and payments are read by sheet number. The order is: optional QR code,
     * branch name, desk number, sheet barcode, header fields, item block from
     * newTicketPrintDetails, totals, payments, change, memo, member block, three footer remarks,
     * optional bottom QR code and blank lines. Item rows are 11 + 7 + 7 + 7 = 32 columns on narrow
     * paper and 16 + 8 + 8 + 8 = 40 on wide paper.
     */
    public static List<AttributeBean> newSaleTicketPrint(String sheetNo, int transType, vip_info vipInfo, sys_oper saleMan) {
        loadNewTicketData();
        ArrayList<AttributeBean> arrayList = new ArrayList<>();
        int nameWidth;
        int amtWidth;
        int numWidth;
        if (ticketReceiptParameter1 == 1) {
            nameWidth = 11;
            numWidth = 7;
            amtWidth = 7;
        } else {
            nameWidth = 16;
            numWidth = 8;
            amtWidth = 8;
        }
        isPrintSheetNo = SPUtil.getInstance().getBoolean("ticket_sheet_no", true);
        pos_master master = DaoUtils.getmPosMasterManager().queryMasterBySheetNo(sheetNo);
        // TransType comes from the master's sale_type, so returns count weighed pieces negatively
        // in newTicketPrintDetails.
        TransType = master.getSale_type();
        posDetail = DaoUtils.getCyPosDetailManager().queryBySheetNo(sheetNo);
        List<pos_detail> details = DaoUtils.getmPosDetailManager().queryItemBySheetNo(sheetNo);
        List<pos_pay> pays = DaoUtils.getmPosPayManager().queryPayBySheetNo(sheetNo);
        cy_posmaster cyMaster = DaoUtils.getCyPosMasterManager().queryBySheetNo(sheetNo);
        if (master.getModeType() == 1) {
            arrayList.add(new AttributeBean(1, 1, "此单为练习收银"));
        }
        // QR placement "1" prints the code at the top, "2" at the bottom and "0" nowhere. A
        // missing image file prints a text line instead.
        if ("1".equals(ticketReceiptQRCodeAlign)) {
            if (FileUtil.INSTANCE.isFile(Constant.saleQrName)) {
                // The image is read from Constant.saleQrName and resized by BitmapUtil.zoomBitmap
                // before it is added.
                Bitmap zoomBitmap = BitmapUtil.zoomBitmap(BitmapFactory.decodeFile(Constant.saleQrName));
                arrayList.add(new AttributeBean(1, 1, "二维码", 1, zoomBitmap));
                if (ChannelUtils.INSTANCE.isJD()) {
                    arrayList.add(new AttributeBean(1, 1, ""));
                }
                arrayList.add(new AttributeBean(1, 1, ticketReceiptQRCodeRemark));
            } else {
                arrayList.add(new AttributeBean(1, 1, "文件不存在"));
            }
        }
        // Branch type "0" uses the runtime branch name, and any other value uses the text from
        // setting row 40013.
        if ("0".equals(ticketReceiptBranchType)) {
            arrayList.add(new AttributeBean(ticketReceiptFontSize, ticketReceiptFontAlign, Parameters.getBranchName()));
        } else {
            arrayList.add(new AttributeBean(ticketReceiptFontSize, ticketReceiptFontAlign, ticketReceiptBranchName));
        }
        // The desk number needs both the cyNo preference and setting row 40058 holding "1", and
        // prints at its own configured font size.
        if (ticketReceiptCyNo && cyMaster != null) {
            sys_system_branch deskNoSetting = DaoUtils.getSystemBranchManager().loadById(40058);
            if (deskNoSetting != null && "1".equals(deskNoSetting.getVar_value())) {
                arrayList.add(new AttributeBean(ticketReceiptDeskNoFontSize, 1, String.format("%s", cyMaster.getDesk_no())));
            }
        }
        // Sheet barcode at code width 3, scaled to 0.75 on narrow paper. A blank line follows when
        // ChannelUtils reports isJD.
        if (ticketReceiptSheetNoCode) {
            BarCodeUtil barCodeUtil = new BarCodeUtil();
            Bitmap createBarcode = barCodeUtil.setCodeWidth(3).createBarcode(master.getSheet_no());
            if (ticketReceiptParameter1 == 1) {
                arrayList.add(new AttributeBean(1, 1, "单号条形码", 1, barCodeUtil.calculateBitmap(createBarcode, 0.75d)));
            } else {
                arrayList.add(new AttributeBean(1, 1, "单号条形码", 1, createBarcode));
            }
            if (ChannelUtils.INSTANCE.isJD()) {
                arrayList.add(new AttributeBean(" "));
            }
        }
        if (ticketReceiptSheetNo) {
            arrayList.add(new AttributeBean(String.format("销售单号：%s", master.getSheet_no())));
        }
        arrayList.add(new AttributeBean(String.format("销售时间：%s", TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"))));
        arrayList.add(new AttributeBean(String.format("操作人员：%s%s", Parameters.getOperName(), Parameters.getOperId())));
        if (ticketReceiptYYY) {
            // The salesperson is read from the first salelist entry, so the master must carry at
            // least one entry.
            arrayList.add(new AttributeBean(String.format("营业员：%s", master.getSalelist().get(0).getSale_man() == null ? "" : master.getSalelist().get(0).getSale_man())));
        }
        arrayList.add(new AttributeBean(getPrintSize()));
        arrayList.add(new AttributeBean(charArithmeticLeft("商品名称", nameWidth) + charArithmeticRight("数量", numWidth) + charArithmeticRight("单价", numWidth) + charArithmeticRight("小计", amtWidth)));
        arrayList.add(new AttributeBean(getPrintSize()));
        // After this call mNumber, mPiecesNumber and ticketReceiptDisCountTotal describe this
        // sheet.
        newTicketPrintDetails(details, arrayList);
        arrayList.add(new AttributeBean(getPrintSize()));
        arrayList.add(new AttributeBean(String.format("商品总件数：%s", MyDataConvert.doubleToString(mPiecesNumber, 3))));
        arrayList.add(new AttributeBean(String.format("商品总数量：%s", MyDataConvert.doubleToString(mNumber, 3))));
        arrayList.add(new AttributeBean(getPrintSize()));
        // Pay types 8 and 9 are the manual and automatic rounding-off amounts.
        double mlAmt = 0.0d;
        for (int i = 0; i < pays.size(); i++) {
            if (pays.get(i).getPay_type() == 8 || pays.get(i).getPay_type() == 9) {
                mlAmt += pays.get(i).getPay_amt();
            }
        }
        // Money rows are a label of parameter2 * 8 columns (24 or 32) plus an 8-column value, so
        // 32 or 40 columns in all.
        int labelWidth = ticketReceiptParameter2 * 8;
        boolean amountPrinted;
        if (ticketReceiptOrgAmtPrint) {
            arrayList.add(new AttributeBean(charArithmeticLeft("原价金额：", labelWidth) + charArithmeticRight(MyDataConvert.doubleToString(master.getOrg_amt(), 3), 8)));
            amountPrinted = true;
        } else {
            amountPrinted = false;
        }
        if (ticketReceiptDiscountAmtPrint && ticketReceiptDisCountTotal > 0.0d) {
            arrayList.add(new AttributeBean(charArithmeticLeft("    优惠：", labelWidth) + charArithmeticRight(MyDataConvert.doubleToString(ticketReceiptDisCountTotal, 3), 8)));
            amountPrinted = true;
        }
        if (mlAmt != 0.0d && ticketReceiptMlAmtPrint) {
            arrayList.add(new AttributeBean(charArithmeticLeft("    抹零：", labelWidth) + charArithmeticRight(MyDataConvert.doubleToString(mlAmt, 3), 8)));
            amountPrinted = true;
        }
        if (ticketReceiptRealAmtPrint) {
            arrayList.add(new AttributeBean(charArithmeticLeft("实际金额：", labelWidth) + charArithmeticRight(MyDataConvert.doubleToString(master.getTotalReal_amt(), 3), 8)));
            amountPrinted = true;
        }
        // The rule after the optional amount block prints only when at least one of its lines
        // printed.
        if (amountPrinted) {
            arrayList.add(new AttributeBean(getPrintSize()));
        }
        arrayList.add(new AttributeBean(charArithmeticLeft("实际支付：", labelWidth) + charArithmeticRight(MyDataConvert.doubleToString(master.getTotalReal_amt(), 3), 8)));
        double changeAmt = 0.0d;
        // The last payment with trade_type 3 becomes the change amount. Rounding types 8 and 9 and
        // change rows are kept out of the payment list.
        for (int i = 0; i < pays.size(); i++) {
            if (pays.get(i).getTrade_type() == 3) {
                changeAmt = pays.get(i).getPay_amt();
            }
            if (pays.get(i).getPay_type() != 8 && pays.get(i).getPay_type() != 9) {
                if (pays.get(i).getTrade_type() != 3) {
                    arrayList.add(new AttributeBean(charArithmeticLeft(String.format("    %s", pays.get(i).getPay_name()), labelWidth) + charArithmeticRight(MyDataConvert.doubleToString(pays.get(i).getPay_amt(), 3), 8)));
                }
            } else {
                pays.get(i).getPay_amt();
            }
        }
        // The memo falls back from sheet_memo to hangup_memo to an empty string.
        String memo = master.getSheet_memo() == null ? master.getHangup_memo() == null ? "" : master.getHangup_memo() : master.getSheet_memo();
        if (changeAmt != 0.0d) {
            arrayList.add(new AttributeBean(getPrintSize()));
            // Change is stored with the opposite sign and negated here, so a negative stored
            // amount prints as a positive one.
            arrayList.add(new AttributeBean(charArithmeticLeft("实际找零：", labelWidth) + charArithmeticRight(MyDataConvert.doubleToString(-changeAmt, 3), 8)));
            arrayList.add(new AttributeBean(String.format("备注： %s", memo)));
        } else {
            arrayList.add(new AttributeBean(getPrintSize()));
            arrayList.add(new AttributeBean(String.format("备注： %s", memo)));
        }
        if (vipInfo != null) {
            // When setting row 40012 holds "1", the card number and phone are masked.
            sys_system_branch maskSetting = DaoUtils.getSystemBranchManager().loadById(40012);
            boolean mask = maskSetting != null && "1".equals(maskSetting.getVar_value());
            arrayList.add(new AttributeBean(getPrintSize()));
            if (ticketReceiptVipName) {
                arrayList.add(new AttributeBean(String.format("会员姓名：%s", vipInfo.getVip_name())));
            }
            if (ticketReceiptVipNo) {
                String vipNo = vipInfo.getVip_no();
                if (mask) {
                    // Masks the last four characters, so 12345678 becomes 1234****; a number of
                    // four characters or fewer becomes **** entirely.
                    if (vipNo.length() > 4) {
                        vipNo = vipNo.substring(0, vipNo.length() - 4) + "****";
                    } else {
                        vipNo = "****";
                    }
                }
                arrayList.add(new AttributeBean(String.format("会员卡号：%s", vipNo)));
            }
            if (ticketReceiptVipPhone) {
                String phone = vipInfo.getPhone();
                // Only an 11-character phone is masked, keeping its first three and last four
                // characters; other lengths print as stored.
                String shownPhone = mask && phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7, 11) : phone;
                arrayList.add(new AttributeBean(String.format("手机号码：%s", shownPhone)));
            }
            if (ticketReceiptVipConsumeIntegral) {
                arrayList.add(new AttributeBean(String.format("本次消费积分：%s", MyDataConvert.doubleToString(master.getVip_integral(), 3))));
            }
            if (ticketReceiptVipBalanceIntegral) {
                arrayList.add(new AttributeBean(String.format("剩余积分：%s", MyDataConvert.doubleToString(vipInfo.getVip_integral(), 3))));
            }
            if (ticketReceiptVipAmt) {
                arrayList.add(new AttributeBean(String.format("储值余额：%s", MyDataConvert.doubleToString(vipInfo.getSpare_amt() + vipInfo.getGive_amt(), 3))));
            }
        }
        arrayList.add(new AttributeBean(getPrintSize()));
        arrayList.add(new AttributeBean(ticketReceiptRemark1));
        arrayList.add(new AttributeBean(ticketReceiptRemark2));
        arrayList.add(new AttributeBean(ticketReceiptRemark3));
        if ("2".equals(ticketReceiptQRCodeAlign)) {
            if (FileUtil.INSTANCE.isFile(Constant.saleQrName)) {
                Bitmap zoomBitmap = BitmapUtil.zoomBitmap(BitmapFactory.decodeFile(Constant.saleQrName));
                arrayList.add(new AttributeBean(1, 1, "二维码", 1, zoomBitmap));
                if (ChannelUtils.INSTANCE.isJD()) {
                    arrayList.add(new AttributeBean(1, 1, ""));
                }
                arrayList.add(new AttributeBean(1, 1, ticketReceiptQRCodeRemark));
            } else {
                arrayList.add(new AttributeBean(1, 1, "文件不存在"));
            }
        }
        for (int i = 0; i < ticketReceiptNullLineNum; i++) {
            arrayList.add(new AttributeBean(" "));
        }
        return arrayList;
    }

    /**
     * Loads every setting the attribute tickets use. ticket_flag "0" sets parameters 1 and 3 and
     * "1" sets 2 and 4; any other value keeps the previous pair, which starts at 0. A missing or
     * empty setting row falls back to " " for text and "0" for the QR placement. It must run
     * before any builder reads the ticketReceipt fields.
     */
    private static void loadNewTicketData() {
        String string = SPUtil.getInstance().getString("ticket_flag", "0");
        if ("0".equals(string)) {
            ticketReceiptParameter1 = 1;
            ticketReceiptParameter2 = 3;
        } else if ("1".equals(string)) {
            ticketReceiptParameter1 = 2;
            ticketReceiptParameter2 = 4;
        }
        sys_system_branch loadById = DaoUtils.getSystemBranchManager().loadById(40013);
        String branchName = (loadById == null || loadById.getVar_value().isEmpty()) ? " " : loadById.getVar_value();
        sys_system_branch qrCodeSetting = DaoUtils.getSystemBranchManager().loadById(40050);
        String qrCodeAlign = (qrCodeSetting == null || qrCodeSetting.getVar_value().isEmpty()) ? "0" : qrCodeSetting.getVar_value();
        String fontAlign = SPUtil.getInstance().getString("ticket_receipt_font_align", "1");
        if ("0".equals(fontAlign)) {
            ticketReceiptFontAlign = 0;
        } else if ("2".equals(fontAlign)) {
            ticketReceiptFontAlign = 2;
        } else {
            ticketReceiptFontAlign = 1;
        }
        // Font size "0" maps to 1 and anything else to 2. Font alignment "0" and "2" keep their
        // values and anything else maps to 1.
        ticketReceiptFontSize = "0".equals(SPUtil.getInstance().getString("ticket_receipt_font_size", "0")) ? 1 : 2;
        ticketReceiptBranchType = SPUtil.getInstance().getString("ticket_receipt_branch_type", "0");
        ticketReceiptBranchName = branchName;
        ticketReceiptDeskNoFontSize = SPUtil.getInstance().getInt("ticket_receipt_desk_no_font_size", 2);
        ticketReceiptSheetNo = SPUtil.getInstance().getBoolean("ticket_receipt_sheet_no", true);
        ticketReceiptSheetNoCode = SPUtil.getInstance().getBoolean("ticket_receipt_sheet_no_code", true);
        ticketReceiptYYY = SPUtil.getInstance().getBoolean("ticket_receipt_yyy", true);
        ticketReceiptCyNo = SPUtil.getInstance().getBoolean("ticket_receipt_cyNo", true);
        ticketReceiptBarcodeType = SPUtil.getInstance().getString("ticket_receipt_barcode_type", "0");
        ticketReceiptUnit = SPUtil.getInstance().getBoolean("ticket_receipt_unit", true);
        ticketReceiptOrgPrice = SPUtil.getInstance().getBoolean("ticket_receipt_org_price", true);
        ticketReceiptSize = SPUtil.getInstance().getBoolean("ticket_receipt_size", true);
        ticketReceiptVipName = SPUtil.getInstance().getBoolean("ticket_receipt_vip_name", true);
        ticketReceiptVipPhone = SPUtil.getInstance().getBoolean("ticket_receipt_vip_phone", true);
        ticketReceiptVipNo = SPUtil.getInstance().getBoolean("ticket_receipt_vipNo", true);
        ticketReceiptVipConsumeIntegral = SPUtil.getInstance().getBoolean("ticket_receipt_vip_consume_integral", true);
        ticketReceiptVipAmt = SPUtil.getInstance().getBoolean("ticket_receipt_vip_amt", true);
        ticketReceiptVipBalanceIntegral = SPUtil.getInstance().getBoolean("ticket_receipt_vip_balance_integral", true);
        ticketReceiptNullLineNum = SPUtil.getInstance().getInt("ticket_receipt_null_line", 2);
        ticketReceiptOrgAmtPrint = SPUtil.getInstance().getBoolean("ticket_receipt_org_amt", true);
        ticketReceiptDiscountAmtPrint = SPUtil.getInstance().getBoolean("ticket_receipt_discount_amt", true);
        ticketReceiptMlAmtPrint = SPUtil.getInstance().getBoolean("ticket_receipt_ml_amt", true);
        ticketReceiptRealAmtPrint = SPUtil.getInstance().getBoolean("ticket_receipt_real_amt", true);
        ticketReceiptQRCodeAlign = qrCodeAlign;
        ticketReceiptRemark1 = getRemark(40017);
        ticketReceiptRemark2 = getRemark(40018);
        ticketReceiptRemark3 = getRemark(40019);
        String barcodeType = ticketReceiptBarcodeType;
        // The barcode label text is chosen from the barcode type: one label for "1", another for
        // "2", and a default for every other value.
        if ("1".equals(barcodeType)) {
            ticketReceiptBarcodeTypeRemark = "扫描码";
        } else if ("2".equals(barcodeType)) {
            ticketReceiptBarcodeTypeRemark = "货号";
        } else {
            ticketReceiptBarcodeTypeRemark = "条码";
        }
        // The QR remark is fetched only when a QR code will print; with placement "0" the previous
        // value stays.
        if (!"0".equals(ticketReceiptQRCodeAlign)) {
            ticketReceiptQRCodeRemark = getRemark(40061);
        }
    }

    /**
     * Returns the value of a setting row, or a single space when the row is missing or empty, so
     * each remark still adds a line.
     */
    private static String getRemark(int i) {
        sys_system_branch loadById = DaoUtils.getSystemBranchManager().loadById(i);
        return (loadById == null || loadById.getVar_value().isEmpty()) ? " " : loadById.getVar_value();
    }

    /**
     * For each detail, adds a name line, a code row and an optional size and price line, and
     * rebuilds mNumber, mPiecesNumber and ticketReceiptDisCountTotal. The widths must match the
     * header in newSaleTicketPrint. loadNewTicketData must have run first, because the barcode
     * type, paper size and extra-line switches come from it.
     */
    public static void newTicketPrintDetails(List<pos_detail> list, List<AttributeBean> beans) {
        mNumber = 0.0d;
        mPiecesNumber = 0.0d;
        ticketReceiptDisCountTotal = 0.0d;
        int codeWidth;
        int numWidth;
        int amtWidth;
        if (ticketReceiptParameter1 == 1) {
            codeWidth = 11;
            numWidth = 7;
            amtWidth = 7;
        } else {
            codeWidth = 16;
            numWidth = 8;
            amtWidth = 8;
        }
        for (int i = 0; i < list.size(); i++) {
            StringBuilder sb = new StringBuilder();
            StringBuilder nameBuilder = new StringBuilder();
            StringBuilder qtyBuilder = new StringBuilder();
            StringBuilder extraBuilder = new StringBuilder();
            // An item of type 5 prints its name with flavours from NewPrint; other items print the
            // plain name.
            if (list.get(i).getItem_type() == 5) {
                nameBuilder.append(NewPrint(list.get(i).getSheet_no(), list.get(i).getItem_id(), list.get(i).getSheet_sort(), list.get(i).getItem_name(), true));
                beans.add(new AttributeBean(nameBuilder.toString()));
            } else {
                beans.add(new AttributeBean(list.get(i).getItem_name()));
            }
            String code = "";
            // The code column takes sale_barno for type "0", item_subno for "1", nothing for "3",
            // and item_barcode for any other value. A null source leaves it empty.
            switch (ticketReceiptBarcodeType) {
                case "0":
                    if (list.get(i).getSale_barno() != null) {
                        code = list.get(i).getSale_barno();
                    }
                    break;
                case "1":
                    if (list.get(i).getItem_subno() != null) {
                        code = list.get(i).getItem_subno();
                    }
                    break;
                case "3":
                    break;
                default:
                    if (list.get(i).getItem_barcode() != null) {
                        code = list.get(i).getItem_barcode();
                    }
                    break;
            }
            // On narrow paper a code wider than 11 GB2312 bytes gets its own line, and the row
            // starts with blank space. Wide paper truncates the code to 16 columns instead.
            if (ticketReceiptParameter1 == 1) {
                if (getBytesLength(code) > codeWidth) {
                    beans.add(new AttributeBean(code));
                    sb.append(charArithmeticLeft(" ", codeWidth));
                } else {
                    sb.append(charArithmeticLeft(code, codeWidth));
                }
            } else {
                sb.append(charArithmeticLeft(code, codeWidth));
            }
            qtyBuilder.append(MyDataConvert.doubleToString(list.get(i).getSale_qty(), 3));
            // With the unit switch on, the quantity is followed by a slash and the unit name,
            // still right-aligned in numWidth.
            if (ticketReceiptUnit) {
                qtyBuilder.append(String.format("/%s", list.get(i).getUnit_name()));
            }
            sb.append(charArithmeticRight(qtyBuilder.toString(), numWidth)).append(charArithmeticRight(MyDataConvert.doubleToString(list.get(i).getReal_prc(), 2), numWidth)).append(charArithmeticRight(MyDataConvert.doubleToString(getDetailAllRealAmt(list.get(i)).doubleValue(), 2), amtWidth));
            beans.add(new AttributeBean(sb.toString()));
            // The discount per line is org_amt minus real_amt and leaves out add_amt, while the
            // original amount printed below includes add_amt.
            double discount = list.get(i).getOrg_amt() - list.get(i).getReal_amt();
            if (ticketReceiptOrgPrice && ticketReceiptSize) {
                if (discount != 0.0d) {
                    extraBuilder.append(list.get(i).getItem_size());
                    extraBuilder.append("(");
                    // The original amount is a Double formatted through %s, so it prints in
                    // Double.toString form, such as 25.0.
                    extraBuilder.append(String.format("原价 %s", getDetailAllOrgAmt(list.get(i))));
                    extraBuilder.append(String.format("，优惠 %s", MyDataConvert.doubleToString(discount)));
                    extraBuilder.append(")");
                } else {
                    extraBuilder.append(list.get(i).getItem_size());
                    extraBuilder.append("(");
                    extraBuilder.append(String.format("原价 %s", getDetailAllOrgAmt(list.get(i))));
                    extraBuilder.append(")");
                }
            } else if (ticketReceiptOrgPrice) {
                extraBuilder.append("(");
                extraBuilder.append(String.format("原价 %s", getDetailAllOrgAmt(list.get(i))));
                extraBuilder.append(")");
            } else if (ticketReceiptSize) {
                extraBuilder.append(list.get(i).getItem_size());
            }
            if (ticketReceiptOrgPrice || ticketReceiptSize) {
                beans.add(new AttributeBean(extraBuilder.toString()));
            }
            mNumber += list.get(i).getSale_qty();
            ticketReceiptDisCountTotal += discount;
            cy_iteminfo queryByItemId = DaoUtils.getCyItemInfoManager().queryByItemId(list.get(i).getItem_id());
            // A line of item type 1, or of type 5 whose catering item has weigh_flag 1, counts as
            // one piece, or minus one when TransType is 1. Every other line adds its quantity.
            // Example on a sale: a weighed line of 0.35 and a line of 2 give 3 pieces and a
            // quantity of 2.35.
            if (list.get(i).getItem_type() != 1 && (list.get(i).getItem_type() != 5 || queryByItemId == null || queryByItemId.getWeigh_flag() != 1)) {
                mPiecesNumber += list.get(i).getSale_qty();
            } else if (TransType == 1) {
                mPiecesNumber -= 1.0d;
            } else {
                mPiecesNumber += 1.0d;
            }
        }
    }

    /**
     * Builds a sample sale ticket from fixed values, one fixed detail and the current layout
     * settings, so the output shows the effect of the settings without a stored sale. It uses the
     * same loadNewTicketData and newTicketPrintDetails as newSaleTicketPrint.
     */
    public static List<AttributeBean> newSaleTicketPrintTest() {
        loadNewTicketData();
        ArrayList<AttributeBean> arrayList = new ArrayList<>();
        int nameWidth;
        int numWidth;
        int amtWidth;
        if (ticketReceiptParameter1 == 1) {
            nameWidth = 11;
            numWidth = 7;
            amtWidth = 7;
        } else {
            nameWidth = 16;
            numWidth = 8;
            amtWidth = 8;
        }
        isPrintSheetNo = SPUtil.getInstance().getBoolean("ticket_sheet_no", true);
        if ("1".equals(ticketReceiptQRCodeAlign)) {
            if (FileUtil.INSTANCE.isFile(Constant.saleQrName)) {
                Bitmap zoomBitmap = BitmapUtil.zoomBitmap(BitmapFactory.decodeFile(Constant.saleQrName));
                arrayList.add(new AttributeBean(1, 1, "二维码", 1, zoomBitmap));
            } else {
                arrayList.add(new AttributeBean(1, 1, "文件不存在"));
            }
            if (ChannelUtils.INSTANCE.isJD()) {
                arrayList.add(new AttributeBean(1, 1, ""));
            }
        }
        if ("0".equals(ticketReceiptBranchType)) {
            arrayList.add(new AttributeBean(ticketReceiptFontSize, ticketReceiptFontAlign, Parameters.getBranchName()));
        } else {
            arrayList.add(new AttributeBean(ticketReceiptFontSize, ticketReceiptFontAlign, ticketReceiptBranchName));
        }
        // Prints a sample desk number whenever the desk switch is on; unlike the real ticket it
        // does not check setting row 40058.
        if (ticketReceiptCyNo) {
            arrayList.add(new AttributeBean(2, 1, String.format("%s", "1")));
        }
        if (ticketReceiptSheetNoCode) {
            BarCodeUtil barCodeUtil = new BarCodeUtil();
            // Makes a sample barcode from a fixed sheet number, scaled like the real ticket on
            // narrow paper.
            Bitmap createBarcode = barCodeUtil.setCodeWidth(3).createBarcode("88488848");
            if (ticketReceiptParameter1 == 1) {
                arrayList.add(new AttributeBean(1, 1, "单号条形码", 1, barCodeUtil.calculateBitmap(createBarcode, 0.75d)));
            } else {
                arrayList.add(new AttributeBean(1, 1, "单号条形码", 1, createBarcode));
            }
            if (ChannelUtils.INSTANCE.isJD()) {
                arrayList.add(new AttributeBean(1, 1, "\n"));
            }
        }
        if (ticketReceiptSheetNo) {
            arrayList.add(new AttributeBean(String.format("销售单号：%s", "88488848")));
        }
        arrayList.add(new AttributeBean(String.format("销售时间：%s", TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"))));
        arrayList.add(new AttributeBean(String.format("操作人员：%s%s", Parameters.getOperName(), Parameters.getOperId())));
        if (ticketReceiptYYY) {
            arrayList.add(new AttributeBean("营业员："));
        }
        arrayList.add(new AttributeBean(getPrintSize()));
        arrayList.add(new AttributeBean(charArithmeticLeft("商品名称", nameWidth) + charArithmeticRight("数量", numWidth) + charArithmeticRight("单价", numWidth) + charArithmeticRight("小计", amtWidth)));
        arrayList.add(new AttributeBean(getPrintSize()));
        List<pos_detail> sampleDetails = new ArrayList<>();
        pos_detail sampleDetail = new pos_detail();
        sampleDetail.setItem_barcode("12345678");
        sampleDetail.setItem_subno("123456");
        sampleDetail.setItem_name("东鹏特饮维生素功能饮料");
        sampleDetail.setItem_size("包");
        sampleDetail.setUnit_name("条");
        sampleDetail.setReal_prc(25.0d);
        sampleDetail.setReal_amt(25.0d);
        sampleDetail.setOrg_amt(25.0d);
        sampleDetail.setSale_barno("12345678");
        sampleDetail.setOrg_prc(25.0d);
        sampleDetail.setSale_qty(1.0d);
        sampleDetails.add(sampleDetail);
        newTicketPrintDetails(sampleDetails, arrayList);
        arrayList.add(new AttributeBean(getPrintSize()));
        // The piece line prints mNumber, which is the sample's quantity after the detail pass.
        arrayList.add(new AttributeBean(String.format("商品件数：%s", MyDataConvert.doubleToString(mNumber, 3))));
        arrayList.add(new AttributeBean(getPrintSize()));
        int labelWidth = ticketReceiptParameter2 * 8;
        boolean amountPrinted;
        if (ticketReceiptOrgAmtPrint) {
            arrayList.add(new AttributeBean(charArithmeticLeft("原价金额：", labelWidth) + charArithmeticRight(MyDataConvert.doubleToString(25.0d, 3), 8)));
            amountPrinted = true;
        } else {
            amountPrinted = false;
        }
        // The sample detail has equal org_amt and real_amt, so ticketReceiptDisCountTotal is 0
        // after the detail pass and this line does not print.
        if (ticketReceiptDiscountAmtPrint && ticketReceiptDisCountTotal > 0.0d) {
            arrayList.add(new AttributeBean(charArithmeticLeft("    优惠：", labelWidth) + charArithmeticRight(MyDataConvert.doubleToString(0.0d, 3), 8)));
            amountPrinted = true;
        }
        if (ticketReceiptMlAmtPrint) {
            arrayList.add(new AttributeBean(charArithmeticLeft("    抹零：", labelWidth) + charArithmeticRight(MyDataConvert.doubleToString(0.0d, 3), 8)));
            amountPrinted = true;
        }
        if (ticketReceiptRealAmtPrint) {
            arrayList.add(new AttributeBean(charArithmeticLeft("实际金额：", labelWidth) + charArithmeticRight(MyDataConvert.doubleToString(25.0d, 3), 8)));
            amountPrinted = true;
        }
        if (amountPrinted) {
            arrayList.add(new AttributeBean(getPrintSize()));
        }
        arrayList.add(new AttributeBean(charArithmeticLeft("实际支付：", labelWidth) + charArithmeticRight(MyDataConvert.doubleToString(25.0d, 3), 8)));
        arrayList.add(new AttributeBean(charArithmeticLeft(String.format("    %s", "现金"), labelWidth) + charArithmeticRight(MyDataConvert.doubleToString(25.0d, 3), 8)));
        arrayList.add(new AttributeBean(getPrintSize()));
        arrayList.add(new AttributeBean(charArithmeticLeft("实际找零：", labelWidth) + charArithmeticRight(MyDataConvert.doubleToString(0.0d, 3), 8)));
        arrayList.add(new AttributeBean("备注："));
        arrayList.add(new AttributeBean(getPrintSize()));
        if (ticketReceiptVipName) {
            arrayList.add(new AttributeBean(String.format("会员姓名：%s", " ")));
        }
        if (ticketReceiptVipNo) {
            arrayList.add(new AttributeBean(String.format("会员卡号：%s", " ")));
        }
        if (ticketReceiptVipPhone) {
            arrayList.add(new AttributeBean(String.format("手机号码：%s", " ")));
        }
        if (ticketReceiptVipConsumeIntegral) {
            arrayList.add(new AttributeBean(String.format("本次消费积分：%s", " ")));
        }
        if (ticketReceiptVipBalanceIntegral) {
            arrayList.add(new AttributeBean(String.format("剩余积分：%s", " ")));
        }
        if (ticketReceiptVipAmt) {
            arrayList.add(new AttributeBean(String.format("储值余额：%s", " ")));
        }
        arrayList.add(new AttributeBean(getPrintSize()));
        arrayList.add(new AttributeBean(ticketReceiptRemark1));
        arrayList.add(new AttributeBean(ticketReceiptRemark2));
        arrayList.add(new AttributeBean(ticketReceiptRemark3));
        if ("2".equals(ticketReceiptQRCodeAlign)) {
            if (FileUtil.INSTANCE.isFile(Constant.saleQrName)) {
                Bitmap zoomBitmap = BitmapUtil.zoomBitmap(BitmapFactory.decodeFile(Constant.saleQrName));
                arrayList.add(new AttributeBean(1, 1, "二维码", 1, zoomBitmap));
            } else {
                arrayList.add(new AttributeBean(1, 1, "文件不存在"));
            }
        }
        for (int i = 0; i < ticketReceiptNullLineNum; i++) {
            arrayList.add(new AttributeBean("\n"));
        }
        return arrayList;
    }

    /**
     * Returns true as soon as any detail of the sheet passes the kitchen test (i == 0) or the
     * label test (any other i). A null or empty detail list gives false.
     */
    public static boolean whetherPrintCy(String str, int i) {
        boolean z = false;
        List<pos_detail> queryItemBySheetNoOfNormalAndCy = DaoUtils.getmPosDetailManager().queryItemBySheetNoOfNormalAndCy(str);
        for (int j = 0; j < (queryItemBySheetNoOfNormalAndCy != null ? queryItemBySheetNoOfNormalAndCy.size() : 0); j++) {
            pos_detail detail = queryItemBySheetNoOfNormalAndCy.get(j);
            if (i == 0) {
                z = isPrintCy(detail).booleanValue();
            } else {
                z = isPrintLabel(detail).booleanValue();
            }
            if (z) {
                return true;
            }
        }
        return z;
    }

    /**
     * Returns true as soon as any detail in the list has cookprn_flag "1"; a null or empty list
     * gives false.
     */
    public static boolean whetherPrintCy(List<pos_detail> list) {
        boolean z = false;
        for (int i = 0; i < (list != null ? list.size() : 0); i++) {
            z = isPrintCy(list.get(i)).booleanValue();
            if (z) {
                return true;
            }
        }
        return z;
    }

    /**
     * Maps pay ids 0 to 10 to fixed display names; any other id gives an empty string, which
     * orderPrint pads to 20 columns like any other name.
     */
    public static String getDealPayIdStr(int i) {
        switch (i) {
            case 0:
                return "现金";
            case 1:
                return "威支付";
            case 2:
                return "微信支付";
            case 3:
                return "支付宝支付";
            case 4:
                return "金卡支付";
            case 5:
                return "积分支付";
            case 6:
                return "银行卡支付";
            case 7:
                return "礼券支付";
            case 8:
                return "手动抹零";
            case 9:
                return "自动抹零";
            case 10:
                return "满减优惠";
            default:
                return "";
        }
    }
}
