/*
 * Builds the admission-number search screen, prefilled from values stored under the last logged-in
 * account, and passes a trimmed query to the host QueryHospitalizationBillActivity. onAttach keeps
 * a weak reference to that host, and onCreateView fills the fields and wires the query button.
 * Each click reports timing, checks the admission number, and then either asks the host to show a
 * validation dialog or calls its query method.
 */
package com.health.patient.hospitalizationbills;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.health.im.AppSharedPreferencesHelper;
import com.health.patient.IntentUtils;
import com.toogoo.statistics.StatisticsUtils;
import com.ixderix.fuyou.R;
import com.seldafen.app.BaseFragment;

import java.lang.ref.WeakReference;

/**
 * 入院通知单号查询fragment
 */
public class FindBillByHospitalizationNoFragment extends BaseFragment {

    private static final String TAG = FindBillByHospitalizationNoFragment.class.getSimpleName();

    /**
     * Set only when the host is a QueryHospitalizationBillActivity. It is held weakly so the
     * fragment does not keep the activity alive, which is why each use checks get() for null.
     */
    private WeakReference<QueryHospitalizationBillActivity> mActivityWeakReference;

     private EditText hospitalization_no;
    private EditText serial_no;

    private String mHospitalizationNo;
    private String mSerialNo;

    private TextView query;
    /**
     * Time of the previous query click, 0 until the first one.
     */
    private long mLastTime;

    static FindBillByHospitalizationNoFragment newInstance() {
        FindBillByHospitalizationNoFragment fragment = new FindBillByHospitalizationNoFragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof QueryHospitalizationBillActivity) {
            mActivityWeakReference = new WeakReference<>((QueryHospitalizationBillActivity) activity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_bill_hospitalization, container, false);
        hospitalization_no = (EditText) view.findViewById(R.id.hospitalization_no);
        // Restores the admission number saved for the last login account, and moves the cursor to
        // its end so typing appends to it.
        String number = AppSharedPreferencesHelper.getHospitalizationNumber(IntentUtils.getLastLoginAccount());
        if (!TextUtils.isEmpty(number)) {
            hospitalization_no.setText(number);
            hospitalization_no.setSelection(number.length());
        }

        serial_no = (EditText) view.findViewById(R.id.serial_no);
        // The serial field is hidden but still prefilled, so its stored value is still read and
        // sent with each query.
        serial_no.setText(AppSharedPreferencesHelper.getSerialNumbe(IntentUtils.getLastLoginAccount()));
        serial_no.setVisibility(View.GONE);

        query = (TextView) view.findViewById(com.health.im.R.id.query);
        query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report gets the previous click time before this click is recorded, so the
                // first click passes 0 and later clicks pass the prior timestamp.
                StatisticsUtils.reportMedicalBillQuery(mActivity, mLastTime);
                mLastTime = System.currentTimeMillis();
                QueryHospitalizationBillActivity activity = mActivityWeakReference.get();
                if (activity != null) {
                    // Both inputs are trimmed, so an input of only spaces becomes empty and fails
                    // validation.
                    mHospitalizationNo = hospitalization_no.getText().toString().trim();
                    mSerialNo = serial_no.getText().toString().trim();
                    if (!verificationInput(mHospitalizationNo)) {
                        activity.showVerificationDialog(getString(R.string.dialog_verification_content_by_hospitalization));
                    } else {
                        // Passes the fixed type argument "3", a null card id, and the admission
                        // and serial numbers.
                        activity.query("3", null, mHospitalizationNo, mSerialNo);
                    }
                }
            }
        });
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 验证输入合法性
     */
    private boolean verificationInput(String hospitalization_no) {
        // Valid only when the admission number is non-empty; no format is checked, so "A1" passes
        // and "" fails.
        boolean isNumber = false;
        if (!TextUtils.isEmpty(hospitalization_no)) {
            isNumber = true;
        }
        return isNumber;
    }
    private boolean verificationInput(String hospitalization_no, String serial_no) {
        boolean isNumber = false;
        if (!TextUtils.isEmpty(hospitalization_no) &&  !TextUtils.isEmpty(serial_no)) {
            String regex = "^[A-Za-z0-9]{8}$";
            if (hospitalization_no.matches(regex) && serial_no.matches(regex)) {
                isNumber = true;
            }
        }
        return isNumber;
    }
}
