/*
 * Hosts the inpatient bill query screen. Two tabs switch between a card-based and a number-based
 * search fragment, and a shared list below shows the bills returned. The public query and
 * showVerificationDialog are the entry points for starting a search and for showing an input
 * message. query posts through HttpRequestUtil and fills the list through showBills. A successful
 * by-number query also stores its numbers under the last login account.
 */
package com.health.patient.hospitalizationbills;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.health.im.AppSharedPreferencesHelper;
import com.health.patient.IntentUtils;
import com.ixderix.fuyou.R;
import com.seldafen.common.CommonConstantDef;
import com.seldafen.http.HttpRequestUtil;
import com.seldafen.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 住院账单查询: two tabs, by visiting card and by hospitalization number, and the bills found.
 */
public class QueryHospitalizationBillActivity extends Activity implements View.OnClickListener {

    private static final String PATH_GET_INPATIENT_LIST = "inpatient/get_inpatient_list";

    private TextView mTabVisitingCard;
    private TextView mTabHospitalizationNo;
    private Fragment mVisitingCardFragment;
    private Fragment mHospitalizationNoFragment;
    private View mProgress;
    private TextView mQueryResult;
    /**
     * Holds one formatted text row per bill; it is cleared and refilled on every successful query.
     */
    private ArrayAdapter<String> mBillAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_hospitalization_bill);
        mTabVisitingCard = (TextView) findViewById(R.id.tab_visiting_card);
        mTabHospitalizationNo = (TextView) findViewById(R.id.tab_hospitalization_no);
        mTabVisitingCard.setOnClickListener(this);
        mTabHospitalizationNo.setOnClickListener(this);
        mProgress = findViewById(R.id.progress);
        mQueryResult = (TextView) findViewById(R.id.query_result);
        mBillAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.bill_list)).setAdapter(mBillAdapter);

        // Both fragments are added once to the same container and afterwards only shown or hidden,
        // so each keeps its typed input while the other tab is active.
        mVisitingCardFragment = FindBillByVisitingCardFragment.newInstance();
        mHospitalizationNoFragment = FindBillByHospitalizationNoFragment.newInstance();
        getFragmentManager().beginTransaction()
                .add(R.id.fragment_container, mVisitingCardFragment)
                .add(R.id.fragment_container, mHospitalizationNoFragment)
                .commit();
        // Starts on the card tab; this second transaction hides the number fragment that the first
        // one just added.
        selectTab(mTabVisitingCard);
    }

    @Override
    public void onClick(View v) {
        // Only the two tabs register this listener, so the cast to TextView holds.
        selectTab((TextView) v);
    }

    private void selectTab(TextView tab) {
        // Any tab other than the card tab counts as the number tab.
        boolean byVisitingCard = tab == mTabVisitingCard;
        mTabVisitingCard.setSelected(byVisitingCard);
        mTabHospitalizationNo.setSelected(!byVisitingCard);
        getFragmentManager().beginTransaction()
                .show(byVisitingCard ? mVisitingCardFragment : mHospitalizationNoFragment)
                .hide(byVisitingCard ? mHospitalizationNoFragment : mVisitingCardFragment)
                .commit();
    }

    /**
     * The null button listener means OK only dismisses the dialog.
     */
    public void showVerificationDialog(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Asks the API for the inpatient bills: type "1" by card id, "3" by hospitalization number
     * (and serial number when one is given).
     */
    public void query(final String type, String cardId, final String hospitalizationNo, final String serialNo) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // A null card id is sent as an empty string; the number values are passed through as
        // given.
        params.put("card_id", cardId == null ? "" : cardId);
        params.put("hospitalization_no", hospitalizationNo);
        params.put("serial_no", serialNo);
        mProgress.setVisibility(View.VISIBLE);
        HttpRequestUtil.post(this, PATH_GET_INPATIENT_LIST, params, new HttpRequestUtil.ResponseListener() {
            @Override
            public void onSuccess(String response) {
                mProgress.setVisibility(View.GONE);
                // Only a by-number search remembers its input, and only after the API accepted it;
                // a failed search leaves the stored numbers unchanged.
                if (CommonConstantDef.API_VALUE_GET_INPATIENT_LIST_WITH_HOS_NUM.equals(type)) {
                    String account = IntentUtils.getLastLoginAccount();
                    AppSharedPreferencesHelper.setHospitalizationNumber(account, hospitalizationNo);
                    AppSharedPreferencesHelper.setSerialNumber(account, serialNo);
                }
                // HttpRequestUtil has already checked for a JSON object with a success code. A
                // reply without a data array gives null, which the loop condition in showBills
                // turns into zero rows.
                showBills(JSONObject.parseObject(response).getJSONArray("data"));
            }

            @Override
            public void onFailure(String message) {
                mProgress.setVisibility(View.GONE);
                ToastUtil.getInstance(QueryHospitalizationBillActivity.this).makeText(message);
            }
        });
    }

    private void showBills(JSONArray bills) {
        mBillAdapter.clear();
        for (int i = 0; bills != null && i < bills.size(); i++) {
            JSONObject bill = bills.getJSONObject(i);
            mBillAdapter.add(getString(R.string.bill_item, bill.getString("patient_name"),
                    bill.getString("hospitalization_no"), bill.getString("total_fee"),
                    bill.getString("prepaid_fee"), bill.getString("balance")));
        }
        // The no-result text shows only for an empty list: zero bills show it, while two bills
        // hide it and list two rows.
        mQueryResult.setVisibility(mBillAdapter.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
