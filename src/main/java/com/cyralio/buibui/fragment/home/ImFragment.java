/*
 * Drives the chat tab: a profile header with a ban countdown, a system-message badge, the Tencent
 * IM conversation list with a long-press menu, and a VIP purchase dialog that starts a WeChat
 * payment. onCreateView inflates the layout, binds views, wires the click and list listeners,
 * requests the system-message flag and builds the fixed VIP plan list. onResume cancels any
 * running countdown and refetches the profile. That response fills the header and may start a
 * one-second Timer whose ticks go through a Handler to update the countdown text. onDestroyView
 * removes the unread watcher and cancels the timer.
 */
package com.cyralio.buibui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chaychan.library.BottomBarLayout;
import com.wellanix.basemodule.view.DialogView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;
import com.cyralio.buibui.R;
import com.cyralio.buibui.activity.SysMessageAct;
import com.cyralio.buibui.activity.more.SettingAct;
import com.cyralio.buibui.activity.my.ChatActivity;
import com.cyralio.buibui.activity.my.MyCenterAct;
import com.cyralio.buibui.activity.my.PayAct;
import com.cyralio.buibui.adpter.ChannelAdapter;
import com.cyralio.buibui.applicatione.BuiBuiApplicatione;
import com.cyralio.buibui.bean.ChannelModel;
import com.cyralio.buibui.bean.MessageEvent;
import com.cyralio.buibui.bean.MyInfoData;
import com.cyralio.buibui.bean.PayData;
import com.cyralio.buibui.bean.SysDatas;
import com.cyralio.buibui.config.Constants;
import com.cyralio.buibui.config.UrlConstant;
import com.cyralio.buibui.fragment.BaseImFragment;
import com.cyralio.buibui.http.RequestListener;
import com.cyralio.buibui.http.RequestManager;
import com.cyralio.buibui.pay.WXPayUtil;
import com.cyralio.buibui.utils.AppSessionEngine;
import com.cyralio.buibui.utils.GsonUtil;
import com.cyralio.buibui.utils.ImagUrlUtils;
import com.cyralio.buibui.utils.Menu;
import com.cyralio.buibui.utils.ScreenUtil;
import com.cyralio.buibui.utils.TimeStartAndEnd;
import com.cyralio.buibui.utils.ToastUtil;
import com.cyralio.buibui.utils.UtilsSex;
import com.cyralio.buibui.weight.UserCenterPopupMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements three callbacks: updateUnread forwards the IM unread count over EventBus,
 * onItemChecked records the plan chosen in the VIP dialog, and onView binds the dialog layout when
 * showLoading opens it.
 */
public class ImFragment extends BaseImFragment implements ConversationManagerKit.MessageUnreadWatcher, ChannelAdapter.OnCheckedChangedListener, DialogView.DialogViewListener {
    private View mBaseView;

    private ConversationLayout mConversationLayout;
    private PopupWindow mConversationPopWindow;
    private ListView mConversationPopList;
    private PopDialogAdapter mConversationPopAdapter;
    /**
     * Created in onCreateView after initView. The long-press listener reads it only on a later
     * user action, so it is set by then.
     */
    UserCenterPopupMenu popup;
    private Menu mMenu;
    /**
     * Holds the last is_true flag from the system-message response and stays "" until one arrives.
     */
    String sms = "";
    ImageView img_head;
    ImageView imgHead, biulogo, imSet;
    TextView tvName, tvInfo, tvBq1, tvBq2, imgStat, tvJinyan, tvJis, xTablayout;
    LinearLayout img_mp, llMy, syssm, llVip,tvKefu;
    TitleBarLayout titleBarLayout;
    BottomBarLayout bottomNavigationBar2;
    RecyclerView recommendGv;
    ChannelAdapter channelAdapter;

    CheckBox checkbox;
    LinearLayout wxPay;
    /**
     * Null until getMyInfo's request succeeds, and replaced by each later response; the click
     * handlers and the dialog binding read it.
     */
    MyInfoData myInfoData;
    PayData payData;
    /**
     * Created only when the profile reports a nonzero stop_time. It is cancelled on resume, when
     * the countdown reaches zero, and in onDestroyView.
     */
    private Timer mTimer;
    TimeStartAndEnd timeStartAndEnd;

