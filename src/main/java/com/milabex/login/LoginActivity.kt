/*
 * Runs the login screen: it reads hotel id, login and password from the form, passes user actions
 * to the injected presenter, and reacts to the presenter's LoginView callbacks by filling fields,
 * showing progress, showing errors or opening the reservations grid. The loginButtonClicked flag
 * blocks a second login request while one is running. Every error callback clears the flag through
 * resetUiState so the user can try again. A menu item opens the server chooser, and the chosen
 * server is passed to the presenter.
 */
package com.milabex.login

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.NavUtils
import com.milabex.KwApplication
import com.milabex.grid.GridMainActivityPro
import com.milabex.milabex.core.utils.getCurrentOrientation
import com.milabex.milabex.core.utils.gone
import com.milabex.milabex.core.utils.hideKeyboard
import com.milabex.milabex.core.utils.visible
import com.milabex.lib.AboutActivity
import com.milabex.lib.SimpleHomeScreenActivity
import com.milabex.login.module.LoginModule
import com.milabex.pro.R
import com.milabex.pro.databinding.HomeScreenContentBinding
import dagger.Lazy
import javax.inject.Inject

class LoginActivity : SimpleHomeScreenActivity(), LoginContract.LoginView {

    companion object {

        /**
         * Intent extra read in onCreate. When it is missing, the default there is true.
         */
        const val ARG_AUTOLOGIN = "ARG_AUTOLOGIN"

        fun start(context: Context, autoLogin: Boolean) {
            val starter = Intent(context, LoginActivity::class.java)
                .putExtra(ARG_AUTOLOGIN, autoLogin)
            context.startActivity(starter)
        }
    }

    @Inject lateinit var presenter: LoginPresenter
    /**
     * Wrapped in dagger.Lazy, so the builder is only created once the server menu item is first
     * used.
     */
    @Inject lateinit var serversDialogBuilder: Lazy<ChooseServerDialogBuilder>

    lateinit var viewBinding: HomeScreenContentBinding

