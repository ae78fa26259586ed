/*
 * Lists preferred parking stalls grouped by depot name. The name is shown only on the first row of
 * each run of equal names, and a divider only between rows of one depot. Grouping compares
 * neighbours only, so a depot split across the list shows its header twice. Each row's delete
 * label asks for confirmation, then removes the stall through AsyncUtil and calls the
 * RemoveListener on success. The context must be a BaseActivity, since the constructor casts it.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.PreferenceCarPort;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.view.HintDialog;
import com.velremex.pparking.util.StringUtils;

import java.util.concurrent.Callable;

public class PreferenceCarportAdapter extends SimpleListAdapter<PreferenceCarPort> {
    /**
     * May stay null; a successful delete then changes nothing in the list.
     */
    private RemoveListener listener;
    private BaseActivity activity;

    public PreferenceCarportAdapter(Context context) {
        super(context);
        activity = ((BaseActivity)context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.item_preference_car_port, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final PreferenceCarPort carPort = items.get(i);

        // Traced for depots A, A, B: row 0 shows A and a divider, since the next row is A. Row 1
        // hides its header (previous is A) and its divider (next is B). Row 2, the last, hides the
        // divider and shows B. Every branch sets both views, because recycled rows keep their old
        // visibility.
        if (getCount() == 1) {
            viewHolder.tvDepotName.setVisibility(View.VISIBLE);
            viewHolder.divider.setVisibility(View.GONE);
        } else if (i == 0) {//最顶部
            viewHolder.tvDepotName.setVisibility(View.VISIBLE);
            updateDepotDivider(i, viewHolder, carPort);
        } else if (i == getCount() - 1) {//最底部
            viewHolder.divider.setVisibility(View.GONE);
            updateDepotHeader(i, viewHolder, carPort);
        } else {
            updateDepotDivider(i, viewHolder, carPort);
            updateDepotHeader(i, viewHolder, carPort);
        }

        viewHolder.tvDepotName.setText(carPort.getDepotName());
        viewHolder.tvStallNo.setText(carPort.getStallNo());

        // A new listener is attached on each bind so it captures this row's carPort, not the one
        // the recycled view showed before.
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final HintDialog dialog = new HintDialog(activity);
                dialog.showDialog("提示"
                        , "是否确认删除该车位？"
                        , true
                        , "确定"
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                deleteCarPort(carPort.getId());
                            }
                        }
                        , "取消"
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
            }
        });
        return view;
    }

    /**
     * spd is called before the request, and both result paths call dpd, so the two are paired on
     * success and on error alike.
     */
    private void deleteCarPort(final long id) {
        activity.spd();
        AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return CarPortHttp.removePreferenceCarPort(""+id);
            }
        }, new CustomCallback<Result<Common>>() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            protected void handleOk(Result<Common> result) {
                showSuccess(result);
            }

            @Override
            protected void handleError(Result<Common> result) {
                showError(result);
            }

            protected void showSuccess(Result<Common> result) {
                activity.dpd();
                Common cc = result.body;
                // Only a body that reports success notifies the listener; an ok response whose
                // body reports failure shows nothing.
                if (cc.isSuccess()) {
                    if(listener != null){
                        listener.onRemoved();
                    }
                }
            }

            protected void showError(Result<Common> result) {
            	activity.dpd();
                String msg = null;
                // Any status other than -1 becomes a system-error message that carries the code,
                // for example (500). With -1 the request's own errorMsg is used, and an empty
                // message shows no dialog.
                if (result.headers.status != -1) {
                    msg = "系统错误，错误代码（" + result.headers.status + "）";
                } else {
                    msg = result.errorMsg;
                }
                if (!StringUtils.isEmpty(msg))
                	activity.showToastDialog(msg);
            }
        });
    }

    public void setListener(RemoveListener listener) {
        this.listener = listener;
    }

    /**
     * Called only when i >= 1, so items.get(i - 1) exists. Hides the header when the previous row
     * has the same depot name.
     */
    private void updateDepotHeader(int i, ViewHolder viewHolder, PreferenceCarPort carPort) {
        PreferenceCarPort carPortTmp = items.get(i - 1);
        if (carPort.getDepotName().equals(carPortTmp.getDepotName())) {
            viewHolder.tvDepotName.setVisibility(View.GONE);
        } else {
            viewHolder.tvDepotName.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called only when i is below the last index, so items.get(i + 1) exists. Shows the divider
     * only when the next row belongs to the same depot.
     */
    private void updateDepotDivider(int i, ViewHolder viewHolder, PreferenceCarPort carPort) {
        PreferenceCarPort carPortTmp = items.get(i + 1);
        if (carPort.getDepotName().equals(carPortTmp.getDepotName())) {
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.GONE);
        }
    }

    static class ViewHolder {
        @BindView(R.id.tvDepotName)
        TextView tvDepotName;
        @BindView(R.id.tvStallNo)
        TextView tvStallNo;
        @BindView(R.id.tvDelete)
        TextView tvDelete;
        @BindView(R.id.view0)
        View divider;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called after the server confirms a deletion; the adapter does not drop the item itself.
     */
    public interface RemoveListener {
        void onRemoved();
    }
}
