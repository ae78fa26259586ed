/*
 * Shows one of three texts chosen by an integer passed in the launching intent. Types 1 and 2 load
 * a text file from the app's assets on a background task and show it, type 1 as plain text and
 * type 2 parsed as HTML, while type 3 shows fixed text set directly. The type is read in onCreate
 * and then drives setupView, the asset loader and showText. Both header items lead to back, which
 * calls onBackPressed.
 */
package com.velremex.pparking.ui.login;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.base.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ProtocolActivity extends BaseActivity {

  @BindView(R.id.tv_protocol)
  TextView tvProtocol;
  @BindView(R.id.sv)
  ScrollView sv;
  @BindView(R.id.iv_left)
  ImageView ivLeft;
  @BindView(R.id.tv_left)
  TextView tvLeft;
  @BindView(R.id.line_left)
  LinearLayout lineLeft;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.iv_right)
  ImageView ivRight;
  @BindView(R.id.tv_right)
  TextView tvRight;
  @BindView(R.id.line_right)
  LinearLayout lineRight;

  /**
   * Read once from the "type" extra; it is -1 when the extra is absent, which matches no case and
   * leaves the title and body unset.
   */
  private int type;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_protocol);
    ButterKnife.bind(this);
    type = getIntent().getIntExtra("type", -1);
    // Records the type in the inherited stateList before any saved state is restored.
    stateList.add(type);
    if (savedInstanceState != null) {
      getInstanceState(savedInstanceState);
    }
    setupView();
  }

  /**
   * The right header item is hidden by default and shown only for type 3, where it replaces the
   * left back item.
   */
  private void setupView() {
    lineRight.setVisibility(View.GONE);
    switch (type) {
      case 1:
        tvTitle.setText("私家车位服务条款");
        // textLoader is a single AsyncTask created with the activity, so it can be executed only
        // once; a second execute would throw IllegalStateException.
        textLoader.execute();
        break;
      case 2:
        tvTitle.setText("用户协议");
        textLoader.execute();
        break;
      case 3:
        tvTitle.setText("常规说明");
        lineLeft.setVisibility(View.GONE);
        lineRight.setVisibility(View.VISIBLE);
        tvRight.setText("关闭");
        tvProtocol.setTextColor(getResources().getColor(R.color.black_title));
        tvProtocol.setText("1，订单结算金额按北京时间进行计费(手机时间非标准北京时间显示时间段会有误差)，其中65%归车位业主所得，物业提供进出口服务和车场安全保障得20%，平台留15%；\n"
          + "2，每周五统计结算当期，奖励和补贴需结算时显示，未结算周期不会显示奖励与补贴。总收益结算后会在“钱包”中查看可提现现金金额，并进行提现操作\n"
          + "3，车辆用户停车后位付款时账单为等待付款状态，等待付款时间为1周，在这期间我们会联系车辆用户付款。一周后未付款的停车用户我们进行代付，代付金额为实际订单金额的50%\n");
        break;
    }
  }

  public static void start(BaseActivity activity, int type) {
    Intent intent = new Intent(activity, ProtocolActivity.class);
    intent.putExtra("type", type);
    activity.startActivity(intent);
  }

  /**
   * doInBackground reads the file off the main thread, and onPostExecute hands the result to
   * showText on the main thread.
   */
  AsyncTask textLoader = new AsyncTask() {
    @Override
    protected Object doInBackground(Object[] objects) {
      return loadText(objects);
    }

    @Override
    protected void onPostExecute(Object o) {
      showText((String) o);
    }

    protected String loadText(Object... params) {
      try {
        String fileName = "";
        // Only types 1 and 2 start this task, so one of the two file names is always chosen.
        if (type == 1) {
          fileName = "tiaokuan.txt";
        }
        if (type == 2) {
          fileName = "protocol.txt";
        }
        InputStream inputStream = getAssets().open(fileName);
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        StringBuffer sb = new StringBuffer();
        String line;
        // readLine strips line endings, so a newline is added back after each line; a file with
        // lines "a" and "b" yields "a\nb\n".
        while ((line = br.readLine()) != null) {
          sb.append(line);
          sb.append('\n');
        }
        br.close();
        inputStream.close();
        return sb.toString();
      } catch (IOException e) {
        e.printStackTrace();
      }
      return "";
    }

    protected void showText(String text) {
      if (type == 2) {
        // Type 2 content is treated as HTML markup, so its tags format the text instead of
        // appearing literally.
        tvProtocol.setText(Html.fromHtml(text));
      } else {
        tvProtocol.setText(text);
      }
    }
  };

  /**
   * Bound to both header items, so the left back item and the right close item shown for type 3
   * both leave the screen.
   */
  @OnClick({R.id.line_right, R.id.line_left }) @Override
  public void back() {
    onBackPressed();
  }
}
