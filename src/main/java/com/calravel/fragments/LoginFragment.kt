package com.calravel.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.calravel.R
import com.calravel.pma.feature.registration.presenter.RegistrationViewModel

/** Sign-in with the RBM login and password; the screen goes back once they are accepted. */
class LoginFragment : Fragment(R.layout.fragment_login) {
    // The committed component has no injector for this fragment: the host activity's Hilt factory makes the model.
    private val vm: RegistrationViewModel by viewModels { requireActivity().defaultViewModelProviderFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val login = view.findViewById<EditText>(R.id.login_name)
        val password = view.findViewById<EditText>(R.id.login_password)
        val error = view.findViewById<TextView>(R.id.login_error)
        // A null error clears the text; any other value is a string resource id.
        vm.error.observe(viewLifecycleOwner) { error.text = it?.let(::getString) }
        // The screen closes only when signedIn emits true.
        vm.signedIn.observe(viewLifecycleOwner) { if (it) parentFragmentManager.popBackStack() }
        view.findViewById<Button>(R.id.login_sign_in).setOnClickListener {
            // The fields are sent as typed, empty ones included.
            vm.signIn(login.text.toString(), password.text.toString())
        }
    }
}
