/*
 * Declares the Retrofit endpoints the app calls; each method returns a Call that a caller runs
 * with execute or enqueue, and the configured converter decodes the reply into the named model.
 * Most methods are form posts whose @Field names become the form keys, relative to the base URL
 * set where Retrofit is built. Many carry the same fixed Cipher header, while the order, detail,
 * my-service, history, profile, forget-password, one refer-code and the bulk calls send none.
 * Several paths serve more than one method with different fields or result types, so the method
 * chosen decides both what is sent and how the reply is read.
 */
package talletec.bike.com.bike.rest;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import talletec.bike.com.bike.model.About_Us_Model;
import talletec.bike.com.bike.model.Context_Model;
import talletec.bike.com.bike.model.Forget;
import talletec.bike.com.bike.model.PackageBulk;
import talletec.bike.com.bike.model.Refer;
import talletec.bike.com.bike.model.Registration_Modle;
import talletec.bike.com.bike.model.Show_Services_Model;
import talletec.bike.com.bike.model.Term_of_Uase;
import talletec.bike.com.bike.model.details;
import talletec.bike.com.bike.model.modeldetaile;
import talletec.bike.com.bike.rest.rest_model.Add_to_cart_model;
import talletec.bike.com.bike.rest.rest_model.Get_product_result;
import talletec.bike.com.bike.rest.rest_model.Notification;
import talletec.bike.com.bike.rest.rest_model.Send_product_array;
import talletec.bike.com.bike.rest.rest_model.Service_count_model;
import talletec.bike.com.bike.rest.rest_model.Serviceat_door;
import talletec.bike.com.bike.rest.rest_model.Time_slot;
import talletec.bike.com.bike.rest.rest_model.myservice_model;
import talletec.bike.com.bike.rest.rest_model.oid_delete_model;
import talletec.bike.com.bike.rest.rest_model.order;
import talletec.bike.com.bike.rest.rest_model.rest_Login_Model;
import talletec.bike.com.bike.rest.rest_model.rest_Product_list;
import talletec.bike.com.bike.rest.rest_model.rest_brandlist;
import talletec.bike.com.bike.rest.rest_model.rest_oil_list;
import talletec.bike.com.bike.rest.rest_model.rest_parts_list;
import talletec.bike.com.bike.rest.rest_model.rest_service_class;
import talletec.bike.com.bike.rest.rest_model.wallet;

public interface ApiInterface {

    /**
     * Sends the login name and password as the user_login and user_pass form fields, as given,
     * with no hashing here.
     */
    @Headers({"Cipher: x%&*"})
    @POST("login")
    @FormUrlEncoded
    Call<rest_Login_Model> sendLogin(@Field("user_login") String username, @Field("user_pass") String password);

    /**
     * Parameter order is name, email, feedback, mobile; all four are String, so a swapped argument
     * still compiles and sends the wrong field.
     */
    @Headers({"Cipher: x%&*"})
    @POST("feedback")
    @FormUrlEncoded
    Call<Context_Model> sendFeedbak(@Field("user_name") String userName, @Field("user_email") String emailid, @Field("feedback") String feedback, @Field("user_mobile") String mobile);

    /**
     * Five String parameters, refer code last; as with feedback, a swapped argument compiles
     * silently.
     */
    @Headers({"Cipher: x%&*"})
    @POST("registration")
    @FormUrlEncoded
    Call<Registration_Modle> sendregisfield(@Field("user_name") String username, @Field("user_email") String useremail, @Field("user_pass") String userpassword, @Field("user_contact") String number, @Field("refer_code") String refercode);

    /**
     * Posts only brand_id to the modelname path; the reply decodes as rest_Product_list.
     */
    @Headers({"Cipher: x%&*"})
    @POST("modelname")
    @FormUrlEncoded
    Call<rest_Product_list> getProduct_list(@Field("brand_id") String brand_id);

    /**
     * Sends brand_id then model_id, the same pair that sendParts takes.
     */
    @Headers({"Cipher: x%&*"})
    @POST("servicename")
    @FormUrlEncoded
    Call<rest_service_class> sendServiceCharge(@Field("brand_id") String brand_id, @Field("model_id") String model_id);

    @POST("brand")
    @Headers({"Cipher: x%&*"})
    Call<rest_brandlist> getbrand();

    @FormUrlEncoded
    @POST("order.php")
    Call<order> sendOrder(@Field("json") String partsJson,
                            @Field("user_id") String user_id,
                            @Field("brand_id") String brandId,
                            @Field("model_id") String model,
                            @Field("service_id") String service,
                            @Field("oil_id") String oil,
                            @Field("city") String city,
                            @Field("location") String location,
                            @Field("landmark") String landmark,
                            @Field("mobile") String mobile,
                            @Field("unique_pin") String unique_pin,
                            @Field("promocode") String promocode,
                            @Field("date_id") String date,
                            @Field("slot") String slot,
                            @Field("lead_type") String lead_type);

