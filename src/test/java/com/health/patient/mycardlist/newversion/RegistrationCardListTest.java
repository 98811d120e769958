/*
 * Robolectric tests of choosing a visiting card for the bill screen. Each test opens the bill
 * screen against a test API server and waits for the default card's patient name. It then taps the
 * input panel and runs the card list activity from the intent that tap started. The
 * SelectVisitCardEvent posted by a tap reaches the still-open bill screen, whose fields the tests
 * then check.
 */
package com.health.patient.mycardlist.newversion;

import static com.ixderix.fuyou.ApiStandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.health.patient.hospitalizationbills.QueryHospitalizationBillActivity;
import com.health.stub.HospitalApiServer;
import com.ixderix.fuyou.ApiStandIn;
import com.ixderix.fuyou.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RegistrationCardListTest {
    private HospitalApiServer mServer;
    private ActivityController<QueryHospitalizationBillActivity> mController;
    private QueryHospitalizationBillActivity mActivity;
    private TextView mPatient;

    @Before
    public void openBillScreen() throws Exception {
        mServer = ApiStandIn.start();
        mController = Robolectric.buildActivity(QueryHospitalizationBillActivity.class).setup();
        mActivity = mController.get();
        mPatient = mActivity.findViewById(R.id.patient);
        // The default card must load first, so that a later change of the patient field can only
        // come from the chosen card.
        waitUntil(() -> "张三".equals(mPatient.getText().toString()));
    }

    @After
    public void close() {
        mController.close();
        mServer.stop();
    }

    /** Taps the input panel, then the card at that position in the list it opens. */
    private void chooseCard(int position) throws Exception {
        mActivity.findViewById(R.id.input_panel).performClick();
        // Robolectric records the started intent instead of launching it, so the test builds the
        // list activity from that intent itself.
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(RegistrationCardListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("from_my_bill", intent.getStringExtra("from_type"));
        try (ActivityController<RegistrationCardListActivity> list =
                     Robolectric.buildActivity(RegistrationCardListActivity.class, intent).setup()) {
            ListView cards = list.get().findViewById(R.id.card_list);
            // The server returns three cards for this account.
            waitUntil(() -> cards.getCount() == 3);
            // Triggers onItemClick, which posts the card and finishes the list screen.
            cards.performItemClick(null, position, position);
            assertTrue(list.get().isFinishing());
        }
    }

    @Test
    public void chosenCardFillsThePatientAndQueriesItsBills() throws Exception {
        // After choosing the second card, the patient field shows that card's name and its query
        // returns one bill, ZY20260002.
        chooseCard(1);
        assertEquals("李四", mPatient.getText().toString());
        ((View) mPatient.getParent().getParent()).findViewById(R.id.query).performClick();
        ListView bills = mActivity.findViewById(R.id.bill_list);
        waitUntil(() -> bills.getCount() == 1);
        assertTrue(bills.getItemAtPosition(0).toString().contains("ZY20260002"));
    }

    @Test
    public void cardWithoutCardNumberShowsTheWarning() throws Exception {
        // Choosing the third card shows the dialog_hospitalization_no_visiting message on the bill
        // screen.
        chooseCard(2);
        assertEquals(mActivity.getString(R.string.dialog_hospitalization_no_visiting),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }
}
