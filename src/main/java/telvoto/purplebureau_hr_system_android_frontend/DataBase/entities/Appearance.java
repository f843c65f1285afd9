/*
 * Holds the company's app colours as raw strings read by Gson from snake_case keys. Each
 * @SerializedName ties a field to its JSON key, so renaming a Java field is harmless, but changing
 * an annotation changes which key is read. A key missing from the JSON leaves its field null.
 */
package telvoto.purplebureau_hr_system_android_frontend.DataBase.entities;

import com.google.gson.annotations.SerializedName;

/**
 * The company's colours for the app, as colour strings such as "#5E2B97".
 */
public class Appearance {
    /**
     * Read through UtilColor by PurpleButton for the button tint.
     */
    @SerializedName("mobile_button_color")
    private String mobileButtonColor;
    /**
     * Parsed by PurpleButton with Color.parseColor, so it must be a form that method accepts, such
     * as "#RRGGBB".
     */
    @SerializedName("mobile_button_text_color")
    private String mobileButtonTextColor;
    @SerializedName("mobile_text_color_primary")
    private String mobileTextColorPrimary;
    @SerializedName("mobile_header_color")
    private String mobileHeaderColor;
    @SerializedName("mobile_header_text_color")
    private String mobileHeaderTextColor;
    @SerializedName("mobile_side_menu_font_color")
    private String mobileSideMenuFontColor;
    @SerializedName("mobile_side_menu_icon_color")
    private String mobileSideMenuIconColor;
    @SerializedName("mobile_side_menu_background")
    private String mobileSideMenuBackground;
    @SerializedName("mobile_tab_color")
    private String mobileTabColor;

    /**
     * The getters return the strings unparsed, so each caller does its own colour conversion and
     * null check.
     */
    public String getMobileButtonColor() {
        return mobileButtonColor;
    }

    public String getMobileButtonTextColor() {
        return mobileButtonTextColor;
    }

    public String getMobileTextColorPrimary() {
        return mobileTextColorPrimary;
    }

    public String getMobileHeaderColor() {
        return mobileHeaderColor;
    }

    public String getMobileHeaderTextColor() {
        return mobileHeaderTextColor;
    }

    public String getMobileSideMenuFontColor() {
        return mobileSideMenuFontColor;
    }

    public String getMobileSideMenuIconColor() {
        return mobileSideMenuIconColor;
    }

    public String getMobileSideMenuBackground() {
        return mobileSideMenuBackground;
    }

    public String getMobileTabColor() {
        return mobileTabColor;
    }
}
