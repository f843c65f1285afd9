/*
 * Builds a read-only screen. The base activity shows activity_plain; onCreate then sets the title
 * from the subclass's title() and fills plain_text with describe(), which turns the launching
 * intent's extras into text.
 */
package telvoto.purplebureau_hr_system_android_frontend.base;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;

/**
 * A screen that shows its title and what its caller handed it (the text, number and yes/no
 * extras, one "key: value" line each).
 */
public abstract class PlainActivity extends BSActivity<BaseViewModel> {

    /** The screen's title: a label with its fallback. */
    protected abstract String title();

    @Override
    public int getContentLayout() {
        return R.layout.activity_plain;
    }

    @Override
    public BaseViewModel getViewModel() {
        // ViewModelProvider keyed on this activity returns the same BaseViewModel across
        // configuration changes while the activity lives.
        return new ViewModelProvider(this).get(BaseViewModel.class);
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title and text are set after super.onCreate, because findViewById finds plain_text
        // only once the content layout is in place.
        super.onCreate(savedInstanceState);
        setTitle(title());
        ((TextView) findViewById(R.id.plain_text)).setText(describe());
    }

    protected String describe() {
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        // With no extras the result is an empty string; keys come in whatever order keySet gives.
        if (extras != null) for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // Example: extras {title="Leave", days=3, paid=true} give three lines such as "days:
            // 3"; a Parcelable or array extra is skipped.
            if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean) {
                text.append(key).append(": ").append(value).append('\n');
            }
        }
        return text.toString();
    }
}
