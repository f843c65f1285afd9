/*
 * Gathers string identifiers as public static String fields, each set to a lowercase snake_case
 * literal when the class is initialized, so other code can name an identifier through a field
 * instead of retyping the literal. There are no methods and no required call order: the first read
 * of any field initializes the class once, after which every field holds its literal. The fields
 * are not final, so an assignment anywhere replaces the value for every later reader in the same
 * process. Because they are not constant variables, they cannot serve as switch case labels. Most
 * field names match their values, but a few do not, and some distinct fields share a value.
 */
package telvoto.purplebureau_hr_system_android_frontend.Settings;

/**
 * No constructor is declared, so the default public one exists and instances can be made, but
 * every member is static and reads need no instance. Compare values with equals rather than ==,
 * because a field that has been reassigned need not refer to the same String object as an equal
 * literal written elsewhere.
 */
public class LabelKeys {
    /**
     * sign_in_login, sign_in and login further down are three different strings, so substituting
     * one field for another changes the value passed along even though the names look related.
     */
    public static String sign_in_login= "sign_in_login";
    /**
     * Holds "name", the same value as name_req further down. Code that receives the string cannot
     * tell which field supplied it, and editing one field's literal leaves the other unchanged,
     * which would split the pair.
     */
    public static String name= "name";
    public static String account_not_active= "account_not_active";
    public static String enter_company= "enter_company";
    public static String enter_password= "enter_password";
    public static String enter_email= "enter_email";
    public static String have_subordinate= "have_subordinate";
    public static String sign_in= "sign_in";
    public static String terms_and= "terms_and";
    public static String term_accepted= "term_accepted";
    public static String do_you_want_to_continue_quiz= "do_you_want_to_continue_quiz";
    public static String close= "close";
    public static String yes= "yes";
    public static String no= "no";
    public static String recent_password= "recent_password";
    public static String please_select_language= "please_select_language";
    /**
     * The literal keeps the error_ prefix, which makes it a different string from a value without
     * that prefix. Any code that matches this value must use the full text exactly, including the
     * prefix.
     */
    public static String error_please_accept_terms_and_conditions= "error_please_accept_terms_and_conditions";

    /**
     * Holds "email", the same value as email_req. Likewise phone and phone_req hold equal strings,
     * so each pair behaves as one value once read.
     */
    public static String email= "email";
    public static String please_enter_company_name= "please_enter_company_name";
    public static String user_id= "user_id";
    public static String error= "error";
    public static String password_count_alert= "password_count_alert";
    public static String confirm_password= "confirm_password";
    public static String contact_us= "contact_us";
    public static String please_enter_one_of_your_email_or_phone_or_mobile= "please_enter_one_of_your_email_or_phone_or_mobile";

    public static String success_sent= "success_sent";
    public static String success_request= "success_request";
    public static String something_went_wrong_with_server_try_again= "something_went_wrong_with_server_try_again";
    public static String new_password= "new_password";
    public static String back_to_home= "back_to_home";

