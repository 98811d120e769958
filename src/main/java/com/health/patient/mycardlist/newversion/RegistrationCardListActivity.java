/*
 * Loads the account's visiting cards when the screen is created and lists one row per card,
 * showing its name and card number. Rows are added in the same order as mCards, so a tapped row's
 * position is the index of its card. The tap posts that card in a SelectVisitCardEvent on the
 * default EventBus and then closes the screen.
 */
package com.health.patient.mycardlist.newversion;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.ixderix.fuyou.R;
import com.seldafen.http.HttpRequestUtil;
import com.seldafen.util.EventBusUtils;
import com.seldafen.util.ToastUtil;
import com.toogoo.patientbase.bean.RegistrationCard;
import com.toogoo.patientbase.event.SelectVisitCardEvent;

import java.util.HashMap;
import java.util.List;

/**
 * The account's visiting cards; a tap posts SelectVisitCardEvent with that card and closes.
 */
public class RegistrationCardListActivity extends Activity implements AdapterView.OnItemClickListener {

    private static final String PATH_GET_CARD_LIST = "registration/get_card_list";

    private View mProgress;
    private ArrayAdapter<String> mCardAdapter;
    /**
     * Null until the card list request succeeds; rows are added only after it is set, so a tap
     * always finds it filled.
     */
    private List<RegistrationCard> mCards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_card_list);
        mProgress = findViewById(R.id.progress);
        mCardAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView cardList = (ListView) findViewById(R.id.card_list);
        cardList.setAdapter(mCardAdapter);
        cardList.setOnItemClickListener(this);
        // The empty map sends only the token that HttpRequestUtil.post adds; the progress view is
        // hidden in either callback.
        HttpRequestUtil.post(this, PATH_GET_CARD_LIST, new HashMap<String, String>(),
                new HttpRequestUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        mProgress.setVisibility(View.GONE);
                        // fastjson maps each element of the data array onto a RegistrationCard by
                        // field name.
                        mCards = JSONObject.parseObject(response).getJSONArray("data")
                                .toJavaList(RegistrationCard.class);
                        for (RegistrationCard card : mCards) {
                            mCardAdapter.add(getString(R.string.card_item, card.getName(), card.getCard_no()));
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        mProgress.setVisibility(View.GONE);
                        ToastUtil.getInstance(RegistrationCardListActivity.this).makeText(message);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // EventBus hands the event to its registered subscribers, such as BaseFragment instances;
        // finish then returns to the calling screen.
        EventBusUtils.postEventBus(new SelectVisitCardEvent(mCards.get(position)));
        finish();
    }
}
