/*
 * Lets the user pick a garden in the city passed in, by typing a search, and returns the choice to
 * the caller under result code 31. Text changes in etSearch call search, which fetches matching
 * gardens off the main thread through AsyncUtil and fills GardenAdapter. Tapping a row returns
 * that Garden under "garden", the search button returns the typed text under "lou", and back
 * returns code 31 with no data. Because the code is the same in all three cases, the caller must
 * inspect the extras to tell them apart.
 */
package com.velremex.pparking.ui.depotrented;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.CityS;
import com.velremex.pparking.bean.Garden;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.Body;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.ui.adapter.GardenAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.util.StringUtils;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * @ClassName: DepotRentedSearchActivity
 * @Description:租车位选择楼盘（搜索）
 */
public class DepotRentedSearchActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.line_left)
    LinearLayout lineLeft;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivCancel)
    ImageView ivCancel;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.rela_title)
    RelativeLayout relaTitle;

    @BindView(R.id.list)
    ListView list;

    private GardenAdapter adapter;
    /**
     * Read once from the launching Intent; search sends its level code with every request.
     */
    private CityS city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "city" extra is put in by start.
        city = (CityS) getIntent().getSerializableExtra("city");
        stateList.add(city);

        if (savedInstanceState != null)
            getInstanceState(savedInstanceState);

        adapter = new GardenAdapter(activity, 2);

        // The tvSearch branch also strips spaces itself with replaceAll before returning the text.
        etSearch.setFilters(new InputFilter[]{StringUtils.noSpaceFilter()});

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text starts a new request, so typing "abc" one key at a time sends
                // three requests: "a", "ab" and "abc". Emptying the field clears the list at once
                // without a request.
                if (s.length() > 0) {
                    String search = s.toString();
                    if (search.length() > 0) {
                        search(search);
                    } else {
                        adapter.clear();
                    }
                } else {
                    adapter.clear();
                }
                // The cancel icon is visible exactly while the field has text. Clicking ivCancel
                // empties the field, which hides the icon again through this same watcher.
                ivCancel.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen Garden goes back to the caller under "garden" with result code 31,
                // and the screen closes.
                Garden garden = adapter.getItem(position);
                Intent it = new Intent();
                it.putExtra("garden", garden);
                setResult(31, it);
                finish();
            }
        });

    }

    @OnClick({R.id.ivCancel, R.id.tvSearch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCancel:// 取消图标
                etSearch.setText("");
                break;
            case R.id.tvSearch:// 搜索
                // Returns whatever is typed, spaces removed, under "lou" without waiting for
                // search results; an empty field returns an empty string.
                String search = etSearch.getText().toString().replaceAll(" ", "");
                Intent it = new Intent();
                it.putExtra("lou", search);
                setResult(31, it);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Sets code 31 with no Intent before the default back handling finishes the activity, so
        // the caller receives code 31 with null data.
        setResult(31);
        super.onBackPressed();
    }

    @Override
    public View loadView() {
        return View.inflate(activity, R.layout.activity_depot_rented_search, null);
    }

    /** 启动Activity */
    public static void start(BaseActivity ac, CityS city, int requestCode) {
        Intent it = new Intent(ac, DepotRentedSearchActivity.class);
        it.putExtra("city", city);
        if (requestCode == -1) {
            ac.startActivity(it);
        } else {
            ac.startActivityForResult(it, requestCode);
        }
    }

    public void search(String search) {

        AsyncUtil.goAsync(new Callable<Result<Body<Garden>>>() {
            @Override
            public Result<Body<Garden>> call() throws Exception {
                return fetchGardens();
            }

            public Result<Body<Garden>> fetchGardens() throws Exception {
                // The region argument is always empty here, so the request carries only the city's
                // level code and the typed text as its filters.
                String region = "";
                // search is captured by both the Callable and the callback, so the text checked in
                // handleOk is the text this request was made for.
                return CarPortHttp.getGarden(region, city.getCiLeverCode(), "", search, "1", "100");
            }

        }, new CustomCallback<Result<Body<Garden>>>() {
            @Override
            protected void handleError(Result<Body<Garden>> result) {
                dpd();
                String text = "系统错误，错误代码（" + result.headers.status + "）";
                // A status of -1 replaces the generic message, which embeds the numeric status,
                // with result.errorMsg. For example, status 500 shows the generic text ending in
                // "（500）".
                if (result.headers.status == -1) {
                    text = result.errorMsg;
                }
                showToastDialog(text);
            }

            @Override
            protected void handleOk(Result<Body<Garden>> result) {
                // A response for text that has changed since is dropped. Any other replaces the
                // whole list; a null or empty row list leaves it empty.
                if (!search.equals(etSearch.getText().toString())) {
                    return;
                }
                List<Garden> list = result.getBody().getRows();
                if (list != null && list.size() > 0) {
                    adapter.clear();
                    adapter.addItems(list);
                } else {
                    adapter.clear();
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }

        });
    }
}
