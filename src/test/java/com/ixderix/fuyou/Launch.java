package com.ixderix.fuyou;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.health.patient.hospitalizationbills.QueryHospitalizationBillActivity;
import com.health.stub.HospitalApiServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here: the API stand-in on 127.0.0.1, the manifest's
 * Application and launcher activity, the default card loaded, then a screenshot of the launcher
 * screen (target/launch.png, or -Dshot=...). A plain main() cannot host Robolectric, so it runs the
 * nested Host class through JUnitCore; surefire skips nested classes.
 */
public class Launch {
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {
        @Test
        public void run() throws Exception {
            HospitalApiServer server = ApiStandIn.start();
            try (ActivityController<QueryHospitalizationBillActivity> c =
                         Robolectric.buildActivity(QueryHospitalizationBillActivity.class).setup()) {
                TextView patient = c.get().findViewById(R.id.patient);
                ApiStandIn.waitUntil(() -> patient.getText().length() > 0);
                System.out.println("[launch] default card loaded, patient = " + patient.getText());
                View decor = c.get().getWindow().getDecorView();
                Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(b));
                String out = System.getProperty("shot", "target/launch.png");
                try (FileOutputStream f = new FileOutputStream(out)) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, f);
                }
                System.out.println("[launch] screenshot " + out);
            } finally {
                server.stop();
            }
        }
    }

    public static void main(String[] args) {
        Result r = new JUnitCore().run(Host.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.out.println("[launch] ok=" + r.wasSuccessful());
        // Robolectric and Volley leave non-daemon threads running
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
