/*
 * Wraps the friend's details under the hr_refer_friend key. The key comes from the field name, so
 * renaming the field changes the JSON.
 */
package telvoto.purplebureau_hr_system_android_frontend.models.home7_models.friends_vacancies;

/**
 * The body of a referral: {"hr_refer_friend": {...}}.
 */
public class ReferFriendSubmitRequest {
    private HRReferFriendRequestObject hr_refer_friend;

    public void setHr_refer_friend(HRReferFriendRequestObject hr_refer_friend) {
        this.hr_refer_friend = hr_refer_friend;
    }
}