    /**
     * Set when a login starts and cleared only by resetUiState, so taps made while a request is
     * running are ignored.
     */
    private var loginButtonClicked = false
    /**
     * Updated only by setLoginFields. onCreate reads it after presenter.start(), so it reflects
     * only a call made before that point.
     */
    private var rememberMe = false
    private var startLoginInOnResume = true
    /**
     * Kept so showToast can replace the visible message and onDestroy can cancel it.
     */
    private var toast: Toast? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the presenter is touched, because the lateinit fields throw if they are
        // read before injection.
        injectDependencies()
        viewBinding = HomeScreenContentBinding.bind(findViewById<View>(android.R.id.content)!!.rootView)
        presenter.attachView(this)
        // setListeners runs after this, so a setLoginFields call made during start does not report
        // the checkbox change back to the presenter. Later calls do.
        presenter.start()
        setListeners()
        hideKeyboard()
        // For example, rememberMe true with no extra gives true. rememberMe false gives false
        // whatever the extra says, and a null intent also gives false.
        startLoginInOnResume = rememberMe && (intent?.getBooleanExtra(ARG_AUTOLOGIN, true) ?: false)
    }

    private fun injectDependencies() {
        KwApplication.appComponent.loginComponent().loginModule(LoginModule(intent)).build().inject(this)
    }

    private fun setListeners() {
        // All three fields share this listener. The keyboard action starts a login only when every
        // field is non-blank, and returning true consumes it. Returning false leaves the action to
        // default handling, such as moving to the next field.
        val passwordKeyListener = TextView.OnEditorActionListener { _, _, _ ->
            if (viewBinding.passEditText.text.toString().isNotBlank() &&
                viewBinding.loginEditText.text.toString().isNotBlank() &&
                viewBinding.hotelIdEditText.text.toString().isNotBlank()
            ) {
                hideKeyboard()
                startLoginIfPossible()
                return@OnEditorActionListener true
            }
            return@OnEditorActionListener false
        }
        viewBinding.hotelIdEditText.setOnEditorActionListener(passwordKeyListener)
        viewBinding.loginEditText.setOnEditorActionListener(passwordKeyListener)
        viewBinding.passEditText.setOnEditorActionListener(passwordKeyListener)
        viewBinding.rememberCheckBox.setOnCheckedChangeListener { _, isChecked -> presenter.onRememberMeCheckedChange(isChecked) }
    }

    override fun setLoginFields(hotelId: String, login: String, pass: String, isRememberMeChecked: Boolean) {
        rememberMe = isRememberMeChecked
        viewBinding.rememberCheckBox.isChecked = isRememberMeChecked
        viewBinding.loginEditText.setText(login)
        viewBinding.hotelIdEditText.setText(hotelId)
        viewBinding.passEditText.setText(pass)
    }

    override fun getHotelId(): String {
        return viewBinding.hotelIdEditText.text.toString()
    }

    override fun getLogin(): String {
        return viewBinding.loginEditText.text.toString()
    }

    override fun getPassword(): String {
        return viewBinding.passEditText.text.toString()
    }

    override fun isRememberMeChecked(): Boolean {
        return viewBinding.rememberCheckBox.isChecked
    }

    override fun showLoginProgress() {
        viewBinding.loginProgress.visible()
    }

    override fun showFirstDataProgress() {
        viewBinding.loginProgress.visible()
        viewBinding.progressInfo.visible().text = "${getString(R.string.logged_in)}\n${getString(R.string.download_data)}"
    }

    /**
     * Each error callback first calls resetUiState so the progress hides and the button guard
     * clears before the message appears.
     */
    override fun showFirstDataError() {
        resetUiState()
        showToast(getString(R.string.error))
    }

    override fun showIncorrectLogin() {
        resetUiState()
        viewBinding.loginEditText.error = getString(R.string.login_empty)
    }

    override fun showIncorrectPass() {
        resetUiState()
        viewBinding.passEditText.error = getString(R.string.pass_empty)
    }

    /**
     * showIncorrectLogin and showIncorrectPass each reset the UI as well, so both fields end up
     * with their error set.
     */
    override fun showIncorrectLoginAndPass() {
        resetUiState()
        showIncorrectLogin()
        showIncorrectPass()
    }

    override fun showNoInternetMessage() {
        resetUiState()
        showToast("${getString(R.string.no_internet_conn)}\n${getString(R.string.internet_info)}")
    }

    override fun showTimeoutError() {
        resetUiState()
        showToast(getString(R.string.request_timeout))
    }

    override fun showServerError() {
        resetUiState()
        showToast(getString(R.string.server_error))
    }

    override fun showLoginFailedAttempt() {
        resetUiState()
        showToast(getString(R.string.failed_login_attempt))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a pending toast so it does not stay on screen after the activity is gone.
        toast?.cancel()
    }

    override fun reloadView() {
        finish()
        start(this, autoLogin = false)
    }

    /**
     * Takes an unused View, which fits the click-handler signature. It goes through the same
     * guarded path as the keyboard action.
     */
    fun login(@Suppress("UNUSED_PARAMETER") v: View) {
        hideKeyboard()
        startLoginIfPossible()
    }

    /**
     * Shares loginButtonClicked with a normal login, so demo and regular requests cannot overlap.
     */
    fun demoLogin(@Suppress("UNUSED_PARAMETER") v: View) {
        if (!loginButtonClicked) {
            loginButtonClicked = true
            presenter.onDemoCredentialsLoginClicked()
        }
    }

    private fun startLoginIfPossible() {
        if (!loginButtonClicked) {
            loginButtonClicked = true
            presenter.onLoginClicked()
        }
    }

    private fun resetUiState() {
        // Hides both progress views, lets the screen rotate freely again, and re-enables login.
        viewBinding.loginProgress.gone()
        viewBinding.progressInfo.gone()
        lockOrientation(false)
        loginButtonClicked = false
    }

    override fun showGridWithReservations() {
        startActivity(Intent(this, GridMainActivityPro::class.java))
        // Finishing here keeps the login screen out of the back stack once the grid opens.
        finish()
    }

    private fun showToast(msg: String) {
        // Cancels the previous toast so messages replace each other instead of queueing.
        toast?.cancel()
        val toastNew = Toast.makeText(this, msg, Toast.LENGTH_LONG)
        toastNew.show()
        toast = toastNew
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.login, menu)
        return true
    }

    @SuppressWarnings("ReturnCount")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handled items return true. Anything else goes to the superclass.
        when (item.itemId) {
            android.R.id.home -> {
                NavUtils.navigateUpFromSameTask(this)
                return true
            }
            R.id.about -> {
                startActivity(Intent(this, AboutActivity::class.java))
                return true
            }
            R.id.server -> {
                showChooseServerDialog()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showChooseServerDialog() {
        // The builder is fetched through Lazy and a new dialog is built on each call. The chosen
        // server goes to the presenter.
        serversDialogBuilder.get()
            .build(this) { selectedServer -> presenter.onServerChanged(selectedServer) }
            .show()
    }

    private fun lockOrientation(lock: Boolean) {
        // true pins the current orientation, and false lets the sensor choose any orientation.
        setRequestedOrientation(if (lock) getCurrentOrientation() else ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }
}
