/*
 * Formats amounts and timestamps as text: plain two-decimal strings, grouped strings, or grouped
 * strings wrapped in spans, with no shared state between calls.
 */
package com.wellanix.basemodule.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MoneyUtils {

    public static String formatAmt(String amt) {
        // Text that ValidateUtils does not accept as a double gives null instead of throwing.
        if (!ValidateUtils.isDouble(amt)) {
            return null;
        }
        return formatAmt(Double.valueOf(amt));
    }

    public static String formatAmt(double amt) {
        DecimalFormat df = new DecimalFormat();
        // Always two decimals and no grouping, e.g. 1234.5 becomes "1234.50"; the symbols follow
        // the default locale.
        df.applyPattern("0.00");
        return df.format(amt);
    }

    public static String formatDateStr(String format, long milliseconds) {
        // Zero is taken as no time set and gives an empty string rather than the epoch date.
        if (0 == milliseconds) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(new Date(milliseconds));
    }
    public static final SpannableString formDiaplayAmtWhites(String amt) {
        if(amt==null||amt.equals("")){
            return new SpannableString("");
        }
        // Unlike formatAmt(String), non-numeric text here throws NumberFormatException.
        Double amount = Double.valueOf(amt);
        DecimalFormat df = new DecimalFormat();
        // Grouped, with at least one integer digit and two decimals, e.g. 1234567.891 becomes
        // "1,234,567.89" and 0.5 becomes "0.50".
        df.applyPattern("###,##0.00");
        String all = df.format(amount);

        SpannableString spannableString = new SpannableString(all);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, all.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static final SpannableString formDiaplayAmt(String amt) {
        if(amt==null||amt.equals("")){
            return new SpannableString("");
        }
        Double amount = Double.valueOf(amt);
        DecimalFormat df = new DecimalFormat();
        df.applyPattern("###,##0.00");
        String all = df.format(amount);

        return new SpannableString(all);
    }

    public static final String formatRMB(String amt) {
       if(amt==null||amt.equals("")){
           // Null or empty input is handed back as given.
           return amt;
       }
        Double amount = Double.valueOf(amt);
        DecimalFormat df = new DecimalFormat();
        df.applyPattern("###,##0.00");
        return df.format(amount);
    }
}
