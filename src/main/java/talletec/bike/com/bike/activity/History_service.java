/*
 * Screen for a user's service history. It sets up the toolbar with an up arrow and the "Service
 * History" title, and on first creation places the history list fragment in content_history.
 */
package talletec.bike.com.bike.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import talletec.bike.com.bike.R;
import talletec.bike.com.bike.fragment.Show_service_History;

/**
 * Hosts Show_service_History in content_history, which the list also replaces with a service's
 * details.
 */
public class History_service extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_service);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Service History");
        // Done only on first creation. After a rotation the fragment manager restores whatever
        // content_history held, and replacing it again would throw that away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_history, new Show_service_History()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like the back key instead of going to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
