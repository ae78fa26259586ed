/*
 * Lets the user search depots handed in through the "depots" extra, or pick from recently used
 * depots when the search box is empty. Each text change filters the full list by name, and
 * clearing the text switches back to the recent list. Choosing a depot's stall action or
 * random-parking action puts it at the front of the stored recent list when AppStore has a user,
 * then returns it with type 1 or 2 under result code 28; cancel returns code 28 with no extras.
 */
package com.velremex.pparking.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Depot;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.adapter.DepotAdapter;
import com.velremex.pparking.ui.adapter.DepotCommonAdapter;
import com.velremex.pparking.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 常去停车场的搜索界面
 */
public class DepotCommonActivity extends BaseActivity {
    @BindView(R.id.view_h)
    View viewH;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.et_depot)
    EditText etDepot;
    private ArrayList<Depot> depots; // 可搜索的停车场
    private LinkedList<Depot> recentDepots;// 常去的停车场
    /**
     * Shows either search results (type 0) or the recent list (type 1); the type is set before
     * each notifyDataSetChanged.
     */
    private DepotCommonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depot_common);
        ButterKnife.bind(this);
        depots = (ArrayList<Depot>) getIntent().getSerializableExtra("depots");
        // Registered in stateList before getInstanceState is given a saved bundle.
        stateList.add(depots);
        if (savedInstanceState != null) {
            getInstanceState(savedInstanceState);
        }
        initViews();
    }

    private void initViews() {
        etDepot.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text shows the recent list; any character filters the full list instead.
                if (editable.length() > 0) {
                    filterDepots(editable.toString());
                } else {
                    showRecentDepots();
                }
            }
        });
        adapter = new DepotCommonAdapter(this, 1);
        list.setAdapter(adapter);
        // Recent depots load only when AppStore has a user; without one recentDepots stays null
        // until a depot is chosen.
        if (AppStore.getUser() != null) {
            recentDepots = AppStore.getDepots();
            showRecentDepots();
        }
        adapter.setListener(new DepotAdapter.OnDepotClickListener() {
            @Override
            public void onPortCarClick(int i, Depot item) {// 停车位
                finishWithDepot(1, item);
            }

            @Override
            public void onRandomParkingClick(int i, Depot item) {// 随机点
                finishWithDepot(2, item);
            }
        });
    }

    /**
     * 关闭当前界面
     */
    private void finishWithDepot(int type, Depot depot) {
        // The recent list is updated only for a stored user, but the chosen depot is returned
        // either way.
        if (AppStore.getUser() != null) {
            if (recentDepots == null) {
                recentDepots = new LinkedList<>();
            }
            // The trim runs before the insert: a list of 6 loses its last entry and gains the new
            // one, staying at 6, while a list of 5 grows to 6. A depot already listed is added
            // again at the front.
            if (recentDepots.size() > 5) {
                recentDepots.removeLast();
            }
            recentDepots.addFirst(depot);
            AppStore.saveDepots(recentDepots);
        }
        Intent intent = new Intent();
        intent.putExtra("depot", depot);
        intent.putExtra("type", type);
        // Code 28 with "depot" and "type" extras; cancel uses the same code without them.
        setResult(28, intent);
        finish();
    }

    @OnClick(R.id.tv_cancel)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                Intent intent = new Intent();
                setResult(28, intent);
                finish();
                break;
        }
    }

    /**
     * 根据关键字过滤停车场
     */
    private void filterDepots(String key) {
        adapter.setType(0);
        ArrayList<Depot> filterDepots = new ArrayList<>();
        // A null depots list gives no matches. The substring test is case-sensitive, so key
        // "North" keeps "North Gate" but not "north gate"; depots with no name are skipped.
        for (int i = 0; depots != null && i < depots.size(); i++) {
            Depot depot = depots.get(i);
            if (depot.getName() != null && depot.getName().contains(key)) {
                filterDepots.add(depot);
            }
        }
        adapter.addItems(filterDepots);
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示最近去过的停车场
     */
    private void showRecentDepots() {
        // Type 1 is set after the items here, while filterDepots sets type 0 before them; both end
        // with notifyDataSetChanged so the list redraws in the new mode.
        adapter.addItems(recentDepots);
        adapter.setType(1);
        adapter.notifyDataSetChanged();
    }

    @Override
    @OnClick(R.id.line_left)
    public void back() {
        onBackPressed();
    }
}
