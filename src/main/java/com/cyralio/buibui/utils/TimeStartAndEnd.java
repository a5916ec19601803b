package com.cyralio.buibui.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeStartAndEnd {

    /**
     * Countdown fields filled by setEndTime() and decremented by computeTime().
     */
    private long mDay, mHour, mMin, mSecond;

    /**
     * endTime is epoch seconds as a string. If parsing fails, the error is printed and the
     * fields keep their old values.
     */
    public void setEndTime(String endTime) {
        try {
            //	 获取当前时间秒数
            int nowTime = (int) (System.currentTimeMillis() / 1000);
            //	 将结束时间转为格式化时间
            String oldTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").
                    format(new Date(Long.parseLong(endTime) * 1000));
            //	 将当前时间转为格式化时间
            String newTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").
                    format(new Date(Long.parseLong(String.valueOf(nowTime)) * 1000));
            //	判断时间大小，必要
            SimpleDateFormat bft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date endDate = bft.parse(oldTime);
            Date nowDate = bft.parse(newTime);
            // End minus now, so the result is positive only while endTime is in the future.
            // Example: 90061000 ms gives 1 day, 1 hour, 1 minute, 1 second. An end in the past
            // gives zero or negative fields, because Java division truncates toward zero.
            long between = endDate.getTime() - nowDate.getTime();
            // 转换成天数、时、分、秒
            long day = between / (24 * 60 * 60 * 1000);
            long hour = (between / (60 * 60 * 1000) - day * 24);
            long min = ((between / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long s = (between / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            mDay = day;
            mHour = hour;
            mMin = min;
            mSecond = s;

            Log.i("=======", day + "天" + hour + "小时" + min + "分" + s + "秒");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call once per second. Each unit borrows from the next one up, like a clock. At all zeros,
     * the borrow runs down to mDay -1 and resets everything to zero, so the countdown holds at
     * zero.
     */
    public void computeTime() {
        mSecond--;
        if (mSecond < 0) {
            mMin--;
            mSecond = 59;
            if (mMin < 0) {
                mMin = 59;
                mHour--;
                if (mHour < 0) {
                    mHour = 23;
                    mDay--;
                    if (mDay < 0) {
                        // 倒计时结束
                        mDay = 0;
                        mHour = 0;
                        mMin = 0;
                        mSecond = 0;
                    }
                }
            }
        }
    }

    public Long getDay() {
        return mDay;
    }

    public Long getHour() {
        return mHour;
    }

    public Long getMin() {
        return mMin;
    }

    public Long getSecond() {
        return mSecond;
    }

}
