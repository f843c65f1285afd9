/*
 * Builds each training row from a list the caller owns, reusing a recycled row when one is passed
 * in and rebinding every view and listener for the current training. The first attendee entry is
 * taken as the employee's own answer. That answer decides the status text and whether the accept
 * and decline buttons show. Button taps go to the presenter, and a tap on the row opens
 * TrainingDetailsActivity with the training under the "training" extra.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.activities.TrainingDetailsActivity;
import telvoto.purplebureau_hr_system_android_frontend.models.TrainingList;
import telvoto.purplebureau_hr_system_android_frontend.training.TrainingPresenter;

/**
 * Training rows: title, dates, and accept and decline while pending (else the answer); a tap
 * opens the training's details.
 */
public class TrainingListAdapter extends BaseAdapter {
    private final Context context;
    private final List<TrainingList> trainings;
    private final TrainingPresenter presenter;

    public TrainingListAdapter(Context context, List<TrainingList> trainings, TrainingPresenter presenter) {
        this.context = context;
        this.trainings = trainings;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        return trainings.size();
    }

    @Override
    public TrainingList getItem(int position) {
        return trainings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the training ids, so they follow the data rather than the position.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) row = LayoutInflater.from(context).inflate(R.layout.item_training, parent, false);
        TrainingList training = getItem(position);
        // Expects at least one attendee; an empty list throws here.
        TrainingList.Attendee me = training.getTrainingAttendees().get(0);
        // Pending means both the answer and the attendee status are 0. Otherwise answer 1 shows
        // Accepted and any other answer shows Declined, so answer 0 with status 1 reads Declined.
        boolean pending = me.getAnsware() == 0 && me.getAttendeeStatus() == 0;
        ((TextView) row.findViewById(R.id.txt_training_title)).setText(training.getDefTraining().getTitle());
        ((TextView) row.findViewById(R.id.txt_training_date)).setText(Settings.getLocal(LabelKeys.from, "From") + ": " + training.getStartDate()
                + " " + Settings.getLocal(LabelKeys.to, "To") + ": " + training.getEndDate());
        ((TextView) row.findViewById(R.id.txt_training_status)).setText(pending ? ""
                : me.getAnsware() == 1 ? Settings.getLocal("accepted", "Accepted") : Settings.getLocal("declined", "Declined"));
        View accept = row.findViewById(R.id.btn_accept), decline = row.findViewById(R.id.btn_decline);
        ((TextView) accept).setText(Settings.getLocal("accept", "Accept"));
        ((TextView) decline).setText(Settings.getLocal("decline", "Decline"));
        // Both buttons are shown or hidden together on every bind, because a recycled row may come
        // from a training in the other state.
        accept.setVisibility(pending ? View.VISIBLE : View.GONE);
        decline.setVisibility(pending ? View.VISIBLE : View.GONE);
        // Listeners are replaced on each bind, so a reused row never acts on the training it
        // showed before.
        accept.setOnClickListener(v -> presenter.accept(training));
        decline.setOnClickListener(v -> presenter.decline(training));
        row.setOnClickListener(v -> context.startActivity(new Intent(context, TrainingDetailsActivity.class).putExtra("training", training)));
        return row;
    }
}