    /**
     * logout here and sign_out further down hold different strings. Choosing one field over the
     * other yields a different value, so they are not aliases.
     */
    public static String logout= "logout";
    public static String home= "home";
    public static String add_photo= "add_photo";
    public static String take_photo= "take_photo";
    public static String choose_from_gallery= "choose_from_gallery";
    public static String latest_news= "latest_news";
    public static String please_try_again= "please_try_again";
    public static String you_need_to_allow_permission_to_access_this_file= "you_need_to_allow_permission_to_access_this_file";
    public static String no_linked_url_available= "no_linked_url_available";
    public static String no_facebook_url_available= "no_facebook_url_available";
    public static String no_twitter_url_available= "no_twitter_url_available";
    public static String privacy_settings= "privacy_settings";
    /**
     * The field name ends in _req, but the value is just "qualifications". required_qualifications
     * further down is a separate field whose value does include the longer text, so the two fields
     * give different strings.
     */
    public static String qualifications_req= "qualifications";
    public static String informer_mobile= "informer_mobile";
    public static String informer_desktop= "informer_desktop";
    public static String my_hr_officer= "my_hr_officer";
    public static String history= "history";
    public static String my_profile= "my_profile";
    public static String my_shifts= "my_shifts";
    public static String my_salary= "my_salary";
    public static String payment= "payment";
    public static String my_hr= "my_hr";
    public static String company_calendar= "company_calendar";
    public static String individual_calendar= "individual_calendar";
    /**
     * The value equals the field name exactly and is unrelated to games further down, which holds
     * "games"; the two are separate strings.
     */
    public static String naos_games= "naos_games";
    public static String drive_me= "drive_me";
    public static String settings= "settings";
    public static String subordinates= "subordinates";
    public static String employees= "employees";
    public static String manager= "manager";
    public static String visits= "visits";
    public static String test= "test";

    public static String location_setting= "location_setting";
    public static String location= "location";
    public static String accuracy= "accuracy";
    public static String speed= "speed";
    /**
     * check_out here, checked_out, check_in and checked_in are four distinct values that differ
     * only by tense or direction. Picking the wrong field silently produces a different string
     * rather than an error.
     */
    public static String check_out= "check_out";

    public static String no_one_available= "no_one_available";
    public static String receivers= "receivers";
    public static String photo= "photo";
    public static String message= "message";
    public static String send= "send";
    public static String cancel= "cancel";
    public static String report_sent= "report_sent";
    public static String no_employee_selected= "no_employee_selected";
    public static String you_must_add_file= "you_must_add_file";
    public static String no_receiver_selected= "no_receiver_selected";

    public static String employee_information= "employee_information";
    public static String mobile= "mobile";
    public static String no_data= "no_data";
    public static String id= "id";
    public static String phone= "phone";
    public static String birthdays= "birthdays";
    public static String department= "department";
    public static String linkedin= "linkedin";
    public static String time= "time";
    public static String facebook= "facebook";
    public static String chatting= "chatting";
    public static String meetings= "meetings";
    public static String twitter= "twitter";
    /**
     * groups, group and select_group are three separate values. Plural, singular and prefixed
     * forms are never merged, so each must be referenced by its own field.
     */
    public static String groups= "groups";
    public static String contacts= "contacts";
    public static String employee_time_sheet= "employee_time_sheet";
    public static String my_information= "my_information";
    public static String employee_evaluation= "employee_evaluation";
    public static String enable_finger_print= "enable_finger_print";
    public static String show_my_email= "show_my_email";
    public static String show_my_photo= "show_my_photo";
    public static String show_my_mobile= "show_my_mobile";
    public static String show_my_landline= "show_my_landline";
    public static String show_my_linked_in= "show_my_linked_in";
    public static String show_my_facebook= "show_my_facebook";
    public static String show_my_twitter= "show_my_twitter";
    public static String date= "date";
    public static String check_in= "check_in";
    public static String break_in= "break_in";
    public static String break_out= "break_out";
    public static String employee_name= "employee_name";
    public static String hr_time_sheet= "hr_time_sheet";

    public static String select_and_play= "select_and_play";
    public static String single_player= "single_player";
    public static String multiple_players= "multiple_players";
    public static String employee_action= "employee_action";
    public static String training= "training";
    public static String quiz_result= "quiz_result";
    public static String score= "score";
    public static String training_quiz= "training_quiz";
    public static String leave_quiz= "leave_quiz";
    public static String you_have_already_answered= "you_have_already_answered";
    public static String training_materials= "training_materials";
    public static String no_shifts= "no_shifts";
    public static String free_text_game= "free_text_game";
    /**
     * The field is named game_results, but its value is "training_results". Searching the literal
     * by the field name will not find it, and renaming the field does not change the value, nor
     * does changing the value rename the field.
     */
    public static String game_results= "training_results";
    public static String play_again= "play_again";
    public static String select_progress= "select_progress";
    public static String waiting_for_opponent= "waiting_for_opponent";
    public static String select_one_choice= "select_one_choice";
    public static String rate_question= "rate_question";
    public static String voting= "voting";

