/*
 * Binds each feed post (a BuiCircleData.Res.HomeList) into a RecyclerView row that uses one of two
 * layouts: type 1 shows pictures, and type 2 shows a video player with a cover. convert first
 * fills the part both layouts share: round avatar, name, time, area, counts, text and a preview of
 * up to three comments. It wires taps to the IItemChildClickListener given through
 * setItemChildListener, then fills the media part for the row's type. Every tap handler reads
 * mListener at tap time, so the listener may be set after rows are bound, and while it is null
 * taps do nothing. The view fields are reassigned on every bind and point only into the row bound
 * last.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.cyralio.buibui.weight.ItemOffsetDecoration;
import com.cyralio.buibui.weight.XVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BuiCircleAdapters extends BaseMultiItemQuickAdapter<BuiCircleData.Res.HomeList, BaseViewHolder> {
    /**
     * Callbacks raised by taps inside a row; each receives the post of the tapped row, and
     * onShareClick also receives the row's adapter position as read at tap time.
     */
    public interface IItemChildClickListener {

        void onFollowClick(BuiCircleData.Res.HomeList homeList);

        void onLiveClick(BuiCircleData.Res.HomeList homeList);

        void onInfoClick(BuiCircleData.Res.HomeList homeList);

        void onZanClick(BuiCircleData.Res.HomeList homeList);

        void onCommonClick(BuiCircleData.Res.HomeList homeList);

        void onVideoImageClick(BuiCircleData.Res.HomeList homeList);

        void onShareClick(BuiCircleData.Res.HomeList homeList, int position);

        void onAvatarClick(BuiCircleData.Res.HomeList homeList);

    }

    List<String> list = Arrays.asList();
    List<String> listImage = new ArrayList<>(list);
    /**
     * One decoration instance shared by every picture grid; it is created on the first
     * multi-picture bind and reused afterwards.
     */
    private ItemOffsetDecoration itemOffsetDecoration;
    /**
     * These four fields are overwritten on each convert call, so outside convert they refer to
     * whichever row was bound most recently.
     */
    RecyclerView images;
    FrameLayout frameLayout;
    ImageView header;
    ImageView imgAddres;

    /**
     * Registers item type 1 to the picture layout and type 2 to the video layout; the base adapter
     * picks the layout from each post's item type. mContext is the inherited field, set here
     * because Glide and the generated comment views need it.
     */
    public BuiCircleAdapters(List<BuiCircleData.Res.HomeList> data, Context context) {
        super(data);
        mContext = context;
        addItemType(1, R.layout.item_bui_img);
        addItemType(2, R.layout.item_bui_vide);
    }

    /**
     * Stays null until setItemChildListener is called; each click lambda checks it before calling.
     */
    private IItemChildClickListener mListener;

    /**
     * Fills one row: the shared header, text and counts first, then the comment preview, the like
     * icon and click wiring, and last the media block chosen by holder.getItemViewType().
     */
    @Override
    protected void convert(BaseViewHolder holder, BuiCircleData.Res.HomeList homeList) {
        header = holder.getView(R.id.iv_user_head);
        TextView nickName = holder.getView(R.id.tv_name);
        TextView comment_num_tvs = holder.getView(R.id.comment_num_tvs);
        imgAddres = holder.getView(R.id.iv_share);
        // circleCrop makes Glide cut the avatar into a circle before it reaches iv_user_head.
        RequestOptions options = new RequestOptions()
                .circleCrop();
        Glide.with(mContext).load(ImagUrlUtils.getImag(homeList.getUser_litpic())).apply(options).into(header);
        // create_time must be a decimal number string: Long.parseLong throws NumberFormatException
        // on anything else, including null, and the row then fails to bind.
        holder.setText(R.id.tv_name, homeList.getName()).
                setText(R.id.tv_time, DateSm.getDateAndMin(Long.parseLong(homeList.getCreate_time()), "1")).
                setText(R.id.tv_addr, homeList.getArea()).

                setText(R.id.tv_comment_num, homeList.getComm_num()).
                setText(R.id.tv_title, homeList.getContent()).
                setText(R.id.tv_praise, homeList.getLike_num());
        ImageView zanIv = holder.getView(R.id.iv_praise);
        ImageView tv_attention = holder.getView(R.id.tv_attention);
        // These ids are registered with the base adapter's child-click dispatch, while most other
        // taps in this method go straight to mListener through their own lambdas.
        holder.addOnClickListener(R.id.tv_attention);
        LinearLayout commentParent = holder.getView(R.id.comment_parent);
        holder.addOnClickListener(R.id.comment_parent);
        holder.addOnClickListener(R.id.tv_title);
        ImageView avatar = holder.getView(R.id.iv_user_head);
        comment_num_tvs.setOnClickListener(v -> {
          if (mListener != null) {
              mListener.onCommonClick(homeList);
          }
        });
        nickName.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onInfoClick(homeList);
            }
        });
        avatar.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onInfoClick(homeList);
            }
        });
        // The follow button reports through onShareClick. getAdapterPosition() is read when tapped
        // and is RecyclerView.NO_POSITION (-1) if the row is no longer laid out in the adapter.
        tv_attention.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onShareClick(homeList, holder.getAdapterPosition());
            }
        });
        // The count is compared as text. "0" hides the whole comment block, "5" shows it headed
        // "评论5条", and a null count also shows it because TextUtils.equals is null-safe.
        if (TextUtils.equals(homeList.getComm_num(), "0")) {
            commentParent.setVisibility(View.GONE);
        } else {
            commentParent.setVisibility(View.VISIBLE);
            TextView commonNumTv = holder.getView(R.id.comment_num_tv);
            commonNumTv.setText("评论" + homeList.getComm_num() + "条");

            LinearLayout itemParent = holder.getView(R.id.comment_item_parent);
            // Rows are recycled, so the previous row's preview lines and its click are cleared
            // before new ones are added.
            itemParent.removeAllViews();
            itemParent.setOnClickListener(null);
            itemParent.setClickable(false);
            // Up to three preview lines are added in list order. With 1 or 2 comments only those
            // lines appear and the block stays unclickable. With 3 or more, for example 5, the
            // first three appear, followed by the "所有评论..." line, and the block opens
            // onCommonClick.
            List<BuiCircleData.Res.HomeList.ComLists> comment_data = homeList.getComLists();
            if (comment_data != null && comment_data.size() > 0) {
                itemParent.addView(getCommonItem(comment_data.get(0)));
                if (comment_data.size() > 1) {
                    itemParent.addView(getCommonItem(comment_data.get(1)));
                }
                if (comment_data.size() > 2) {
                    itemParent.addView(getCommonItem(comment_data.get(2)));
                    itemParent.addView(getCommonItemPinglun());
                    itemParent.setOnClickListener(v -> {
                        if (mListener != null) {
                            mListener.onCommonClick(homeList);
                        }
                    });
                }

            }
        }

        // The area must be non-null: an empty string hides the location icon, and any other text
        // shows it.
        if (homeList.getArea().equals("")) {
            imgAddres.setVisibility(View.GONE);
        } else {
            imgAddres.setVisibility(View.VISIBLE);
        }
        // Only "1" shows the red like icon; every other value shows the plain one. Both branches
        // set the icon so a recycled row never keeps the previous post's state.
        if (homeList.getIs_likes().equals("1")) {
            zanIv.setImageResource(R.mipmap.ic_dianzanred);
        } else {
            zanIv.setImageResource(R.mipmap.ic_dianzan);
        }
        zanIv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onZanClick(homeList);
            }
        });
        // header and avatar are the same view (iv_user_head), and a view keeps one click listener.
        // This replaces the onInfoClick listener set above, so avatar taps reach onAvatarClick.
        header.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAvatarClick(homeList);
            }
        });
        // The comment icon, the comment count and comment_num_tvs above all lead to the same
        // onCommonClick.
        ImageView iv_common = holder.getView(R.id.iv_common);
        TextView tvCommon = holder.getView(R.id.tv_comment_num);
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
        // A tap anywhere on the row that no child view consumes goes to onVideoImageClick, for
        // both item types.
        holder.getView(R.id.root_view).setOnClickListener(v -> {
            if (mListener != null) {
                    mListener.onVideoImageClick(homeList);

            }
        });
        // With an empty picture list, both media containers are hidden.
        if (holder.getItemViewType() == 1) {

            // The picture count picks the layout: 1 picture uses the large single image inside
            // video_parent, more than 1 uses the 3-column grid, and getListImage() must be
            // non-null.
            images = holder.getView(R.id.ngv_img);
            frameLayout = holder.getView(R.id.video_parent);
            // A single picture reuses the video frame but shows only iv_h, hiding iv_v and the
            // pause icon so no play control appears.
            if(homeList.getListImage().size()==1){
                images.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                ImageView  imageViewH = holder.getView(R.id.iv_h);
                ImageView  imageViewV = holder.getView(R.id.iv_v);
                ImageView pauseIv = holder.getView(R.id.pause_iv);
                imageViewV.setVisibility(View.GONE);
                imageViewH.setVisibility(View.VISIBLE);
                pauseIv.setVisibility(View.GONE);
                // The picture is loaded as a bitmap so its size is known before iv_h is sized.
                // Wider than tall gives 225x150 dp. Anything else, squares included, gives 150x225
                // dp. A 1200x800 picture gets 225 dp wide by 150 dp tall; an 800x800 one gets 150
                // dp wide by 225 dp tall.
                // The load started for the row's earlier post is cleared, so it cannot land here.
                Glide.with(mContext).clear((SimpleTarget<?>) imageViewH.getTag(R.id.iv_h));
                // The target is stored on the view under the key R.id.iv_h so the next bind of
                // this view can find and clear it. On the first bind the tag is null, and Glide's
                // clear does nothing for a null target.
                imageViewH.setTag(R.id.iv_h, Glide.with(mContext).asBitmap().load(ImagUrlUtils.getImag(homeList.getListImage().get(0))).priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(new SimpleTarget<Bitmap>() {
                    // Runs on the main thread once the bitmap is decoded, which can be after the
                    // row has been rebound.
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        ViewGroup.LayoutParams layoutParams = imageViewH.getLayoutParams();
                      if(width>height){
                          layoutParams.width = ScreenUtil.dp2px(mContext, 225);
                          layoutParams.height = ScreenUtil.dp2px(mContext, 150);
                      }else{
                          layoutParams.height = ScreenUtil.dp2px(mContext, 225);
                          layoutParams.width = ScreenUtil.dp2px(mContext, 150);

                      }
                        // The layout params are changed in place and set back so the view is
                        // measured again at the new size.
                        imageViewH.setLayoutParams(layoutParams);
                        imageViewH.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageViewH.setImageBitmap(resource);

                    }
                }));
                // Tapping the single picture reports onVideoImageClick, the same callback as the
                // video player.
                imageViewH.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onVideoImageClick(homeList);
                    }
                });
            }else if (homeList.getListImage().size()>1){
                images.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.GONE);
                // A new 3-column manager is set on every bind, so 4 pictures lay out as a row of 3
                // and a row of 1.
                GridLayoutManager layout = new GridLayoutManager(mContext,3);
                layout.setAutoMeasureEnabled(true);

                images.setLayoutManager(layout);
                // Removing the shared decoration before adding it again keeps a recycled grid from
                // collecting a second copy, which would double the spacing.
                if (itemOffsetDecoration == null) {
                    itemOffsetDecoration = new ItemOffsetDecoration(mContext, R.dimen.dap3);
                } else {
                    images.removeItemDecoration(itemOffsetDecoration);
                }
                // With nested scrolling off, the outer feed handles the scroll gesture instead of
                // the inner grid.
                images.setNestedScrollingEnabled(false);
                images.addItemDecoration(itemOffsetDecoration);
                Log.i("=========",""+homeList.getListImage().size());
                // A fresh image adapter over this post's list replaces whatever grid the recycled
                // row showed before.
                ImgRecyclerAdapter adapter = new ImgRecyclerAdapter(homeList.getListImage(), mContext);
                images.setAdapter(adapter);

            } else {
                images.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
            }

        } else {
            // The post is stored as the player's tag, so code holding only the view can tell which
            // post it shows.
            XVideoView videoView = holder.getView(R.id.video_view);
            videoView.setTag(homeList);
            // Playback is stopped before the callback, and only when a listener is set; with no
            // listener the tap does nothing.
            videoView.setOnClickListener(v -> {
                if (mListener != null) {
                    videoView.stopPlay();
                    mListener.onVideoImageClick(homeList);
                }
            });
            // The cover view comes from the player and may be null.
            ImageView coverImg = videoView.getCoverImg();
            // Without a cover view, no cover is loaded. The cover load of the row's earlier post
            // is cleared first.
            if (coverImg != null) {
                Glide.with(mContext).clear((SimpleTarget<?>) coverImg.getTag(R.id.video_view));
                // The target is kept under the key R.id.video_view on the cover view, mirroring
                // the picture branch, so the next bind can clear it.
                coverImg.setTag(R.id.video_view, Glide.with(mContext).asBitmap().load(ImagUrlUtils.getImag(homeList.getVideo_cover())).priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        ViewGroup.LayoutParams layoutParams = coverImg.getLayoutParams();
                        // The cover fills the player whatever the bitmap size, and CENTER_CROP
                        // trims the overflow.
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
     * Replaces any earlier listener; rows already on screen use the new one on their next tap,
     * because their lambdas read the field when tapped.
     */
    public void setItemChildListener(IItemChildClickListener listener) {
        mListener = listener;
    }

    /**
     * 生成热门评论的一条子评论
     *
     * @param commonBean
     * @return
     */
    private View getCommonItem(BuiCircleData.Res.HomeList.ComLists commonBean) {
        // Builds one horizontal line of "name : content" at 12sp. The name is darker and is never
        // cut, while the content is held to one line and ends with an ellipsis when too long.
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView nickname = new TextView(mContext);
        TextView content = new TextView(mContext);
        nickname.setText(commonBean.getName() + " : ");
        content.setText(commonBean.getContent());
        Log.i("========我是名字",commonBean.getName());
        linearLayout.addView(nickname);
        linearLayout.addView(content);
        linearLayout.setPadding(0, 0, 0, 2);
        nickname.setTextSize(12);
        content.setTextSize(12);
        content.setMaxLines(1);
        content.setEllipsize(TextUtils.TruncateAt.END);
        nickname.setTextColor(Color.parseColor("#333333"));
        content.setTextColor(Color.parseColor("#666666"));
        return linearLayout;
    }

    /**
     * 生成“所有评论...”提示项
     *
     * @return
     */
    private View getCommonItemPinglun() {
        // Builds the single grey prompt line; it has no listener of its own, so a tap on it
        // reaches the comment block's listener.
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView nickname = new TextView(mContext);
        nickname.setText("所有评论...");
        linearLayout.addView(nickname);
        nickname.setTextSize(12);
        nickname.setTextColor(Color.parseColor("#999EAD"));
        return linearLayout;
    }

}
