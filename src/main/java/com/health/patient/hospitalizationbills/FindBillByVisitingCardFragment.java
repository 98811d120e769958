/*
 * Builds the visit-card search screen, where the patient field shows the chosen card's name and
 * mCardId keeps its id for the query. The default card is loaded through
 * DefaultRegistrationCardPresenter once the activity is created, and a later SelectVisitCardEvent
 * can replace it. Tapping the input panel opens the card list. A query click reports timing, then
 * shows a validation dialog through the host QueryHospitalizationBillActivity when no card id is
 * held, or asks that host to query by the id.
 */
package com.health.patient.hospitalizationbills;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.health.patient.mycardlist.newversion.RegistrationCardListActivity;
import com.peachvalley.utils.JSonUtils;
import com.toogoo.patientbase.bean.RegistrationCard;
import com.toogoo.patientbase.event.SelectVisitCardEvent;
import com.toogoo.statistics.StatisticsUtils;
import com.ixderix.fuyou.R;
import com.seldafen.app.BaseFragment;
import com.seldafen.util.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * 就诊卡查询fragment
 */
public class FindBillByVisitingCardFragment extends BaseFragment implements DefaultRegistrationCardView {

    private static final String TAG = FindBillByVisitingCardFragment.class.getSimpleName();

    private WeakReference<QueryHospitalizationBillActivity> mActivityWeakReference;

    private View mRootView;
    private LinearLayout mInputPanel;
    private EditText patient; //就诊人姓名
    private TextView query;
    /**
     * Card id of the current selection, null until a card loads or is selected; an empty value
     * blocks the query.
     */
    private String mCardId;
    private long mLastTime;

    private DefaultRegistrationCardPresenter mDefaultRegistrationCardPresenter;

    static FindBillByVisitingCardFragment newInstance() {
        FindBillByVisitingCardFragment fragment = new FindBillByVisitingCardFragment();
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
        mRootView = inflater.inflate(R.layout.fragment_find_bill_visiting, container, false);
        // Opens the registration card list tagged with from_type "from_my_bill"; it is started
        // without requesting a result.
        mRootView.findViewById(R.id.input_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("from_type", "from_my_bill");
                Intent intent = new Intent(getActivity(),
                        RegistrationCardListActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });
        patient = (EditText) mRootView.findViewById(R.id.patient);

        query = (TextView) mRootView.findViewById(com.health.im.R.id.query);
        query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports with the previous click time (0 on the first click), then stores this
                // click's time.
                StatisticsUtils.reportMedicalBillQuery(mActivity, mLastTime);
                mLastTime = System.currentTimeMillis();
                QueryHospitalizationBillActivity activity = mActivityWeakReference.get();
                if (activity != null) {
                    // Without a card id, the host shows the visiting-card validation dialog
                    // instead of querying.
                    if (TextUtils.isEmpty(mCardId)) {
                        activity.showVerificationDialog(getString(R.string.dialog_verification_content_by_visiting));
                    } else {
                        // Sends the fixed type "1" with the card id, and empty strings for the two
                        // number arguments.
                        activity.query("1", mCardId, "", "");
                    }
                }
            }
        });
        // Created here so it exists before onActivityCreated, which runs after onCreateView and
        // starts the default-card load.
        mDefaultRegistrationCardPresenter = new DefaultRegistrationCardImpl(getActivity(), this);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDefaultRegistrationCardPresenter.getDefaultRegistrationCard();
    }

    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof SelectVisitCardEvent) {
            RegistrationCard card = ((SelectVisitCardEvent) event).mCard;
            if (card != null) {
                // Name and id are replaced together only when the card has a name; otherwise the
                // previous selection, including mCardId, stays.
                if (!TextUtils.isEmpty(card.getName())) {
                    patient.setText(card.getName());
                    mCardId = card.getCard_id();
                }
                // A card without a card number only adds a dialog. An id stored just above is
                // kept, so a query can still be sent with it.
                if (TextUtils.isEmpty(card.getCard_no())) {
                    QueryHospitalizationBillActivity activity = mActivityWeakReference.get();
                    if (activity != null) {
                        activity.showVerificationDialog(getString(R.string.dialog_hospitalization_no_visiting));
                    }
                }
            }
        } else {
            super.onEventMainThread(event);
        }
    }

    @Override
    public void showProgress() {
        showLoadingView(mRootView);
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    @Override
    public void refreshDefaultRegistrationCardSuccess(String response) {
        // The card is read from the response's "data" object; without "data", the current
        // selection is left unchanged.
        JSONObject jsonObject = JSONObject.parseObject(response);
        JSONObject json = jsonObject.getJSONObject("data");
        if (json != null) {
            // Applied only when parsing yields a card. Unlike the event path, the id and name are
            // set even when the name is empty.
            RegistrationCard card = JSonUtils.parseObjectWithoutException(json.toJSONString(), RegistrationCard.class);
            if (card != null) {
                mCardId = card.getCard_id();
                patient.setText(card.getName());
            }
        }
    }

    @Override
    public void refreshDefaultRegistrationCardFailure(String e) {
        // The presenter's failure message is shown as a toast.
        ToastUtil.getInstance(getActivity()).makeText(e);
    }

}
