// Stand-in for FJEditTextCount: a multi-line EditText with a "count/max" counter under it; reads
// android:hint and android:maxLength (default 100) from the layout.
package fj.edittextcount.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FJEditTextCount extends LinearLayout {
    private final EditText etContent;
    private final TextView tvNum;
    private int maxNum = 100;

    public FJEditTextCount(Context context) {
        this(context, null);
    }

    public FJEditTextCount(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FJEditTextCount(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        CharSequence hint = null;
        if (attrs != null) {
            // obtainStyledAttributes needs the ids in ascending order: hint comes before maxLength.
            TypedArray a = context.obtainStyledAttributes(attrs,
                    new int[]{android.R.attr.hint, android.R.attr.maxLength});
            hint = a.getText(0);
            maxNum = a.getInt(1, maxNum);
            a.recycle();
        }
        etContent = new EditText(context);
        etContent.setGravity(Gravity.TOP | Gravity.START);
        etContent.setBackground(null);
        etContent.setMinLines(4);
        etContent.setTextSize(15);
        etContent.setTextColor(0xFF333333);
        etContent.setHint(hint);
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNum)});
        addView(etContent, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        tvNum = new TextView(context);
        tvNum.setTextColor(0xFF999999);
        tvNum.setTextSize(12);
        tvNum.setGravity(Gravity.END);
        addView(tvNum, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
        updateCount();
    }

    private void updateCount() {
        tvNum.setText(etContent.length() + "/" + maxNum);
    }

    public String getText() {
        return etContent.getText().toString();
    }

    public void setText(String text) {
        etContent.setText(text);
        etContent.setSelection(etContent.length());
    }
}
