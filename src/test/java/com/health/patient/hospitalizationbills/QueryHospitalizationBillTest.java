/*
 * Robolectric tests of the bill query screen against an API server started before each test. Each
 * test opens the real activity, drives the fragment views by id, and uses waitUntil to run the
 * main looper until a reply has reached the list, the patient field or a toast. The tests cover a
 * by-number query and its prefill on the next visit, the input checks, the default card's query,
 * and a rejected default card request.
 */
package com.health.patient.hospitalizationbills;

import static com.ixderix.fuyou.ApiStandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.health.patient.PatientApplication;
import com.health.stub.HospitalApiServer;
import com.ixderix.fuyou.ApiStandIn;
import com.ixderix.fuyou.R;
import com.seldafen.util.SharedPrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QueryHospitalizationBillTest {
    private HospitalApiServer mServer;
    /**
     * Kept so that open() and stopApi can close the previous activity, before opening a new one or
     * at the end of the test.
     */
    private ActivityController<QueryHospitalizationBillActivity> mController;

    @Before
    public void startApi() throws Exception {
        mServer = ApiStandIn.start();
    }

    @After
    public void stopApi() {
        if (mController != null) {
            mController.close();
        }
        mServer.stop();
    }

    private QueryHospitalizationBillActivity open() {
        if (mController != null) {
            mController.close();
        }
        mController = Robolectric.buildActivity(QueryHospitalizationBillActivity.class).setup();
        return mController.get();
    }

    /** Types the number into the number tab and taps that tab's query button. */
    private void queryByNumber(QueryHospitalizationBillActivity activity, String number) {
        activity.findViewById(R.id.tab_hospitalization_no).performClick();
        TextView input = activity.findViewById(R.id.hospitalization_no);
        input.setText(number);
        ((View) input.getParent()).findViewById(R.id.query).performClick();
    }

    private static ListView bills(QueryHospitalizationBillActivity activity) {
        return activity.findViewById(R.id.bill_list);
    }

    private static String latestDialogMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void queryByNumberListsTheBillAndIsPrefilledNextTime() throws Exception {
        QueryHospitalizationBillActivity activity = open();
        // The padded input is expected to be trimmed: both the bill and the stored value carry the
        // bare number.
        queryByNumber(activity, " ZY20260001 ");
        // Exactly one bill row is expected; its text is checked for the patient name, the number
        // and the fee.
        waitUntil(() -> bills(activity).getCount() == 1);
        String bill = bills(activity).getItemAtPosition(0).toString();
        assertTrue(bill, bill.contains("张三") && bill.contains("ZY20260001") && bill.contains("8650.40"));

        // A second open reads the numbers that were saved under the last login account after the
        // successful query, and fills the number field with them.
        QueryHospitalizationBillActivity reopened = open();
        assertEquals("ZY20260001", ((TextView) reopened.findViewById(R.id.hospitalization_no)).getText().toString());
    }

    @Test
    public void numberTabRejectsSpacesAndReportsAnUnknownNumber() throws Exception {
        QueryHospitalizationBillActivity activity = open();
        // A blank input shows the verification dialog at once, with no reply to wait for.
        queryByNumber(activity, "   ");
        assertEquals(activity.getString(R.string.dialog_verification_content_by_hospitalization), latestDialogMessage());

        queryByNumber(activity, "ZY00000000");
        // An unknown number yields no bills, so showBills makes the no-result text visible.
        waitUntil(() -> activity.findViewById(R.id.query_result).getVisibility() == View.VISIBLE);
        assertEquals(0, bills(activity).getCount());
    }

    @Test
    public void defaultCardFillsThePatientAndQueriesItsBills() throws Exception {
        QueryHospitalizationBillActivity activity = open();
        TextView patient = activity.findViewById(R.id.patient);
        // Opening the screen requests the default card; the patient name fills the field once the
        // reply is delivered.
        waitUntil(() -> "张三".equals(patient.getText().toString()));
        ((View) patient.getParent().getParent()).findViewById(R.id.query).performClick();
        // The default card's query is expected to return two bills from the server.
        waitUntil(() -> bills(activity).getCount() == 2);
    }

    @Test
    public void failingDefaultCardRequestToastsItsMessage() throws Exception {
        // With an empty token the server rejects the default card request, and its message is
        // expected as the toast text.
        SharedPrefUtil.putString(PatientApplication.KEY_APP_TOKEN, "");
        QueryHospitalizationBillActivity activity = open();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("缺少参数：token", ShadowToast.getTextOfLatestToast());

        TextView patient = activity.findViewById(R.id.patient);
        ((View) patient.getParent().getParent()).findViewById(R.id.query).performClick();
        // With no card loaded, the query button shows the visiting-card verification message.
        assertEquals(activity.getString(R.string.dialog_verification_content_by_visiting), latestDialogMessage());
    }
}
