// Stands in for B4A's DateTime keywords: holds the time format that main sets.
package anywheresoftware.b4a.keywords;

public class DateTime {
    private static String timeFormat = "h:mm:ss a";

    public static void setTimeFormat(String format) {
        // Only stored: nothing in this stub formats a time with it, unlike B4A, where
        // DateTime.Time does.
        timeFormat = format;
    }
}