    public static String do_you_want_start_task_again= "do_you_want_start_task_again";
    public static String hint= "hint";
    public static String ok= "ok";
    /**
     * The field name starts with a capital P while its value is all lowercase,
     * "please_enter_name". Comparisons see only the value, so the capital letter has no effect
     * outside Java source.
     */
    public static String Please_enter_name= "please_enter_name";

    public static String planned_visit= "planned_visit";
    public static String news= "news";
    public static String products_services_groups= "products_services_groups";
    public static String product_service= "product_service";
    public static String manager_approval= "manager_approval";
    public static String outing= "outing";
    public static String time_sheet= "time_sheet";
    public static String add_note= "add_note";
    public static String action_board= "action_board";
    public static String add_task= "add_task";
    public static String evaluation= "evaluation";
    public static String cash= "cash";
    public static String outing_details= "outing_details";
    /**
     * vacation holds "vacation", and vacations further down holds "vacations". Singular and plural
     * forms are kept as different strings throughout the class, as with deduction and deductions.
     */
    public static String vacation= "vacation";
    public static String task= "task";
    public static String notes= "notes";

    public static String start_visit= "start_visit";
    public static String clients= "clients";
    public static String no_job= "no_job";
    public static String meeting_notes= "meeting_notes";
    public static String select_client= "select_client";
    public static String select_category= "select_category";
    public static String welcome= "welcome";
    public static String done= "done";
    public static String send_email= "send_email";
    public static String select_project= "select_project";
    public static String add_client= "add_client";

    public static String refer_friends= "refer_friends";

    public static String comment= "comment";
    public static String are_you_sure_you_want_to_leave_this_without_saving= "are_you_sure_you_want_to_leave_this_without_saving";

    public static String sign_out= "sign_out";
    public static String checked_in= "checked_in";
    public static String sign_of_the_month= "sign_of_the_month";
    public static String sign_of_the_year= "sign_of_the_year";

    public static String select_group= "select_group";
    public static String title= "title";
    public static String body= "body";
    public static String posted_on= "posted_on";
    public static String add_comment= "add_comment";

    public static String type= "type";
    public static String remaining= "remaining";
    public static String notifications= "notifications";
    public static String meeting_room_number= "meeting_room_number";
    public static String private_chat= "private_chat";
    public static String public_chat= "public_chat";
    public static String attachments= "attachments";
    public static String chats= "chats";
    public static String add_request= "add_request";
    public static String chat_room= "chat_room";
    public static String automatic_message= "automatic_message";
    public static String chat= "chat";
    public static String no_attachments= "no_attachments";
    public static String event_start_date_is_required= "event_start_date_is_required";
    public static String event_end_date_is_required= "event_end_date_is_required";
    public static String not_seen_yet= "not_seen_yet";
    public static String received_at= "received_at";
    public static String not_received_yet= "not_received_yet";
    public static String seen_at= "seen_at";

    /**
     * This is the plural counterpart of vacation above. The two fields yield different strings, so
     * code expecting one will not match the other.
     */
    public static String vacations= "vacations";
    public static String shift= "shift";
    public static String request_details= "request_details";
    public static String other_requests= "other_requests";

    public static String sent= "sent";
    public static String received= "received";
    public static String net_salary= "net_salary";
    public static String net= "net";
    public static String gross= "gross";
    /**
     * deductions differs from deduction further down by one trailing letter. They are separate
     * values, not a shared one.
     */
    public static String deductions= "deductions";
    public static String additions= "additions";
    public static String absent= "absent";
    public static String selected= "selected";

