/*
 * Shows the terms-and-conditions text held on the current company in the UserData singleton, under
 * a localized title. Nothing is fetched here, so the screen supplies no view model and no error
 * callback.
 */
package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.terms_and_conditions

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import telvoto.purplebureau_hr_system_android_frontend.R
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings
import telvoto.purplebureau_hr_system_android_frontend.Singletone.UserData
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack

/**
 * The company's terms and conditions, opened from the login screen.
 */
class TermsAndConditionsActivity : BSActivity<BaseViewModel>() {

    override fun getContentLayout() = R.layout.activity_terms_and_conditions

    override fun getViewModel(): BaseViewModel? = null

    override fun getCurrentOwner(): LifecycleOwner = this

    override fun getErrorCallBack(): ErrorCallBack? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the localized label is missing, the title falls back to the string resource.
        title = Settings.getLocal(LabelKeys.terms_and, getString(R.string.terms_and_conditions))
        // If there is no company, or it has no terms, the text is set to null and the view shows
        // nothing.
        findViewById<TextView>(R.id.txt_terms_and_conditions).text = UserData.getInstance().company?.termsAndConditions
    }
}
