/*
 * Parses and formats dates and times for display, turning the server's ISO-style strings into the
 * device's date format and 12 or 24 hour clock. It also does small clock arithmetic on hour and
 * minute strings. Most display methods parse through getDate, then format with getDateFormat or
 * the platform time format read from AppController.context, so that context must be set before
 * they are called. An instance holds a SimpleDateFormat with the yyyy-MM-dd'T'HH:mm:ss.SSS
 * pattern, plus a parsed Date and Calendar when built from a string.
 */
package telvoto.purplebureau_hr_system_android_frontend.utils;

import android.provider.Settings;
import android.text.TextUtils;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import telvoto.purplebureau_hr_system_android_frontend.Settings.Localization;
import telvoto.purplebureau_hr_system_android_frontend.fcm.AppController;

public class UtilDate {
    private Calendar calendar;
    private final String format = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    private DateFormat dateformat;
    private Date date;

    /**
     * Leaves date and calendar null; only the dateformat field is ready, for
     * getDateStringIsoFormat.
     */
    public UtilDate() {
        dateformat = new SimpleDateFormat(format, Locale.getDefault());
    }

    /**
     * Throws ParseException when the text does not start with the yyyy-MM-dd'T'HH:mm:ss.SSS
     * pattern. The time zone set afterwards is the default one from Calendar.getInstance, so later
     * formatting stays in the device zone.
     */
    public UtilDate(String date) throws ParseException {
        dateformat = new SimpleDateFormat(format, Locale.getDefault());
        this.date = dateformat.parse(date);
        calendar = Calendar.getInstance();
        calendar.setTime(this.date);
        dateformat.setTimeZone(calendar.getTimeZone());
    }

    /**
     * The user's system date pattern wins when it is set. Otherwise an Arabic app language gets
     * the platform long date format and every other language gets the medium one.
     */
    public DateFormat getDateFormat() {
        String dateFormat = Settings.System.getString(AppController.context.getContentResolver(), Settings.System.DATE_FORMAT);
        DateFormat formatter = null;
        if (TextUtils.isEmpty(dateFormat)) {
            String lang = Localization.getLanguage(AppController.context);
            if (lang.equalsIgnoreCase("ar")) {
                formatter = android.text.format.DateFormat.getLongDateFormat(AppController.context);
            } else {
                formatter = android.text.format.DateFormat.getMediumDateFormat(AppController.context);
            }
        } else {
            formatter = new SimpleDateFormat(dateFormat);
        }
        return formatter;
    }