    /**
     * Holds "all", which is distinct from select_all and unselect_all further down. All three
     * exist side by side, and each field gives only its own string.
     */
    public static String all= "all";

    public static String opportunity_name= "opportunity_name";
    public static String opportunity_stage= "opportunity_stage";
    public static String you_need_to_enter_an_opportunity_name= "you_need_to_enter_an_opportunity_name";
    public static String add_opportunity= "add_opportunity";

    public static String client= "client";
    public static String employee= "employee";

    public static String hours= "hours";

    public static String you_need_to_choose_client= "you_need_to_choose_client";
    public static String you_need_to_choose_currency= "you_need_to_choose_currency";
    public static String progress= "progress";
    public static String progress_is_empty= "progress_is_empty";
    public static String edit_opportunity= "edit_opportunity";
    public static String opportunity_stage_result= "opportunity_stage_result";
    public static String create_evaluation= "create_evaluation";

    public static String save= "save";
    public static String result= "result";
    public static String select_employee= "select_employee";
    public static String title_is_empty= "title_is_empty";
    public static String title_is_required= "title_is_required";
    public static String description= "description";
    public static String add_client_name= "add_client_name";
    /**
     * name_req, phone_req and email_req repeat the values of name, phone and email exactly. For
     * example, name_req.equals(name) is true while both still hold their initial literals, so
     * either field of a pair produces the same string.
     */
    public static String name_req= "name";
    public static String phone_req= "phone";
    public static String email_req= "email";
    public static String details= "details";
    public static String client_sources= "client_sources";
    public static String category= "category";

    public static String edit_client= "edit_client";
    public static String invalid_name= "invalid_name";
    public static String invalid_email= "invalid_email";
    public static String invalid_email_format= "invalid_email_format";
    public static String invalid_phone_number= "invalid_phone_number";
    public static String group= "group";
    public static String due_date_must_be_after_start_date= "due_date_must_be_after_start_date";
    /**
     * This value, due_date_must_be_after_start_date above and to_date_must_be_after_from_date
     * further down are three different strings about date order. Each field supplies only its own
     * text, so they cannot be swapped without changing the value.
     */
    public static String end_date_after_start_date = "end_date_after_start_date";

    public static String are_you_sure_you_want_to_start_the_visit= "are_you_sure_you_want_to_start_the_visit";
    public static String client_has_been_successfully_added= "client_has_been_successfully_added";

    public static String are_you_sure_you_want_to_delete_this_opportunity= "are_you_sure_you_want_to_delete_this_opportunity";
    public static String delete= "delete";

    public static String todo= "todo";
    public static String due_date= "due_date";
    public static String start_date= "start_date";
    public static String assign_to= "assign_to";
    public static String task_details= "task_details";
    public static String add_task_description= "add_task_description";
    public static String task_is_added_successfully= "task_is_added_successfully";
    public static String task_is_edited_successfully= "task_is_edited_successfully";

    public static String currency= "currency";
    /**
     * expenses_approval and expenses are separate values. The same holds for total_expenses
     * further down, which is its own string.
     */
    public static String expenses_approval= "expenses_approval";
    public static String due_date_is_empty= "due_date_is_empty";
    public static String expenses= "expenses";

    public static String start_time= "start_time";
    public static String end_time= "end_time";

    public static String pending= "pending";
    public static String accepted= "accepted";
    public static String rejected= "rejected";
    public static String you_are_not_assigned_to_any_category= "you_are_not_assigned_to_any_category";

    public static String visit= "visit";

    public static String today = "today";

    public static String are_you_sure_you_want_to_delete_the_visit = "are_you_sure_you_want_to_delete_the_visit";
    public static String delete_visit = "delete_visit";

    public static String select_file= "select_file";

    public static String the_visit_should_be_in_the_same_day = "the_visit_should_be_in_the_same_day";

    public static String visit_updated_successfully = "visit_updated_successfully";

