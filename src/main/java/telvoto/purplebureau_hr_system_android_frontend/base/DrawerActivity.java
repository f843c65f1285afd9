/*
 * Wraps the layout passed to setContentView(int) in a drawer screen with a toolbar, an employee
 * header and an expandable side menu, and routes menu taps to feature screens. setContentView
 * builds the menu from the employee's permission ids in UserData. prepareMenu() turns each id into
 * a title and icon, and the same id is later passed to navigateToFeaturedActivity(), which starts
 * the matching screen. Mobile categories sit as children under one "More.." group and open
 * CategoryPagesActivity. Logging out goes through logoutDialog(), then logout() on the
 * AuthViewModel, then reStartApp(), which clears the stored login and returns to LoginActivity.
 */
package telvoto.purplebureau_hr_system_android_frontend.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.DataBase.entities.MobileCategories;
import telvoto.purplebureau_hr_system_android_frontend.DataBase.entities.Permission;
import telvoto.purplebureau_hr_system_android_frontend.ExpensesApproval.ExpensesApprovalActivity;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.IntentKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Localization;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.Singletone.UserData;
import telvoto.purplebureau_hr_system_android_frontend.URLS;
import telvoto.purplebureau_hr_system_android_frontend.activities.BirthDay.BirthDayListActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.CRMParentActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.CalenderActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.Employees.UI.EmployeesHomeActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.Evaluation.EvaluationListActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.GameChoiceActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.LoginActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.MyCalenderActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.MyHR.ui.MyHRActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation.UI.MyInformationActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.MyShiftsActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.MyVacationsActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.Notifications.UI.NotificationListActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.Outing.OutingListActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.SalaryInfoActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.Setting.UI.SettingActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.TimeSheet.UI.EmployeesActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.TimeSheet.UI.MyTimeSheetActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.TrainingActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.TravelActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.Visits.ui.VisitsHomeActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.Voting.VotingMainActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.adapters.drawerExpandableList.ExpandableListAdapter;
import telvoto.purplebureau_hr_system_android_frontend.activities.adapters.drawerExpandableList.MenuModel;
import telvoto.purplebureau_hr_system_android_frontend.activities.chat.ui.NewChatGroupsActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.dynamic_pages.CategoryPagesActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.employees_actions.ui.NewEmployeeActionsActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.game.NaosGameActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.naos_home_activities.ReferFriendActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.news.ui.old.NewNewsListActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.training_module.ui.CategoriesTrainingsActivity;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.MultiGameRepository;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.splash_repositories.AuthRepository;
import telvoto.purplebureau_hr_system_android_frontend.fcm.AppController;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.expenses.activities.ExpensesActivity;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.informer.informer_feature.InformerNotificationActivity;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.manager_approval.activities.NewManagerApprovalActivity;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.our_branches.OurBranchesActivity;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.todo.NewToDoActivity;
import telvoto.purplebureau_hr_system_android_frontend.main6.Main6Activity;
import telvoto.purplebureau_hr_system_android_frontend.models.GameModels.GamesCanPlayModel;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.AuthViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;
import telvoto.purplebureau_hr_system_android_frontend.utils.dialog_util.AppProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A subclass gets the drawer by calling setContentView(int) with its own layout. The numbers in
 * prepareMenu() and navigateToFeaturedActivity() must stay in step, because a row's featureId is
 * the value its tap is switched on.
 */
public class DrawerActivity extends BSActivity<AuthViewModel> implements NavigationView.OnNavigationItemSelectedListener {

    @Override
    public int getContentLayout() {
        // Returns 0 rather than a layout id; this class builds its screen in setContentView(int).
        return 0;
    }

    @Override
    public AuthViewModel getViewModel() {
        // ViewModelProvider returns the AuthViewModel already held in this activity's
        // ViewModelStore if there is one. The factory is only needed when none exists. The result
        // is also stored in authViewModel, which logout() depends on.
        return authViewModel =
                new ViewModelProvider(this, createViewModelFactory(new AuthViewModel(AndroidSchedulers.mainThread(), Schedulers.io())))
                        .get(AuthViewModel.class);
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        return null;
    }

    protected NestedScrollView parent_scroll_view;

