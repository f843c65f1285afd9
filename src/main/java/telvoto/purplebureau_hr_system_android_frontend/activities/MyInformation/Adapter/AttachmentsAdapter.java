/*
 * Lists documents as one text row each, showing the document's name, and passes a tapped row's
 * Document to the OnDocumentClick listener. Rows are inflated from item_attachment with the
 * adapter's own context.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.models.MyInformation.Document;

/**
 * The employee's documents by name; a tap hands the document to the listener.
 */
public class AttachmentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnDocumentClick {
        void onClick(Document document);
    }

    private final Context context;
    private final ArrayList<Document> documents;
    private final OnDocumentClick listener;

    public AttachmentsAdapter(Context context, ArrayList<Document> documents, OnDocumentClick listener) {
        this.context = context;
        this.documents = documents;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough here; the
        // item layout's root must be a TextView, as onBindViewHolder casts itemView to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_attachment, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Document document = documents.get(position);
        ((TextView) holder.itemView).setText(document.getName());
        holder.itemView.setOnClickListener(v -> listener.onClick(document));
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of failing.
        return documents == null ? 0 : documents.size();
    }
}
