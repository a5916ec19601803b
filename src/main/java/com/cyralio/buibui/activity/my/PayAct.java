/*
 * Shows the membership purchase screen: onCreate sends two independent POST requests, one for the
 * user's profile and one for the price list. The profile response fills the header (avatar, name,
 * VIP badge, VIP end date). The price response builds three plan tiles in a three-column grid. The
 * adapter reports the chosen tile back through onItemChecked into postione. A tap on wx_pay then
 * requests an order for that tile and hands it to WXPayUtil. The payment outcome comes back later
 * as a WachPayEvent, which is received only while the activity is registered with EventBus (from
 * onCreate until onDestroy).
 */
package com.cyralio.buibui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellanix.basemodule.BaseActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyralio.buibui.R;
import com.cyralio.buibui.activity.setting.WtAct;
import com.cyralio.buibui.adpter.ChannelAdapter;
import com.cyralio.buibui.bean.ChannelModel;
import com.cyralio.buibui.bean.MyInfoData;
import com.cyralio.buibui.bean.PayData;
import com.cyralio.buibui.bean.TopListData;
import com.cyralio.buibui.bean.WachPayEvent;
import com.cyralio.buibui.config.UrlConstant;
import com.cyralio.buibui.http.RequestListener;
import com.cyralio.buibui.http.RequestManager;
import com.cyralio.buibui.pay.WXPayUtil;
import com.cyralio.buibui.utils.DateSm;
import com.cyralio.buibui.utils.GsonUtil;
import com.cyralio.buibui.utils.ImagUrlUtils;
import com.cyralio.buibui.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The adapter calls back through ChannelAdapter.OnCheckedChangedListener, so tile selection
 * reaches onItemChecked without a separate listener object.
 */
public class PayAct extends BaseActivity implements ChannelAdapter.OnCheckedChangedListener{