    ImageView logo;
    TextView txt_name;
    CircleImageView img_emp;
    AppProgressDialog appProgressDialog;
    /**
     * Assigned only inside getViewModel(), so getViewModel() must have run before the user
     * confirms logout. Otherwise logout() dereferences null.
     */
    AuthViewModel authViewModel;

    NavigationView navigationView;
    /**
     * Read from the UserData singleton when the activity object is constructed, before onCreate,
     * so categories loaded later are not seen. It may be null; setContentView checks for that
     * before building the "More.." group.
     */
    List<MobileCategories> mobileCategoriesIds = UserData.getInstance().mobileCategories;
    ExpandableListAdapter expandableListAdapter;
    ExpandableListView expandableListView;
    Toolbar toolbar;
    /**
     * Top-level drawer rows in display order. Group positions from the list view index straight
     * into this list.
     */
    List<MenuModel> headerList = new ArrayList<>();
    /**
     * Maps a group row to its children. Only the "More.." row is ever put here, so a lookup for
     * any other row returns null.
     */
    HashMap<MenuModel, List<MenuModel>> childList = new HashMap<>();
    /**
     * One shared list that collects every category child. The "More.." entry in childList points
     * at this same list object.
     */
    List<MenuModel> childModelsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // A stored language id of 4 selects the "ar" locale; any other value, including a missing
        // one, falls back to "en". This runs before inflation, so the inflated views use the
        // chosen locale's resources.
        if (Settings.getIntFromPreference(this, "lang_id") == 4) {
            Localization.setLocale(DrawerActivity.this, "ar");

        } else {
            Localization.setLocale(DrawerActivity.this, "en");
        }

        // your common ui stuff here
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent, so this DrawerLayout becomes the activity's whole content view.
        // The subclass layout is nested inside it.
        DrawerLayout fullView = (DrawerLayout) inflater.inflate(R.layout.activity_drawer, null);
        // the activity's own layout goes into the drawer's content container
        FrameLayout activityContainer = fullView.findViewById(R.id.container);
        inflater.inflate(layoutResID, activityContainer, true);

        // This must run after both inflations. The findViewById calls below look up views in both
        // the drawer shell and the subclass layout, and before this call they would return null.
        super.setContentView(fullView);
        toolbar = findViewById(R.id.toolbar);

        // The title is blanked and the toolbar is painted white. The naos branch below may repaint
        // it with the appearance button colour.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));

        navigationView = findViewById(R.id.nav_view);
        // Assumes UserData already holds an employee. reStartApp() sets it to null, so this screen
        // can't be rebuilt after logout without logging in again.
        List<Permission> permissionsIds = UserData.getInstance().employee.getPermissionsIds();

        // The toggle links the drawer to the toolbar's hamburger icon. syncState() makes the icon
        // match whether the drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, fullView, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        fullView.addDrawerListener(toggle);
        toggle.syncState();
        toggle.getDrawerArrowDrawable().setColor(Color.parseColor("#000000"));//hamburger menu color
        navigationView.setNavigationItemSelectedListener(this);
        logo = findViewById(R.id.logo);
        // Runs after logo is looked up, because setLogo() loads into that view.
        setLogo();

        // Any configured domain containing "naos" turns the hamburger icon white. It also replaces
        // the white toolbar with the appearance button colour.
        if (Settings.getDomain(this).contains("naos")) {
            toggle.getDrawerArrowDrawable().setColor(ContextCompat.getColor(this,R.color.white));
            toolbar.setBackgroundColor(Color.parseColor(Settings.getApperance().getMobileButtonColor()));
        }
        // Each appearance value must be a colour string that Color.parseColor accepts, such as
        // "#RRGGBB"; otherwise it throws IllegalArgumentException and the screen is not built.
        navigationView.setBackgroundColor(Color.parseColor(Settings.getApperance().getMobileHeaderColor()));

        navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor(Settings.getApperance().getMobileSideMenuFontColor())));
        navigationView.setItemIconTintList(ColorStateList.valueOf(Color.parseColor(Settings.getApperance().getMobileSideMenuIconColor())));


        img_emp = findViewById(R.id.img_emp);
        txt_name = findViewById(R.id.txt_name);
        txt_name.setTextColor(Color.parseColor(Settings.getApperance().getMobileHeaderTextColor()));
        txt_name.setText(UserData.getInstance().employee.getFirst_name() + " " + UserData.getInstance().employee.getFamily_name());

        // An empty avatar path skips the image load, leaving img_emp as the layout defines it. The
        // path must not be null, since equals is called on it.
        if (!UserData.getInstance().employee.getAvatar_mobile().equals("")) {

            Settings.getInstance(this)
                    .load(UserData.getInstance().employee.getAvatar_mobile())
                    .into(img_emp);
        }

        expandableListView = findViewById(R.id.categoriesListGroup);

        expandableListView.setBackgroundColor(Color.parseColor(Settings.getApperance().
                getMobileSideMenuBackground()));

        // First pass. It adds every permission except 24, in the order the permission list gives
        // them, so the menu order follows the server's order. Duplicate ids produce duplicate
        // rows. An id that prepareMenu() does not map has icon 0 and no screen, and is left out.
        for (int i = 0; i < permissionsIds.size(); i++) {
            if (permissionsIds.get(i).getId() != 24) {

                FeatureData featureData = prepareMenu(permissionsIds.get(i).getId());
                if (featureData.getFeatureIcon() == 0) continue;
                try {
                    MenuModel menuModel = new MenuModel(featureData.getFeatureTitle(), 0,
                            ResourcesCompat.getDrawable(getResources(), featureData.getFeatureIcon(), null),
                            permissionsIds.get(i).getId(), false, false);
                    headerList.add(menuModel);
                } catch (Exception e) {
                    throw e;
                }

            }
        }

        // The click listeners read headerList and childList when a tap happens, not when they are
        // registered. Attaching them before the rows are added is therefore fine.
        populateExpandableList();
        // The action board row is added only when the company flag is on. It carries featureId 40,
        // which navigateToFeaturedActivity() handles by opening a web URL.
        if (UserData.getInstance().company.getAction_board_feature()) {

            MenuModel menuModelActionBoard = new MenuModel(Settings.getLocal(LabelKeys.action_board, "ActionBoard"), 0,
                    ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_board_side_menu, null),
                    40, false, false);
            headerList.add(menuModelActionBoard);
        }

        if (mobileCategoriesIds != null) {
            if (mobileCategoriesIds.size() > 0) {


                // The "More.." row is added only when at least one category exists. It carries
                // featureId 0, the same value as the logout row, but the group listener skips
                // navigation for rows with children, so tapping it only expands the group.
                MenuModel menuModelMore = new MenuModel(Settings.getLocal("more", "More.."), 0,
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_add_gray, null),
                        0, true, true);

                headerList.add(menuModelMore);

                for (int j = 0; j < mobileCategoriesIds.size(); j++) {


                    // One call per category adds one child row. For three categories A, B and C,
                    // the single childList entry ends with [A, B, C] in list order.
                    prepareCategoriesMenuData(menuModelMore, mobileCategoriesIds.get(j).getName(), mobileCategoriesIds.get(j).getId());

                }

            }

        }

        // the settings entry is placed after the categories
        for (int i = 0; i < permissionsIds.size(); i++) {
            // The settings row (id 24) goes near the end, whatever its place in the permission
            // list. The break means a repeated 24 still yields one row. Unlike the first pass, the
            // icon is not checked, since prepareMenu() maps 24.
            if (permissionsIds.get(i).getId() == 24) {

                FeatureData featureData = prepareMenu(permissionsIds.get(i).getId());
                MenuModel menuModel = new MenuModel(featureData.getFeatureTitle(), 0,
                        ResourcesCompat.getDrawable(getResources(), featureData.getFeatureIcon(), null),
                        24, false, false);
                headerList.add(menuModel);
                break;
            }
        }

        // The logout row uses featureId 0, which navigateToFeaturedActivity() maps to
        // logoutDialog(). It is always last and is shown whatever the permissions.
        MenuModel menuModelLogOut = new MenuModel(Settings.getLocal(LabelKeys.logout, String.valueOf(getText(R.string.exit))), 0,
                ResourcesCompat.getDrawable(getResources(), R.drawable.menu_exit, null),
                0, false, false);
        headerList.add(menuModelLogOut);
        // The adapter gets the completed lists. headerList and childList are fields that are never
        // cleared, so they are filled only once for each activity instance.
        expandableListAdapter = new ExpandableListAdapter(this, headerList, childList);
        expandableListView.setAdapter(expandableListAdapter);

    }

    /**
     * Creates a child with featureId 0 whose categoryId is the category's id. The child is
     * appended to the shared childModelsList. Each call re-puts that same list under the same key,
     * so the map keeps one entry whose list grows with every call. Children are registered only if
     * the given row reports hasChildren.
     */
    private void prepareCategoriesMenuData(MenuModel menuCategoriesModel, String title, int id) {

        MenuModel childModel = new MenuModel(title, id, null, 0, false, false);
        childModelsList.add(childModel);


        if (menuCategoriesModel.hasChildren) {

            childList.put(menuCategoriesModel, childModelsList);
        }
    }

    private void populateExpandableList() {
        // Rows without children navigate by their featureId. Returning false lets
        // ExpandableListView do its default expand or collapse, which is how "More.." opens.
        expandableListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {

            if (headerList.get(groupPosition).hasChildren == false) {
                navigateToFeaturedActivity(headerList.get(groupPosition).featureId);
            }

            return false;
        });

        expandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            // Rows with no entry in childList return null here and are ignored.
            if (childList.get(headerList.get(groupPosition)) != null) {
                MenuModel model = childList.get(headerList.get(groupPosition)).get(childPosition);

                // A child is matched back to its category by id. Each matching category starts one
                // CategoryPagesActivity, so a repeated category id would open the screen more than
                // once.
                for (MobileCategories category : mobileCategoriesIds) {

                    if (category.getId() == model.categoryId) {
                        Intent categoryIntent = new Intent(getApplicationContext(), CategoryPagesActivity.class);
                        categoryIntent.putExtra("CATEGORY_ID", category.getId());
                        categoryIntent.putExtra("CATEGORY_NAME", category.getName());
                        startActivity(categoryIntent);
                    }
                }
            }

            return false;
        });
    }


    /**
     * The logo URL is the header base from URLS followed by the company's header logo path, loaded
     * into the toolbar logo view.
     */
    public void setLogo() {
        Settings.getInstance(this)
                .load(URLS.with(this).getHEADER() + UserData.getInstance().company.getHeaderLogo())
                .into(logo);

    }

    /**
     * Lets a subclass repaint the toolbar after setContentView has assigned toolbar; called
     * earlier, toolbar is still null.
     */
    public void setToolBarBackgroundColor(int color) {
        toolbar.setBackgroundColor(color);
    }

    public void setTitleTextColor(int color) {
        toolbar.setTitleTextColor(color);
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the screen. super.onBackPressed() is not called, and both branches
        // show the logout confirmation. The only difference is that an open drawer is closed
        // first.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            logoutDialog();

        } else {
            logoutDialog();
        }
    }

    /**
     * Maps a permission id to a localised title and a drawable id. Settings.getLocal(key,
     * fallback) supplies the label, with the given text as the fallback. An id with no case (for
     * example 29, or anything above 35) returns an empty title and icon 0, which the first menu
     * pass treats as unsupported.
     */
    public FeatureData prepareMenu(int featureID) {


        FeatureData featureData = new FeatureData();


        String featureTitle = "";
        switch (featureID) {

            case 1:
                featureTitle = Settings.getLocal(LabelKeys.my_information, String.valueOf(getText(R.string.myinformation)));
                featureData.setFeatureIcon(R.drawable.menu_my_info);

                break;
            case 2:
                featureTitle = Settings.getLocal(LabelKeys.employees, String.valueOf(getText(R.string.employees)));
                featureData.setFeatureIcon(R.drawable.menu_employees);

                break;
            case 3:
                featureTitle = Settings.getLocal(LabelKeys.requests, String.valueOf(getText(R.string.requests)));
                featureData.setFeatureIcon(R.drawable.requestpng);
                break;
            case 4:
                featureTitle = Settings.getLocal(LabelKeys.manager_approval, String.valueOf(getText(R.string.title_activity_vacationrequestlist)));
                featureData.setFeatureIcon(R.drawable.manger_approval);
                break;
            case 5:
                featureTitle = Settings.getLocal(LabelKeys.salary, "Salary");
                featureData.setFeatureIcon(R.drawable.menu_salary);
                break;
            case 6:
                featureTitle = Settings.getLocal(LabelKeys.time_sheet, String.valueOf(getText(R.string.time_sheets)));
                featureData.setFeatureIcon(R.drawable.ic_time_sheet);
                break;
            case 7:
                featureTitle = Settings.getLocal(LabelKeys.visits, String.valueOf(getText(R.string.visits)));
                featureData.setFeatureIcon(R.drawable.menu_visits);
                break;
            case 8:
                featureTitle = Settings.getLocal(LabelKeys.chat, "Chat");
                featureData.setFeatureIcon(R.drawable.menu_chat_group);
                break;
            case 9:
                featureTitle = Settings.getLocal(LabelKeys.news, "News");
                featureData.setFeatureIcon(R.drawable.menu_news);
                break;
            case 10:
                featureTitle = Settings.getLocal(LabelKeys.birthdays, "Birthdays");
                featureData.setFeatureIcon(R.drawable.menu_birthdays);
                break;
            case 11:
                featureTitle = Settings.getLocal(LabelKeys.contact_us, "Contact Us");
                featureData.setFeatureIcon(R.drawable.menu_contact_us);
                break;
            case 12:
                featureTitle = Settings.getLocal(LabelKeys.shifts_management, String.valueOf(getText(R.string.shifts)));
                featureData.setFeatureIcon(R.drawable.shifts_pb);
                break;
            case 13:
                featureTitle = Settings.getLocal(LabelKeys.voting, "Voting");
                featureData.setFeatureIcon(R.drawable.ic_voting_side_menu);
                break;
            case 14:
                featureTitle = Settings.getLocal(LabelKeys.outing, "Outing");
                featureData.setFeatureIcon(R.drawable.menu_outing);
                break;

            case 15:
                featureTitle = Settings.getLocal(LabelKeys.company_calendar, "Company Calendar");
                featureData.setFeatureIcon(R.drawable.ic_company_calendar_side_menu);
                break;
            case 16:

                featureTitle = Settings.getLocal(LabelKeys.individual_calendar, "Individuals Calendar");
                featureData.setFeatureIcon(R.drawable.ic_individual_calendar_side_menu);
                break;

            case 17:
                featureTitle = Settings.getLocal(LabelKeys.crm, "CRM");
                featureData.setFeatureIcon(R.drawable.ic_pipeline_icon);
                break;

            case 18:
                featureTitle = Settings.getLocal(LabelKeys.training, "Training");
                featureData.setFeatureIcon(R.drawable.ic_training);
                break;

            case 19:
                featureTitle = Settings.getLocal(LabelKeys.expenses, "Expenses");
                featureData.setFeatureIcon(R.drawable.ic_expenses);
                break;

            case 20:
                featureTitle = Settings.getLocal(LabelKeys.travel, "Travel");
                featureData.setFeatureIcon(R.drawable.ic_travel);
                break;
            case 21:
                featureTitle = Settings.getLocal("my_hr", "My HR");
                featureData.setFeatureIcon(R.drawable.ic_my_hr);
                break;

            case 22:

                featureTitle = Settings.getLocal(LabelKeys.games, String.valueOf(getText(R.string.games)));
                featureData.setFeatureIcon(R.drawable.ic_games_side_menu);
                break;

            case 23:

                featureTitle = Settings.getLocal(LabelKeys.notifications, "Notifications");
                featureData.setFeatureIcon(R.drawable.notification_magnom);
                break;

            case 24:

                featureTitle = Settings.getLocal(LabelKeys.settings, "Settings");
                featureData.setFeatureIcon(R.drawable.ic_settings_purple);
                break;

            case 25:

                featureTitle = Settings.getLocal(LabelKeys.expenses_approval, "Expenses Approval");
                featureData.setFeatureIcon(R.drawable.ic_expenses_side_menu);
                break;

            case 26:

                featureTitle = Settings.getLocal(LabelKeys.employee_action, String.valueOf(getText(R.string.employee_actions)));

                featureData.setFeatureIcon(R.drawable.ic_employees_actions);
                break;

            case 27:

                featureTitle = Settings.getLocal(LabelKeys.employee_evaluation, "Employees evaluations");
                featureData.setFeatureIcon(R.drawable.ic_employee_evaluation);
                break;

            case 28:

                featureTitle = Settings.getLocal(LabelKeys.my_evaluations, "My evaluations");
                featureData.setFeatureIcon(R.drawable.ic_my_evaluation);
                break;

            case 30:

                featureTitle = Settings.getLocal(LabelKeys.hr_time_sheet, "HR time sheet");
                featureData.setFeatureIcon(R.drawable.ic_time_sheet);
                break;

            case 31:
                featureTitle = Settings.getLocal(LabelKeys.to_do, "Todo");
                featureData.setFeatureIcon(R.drawable.ic_time_sheet);
                break;
            case 32:

                featureTitle = Settings.getLocal("refer_friend", "Refer a friend");
                featureData.setFeatureIcon(R.drawable.vacancysignpng);
                break;

            case 33:

                featureTitle = Settings.getLocal("training_material", "Training Materials");
                featureData.setFeatureIcon(R.drawable.ic_training_materials_icon);
                break;

            case 34:

                featureTitle = Settings.getLocal("informer_history", "Informer History");
                featureData.setFeatureIcon(R.drawable.ic_training_materials_icon);
                break;

            case 35:

                featureTitle = Settings.getLocal("free_text_game", "Free Text Game");
                featureData.setFeatureIcon(R.drawable.ic_training_materials_icon);
                break;

        }
        // The title is always set, so an unmapped id yields "" rather than null.
        featureData.setFeatureTitle(featureTitle);

        return featureData;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The settings action is consumed here without any further action; other items go to the
        // superclass.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The raw menu item id is dispatched both as a feature number and, below, as a category
        // id. An item whose id matches a feature case starts that screen, and it can also match a
        // category.
        navigateToFeaturedActivity(id);

        // category items use their id offset by 100
        for (MobileCategories category : mobileCategoriesIds) {

            // A category with id 5 matches a menu item with id 105. Every match starts its own
            // CategoryPagesActivity.
            if (category.getId() + 100 == id) {
                Intent categoryIntent = new Intent(getApplicationContext(), CategoryPagesActivity.class);
                categoryIntent.putExtra("CATEGORY_ID", category.getId());
                categoryIntent.putExtra("CATEGORY_NAME", category.getName());
                startActivity(categoryIntent);
            }

        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer is closed after any navigation has been started. Returning true marks the
        // item as handled.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Single dispatch point for both group-row taps and navigation items. An id with no case does
     * nothing. Most cases just start the screen, while 0, 4, 22 and 40 do more, as noted at each.
     */
    public void navigateToFeaturedActivity(int featureId) {

        switch (featureId) {

            case 0:
                logoutDialog();
                break;
            case 1:

                startActivity(new Intent(getApplicationContext(), MyInformationActivity.class));
                break;
            case 2:

                startActivity(new Intent(getApplicationContext(), EmployeesHomeActivity.class));
                break;
            case 3:

                startActivity(new Intent(getApplicationContext(), MyVacationsActivity.class));
                break;
            case 4:

                // With a stored subordinate count of 0, or no stored value, only a toast is shown.
                // Any other value opens manager approval.
                if (Settings.getIntFromPreference(this, "sub_ordinates_count") == 0) {
                    Toast.makeText(getApplicationContext(), Settings.getLocal(LabelKeys.have_subordinate, getString(R.string.sub)), Toast.LENGTH_LONG).show();

                } else {

                    startActivity(new Intent(DrawerActivity.this, NewManagerApprovalActivity.class));


                }
                break;
            case 5:

                startActivity(new Intent(getApplicationContext(), SalaryInfoActivity.class));
                break;
            case 6:

                startActivity(new Intent(getApplicationContext(), MyTimeSheetActivity.class));
                break;
            case 7:

                startActivity(new Intent(getApplicationContext(), VisitsHomeActivity.class));
                break;
            case 8:

                startActivity(new Intent(getApplicationContext(), NewChatGroupsActivity.class));
                break;
            case 9:

                startActivity(new Intent(getApplicationContext(), NewNewsListActivity.class));
                break;
            case 10:

                startActivity(new Intent(getApplicationContext(), BirthDayListActivity.class));
                break;
            case 11:

                startActivity(new Intent(getApplicationContext(), OurBranchesActivity.class));
                break;
            case 12:

                startActivity(new Intent(getApplicationContext(), MyShiftsActivity.class));
                break;

            case 13:

                startActivity(new Intent(getApplicationContext(), VotingMainActivity.class));
                break;

            case 14:

                startActivity(new Intent(getApplicationContext(), OutingListActivity.class));
                break;

            case 15:

                startActivity(new Intent(getApplicationContext(), CalenderActivity.class));
                break;

            case 16:

                startActivity(new Intent(getApplicationContext(), MyCalenderActivity.class));
                break;
            case 17:

                startActivity(new Intent(getApplicationContext(), CRMParentActivity.class));
                break;

            case 18:

                startActivity(new Intent(getApplicationContext(), TrainingActivity.class));
                break;

            case 19:

                startActivity(new Intent(getApplicationContext(), ExpensesActivity.class));
                break;

            case 20:

                startActivity(new Intent(getApplicationContext(), TravelActivity.class));


                break;
            case 21:

                startActivity(new Intent(getApplicationContext(), MyHRActivity.class));
                break;

            case 22:

                // The games screen opens only after the server answers. If the call fails, only a
                // log line is written and nothing opens.
                MultiGameRepository gameRepository = new MultiGameRepository();

                String url = Settings.getUrlHeader(getApplicationContext());

                gameRepository.getCanPlay(getApplicationContext(), url)
                        .enqueue(new Callback<GamesCanPlayModel>() {
                            @Override
                            public void onResponse(Call<GamesCanPlayModel> call, Response<GamesCanPlayModel> response) {

                                // SINGLE_TOP plus CLEAR_TOP reuses a GameChoiceActivity already in
                                // the back stack and drops the screens above it.
                                Intent intent = new Intent(getApplicationContext(), GameChoiceActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // The multiplayer extra is added only for a successful response
                                // with a body and a non-null value. In any other response case the
                                // screen still opens, just without the extra.
                                if (response.isSuccessful() && response.body() != null && response.body().getMultiPlayer() != null) {

                                    intent.putExtra("multiplayer", response.body().getMultiPlayer());

                                }
                                startActivity(intent);

                            }

                            @Override
                            public void onFailure(Call<GamesCanPlayModel> call, Throwable t) {

                                Log.e("trmvmvnvn", String.valueOf(t.getMessage()));
                            }
                        });

                break;

            case 23:


                startActivity(new Intent(getApplicationContext(), NotificationListActivity.class));
                break;


            case 24:

                startActivity(new Intent(getApplicationContext(), SettingActivity.class));


                break;
            case 25:

                startActivity(new Intent(getApplicationContext(), ExpensesApprovalActivity.class));

                break;

            case 26:
                startActivity(new Intent(getApplicationContext(), NewEmployeeActionsActivity.class));
                break;

            case 27:

                // Cases 27 and 28 open the same list screen. for_me is false for employees'
                // evaluations and true for the user's own.
                Intent intent = new Intent(getApplicationContext(), EvaluationListActivity.class);
                intent.putExtra(IntentKeys.for_me, false);

                startActivity(intent);
                break;

            case 28:
                Intent myEvaluationIntent = new Intent(getApplicationContext(), EvaluationListActivity.class);
                myEvaluationIntent.putExtra(IntentKeys.for_me, true);

                startActivity(myEvaluationIntent);
                break;


            case 30:
                startActivity(new Intent(getApplicationContext(), EmployeesActivity.class));
                break;

            case 31:
                startActivity(new Intent(getApplicationContext(), NewToDoActivity.class));
                break;

            case 32:
                startActivity(new Intent(getApplicationContext(), ReferFriendActivity.class));
                break;

            case 33:
                startActivity(new Intent(getApplicationContext(), CategoriesTrainingsActivity.class));
                break;

            case 34:
                startActivity(new Intent(getApplicationContext(), InformerNotificationActivity.class));
                break;

            case 35:
                startActivity(new Intent(getApplicationContext(), NaosGameActivity.class));
                break;
            case 40:
                //Action Board
                URLS.with(this);
                // URLS.with(this) is called first and its return value is not used; then the
                // calendar URL is read from the static getter. The auth token is appended as a
                // registration_id query parameter. The URL is opened through ACTION_VIEW by
                // whichever app handles it.
                String actionBoardUrl = URLS.getActionBoardCalendar();
                Intent actionBoardIntent;


                String registrationId = UserData.getInstance().user.getAuthentication_token();

                actionBoardIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionBoardUrl + "?registration_id=" + registrationId));

                startActivity(actionBoardIntent);
                break;
            case 41:
                startActivity(new Intent(getApplicationContext(), Main6Activity.class));

                break;

        }

    }


    /**
     * The confirm button dismisses the dialog before logging out. The cancel button has an empty
     * listener, so the dialog just closes.
     */
    void logoutDialog() {

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(getString(R.string.app_name));
        alertDialog.setMessage(Settings.getLocal(LabelKeys.logout, getString(R.string.exit)));

        // setButton and setButton2 set the positive and negative buttons.
        alertDialog.setButton(Settings.getLocal(LabelKeys.yes, getString(R.string.exit)), (dialogInterface, which) -> {
            dialogInterface.dismiss();

            logout();
        });

        alertDialog.setButton2(Settings.getLocal(LabelKeys.no, getString(R.string.cancel)), (dialogInterface, which) -> {

        });
        alertDialog.setIcon(R.mipmap.app_launcher);
        alertDialog.show();

    }

    private void showLoading() {
        // The dialog is stored in the field so hideLoadingAnimation() can cancel it later.
        appProgressDialog = AppProgressDialog.show(this, null, null, false, false);
    }

    private void hideLoadingAnimation() {
        // Any exception, including a null dialog when showLoading() was never called, is printed
        // rather than thrown.
        try {
            appProgressDialog.cancel();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears the stored email and password and sets isChecked to false and firstAccept to true. It
     * then starts LoginActivity as a fresh task.
     */
    private void reStartApp() {
        Settings.saveInPreference(getApplicationContext(), "user_email", "");
        Settings.saveInPreference(getApplicationContext(), "user_password", "");
        Settings.saveBooleanInPreference(getApplicationContext(), "isChecked", false);
        Settings.saveBooleanInPreference(getApplicationContext(), "firstAccept", true);
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the current task, so back cannot
        // return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("Exitme", "true");
        // The employee is cleared before LoginActivity starts. Any code that reads
        // UserData.getInstance().employee afterwards sees null.
        UserData.getInstance().employee = null;
        startActivity(intent);
    }


    private void logout() {
        // Each confirmed logout sends a new request with the device token read from preferences.
        // The result arrives through the LiveData observed below: true restarts the app, and false
        // shows a toast so the user can try again.
        authViewModel.logout(new AuthRepository(AndroidSchedulers.mainThread(), Schedulers.io()), Settings.getFromPreference(AppController.context, "device_token"));
        // The observer is attached once, after the first logout() is started, and it also gets the
        // result of each retry. A new observer would get the last attempt's result at once.
        if (!authViewModel.getIsLoggedOutMutableLiveData().hasObservers()) {
            authViewModel.getIsLoggedOutMutableLiveData().observe(this, isLoggedOut -> {
                if (isLoggedOut) {
                    reStartApp();
                } else Toast.makeText(DrawerActivity.this, "Error in logout", Toast.LENGTH_SHORT).show();
            });
        }

    }

    /**
     * Tags crash reports with the stored email and employee id. Any exception from either call is
     * swallowed, so a tagging failure never stops the caller.
     */
    private void logDataOnFabric() {
        try {
            Crashlytics.setUserEmail(Settings.getFromPreference(DrawerActivity.this, "user_email"));
            Crashlytics.setUserIdentifier(Settings.getEmployeeId());
        } catch (Exception ignored) {
        }
    }

    /**
     * Return value of prepareMenu(). featureIcon keeps its default of 0 when no case matched,
     * which callers use to detect an unsupported permission id.
     */
    public static class FeatureData {

        String featureTitle;
        int featureIcon;

        public FeatureData() {
        }

        public String getFeatureTitle() {
            return featureTitle;
        }

        public void setFeatureTitle(String featureTitle) {
            this.featureTitle = featureTitle;
        }

        public int getFeatureIcon() {
            return featureIcon;
        }

        public void setFeatureIcon(int featureIcon) {
            this.featureIcon = featureIcon;
        }
    }
}