    /**
     * DateFormat.parse reads only the leading pattern, so the "+00:00" text that replaces Z is
     * left unread and the time is taken in the device zone. Returns null when parsing fails.
     */
    public Date getDate(String date) {
        if (date.contains("Z")) {
            date = date.replace("Z", "+00:00");
        }
        DateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        formatter.setTimeZone(calendar.getTimeZone());
        Date parsedDate = null;
        try {
            parsedDate = formatter.parse(date);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return parsedDate;
    }

    public String getTimeInDeviceFormat(String time) {
        Date date = getDate(time);
        // In 24 hour mode the input is assumed to be ISO text, whose characters 11 to 15 are
        // HH:mm, so the parsed Date is not used here.
        if (android.text.format.DateFormat.is24HourFormat(AppController.context)) {
            time = time.substring(11, 16);
        } else {
            time = android.text.format.DateFormat.getTimeFormat(AppController.context).format(date);
            // Pads short 12 hour results, e.g. "9:05 AM" (7 characters) becomes "09:05 AM" when
            // lang_id is 1. When lang_id is 4, results under 7 characters get the first character
            // of the Arabic digit set instead.
            if (time.length() < 8 && telvoto.purplebureau_hr_system_android_frontend.Settings.Settings.getIntFromPreference(AppController.context, "lang_id") == 1) {
                time = "0" + time;
            } else if (telvoto.purplebureau_hr_system_android_frontend.Settings.Settings.getIntFromPreference(AppController.context, "lang_id") == 4 && time.length() < 7)
                time = '٠' + time;
        }
        return time;
    }

    /**
     * Parses text in the Date.toString layout with Locale.US. A parse failure leaves date null and
     * is only printed. In that layout positions 11 to 15 are HH:mm, which the 24 hour branch cuts
     * out directly.
     */
    public String getTimeFormatFromCalender(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzzz yyyy", Locale.US);
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (android.text.format.DateFormat.is24HourFormat(AppController.context)) {
            time = time.substring(11, 16);
        } else {
            time = android.text.format.DateFormat.getTimeFormat(AppController.context).format(date);
            if (time.length() < 8 && telvoto.purplebureau_hr_system_android_frontend.Settings.Settings.getIntFromPreference(AppController.context, "lang_id") == 1) {
                time = "0" + time;
            } else if (telvoto.purplebureau_hr_system_android_frontend.Settings.Settings.getIntFromPreference(AppController.context, "lang_id") == 4 && time.length() < 7)
                time = '٠' + time;
        }
        return time;
    }

    /**
     * Returns an empty string, not null, when the input cannot be parsed.
     */
    public String getDateInDeviceFormat(String date) {
        Date parsedDate = getDate(date);
        DateFormat formatter = getDateFormat();
        return parsedDate == null ? "" : formatter.format(parsedDate);
    }

    /**
     * Expects "yyyy-MM-dd". The month is reduced by 1 because Calendar months start at 0. The time
     * of day stays the current one. Timestamp text gets a T and a Z so that it matches what
     * getDate accepts.
     */
    public String convertStringDateToCorrectFormat(String date) {
        Calendar calendar = Calendar.getInstance();
        String[] dateParts = date.split("-");
        calendar.set(Calendar.YEAR, Integer.valueOf(dateParts[0]));
        calendar.set(Calendar.MONTH, Integer.valueOf(dateParts[1]) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dateParts[2]));
        calendar.setTimeZone(TimeZone.getDefault());
        String dateString = new Timestamp(calendar.getTimeInMillis()).toString().replace(' ', 'T') + "Z";
        return new UtilDate().getDateInDeviceFormat(dateString);
    }

    /**
     * Expects three two-digit parts separated by single characters, weighted 1440, 60 and 1. For
     * example "01:02:03" gives 1440 + 120 + 3 = 1563, which convertIntTimeToString turns back into
     * "01:02:03".
     */
    public int convertTimeStringToInt(String time) {
        String[] timeArr = new String[]{time.substring(0, 2), time.substring(3, 5), time.substring(6, 8)};
        int mins = Integer.valueOf(timeArr[0]) * 24 * 60 + Integer.valueOf(timeArr[1]) * 60 + Integer.valueOf(timeArr[2]);
        return mins;
    }

    /**
     * Splits the gap into hours, minutes and seconds. For example 3,723,000 ms gives "01:02:03".
     * Hours are not capped at 24.
     */
    public String differenceBTDates(Date date1, Date date2) {
        long millis = date2.getTime() - date1.getTime();
        long hours = millis / 3600000L;
        long min = (millis % 3600000L) / 60000L;
        long seconds = ((millis % 3600000L) % 60000L) / 1000;
        return ((hours < 10 ? "0" + hours : hours) + ":" + String.format("%02d", min) + ":" + String.format("%02d", seconds));
    }

    /**
     * Reverses convertTimeStringToInt by peeling off 1440s, then 60s, and zero-padding each part
     * to two digits.
     */
    public String convertIntTimeToString(int time) {
        String str = "";
        int hours = time / 1440;
        str = hours < 10 ? str + "0" + hours + ":" : str + hours + ":";

        time = time % 1440;
        hours = time / 60;
        str = hours < 10 ? str + "0" + hours + ":" : str + hours + ":";

        time = time % 60;
        int mins = time;
        str = mins < 10 ? str + "0" + mins : str + mins;

        return str;
    }

    public boolean is24Hour() {
        return android.text.format.DateFormat.is24HourFormat(AppController.context);
    }

