package talletec.bike.com.bike.fragment.getset;

/**
 * Only the element type of an unused list in Bike_Service_History_Adepter.
 */
public class Bike_Service_History_getset {
}
