/*
 * Holds one part identifier string, set by the constructor and changeable through its setter.
 */
package talletec.bike.com.bike.rest.rest_model;

public class parts_id {

    String part_id;

    public parts_id(String part_id) {
        this.part_id = part_id;
    }

    public String getPart_id() {
        return part_id;
    }

    public void setPart_id(String part_id) {
        this.part_id = part_id;
    }
}
