/*
 * Feeds a RecyclerView with one fixed header row followed by one row per news item from the
 * supplied list. Position 0 is always the header, and every later position p shows list element p
 * - 1, so getItemCount, getItemViewType and onBindViewHolder must all keep this same offset.
 * Tapping a row's read-more text opens the details screen with that item attached, and tapping the
 * header's see-more text opens the full news list screen.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.adapters.naos_home_adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.activities.news.ui.old.NewDetails;
import telvoto.purplebureau_hr_system_android_frontend.activities.news.ui.old.NewNewsListActivity;
import telvoto.purplebureau_hr_system_android_frontend.models.NewsInfoModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The adapter keeps the list reference it was given. Rows shown depend on its size at the time
     * getItemCount is asked.
     */
    private ArrayList<NewsInfoModel> newsInfoModels;
    /**
     * Returned by getItemViewType only for position 0.
     */
    private static final int VIEW_TYPE_FIXED_HEADER = 0;
    private static final int VIEW_TYPE_NORMAL = 1;

    public NewsListAdapter(Context context, ArrayList<NewsInfoModel> newsInfoModels) {
        this.context = context;
        this.newsInfoModels = newsInfoModels;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any viewType other than VIEW_TYPE_NORMAL gets the header layout and holder.
        if (viewType == VIEW_TYPE_NORMAL) {
            // For normal list items
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main6_news_list_item, parent, false);
            return new NewsListViewHolder(view);
        } else {
            // For the fixed header
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_news_header, parent, false);
            return new FixedHeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NewsListViewHolder) {
            // Bind data for normal list items
            NewsListViewHolder newsHolder = (NewsListViewHolder) holder;
            // The header takes position 0, so the data index is shifted by one; position 3, for
            // example, shows element 2.
            newsHolder.txt_news.setText(newsInfoModels.get(position - 1).getTitle());
            newsHolder.txt_Date.setText(new UtilDate().getDateInDeviceFormat(newsInfoModels.get(position - 1).getCreated_at()));
            // The listener uses the position captured when this row was bound to pick the item it
            // opens.
            newsHolder.txt_ReadMore.setOnClickListener(view -> {
                Intent goTo = new Intent(context, NewDetails.class);
                // putExtra accepts this object only as a Serializable or Parcelable, so
                // NewsInfoModel must remain one of these for this call to compile.
                goTo.putExtra("n", newsInfoModels.get(position - 1));
                context.startActivity(goTo);
            });
        } else if (holder instanceof FixedHeaderViewHolder) {
            // Bind data for the fixed header
            FixedHeaderViewHolder headerHolder = (FixedHeaderViewHolder) holder;
            headerHolder.seeMoreText.setOnClickListener(view -> {
                Intent goTo = new Intent(context, NewNewsListActivity.class);
                context.startActivity(goTo);
            });

        }
    }

    @Override
    public int getItemCount() {
        // An empty list still gives a count of 1, so the header is always shown.
        return newsInfoModels.size() + 1; // Add 1 for the header
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_FIXED_HEADER : VIEW_TYPE_NORMAL;
    }

    // ViewHolder for normal items
    static class NewsListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_news)
        TextView txt_news;

        @BindView(R.id.txt_Date)
        TextView txt_Date;

        @BindView(R.id.txt_ReadMore)
        TextView txt_ReadMore;

        NewsListViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields from itemView here, which is why those fields
            // are package-visible rather than private.
            ButterKnife.bind(this, itemView);
        }
    }

    // ViewHolder for the fixed header
    static class FixedHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.seeMoreText)
        TextView seeMoreText;

        FixedHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