    /**
     * product_id is an int and is written into the form as its decimal text, while user_id is
     * already a string.
     */
    @FormUrlEncoded
    @POST("model_detail.php")
    Call<modeldetaile> senddetaile(@Field("user_id") String user_id, @Field("product_id") int product_id);

    /**
     * Form variant of partsname, keyed by brand and model ids, returning rest_parts_list.
     */
    @Headers({"Cipher: x%&*"})
    @POST("partsname")
    @FormUrlEncoded
    Call<rest_parts_list> sendParts(@Field("brand_id") String brand_id, @Field("model_id") String model_id);

    /**
     * Same partsname path as sendParts, but sends Send_product_array as a request body through the
     * converter instead of form fields, and decodes Get_product_result.
     */
    @Headers({"Cipher: x%&*"})
    @POST("partsname")
    Call<Get_product_result> sendProduct_id(@Body Send_product_array send_product_array);

    /**
     * Fetches slots with no input; NewTimeSlote reads the same Time_slot type from another path,
     * filtered by a type field.
     */
    @POST("slot")
    @Headers({"Cipher: x%&*"})
    Call<Time_slot> Time_slot();

    /**
     * Posts user_id to myservice.php with no Cipher header.
     */
    @POST("myservice.php")
    @FormUrlEncoded
    Call<myservice_model> Myservice(@Field("user_id") String user_id);

    @POST("serviceman_count.php")
    @Headers({"Cipher: x%&*"})
    @FormUrlEncoded
    Call<Service_count_model> serviceManCount(@Field("date_id") String date_id);

    @POST("Notification.php")
    @Headers({"Cipher: x%&*"})
    Call<Notification> Notification();

    /**
     * Plain GET with no query parameters; getoilwithdate returns the same result type from another
     * path.
     */
    @GET("oil")
    @Headers({"Cipher: x%&*"})
    Call<rest_oil_list> getoil();

    @POST("about")
    @Headers({"Cipher: x%&*"})
    Call<About_Us_Model> getAbout();

    @GET("oilwithdate.php")
    @Headers({"Cipher: x%&*"})
    Call<rest_oil_list> getoilwithdate();

    @POST("term")
    @Headers({"Cipher: x%&*"})
    Call<Term_of_Uase> gettermof();

    /**
     * Posts user_id to history.php and decodes the history list into Show_Services_Model.
     */
    @POST("history.php")
    @FormUrlEncoded
    Call<Show_Services_Model> sendservice(@Field("user_id") String user_id);

    /**
     * Sends the JSONObject as a raw body rather than form fields, so its form on the wire depends
     * on the converter registered with Retrofit; the reply reuses Show_Services_Model.
     */
    @POST("profileupdate.php")
    Call<Show_Services_Model> sendProfile(@Body JSONObject jsonObject);

    /**
     * Sends only the email address; the reply reads as Forget.
     */
    @POST("forgetpassword.php")
    @FormUrlEncoded
    Call<Forget> sendforget(@Field("email") String email);

    /**
     * Three form fields: token_id, user_id and DL_UserType, in that parameter order.
     */
    @POST("update_user_token.php")
    @Headers({"Cipher: x%&*"})
    @FormUrlEncoded
    Call<Forget> Service_token(@Field("token_id") String token_id, @Field("user_id") String user_id, @Field("DL_UserType") String DL_UserType);

    /**
     * Same refercode.php path as refer_code, with parameters in user_id then refer_code order and
     * no Cipher header; the reply decodes as Show_Services_Model here and as Refer there.
     */
    @POST("refercode.php")
    @FormUrlEncoded
    Call<Show_Services_Model> sendRefercode(@Field("user_id") String user_id, @Field("refer_code") String refercode);

    @POST("refercode.php")
    @Headers({"Cipher: x%&*"})
    @FormUrlEncoded
    Call<Refer> refer_code(@Field("refer_code") String refercode, @Field("user_id") String user_id);

    /**
     * Six String fields in a row; the reply decodes as details, the same type bulkPackage and the
     * contact form of bulkService use.
     */
    @POST("star_rating.php")
    @Headers({"Cipher: x%&*"})
    @FormUrlEncoded
    Call<details> sendRateUs(@Field("user_id") String user_id, @Field("serviceman_id") String Serviceman_id,
                             @Field("star") String star, @Field("comment") String comment, @Field("offer_select") String offer_select,
                             @Field("lead_id") String lead_id);

