/*
 * Gson body listing time slots, each with its timing text and its service-man count.
 */
package talletec.bike.com.bike.rest.rest_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Time_slot {

    /**
     * Stays null when the slot key is missing, so callers must check it before looping.
     */
    @SerializedName("slot")
    private List<slot> slot;

    public List<Time_slot.slot> getSlot() {
        return slot;
    }

    /**
     * Static nested class, so Gson can build a slot without an outer Time_slot instance.
     */
    public static class slot {
        @SerializedName("timing")
        private String timing;
        /**
         * Callers pass this to Integer.parseInt, so it must be numeric text.
         */
        @SerializedName("serviceman_count")
        private String serviceman_count;

        public String getTiming() {
            return timing;
        }

        public String getServiceman_count() {
            return serviceman_count;
        }
    }
}
