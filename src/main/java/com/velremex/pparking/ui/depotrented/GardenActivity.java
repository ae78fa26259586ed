/*
 * Lets the user pick a garden by typing its name. The caller passes the chosen province, city and
 * optional region, plus any earlier garden or typed name, as intent extras. Each change to the
 * non-empty text field starts a background search scoped to those areas, and the matching gardens
 * fill the list; replies for text that has since changed are discarded. Tapping a row returns that
 * garden, while pressing back returns the typed text and the current garden, both under result
 * code 33.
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

public class GardenActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.line_left)
    LinearLayout lineLeft;
    @BindView(R.id.iv_dian)
    ImageView ivDian;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.line_right)
    LinearLayout lineRight;
    @BindView(R.id.rela_title)
    RelativeLayout relaTitle;
    @BindView(R.id.tv_carport_title)
    TextView tvCarportTitle;
    @BindView(R.id.etLou)
    EditText etLou;
    @BindView(R.id.listGarden)
    ListView listGarden;
    @BindView(R.id.lineGarden)
    LinearLayout lineGarden;

    /**
     * Starts as the "garden" extra and is replaced by the tapped row; onBackPressed returns
     * whatever it holds at that moment.
     */
    private Garden garden;
    private CityS province, city, region;
    private String gardenName;

    private GardenAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are read before the saved-state check, so when a bundle exists
        // getInstanceState runs after stateList already holds them in this order: garden,
        // province, city, region, gardenName.
        garden = (Garden) getIntent().getSerializableExtra("garden");
        province = (CityS) getIntent().getSerializableExtra("province");
        city = (CityS) getIntent().getSerializableExtra("city");
        region = (CityS) getIntent().getSerializableExtra("region");
        gardenName = getIntent().getStringExtra("gardenName");
        stateList.add(garden);
        stateList.add(province);
        stateList.add(city);
        stateList.add(region);
        stateList.add(gardenName);

        if (savedInstanceState != null) {
            getInstanceState(savedInstanceState);
        }

        setupViews();
    }

    private void setupViews() {
        tvTitle.setText("楼盘名字");
        lineRight.setVisibility(View.GONE);

        etLou.setFilters(new InputFilter[]{StringUtils.noSpaceFilter()});

        etLou.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //搜索
                if (editable.length() > 0) {
                    String key = editable.toString();
                    if (key.length() > 0)
                        searchGardens(key);
                    else
                        adapter.clear();
                } else {
                    adapter.clear();
                }
            }
        });
        // The adapter is created before the text is prefilled below, because setText fires the
        // watcher, and the search it starts fills this adapter.
        adapter = new GardenAdapter(activity, 1);
        listGarden.setAdapter(adapter);
        listGarden.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row is returned on its own under result code 33; unlike the back
                // path, no "gardenName" extra is sent.
                garden = adapter.getItem(position);
                Intent data = new Intent();
                data.putExtra("garden", garden);
                setResult(33, data);
                finish();
            }
        });

        // A previous garden takes priority over a typed name, and either one runs an initial
        // search through the watcher. Moving the cursor to the end lets the user keep typing after
        // the prefilled text.
        if (garden != null) {
            etLou.setText(garden.getName());
        } else if (!StringUtils.isEmpty(gardenName)) {
            etLou.setText(gardenName);
        }
        if (etLou.length() > 0)
            etLou.setSelection(etLou.length());
    }

    /**
     * Runs the query off the main thread and hands the reply to the callback below. province and
     * city are dereferenced in the background call, so they must be non-null; a null region is
     * sent as an empty string. The parameter shadows the field, so the key checked in showRows is
     * the one this request was made with.
     */
    public void searchGardens(final String gardenName) {
        AsyncUtil.goAsync(new Callable() {
            @Override
            public Result<Body<Garden>> call() throws Exception {
                return fetchGardens();
            }

            public Result<Body<Garden>> fetchGardens() throws Exception {
                return CarPortHttp.getGarden(province.getPrLeverCode(), city.getCiLeverCode(), region != null ? region.getCoLeverCode() : "", gardenName, "1", "100");
            }
        }, new CustomCallback() {
            @Override
            protected void handleOk(Object ret) {
                showRows((Result<Body<Garden>>) ret);
            }

            @Override
            protected void handleError(Object ret) {
                showError((Result<Body<Garden>>) ret);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            // A status other than -1 is reported with its code: for example, status 500 gives the
            // system-error text ending in （500）. With -1, the result's own errorMsg is shown
            // instead.
            protected void showError(Result<Body<Garden>> result) {
                dpd();
                String errorMsg;
                if (result.headers.status != -1) {
                    errorMsg = "系统错误，错误代码（" + result.headers.status + "）";
                } else {
                    errorMsg = result.errorMsg;
                }
                showToastDialog(errorMsg);
            }

            protected void showRows(Result<Body<Garden>> result) {
                if (!gardenName.equals(etLou.getText().toString()))
                    return;
                Body<Garden> body = result.getBody();
                List<Garden> rows = body.getRows();
                // A response for text that has changed since was dropped above. Any other replaces
                // the whole list; a null or empty rows list leaves it empty.
                if (rows != null && rows.size() > 0) {
                    adapter.clear();
                    adapter.addItems(rows);
                } else {
                    adapter.clear();
                }
            }
        });
    }

    /**
     * With an empty field the result carries no data. Otherwise it carries the typed name and the
     * current garden, which may be null when none was passed in. setResult must come before
     * super.onBackPressed, which finishes the activity.
     */
    @Override
    public void onBackPressed() {
        String name = etLou.getText().toString();
        if (StringUtils.isEmpty(name)) {
            setResult(33);
        } else {
            Intent data = new Intent();
            data.putExtra("gardenName", name);
            data.putExtra("garden", garden);
            setResult(33, data);
        }
        super.onBackPressed();
    }

    /**
     * A requestCode of -1 launches without expecting a result; any other value lets the caller
     * receive code 33 in onActivityResult.
     */
    public static void start(BaseActivity activity, CityS province, CityS city, CityS region, Garden garden, String gardenName, int requestCode) {
        Intent intent = new Intent(activity, GardenActivity.class);
        intent.putExtra("garden", garden);
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        intent.putExtra("region", region);
        intent.putExtra("gardenName", gardenName);
        if (requestCode == -1) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public View loadView() {
        return View.inflate(activity, R.layout.activity_garden, null);
    }
}
