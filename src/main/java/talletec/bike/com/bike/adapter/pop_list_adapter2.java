/*
 * Fills a popup list of time slots, each with its timing, its serviceman count and a checkbox, and
 * allows at most one slot to be checked. getView builds a new row for each position and checks the
 * box only at Lastposition. Checking a slot that has servicemen stores its timing and a nonzero
 * count in static fields, so the latest choice can be read from the class without an adapter
 * reference. Unchecking clears the count and the position. date_formate is separate from the list
 * and toasts the millisecond gap between two fixed clock times.
 */
package talletec.bike.com.bike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import talletec.bike.com.bike.Ashok.Mycode;
import talletec.bike.com.bike.R;
import talletec.bike.com.bike.rest.rest_model.Time_slot;

public class pop_list_adapter2 extends BaseAdapter {

    /**
     * A private copy of the caller's slots, which the rows are drawn from, so later changes to the
     * caller's list do not alter what is shown.
     */
    private List<Time_slot.slot> list = new ArrayList<>();
    private List<Time_slot.slot> listsave = new ArrayList<>();
    private Context context;
    /**
     * The position of the checked slot, or -1 when nothing is checked.
     */
    private int Lastposition = -1;
    public int position;

    private ViewHolder holder = null;
    /**
     * Static, so these values are shared by all instances of this class; serviceman_count is 2
     * while a slot is chosen and 0 otherwise, and time_slote holds the last chosen timing.
     */
    public static int serviceman_count = 0;
    public static String time_slote = "1";

    public pop_list_adapter2(List<Time_slot.slot> list, Context context) {
        this.listsave = list;
        this.list.addAll(listsave);
        this.context = context;
        // Each new adapter clears serviceman_count, but time_slote keeps the timing from an
        // earlier choice.
        serviceman_count=0;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater infator = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, so the checked state is kept in Lastposition and
        // not in the views.
        convertView = infator.inflate(R.layout.pop_listview_text, null);

        holder = new ViewHolder();

        final TextView textView = (TextView) convertView
                .findViewById(R.id.popup_list_adapter_text);
        final CheckBox checkBox = (CheckBox) convertView
                .findViewById(R.id.pop_list_adapter_chakbox);
        final TextView serviceman = (TextView) convertView
                .findViewById(R.id.popup_list_adapter_service_man);


        checkBox.setTag(position);

        serviceman.setText("(" + list.get(position).getServiceman_count() + ")");
        textView.setText("" + list.get(position).getTiming());

        // Rebuilding every row from Lastposition leaves exactly one box checked, or none when it
        // is -1.
        if (Lastposition == position) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    // The count arrives as a string; a value that is not an integer makes parseInt
                    // throw NumberFormatException.
                    if (Integer.parseInt(list.get(position).getServiceman_count()) > 0) {
                        time_slote = "" + list.get(position).getTiming();
                        serviceman_count = 2;
                        Lastposition = position;
                        // A redraw is needed so the previously checked row is rebuilt unchecked.
                        notifyDataSetChanged();
                    } else {
                        // With no servicemen the click is undone, so the box stays unchecked and
                        // nothing is recorded.
                        checkBox.setChecked(false);
                        Mycode.toast(context, "No Service Man Available " + '\n' + " Please Choose Another Slot");
                    }

                } else {
                    // The click has already unchecked this box, so clearing the state is enough
                    // and no redraw is needed.
                    serviceman_count = 0;
                    Lastposition=-1;

                }

            }
        });


        return convertView;
    }

    private class ViewHolder {
        TextView txtTitle;
        CheckBox checkBox;
    }

    /**
     * Both times parse onto the same default date, so the result depends only on the clock times:
     * 09:00 minus 08:00 AM gives 3,600,000 ms, which is shown as a toast; a parse failure of
     * "09:00" is thrown to the caller, while a failure of the second time is only printed.
     */
    public void date_formate(String date) throws ParseException {
        SimpleDateFormat orignalTime = new SimpleDateFormat("HH:mm");
        Date check = orignalTime.parse("09:00");
        Calendar checkCal = Calendar.getInstance();
        checkCal.setTime(check);
        long millisecond2 = checkCal.getTimeInMillis();

        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
        try {
            Date date_today = formatter.parse("08:00 AM");
            Calendar cal = Calendar.getInstance();
            cal.setTime(date_today);
            long millisecond = cal.getTimeInMillis();


            long difference = millisecond2 - millisecond;
            Mycode.toast(context, "" + difference);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
