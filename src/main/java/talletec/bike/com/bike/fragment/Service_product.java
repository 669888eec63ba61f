/*
 * Builds the product step of a service booking, where the user picks an oil, any number of parts,
 * a service date and a time slot, or takes a same-day emergency slot instead. On creation it
 * starts four background requests: the oil list, which also carries the server's current
 * date-time; the parts list for the brand and model stored in the "productinfo" preferences; the
 * normal slots (type "0"); and the emergency slots (type "1"). Taps on lists, dialogs and the
 * calendar write their choices into the s_* string fields, and type_of_service records which mode
 * is active. The continue button checks those strings, writes them to "productinfo" and swaps in
 * the address fragment.
 */
package talletec.bike.com.bike.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import talletec.bike.com.bike.Ashok.MyApp;
import talletec.bike.com.bike.Ashok.Mycode;
import talletec.bike.com.bike.R;
import talletec.bike.com.bike.activity.MainActivity;
import talletec.bike.com.bike.adapter.Oil_model_adapter;
import talletec.bike.com.bike.adapter.Parts_model_adapter;
import talletec.bike.com.bike.adapter.pop_list_adapter2;
import talletec.bike.com.bike.adapter.pop_list_tag_adapter;
import talletec.bike.com.bike.model.SaveCart;
import talletec.bike.com.bike.rest.ApiClient;
import talletec.bike.com.bike.rest.ApiClintphp;
import talletec.bike.com.bike.rest.ApiInterface;
import talletec.bike.com.bike.rest.Rest_brandlist;
import talletec.bike.com.bike.rest.rest_model.Service_count_model;
import talletec.bike.com.bike.rest.rest_model.Time_slot;
import talletec.bike.com.bike.rest.rest_model.parts_id;
import talletec.bike.com.bike.rest.rest_model.rest_oil_list;
import talletec.bike.com.bike.rest.rest_model.rest_parts_list;

/**
 * Each user choice lives in a plain string field, not in the views, so continueTO and Savedata
 * read only these fields. Most dialogs are rebuilt on every tap and report back through those
 * fields or through static fields of the list adapters.
 */
public class Service_product extends Fragment implements View.OnClickListener {
    private View view;
    private RecyclerView.LayoutManager mLayoutManageroil, mmLayoutManagerparts;
    private RecyclerView.Adapter mAdapteroil, mAdapterparts;
    private RecyclerView mRecyclerViewOil, mRecyclerViewparts;
    private Context context;
    /**
     * Holds the list index of the oil last accepted without a confirmation dialog; -1 means no oil
     * has been picked yet, so the first tap on any oil is accepted straight away.
     */
    private int oil_oldposition = -1;
    public static int position_hide=-1;
    private List<rest_oil_list.oil> oilList = new ArrayList<>();
    public static List<Rest_brandlist> list = new ArrayList<>();
    private List<rest_parts_list.Parts> partslist = new ArrayList<>();
    public static List<rest_parts_list.Parts> partsList = new ArrayList<>();
    /**
     * These three values are the states of type_of_service, which starts at 0 (no choice yet).
     * Only Emergency_service is tested, to reroute date and slot taps.
     */
    public static final int Normal_service_Date = 1;
    public static final int Normal_service_slote = 2;
    public static final int Emergency_service=3;
    private List<String> poplist = new ArrayList<>();
    /**
     * Receives one entry per parts tap, with no check for duplicates, so tapping the same part
     * twice lists it twice.
     */
    public List<parts_id> parts_idList = new ArrayList<>();
    /**
     * Normal slots come from slotApi("0") and emergency slots from slotEmergency("1"). Both lists
     * are replaced whole when a response arrives, not filled in place.
     */
    private List<Time_slot.slot> slotlist = new ArrayList<>();
    private List<Time_slot.slot> slotListEmergency = new ArrayList<>();

