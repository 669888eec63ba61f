/*
 * Fills a popup list of time slots, each with its timing, its serviceman count and a checkbox, and
 * allows at most one slot to be checked at a time. getView rebuilds every row and checks the box
 * only at Lastposition. A valid pick stores the slot's timing and a nonzero count in this class's
 * static fields, and unchecking clears them. The rows read the caller's list directly, and the
 * constructor also stores a dialog.
 */
package talletec.bike.com.bike.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import talletec.bike.com.bike.Ashok.Mycode;
import talletec.bike.com.bike.R;
import talletec.bike.com.bike.rest.rest_model.Time_slot;

public class pop_list_tag_adapter extends BaseAdapter {

    /**
     * The caller's list is used directly, not copied, so changes to it show up on the next redraw.
     */
    private List<Time_slot.slot> list;
    private Context context;
    private Dialog dialog;
    /**
     * The position of the checked slot, or -1 when none is checked.
     */
    private int Lastposition = -1;

    private ViewHolder holder = null;
    /**
     * Static and separate from the fields of the same names in pop_list_adapter2: serviceman_count
     * is 2 while a slot is chosen and 0 otherwise, and time_slote holds the last chosen timing.
     */
    public static int serviceman_count = 0;
    public static String time_slote = "1";

    public pop_list_tag_adapter(List<Time_slot.slot> list, Context context, Dialog dialog) {

        this.list = list;
        this.context = context;
        this.dialog = dialog;
        // Each new adapter clears the count, while time_slote keeps any earlier choice.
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

        // Because every row is rebuilt from Lastposition, at most one box shows as checked.
        if (Lastposition == position) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    // A count that is not an integer makes parseInt throw NumberFormatException.
                    if (Integer.parseInt(list.get(position).getServiceman_count()) > 0) {
                        time_slote = "" + list.get(position).getTiming();
                        serviceman_count = 2;
                        Lastposition = position;
                        // A redraw is needed so the previously checked row loses its tick.
                        notifyDataSetChanged();
                    } else {
                        // A slot with zero servicemen cannot be chosen, so the box is unticked
                        // again and nothing is stored.
                        checkBox.setChecked(false);
                        Mycode.toast(context, "No Service Man Available "+'\n'+" Please Choose Another Slot");
                    }

                } else {
                    // The box is already unchecked by the click, so resetting the state is enough.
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
}
