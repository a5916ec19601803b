/*
 * Binds friend entries in one of two modes fixed at construction by blurType. With "0", the name,
 * info line and avatar are drawn blurred and no child clicks are registered. With any other value,
 * the row shows them plainly and registers four clickable children. Because the mode never changes
 * for an adapter, every row it binds uses the same mode, and recycled views keep a consistent
 * look.
 */
package com.cyralio.buibui.adpter;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.MaskFilterSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyralio.buibui.R;
import com.cyralio.buibui.bean.FrendBean;
import com.cyralio.buibui.utils.ImagUrlUtils;
import com.cyralio.buibui.utils.UtilsSex;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class BuiFansAdapters extends BaseQuickAdapter<FrendBean.ListDate.ListDateInfo, BaseViewHolder> {
    private Context mContext;
    FrendBean.ListDate.ListDateInfo lastBoundItem;
    ImageView imageView;
    TextView tvName;
    int viedoZanNumber = 0;
    /**
     * Read on every bind and must be non-null, since equals is called on it; only "0" selects the
     * blurred mode.
     */
    String blurType;

    public BuiFansAdapters(Context context, int layoutResId, List<FrendBean.ListDate.ListDateInfo> data, String blurType) {
        super(layoutResId, data);
        mContext = context;
        this.blurType = blurType;
    }

    /**
     * Fills a row in the mode chosen by blurType.
     */
    @Override
    protected void convert(BaseViewHolder helper, FrendBean.ListDate.ListDateInfo item) {
        this.lastBoundItem = item;

        // In the blurred mode no child views are registered for clicks, so the row's children
        // raise no item-child events.
        if (blurType.equals("0")) {
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView all_name = helper.getView(R.id.all_name);
            // BlurMaskFilter has no effect on hardware-accelerated drawing, so both text views are
            // switched to software layers before the blur spans are applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                tv_name.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                all_name.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            SpannableString nameText = new SpannableString(item.getName());
            SpannableString infoText = new SpannableString(UtilsSex.getSex(item.getGender()) + "/" + item.getAge() + "/" + item.getConstellation());
            // Each span covers the whole text, from 0 to its length, and blurs it with a radius of
            // 10 pixels in NORMAL style.
            nameText.setSpan(new MaskFilterSpan(new BlurMaskFilter(10.0f, BlurMaskFilter.Blur.NORMAL)), 0, nameText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            infoText.setSpan(new MaskFilterSpan(new BlurMaskFilter(10.0f, BlurMaskFilter.Blur.NORMAL)), 0, infoText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_name.setText(nameText);
            all_name.setText(infoText);
            imageView = helper.getView(R.id.clock);
            RequestOptions options = new RequestOptions()
                    .circleCrop();
            // The avatar goes through a second transformation, BlurTransformation, with a blur
            // radius of 5 and a sampling factor of 2.
            Glide.with(mContext).load(ImagUrlUtils.getImag(item.getLitpic())).apply(options)
                    .apply( RequestOptions.bitmapTransform(new BlurTransformation(5,2)))
                    .into(imageView);

        } else {
            // The plain mode matches BuiFansAdapter's binding: the same text, a round avatar and
            // the same four clickable children.
            helper.setText(R.id.tv_name, item.getName()).
                    setText(R.id.all_name, UtilsSex.getSex(item.getGender()) + "/" + item.getAge() + "/" + item.getConstellation());
            imageView = helper.getView(R.id.clock);
            RequestOptions options = new RequestOptions()
                    .circleCrop();
            Glide.with(mContext).load(ImagUrlUtils.getImag(item.getLitpic())).apply(options).into(imageView);
            helper.addOnClickListener(R.id.all_name);
            helper.addOnClickListener(R.id.txt_delete);
            helper.addOnClickListener(R.id.tv_name);
            helper.addOnClickListener(R.id.clock);
        }
    }

}
