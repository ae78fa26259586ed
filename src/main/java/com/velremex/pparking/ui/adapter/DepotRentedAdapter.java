/*
 * Shows a list of DepotRented records, colouring each row by record type and arranging it by
 * payment or publication status. From a row the user can open replies, read an explanation of the
 * status, or take the record down early. getView binds one row from the record at its position and
 * attaches the click handlers. A confirmed take-down goes through revokeDepot, which sends the
 * request through AsyncUtil.goAsync. On success it marks the record, saves it through the shared
 * database manager, redraws the list and asks the hosting activity to refresh. The context must be
 * a BaseActivity, and a successful take-down also needs it to be a MyDepotRentedActivity.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.DepotRented;
import com.velremex.pparking.bean.DepotStatus;
import com.velremex.pparking.bean.Privacy;
import com.velremex.pparking.db.DbException;
import com.velremex.pparking.db.DbManager;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.depotrented.MyDepotRentedActivity;
import com.velremex.pparking.ui.depotrented.ReplyActivity;
import com.velremex.pparking.ui.view.HintDialog;
import com.velremex.pparking.util.DateUtils;
import com.velremex.pparking.util.StringUtils;

import java.util.concurrent.Callable;

public class DepotRentedAdapter extends SimpleListAdapter<DepotRented> {
    private BaseActivity activity;
    private final DbManager dao;

    public DepotRentedAdapter(Context context) {
        super(context);
        // The cast throws ClassCastException unless the adapter is built with a BaseActivity,
        // which is kept for dialogs, the spd/dpd calls and starting ReplyActivity.
        activity = (BaseActivity) context;
        // This database manager persists each record whose canShow flag is cleared by a message
        // click or a successful take-down.
        dao = BaseApplication.getInstance().getConfigDatabase();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The record is read before the row is prepared, so the click handlers below can capture
        // it as a final variable.
        final DepotRented depot = items.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_depot_rented, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Handlers are reattached on every bind, so a recycled row always acts on its current
        // record.
        holder.tvMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing canShow hides the dot on ivDianMessage the next time a published row is
                // bound. A failed save is only printed, so the in-memory change, the redraw and
                // the reply screen still go ahead.
                depot.setCanShow(0);
                try {
                    dao.update(depot);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();
                ReplyActivity.start(activity, depot, -1);
            }
        });

        holder.tvOutOfSelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A take-down cannot be undone, so the request is sent only from the dialog's
                // confirm button; cancel just closes the dialog.
                final HintDialog hintDialog = new HintDialog(activity);
                hintDialog.showDialog("提示", "提前下架后不能恢复，是否确认！",
                        true, "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                revokeDepot(depot);
                                hintDialog.dismiss();
                            }
                        }, "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                hintDialog.dismiss();
                            }
                        });
            }
        });

        holder.ivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the three payment states gets its own title and text; any other status
                // shows the default title with empty content.
                String title="提示",content = "";
                switch (depot.getStatus()){
                    case PAYING:
                        title="支付中...";
                        content="请耐心等待支付结果，稍后刷新查看";
                        break;
                    case EXPIRE:
                        title="支付超时";
                        content="请联系付款平台进行超时处理";
                        break;
                    case EXCEPTION:
                        title="支付异常";
                        content="请联系付款平台进行异常处理";
                        break;
                }
                activity.showToastDialog(title,content);
            }
        });

        holder.tvTag.setText(depot.getTypeName());
        // The tag colours depend only on the type. A type outside these four cases keeps whatever
        // background and colour the recycled row last had.
        switch (depot.getTypeEnumTag()){
            case StallSell:
                holder.tvTag.setBackgroundResource(R.drawable.connor_white_stroker_red);
                holder.tvTag.setTextColor(context.getResources().getColor(R.color.red_main));
                break;
            case StallRent:
                holder.tvTag.setBackgroundResource(R.drawable.connor_white_stroker_green);
                holder.tvTag.setTextColor(context.getResources().getColor(R.color.green));
                break;
            case StallWanted:
                holder.tvTag.setBackgroundResource(R.drawable.connor_white_stroker_pink);
                holder.tvTag.setTextColor(context.getResources().getColor(R.color.pink));
                break;
            case StallBuy:
                holder.tvTag.setBackgroundResource(R.drawable.connor_white_stroker_red_blue);
                holder.tvTag.setTextColor(context.getResources().getColor(R.color.blue));
                break;
        }

        // The status decides which parts of the row appear. PAYING, EXPIRE and EXCEPTION show
        // lineStatus with the status name and hide the buttons and the expiry. UNPAY hides both.
        // PUBLISH and REVOCATION show the buttons and the expiry line.
        switch (depot.getStatus()) {
            case PAYING:
                holder.lineStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText(depot.getStatusName());
                holder.lineButton.setVisibility(View.GONE);
                holder.tvExpireTime.setVisibility(View.GONE);
                break;
            case EXPIRE:
                holder.lineStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText(depot.getStatusName());
                holder.lineButton.setVisibility(View.GONE);
                holder.tvExpireTime.setVisibility(View.GONE);
                break;
            case EXCEPTION:
                holder.lineStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText(depot.getStatusName());
                holder.lineButton.setVisibility(View.GONE);
                holder.tvExpireTime.setVisibility(View.GONE);
                break;
            case UNPAY:
                holder.lineStatus.setVisibility(View.GONE);
                holder.tvStatus.setText(depot.getStatusName());
                holder.lineButton.setVisibility(View.GONE);
                holder.tvExpireTime.setVisibility(View.GONE);
                break;
            case PUBLISH:
                holder.lineStatus.setVisibility(View.GONE);
                holder.lineButton.setVisibility(View.VISIBLE);
                holder.tvMessage.setVisibility(View.VISIBLE);
                // An OPEN record never shows the reply area. Otherwise the area appears only when
                // there is at least one reply, and the dot shows while canShow is 1. For example,
                // replys 2 with canShow 1 shows the area, the dot and red message styling, while
                // replys 0 hides the area.
                if(depot.getPrivacy()== Privacy.OPEN){
                    holder.relaMsg.setVisibility(View.GONE);
                }else{
                    if(depot.getReplys()>0){
                        holder.relaMsg.setVisibility(View.VISIBLE);
                        holder.ivDianMessage.setVisibility(depot.getCanShow()==1?View.VISIBLE:View.GONE);
                        holder.tvMessage.setBackgroundResource(R.drawable.connor_white_stroker_red_accessory_paading);
                        holder.tvMessage.setTextColor(context.getResources().getColor(R.color.red_accessory));

                    }else{
                        holder.relaMsg.setVisibility(View.GONE);
                    }
                }
                // Published records offer the take-down button. REVOCATION below makes it
                // INVISIBLE, so it keeps its space and the layout does not shift.
                holder.tvOutOfSelf.setVisibility(View.VISIBLE);
                holder.tvExpireTime.setVisibility(View.VISIBLE);
                holder.tvExpireTime.setText("有效期至：" + DateUtils.formatDotDate(depot.getExpireTime()));
                break;
            case REVOCATION:
                // A taken-down record shows its revocation date and a label in place of the expiry
                // date.
                holder.tvExpireTime.setText(DateUtils.formatDotDate(depot.getRevocationTime()) + "  " + "已下架");
                holder.lineStatus.setVisibility(View.GONE);
                holder.tvMessage.setVisibility(View.VISIBLE);
                holder.lineButton.setVisibility(View.VISIBLE);
                holder.tvOutOfSelf.setVisibility(View.INVISIBLE);
                if(depot.getPrivacy()== Privacy.OPEN){
                    holder.relaMsg.setVisibility(View.GONE);
                }else{
                    // Replies to a taken-down record can still be reached, but they are styled
                    // gray instead of red.
                    if(depot.getReplys()>0){
                        holder.relaMsg.setVisibility(View.VISIBLE);
                        holder.ivDianMessage.setVisibility(View.GONE);
                        holder.tvMessage.setBackgroundResource(R.drawable.connor_white_stroker_gray_coupon);
                        holder.tvMessage.setTextColor(context.getResources().getColor(R.color.gray_coupon));
                    }else{
                        holder.relaMsg.setVisibility(View.GONE);
                    }
                }
                // The dot is hidden for every taken-down record, whichever privacy branch ran
                // above.
                holder.ivDianMessage.setVisibility(View.GONE);
                holder.tvExpireTime.setVisibility(View.VISIBLE);
                break;
        }

        // This must stay after the type switch, because it overrides the type colours so that a
        // taken-down record's tag is always gray.
        if(depot.getStatus()==DepotStatus.REVOCATION){
            holder.tvTag.setBackgroundResource(R.drawable.connor_white_stroker_gray_coupon);
            holder.tvTag.setTextColor(context.getResources().getColor(R.color.gray_coupon));
        }

        holder.tvTitle.setText(depot.getSubject());
        holder.tvPublishTime.setText(""+DateUtils.formatDotDateTime(depot.getPublishTime()));
        holder.tvNote.setText(depot.getNote());

        // Keeps the button row's clickability in step with the visibility the status switch just
        // gave it.
        if (holder.lineButton.getVisibility() == View.VISIBLE) {
            holder.lineButton.setClickable(true);
        } else {
            holder.lineButton.setClickable(false);
        }

        return convertView;
    }


    /**
     * Sends the take-down request for one record. activity.spd() is called before the request, and
     * dpd() is called first on both the success path and the error path, so each request gets
     * exactly one of each.
     */
    private void revokeDepot(final DepotRented depot) {//撤销车位
        activity.spd();
        AsyncUtil.<Result<Common>>goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                // Only the record's id is sent.
                return CarPortHttp.revocation(depot.getId());
            }
        }, new CustomCallback<Result<Common>>() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            protected void handleOk(Result<Common> data) {
                applySuccess(data);
            }

            @Override
            protected void handleError(Result<Common> data) {
                showError(data);
            }

            protected void showError(Result<Common> data) {
                activity.dpd();
                String msg = "";
                // A status other than -1 gives a generic message with the code; for example,
                // status 500 gives text ending in （500）. With -1 the result's errorMsg is shown as
                // it is, and an empty message shows no dialog at all.
                if (data.headers.status != -1) {
                    msg = "系统错误，错误代码（" + data.headers.status + "）";
                } else {
                    msg = data.errorMsg;
                }
                if (!StringUtils.isEmpty(msg)) {
                    activity.showToastDialog(msg);
                }
            }

            protected void applySuccess(Result<Common> data) {
                activity.dpd();
                // When the body reports failure, the only effect is that dpd() has already been
                // called; nothing is changed or refreshed.
                if (data.body.isSuccess()) {
                    depot.setCanShow(0);
                    try {
                        dao.update(depot);

                        // The redraw runs 100 ms later through a new Handler, and only if the save
                        // succeeded. The activity refresh below runs even when the save failed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                            }
                        }, 100);

                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    ((MyDepotRentedActivity) activity).refresh();
                }
            }
        });

    }

    /**
     * Holds the row's views, bound by ButterKnife from their ids when the row is first inflated,
     * so later binds of a recycled row skip the lookups.
     */
    static class ViewHolder {
        @BindView(R.id.tvNote)
        TextView tvNote;
        @BindView(R.id.tvTag)
        TextView tvTag;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.ivStatus)
        ImageView ivStatus;
        @BindView(R.id.lineStatus)
        LinearLayout lineStatus;
        @BindView(R.id.lineTitle)
        LinearLayout lineTitle;
        @BindView(R.id.tvExpireTime)
        TextView tvExpireTime;
        @BindView(R.id.tvPublishTime)
        TextView tvPublishTime;
        @BindView(R.id.lineInfo)
        LinearLayout lineInfo;
        @BindView(R.id.tvMessage)
        TextView tvMessage;
        @BindView(R.id.ivDianMessage)
        ImageView ivDianMessage;
        @BindView(R.id.tvOutOfSelf)
        TextView tvOutOfSelf;
        @BindView(R.id.lineButton)
        LinearLayout lineButton;
        @BindView(R.id.view0)
        View divider;
        @BindView(R.id.relaMsg)
        RelativeLayout relaMsg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
