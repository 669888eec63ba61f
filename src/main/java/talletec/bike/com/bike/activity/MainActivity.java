/*
 * Hosts the signed-in home screen: a navigation drawer, a four-tab bottom bar and a three-step
 * progress view around a container (product_contener) whose fragment each tab or the drawer's home
 * entry swaps in. onCreate must run init first, because tabbar, navigationdrawer and the initial
 * Product_show transaction use the views found there. The bottom bar and steps view are kept in
 * static fields so other screens can call counter and stepview_setStep. A call button places a
 * phone call after a CALL_PHONE permission check, and the logout entry clears the "Session_1"
 * preferences that Login fills.
 */
package talletec.bike.com.bike.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Toast;

import com.anton46.stepsview.StepsView;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import talletec.bike.com.bike.Ashok.Mycode;
import talletec.bike.com.bike.R;
import talletec.bike.com.bike.fragment.More_fragment;
import talletec.bike.com.bike.fragment.Myprofil;
import talletec.bike.com.bike.fragment.Product_show;
import talletec.bike.com.bike.fragment.Show_Service;
import talletec.bike.com.bike.model.Forget;
import talletec.bike.com.bike.rest.ApiClintphp;
import talletec.bike.com.bike.rest.ApiInterface;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,View.OnClickListener {

    /**
     * Static so that counter can set a badge from outside this activity; it stays null until an
     * instance has run init.
     */
    private static AHBottomNavigation bottomNavigation;
    /**
     * Static for stepview_setStep; set in init and configured by stepview.
     */
    public static StepsView mStepsView;
    private Toolbar toolbar;
    private Context context;
    private String[] steps = {"Step 1", "Step 2", "Step 3"};
    public static ScrollView scrollView;
    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;
    NavigationView navigationView;
    /**
     * Back-stack names used when each bottom tab adds its fragment; the drawer's home entry uses
     * no name.
     */
    public static String tag_Product="Product";
    public static String tag_showService="showService";
    public static String tag_Profile="profile";
    public static String tag_More="more";
    int successCode=0;
    String message="";

    /**
     * Request code linking requestCallPhonePermission to the branch in onRequestPermissionsResult.
     */
    int CAll_PERMISSION_CODE=0;
    private ImageButton call;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigationdrawe);
        init();
        tabbar();
        navigationdrawer();
        // The first fragment is not added to the back stack, so Back from it falls through to the
        // activity and closes it.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_right_to_left, R.anim.slide_rightto_left).replace(R.id.product_contener, new Product_show()).commit();
    }

    public void init() {
        // The application context is what the drawer entries use to build their Intents.
        context = getApplicationContext();
        bottomNavigation = (AHBottomNavigation) findViewById(R.id.bottom_navigation);
        mStepsView = (StepsView) findViewById(R.id.stepsView);
        // Needs mStepsView, which is found on the line above.
        stepview();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Home");
        Log.e("title", "" + toolbar.getTitle());
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
         // Created here but attached to the drawer only in navigationdrawer, which syncs the
         // hamburger icon with the drawer state.
         toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        call=(ImageButton)findViewById(R.id.call);
        call.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Pops back-stack entries by the name stored at each index below count minus 3. For example,
     * with 5 entries the loop visits indexes 0 and 1; with 3 or fewer it does nothing.
     * popBackStack is queued, so the stack read by getBackStackEntryAt does not shrink while the
     * loop runs.
     */
    public void popUpBackStack(){
        int fragmentcount=getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < fragmentcount-3; i++) {
            // Get the back stack entry name.
            FragmentManager manager = getSupportFragmentManager();
            String currentFragment=manager.getBackStackEntryAt(i).getName();
            getSupportFragmentManager().findFragmentByTag(currentFragment);
            getSupportFragmentManager().popBackStack(currentFragment,FragmentManager.POP_BACK_STACK_INCLUSIVE);
            Mycode.toast(getBaseContext(),"currentFragment");
        }

    }

    public void navigationdrawer() {

        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
    }

    public void stepview() {

        mStepsView
                .setLabels(steps)

                .setBarColorIndicator(getApplicationContext().getResources().getColor(R.color.actionBar))
                .setProgressColorIndicator(getApplicationContext().getResources().getColor(R.color.white))
                .setLabelColorIndicator(getApplicationContext().getResources().getColor(R.color.white))
                .drawView();
    }

    /**
     * Tab positions follow the order of addItem: 0 Home, 1 Current Service, 2 Profile, 3 More.
     */
    public void tabbar() {

        AHBottomNavigationItem item1 = new AHBottomNavigationItem("Home", R.drawable.navhome, R.color.actionBar);
        AHBottomNavigationItem item2 = new AHBottomNavigationItem("Current Service", R.mipmap.currentservice, R.color.actionBar);
        AHBottomNavigationItem item4 = new AHBottomNavigationItem("Profile", R.mipmap.profile_user, R.color.actionBar);
        AHBottomNavigationItem item5 = new AHBottomNavigationItem("More", R.drawable.more, R.color.actionBar);
        bottomNavigation.addItem(item1);
        bottomNavigation.addItem(item2);
        bottomNavigation.addItem(item4);
        bottomNavigation.addItem(item5);
        bottomNavigation.setDefaultBackgroundColor(getResources().getColor(R.color.black));
        bottomNavigation.setBehaviorTranslationEnabled(false);
        bottomNavigation.setAccentColor(getResources().getColor(R.color.black));
        bottomNavigation.setInactiveColor(getResources().getColor(R.color.black));
        bottomNavigation.setForceTint(true);
        bottomNavigation.setForceTitlesDisplay(true);
        bottomNavigation.setColored(true);
        // Selecting item 0 happens before the listener is set, so no transaction runs here;
        // onCreate adds the first Product_show.
        bottomNavigation.setCurrentItem(0);
        bottomNavigation.setNotificationBackgroundColor(getResources().getColor(R.color.black));
        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {

            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                switch (position) {
                    case 0:
                       getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(R.anim.slide_right_to_left, R.anim.slide_rightto_left)
                                .replace(R.id.product_contener, new Product_show()).addToBackStack(tag_Product).commit();
                        break;
                    case 1:
                        getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(R.anim.slide_right_to_left, R.anim.slide_rightto_left)
                                .replace(R.id.product_contener, new Show_Service()).addToBackStack(tag_showService).commit();
                        break;
                    case 2:
                        getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(R.anim.slide_right_to_left, R.anim.slide_rightto_left)
                                .replace(R.id.product_contener, new Myprofil()).addToBackStack(tag_Profile).commit();
                        break;
                    case 3:
                        getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(R.anim.slide_right_to_left, R.anim.slide_rightto_left)
                                .replace(R.id.product_contener, new More_fragment()).addToBackStack(tag_More).commit();
                        break;
                }

                return true;
            }
        });


        bottomNavigation.setOnNavigationPositionListener(new AHBottomNavigation.OnNavigationPositionListener() {
            @Override
            public void onPositionChange(int y) {
                // Manage the new y position
            }
        });


    }

    /**
     * Shows the number as a badge on tab index 2 (Profile); this needs an instance of this
     * activity to have run init first.
     */
    public static void counter(int position) {
        bottomNavigation.setNotification("" + position, 2);
    }

    /**
     * Marks how far the three labels of the steps view have been completed.
     */
    public static void stepview_setStep(int step) {
        mStepsView.setCompletedPosition(step);
    }


    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only a closed drawer lets the fragment back stack or
        // the activity handle it.
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.navigationdrawe, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        int id = item.getItemId();



        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();


        // Unlike the Home tab, this transaction has a null back-stack name.
        if(id==R.id.nav_home){
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_right_to_left, R.anim.slide_rightto_left)
                    .replace(R.id.product_contener, new Product_show()).addToBackStack(null).commit();
                }
        else if (id == R.id.nav_oldservice) {
             Intent intent = new Intent(context,History_service.class);
                startActivity(intent);
        } else if (id == R.id.nav_balance) {
             Intent intent = new Intent(context,Balance.class);
             startActivity(intent);
        } else if (id == R.id.nav_refer) {
            Intent intent = new Intent(context,Refer.class);
            startActivity(intent);
        } else if (id == R.id.nav_package) {
            Intent intent = new Intent(context,Service_Package.class);
            startActivity(intent);
        } else if (id == R.id.nav_logout) {
            // Clears the same file Login writes and finishes only this activity; no login screen
            // is started here.
            SharedPreferences sharedPreferences=getSharedPreferences("Session_1",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=sharedPreferences.edit();
            editor.clear();
            editor.commit();
            finish();
        }else if(id== R.id.service_man_at_door){
            startActivity(new Intent(getApplicationContext(),Your_service_man.class));
        }else if(id==R.id.promotion_code){
            startActivity(new Intent(getApplicationContext(),Promotion_code.class));
        }else if(id==R.id.service_history){
            startActivity(new Intent(getApplicationContext(),History_service.class));
        }
        else if(id==R.id.service_man_at_history){
            startActivity(new Intent(getApplicationContext(),Service_man_history.class));
        }else if(id==R.id.nav_bulk){
            startActivity(new Intent(getApplicationContext(),BulkService.class));

        }

        // Runs for every entry, so the drawer closes after a selection; returning true marks the
        // item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Registers a push token with "user" as the third argument; a success code of 1 shows the
     * returned details as a toast, and a missing body counts as 0.
     */
    public void UpdateFcmToken(String userid, String token, String DL_UserType) {
        Call<Forget> call = ApiClintphp.getClient().create(ApiInterface.class).Service_token(token, userid, "user");
        call.enqueue(new Callback<Forget>() {
            @Override
            public void onResponse(Call<Forget> call, Response<Forget> response) {
                successCode = response.body() != null ? response.body().getSuccess() : 0;
                Gson gson = new Gson();
                String json = gson.toJson(response.body());
                Log.e("update token", json);
                if (successCode == 1) {
                    message = response.body().getDetails();
                    Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Forget> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Compared by reference because this activity is the click listener only for the call
        // button.
        if(view==call){
            if(isCallPhoneAllowed()){
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:5550100200"));
                startActivity(callIntent);
            }else{
                // When the permission is granted, onRequestPermissionsResult places the same call,
                // so the user does not have to tap again.
                requestCallPhonePermission(context);
            }
        }
    }
    /**
     * Request code 0 sends the answer to the CAll_PERMISSION_CODE branch of
     * onRequestPermissionsResult.
     */
    public void requestCallPhonePermission(Context context){
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
            //If the user has denied the permission previously your code will come to this block
            // Here you can explain why you need this permission
        }
        //And finally ask for the permission
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CAll_PERMISSION_CODE);

    }
    //We are calling this method to check the permission status
    private boolean isCallPhoneAllowed() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }
    /**
     * grantResults can be empty when the dialog is dismissed, which leads to the denial toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        //Checking the request code of our request
        if(requestCode == CAll_PERMISSION_CODE){

            //If permission is granted
            if(grantResults.length >0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:5550100200"));
                startActivity(callIntent);
            }else{
                //Displaying another toast if permission is not granted
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }

}