    @BindView(R.id.img_mp)
    LinearLayout imgMp;
    @BindView(R.id.recommend_gv)
    RecyclerView recommendGv;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.wx_pay)
    LinearLayout wxPay;
    @BindView(R.id.xTablayout)
    XTabLayout xTablayout;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_info)
    ImageView tvInfo;
    @BindView(R.id.tv_bq1)
    TextView tvBq1;
    @BindView(R.id.tv_bq2)
    TextView tvBq2;
    @BindView(R.id.tv_inline)
    TextView tvInline;
    @BindView(R.id.im_push)
    ImageView imPush;
    @BindView(R.id.im_shaixuan)
    ImageView imShaixuan;
    ChannelAdapter channelAdapter;
    int showType;
    /**
     * Cleared and refilled by initChannel with exactly three plans, in the order 1 month, 3
     * months, 12 months.
     */
    ArrayList<ChannelModel> channelModels = new ArrayList<>();
    MyInfoData myInfoData;
    PayData payData;

    /**
     * Zero-based index of the selected plan tile. initChannel resets it to 0, onItemChecked
     * updates it, and the wx_pay listener reads it.
     */
    int postione=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_act);
        ButterKnife.bind(this);
        // Must come before any WachPayEvent is posted, or onMessageEvent never sees the payment
        // result. It is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Both requests go out together and nothing orders their responses; each callback fills
        // only its own part of the screen.
        dianZan();
        goPays();




    }
    private void dianZan() {
        HashMap<String, String> params = new HashMap<>();

        RequestManager.getInstance().publicPostMap(this, params, UrlConstant.BUIUMYINFO, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                myInfoData = (MyInfoData) GsonUtil.getDefaultGson().fromJson(requestEntity, MyInfoData.class);
                initview();

            }

            // Failures are ignored, so the header keeps whatever the layout shows.
            @Override
            public void onError(String message) {

            }
        });


    }
    private void initview() {

        // An empty avatar path skips Glide and leaves the layout's image. Because equals is called
        // on the value, a null path would throw a NullPointerException.
        if (!myInfoData.res.getHomeLists().getLitpic().equals("")) {
            RequestOptions options = new RequestOptions()
                    .circleCrop();
            Glide.with(this).load(ImagUrlUtils.getImag(myInfoData.res.getHomeLists().getLitpic())).apply(options).placeholder(R.mipmap.defal_toux).dontAnimate().into(imgHead);
        }

        tvName.setText(myInfoData.res.getHomeLists().getName());

        // Only the exact string "0" hides the VIP badge; any other value, including an empty
        // string, shows it.
        if (myInfoData.res.getHomeLists().getIs_vip().equals("0")) {
            tvInfo.setVisibility(View.GONE);

        } else {
            tvInfo.setVisibility(View.VISIBLE);

        }
        // A value of "0" leaves tvBq2 with its layout text. Any other value is parsed as a long,
        // so a non-numeric value throws NumberFormatException.
        if (!myInfoData.res.getHomeLists().getVip_end_time().equals("0")) {
            tvBq2.setText("会员截止日:" + DateSm.getDateAndMon(Long.parseLong(myInfoData.res.getHomeLists().getVip_end_time()), "1"));

        }


    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @OnClick({R.id.im_push, R.id.im_shaixuan, R.id.wx_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_push:
                startActivity(new Intent(getBaseContext(), WtAct.class));
                break;
            case R.id.im_shaixuan:


                finish();
                break;
            // This case does nothing. Once initChannel installs its own click listener on wx_pay,
            // taps no longer reach this method.
            case R.id.wx_pay:

                break;
        }
    }


    public void initChannel(TopListData topListData) {



        channelModels.clear();

        // The third string is the total divided by the month count, and the fourth is the total
        // itself. For example, threemonth "2990" gives "¥9.97/个月" and "¥29.90".
        ChannelModel channelModel = new ChannelModel(1001, "1", "个月", "¥"+getMoney(topListData.res.getPuList().onemonth,1)+"/个月","¥"+getMoney(topListData.res.getPuList().onemonth,1), "9.9", "1", 1);
        ChannelModel channelModel2 = new ChannelModel(1002, "3", "个月", "¥"+getMoney(topListData.res.getPuList().threemonth,3)+"/个月","¥"+getMoney(topListData.res.getPuList().threemonth,1), "9.9", "1", 1);
        ChannelModel channelModel3 = new ChannelModel(1001, "12", "个月", "¥"+getMoney(topListData.res.getPuList().oneyear,12)+"/个月","¥"+getMoney(topListData.res.getPuList().oneyear,1),"9.9", "1", 1);

        channelModels.add(channelModel);
        channelModels.add(channelModel2);
        channelModels.add(channelModel3);

        channelAdapter = new ChannelAdapter();
        channelAdapter.replaceAll(channelModels);
        recommendGv.setHasFixedSize(true);
        // Three columns hold the three plans in one row.
        recommendGv.setLayoutManager(new GridLayoutManager(this, 3));
        recommendGv.setAdapter(channelAdapter);
        channelAdapter.changetShowDelImage(true, channelModels.size());
        channelAdapter.setOnCheckChangedListener(this);
        // Resets to the first tile, so a rebuilt grid never keeps an index from an earlier list.
        postione=0;

        // Replaces the click listener that ButterKnife attached, because a View holds only one
        // OnClickListener.
        wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends pay type "1" and the 1-based tile index as a string. For example, the
                // 12-month tile at position 2 sends "3".
                goPay("1",""+(postione+1));

            }
        });


    }

    @Override
    public void onItemChecked(int position) {

        postione=position;
    }
    private void goPay(String type, String money) {
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.PAY_TYPE, type);
        params.put(UrlConstant.MONETY_TYPE, money);
        RequestManager.getInstance().publicPostMap(this, params, UrlConstant.BIUNGETPAY, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {

                payData = GsonUtil.getDefaultGson().fromJson(requestEntity, PayData.class);
                // A new IWXAPI with a null app id is created for every order. WXPayUtil receives
                // it together with the parsed PayData.
                IWXAPI msgApi = WXAPIFactory.createWXAPI(getBaseContext(), null);
                WXPayUtil pay=new WXPayUtil();
                pay.payWX(getBaseContext(),payData,msgApi);

            }

            @Override
            public void onError(String message) {

            }
        });


    }
    /**
     * ThreadMode.MAIN delivers the event on the UI thread, which the toast needs. Only the message
     * "shuaxin" is acted on; any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WachPayEvent event) {//处理eventbus
        if (event.message.equals("shuaxin")) {
            ToastUtil.show(this,"购买会员成功");


        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from holding on to and calling into
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void getAdapterList(TopListData topListData) {



        channelModels = new ArrayList<>();


    }
    /**
     * Fetches the price list for platform_type "1". A successful response goes straight to
     * initChannel, and an error leaves the grid empty.
     */
    private  void goPays() {

        HashMap<String, String> params = new HashMap<>();
        params.put("platform_type", "1");
        RequestManager.getInstance().publicPostMap(this, params, UrlConstant.BIUNGETPAYSS, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {


                TopListData topListData= (TopListData) GsonUtil.getDefaultGson().fromJson(requestEntity,TopListData.class) ;

                initChannel(topListData);


            }

            @Override
            public void onError(String message) {

            }
        });
    }



    /**
     * money is a price in cents. It is divided by 100 and then by count, and formatted with two
     * decimals. For example, "11880" with count 12 gives 118.80 / 12 = "9.90". A non-numeric
     * string throws NumberFormatException.
     */
    private String getMoney(String money,float count){
        float   price = (Float.parseFloat(money) /100)/count;
        DecimalFormat df = new DecimalFormat("0.00");
     String s  =df.format(price);

        return s;
    }
}
