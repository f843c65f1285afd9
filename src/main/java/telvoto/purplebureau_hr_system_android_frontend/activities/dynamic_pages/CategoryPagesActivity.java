package telvoto.purplebureau_hr_system_android_frontend.activities.dynamic_pages;

import telvoto.purplebureau_hr_system_android_frontend.base.PlainActivity;

/**
 * One of the company's own page categories, named by its caller (CATEGORY_NAME, CATEGORY_ID).
 */
public class CategoryPagesActivity extends PlainActivity {

    @Override
    protected String title() {
        return getIntent().getStringExtra("CATEGORY_NAME");
    }
}
