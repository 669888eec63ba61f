/*
 * Shows the activity_bulk__service layout and has no other behaviour of its own.
 */
package talletec.bike.com.bike.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import talletec.bike.com.bike.R;

public class Bulk_Service extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulk__service);
    }
}