    private TextView date, slote, alert, serviceman;
    private Button continuebutton;
    /**
     * These keys have the same values as the literal keys that Savedata writes to the
     * "productinfo" preferences.
     */
    public static final String Oil_id = "oil_id";
    public static final String Part_id = "parts_id";
    public static final String Date_id = "date";
    public static final String Slote_id = "slote_id";
    public static final String lead_id = "lead_id";
    /**
     * These start as "a", which continueTO treats as not chosen for date and slot. s_lead_id is
     * "0" for normal service, becomes "1" once an emergency slot is confirmed and "0" again when a
     * calendar date is picked.
     */
    private String s_oil_id = "a", s_Part_id = "a", s_Slote_id = "a", s_Date_id = "a",s_lead_id="0";
    /**
     * Both start as "-1" and are overwritten in onCreateView from "productinfo", which also
     * defaults to "-1" when a key is absent.
     */
    private String model_id = "-1";
    private String brand_id = "-1";
    private SaveCart myCart;

    private pop_list_tag_adapter pouadapter;
    private pop_list_adapter2 slotEmerangcyadapter;
    private static final DateFormat FORMATTER = new SimpleDateFormat("dd/MM/yyyy");
    private int counter = 0;
    /**
     * Holds the server's current date-time from the oil response. showDatePicker parses it as
     * "dd/MM/yyyy HH:mm", and it stays empty until that response arrives.
     */
    private String date_splite ="";
    /**
     * Filled from date_splite by Calender each time the calendar opens.
     */
    public String time_hour = "", time_min = "";
    public int position = 0;
    public String tag_Address = "address";
    public MainActivity mainActivity;
    /**
     * Holds 0 until a date, slot or emergency slot is confirmed, then one of the three constants
     * above.
     */
    private int type_of_service=0;


    public Service_product() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init has to run before setOnclickLisner, because the listeners are attached to views
        // that init looks up.
        view = inflater.inflate(R.layout.fragment_service_product, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Product");
        Mycode.InternetConnction(getActivity());

        init(view);
        setOnclickLisner();
        call_oil();
        try {
            // If reading the preferences fails, the exception is swallowed and the parts request
            // is never sent, so the parts row stays empty.
            model_id = Mycode.getShareprifrence("productinfo", getActivity()).getString("model_id", "-1");
            brand_id = Mycode.getShareprifrence("productinfo", getActivity()).getString("brand_id", "-1");
            call_parts_api(brand_id, model_id);
        } catch (Exception e) {
        }
        // Both slot lists are fetched up front so they are ready when the slot or emergency dialog
        // opens. The argument is the slot type the server is asked for.
        slotApi("0");
        slotEmergency("1");
        return view;
    }


