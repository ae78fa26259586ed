/*
 * Lists replies with their text, a dot-formatted time and a contact icon. Tapping the icon shows
 * the reply's phone number in a dialog whose confirm button dials it through BaseApplication. Row
 * views are recycled through a ViewHolder kept in the tag. The context must be a BaseActivity,
 * because the constructor casts it and the dialog is built on it.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.ReplyBean;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.view.HintDialog;
import com.velremex.pparking.util.DateUtils;

public class ReplyAdapter extends SimpleListAdapter<ReplyBean>  {
    private BaseActivity activity;

    public ReplyAdapter(Context context) {
        super(context);
        activity = (BaseActivity) context;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // The item is read first so that the click listener set below can capture it as a final
        // value.
        final ReplyBean reply = items.get(i);
        if (view == null) {
            view = View.inflate(context, R.layout.item_reply, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The listener is replaced on every bind so it captures this position's reply. Without
        // that, a recycled row would dial the number of the reply it showed before.
        viewHolder.ivContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final HintDialog dialog = new HintDialog(activity);
                dialog.showDialog(null, reply.getPhone(), true, "拨打",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                BaseApplication.getInstance().dialPhone(reply.getPhone());
                            }
                        },
                        "取消",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
            }
        });


        viewHolder.tvContent.setText(reply.getContent());
        viewHolder.tvTime.setText(DateUtils.formatDotDateTime(reply.getDateline()));
        // The last row hides its divider; for example, with 4 replies only position 3 does. Every
        // other row sets the divider visible again, since recycled rows keep their old state.
        viewHolder.divider.setVisibility(i == getCount() - 1 ? View.GONE : View.VISIBLE);
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.ivContact)
        ImageView ivContact;
        @BindView(R.id.view0)
        View divider;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
