package talletec.bike.com.bike.rest.rest_model;

/**
 * Only named by ApiInterface.Notification(), which nothing calls.
 */
public class Notification {
}