    public void init(View view) {

        // This adapter wraps the initial, empty emergency list. Dialog_emg replaces it with one
        // built on the filtered slots each time it opens.
        slotEmerangcyadapter = new pop_list_adapter2(slotListEmergency, getActivity());

        date = (TextView) view.findViewById(R.id.date);
        slote = (TextView) view.findViewById(R.id.timeslote);
        alert = (TextView) view.findViewById(R.id.alert);
        serviceman = (TextView) view.findViewById(R.id.service_man);
        continuebutton = (Button) view.findViewById(R.id.continuebutton);
        context = getActivity();
        mRecyclerViewOil = (RecyclerView) view.findViewById(R.id.oil_list_array);
        mRecyclerViewparts = (RecyclerView) view.findViewById(R.id.parts_list_array);

        // Both rows scroll sideways.
        mLayoutManageroil = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mmLayoutManagerparts = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // The first adapters wrap the empty lists. call_oil and call_parts_api later set new
        // adapters around the lists the server returns.
        mAdapteroil = new Oil_model_adapter(context, oilList);
        mAdapterparts = new Parts_model_adapter(context, partslist);

        mRecyclerViewOil.setLayoutManager(mLayoutManageroil);
        mRecyclerViewparts.setLayoutManager(mmLayoutManagerparts);
        mRecyclerViewOil.setAdapter(mAdapteroil);
        mRecyclerViewparts.setAdapter(mAdapterparts);
        // This must follow the adapter creation above, because it casts mAdapteroil and
        // mAdapterparts to their concrete types to attach the click handlers.
        recaycleViewonItemClick();
    }
    /**
     * This is called only from the oil response, after date_splite is set, so tapping the date
     * does nothing until the server's current date is known.
     */
    public void dateclickLisner()
    {
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In emergency mode the date already comes from the server, so a date tap first
                // asks whether to drop it (Dialog_Date). Otherwise the calendar opens directly.
                if (type_of_service==Emergency_service)
                    Dialog_Date();
                else
                    Calender();
            }
        });
    }
    public void setOnclickLisner() {
        try {

            continuebutton.setOnClickListener(this);

        } catch (Exception e) {
        }
        try {
            slote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In emergency mode the slot was already chosen in Dialog_emg, so the normal
                    // slot popup is refused.
                    if (type_of_service==Emergency_service)
                        Mycode.toast(getActivity(),"You select emerangcy service");
                    else
                      Listview();
                }
            });

        } catch (Exception e) {
        }
        try {
            alert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // The alert view is the entry point for same-day (emergency) service.
                   Dialog_emg();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.continuebutton:
                try {
                    // Any exception from validation, saving or the fragment transaction is
                    // swallowed, so the tap then has no visible effect.
                    continueTO();
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }

    }


    /**
     * Shows a progress HUD, fetches oils through ApiClintphp and, on success, stores the server's
     * current date, enables date taps and rebinds the oil row. Every path closes the HUD first.
     */
    public void call_oil() {
        final SVProgressHUD svProgressHUD = new SVProgressHUD(context);

        svProgressHUD.show();
        ApiInterface apiService =
                ApiClintphp.getClient().create(ApiInterface.class);

        Call<rest_oil_list> call = apiService.getoilwithdate();
        call.enqueue(new Callback<rest_oil_list>() {
            @Override
            public void onResponse(Call<rest_oil_list> call, Response<rest_oil_list> response) {
                try {
                    svProgressHUD.dismissImmediately();
                    response.headers();
                    Gson gson = new Gson();
                    // The body is turned back into JSON only for logging.
                    String data = gson.toJson(response.body());

                    Log.e("oil list", "" + data.toString());

                    // This clears the list the current adapter holds, then points oilList at the
                    // server's list, so oilList and the adapter have to be rebuilt together.
                    oilList.clear();
                    oilList = response.body().getOil_list();

                    try {
                        // If reading or logging the date throws, the exception is logged and
                        // dateclickLisner is skipped, so the date view never gets a click
                        // listener.
                        date_splite = response.body().getCurrent_date();
                        Log.e("date",date_splite);
                        dateclickLisner();
                    } catch (Exception e) {
                        Log.e("date exception", e.toString());
                    }

                    // A new adapter is needed because oilList now refers to a different list
                    // object than the old adapter held.
                    mAdapteroil = new Oil_model_adapter(context, oilList);
                    mRecyclerViewOil.setAdapter(mAdapteroil);


                } catch (Exception e) {
                    // A null body or any other error ends up here and shows the exception text in
                    // a toast.
                    svProgressHUD.dismissImmediately();
                    Toast.makeText(context, e.toString() + "try", Toast.LENGTH_LONG).show();
                }


            }

            @Override
            public void onFailure(Call<rest_oil_list> call, Throwable t) {
                svProgressHUD.dismissImmediately();
                Toast.makeText(context, t.toString(), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Fetches parts for the given brand and model through ApiClient, a different client from the
     * oil and slot calls. Success is judged by a "responseCode" header, not by the HTTP status.
     */
    public void call_parts_api(String brand_id, final String product_id) {
        final SVProgressHUD svProgressHUD = new SVProgressHUD(context);
        svProgressHUD.show();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<rest_parts_list> call = apiService.sendParts(brand_id, product_id);
        call.enqueue(new Callback<rest_parts_list>() {
            @Override
            public void onResponse(Call<rest_parts_list> call, Response<rest_parts_list> response) {
                try {
                    svProgressHUD.dismissImmediately();
                    response.headers();
                    Gson gson = new Gson();
                    String data = gson.toJson(response.body());
                    Log.e("parts list", "" + data.toString());
                    // If the "responseCode" header is absent, get returns null and the comparison
                    // throws. The catch below then shows the exception text.
                    if (response.headers().get("responseCode").equalsIgnoreCase("200")) {
                        partslist.clear();
                        partslist = response.body().getParts_list();
                        mAdapterparts = new Parts_model_adapter(context, partslist);
                        mRecyclerViewparts.setAdapter(mAdapterparts);
                    } else {
                        svProgressHUD.dismissImmediately();
                        partslist.clear();
                        mAdapterparts = new Parts_model_adapter(context, partslist);
                        mRecyclerViewparts.setAdapter(mAdapterparts);
                        Toast.makeText(context, response.headers().get("responseMessage").toString(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    svProgressHUD.dismissImmediately();
                    Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();

                }


            }

            @Override
            public void onFailure(Call<rest_parts_list> call, Throwable t) {

                svProgressHUD.dismissImmediately();
                Toast.makeText(context, t.toString(), Toast.LENGTH_LONG).show();

            }
        });

    }


    /**
     * Attaches the oil and parts tap handlers to the adapters that exist at this moment.
     */
    public void recaycleViewonItemClick() {

        Mycode.InternetConnction(getActivity());
        ((Oil_model_adapter) mAdapteroil).setOnItemClickListener(new Oil_model_adapter
                .MyClickListener() {
            @Override
            public void onItemClick(final int position, View v) {
                // This branch handles the first oil pick, or a repeat tap on the oil already
                // chosen.
                if (oil_oldposition == position || oil_oldposition == -1) {
                    try {
                        final String oil_data = oilList.get(position).getOil_id();
                        // The cart is built and the position recorded before the id is checked. An
                        // empty id therefore still moves oil_oldposition, but it does not change
                        // s_oil_id or write the cart.
                        myCart = new SaveCart();
                        myCart.setOilId(oil_data);
                        oil_oldposition = position;
                        if (!oil_data.equalsIgnoreCase("")) {
                            s_oil_id = oil_data;
                            Mycode.toast(getActivity(), " " + oilList.get(position).getOil_name() + "  oil added");
                            // The one-oil cart is written through MyApp only on this branch.
                            MyApp.getApplication().writeCart(myCart);
                        } else {
                            Mycode.toast(getActivity(), "Some thing is woring");
                        }

                    } catch (Exception e) {
                    }
                } else if (oil_oldposition != position ||oil_oldposition!=-1) {

                    // Another oil was already chosen: ask before switching
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_oid);
                    final TextView text= (TextView) dialog.findViewById(R.id.dialod_text);
                    text.setText("Do you want to change your oil brand");
                    dialog.show();

                    Button cansalButton = (Button) dialog.findViewById(R.id.cansal);
                    cansalButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    Button okButton = (Button) dialog.findViewById(R.id.ok);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // OK records only the new position and oil id. Cancel leaves the
                            // earlier choice in place.
                            oil_oldposition = position;
                            s_oil_id = oilList.get(position).getOil_id();
                            dialog.dismiss();
                        }
                    });
                }


            }
        });
        ((Parts_model_adapter) mAdapterparts).setOnItemClickListener(new Parts_model_adapter
                .MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Each tap adds a part. There is no way to remove one from this screen.
                Toast.makeText(getActivity(), "" + partslist.get(position).getPart_name() + "   item added", Toast.LENGTH_SHORT).show();
                String parts_id = partslist.get(position).getParts_id();
                Log.e("parts_id", parts_id);
                parts_id data = new parts_id(parts_id);
                s_Part_id = parts_id;
                // The whole list is serialised after each tap. For example, after taps on parts
                // with ids "7" and "9", s_Part_id is a JSON array of two parts_id entries.
                parts_idList.add(data);
                Gson gson = new Gson();
                String pa = gson.toJson(parts_idList);
                s_Part_id = pa;
                Log.e("product_id", pa);
            }
        });

    }

    /**
     * Opens the normal slot popup. It is shown only if the slots together offer at least one
     * serviceman; otherwise it closes at once and the no-serviceman dialog appears.
     */
    public void Listview() {
        int totalServiceMan = 0;
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        poplist.clear();
        dialog.setContentView(R.layout.popup_list);
        dialog.show();
        // Sums the serviceman counts as integers. A value that will not parse is logged and
        // counted as nothing. For example, counts "2", "x" and "0" give 2, so the list is shown.
        for (int i = 0; i < slotlist.size(); i++) {
            try {
                totalServiceMan += Integer.parseInt(slotlist.get(i).getServiceman_count());
            } catch (Exception e) {
                Log.e("service Man count", e.toString());
            }
        }
        if (totalServiceMan > 0) {
            ListView listView = (ListView) dialog.findViewById(R.id.popup_listview);
            // A fresh adapter is built on each opening, so it always sees the latest slotlist that
            // slotApi stored.
            pouadapter = new pop_list_tag_adapter(slotlist, getActivity(), dialog);
            listView.setAdapter(pouadapter);

            Button okButton = (Button) dialog.findViewById(R.id.pop_list_ok);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The adapter reports the chosen slot through static fields. A count of 0
                    // means nothing with a free serviceman has been selected.
                    if (pop_list_tag_adapter.serviceman_count == 0) {
                        Mycode.toast(getActivity(), "Select Time Slot For Service");
                    } else
                    {
                        // Marks normal slot mode and shows the chosen slot id in the slot view.
                        type_of_service=Normal_service_slote;
                        s_Slote_id = pop_list_tag_adapter.time_slote;
                        slote.setText(s_Slote_id);
                        dialog.dismiss();
                    }


                }
            });
        } else {
            // Also reached when slotlist is still empty because the slot response has not arrived.
            dialog.dismiss();
            Dialog_SloteNotAvailable();
        }
    }

    /**
     * Opens a calendar whose earliest allowed day is the day after the server date. Picking a day
     * switches the booking back to a normal dated service.
     */
    public void Calender() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.calender_view);
        final MaterialCalendarView calendarView = (MaterialCalendarView) dialog.findViewById(R.id.calendarView);

        dialog.show();
        try {

            // The pieces returned by Mycode.Splite are read by index: [date, time] for the first
            // split, then [hour, minute] and [day, month, year].
            String[] date1 = Mycode.Splite(date_splite, " ");
            String[] time = Mycode.Splite(date1[1], ":");
            //date
            String[] date = Mycode.Splite(date1[0], "/");
            //time Hour
            time_hour = time[0];
            //time min
            time_min = time[1];

            Log.e("Time show", " h " + time_hour + " t" + time_min);
            Log.e("date show", "" + Integer.parseInt(date[2]) + Integer.parseInt(date[1]) + Integer.parseInt(date[0]));


            // earliest selectable day is the day after the server's current date (year, month, day)
            calendarView.state().edit()
                    .setFirstDayOfWeek(Calendar.MONDAY)
                    .setMinimumDate(CalendarDay.from(Integer.parseInt(date[2]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[0]) + 1))
                    .commit();
        } catch (Exception e) {
        }

        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date1, boolean selected) {
                // A calendar pick puts the screen, and the lead type, back into normal mode.
                type_of_service=Normal_service_Date;
                s_lead_id="0";
                // The date is stored as dd/MM/yyyy. The slot choice is not touched here.
                s_Date_id = getSelectedDatesString(calendarView);
                date.setText(s_Date_id);
                dialog.dismiss();
            }
        });
    }

    /**
     * Formats the single selected day with FORMATTER ("dd/MM/yyyy"), or returns "No Selection"
     * when nothing is selected.
     */
    private String getSelectedDatesString(MaterialCalendarView widget) {
        CalendarDay date = widget.getSelectedDate();
        if (date == null) {
            return "No Selection";
        }
        return FORMATTER.format(date.getDate());
    }


    /**
     * Writes the five booking values to the "productinfo" preferences, the same file that supplies
     * model_id and brand_id.
     */
    public void Savedata(String oil_id, String part_id, String Date, String slot_id,String lead_type) {
        final SharedPreferences.Editor preferences = Mycode.getShareprifrence("productinfo", getActivity()).edit();
        preferences.putString("oil_id", oil_id);
        preferences.putString("parts_id", part_id);
        preferences.putString("date", Date);
        preferences.putString("slote_id", slot_id);
        preferences.putString("lead_id",lead_type);
        // commit writes synchronously, so the values are stored before the fragment transaction
        // that follows in continueTO.
        preferences.commit();
    }

    /**
     * Checks the booking fields, then saves them and moves on to the address fragment.
     */
    public void continueTO() {
        // The checks run in order (oil, parts, date, slot), and only the first failing one is
        // reported. An oil or parts id counts as missing only when it is "0"; a date or slot
        // counts as missing while it is still "a".
        if (s_oil_id.equals("0") || s_Part_id.equals("0") || s_Date_id.equals("a") || s_Slote_id.equals("a")) {
            if (s_oil_id.equalsIgnoreCase("0"))
                Mycode.toast(getActivity(), "Select Brand First");
            else if (s_Part_id.equalsIgnoreCase("0"))
                Mycode.toast(getActivity(), "Select Parts First");
            else if (s_Date_id.equalsIgnoreCase("a"))
                Mycode.toast(getActivity(), "Select Date First");
            else if (s_Slote_id.equalsIgnoreCase("a"))
                Mycode.toast(getActivity(), "Select Slot First");
            else
                Mycode.toast(getActivity(), "Select Some thing is woring");

        } else {
            Savedata(s_oil_id, s_Part_id, s_Date_id, s_Slote_id,s_lead_id);
            Log.e("ids", s_oil_id + "p" + s_Part_id + " d " + s_Date_id + "s " + s_Slote_id);
            // Replaces whatever is in product_contener with a new address fragment and records the
            // change on the back stack under "address", so Back returns here.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_right_to_left, R.anim.slide_rightto_left)
                    .replace(R.id.product_contener, new address()).addToBackStack(tag_Address).commit();
        }

    }

    /**
     * Fetches time slots of the given type into slotlist. Failures are ignored.
     */
    public void slotApi(final String type) {
        Mycode.InternetConnction(getActivity());
        ApiInterface apiservice = ApiClintphp.getClient().create(ApiInterface.class);
        Call<Time_slot> call = apiservice.NewTimeSlote(type);
        call.enqueue(new Callback<Time_slot>() {
            @Override
            public void onResponse(Call<Time_slot> call, Response<Time_slot> response) {
                Gson gson = new Gson();
                String data = gson.toJson(response.body());
                Log.e("Slote ", "" + data.toString());
                try {
                    // slotlist is replaced before notifyDataSetChanged runs. A null body leaves it
                    // unchanged, and any exception here, including from that call, is swallowed.
                    slotlist = response.body().getSlot();
                    pouadapter.notifyDataSetChanged();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<Time_slot> call, Throwable t) {
            }
        });
    }


    /**
     * Works like slotApi but fills slotListEmergency and shows a toast on network failure.
     */
    public void slotEmergency(final String type) {
        Mycode.InternetConnction(getActivity());
        ApiInterface apiservice = ApiClintphp.getClient().create(ApiInterface.class);
        Call<Time_slot> call = apiservice.NewTimeSlote(type);
        call.enqueue(new Callback<Time_slot>() {
            @Override
            public void onResponse(Call<Time_slot> call, Response<Time_slot> response) {
                Gson gson = new Gson();
                String data = gson.toJson(response.body());
                Log.e("slote Emergency", "" + data.toString());
                try {
                    // Reassigning the field does not change the list inside the existing
                    // slotEmerangcyadapter. Dialog_emg builds its own adapter from a copy of this
                    // list.
                    slotListEmergency = response.body().getSlot();
                    slotEmerangcyadapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
            @Override
            public void onFailure(Call<Time_slot> call, Throwable t) {
                Mycode.toast(getActivity(), "Error in time Slot" + t.toString());
            }
        });
    }


    /**
     * Asks the server how many servicemen are free for the given date id and shows the count in
     * the serviceman view.
     */
    public void servicemanApi(final String date_id) {

        ApiInterface apiservice = ApiClintphp.getClient().create(ApiInterface.class);
        Call<Service_count_model> call = apiservice.serviceManCount(date_id);
        call.enqueue(new Callback<Service_count_model>() {
            @Override
            public void onResponse(Call<Service_count_model> call, Response<Service_count_model> response) {
                try {
                    response.headers();
                    Gson gson = new Gson();
                    String data = gson.toJson(response.headers());
                    Log.e("Service Man", "" + data.toString());
                    // The count is shown only when success is "1". Any other value, or a null
                    // body, leaves the text unchanged.
                    if (response.body().getSuccess().equals("1")) {
                        String count = response.body().getCount();
                        serviceman.setText("Avilable Service Man ( " + count + " )");
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<Service_count_model> call, Throwable t) {
                Mycode.toast(getActivity(), "Error in Service man" + t.toString());
            }
        });

    }



    /**
     * Offers same-day service from the emergency slots that are still open at the server's current
     * hour. Confirming sets the date to the server date and the lead type to "1".
     */
    public void Dialog_emg() {
        int totalServiceMan = 0;
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_slot);
        final TextView text= (TextView) dialog.findViewById(R.id.dialod_text);
        text.setText("Are You Sure You Want To Avail Same Day Service Benifits ");
        text.setAllCaps(true);

        dialog.show();

        List<Time_slot.slot> slots=new ArrayList<>();
        // showDatePicker gets a copy, so the stored emergency list is left untouched whatever is
        // shown.
        slots.addAll(slotListEmergency);


        // If the server date cannot be parsed, or fewer than five emergency slots have arrived,
        // slots keeps the full copy of every emergency slot.
        try {
            slots=showDatePicker(date_splite,slots);
        } catch (ParseException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }


        ListView listView = (ListView) dialog.findViewById(R.id.popup_listview);

        Log.e("Emerangcy slot size", "" + slots.size());
        // Servicemen are counted over the full emergency list, not the filtered slots. The list
        // can therefore open even when every slot that is still open has a count of 0.
        for (int i = 0; i < slotListEmergency.size(); i++) {
            try {
                totalServiceMan += Integer.parseInt(slotListEmergency.get(i).getServiceman_count());
            } catch (Exception e) {
                Log.e("service Man count", e.toString());
            }
        }
        if (totalServiceMan > 0) {
            // The new adapter shows only the filtered slots.
            slotEmerangcyadapter=new pop_list_adapter2(slots,getActivity());
            listView.setAdapter(slotEmerangcyadapter);

            Button cansalButton = (Button) dialog.findViewById(R.id.cansal);
            cansalButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button okButton = (Button) dialog.findViewById(R.id.ok);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pop_list_adapter2 reports the selection through static fields, as
                    // pop_list_tag_adapter does for normal slots.
                    int servicemancount = pop_list_adapter2.serviceman_count;
                    if (servicemancount == 0) {
                        Mycode.toast(getActivity(), "Select Slot");
                    } else
                    {
                        // From here the slot popup is blocked and a date tap asks before reopening
                        // the calendar.
                        type_of_service=Emergency_service;
                        s_Slote_id = pop_list_adapter2.time_slote;
                        // keep only the date part of "dd/MM/yyyy HH:mm"
                        String service_date = date_splite;
                        // A full "dd/MM/yyyy HH:mm" value is 16 characters, so it passes the
                        // length check and is cut down to its first piece, the date. Shorter
                        // values are stored as they are.
                        if (service_date.length()>13)
                        {
                            String[] date=Mycode.Splite(service_date," ");
                            service_date=date[0];
                        }
                        s_Date_id=service_date;
                        // Lead type "1" marks an emergency booking. A later calendar pick resets
                        // it to "0".
                        s_lead_id="1";

                        dialog.dismiss();
                    }


                }
            });
        } else {
            // The dialog was already shown above, so it is closed before the no-serviceman dialog
            // opens.
            dialog.dismiss();
            Dialog_SloteNotAvailable();
        }
    }

   /**
    * Confirms leaving the emergency date before the calendar opens.
    */
   public  void Dialog_Date()
    {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_oid);
        final TextView text= (TextView) dialog.findViewById(R.id.dialod_text);
        text.setText("You want to change service Date  ");
        text.setAllCaps(true);

        dialog.show();

        Button cansalButton = (Button) dialog.findViewById(R.id.cansal);
        cansalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button okButton = (Button) dialog.findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Date and slot both go back to "a", so continueTO refuses until both are chosen
                // again. type_of_service and s_lead_id keep their emergency values until a
                // calendar day is picked.
                s_Date_id = "a";
                s_Slote_id = "a";
                Calender();
                dialog.dismiss();
            }
        });
    }


    /**
     * A notice only: both buttons just close it, and no booking field changes.
     */
    public void Dialog_SloteNotAvailable() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_oid);
        final TextView text= (TextView) dialog.findViewById(R.id.dialod_text);
        text.setText(" No Service Man Available \n Please Choose another Slot  ");
        text.setAllCaps(true);
        dialog.show();
        Button cansalButton = (Button) dialog.findViewById(R.id.cansal);
        cansalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button okButton = (Button) dialog.findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    // Returns the same-day slots that can still be booked at the hour of the given date
    public List<Time_slot.slot> showDatePicker(String date,List<Time_slot.slot> slotListEmergency) throws ParseException {
        // Picks slots by the hour of date, not by anything in each slot, so the slot list is
        // assumed to be ordered by time with five entries.
        List<Time_slot.slot> mylist=new ArrayList<>();


        SimpleDateFormat formateList = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        Calendar calendar = Calendar.getInstance();
        // A string that does not match "dd/MM/yyyy HH:mm", including an empty one, throws
        // ParseException to the caller.
        calendar.setTime(formateList.parse(date));

        Log.e("servicedate", date);
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        Log.e("hour", hour + "");


        // Each two-hour step before 14:00 opens one more of the last five slots. For example, hour
        // 9 falls in the 8–10 range and returns entries 2, 3 and 4. From 14:00 the result is
        // empty. For any other hour, a list shorter than five entries throws
        // IndexOutOfBoundsException. Entries beyond index 4 are never returned.
        if (hour >= 14) {
           mylist.clear();
        } else if (hour >= 12 && hour < 14) {

            mylist.clear();

            mylist.add(0,slotListEmergency.get(4));

        } else if (hour >= 10 && hour < 12) {

            mylist.clear();


            mylist.add(0,slotListEmergency.get(3));
            mylist.add(1,slotListEmergency.get(4));


        } else if (hour >= 8 && hour < 10) {

            mylist.clear();

            mylist.add(0,slotListEmergency.get(2));
            mylist.add(1,slotListEmergency.get(3));
            mylist.add(2,slotListEmergency.get(4));

        } else if (hour >= 6 && hour < 8) {

            mylist.clear();


            mylist.add(0,slotListEmergency.get(1));
            mylist.add(1,slotListEmergency.get(2));
            mylist.add(2,slotListEmergency.get(3));
            mylist.add(3,slotListEmergency.get(4));

        } else if (hour < 6) {

            mylist.clear();


            mylist.add(0,slotListEmergency.get(0));
            mylist.add(1,slotListEmergency.get(1));
            mylist.add(2,slotListEmergency.get(2));
            mylist.add(3,slotListEmergency.get(3));
            mylist.add(4,slotListEmergency.get(4));
        }



       // The result is a new list of references to the caller's slot objects.
       return mylist;
    }






}
