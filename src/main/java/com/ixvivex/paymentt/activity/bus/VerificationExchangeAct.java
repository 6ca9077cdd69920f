/*
 * Shows the merchant's list of exchange records. From it the merchant can delete a record, open
 * its details, add a new one, or build an instant QR image for a typed point amount. The presenter
 * is asked for the list in initData, and again whenever a child screen returns result code 1.
 * getListResult and postDelResult then rewrite the shared list field and refresh the adapter.
 * delPosition holds the tapped row from the confirm dialog until postDelResult, so a second delete
 * started before the first returns overwrites it.
 */
package com.ixvivex.paymentt.activity.bus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quararex.mvplibrary.mvp.MvpActivity;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.MyLogUtils;
import com.ixvivex.paymentt.activity.RankingIntegralAct;
import com.ixvivex.paymentt.adapter.VerificationExchangeListAdapter;
import com.ixvivex.paymentt.bean.VerificationExchangeBean;
import com.ixvivex.paymentt.contract.VerificationExchangeContract;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.ToastUtil;
import com.ixvivex.paymentt.weight.X5WebView;

import java.util.ArrayList;
import java.util.List;

public class VerificationExchangeAct extends MvpActivity<VerificationExchangeContract.VerificationExchangePresenter> implements VerificationExchangeContract.VerificationExchangeView{
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    /**
     * getListResult later points list at the server's records, so the positions used by the click
     * handlers and by postDelResult index into those records.
     */
    private VerificationExchangeListAdapter adapter;
    private List<VerificationExchangeBean.DataBean.RecordsBean> list=new ArrayList<>();
    @BindView(R.id.ll_null)
    LinearLayout ll_null;

    @BindView(R.id.rl_manually_enter)
    RelativeLayout rlManuallyEnter;
    @BindView(R.id.rl_manually_enter_result)
    RelativeLayout rlManuallyEnterResult;
    @BindView(R.id.et_mun)
    EditText etMun;
    @BindView(R.id.webview)
    X5WebView webView;
    @BindView(R.id.tv_mun)
    TextView tvMun;

    /**
     * Request code shared by the add screen and the details screen; onActivityResult reloads the
     * list for either one when the result code is 1.
     */
    private static final int AddGoodsActIndex = 1005;

    /**
     * Boss id read once in initData; it goes into every list request and into the manual QR URL.
     */
    private String userId;

    @Override
    protected VerificationExchangeContract.VerificationExchangePresenter createPresenter() {
        return new VerificationExchangeContract.VerificationExchangePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_verification_exchange;
    }
    @OnClick({R.id.rl_back,R.id.tv_add,R.id.tv_clean,R.id.tv_sure, R.id.tv_manually_enter,
        R.id.tv_ranking_integral,R.id.tv_clean2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_ranking_integral:
                openAct(RankingIntegralAct.class);
                break;
            case R.id.tv_add:
                openActForResult(AddGoodsAct.class, AddGoodsActIndex);
                break;
            case R.id.tv_clean2:
                rlManuallyEnterResult.setVisibility(View.GONE);
                break;
            case R.id.tv_manually_enter:
                rlManuallyEnter.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_clean:
                rlManuallyEnter.setVisibility(View.GONE);
                break;
            case R.id.tv_sure:
                // Whitespace-only input counts as empty: a toast appears, the field shakes, and
                // neither panel changes.
                if (TextUtils.isEmpty(etMun.getText().toString().trim())) {
                    ToastUtil.showToast("请输入所需积分的数量");
                    ToastUtil.shake(etMun);

                    return;
                }
                // The entry panel closes and the result panel opens, with the typed amount copied
                // into tvMun.
                rlManuallyEnter.setVisibility(View.GONE);
                rlManuallyEnterResult.setVisibility(View.VISIBLE);
                tvMun.setText(etMun.getText().toString());
                // Example: with userId 42 and input 100, the image URL is BaseURL followed by
                // score/qrcode/42/100/instant.png, and it is loaded into webView.
                String loadUrl = BaseAPI.BaseURL + "score/qrcode/" + userId + "/" + etMun.getText().toString() + "/instant.png";
                webView.loadUrl(loadUrl);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The details screen sets result code 1 after a delete; the reload asks for page 1 with
        // size 10000, so up to 10000 records arrive in a single page.
        if (requestCode == AddGoodsActIndex && resultCode == 1) {
            mPresenter.getVerificationList(1, 10000, userId);
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        MyLogUtils.e("xd商家端核销商品管理");
        // userId must be set before the first list request below and before any manual QR URL is
        // built.
        userId = AppSpInfoUtils.getBossId();
        // 布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new VerificationExchangeListAdapter(list);
        recyclerView.setAdapter(adapter);
        // The delete icon asks for confirmation, while a tap on the row itself opens the details
        // screen and waits for its result.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    final CommonDialog dialog = new CommonDialog(context);
                    // Only onNegtiveClick deletes; onPositiveClick just closes the dialog.
                    dialog.setMessage("确定删除该活动吗?").setTitle("注意").setPositive("取消").setNegtive("确定").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                            // The row is remembered so postDelResult can remove it locally instead
                            // of reloading the whole list.
                            delPosition=position;
                            showLoadingDialog();
                            // The id comes from the row at position in the current list, and the
                            // boss id is read fresh from storage.
                            mPresenter.postDelVerification(list.get(position).getId(),AppSpInfoUtils.getBossId());
                        }
                    }).show();

                } else if (view.getId() == R.id.rl) {
                    // Reusing the add screen's request code means a delete on the details screen
                    // triggers a reload here.
                    openActBundleForResult(VerificationExchangeDetailsAct.class,VerificationExchangeDetailsAct.getBundle(list.get(position)),AddGoodsActIndex);
                }
            }
        });
        showLoadingDialog();
        mPresenter.getVerificationList(1, 10000, userId);

        // Returning true consumes every touch on the overlay panels, so touches stop there and do
        // not reach views behind them.
        rlManuallyEnter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        rlManuallyEnterResult.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


    }

    @Override
    public void getListResult(VerificationExchangeBean bean) {
        hideLoadingDialog();
        // Code 0 means success; any other code shows the server's message and leaves the list as
        // it was.
        if (bean.getCode() == 0) {
            list.clear();
            // Null records show the empty view; a non-null but empty record list takes the else
            // branch and shows the list view with no rows.
            if (bean.getData().getRecords() == null) {
                ll_null.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }  else {
                ll_null.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                list = bean.getData().getRecords();
                adapter.replaceData(list);
                adapter.notifyDataSetChanged();
            }
        } else {
            // The loading dialog is hidden above before the server's message is shown.
            showMsg(bean.getMsg());
        }
    }

    @Override
    public void getListFailed(Throwable msg) {
        hideLoadingDialog();
        showMsg(msg.getMessage());
    }

    private int delPosition;

    @Override
    public void postDelResult() {
        showMsg("删除成功！");
        hideLoadingDialog();
        // Example: deleting row 2 of 5 leaves 4 rows; deleting the only row leaves size 0, so the
        // empty view replaces the list.
        list.remove(delPosition);
        adapter.replaceData(list);
        adapter.notifyDataSetChanged();
        if (list.size() == 0) {
            ll_null.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void postDelFailed(Throwable msg) {
        hideLoadingDialog();
        showMsg(msg.getMessage());
    }

}
