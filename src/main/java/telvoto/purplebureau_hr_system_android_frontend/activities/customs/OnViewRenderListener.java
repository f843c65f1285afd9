package telvoto.purplebureau_hr_system_android_frontend.activities.customs;

import android.view.View;

/**
 * Draws one picker row; convertView is a recycled row or null.
 */
public interface OnViewRenderListener<T> {
    View renderView(int position, T item, View convertView);
}
