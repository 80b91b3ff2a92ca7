/*
 * Provides static helpers that format the current time and reformat date strings into shorter
 * display forms. getDateTime and getWeek both get the day offset from today through ConverToDate
 * and getDayFromTimeDiff, then choose a label from that offset. Each call builds its own
 * SimpleDateFormat, and on a parse failure the helpers print the trace and return null or an empty
 * string.
 */
package com.pelralor.app.mvp.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * 获取当前系统时间
     *
     * @return 系统时间
     */
    public static String getSysTime() {
        //系统时间格式化
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //获取当前系统时间并格式化
        String date = sdf.format(new Date());
        return date;
    }

    /**
     * 获取格式为 yyyyMMddHHmmss 的系统时间
     *
     * @return 系统时间
     */
    public static String getInterceptTimeParam() {
        //系统时间格式化
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        //获取当前系统时间并格式化
        return format.format(new Date());
    }

    /**
     * 将传入的时间重新格式化为 yyyy-MM-dd HH:mm
     *
     * @param timeStamp 时间字符串
     * @return 格式化后的时间
     */
    public static String getSysTime(String timeStamp) {
        // Parses and formats with the same pattern; parse ignores trailing text, so "yyyy-MM-dd
        // HH:mm:ss" input comes back without seconds, and input without a time fails.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String outTime = null;
        try {
            Date d = formatter.parse(timeStamp);
            outTime = formatter.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Stays null when the string can't be parsed.
        return outTime;
    }

    /**
     * 将传入的时间重新格式化为 MM-dd
     *
     * @param timeStamp 时间字符串
     * @return 格式化后的时间
     */
    public static String getSysTimeDate(String timeStamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
        String outTime = null;
        try {
            // Read with its year, so the year is not taken for a month.
            Date d = new SimpleDateFormat("yyyy-MM-dd").parse(timeStamp);
            outTime = formatter.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outTime;
    }

    /**
     * Returns the " HH:mm" part, leading space included, for today or yesterday, and the "MM-dd"
     * part for any other day; null if the string has no "-" or space.
     */
    public static String getDateTime(String date) {
        String sDate = null;
        //以下代码为获取当前系统时间并且和传进来的时间比较,计算天数
        SimpleDateFormat formats = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        int days = 0;
        //获取的时间转换成指定格式
        String strNowTime = formats.format(curDate);
        try {
            // 获取相差的时间差天数
            days = DateUtil.getDayFromTimeDiff(DateUtil.ConverToDate(strNowTime), DateUtil.ConverToDate(date));
            if (days == 0 || days == -1) {
                // Without a space indexOf gives -1, substring throws, and the catch leaves sDate
                // null.
                int indexS = date.indexOf(" ");
                sDate = date.substring(indexS);
            } else {
                int firstIndex = date.indexOf("-");
                int lastIndex = date.indexOf(" ");
                sDate = date.substring(firstIndex + 1, lastIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sDate;
    }

    /**
     * 功能：得到日期的星期
     *
     * @param pTime 时间
     */
    public static String getWeek(String pTime) {
        // Stays empty if parsing fails.
        String Week = "";

        try {
//获取当前日期
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");//屏蔽小时-分钟-秒
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            int days = 0;
            String strNowTime = format.format(curDate);
            try {
                // 获取相差的时间差天数
                days = DateUtil.getDayFromTimeDiff(DateUtil.ConverToDate(strNowTime), DateUtil.ConverToDate(pTime));
                // Offset 0 gives the today label, -1 the yesterday label, and any other day, past
                // or future, its weekday.
                if (days == 0) {
                    return Week = "今天";
                } else if (days == -1) {
                    return Week = "昨天";
                } else {
                    Calendar c = Calendar.getInstance();
                    // Uses the default time zone and locale of Calendar.getInstance().
                    c.setTime(format.parse(pTime));

                    switch (c.get(Calendar.DAY_OF_WEEK)) {
                        case Calendar.SUNDAY:
                            Week += "周天";
                            break;
                        case Calendar.MONDAY:
                            Week += "周一";
                            break;
                        case Calendar.TUESDAY:
                            Week += "周二";
                            break;
                        case Calendar.WEDNESDAY:
                            Week += "周三";
                            break;
                        case Calendar.THURSDAY:
                            Week += "周四";
                            break;
                        case Calendar.FRIDAY:
                            Week += "周五";
                            break;
                        case Calendar.SATURDAY:
                            Week += "周六";
                            break;
                        default:
                            break;
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return Week;
    }



    /**
     * 将指定的日期转换成Date
     */
    public static Date ConverToDate(String strDate) throws Exception {
        // Parsing stops after the day, so "yyyy-MM-dd HH:mm" input also works, giving midnight of
        // that day; a string not starting with a date throws ParseException.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.parse(strDate);
    }

    /**
     * @return int
     * @Title: getDayFromTimeDiff
     * @Description: 获取两个日期相差的天数
     */
    public static int getDayFromTimeDiff(Date d1, Date d2) {
        int days = 0;
        if (d1 != null && d2 != null) {
            long l1 = (d1).getTime();
            long l2 = (d2).getTime();
            // The millisecond gap divided by 86,400,000 is truncated toward zero: d2 a day before
            // d1 gives -1, and a 36-hour gap gives 1. Either date null gives 0.
            days = (int) ((l2 - l1) / (1000 * 60 * 60 * 24));
        }
        return days;
    }

}
