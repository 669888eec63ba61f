/*
 * Displays the activity_reg__term__use layout and nothing else; it has no fields, listeners or
 * logic of its own.
 */
package talletec.bike.com.bike.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import talletec.bike.com.bike.R;

public class Reg_Term_Use extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg__term__use);
    }
}
