/*
 * Lets the user pick a birth date on a year-month-day wheel picker and saves it. Two forms of the
 * date are kept in step: bir, the compact digits sent to the server, and strdate, the dashed form.
 * Both start at a default, are replaced from the "str" extra in onCreate, and are replaced again
 * by each confirmed picker selection. Tapping the date row shows the picker, and the next button
 * posts bir to the save-info endpoint. On success, a UserEdEvbus tagged "5" carries both forms to
 * listeners before the screen closes.
 */
package com.cyralio.buibui.activity.edmyact;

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
import com.wellanix.basemodule.BaseActivity;
import com.cyralio.buibui.R;
import com.cyralio.buibui.bean.UserEdEvbus;
import com.cyralio.buibui.config.UrlConstant;
import com.cyralio.buibui.http.RequestListener;
import com.cyralio.buibui.http.RequestManager;
import com.cyralio.buibui.utils.ImagUrlUtils;
import com.cyralio.buibui.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SetBirAct extends BaseActivity {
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
     * Built once by initCustomTimePicker during onCreate and reused for every tap on the date row.
     */
    private TimePickerView pvCustomTime;
    String str;
    String yearStr;
    String monthStr;
    String dayStr;
    /**
     * The compact yyyyMMdd form that saVave sends. It is saved unchanged if no extra was passed
     * and the user never confirms a selection.
     */
    String bir = "19950225";
    /**
     * The dashed yyyy-MM-dd form of the same date, used only in the success event.
     */
    String strdate = "1995-02-25";
    /**
     * The year, month and day strings of the last confirmed selection, read by index 0, 1 and 2.
     */
    List<String> dataList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setbir);
        ButterKnife.bind(this);
        // The picker is built before the extra is read, so its wheels open on selectedDate, which
        // is today, not on the loaded birthday.
        initCustomTimePicker();
        xTablayout.setText("");
        str = getIntent().getStringExtra("str");
        // The raw extra is logged before it is parsed.
        Log.i("=======", str);
        if (!str.equals("")) {
            bir = str;
            // Slices the compact form by position. For example, "20010315" gives year "2001",
            // month "03", day "15" and strdate "2001-03-15". The extra must hold at least eight
            // characters in this layout.
            yearStr = bir.substring(0, 4);
            monthStr = bir.substring(4, 6);
            dayStr = bir.substring(6, 8);
            strdate = yearStr + "-" + monthStr + "-" + dayStr;
            tvNian.setText(yearStr);
            tvYue.setText(monthStr);
            tvRi.setText(dayStr);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    @OnClick({R.id.ll_day, R.id.bt_birnext,R.id.backLl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_day:
                // This only shows the picker; the fields change when its confirm view fires
                // onTimeSelect.
                pvCustomTime.show();
                break;
            case R.id.bt_birnext:
                // Saves whatever bir holds now, so pressing next without picking resubmits the
                // loaded or default date.
                saVave();
                break;
            case R.id.backLl:
                finish();
                break;
        }
    }

    /**
     * Only the year, month and day columns are enabled by setType. The hour, minute and second
     * labels and offsets apply to hidden columns. The custom layout supplies the confirm and
     * cancel views wired in customLayout.
     */
    private void initCustomTimePicker() {

        // The wheels open on the current date and time.
        Calendar selectedDate = Calendar.getInstance();


        Calendar startDate = Calendar.getInstance();
        // Calendar months count from zero, so month 1 is February: the earliest selectable day is
        // 1 February 1990.
        startDate.set(1990, 1, 1);


        Calendar endDate = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        // The range ends today, so no future date can be chosen. Setting only year, month and day
        // keeps the current time of day from getInstance.
        endDate.set(year, month, day);

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Log.i("=======", getTime(date));
                // getTime formats the chosen Date as yyyy-MM-dd, for example "2001-03-15", and
                // that string becomes strdate directly.
                strdate = getTime(date);
                dataList.clear();
                // The list built from that string fills the three text views, and its first three
                // entries are joined with no separator into bir.
                dataList = ImagUrlUtils.getimagLisData(getTime(date));
                tvNian.setText(dataList.get(0));
                tvYue.setText(dataList.get(1));
                tvRi.setText(dataList.get(2));
                StringBuffer buffer = new StringBuffer();
                buffer.append(dataList.get(0));
                buffer.append(dataList.get(1));
                buffer.append(dataList.get(2));
                bir = buffer.toString();
            }
        })
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.2f)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        TextView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the current wheel date to onTimeSelect. It
                                // is called before dismiss, so the wheels are read while the
                                // picker is still showing.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only hides the picker, leaving bir, strdate and the three
                                // text views unchanged.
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
     * A new formatter is created on each call and uses the default locale and time zone.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Sends bir under UrlConstant.BIRTHDAY. The error callback is empty, so a failure leaves the
     * screen open and posts no event.
     */
    private void saVave() {
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.BIRTHDAY, bir);
        RequestManager.getInstance().publicPostMap(this, params, UrlConstant.SAVEMYINFO, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                ToastUtil.show(getBaseContext(), "修改成功");
                EventBus.getDefault().post(new UserEdEvbus("5", bir, strdate));
                finish();
            }

            @Override
            public void onError(String message) {

            }
        });
    }
}