    /**
     * The cart is named by random_key together with user_id; Deleteport and finalordel send the
     * same random_key.
     */
    @POST("cart.php")
    @Headers({"Cipher: x%&*"})
    @FormUrlEncoded
    Call<Add_to_cart_model> cart(@Field("random_key") String random_key,
                                 @Field("user_id") String user_id);

    @Headers({"Cipher: x%&*"})
    @POST("deletecart.php")
    @FormUrlEncoded
    Call<oid_delete_model> Deleteport(@Field("parts_id") String parts_id,
                                      @Field("random_key") String random_key,
                                      @Field("user_id") String user_id);

    /**
     * Same deletecart.php path as Deleteport, but names the entry by lead_id and sends neither
     * parts_id nor random_key.
     */
    @Headers({"Cipher: x%&*"})
    @POST("deletecart.php")
    @FormUrlEncoded
    Call<oid_delete_model> Deleteoil(@Field("lead_id") String lead_id,
                                     @Field("user_id") String user_id);

    /**
     * Returns the raw ResponseBody with no model mapping; the caller reads it and must close it.
     */
    @Headers({"Cipher: x%&*"})
    @POST("final_wallet")
    @FormUrlEncoded
    Call<ResponseBody> final_wallet(@Field("final_wallet") String final_wallet,
                                    @Field("user_id") String user_id);

    /**
     * Places the cart under random_key at final_price, both sent as text; the reply is a raw
     * ResponseBody to parse by hand.
     */
    @Headers({"Cipher: x%&*"})
    @POST("final_order")
    @FormUrlEncoded
    Call<ResponseBody> finalordel(@Field("random_key") String random_key,
                                  @Field("user_id") String user_id,
                                  @Field("final_price") String final_price);

    /**
     * Reads the wallet for one user_id into the wallet model; final_wallet posts a value back.
     */
    @Headers({"Cipher: x%&*"})
    @POST("wallet")
    @FormUrlEncoded
    Call<wallet> wallet(@Field("user_id") String user_id);

    /**
     * Posts lead_id and user_id to updatemyservice.php; the reply reuses Forget.
     */
    @Headers({"Cipher: x%&*"})
    @POST("updatemyservice.php")
    @FormUrlEncoded
    Call<Forget> updateCartMyService(@Field("lead_id") String lead_id,
                                     @Field("user_id") String user_id);


    /**
     * Sends old, new and confirm passwords as separate fields; nothing here compares new and
     * confirm, and the reply is raw.
     */
    @Headers({"Cipher: x%&*"})
    @POST("changepassword")
    @FormUrlEncoded
    Call<ResponseBody> changePassword(@Field("user_id") String user_id,
                                      @Field("old_pass") String old_pass,
                                      @Field("new_pass") String new_pass,
                                      @Field("confirm_pass") String confirm_pass);

    @Headers({"Cipher: x%&*"})
    @POST("serviceatdoor.php")
    @FormUrlEncoded
    Call<Serviceat_door> serviceatdoor(@Field("lead_id") String lead_id,
                                       @Field("user_id") String user_id);

    /**
     * Posts a type field to timing_slot.php and decodes the same Time_slot model as Time_slot().
     */
    @Headers({"Cipher: x%&*"})
    @POST("timing_slot.php")
    @FormUrlEncoded
    Call<Time_slot> NewTimeSlote(@Field("type") String type);

    /**
     * Reads bulk_services.php as PackageBulk, whose entries bind service_* keys; bulk below reads
     * the same path as Package with package_* keys.
     */
    @FormUrlEncoded
    @POST("bulk_services.php")
    Call<PackageBulk> bulkService(@Field("bulk_type") String bulk_type);

    /**
     * Package contact request: name, contact number, message and package_id go as form fields, and
     * the reply decodes as details.
     */
    @FormUrlEncoded
    @POST("bulk_package_contact.php")
    Call<details> bulkPackage(@Field("user_name") String user_name, @Field("user_contact") String user_contectno, @Field("user_message") String user_message,
                              @Field("package_id") String package_id);

    /**
     * Spells out the model Package in full because the bare name would resolve to
     * java.lang.Package, which no import in this file shadows.
     */
    @FormUrlEncoded
    @POST("bulk_services.php")
    Call<talletec.bike.com.bike.model.Package> bulk(@Field("bulk_type") String bulk_type);


    /**
     * Overloads bulkService by parameter count: this four-argument form posts a contact request
     * with service_id to bulk_service_contact.php, while the one-argument form lists services.
     */
    @FormUrlEncoded
    @POST("bulk_service_contact.php")
    Call<details> bulkService(@Field("user_name") String user_name, @Field("user_contact") String user_contectno, @Field("user_message") String user_message,
                              @Field("service_id") String service_id);
}
