/*
 * Holds a currency the company pays expenses in, either as Gson reads it from JSON or as the
 * constructor builds it. Name, description and fraction each come with a second-language variant,
 * alongside the created and updated timestamps and a url. It has no setters, so every value is
 * fixed once the object exists.
 */
package telvoto.purplebureau_hr_system_android_frontend.models;

import com.google.gson.annotations.SerializedName;

/**
 * A currency the company pays expenses in.
 */
public class Currency {
    private Integer id;
    private String name;
    /**
     * The second-language variants are separate fields, so a caller picks either getName or
     * getSecondLangName by the display language.
     */
    @SerializedName("second_lang_name")
    private String secondLangName;
    private String description;
    @SerializedName("second_lang_description")
    private String secondLangDescription;
    private String fraction;
    @SerializedName("second_lang_fraction")
    private String secondLangFraction;
    /**
     * Timestamps are kept as the server's raw text and never parsed here.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    private String url;

    /**
     * The arguments go into the fields in the same order as they are declared. Because several
     * adjacent arguments are Strings, swapping two of them compiles without error.
     */
    public Currency(Integer id, String name, String secondLangName, String description, String secondLangDescription, String fraction, String secondLangFraction, String createdAt, String updatedAt, String url) {
        this.id = id;
        this.name = name;
        this.secondLangName = secondLangName;
        this.description = description;
        this.secondLangDescription = secondLangDescription;
        this.fraction = fraction;
        this.secondLangFraction = secondLangFraction;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.url = url;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSecondLangName() {
        return secondLangName;
    }

    public String getDescription() {
        return description;
    }

    public String getSecondLangDescription() {
        return secondLangDescription;
    }

    public String getFraction() {
        return fraction;
    }

    public String getSecondLangFraction() {
        return secondLangFraction;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUrl() {
        return url;
    }
}
