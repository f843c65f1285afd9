/*
 * Holds one expense as Gson reads it from the server. The amount stays a string and the payment
 * method and paid flag are ints. Category, client and employee reuse CountryClass.Datum lookup
 * entries, so they share its shape. Only photo_file_name needs @SerializedName; every other key
 * matches its field name.
 */
package telvoto.purplebureau_hr_system_android_frontend.models.expenses;

import com.google.gson.annotations.SerializedName;

import telvoto.purplebureau_hr_system_android_frontend.models.CountryClass;
import telvoto.purplebureau_hr_system_android_frontend.models.Currency;

/**
 * An expense as the server keeps it; the date is "yyyy-MM-dd", payment is 1 (cash) or 2 (visa),
 * status is pending, approved or rejected.
 */
public class ExpenseData {
    private int id;
    private String amount;
    private String payee;
    private String description;
    private String date;
    /**
     * A primitive int, so an absent paid or payment key reads as 0, which matches neither payment
     * code 1 nor 2.
     */
    private int paid;
    private int payment;
    private String status;
    @SerializedName("photo_file_name")
    private String photoFileName;
    private Currency currency;
    private CountryClass.Datum category;
    private CountryClass.Datum client;
    private CountryClass.Datum employee;

    public int getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getPayee() {
        return payee;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public int getPaid() {
        return paid;
    }

    public int getPayment() {
        return payment;
    }

    public String getStatus() {
        return status;
    }

    public String getPhotoFileName() {
        return photoFileName;
    }

    public Currency getCurrency() {
        return currency;
    }

    public CountryClass.Datum getCategory() {
        return category;
    }

    public CountryClass.Datum getClient() {
        return client;
    }

    public CountryClass.Datum getEmployee() {
        return employee;
    }
}
