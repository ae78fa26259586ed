/*
 * A hint dialog with a progress bar. The constructor inflates the layout and caches its views.
 * Chained setters each reveal the title, the content or one of two buttons, and callers drive the
 * bar and the content text through the two getters. Each button setter shows the horizontal
 * divider, and whichever runs second also shows the vertical divider, so dividers come out the
 * same in either call order.
 */
package com.velremex.pparking.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velremex.pparking.R;

public class ProgressHintDialog extends Dialog {
    private Context context;
    private LayoutInflater inflater;
    private TextView titleView, contentView, cancelButton, okButton;
    private View dividerW, dividerH;
    private LinearLayout buttonRow;
    private ProgressBar progressBar;

    public ProgressHintDialog(Context context) {
        super(context, R.style.HintDialog);
        this.context = context;
        initView();
    }

    private void initView() {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dailog_progress_show, null);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        okButton = (TextView) view.findViewById(R.id.tv_ok);
        dividerW = view.findViewById(R.id.view_w);
        dividerH = view.findViewById(R.id.view_h);
        buttonRow = (LinearLayout) view.findViewById(R.id.line_1);
        progressBar = (ProgressBar) view.findViewById(R.id.down_pb);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * The title stays hidden unless this is called; returns this so setters can be chained.
     */
    public ProgressHintDialog setTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    public ProgressHintDialog setContent(String content, boolean center) {
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(content);
        // Gravity changes only when center is true. Passing false keeps the layout's gravity and
        // does not undo an earlier centring.
        if (center) {
            contentView.setGravity(Gravity.CENTER);
        }
        return this;
    }

    public ProgressHintDialog setOkButton(String title,
                                          android.view.View.OnClickListener onClickListener, boolean isSigleButton) {
        okButton.setText(title);
        okButton.setOnClickListener(onClickListener);
        okButton.setVisibility(View.VISIBLE);
        dividerW.setVisibility(View.VISIBLE);

        // The vertical divider appears only once both buttons are visible. If the cancel button is
        // added later, setCancelButton makes the same check.
        if (cancelButton.getVisibility() == View.VISIBLE) {
            dividerH.setVisibility(View.VISIBLE);
        }
        // With isSigleButton the row's weight sum is set to 1 and the ok button gets the "bottom"
        // background. Otherwise it gets the "bottomright" one, which pairs with the "bottomleft"
        // background that setCancelButton gives the cancel button.
        if (isSigleButton) {
            buttonRow.setWeightSum(1);
            okButton.setBackgroundResource(R.drawable.bg_white_selector_bottom);
        } else {
            okButton.setBackgroundResource(R.drawable.bg_white_selector_bottomright);
        }
        return this;
    }

    public ProgressHintDialog setCancelButton(String title,
                                              android.view.View.OnClickListener onClickListener) {
        cancelButton.setText(title);
        cancelButton.setOnClickListener(onClickListener);
        cancelButton.setVisibility(View.VISIBLE);
        dividerW.setVisibility(View.VISIBLE);

        if (okButton.getVisibility() == View.VISIBLE) {
            dividerH.setVisibility(View.VISIBLE);
        }
        // The cancel button always takes the "bottomleft" background, whatever setOkButton was
        // given.
        cancelButton.setBackgroundResource(R.drawable.bg_white_selector_bottomleft);
        return this;
    }

    /**
     * The dialog never updates the bar itself; callers set progress through this reference.
     */
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public TextView getContentView() {
        return contentView;
    }
}
