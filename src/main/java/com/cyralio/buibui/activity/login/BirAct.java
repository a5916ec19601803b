/*
 * Second step of the sign-up flow. It receives the UserUp built on the nickname screen and seeds
 * it with a default birth date of 1995-01-01. The user can change that date with a wheel picker
 * opened from the day row. The picker callback writes year, month and day into both the three text
 * views and the shared UserUp, so the last confirmed date is what travels on. The next button
 * forwards the same UserUp to SexAct and closes this screen. initCustomTimePicker must run in
 * onCreate before any tap on the day row, because that click calls show() on the picker field.
 */
package com.cyralio.buibui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.cyralio.buibui.R;
import com.cyralio.buibui.baseactivity.BaseActivity;
import com.cyralio.buibui.bean.UserUp;
import com.cyralio.buibui.utils.ImagUrlUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BirAct extends BaseActivity {

    @BindView(R.id.tv_nian)
    TextView tvNian;
    @BindView(R.id.tv_yue)
    TextView tvYue;
    @BindView(R.id.tv_ri)
    TextView tvRi;
    @BindView(R.id.ll_day)
    LinearLayout llDay;
    @BindView(R.id.bt_birnext)
    Button btBirnext;
    @BindView(R.id.backLl)
    LinearLayout backLl;
    @BindView(R.id.xTablayout)
    TextView xTablayout;
    @BindView(R.id.im_set)
    ImageView imSet;
    /**
     * Arrives from NickAct under the "data" extra and is passed on to SexAct; it is the only place
     * the chosen birth date is kept.
     */
    UserUp userUp;
    /**
     * Holds the list built from the picked date; entries 0, 1 and 2 are read as year, month and
     * day.
     */
    List<String> dataList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, because bind resolves each annotated
        // view from it and throws on any that is missing.
        setContentView(R.layout.act_bir);
        ButterKnife.bind(this);
        // Requires the starting intent to carry a UserUp under "data"; without it the next line
        // fails with a null pointer.
        userUp = (UserUp) getIntent().getSerializableExtra("data");
        // Defaults let a user who never opens the picker still send a full date; SexAct
        // concatenates them into "19950101".
        userUp.setYears("1995");
        userUp.setMouds("01");
        userUp.setDays("01");
        initCustomTimePicker();
        xTablayout.setText("");
    }

    @OnClick({R.id.backLl, R.id.bt_birnext, R.id.ll_day})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLl:
                this.finish();
                break;
            // Passes the same UserUp on and finishes, so going back from the gender screen does
            // not return here.
            case R.id.bt_birnext:
                Intent intents = new Intent(this, SexAct.class);
                intents.putExtra("data", userUp);
                startActivity(intents);
                this.finish();
                break;
            case R.id.ll_day:
                pvCustomTime.show();
                break;
        }
    }


    /**
     * Built once in initCustomTimePicker and reused every time the day row is tapped.
     */
    private TimePickerView pvCustomTime;

    /**
     * Builds the year/month/day picker on the custom layout; the chosen date
     * is shown in the three text views and stored in {@link #userUp}.
     */
    private void initCustomTimePicker() {

        // The wheels start on the current date.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1990, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2020, 12, 30);
        //时间选择器
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            // Runs only when the finish button calls returnData; cancel dismisses without reaching
            // it. For 8 March 1998, getTime gives "1998-03-08", and the three list entries update
            // the labels and the UserUp fields together.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Log.i("=======",getTime(date));
                dataList.clear();
                dataList=ImagUrlUtils.getimagLisData(getTime(date));
                tvNian.setText(dataList.get(0));
                tvYue.setText(dataList.get(1));
                tvRi.setText(dataList.get(2));
                userUp.setYears(dataList.get(0));
                userUp.setMouds(dataList.get(1));
                userUp.setDays(dataList.get(2));

            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // pvCustomTime is read inside these listeners only on a tap, by which time
                        // build() has returned and the field is set.
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        TextView ivCancel = v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }


    /**
     * "MM" and "dd" zero-pad, so month and day always come out as two digits, for example
     * "1998-03-08".
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


}
