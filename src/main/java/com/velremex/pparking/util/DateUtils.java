/*
 * Static helpers that format epoch-millisecond times with SimpleDateFormat patterns, turn second
 * or minute counts into Chinese hour and day text, and count the days between two Chinese-format
 * date strings. Each call builds its own formatter, so no formatter instance is shared between
 * threads. All of them use the default locale and time zone.
 */
package com.velremex.pparking.util;


import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /*计算相隔多少天*/
    public static int daysBetween(String smdate, String bdate) {
        int day = 0;
        // The pattern stops at dd. parse reads from the start and may ignore leftover text, so a
        // trailing 日 is accepted.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd");
        try {
            Date sdate = sdf.parse(smdate);
            Date bedate = sdf.parse(bdate);
            // Integer division truncates toward zero. Strings for the 3rd and 5th of one month
            // give 2, the reverse order gives -2, and a parse error leaves the 0 set above.
            day = (int) ((bedate.getTime() - sdate.getTime()) / (24 * 60 * 60 * 1000));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    /*yyyy年MM月dd日*/
    public static String formatChineseDate(long date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        // format(Object) treats the boxed long as milliseconds since the epoch.
        return simpleDateFormat.format(date);
    }

    /*yyyy-MM-dd HH:mm:ss*/
    public static String formatDateTime(long datatime){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(datatime);
    }

    /*yy/MM/dd HH:mm*/
    public static String formatShortDateTime(long datatime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy/MM/dd HH:mm");
        return simpleDateFormat.format(datatime);
    }
    /*yy/MM/dd*/
    public static String formatShortDate(long date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy/MM/dd");
        return simpleDateFormat.format(date);
    }
    /*yyyy.MM.dd*/
    public static String formatDotDate(long date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        return simpleDateFormat.format(date);
    }

    /*yyyy.MM.dd HH:mm*/
    public static String formatDotDateTime(long datatime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return simpleDateFormat.format(datatime);
    }




    /*Xx小时*/
    public static String formatHours(long ms){//ms 秒数
        // Truncates: 5400 gives 1小时 and 3599 gives 0小时.
        return ms/60/60+"小时";
    }

    /*Xx天Xx小时Xx分钟*/
    public static String formatDuration(long ms){//ms 分钟数
        // Each part is added only when positive. 1500 gives 1天1小时 (1500/1440 = 1 day, 60 minutes
        // left = 1 hour, 0 minutes). Zero or any negative count gives an empty string.
        String timeLong = "";
        //天
        long day = ms/24/60;
        if(day>0){
            timeLong+=day+"天";
        }
        //小时
        long hour = (ms%(24*60))/60;
        if(hour>0){
            timeLong+=hour+"小时";
        }
        //分
        long mm = (ms%60);
        if(mm>0){
            timeLong+=mm+"分钟";
        }
        return timeLong;
    }
    /*yyyy年MM月dd日 HH:mm*/
    public static String formatChineseDateTime(long date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        return simpleDateFormat.format(date);
    }
    /*yyyy年MM月dd日 HH:mm*/
    public static String formatChineseDateTimeSame(long date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        // Same pattern and result as formatChineseDateTime.
        return simpleDateFormat.format(date);
    }

    /*yy/MM/dd HH:mm*/
    public static String formatDateRange(long start,long end){
        SimpleDateFormat day = new SimpleDateFormat("yy/MM/dd");
        SimpleDateFormat df = new SimpleDateFormat("yy/MM/dd HH:mm");
        SimpleDateFormat dt = new SimpleDateFormat("HH:mm");
        // An end of 0 means there is no end time, so only the start is shown.
        if(end==0){
            return df.format(start);
        }else{
            String dayStart = day.format(start);
            String dayEnd = day.format(end);
            // Days are compared as yy/MM/dd text. A range within one calendar day prints the day
            // once, then two spaces, then both times, such as 09:00-11:30.
            if(dayStart.equals(dayEnd)){
                return dayStart+"  "+dt.format(start)+"-"+dt.format(end);
            }else{
                return df.format(start)+"-"+df.format(end);
            }
        }
    }

    /*自定义*/
    public static String formatWithPattern(String pattern, long date) {
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(date);
    }
}
