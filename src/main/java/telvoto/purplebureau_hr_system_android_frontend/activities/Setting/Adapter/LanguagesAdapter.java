/*
 * Lists languages as checkable rows, checking the rows whose id equals selectedId. A tap stores
 * that row's language id and rebinds every row. getSelectedId reports the choice back to the
 * caller, or -1 when the stored id matches no listed language.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Setting.Adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.models.Language;

/**
 * The languages as a single-choice list; a tap selects that row's language.
 */
public class LanguagesAdapter extends RecyclerView.Adapter<LanguagesAdapter.ViewHolder> {
    private final ArrayList<Language> languages;
    /**
     * Starts as the id given by the caller, which may match no listed language.
     */
    private int selectedId;

    public LanguagesAdapter(ArrayList<Language> languages, int selectedId) {
        this.languages = languages;
        this.selectedId = selectedId;
    }

    /** The selected language's id, or -1 when none of the listed languages is selected. */
    public int getSelectedId() {
        // Example: with ids 1 and 2 listed and selectedId 5, this gives -1; after a tap on
        // language 2 it gives 2.
        for (Language language : languages) if (language.getId() == selectedId) return selectedId;
        return -1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder((CheckedTextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Language language = languages.get(position);
        holder.text.setText(language.getName());
        holder.text.setChecked(language.getId() == selectedId);
        holder.text.setOnClickListener(v -> {
            selectedId = language.getId();
            // Every row is rebound so the previously checked row is unchecked too.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        ViewHolder(CheckedTextView text) {
            super(text);
            this.text = text;
        }
    }
}
