// Stand-in for Android-PickerView 4.x: a date picker shown over the bottom of the Activity, built
// from the app's custom layout whose wheels are NumberPickers with ids year/month/day (hour/min/second).
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    /** The options collected by TimePickerBuilder. */
    public static class Options {
        public Context context;
        public OnTimeSelectListener timeSelectListener;
        public CustomListener customListener;
        public int layoutRes;
        public Calendar date;
        public Calendar startDate;
        public Calendar endDate;
        public int textSizeContent = 18;
        public boolean[] type = {true, true, true, false, false, false};
        public String[] labels = {"", "", "", "", "", ""};
    }

    private static final String[] IDS = {"year", "month", "day", "hour", "min", "second"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Options options;
    private final FrameLayout rootView;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar start;
    private final Calendar end;
    private final Calendar current;

    public TimePickerView(Options options) {
        this.options = options;
        Context context = options.context;
        start = copyOr(options.startDate, 1900);
        end = copyOr(options.endDate, 2100);
        if (end.before(start)) {
            end.setTimeInMillis(start.getTimeInMillis());
        }
        current = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        clamp(current);

        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        View content = LayoutInflater.from(context).inflate(options.layoutRes, rootView, false);
        content.setClickable(true);
        if (content.getBackground() == null) {
            content.setBackgroundColor(0xFFFFFFFF);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        rootView.addView(content, lp);

        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < 6; i++) {
            int id = context.getResources().getIdentifier(IDS[i], "id", context.getPackageName());
            View v = id != 0 ? content.findViewById(id) : null;
            if (!(v instanceof NumberPicker)) {
                continue;
            }
            NumberPicker wheel = (NumberPicker) v;
            boolean shown = options.type.length > i && options.type[i];
            wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
            if (!shown) {
                continue;
            }
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            if (Build.VERSION.SDK_INT >= 29) {
                // Wheel text size is applied only on Android 10 and later here, because
                // NumberPicker.setTextSize needs API 29. The library's own wheel views take
                // textSizeContent on every Android version.
                wheel.setTextSize(options.textSizeContent * density);
            }
            final int field = i;
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    onWheelChanged(field, newVal);
                }
            });
            wheels[i] = wheel;
        }
        updateWheels();
        if (options.customListener != null) {
            options.customListener.customLayout(content);
        }
    }

    private static Calendar copyOr(Calendar c, int year) {
        if (c != null) {
            return (Calendar) c.clone();
        }
        Calendar d = Calendar.getInstance();
        d.set(year, year == 1900 ? Calendar.JANUARY : Calendar.DECEMBER, year == 1900 ? 1 : 31, 0, 0, 0);
        return d;
    }

    private void clamp(Calendar c) {
        if (c.before(start)) {
            c.setTimeInMillis(start.getTimeInMillis());
        } else if (c.after(end)) {
            c.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private void onWheelChanged(int index, int value) {
        int field = FIELDS[index];
        if (field == Calendar.MONTH) {
            value -= 1;
        }
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // Keep the day valid for the new month (31 January -> February gives 28/29).
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(field, value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            current.set(field, value);
        }
        clamp(current);
        updateWheels();
    }

    /** Sets each wheel's range from the start/end dates and the values above it, then its value. */
    private void updateWheels() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int field = FIELDS[i];
            int min = current.getActualMinimum(field);
            int max = current.getActualMaximum(field);
            if (field == Calendar.YEAR) {
                min = start.get(Calendar.YEAR);
                max = end.get(Calendar.YEAR);
            } else {
                if (atStart) {
                    min = Math.max(min, start.get(field));
                }
                if (atEnd) {
                    max = Math.min(max, end.get(field));
                }
            }
            int value = current.get(field);
            atStart = atStart && value == start.get(field);
            atEnd = atEnd && value == end.get(field);
            if (wheels[i] == null) {
                continue;
            }
            int offset = field == Calendar.MONTH ? 1 : 0;
            setRange(wheels[i], min + offset, max + offset, value + offset, options.labels[i]);
        }
    }

    private static void setRange(NumberPicker wheel, int min, int max, int value, String label) {
        String[] names = new String[max - min + 1];
        for (int v = min; v <= max; v++) {
            names[v - min] = v + (label == null ? "" : label);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(names);
        wheel.setValue(value);
    }

    public void show() {
        // A context that is not an Activity makes show() do nothing in this stub. The library
        // instead casts its context to Activity to reach the window's decor view, so any other
        // context fails there with an exception.
        if (isShowing() || !(options.context instanceof Activity)) {
            return;
        }
        ViewGroup decor = ((Activity) options.context).getWindow().getDecorView()
                .findViewById(android.R.id.content);
        decor.addView(rootView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void dismiss() {
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /** Hands the date on the wheels to the OnTimeSelectListener. */
    public void returnData() {
        if (options.timeSelectListener != null) {
            // The Date keeps the Calendar's own milliseconds, which come from the current time
            // when no date was given. The library instead parses its wheels' formatted text, so
            // its Date is cut to whole seconds.
            Date date = current.getTime();
            options.timeSelectListener.onTimeSelect(date, null);
        }
    }
}
