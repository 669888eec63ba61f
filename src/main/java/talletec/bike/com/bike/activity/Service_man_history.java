/*
 * Screen listing service men. It sets up the toolbar with an up arrow and the "Service Man
 * History" title, then attaches All_service_man_adapter to a vertical RecyclerView.
 */
package talletec.bike.com.bike.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.util.ArrayList;

import talletec.bike.com.bike.R;
import talletec.bike.com.bike.adapter.All_service_man_adapter;

/**
 * Lists the service men in All_service_man_adapter; a row opens the rating dialog.
 */
public class Service_man_history extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_man_history);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Service Man History");
        RecyclerView list = (RecyclerView) findViewById(R.id.service_man_list);
        // A RecyclerView draws no rows until it has a layout manager; LinearLayoutManager stacks
        // them vertically.
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets a new, empty list and this activity as its context; nothing in this
        // activity adds to that list.
        list.setAdapter(new All_service_man_adapter(new ArrayList<String>(), this));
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