    /**
     * Filled by initPopMenuAction with a pin action and a delete action. showItemPopMenu renames
     * the pin action in place, so the names persist between popups.
     */
    private List<PopMenuAction> mConversationPopActions = new ArrayList<>();
    ArrayList<ChannelModel> channelModels = new ArrayList<>();
    /**
     * Zero-based index of the chosen VIP plan; goPay sends it plus one.
     */
    int postione = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before initView and getSMs, because their listeners and callbacks use
        // views such as llMy and bottomNavigationBar2 that initViews looks up. initView also calls
        // getSMs, so creation sends the system-message request twice.
        mBaseView = inflater.inflate(R.layout.im_act, container, false);
        initViews();
        initView();
        getSMs();
        initChannel();

        popup = new UserCenterPopupMenu(getContext());
        return mBaseView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This cancels the timer from an earlier visit before getMyInfo may start a new one.
        // Without it, every resume would add another Timer posting ticks to the countdown.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Refetches the profile on every resume, so the header and countdown are rebuilt from the
        // latest response.
        getMyInfo();

    }

    private void initViews() {

        imgHead = mBaseView.findViewById(R.id.img_head);
        tvName = mBaseView.findViewById(R.id.tv_name);
        tvInfo = mBaseView.findViewById(R.id.tv_info);
        tvBq1 = mBaseView.findViewById(R.id.tv_bq1);
        tvBq2 = mBaseView.findViewById(R.id.tv_bq2);
        img_mp = mBaseView.findViewById(R.id.img_mp);
        llMy = mBaseView.findViewById(R.id.ll_my);
        imSet = mBaseView.findViewById(R.id.im_set);
        llVip = mBaseView.findViewById(R.id.ll_vip);

        syssm = mBaseView.findViewById(R.id.syssm);
        imgStat = mBaseView.findViewById(R.id.tv_inline);
        biulogo = mBaseView.findViewById(R.id.biulogo);
        tvJinyan = mBaseView.findViewById(R.id.tv_jinyan);
        xTablayout = mBaseView.findViewById(R.id.xTablayout);

        // circleCrop makes Glide draw the bundled logo as a circle.
        RequestOptions options = new RequestOptions().circleCrop();
        Glide.with(getContext()).load(R.mipmap.builogo).apply(options).into(biulogo);
        bottomNavigationBar2 = mBaseView.findViewById(R.id.bottom_navigation_bar2);

    }

    public static ImFragment newInstance() {
        return new ImFragment();
    }

    private void getMyInfo() {

        HashMap<String, String> params = new HashMap<>();
        // No parameters are sent. onError does nothing, so on failure myInfoData and the header
        // keep their previous values.
        RequestManager.getInstance().publicPostMap(getContext(), params, UrlConstant.BUIUMYINFO, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {


                myInfoData = GsonUtil.getDefaultGson().fromJson(requestEntity, MyInfoData.class);

                // A stop_time of "0" means no ban, and the countdown views are then left as they
                // are. Any other value is handed to TimeStartAndEnd as the end time.
                if (!myInfoData.res.getHomeLists().getStop_time().equals("0")) {
                    timeStartAndEnd = new TimeStartAndEnd();
                    timeStartAndEnd.setEndTime(myInfoData.res.getHomeLists().getStop_time());
                    // The Timer must exist before setTimeStartAndEnd, because its startRun
                    // schedules the tick task on mTimer.
                    mTimer = new Timer();
                    setTimeStartAndEnd(tvJinyan);

                    tvJinyan.setVisibility(View.VISIBLE);
                    xTablayout.setVisibility(View.GONE);
                }
                // The header is filled whether or not a countdown was started.
                showMyInfo();


            }

            @Override
            public void onError(String message) {


            }
        });
    }

    private void getSMs() {//系统消息

        HashMap<String, String> params = new HashMap<>();
        RequestManager.getInstance().publicPostMap(getContext(), params, UrlConstant.SYSTEMSM, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                // is_true "0" hides the badge on bottom tab 0. Any other value, "1" for example,
                // shows it.
                SysDatas sysDatas = GsonUtil.getDefaultGson().fromJson(requestEntity, SysDatas.class);
                sms = sysDatas.res.getIs_true();
                if (sysDatas.res.getIs_true().equals("0")) {
                    bottomNavigationBar2.hideNotify(0);
                } else {
                    bottomNavigationBar2.showNotify(0);
                }
            }

            @Override
            public void onError(String message) {


            }
        });

    }

    private void showMyInfo() {


        // tvInfo joins the gender text, age and constellation with slashes. For an age of 25 it
        // reads "<gender>/25/<constellation>".
        tvName.setText(myInfoData.res.getHomeLists().getName());
        tvInfo.setText(UtilsSex.getSex(myInfoData.res.getHomeLists().getGender()) + "/" + myInfoData.res.getHomeLists().getAge() + "/" + myInfoData.res.getHomeLists().getConstellation());
        tvBq1.setText(myInfoData.res.getHomeLists().getOccupation());
        // An empty signature shows fixed placeholder text. Otherwise the signature follows the
        // same prefix.
        if (myInfoData.res.getHomeLists().getSignature().equals("")) {
            tvBq2.setText("个性签名:不是所有的签名都像我一样空白...");
        } else {
            tvBq2.setText("个性签名:" + myInfoData.res.getHomeLists().getSignature());
        }
        RequestOptions options = new RequestOptions().circleCrop();
        // pic_type "1" hides the status label. "2" shows the pending text in yellow, and any other
        // value shows the failure text in red.
        if (myInfoData.res.getHomeLists().getPic_type().equals("1")) {
            imgStat.setVisibility(View.GONE);
        } else if (myInfoData.res.getHomeLists().getPic_type().equals("2")) {
            imgStat.setVisibility(View.VISIBLE);
            imgStat.setText("审核中");
            imgStat.setTextColor(Color.parseColor("#F9BD2D"));
        } else {
            imgStat.setVisibility(View.VISIBLE);
            imgStat.setText("审核失败");
            imgStat.setTextColor(Color.parseColor("#E9274F"));
        }
        if (myInfoData.res.getHomeLists().getGender().equals("1")) {
        } else {
        }
        // The avatar is loaded only when litpic is non-empty. Any exception from the load, such as
        // one thrown when the activity is gone, is ignored and the current image stays.
        if (!myInfoData.res.getHomeLists().getLitpic().equals("")) {
            try {
                Glide.with(getActivity()).load(ImagUrlUtils.getImag(myInfoData.res.getHomeLists().getLitpic())).apply(options).placeholder(R.mipmap.defal_toux).dontAnimate().into(imgHead);//加载图片

            } catch (Exception e) {

            }

        }

        // Stores the profile id through AppSessionEngine each time a profile response is shown.
        AppSessionEngine.setUid(myInfoData.res.getHomeLists().getId());
        if (myInfoData.res.getHomeLists().getIs_vip().equals("0")) {
            llVip.setVisibility(View.VISIBLE);
        } else {
            llVip.setVisibility(View.VISIBLE);
        }


    }

    public void initView() {

        // Opens the profile screen for the loaded user id, or shows a toast if no profile has
        // arrived yet.
        llMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // myInfoData stays null until getMyInfo's request succeeds. Until then a toast is
                // shown instead of opening the profile.
                if (myInfoData != null) {

                    Intent intents = new Intent(getContext(), MyCenterAct.class);

                    intents.putExtra("uid", myInfoData.res.getHomeLists().getId());//装入数据
                    startActivity(intents);
                } else {
                    ToastUtil.show(getContext(), "个人信息加载失败，请稍后刷新");
                }


            }
        });


        imSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), SettingAct.class));


            }
        });

        // Passes myInfoData to PayAct as a Serializable extra. It is null if the profile request
        // has not succeeded yet.
        llVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getContext(), PayAct.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("myinfo", myInfoData);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        getSMs();
        syssm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hides the badge locally before opening the message screen. A later getSMs
                // response can show it again.
                bottomNavigationBar2.hideNotify(0);
                startActivity(new Intent(getContext(), SysMessageAct.class));

            }
        });
        mConversationLayout = mBaseView.findViewById(R.id.conversation_layout);
        // Builds the title-bar menu that the right-click listener in initTitleAction toggles.
        mMenu = new Menu(getActivity(), mConversationLayout.getTitleBar(), 2);
        mConversationLayout.initDefault();

        // A tap opens the chat for the tapped conversation.
        mConversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo messageInfo) {
                startChatActivity(messageInfo);

            }
        });


        mConversationLayout.getConversationList().setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(View view, int position, ConversationInfo messageInfo) {
                // The conversation with Constants.KEFUID gets no long-press menu, so it cannot be
                // unmatched or deleted from here.
                if (!messageInfo.getId().equals(Constants.KEFUID)) {
                    startPopShow(view, position, messageInfo);
                }


            }
        });
        // Pins the conversation with Constants.KEFUID to the top of the list.
        mConversationLayout.setConversationTop(Constants.KEFUID);
        initTitleAction();
        initPopMenuAction();
        setTitle();
        Log.i("ppppppppppppppp", "加入了监听");
        // Registers this fragment for unread-count updates. onDestroyView removes it, so each
        // created view has one registration.
        ConversationManagerKit.getInstance().addUnreadWatcher(this);
    }

    private void setTitle() {
        // The built-in title bar is hidden. Its right-click menu is therefore not reachable while
        // hidden, and the kfu view instead opens the support chat directly.
        titleBarLayout = mConversationLayout.getTitleBar();
        tvKefu = mBaseView.findViewById(R.id.kfu);
        titleBarLayout.setVisibility(View.GONE);
        tvKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a one-to-one conversation for Constants.KEFUID with a fixed title.
                // startChatActivity then turns it into a C2C ChatInfo.
                ConversationInfo info = new ConversationInfo();
                info.setId(Constants.KEFUID);
                info.setGroup(false);
                info.setTitle("小BIU助手");
                startChatActivity(info);
            }
        });
    }

    private void initTitleAction() {

        mConversationLayout.getTitleBar().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenu.isShowing()) {
                    mMenu.hide();
                } else {
                    mMenu.show();
                }
            }
        });

        // Passes 100 to the list as the item avatar radius.
        mConversationLayout.getConversationList().setItemAvatarRadius(100);

    }

    /**
     * Builds the pin action first and the delete action second. It clears and refills the shared
     * list, so calling it again does not duplicate entries.
     */
    private void initPopMenuAction() {
        List<PopMenuAction> conversationPopActions = new ArrayList<>();
        PopMenuAction action = new PopMenuAction();
        action.setActionName(getResources().getString(R.string.zhiding));
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                // The pin action passes the row's position and conversation to setConversationTop.
                mConversationLayout.setConversationTop(position, (ConversationInfo) data);
            }
        });
        conversationPopActions.add(action);

        action = new PopMenuAction();
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                mConversationLayout.deleteConversation(position, (ConversationInfo) data);
            }
        });
        action.setActionName(getResources().getString(R.string.shanchu));
        conversationPopActions.add(action);
        mConversationPopActions.clear();
        mConversationPopActions.addAll(conversationPopActions);
    }

    /**
     * 打开聊天界面
     *
     * @param messageInfo
     */
    private void startChatActivity(ConversationInfo messageInfo) {
        ChatInfo chatInfo = new ChatInfo();
        // Group conversations open as Group chats and all others as C2C.
        chatInfo.setType(messageInfo.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C);
        chatInfo.setId(messageInfo.getId());
        chatInfo.setChatName(messageInfo.getTitle());
        // The activity is started from the application context rather than an activity, which is
        // why FLAG_ACTIVITY_NEW_TASK is added; Android requires it for that kind of start.
        Intent intent = new Intent(BuiBuiApplicatione.getContext(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    //添加这个标志位
        BuiBuiApplicatione.instance().startActivity(intent);
    }

    /**
     * A long press shows the UserCenterPopupMenu through showRightTopDialog.
     */
    private void startPopShow(View view, int position, ConversationInfo conversationInfo) {
        showRightTopDialog(view, position, conversationInfo);
    }

    /**
     * 展示长按会话item弹框
     */
    private void showItemPopMenu(int index, ConversationInfo messageInfo, float x, float y) {
        // With no actions to show, it returns without creating a popup.
        if (mConversationPopActions == null || mConversationPopActions.size() == 0) {
            return;
        }
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu_layout, null);
        mConversationPopList = popView.findViewById(R.id.pop_menu_list);
        mConversationPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's position selects the action, and the captured conversation
                // index and info are passed to it. The window is then dismissed.
                PopMenuAction action = mConversationPopActions.get(position);
                if (action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(index, messageInfo);
                }
                mConversationPopWindow.dismiss();
            }
        });
        for (int i = 0; i < mConversationPopActions.size(); i++) {
            PopMenuAction action = mConversationPopActions.get(i);
            // Sets the pin label to match the conversation's state. A pinned one gets the unpin
            // text, and an unpinned one gets the pin text back, because earlier popups renamed the
            // shared action in place.
            if (messageInfo.isTop()) {
                if (action.getActionName().equals(getResources().getString(R.string.zhiding))) {
                    action.setActionName(getResources().getString(R.string.quxiaozhiding));
                }
            } else {
                if (action.getActionName().equals(getResources().getString(R.string.quxiaozhiding))) {
                    action.setActionName(getResources().getString(R.string.zhiding));
                }
            }
        }
        mConversationPopAdapter = new PopDialogAdapter();
        mConversationPopList.setAdapter(mConversationPopAdapter);
        mConversationPopAdapter.setDataSource(mConversationPopActions);
        // Shows the popup over mBaseView at the given x and y, truncated to ints.
        mConversationPopWindow = PopWindowUtil.popupWindow(popView, mBaseView, (int) x, (int) y);
        // Closes the popup automatically after 10000 ms (10 seconds) if it is still open.
        mBaseView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mConversationPopWindow.dismiss();
            }
        }, 10000);
    }

    @Override
    public void updateUnread(int count) {


        // Posts the count as a string, so a count of 3 is sent as MessageEvent("3").
        EventBus.getDefault().post(new MessageEvent("" + count));


    }

    /**
     * Builds three fixed plans in display order: index 0 is the 1-month plan, index 1 the 3-month
     * plan and index 2 the 12-month plan. The list is cleared first so repeat calls do not add
     * copies.
     */
    public void initChannel() {
        channelModels.clear();

        ChannelModel channelModel = new ChannelModel(1001, "1", "个月", "¥9.9/个月", "¥9.9元/月", "9.9", "1", 1);
        ChannelModel channelModel2 = new ChannelModel(1002, "3", "个月", "¥30/个月", "¥10元/月", "9.9", "1", 1);

        ChannelModel channelModel3 = new ChannelModel(1001, "12", "个月", "¥7.9/个月", "¥7.9元/月", "9.9", "1", 1);

        channelModels.add(channelModel);
        channelModels.add(channelModel2);
        channelModels.add(channelModel3);

    }

    @Override
    public void onItemChecked(int position) {
        // Records the adapter's checked index for the dialog's pay button.
        postione = position;
    }

    /**
     * showType must be set before loading, because loading receives this fragment as the listener
     * and onView reads showType to decide what to bind. Only type 1 opens the VIP dialog, which
     * closes on an outside touch.
     */
    private void showLoading(int type) {
        showType = type;
        if (type == 1) {
            loading(R.layout.dialog_buyvip, this)
                    .setOutsideClose(true);
        }

    }

    int showType;

    @Override
    public void onView(View view) {

        // Only the VIP dialog (type 1) is bound. Any other type leaves the view untouched.
        if (showType == 1) {
            recommendGv = (RecyclerView) view.findViewById(R.id.recommend_gv);
            checkbox = view.findViewById(R.id.checkbox);
            wxPay = view.findViewById(R.id.wx_pay);
            img_head = view.findViewById(R.id.img_head);
            ImageView clos = view.findViewById(R.id.img_gbs);
            ImageView tv_wenti = view.findViewById(R.id.tv_wenti);
            RequestOptions options = new RequestOptions().circleCrop();
            // Reads myInfoData directly, so this dialog needs the profile to have loaded first.
            Glide.with(this).load(ImagUrlUtils.getImag(myInfoData.res.getHomeLists().getLitpic())).apply(options).into(img_head);

            channelAdapter = new ChannelAdapter();

            channelAdapter.replaceAll(channelModels);

            recommendGv.setHasFixedSize(true);
            // Lays the plans out in a three-column grid, so the three plans fill one row.
            recommendGv.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recommendGv.setAdapter(channelAdapter);
            channelAdapter.changetShowDelImage(true, channelModels.size());

            channelAdapter.setOnCheckChangedListener(this);
            // Each time the dialog is bound, the selection starts at the first plan until the
            // adapter reports another.
            postione = 0;
            wxPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends pay type "1" and the one-based plan number. Choosing the third plan
                    // (index 2) sends "3".
                    goPay("1", "" + (postione + 1));


                }
            });


            clos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close icon and the question icon both just close the dialog.
                    cancelLoading();
                }
            });
            tv_wenti.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelLoading();
                }
            });
        }

    }

    Handler timeHandler;

    private void setTimeStartAndEnd(TextView tvTime) {
        // The Handler is created on the thread that calls this method. The Timer thread only posts
        // messages, so the text updates run on the Handler's thread rather than the Timer thread.
        timeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // Recomputes the remaining days, hours, minutes and seconds on every tick
                        // before building the text.
                        timeStartAndEnd.computeTime();//计算相差的天数、时、分、秒
                        tvTime.setText("距离解禁还有：" + timeStartAndEnd.getDay() + "天" + timeStartAndEnd.getHour() + "小时" + timeStartAndEnd.getMin() + "分" + timeStartAndEnd.getSecond() + "秒");//显示在TextView上

                        // The countdown ends only when days, hours, minutes and seconds are all
                        // zero. The timer is then cancelled, the countdown text is hidden and
                        // xTablayout is shown again, reversing what getMyInfo did.
                        if (timeStartAndEnd.getSecond() == 0 && timeStartAndEnd.getDay() == 0 && timeStartAndEnd.getHour() == 0 && timeStartAndEnd.getMin() == 0) {
                            mTimer.cancel();
                            tvJinyan.setVisibility(View.GONE);
                            xTablayout.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        };
        // startRun is called after timeHandler is assigned, because the scheduled task reads
        // timeHandler on its first run.
        startRun();
    }

    /**
     * 开始执行
     */
    private void startRun() {
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                timeHandler.sendMessage(message);
            }
        };

        // A delay of 0 and a period of 1000 ms make the first tick immediate and then one tick per
        // second until the timer is cancelled.
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void goPay(String pay_type, String vipId) {
        HashMap<String, String> params = new HashMap<>();
        // Sends the pay type and the plan number chosen in the dialog.
        params.put(UrlConstant.PAY_TYPE, pay_type);
        params.put(UrlConstant.MONETY_TYPE, vipId);
        RequestManager.getInstance().publicPostMap(getContext(), params, UrlConstant.BIUNGETPAY, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {

                // Parses the order response and passes it to WXPayUtil with a WeChat API instance
                // created with a null app id. A failed request does nothing.
                payData = GsonUtil.getDefaultGson().fromJson(requestEntity, PayData.class);
                IWXAPI msgApi = WXAPIFactory.createWXAPI(getContext(), null);
                WXPayUtil pay = new WXPayUtil();
                pay.payWX(getContext(), payData, msgApi);
            }

            @Override
            public void onError(String message) {


            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This unregisters from the EventBus when the view is torn down, and drops the unread
        // watcher and the ban countdown that this view's creation and resume started.
        EventBus.getDefault().unregister(this);
        ConversationManagerKit.getInstance().removeUnreadWatcher(this);
        if (mTimer != null) {
            mTimer.cancel();
        }

    }

    /**
     * Places the popup at the right edge of the screen with a 15 dp margin. Before the content has
     * been measured, its width reads 0 and a fixed 355 px is used instead. On a 1080 px wide
     * screen where 15 dp is 45 px, that gives 1080 - 355 - 45 = 680.
     */
    private void showRightTopDialog(View view, int position, ConversationInfo data) {


        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int xoff;
        if (popup.getContentView().getMeasuredWidth() == 0) {
            xoff = windowManager.getDefaultDisplay().getWidth() - 355 - ScreenUtil.dp2px(getContext(), 15);
        } else {
            xoff = windowManager.getDefaultDisplay().getWidth() - popup.getContentView().getMeasuredWidth() - ScreenUtil.dp2px(getContext(), 15);
        }
        // Anchors the popup below the long-pressed row.
        popup.showAsDropDown(view, xoff, 0);
        // The listener is replaced on every show, so the captured position and conversation always
        // belong to the row that was just long-pressed.
        popup.setOnClickListener(new UserCenterPopupMenu.OnClickListener() {
            @Override
            public void onUnmatchClick() {

                // Sends the unmatch request and removes the conversation locally at once, without
                // waiting for the response.
                jcPp(data.getId());
                mConversationLayout.deleteConversation(position, data);
            }

            @Override
            public void onDeleteClick() {
                mConversationLayout.deleteConversation(position, data);

            }
        });

    }

    /**
     * Posts the other user's id as pass_id. Success shows a toast, and errors are ignored.
     */
    private void jcPp(String pass_id) {

        HashMap<String, String> params = new HashMap<>();
        params.put("pass_id", pass_id);
        RequestManager.getInstance().publicPostMap(getContext(), params, UrlConstant.BIUJCPP, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                ToastUtil.show(getContext(), "解除匹配成功");

            }

            @Override
            public void onError(String message) {
            }
        });


    }

}
