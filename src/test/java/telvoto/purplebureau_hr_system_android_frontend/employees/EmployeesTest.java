/*
 * Robolectric tests cover the employee directory, one employee's detail screen and the
 * multi-select employee actions list, using the signed-in session's four employees. The directory
 * has two ViewPager2 pages of EmployeesFragment, told apart by the PRAM_1 argument: false for all
 * employees, true for subordinates. The page and names helpers find a page and read its names.
 * Detail screens are opened by open, which fetches a matching employee through EmployeesRepository
 * and passes it as the intent extra.
 */
package telvoto.purplebureau_hr_system_android_frontend.employees;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static telvoto.purplebureau_hr_system_android_frontend.TestSession.texts;
import static telvoto.purplebureau_hr_system_android_frontend.TestSession.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.SignedInTest;
import telvoto.purplebureau_hr_system_android_frontend.activities.Employees.UI.EmployeeActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.Employees.UI.EmployeesFragment;
import telvoto.purplebureau_hr_system_android_frontend.activities.Employees.UI.EmployeesHomeActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.employees_actions.ui.NewEmployeeActionsActivity;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.EmployeesRepository;
import telvoto.purplebureau_hr_system_android_frontend.models.employees.listing.EmployeesListingResponse.EmployeesResponseData;

public class EmployeesTest extends SignedInTest {
    /**
     * The full list in the order the server returns it, as printed by List.toString.
     */
    private static final String ALL = "[Nadia Kamal, Omar Fathy, Salma Adel, Karim Hassan]";
    /**
     * Finds the first fragment that has a view and whose PRAM_1 argument matches. Its root view is
     * cast to RecyclerView, so the fragment's root must be the list. It returns null when that
     * page has not been created yet.
     */
    private static RecyclerView page(EmployeesHomeActivity activity, boolean subordinates) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.requireArguments().getBoolean(EmployeesFragment.PRAM_1) == subordinates) return (RecyclerView) f.getView();
        }
        return null;
    }

    /**
     * Returns an empty string while the page is missing, so waitFor keeps polling instead of
     * failing on null.
     */
    private static String names(EmployeesHomeActivity activity, boolean subordinates) {
        RecyclerView list = page(activity, subordinates);
        return list == null ? "" : texts(list, R.id.employeeName_txt).toString();
    }

    @Test
    public void directoryPagesSearchCancelAndOpenAnEmployee() {
        EmployeesHomeActivity activity = Robolectric.buildActivity(EmployeesHomeActivity.class).setup().get();
        waitFor(() -> names(activity, false).equals(ALL));
        ((EditText) activity.findViewById(R.id.ET_employees_search)).setText("sal");
        activity.findViewById(R.id.IM_search_btn).performClick();
        waitFor(() -> names(activity, false).equals("[Salma Adel]"));
        activity.findViewById(R.id.IM_cancel_btn).performClick();
        waitFor(() -> names(activity, false).equals(ALL));

        // Child 1 is the second row, Omar Fathy. The whole employee record goes to
        // EmployeeActivity as a serializable extra.
        page(activity, false).getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmployeeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Omar Fathy", ((EmployeesResponseData) next.getSerializableExtra(EmployeeActivity.PARAM)).getAttributes().getFullName());

        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        waitFor(() -> names(activity, true).equals("[Omar Fathy, Salma Adel]"));
    }

    private static EmployeeActivity open(String name) {
        // Takes the first employee on page 1 of the search for name and opens the detail screen
        // with that record. It returns null when the search finds no one.
        for (EmployeesResponseData e : new EmployeesRepository().getEmployees(1, false, name).blockingFirst().getData()) {
            return Robolectric.buildActivity(EmployeeActivity.class,
                    new Intent().putExtra(EmployeeActivity.PARAM, e)).setup().get();
        }
        return null;
    }

    private static String text(EmployeeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowWhatTheEmployeeAllowsAndOpenContacts() {
        EmployeeActivity omar = open("omar");
        // The two manager fields both show Nadia Kamal for this employee.
        assertEquals(Arrays.asList("Omar Fathy", "Recruiter", "Branch: Head Office", "ID: 2", "01001234562", "omar@work.example.com",
                        "Human Resources", "Nadia Kamal", "Nadia Kamal", "Present"),
                Arrays.asList(text(omar, R.id.TV_user_name), text(omar, R.id.TV_user_job), text(omar, R.id.TV_user_branch),
                        text(omar, R.id.TV_user_id), text(omar, R.id.txt_mobile_data), text(omar, R.id.txt_email_data),
                        text(omar, R.id.TV_department_data), text(omar, R.id.TV_direct_manager_data),
                        text(omar, R.id.TV_my_hr_officer_data), text(omar, R.id.TV_status_data)));
        // Clicking the mobile number starts a dial intent with a tel: URI. Clicking the email goes
        // through a chooser, and IM_skype opens the employee's profile link.
        omar.findViewById(R.id.txt_mobile_data).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("tel:01001234562", shadowOf(omar).getNextStartedActivity().getDataString());
        omar.findViewById(R.id.txt_email_data).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(omar).getNextStartedActivity().getAction());
        omar.findViewById(R.id.IM_skype).performClick();
        assertEquals("https://twitter.com/omarfathy", shadowOf(omar).getNextStartedActivity().getDataString());

        // Salma's record hides the mobile row and the IM_skype button but keeps IM_face_book, and
        // her status reads Absent.
        EmployeeActivity salma = open("salma");
        assertEquals(View.GONE, salma.findViewById(R.id.lin_mobile).getVisibility());
        assertEquals(View.GONE, salma.findViewById(R.id.IM_skype).getVisibility());
        assertEquals(View.VISIBLE, salma.findViewById(R.id.IM_face_book).getVisibility());
        assertEquals("Absent", text(salma, R.id.TV_status_data));
    }

    @Test
    public void employeeActionsSelectOneAllAndNone() {
        NewEmployeeActionsActivity activity = Robolectric.buildActivity(NewEmployeeActionsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.employeesRecyclerView);
        TextView count = activity.findViewById(R.id.TV_selected_count);
        waitFor(() -> texts(list, R.id.employeeName_txt).toString().equals(ALL));
        // Child 2 is Salma Adel. Clicking a row toggles its selection, and the counter shows one
        // selection.
        list.getChildAt(2).performClick();
        assertEquals("Selected: 1", count.getText().toString());
        activity.findViewById(R.id.Btn_select_all).performClick();
        ShadowLooper.idleMainLooper();
        // Select all counts all four rows, and unselect all returns the counter to zero.
        assertEquals("Selected: 4", count.getText().toString());
        activity.findViewById(R.id.Btn_unselect_all).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Selected: 0", count.getText().toString());
        // Selecting and clearing rows leaves the list's contents and order unchanged.
        assertEquals(ALL, texts(list, R.id.employeeName_txt).toString());
    }
}
