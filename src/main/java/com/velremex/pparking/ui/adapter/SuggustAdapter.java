/*
 * Lays out Suggest descriptions as check labels from item_check_item, recycling rows through a
 * ViewHolder kept in the tag. Even and odd positions get mirrored side margins: even positions get
 * the wider margin on the left and odd positions get it on the right.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Suggest;
import com.velremex.pparking.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SuggustAdapter extends SimpleListAdapter<Suggest> {

    private List<Long> ids = new ArrayList<Long>();
    private ItemListener listener ;

    public SuggustAdapter(Context context) {
        super(context);
    }


    @Override
    public void addItems(List<? extends Suggest> items) {
        super.addItems(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_check_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Suggest suggest = items.get(position);

        // The cast requires tvCheck's parent in the layout to be a LinearLayout. The params are
        // edited in place, so both margins are set in each branch; otherwise a recycled row would
        // keep the previous row's values. For example, position 3 is odd and gets 10dp left and
        // 20dp right, converted to pixels.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) viewHolder.tvCheck.getLayoutParams();
        if(position % 2 == 0){
            param.leftMargin = DensityUtil.dip2px(context, 20.0F);
            param.rightMargin = DensityUtil.dip2px(context, 10.0F);
        }else{
            param.rightMargin = DensityUtil.dip2px(context, 20.0F);
            param.leftMargin = DensityUtil.dip2px(context, 10.0F);
        }
        // Setting the same params again makes the edited margins take effect.
        viewHolder.tvCheck.setLayoutParams(param);

        viewHolder.tvCheck.setText(suggest.getDescription());

        return convertView;
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public interface ItemListener{
    }
    static class ViewHolder {
        @BindView(R.id.tv_check)
        TextView tvCheck;
        @BindView(R.id.line_check)
        LinearLayout lineCheck;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Set only once, when the holder is created; getView never changes the selected state.
            tvCheck.setSelected(false);
        }
    }
}
