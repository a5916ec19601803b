/*
 * Collects filter choices into one ShaixuanData and hands it back over EventBus when the confirm
 * button is pressed. The choices are both ends of one range bar, the upper end of a second bar,
 * and one of three option frames. Each field starts as an empty string, so a control the user
 * never touches is sent as "". The range listeners write into the object as the bars move.
 * setCLick updates the object and the look of the three options. onViewClicked picks sticky or
 * plain delivery from the "type" intent extra.
 */
package com.cyralio.buibui.activity.edmyact;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellanix.basemodule.BaseActivity;
import com.cyralio.buibui.R;
import com.cyralio.buibui.bean.MessageEventObject;
import com.cyralio.buibui.bean.MessageEventObjects;
import com.cyralio.buibui.bean.ShaixuanData;
import com.cyralio.buibui.weight.RangeSeekBar;
import com.cyralio.buibui.weight.RangeSeekBars;

import org.greenrobot.eventbus.EventBus;

public class ShaixuanAct extends BaseActivity {
    @BindView(R.id.backLl)
    LinearLayout backLl;
    @BindView(R.id.xTablayout)
    TextView xTablayout;
    @BindView(R.id.im_set)
    ImageView imSet;
    @BindView(R.id.rangbar)
    RangeSeekBar rangbar;
    @BindView(R.id.tv_juli)
    RangeSeekBars tvJuli;
    @BindView(R.id.sexnan)
    FrameLayout sexnan;
    @BindView(R.id.sexnv)
    FrameLayout sexnv;
    @BindView(R.id.sexbx)
    FrameLayout sexbx;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.tvnan)
    TextView tvnan;
    @BindView(R.id.tvnv)
    TextView tvnv;
    @BindView(R.id.tvbx)
    TextView tvbx;
    /**
     * Read from the "type" intent extra in onCreate. A value of "1" selects a sticky event on
     * confirm, and any other value selects a plain one.
     */
    String type;
    @BindView(R.id.img_bx)
    ImageView imgBx;
    /**
     * Shared by the listeners and click handlers, and posted as-is on confirm, so its state at
     * that moment is what receivers get.
     */
    ShaixuanData shaixuanData = new ShaixuanData();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sx);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        xTablayout.setText("筛选设置");
        // All four fields begin as "", which is what gets sent for anything the user never
        // changes.
        shaixuanData.setStage("");
        shaixuanData.setEdage("");
        shaixuanData.setSex("");
        shaixuanData.setJuli("");
        rangbar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(float min, float max) {

                // %.0f rounds to a whole number, so a range of 18.4 to 30.6 is stored as "18" and
                // "31". It uses the default locale's digits.
                shaixuanData.setStage(""+String.format("%.0f",min));
                shaixuanData.setEdage(""+String.format("%.0f",max));

            }
        });
        tvJuli.setOnRangeChangedListener(new RangeSeekBars.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(float min, float max) {
                // Only the upper end of this bar is kept; its lower end is not stored.
                shaixuanData.setJuli(""+String.format("%.0f",max));

            }
        });
    }

    /**
     * Left empty, like processLogic below; all wiring is done in onCreate.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    
    }

    @OnClick({R.id.backLl, R.id.sexnan, R.id.sexnv, R.id.sexbx, R.id.bt_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLl:
                finish();
                break;
            case R.id.sexnan:
                // The three option frames map to codes 1, 2 and 3 in setCLick.
                setCLick(1);
                break;
            case R.id.sexnv:
                setCLick(2);
                break;
            case R.id.sexbx:
                setCLick(3);
                break;
            case R.id.bt_login:
                // A sticky post keeps the last MessageEventObjects in EventBus, so a subscriber
                // that registers after this screen finishes still receives it. A plain post
                // reaches only subscribers registered now. The two event classes differ, so each
                // kind of receiver gets only its own event.
                if (type.equals("1")) {
                    EventBus.getDefault().postSticky(new MessageEventObjects(type,shaixuanData));
                    finish();
                } else {
                    EventBus.getDefault().post(new MessageEventObject(type,shaixuanData));
                    finish();
                }

                break;
        }
    }

    /**
     * Marks exactly one of the three option frames as selected and records its code ("1", "2" or
     * "3") as the sex value. The chosen option gets its alternate icon (ic_nanbai, ic_nvbai or
     * ic_bxbai) and #FFFFFF text, while the other two get their plain icon and #EE677F text. Any
     * other i changes nothing.
     */
    private void setCLick(int i) {
        if (i == 1) {
            sexnan.setSelected(true);
            sexnv.setSelected(false);
            sexbx.setSelected(false);
            shaixuanData.setSex("1");
            Drawable nans = getResources().getDrawable(R.mipmap.ic_nanbai);
            // setCompoundDrawables draws nothing unless a drawable's bounds are set, so bounds are
            // given before the drawable is attached.
            nans.setBounds(0, 0, nans.getMinimumWidth(), nans.getMinimumHeight());
            tvnan.setCompoundDrawables(nans, null, null, null); //设置左图标
            Drawable nvs = getResources().getDrawable(R.mipmap.ic_nv);
            nvs.setBounds(0, 0, nans.getMinimumWidth(), nans.getMinimumHeight());
            tvnan.setCompoundDrawables(nans, null, null, null); //设置左图标
            tvnan.setCompoundDrawables(nans, null, null, null); //设置左图标
            // The third option shows its icon through an ImageView rather than a compound
            // drawable, so it is reset through imgBx.
            imgBx.setImageResource(R.mipmap.ic_bx);
            tvnv.setCompoundDrawables(nvs, null, null, null); //设置左图标

            tvnan.setTextColor(Color.parseColor("#FFFFFF"));
            tvnv.setTextColor(Color.parseColor("#EE677F"));
            tvbx.setTextColor(Color.parseColor("#EE677F"));
        } else if (i == 2) {
            sexnan.setSelected(false);
            sexnv.setSelected(true);
            sexbx.setSelected(false);
            shaixuanData.setSex("2");
            Drawable nans = getResources().getDrawable(R.mipmap.ic_nan);
            nans.setBounds(0, 0, nans.getMinimumWidth(), nans.getMinimumHeight());
            tvnan.setCompoundDrawables(nans, null, null, null); //设置左图标
            Drawable nvs = getResources().getDrawable(R.mipmap.ic_nvbai);
            nvs.setBounds(0, 0, nans.getMinimumWidth(), nans.getMinimumHeight());
            tvnan.setCompoundDrawables(nans, null, null, null); //设置左图标
            tvnan.setCompoundDrawables(nans, null, null, null); //设置左图标
            imgBx.setImageResource(R.mipmap.ic_bx);
            tvnv.setCompoundDrawables(nvs, null, null, null); //设置左图
            tvnan.setTextColor(Color.parseColor("#EE677F"));
            tvnv.setTextColor(Color.parseColor("#FFFFFF"));
            tvbx.setTextColor(Color.parseColor("#EE677F"));
        } else if(i==3){
            sexnan.setSelected(false);
            sexnv.setSelected(false);
            sexbx.setSelected(true);
            shaixuanData.setSex("3");
            Drawable nans = getResources().getDrawable(R.mipmap.ic_nan);
            nans.setBounds(0, 0, nans.getMinimumWidth(), nans.getMinimumHeight());
            tvnan.setCompoundDrawables(nans, null, null, null); //设置左图标
            Drawable nvs = getResources().getDrawable(R.mipmap.ic_nv);
            nvs.setBounds(0, 0, nans.getMinimumWidth(), nans.getMinimumHeight());
            tvnan.setCompoundDrawables(nans, null, null, null); //设置左图标
            tvnan.setCompoundDrawables(nans, null, null, null); //设置左图标
            imgBx.setImageResource(R.mipmap.ic_bxbai);
            tvnv.setCompoundDrawables(nvs, null, null, null); //设置左图
            tvnan.setTextColor(Color.parseColor("#EE677F"));
            tvnv.setTextColor(Color.parseColor("#EE677F"));
            tvbx.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }


}