    public String getMobileTime() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
        Date currentTime = new Date();
        String time = dateFormat.format(currentTime);
        return getTimeInDeviceFormat(time);
    }

    /**
     * Setting HOUR_OF_DAY to 24 at 23:xx relies on the lenient Calendar rolling over into the next
     * day.
     */
    public String getNextHour() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 1);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
        Date currentTime = calendar.getTime();
        String time = dateFormat.format(currentTime);
        return getTimeInDeviceFormat(time);
    }

    /**
     * Expects the period right after the minutes with no space, e.g. "03:15pm" becomes "15:15"
     * and "12:15am" becomes "00:15". Any other suffix keeps the hour as given.
     */
    public String convert12HourTo24Hour(String time) {
        String hour = time.substring(0, 2);
        String mins = time.substring(3, 5);
        String period = time.substring(5);
        hour = period.equalsIgnoreCase("pm") ?
                String.valueOf(Integer.valueOf(hour) % 12 + 12) : period.equalsIgnoreCase("am") && hour.equals("12") ? "00" : hour;
        return hour + ":" + mins;
    }

    /**
     * For example (13, 5, false) gives "01:05 PM" and hour 0 gives 12 AM. In 24 hour mode the
     * period is empty, so the result still ends with a trailing space, e.g. "13:05 ".
     */
    public String getTimeInString(int hour, int min, boolean is24) {
        String period = is24 ? "" : (hour >= 12 ? "PM" : "AM");
        hour = is24 ? hour : (hour % 12 == 0 ? 12 : hour % 12);
        String time = ((hour < 10 ? "0" + hour : "" + hour)) + ":";
        time = min < 10 ? time + "0" + min : time + min;
        return time + " " + period;
    }

    /**
     * A time like "9:05 am" is padded to "09:05 am", "pm" adds 12 hours to 1 to 11 and 12 am is
     * hour 0. There is no wrap past midnight, so the result is null when the second time is
     * earlier. "09:05 am" to "5:30 pm" is 505 minutes, giving "08h:25m".
     */
    public String differenceBTDates(String date1, String date2){
        if (date1.charAt(2) != ':')
            date1 = '0'+date1;
        int h1 = Integer.parseInt(date1.substring(0, 2));
        int m1 = Integer.parseInt(date1.substring(3, 5));
        if (date1.contains("pm") || date1.contains("PM")) h1 = h1 % 12 + 12;
        else if (date1.contains("am") || date1.contains("AM")) h1 %= 12;

        if (date2.charAt(2) != ':')
            date2 = '0'+date2;
        int h2 = Integer.parseInt(date2.substring(0, 2));
        int m2 = Integer.parseInt(date2.substring(3, 5));
        if (date2.contains("pm") || date2.contains("PM")) h2 = h2 % 12 + 12;
        else if (date2.contains("am") || date2.contains("AM")) h2 %= 12;

        int t = (h2-h1)*60 + (m2-m1);
        if (t < 0) return null;
        int h = t/60;
        String duration = h < 10 ? "0" : "";
        duration += h + "h:";
        t = t % 60;
        duration = t < 10 ? duration+"0" : duration;
        duration += t + "m";
        return duration;
    }

    /**
     * Replaces each ASCII digit with the character at the same index in the table; all other
     * characters are kept.
     */
    public String convertNumbersToArabic(String str){
        char[] arabicChars = { '٠', '١', '٢', '٣', '٤', '٥','٦','٧','٨','٩'};
        str = str.replaceAll("0", arabicChars[0]+"");
        str = str.replaceAll("1", arabicChars[1]+"");
        str = str.replaceAll("2", arabicChars[2]+"");
        str = str.replaceAll("3", arabicChars[3]+"");
        str = str.replaceAll("4", arabicChars[4]+"");
        str = str.replaceAll("5", arabicChars[5]+"");
        str = str.replaceAll("6", arabicChars[6]+"");
        str = str.replaceAll("7", arabicChars[7]+"");
        str = str.replaceAll("8", arabicChars[8]+"");
        str = str.replaceAll("9", arabicChars[9]+"");
        return str;
    }

    /**
     * Uses the default locale's medium style, independent of the device date pattern that
     * getDateFormat reads.
     */
    public String getDateString(Date date) {
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
        return df.format(date);
    }
    /**
     * Formats with the instance's ISO-style pattern in the device default zone and with no zone
     * suffix.
     */
    public String getDateStringIsoFormat(Date date) {
        return dateformat.format(date);
    }


}
