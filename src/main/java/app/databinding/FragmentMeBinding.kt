package app.databinding

/** The Me tab's binding under the generated name the tab's event handler uses. */
typealias FragmentMeBinding = app.binding.MeBinding
