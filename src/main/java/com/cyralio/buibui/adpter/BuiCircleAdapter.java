/*
 * Binds feed posts into list rows of two layouts: item type 1 uses the image layout and any other
 * type the video layout, picked by the item type each post reports to BaseMultiItemQuickAdapter.
 * For every bind, convert fills the shared header (avatar, name, text, time, area, comment and
 * like counts, like state) and wires taps to the single IItemChildClickListener given through
 * setItemChildListener. It then branches on the row type: image rows show one sized picture or a
 * three-column grid by image count, and video rows start an XVideoView and load its cover. Each
 * Glide bitmap request is kept in a view tag so the next bind of a recycled row clears it first.
 * Fields such as header, images, zanNum, imgAddres and frameLayout are overwritten on every bind,
 * so they only refer to the most recently bound row.
 */
package com.cyralio.buibui.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyralio.buibui.R;
import com.cyralio.buibui.adpter.imageadpter.ImgRecyclerAdapter;
import com.cyralio.buibui.bean.BuiCircleData;
import com.cyralio.buibui.utils.DateSm;
import com.cyralio.buibui.utils.ImagUrlUtils;
import com.cyralio.buibui.utils.ScreenUtil;
import com.cyralio.buibui.utils.TextLogUtil;
import com.cyralio.buibui.weight.ItemOffsetDecoration;
import com.cyralio.buibui.weight.XVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BuiCircleAdapter extends BaseMultiItemQuickAdapter<BuiCircleData.Res.HomeList, BaseViewHolder> {

    /**
     * Null until setItemChildListener is called. Every click lambda checks it, so taps made before
     * registration do nothing.
     */
    private IItemChildClickListener mListener;

    List<String> list = Arrays.asList();
    List<String> listImage = new ArrayList<>(list);
    boolean isExpandDescripe = false;

    TextLogUtil textLogUtil;

    ImageView header;

    RecyclerView images;

    TextView zanNum;

    private ItemOffsetDecoration itemOffsetDecoration;//自定义间距的item

    ImageView imgAddres;

    FrameLayout frameLayout;

    /**
     * @param data    数据的集合
     * @param context 上下文信息
     */
    public BuiCircleAdapter(List<BuiCircleData.Res.HomeList> data, Context context) {
        // The base adapter keeps this list as the rows' data, one post per row.
        super(data);
        // mContext is the base class's context field. Every Glide call, the dp conversion and the
        // grid manager use it.
        mContext = context;
        //加载item布局
        addItemType(1, R.layout.item_bui_img);
        //加载item布局
        addItemType(2, R.layout.item_bui_vide);
        textLogUtil = new TextLogUtil();
    }

    /**
     * Called for each row bind, including when a scrolled-off row is reused for another post. That
     * is why every visibility, text, color and listener is set on every call rather than only when
     * it changes.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, BuiCircleData.Res.HomeList homeList) {
        //头像
        header = baseViewHolder.getView(R.id.iv_user_head);
        //名字
        TextView nickName = baseViewHolder.getView(R.id.tv_name);

        //评论数量
        TextView commentNumTvs = baseViewHolder.getView(R.id.comment_num_tvs);

        //分享地址
        imgAddres = baseViewHolder.getView(R.id.iv_share);

        //加载头像
        RequestOptions options = new RequestOptions().circleCrop();
        // Circle-cropped avatar with the default head image as placeholder and on error.
        // dontAnimate avoids a fade when a reused row swaps avatars.
        Glide.with(mContext)
                .load(ImagUrlUtils.getImag(homeList.getUser_litpic()))
                .apply(options)
                .placeholder(R.mipmap.defal_toux)
                .error(R.mipmap.defal_toux)
                .dontAnimate()
                .into(header);

        //文案
        TextView conetn = baseViewHolder.getView(R.id.tv_title);
        // Empty content hides the text view so no blank gap is left. getContent must not be null,
        // since equals is called on it.
        if (homeList.getContent().equals("")) {
            conetn.setVisibility(View.GONE);
        } else {
            conetn.setVisibility(View.VISIBLE);
            conetn.setText(homeList.getContent());
        }

        // An empty area hides the location icon, while tv_addr is still set to the empty string
        // below.
        if (homeList.getArea().equals("")) {
            imgAddres.setVisibility(View.GONE);
        } else {
            imgAddres.setVisibility(View.VISIBLE);
        }
        //设置item中子view 的值
        baseViewHolder.setText(R.id.tv_name, homeList.getName())
                .setText(R.id.tv_time, DateSm.getDateAndMin(Long.parseLong(homeList.getCreate_time()), "1")
                        + " " + DateSm.getDateAndMin(Long.parseLong(homeList.getCreate_time()), "2"))   //带分钟
                .setText(R.id.tv_addr, homeList.getArea())
                .setText(R.id.tv_comment_num, ImagUrlUtils.formatPeopleNum(Long.parseLong(homeList.getComm_num())))   //评论
                .setText(R.id.tv_praise, ImagUrlUtils.formatPeopleNum(Long.parseLong(homeList.getLike_num())));  //点赞

        // In the chain above, create_time, comm_num and like_num go through Long.parseLong, so
        // each must be a decimal integer string or the bind throws NumberFormatException. The time
        // text is the two DateSm formats ("1" and "2") joined by a space.
        ImageView zanIv = baseViewHolder.getView(R.id.iv_praise);
        ImageView tv_attention = baseViewHolder.getView(R.id.tv_attention);
        // zanNum is the same tv_praise view that got the like count above. Only its color is
        // changed below.
        zanNum = baseViewHolder.getView(R.id.tv_praise);


        //关注
        baseViewHolder.addOnClickListener(R.id.tv_attention);
        //评论条
        LinearLayout commentParent = baseViewHolder.getView(R.id.comment_parent);
        //添加点击事件
        baseViewHolder.addOnClickListener(R.id.comment_parent);
        //文字
        baseViewHolder.addOnClickListener(R.id.tv_title);

        //图像
        ImageView avatar = baseViewHolder.getView(R.id.iv_user_head);

        //信息
        nickName.setOnClickListener(v -> {
            // Name taps report the whole post so the listener can open that user's info.
            if (mListener != null) {
                mListener.onInfoClick(homeList);
            }
        });
        //信息
        avatar.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onInfoClick(homeList);
            }
        });

        //分享
        tv_attention.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read at tap time, not bind time. If the row is no longer bound
                // to an adapter item, RecyclerView returns NO_POSITION (-1).
                mListener.onShareClick(homeList, baseViewHolder.getAdapterPosition());
            }
        });

        //根据状态显示不同的图标和数字颜色
        if (homeList.getIs_likes().equals("1")) {
            // Only the exact string "1" shows the red icon and red count. Any other value, such as
            // "0", falls to the grey branch.
            zanIv.setImageResource(R.mipmap.ic_dianzanred);
            zanNum.setTextColor(Color.parseColor("#E94639"));
        } else {
            zanIv.setImageResource(R.mipmap.ic_dianzan);
            zanNum.setTextColor(Color.parseColor("#515151"));
        }

        //zan
        zanIv.setOnClickListener(v -> {
            if (mListener != null) {
                // The like tap only reports the post. The icon and color change on a later bind,
                // after the data behind the row changes.
                mListener.onZanClick(homeList);
            }
        });

        // header and avatar both come from iv_user_head, so they are the same view.
        // setOnClickListener keeps only the last listener, so tapping the avatar calls
        // onAvatarClick, not onInfoClick.
        header.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAvatarClick(homeList);
            }
        });

        //评论
        ImageView iv_common = baseViewHolder.getView(R.id.iv_common);
        TextView tvCommon = baseViewHolder.getView(R.id.tv_comment_num);

        // The comment icon and the comment count text both lead to onCommonClick.
        iv_common.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCommonClick(homeList);
            }
        });
        tvCommon.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCommonClick(homeList);
            }
        });

        // A tap anywhere else on the row opens the post through onVideoImageClick, for image and
        // video rows alike.
        View rootView = baseViewHolder.getView(R.id.root_view);

        //点击进入视频播放
        rootView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onVideoImageClick(homeList);
            }
        });

        // Type 1 is the image layout. Every other type, including 2, takes the video branch.
        if (baseViewHolder.getItemViewType() == 1) {
            //显示图片的item
            images = baseViewHolder.getView(R.id.ngv_img);
            frameLayout = baseViewHolder.getView(R.id.video_parent);

            //判断三种情况：
            //1.有图片的就显示单张图片（横竖）

            if (homeList.getListImage().size() == 1) {
                // Exactly one image: hide the grid and show the single-image frame. An empty list
                // hides both (last branch).
                images.setVisibility(View.GONE);
                // The single-image frame and the grid share the slot. Exactly one of them is
                // visible for a one-image or many-image post.
                frameLayout.setVisibility(View.VISIBLE);
                //布局
                final ImageView imageViewH = baseViewHolder.getView(R.id.iv_h);
                final ImageView imageViewV = baseViewHolder.getView(R.id.iv_v);
                final ImageView pauseIv = baseViewHolder.getView(R.id.pause_iv);

                // Reset on every bind: only the horizontal view is used for the single image,
                // whatever shape it has, and the pause icon stays hidden because this is not a
                // video.
                imageViewV.setVisibility(View.GONE);
                imageViewH.setVisibility(View.VISIBLE);
                pauseIv.setVisibility(View.GONE);

                //加载图片
                // The load started for the post this row showed before is cleared first, so it
                // cannot land on the reused row.
                Glide.with(mContext).clear((SimpleTarget<?>) imageViewH.getTag(R.id.iv_h));
                // into() returns the SimpleTarget, which is stored under the R.id.iv_h tag. The
                // clear call above reads it back on the next bind of this view, so a load still
                // running for an older post is dropped.
                imageViewH.setTag(R.id.iv_h, Glide.with(mContext)
                        .asBitmap()
                        .placeholder(R.mipmap.biu_listmao)
                        .dontAnimate()
                        .load(ImagUrlUtils.getImag(homeList.getListImage().get(0)))
                        .priority(Priority.NORMAL)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();

                                //判断图片类型
                                ViewGroup.LayoutParams layoutParams = imageViewH.getLayoutParams();
                                // Landscape bitmaps get a 225×150 dp box and all others get
                                // 150×225 dp, with squares going to the portrait branch. For
                                // example, an 800×600 image is 225 dp wide and 150 dp high, while
                                // a 500×500 image is 150 dp wide and 225 dp high.
                                if (width > height) {
                                    layoutParams.width = ScreenUtil.dp2px(mContext, 225);
                                    layoutParams.height = ScreenUtil.dp2px(mContext, 150);
                                } else {
                                    layoutParams.height = ScreenUtil.dp2px(mContext, 225);
                                    layoutParams.width = ScreenUtil.dp2px(mContext, 150);
                                }
                                ///设置布局参数
                                imageViewH.setLayoutParams(layoutParams);
                                // CENTER_CROP fills the new box, cutting edges when the bitmap's
                                // ratio differs from 3:2 or 2:3.
                                imageViewH.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageViewH.setImageBitmap(resource);
                            }
                        }));
                // Tapping the single image opens the post the same way a tap on the row does.
                imageViewH.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onVideoImageClick(homeList);
                    }
                });


            } else if (homeList.getListImage().size() > 1) {
                //2.有图片的显示图片列表（多张）
                images.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.GONE);

                ///网格布局
                GridLayoutManager layout = new GridLayoutManager(mContext, 3);
                // Auto-measure lets the grid take the height of its rows inside the feed row
                // instead of a fixed size.
                layout.setAutoMeasureEnabled(true);
                images.setLayoutManager(layout);

                ///item 间距
                if (itemOffsetDecoration == null) {
                    // One decoration object is shared by every grid row and created on the first
                    // multi-image bind, with R.dimen.dap3 as spacing.
                    itemOffsetDecoration = new ItemOffsetDecoration(mContext, R.dimen.dap3);
                } else {
                    // Removing before adding keeps a reused grid that already carries the
                    // decoration from getting it twice, which would double the gaps.
                    images.removeItemDecoration(itemOffsetDecoration);
                }
                // The grid does not scroll on its own, so vertical drags go to the outer feed
                // list.
                images.setNestedScrollingEnabled(false);
                images.addItemDecoration(itemOffsetDecoration);
                Log.i("=========", homeList.getListImage().size() + "");
                // A new inner adapter is made on every bind, holding this post's image list.
                ImgRecyclerAdapter adapter = new ImgRecyclerAdapter(homeList.getListImage(), mContext);
                images.setAdapter(adapter);

                // The tapped image's position is ignored. Any grid tap goes to onCommonClick with
                // the post.
                adapter.setListener(new ImgRecyclerAdapter.IOnClickListener() {
                    @Override
                    public void onClick(int position) {
                        if (mListener != null) {
                            mListener.onCommonClick(homeList);
                        }
                    }
                });
            } else {
                // An empty image list leaves only the header and text visible.
                images.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
            }
        } else {
            //显示图片的item和点击播放按钮
            //3.有视频地址的显示视频(只显示一条)

            //从BaseViewHolder中获取view
            XVideoView videoView = baseViewHolder.getView(R.id.video_view);
            // The view keeps the post it is bound to as its plain tag. That tag is separate from
            // the keyed R.id.video_view tag that holds the cover request.
            videoView.setTag(homeList);

            videoView.setVisibility(View.VISIBLE);
            // startPlay is called on every bind with the URL built by getImag from the post's
            // litpic field.
            videoView.startPlay(ImagUrlUtils.getImag(homeList.getLitpic()));

            videoView.setOnClickListener(v -> {
                // Playback is stopped before the listener is told, and only when a listener is
                // set. Without a listener, a tap leaves the video as it was.
                if (mListener != null) {
                    videoView.stopPlay();
                    mListener.onVideoImageClick(homeList);
                }
            });


            //封面图
            ImageView coverImg = videoView.getCoverImg();
            //加载库加载图片
            if (coverImg != null) {
                // As for the single image: the cover load of the row's earlier post is cleared.
                Glide.with(mContext).clear((SimpleTarget<?>) coverImg.getTag(R.id.video_view));
                // The cover request is stored under the R.id.video_view key so the clear call on
                // the next bind can find it.
                coverImg.setTag(R.id.video_view, Glide.with(mContext).asBitmap()
                        .load(ImagUrlUtils.getImag(homeList.getVideo_cover()))
                        .priority(Priority.NORMAL)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                //布局参数
                                int width = resource.getWidth();
                                int height = resource.getHeight();

                                ViewGroup.LayoutParams layoutParams = coverImg.getLayoutParams();

                                // Unlike the single image, the cover always fills its parent and
                                // is center-cropped, whatever the bitmap's shape.
                                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

                                coverImg.setLayoutParams(layoutParams);
                                coverImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

                                coverImg.setImageBitmap(resource);
                            }
                        }));
            }
        }
    }

    /**
     * 添加监听的点击事件
     *
     * @param listener
     */
    public void setItemChildListener(IItemChildClickListener listener) {
        // Replaces any earlier listener. Passing null turns every row callback into a no-op.
        mListener = listener;
    }

    /**
     * Callbacks fired from the row's own click listeners. The calls are skipped while no listener
     * is set.
     */
    public interface IItemChildClickListener {

        /**
         * 评论的点击事件
         *
         * @param homeList
         */
        void onCommonClick(BuiCircleData.Res.HomeList homeList);

        /**
         * 直播中图标点击事件
         *
         * @param homeList
         */
        void onLiveClick(BuiCircleData.Res.HomeList homeList);

        /**
         * 关注按钮点击事件
         *
         * @param homeList
         */
        void onFollowClick(BuiCircleData.Res.HomeList homeList);

        /**
         * 信息
         *
         * @param homeList
         */
        void onInfoClick(BuiCircleData.Res.HomeList homeList);

        /**
         * 头像
         *
         * @param homeList
         */
        void onAvatarClick(BuiCircleData.Res.HomeList homeList);

        /**
         * 分享图标 的点击事件
         *
         * @param homeList
         * @param position
         */
        void onShareClick(BuiCircleData.Res.HomeList homeList, int position);

        /**
         * 点赞
         *
         * @param homeList
         */
        void onZanClick(BuiCircleData.Res.HomeList homeList);

        /**
         * 播放图标
         *
         * @param homeList
         */
        void onVideoImageClick(BuiCircleData.Res.HomeList homeList);
    }

    /**
     * 评论回复
     *
     * @param commonBean
     * @return
     */
    private View getCommonItem(BuiCircleData.Res.HomeList.ComLists commonBean) {
        // Builds one horizontal line showing the commenter's name and the comment text side by
        // side.
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView nickname = new TextView(mContext);
        TextView content = new TextView(mContext);
        // The name is followed by " : " so it reads as "name : text".
        nickname.setText(commonBean.getName() + " : ");
        content.setText(commonBean.getContent());
        Log.i("========我是名字", commonBean.getName());

        linearLayout.addView(nickname);
        linearLayout.addView(content);

        // Both parts use 12 sp text.
        nickname.setTextSize(12);
        content.setTextSize(12);
        // The comment text stays on a single line, and anything longer is cut with an ellipsis at
        // the end.
        content.setMaxLines(1);
        content.setEllipsize(TextUtils.TruncateAt.END);

        // Names are drawn darker (#333333) than the comment text (#666666).
        nickname.setTextColor(Color.parseColor("#333333"));
        content.setTextColor(Color.parseColor("#666666"));

        return linearLayout;
    }
}
