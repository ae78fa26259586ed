/*
 * Drives a depot search popup. Typing filters the list given to setDepots by name, and an empty
 * field shows the signed-in user's recent depots loaded from AppStore. Views are bound by
 * ButterKnife in the constructor before any listener is attached, so the view passed in must
 * contain the popup layout. Row icon taps and the cancel text hide the keyboard and report a
 * status and depot to the OnSelectListener set by the host. addRecentDepot keeps the recent list
 * newest first and writes it back through AppStore.saveDepots.
 */
package com.velremex.pparking.ui.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.bean.Depot;
import com.velremex.pparking.ui.adapter.DepotAdapter;
import com.velremex.pparking.ui.adapter.DepotCommonAdapter;
import com.velremex.pparking.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 搜索&显示历史记录辅助类
 */
public class DepotCommonHelper {
    @BindView(R.id.popup)
    LinearLayout popup;
    @BindView(R.id.view_h)
    View viewH;
    @BindView(R.id.et_depot)
    EditText etDepot;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.list)
    ListView list;

    /**
     * Context for the adapter and for the AppStore keyboard calls.
     */
    BaseActivity activity;
    /**
     * Kept by reference and read again on every keystroke, so later changes to the list show up in
     * the next search; while null, every search shows an empty result.
     */
    private List<Depot> depots;
    /**
     * Newest first; stays null when no user is signed in at construction, until addRecentDepot
     * creates it.
     */
    private LinkedList<Depot> recentDepots;
    private OnSelectListener listener;
    private DepotCommonAdapter adapter;

    /**
     * Binding has to come before initListeners, which dereferences etDepot and list.
     */
    public DepotCommonHelper(BaseActivity activity, View v) {
        this.activity = activity;
        ButterKnife.bind(this, v);
        initListeners();
    }

    private void initListeners() {

        // Typing any character runs a search, and clearing the field, by hand or through
        // clearSearchText, switches back to the recent list.
        etDepot.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    filterDepots(s.toString());
                } else {
                    showRecentDepots();
                }
            }
        });

        // Starts with the type value 1 that showRecentDepots also sets; filterDepots switches it
        // to 0.
        adapter = new DepotCommonAdapter(activity, 1);
        list.setAdapter(adapter);
        // The port-car icon maps to status 2 and the random-parking icon to status 1, matching the
        // OnSelectListener codes.
        adapter.setListener(new DepotAdapter.OnDepotClickListener() {
            @Override
            public void onPortCarClick(int position, Depot depot) {
                notifySelection(2, depot);
            }

            @Override
            public void onRandomParkingClick(int position, Depot depot) {
                notifySelection(1, depot);
            }
        });

        // Recent depots are loaded only for a signed-in user.
        if (AppStore.getUser() != null) {
            recentDepots = AppStore.getDepots();
        }
    }

    /**
     * The keyboard is hidden even when no listener is registered.
     */
    private void notifySelection(int status, Depot depot) {
        AppStore.hideKeyboard(activity);
        if (listener != null) {
            listener.onSelect(status, depot);
        }
    }

    public void setDepots(List<Depot> depots) {
        this.depots = depots;
    }

    /**
     * Cancel reports status 0 with a null depot before hiding the popup.
     */
    @OnClick({R.id.tv_cancel})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            AppStore.hideKeyboard(activity);
            if (listener != null) {
                listener.onSelect(0, null);
            }
            popup.setVisibility(View.GONE);
        }
    }

    /**
     * Matching is a case-sensitive substring test through String.contains, and depots with a null
     * name are skipped; for example key "Park" matches "City Park" but not "city park".
     */
    private void filterDepots(String key) {
        adapter.setType(0);
        List<Depot> result = new ArrayList<>();
        for (int i = 0; depots != null && i < depots.size(); i++) {
            Depot d = depots.get(i);
            if (d.getName() != null && d.getName().contains(key)) {
                result.add(d);
            }
        }
        adapter.addItems(result);
        adapter.notifyDataSetChanged();
    }

    /**
     * setText fires the TextWatcher, so this also shows the recent list and makes the popup
     * visible.
     */
    public void clearSearchText() {
        etDepot.setText("");
    }

    /**
     * Also forces the popup visible; recentDepots may still be null here.
     */
    public void showRecentDepots() {
        popup.setVisibility(View.VISIBLE);
        adapter.addItems(recentDepots);
        adapter.setType(1);
        adapter.notifyDataSetChanged();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setPopupVisible(boolean visible) {
        if (visible) {
            popup.setVisibility(View.VISIBLE);
        } else {
            popup.setVisibility(View.GONE);
        }
    }

    /**
     * Focus is requested first so the keyboard that AppStore toggles types into the search field.
     */
    public void focusSearch() {
        etDepot.requestFocus();
        AppStore.toggleKeyboard(activity);
    }

    public interface OnSelectListener {
        /**
         * @param status 1：搜索列表图标 2：预约车位图标 0：取消
         */
        void onSelect(int status, Depot depot);
    }

    /**
     * Does nothing when no user is signed in; contains and remove rely on Depot.equals. Example:
     * with [A,B,C,D,E], adding C gives [C,A,B,D,E]; adding F drops E and gives [F,A,B,C,D].
     */
    public void addRecentDepot(Depot depot) {
        if (AppStore.getUser() != null) {
            if (recentDepots == null) {
                recentDepots = new LinkedList<>();
            }

            if (recentDepots.contains(depot)) {
                recentDepots.remove(depot);
            }

            // Any duplicate has already been removed, so a list of 5 or more drops its oldest entries
            // before the new one is added. The size stays at 5.
            while (recentDepots.size() >= 5) {
                recentDepots.removeLast();
            }

            recentDepots.addFirst(depot);

            // Saved on every add, so the stored list matches the in-memory one.
            AppStore.saveDepots(recentDepots);
        }
    }
}
