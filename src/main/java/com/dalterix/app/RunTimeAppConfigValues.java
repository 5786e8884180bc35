/*
 * Holds mutable static API base URLs and analytics settings; MyApp reads BASE_URL and the two
 * analytics values when it initializes.
 */
package com.dalterix.app;

public class RunTimeAppConfigValues {
    public static String BASE_URL = "https://api.example/clientapi/public/index.php/v1/";
    public static String DEV_BASE_URL = "https://dev.example/client_api/public/index.php/v1/";
    public static int ANALYTICS_APP_ID = 0;
    public static boolean ANALYTICS_ENABLED = true;
}
