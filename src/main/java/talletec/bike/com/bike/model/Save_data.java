/*
 * Holds the SharedPreferences file name and key strings for the signed-in user's session, plus one
 * static SharedPreferences reference shared app-wide that stays null until a caller assigns it.
 */
package talletec.bike.com.bike.model;

import android.content.SharedPreferences;

public class Save_data {
    public static final String SessionPreferences = "Session";
    public static final String User_Id = "User_Id";
    public static final String User_Name = "User_Name";
    public static final String User_EmailId = "User_EmailId";
    public static final String User_ContactNo = "User_ContactNo";
    public static final String User_Address = "User_Address";
    /**
     * The stored key text is Country_Name, not Location_Name.
     */
    public static final String Location_Name = "Country_Name";
    public static SharedPreferences sharedpreferences;
}