    /**
     * The extra space between the modifiers has no effect. This field is a public static String
     * like every other field here.
     */
    public  static String not_available = "not_available";

    public static String client_comments = "client_comments";

    public static String added_successfully = "added_successfully";

    public static String from = "from";

    public static String check_internet = "check_internet";
    public static String questions = "questions";
    /**
     * This field and the next hold two different strings whose names differ only by the added
     * words to and the. They are separate values, not aliases of one another.
     */
    public static String do_you_want_update_amount_value = "do_you_want_update_amount_value";
    public static String do_you_want_to_update_the_amount_value = "do_you_want_to_update_the_amount_value";

    /**
     * The field name is capitalized while its value is entirely lowercase, the same pattern as
     * Please_enter_name. Only the lowercase literal is ever seen by code reading the field.
     */
    public static String You_do_not_have_any_visits_history= "you_do_not_have_any_visits_history";
    public static String accept= "accept";
    public static String accessed_by_hr= "accessed_by_hr";
    public static String administrated_by= "administrated_by";
    public static String alarm= "alarm";
    public static String approve= "approve";
    public static String approved= "approved";
    public static String are_you_sure_you_not_be_able_to_edit_your_answer= "are_you_sure_you_not_be_able_to_edit_your_answer";
    public static String are_you_sure_you_want_delete_this_item= "are_you_sure_you_want_delete_this_item";
    public static String are_you_sure_you_want_to_accept= "are_you_sure_you_want_to_accept";
    public static String are_you_sure_you_want_to_delete_task= "are_you_sure_you_want_to_delete_task";
    public static String are_you_sure_you_want_to_reject= "are_you_sure_you_want_to_reject";
    public static String at= "at";
    public static String attendance= "attendance";
    public static String automatic_notifications= "automatic_notifications";
    public static String bank_account= "bank_account";
    public static String branch= "branch";
    public static String change_password= "change_password";
    /**
     * checked_out pairs with checked_in above and differs from check_out. Each of the four check
     * fields holds a different literal.
     */
    public static String checked_out= "checked_out";
    public static String cities= "cities";
    public static String client_has_been_successfully_updated= "client_has_been_successfully_updated";
    public static String color= "color";
    public static String comment_first= "comment_first";
    public static String confirmation_password_not_equal_new_password= "confirmation_password_not_equal_new_password";
    public static String crm= "crm";
    public static String day= "day";
    public static String days= "days";
    public static String declined= "declined";
    /**
     * deduction is the singular form. It is unequal to deductions, so code comparing against one
     * will not accept the other.
     */
    public static String deduction= "deduction";
    public static String developed_by= "developed_by";
    public static String did_not_enter_his_her= "did_not_enter_his_her";
    public static String dismiss= "dismiss";
    public static String document= "document";
    public static String document_attached= "document_attached";
    public static String edit_visit= "edit_visit";
    public static String employee_list_theme= "employee_list_theme";
    public static String end= "end";
    public static String estimated_close_date= "estimated_close_date";
    public static String estimated_value= "estimated_value";
    public static String event_details= "event_details";
    public static String files= "files";
    public static String games= "games";
    public static String given= "given";
    public static String going= "going";
    public static String half_day= "half_day";
    public static String invalid_company= "invalid_company";
    public static String invalid_url= "invalid_url";
    public static String landline= "landline";
    public static String language_saved= "language_saved";
    public static String language_settings= "language_settings";
    public static String last_salary= "last_salary";
    public static String leave_game= "leave_game";
    /**
     * login holds "login", which is distinct from sign_in and sign_in_login. Three fields, three
     * different strings.
     */
    public static String login= "login";
    public static String maybe= "maybe";
    public static String merchant= "merchant";
    public static String my_evaluations= "my_evaluations";
    public static String my_requests= "my_requests";
    public static String new_visit= "new_visit";
    public static String news_type= "news_type";
    public static String next= "next";
    public static String no_job_assigned= "no_job_assigned";
    public static String no_news_found= "no_news_found";
    public static String no_of_employees= "no_of_employees";
    public static String no_questions= "no_questions";
    public static String not_going= "not_going";
    public static String notification_sent= "notification_sent";
    public static String number_of_employees_must_be_greater_than_0= "number_of_employees_must_be_greater_than_0";
    public static String opportunities= "opportunities";
    public static String or= "or";
    public static String period= "period";
    public static String player= "player";
    public static String please_select_project= "please_select_project";
    public static String please_select_task_type= "please_select_task_type";
    public static String present= "present";
    public static String previous= "previous";
    public static String project= "project";
    public static String purple_beaure= "purple_beaure";
    public static String quarter_day= "quarter_day";
    public static String rate= "rate";
    public static String reject= "reject";
    public static String remember_me= "remember_me";
    public static String requests= "requests";
    /**
     * This string contains the full required_ prefix. It is therefore different from
     * qualifications_req, whose value is only "qualifications".
     */
    public static String required_qualifications= "required_qualifications";
    public static String salary= "salary";
    public static String search= "search";
    public static String search_task= "search_task";
    public static String see_more= "see_more";
    /**
     * select_all and unselect_all are distinct from each other and from all. None of them share a
     * value.
     */
    public static String select_all= "select_all";
    public static String select_branch= "select_branch";
    public static String select_task= "select_task";
    public static String shift_name= "shift_name";
    public static String shifts_management= "shifts_management";
    public static String something_wrong= "something_wrong";
    public static String start= "start";
    public static String start_date_is_empty= "start_date_is_empty";
    public static String status= "status";
    public static String subordinate_vacations= "subordinate_vacations";
    public static String swap= "swap";
    public static String swap_requests= "swap_requests";
    public static String taken= "taken";
    public static String there_are_no_email_clients_installed= "there_are_no_email_clients_installed";
    public static String this_field_is_required= "this_field_is_required";
    public static String to= "to";
    /**
     * to_date_must_be_after_from_date completes the set of three date-order strings. It is unequal
     * to end_date_after_start_date and to due_date_must_be_after_start_date.
     */
    public static String to_date_must_be_after_from_date= "to_date_must_be_after_from_date";
    public static String to_do= "to_do";
    public static String total= "total";
    public static String total_expenses= "total_expenses";
    public static String total_number= "total_number";
    public static String travel= "travel";
    public static String unselect_all= "unselect_all";
    public static String updated_successfully= "updated_successfully";
    public static String vacancies= "vacancies";
    public static String view_opportunity= "view_opportunity";
    public static String view_photo= "view_photo";
    public static String visa= "visa";
    public static String vote_result= "vote_result";
    public static String voted_successfully= "voted_successfully";
    public static String votes= "votes";
    /**
     * These three values differ only by whether hr, manager or both appear in the text. Each is a
     * separate string, so the field chosen determines exactly which value is produced.
     */
    public static String waiting_hr_approval_requests= "waiting_hr_approval_requests";
    public static String waiting_manager_and_hr_approval_requests= "waiting_manager_and_hr_approval_requests";
    public static String waiting_manager_approval_requests= "waiting_manager_approval_requests";
    public static String whoops= "whoops";
    public static String working_days= "working_days";
    public static String working_hours= "working_hours";
    public static String you_are_not_capable_of_accepting_or_rejecting_old_requests= "you_are_not_capable_of_accepting_or_rejecting_old_requests";
    /**
     * Each field is initialized from its own literal and none refers to another, so field order
     * has no effect on any value. A new field can go anywhere in the class, but a literal that
     * repeats an existing one creates another equal pair like name and name_req.
     */
    public static String you_do_not_have_access_to_this_feature_please_contact_your_administrator= "you_do_not_have_access_to_this_feature_please_contact_your_administrator";

}
